/*
 * Shows the about page in a WebView with JavaScript turned on. It loads the help-en asset copy
 * when the default locale's language is "en" and the help copy otherwise, and it records Umeng
 * analytics sessions in onPause and onResume.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.util.AppInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

public class TechActivity extends Activity {
	private String emptyText = "";
	private Handler handler = new Handler();
	private int counter = 0;

	public void btn_back(View v) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting_about3);

		AppInfo.getVersionCode(this);
		AppInfo.getVersionName(this);

		WebView webView1 = (WebView) findViewById(R.id.web_view_about);
		webView1.getSettings().setJavaScriptEnabled(true);

		// Only the language part is compared, so a device set to en-GB gives "en" and loads
		// help-en/about.htm, while fr loads help/about.htm.
		String locale = Locale.getDefault().getLanguage();
		if (locale.equals("en"))
			webView1.loadUrl("file:///android_asset/help-en/about.htm");
		else
			webView1.loadUrl("file:///android_asset/help/about.htm");

	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
