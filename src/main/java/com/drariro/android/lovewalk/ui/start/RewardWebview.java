/*
 * Shows the web page named by the "url" extra under the "title" extra, and reads the stored login
 * into package-visible fields that the helper objects built with this activity can reach.
 * RewardWebViewClient and RewardWebChromeClient follow the page as it loads, and
 * RewardRequestThread starts at once, alongside the load.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.drariro.android.lovewalk.R;

/**
 * The reward page of the reward notification (extras "title", "content", "url"); opening it
 * tells the server (type=141).
 */
public class RewardWebview extends Activity {

	String userName;
	String userPassword;
	ProgressBar progressBar;
	WebSettings webSettings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call must come before setContentView, because the framework refuses window features
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.reward_webview);
		SharedPreferences prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
		userName = prefs.getString("UserName", null);
		userPassword = prefs.getString("UserPassword", null);
		setTitle(getIntent().getStringExtra("title"));
		progressBar = (ProgressBar) findViewById(R.id.progressbar_Horizontal);
		WebView webView = (WebView) findViewById(R.id.webView1);
		webSettings = webView.getSettings();
		// Images wait until the page has loaded (RewardWebViewClient).
		webSettings.setBlockNetworkImage(true);
		webView.setWebViewClient(new RewardWebViewClient(this));
		webView.setWebChromeClient(new RewardWebChromeClient(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
		new RewardRequestThread(this).start();
	}
}
