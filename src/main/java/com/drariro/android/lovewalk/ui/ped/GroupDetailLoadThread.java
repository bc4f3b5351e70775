/*
 * Requests the group ranking on a background thread and reports the outcome to the detail page's
 * handler. It sends message 4660 on success, 4665 when the host cannot be resolved and 4663 on any
 * other exception, each carrying rankTime in obj.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Message;

import com.drariro.android.lovewalk.http.LoveWalkApi;

import java.net.UnknownHostException;

/**
 * 加载群组成员列表的线程类
 * 
 */
class GroupDetailLoadThread extends Thread {
	/**
	 * 外部类PedMyGroupDetailActivity的对象引用
	 */
	final PedMyGroupDetailActivity activity;

	/**
	 * 构造函数
	 * @param activity 外部类PedMyGroupDetailActivity的对象引用
	 */
	GroupDetailLoadThread(PedMyGroupDetailActivity activity) {
		this.activity = activity;
	}

	/* 
	 * 向api接口发送请求
	 */
	@Override
	public void run() {
		super.run();
		try {
			LoveWalkApi api = new LoveWalkApi(activity.userName,
					activity.userPassword);
			Message m = new Message();
			m.obj = activity.rankTime;
			// Only rankTime 0 makes a request; for any other value nothing is requested and no
			// message is sent.
			switch (activity.rankTime) {

				case 0:
					api.loadGroupRank(activity.groupId);
					m.what = 4660;
					activity.handler.sendMessage(m);
					break;
			}
		} catch (UnknownHostException e) {
			// UnknownHostException is caught ahead of the general Exception, so it alone is
			// reported as 4665.
			activity.handler
					.obtainMessage(4665, -1, -1,
							activity.rankTime).sendToTarget();
		} catch (Exception ex) {
			Message m = new Message();
			m.what = 4663;
			m.obj = activity.rankTime;
			activity.handler.sendMessage(m);
		}
	}
}
