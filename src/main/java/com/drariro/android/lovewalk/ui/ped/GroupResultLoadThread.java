/*
 * Asks the server on a background thread to join the given group and posts the reply to the result
 * page's handler.
 */
package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

/**
 * 群组搜索的请求线程类
 */
class GroupResultLoadThread extends Thread {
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
	GroupResultLoadThread(PedMyGroupResultActivity activity, String groupId) {
		this.activity = activity;
		this.groupId = groupId;
	}

	/* 发送搜索请求 
	 * 
	 */
	@Override
	public void run() {
		LoveWalkApi api = new LoveWalkApi(activity.userName,
				activity.userPassword);
		// A non-null reply goes out as message 2 with the reply in obj; null goes out as message
		// 1, which the handler treats as failure.
		String result = api.joinGroup(groupId);
		if (result != null) {
			activity.handler.obtainMessage(2, -1, -1, result).sendToTarget();
		} else {
			activity.handler.obtainMessage(1, -1, -1, result).sendToTarget();
		}
	}
}
