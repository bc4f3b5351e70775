/*
 * Serves as the cancel listener for both the alert and confirm dialogs. Closing the dialog without
 * a button, such as with the back key, cancels the JsResult so the page script is not left
 * waiting.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * 本类完成的功能为当JS确认框被取消（如按返回键）时的监听事件的类<br>
 *
 */
class JsCancelListener implements DialogInterface.OnCancelListener {
	final NoticeChromeClient client;
	private final JsResult result;

	/**
	 * 构造函数
	 * 
	 * @param client 外部类NoticeChromeClient的对象引用
	 * @param result 针对JS如何响应弹出确认框按钮的事件的处理方式
	 */
	JsCancelListener(NoticeChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}

	/* 取消JS的操作 
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		result.cancel();
	}
}
