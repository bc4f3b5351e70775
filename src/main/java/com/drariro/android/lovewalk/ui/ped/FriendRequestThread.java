/*
 * Fetches the ranking for one span, chosen by type: 0 week, 1 month, 2 year and 3 all, each
 * through the matching LoveWalkApi call. It reports to refreshHandler with obj set to type: 0x1235
 * on success, 0x1236 when the host cannot be resolved, and 0x1237 otherwise.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Message;

import com.drariro.android.lovewalk.http.LoveWalkApi;

import java.net.UnknownHostException;

//请求指定类型的好友排行
class FriendRequestThread extends Thread {
	final PedFriendActivity activity;
	int type;

	FriendRequestThread(PedFriendActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	public void run() {
		LoveWalkApi loveapi = new LoveWalkApi(activity.userName, activity.userPassword);
		// A single Message is built before the try, and whichever path runs fills it and sends it.
		Message msg = new Message();
		try {
			// A type outside 0 to 3 fetches nothing but still posts 0x1235.
			switch (type) {
			case 0:loveapi.fetchFriendRankWeek();break;
			case 1:loveapi.fetchFriendRankMonth();break;
			case 2:loveapi.fetchFriendRankYear();break;
			case 3:loveapi.fetchFriendRankAll();break;
			}
			msg.what = 0x1235;	
			msg.obj = type;
			activity.refreshHandler.sendMessage(msg);
		} catch (UnknownHostException e) {
			msg.what = 0x1236;
			msg.obj = type;
			//发送网络错误信息
			activity.refreshHandler.sendMessage(msg);
		} catch (Exception e) {
			msg.what = 0x1237;
			msg.obj = type;
			//发送错误信息
			activity.refreshHandler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
