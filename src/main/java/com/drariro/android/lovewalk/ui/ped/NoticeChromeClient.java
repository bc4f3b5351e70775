/*
 * Replaces the WebView's default JavaScript alert and confirm dialogs with the app's own
 * AlertDialogs and drives the notice page's progress bar. Each dialog has a listener on every way
 * it can close, by button or by cancel, and each of these completes the JsResult.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 本类完成的功能为当页面正在加载资源时产生各种事件，处理这些事件的类<br>
 *
 */
class NoticeChromeClient extends WebChromeClient {
	/**
	 * 外部类PedPublicNoticeActivity的对象引用
	 */
	final PedPublicNoticeActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity 外部类PedPublicNoticeActivity的对象引用
	 */
	NoticeChromeClient(PedPublicNoticeActivity activity) {
		this.activity = activity;
	}

	/* 当网页调用Js对话框时产生的事件。
	 * 
	 */
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder b = new AlertDialog.Builder(activity);
		b.setMessage(message);
		b.setPositiveButton("确定", new JsAlertClickListener(this, result));
		b.setOnCancelListener(new JsCancelListener(this, result));
		b.create().show();
		// Returning true tells the WebView that the app shows the dialog itself and will complete
		// the result.
		return true;
	}

	/* 当网页调用Js确认框时产生的事件。
	 * 
	 */
	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder b = new AlertDialog.Builder(activity);
		b.setTitle("对话框").setMessage(message)
				.setPositiveButton("确定", new JsConfirmOkListener(this, result))
				.setNegativeButton("取消", new JsConfirmCancelListener(this, result));
		// The dialog is cancellable so the back key closes it; JsCancelListener then cancels the
		// result.
		b.setCancelable(true);
		b.setOnCancelListener(new JsCancelListener(this, result));
		b.create().show();
		return true;
	}

	/* 当网页资源加载状态发生改变时产生的事件
	 * 
	 */
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.progressBar.setProgress(newProgress);
		activity.progressBar.postInvalidate();
		// newProgress runs from 0 to 100; at 100 the bar shown above is hidden again.
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		}
		// Activity.setProgress uses a 0 to 10000 scale, so the percentage is multiplied by 100;
		// for example, 45 becomes 4500.
		activity.setProgress(newProgress * 100);
	}
}
