/*
 * Listens to a dialog button and tries joining the same group again.
 */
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
	private final String groupId;

	/**
	 * 构造函数
	 * 
	 * @param activity 外部类PedMyGroupResultActivity的对象引用
	 * @param groupId 要加入的群组id
	 */
	GroupResultRetryListener(PedMyGroupResultActivity activity, String groupId) {
		this.activity = activity;
		this.groupId = groupId;
	}

	/**
	 * 重新关键字搜索群组
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The new progress dialog is stored on the activity before the request starts, because
		// GroupResultHandler dismisses activity.progressDialog when the reply arrives.
		activity.progressDialog = activity.showProgress("",
				activity.getString(R.string.global_loading_title));
		activity.startJoinRequest(groupId);
	}
}
