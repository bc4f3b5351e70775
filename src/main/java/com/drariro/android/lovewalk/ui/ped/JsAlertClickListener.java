/*
 * Listens to the button of the alert dialog that NoticeChromeClient shows, and pressing it cancels
 * the JsResult, which releases the page script waiting on the alert.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * 本类完成的功能为当页面调用JS对话框事件的按钮监听事件的类<br>
 *
 */
class JsAlertClickListener implements DialogInterface.OnClickListener {
	final NoticeChromeClient client;
	private final JsResult result;

	/**
	 * 构造函数
	 * 
	 * @param client 外部类NoticeChromeClient的对象引用
	 * @param result 针对JS如何响应弹出对话框按钮的事件的处理方式
	 */
	JsAlertClickListener(NoticeChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}

	/* 取消JS的操作 
	 * 
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}

}
