/*
 * Listens to dialog buttons on the group detail page, and its click does nothing, so pressing the
 * button only lets the dialog close through its default handling.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.DialogInterface;

/**
 * 群组详情页面对话框的按钮监听类
 * 
 */
class GroupDetailDismissListener implements DialogInterface.OnClickListener {
	/**
	 * 外部类PedMyGroupDetailActivity的对象引用
	 */
	final PedMyGroupDetailActivity activity;

	/**
	 * 构造函数
	 * @param activity 外部类PedMyGroupDetailActivity的对象引用
	 */
	GroupDetailDismissListener(PedMyGroupDetailActivity activity) {
		this.activity = activity;
	}

	/* 
	 * 对话框按钮点击事件,do nothing
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
