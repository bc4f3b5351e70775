/*
 * Listens to the positive button of the confirm dialog, and confirming the JsResult makes the
 * page's confirm() call return true.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * 本类完成的功能为当页面调用JS确认框事件确认按钮的监听事件的类<br>
 *
 */
class JsConfirmOkListener implements DialogInterface.OnClickListener {
	final NoticeChromeClient client;
	private final JsResult result;

	/**
	 * 构造函数
	 * 
	 * @param client 外部类NoticeChromeClient的对象引用
	 * @param result 针对JS如何响应弹出确认框按钮的事件的处理方式
	 */
	JsConfirmOkListener(NoticeChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}

	/* 确认JS的操作 
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
