/*
 * Keeps link navigation inside the notice WebView and re-enables network images once a page has
 * finished loading.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 本类完成的功能为当页面加载数据时产生的各种事件的类<br>
 *
 */
class NoticeWebViewClient extends WebViewClient {
	/**
	 * 外部类PedPublicNoticeActivity的对象引用
	 */
	final PedPublicNoticeActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity 外部类PedPublicNoticeActivity的对象引用
	 */
	NoticeWebViewClient(PedPublicNoticeActivity activity) {
		this.activity = activity;
	}

	/* 当页面加载完毕后，恢复允许加载网络图片
	 * 
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		activity.webSettings.setBlockNetworkImage(false);
		super.onPageFinished(view, url);
	}

	/*
	 * 加载URL
	 * 
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the url here and returning true keeps the navigation in this WebView instead of
		// handing it to another app.
		view.loadUrl(url);
		return true;
	}
}
