/*
 * Listens to dialog buttons on the group search result page, and its click does nothing, so the
 * button only closes the dialog through the dialog's default handling.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.DialogInterface;

/**
 * 群组搜索消息的对话框的监听器类
 */
class GroupResultDismissListener implements DialogInterface.OnClickListener {
	/**
	 * 外部类PedMyGroupResultActivity的对象引用
	 */
	final PedMyGroupResultActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity 外部类PedMyGroupResultActivity的对象引用
	 */
	GroupResultDismissListener(PedMyGroupResultActivity activity) {
		this.activity = activity;
	}

	/**
	 * 群组搜索消息的对话框按钮点击事件，do nothing
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
