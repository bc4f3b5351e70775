package com.drariro.android.lovewalk.ui.ped;

import android.content.DialogInterface;

import com.drariro.android.lovewalk.R;

/**
 * 重新搜索群组的群组列表页面的按钮监听器类
 */
class GroupResultRetryListener implements DialogInterface.OnClickListener {
	/**
	 * 外部类PedMyGroupResultActivity的对象引用
	 */
	final PedMyGroupResultActivity activity;
	private final String text;

	/**
	 * 构造函数
	 * 
	 * @param activity 外部类PedMyGroupResultActivity的对象引用
	 * @param text 搜索的关键字
	 */
	GroupResultRetryListener(PedMyGroupResultActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	/**
	 * 重新关键字搜索群组
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.progressDialog = activity.showProgress("",
				activity.getString(R.string.global_loading_title));
		activity.startJoinRequest(text);
	}
}
