/*
 * Shows the bundled help pages in a WebView with JavaScript enabled. The English pages load when
 * the default locale's language is "en", and the other help set loads for every other language.
 * Back simply finishes the activity.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.drariro.android.lovewalk.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

public class HelpActivity extends Activity {
    
    public void btn_back(View view) {
        finish();
    }
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.st);
        WebView wv = (WebView) findViewById(R.id.webView1);
        wv.getSettings().setJavaScriptEnabled(true);
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        // Only the exact language code "en" selects the English pages; "zh", "fr" or any other
        // code falls back to help/h.htm.
        if(lang.equals("en")){
        	wv.loadUrl("file:///android_asset/help-en/h.htm");
        } else {
        	wv.loadUrl("file:///android_asset/help/h.htm");
        }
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
