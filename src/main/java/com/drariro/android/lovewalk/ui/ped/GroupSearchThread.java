/*
 * Searches groups by the given text on a background thread and posts the reply to the search
 * page's handler.
 */
package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

/**
 * 这个类完成了从服务器上获取指定群组信息的功能
 */
class GroupSearchThread extends Thread {
	/**
	 * 外部类PedMyGroupSearchActivity的对象引用
	 */
	final PedMyGroupSearchActivity activity;

	/**
	 * 要查询的内容
	 */
	private final String text;

	/**
	 * 构造函数
	 * 
	 * @param activity 外部类PedMyGroupSearchActivity的对象引用
	 * @param text 要查询的内容
	 */
	GroupSearchThread(PedMyGroupSearchActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		// 发送请求到服务器
		LoveWalkApi api = new LoveWalkApi(activity.userName,
				activity.userPassword);
		// A non-null reply is sent as message 2 carrying the string; null is sent as message 1,
		// which the handler reports as failure.
		String result = api.searchGroups(text);
		if (result != null) {
			activity.handler.obtainMessage(2, -1, -1, result).sendToTarget();
		} else {
			activity.handler.obtainMessage(1, -1, -1, result).sendToTarget();
		}
	}
}
