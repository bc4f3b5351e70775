/*
 * Shows a web page whose address comes in the "url" extra. The WebView has JavaScript on, an
 * "Android" bridge to PedWebInterface, zoom support and overview scaling. Back moves through the
 * web history before closing the screen, and refresh shows the progress bar and reloads.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.drariro.android.lovewalk.R;

public class PedPublicNoticeActivity extends Activity {

	private WebView webView;
	ProgressBar progressBar;
	WebSettings webSettings;

	public void btn_back(View v) {
		finish();
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		// The intent extras must exist and carry "url".
		String url = this.getIntent().getExtras().getString("url");
		progressBar = (ProgressBar) findViewById(R.id.server_progressbar);

		webView = (WebView) findViewById(R.id.webview);

		webSettings = webView.getSettings();
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView.setInitialScale(1);
		webSettings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new NoticeChromeClient(this));
		// The bridge and both clients are set before loadUrl, so the first page already sees them.
		webView.addJavascriptInterface(new PedWebInterface(this, webView),
				"Android");
		webView.setWebViewClient(new NoticeWebViewClient(this));
		// Network images are blocked before the first load starts.
		webSettings.setBlockNetworkImage(true);
		webView.loadUrl(url);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Intercept the back key.
		if ((webView.canGoBack()) && keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
			finish();
		}
		return false;
	}

	public void refresh(View v) {
		// The bar is shown here before reload.
		progressBar.setVisibility(View.VISIBLE);
		webView.reload();
	}
}
