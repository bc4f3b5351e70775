/*
 * Background thread that loads friend groups and then the ranking for the activity's current
 * rankTime. Case 0 calls the week fetch, 1 the month fetch, 2 the year fetch and 3 the all-time
 * fetch. After posting 0x1234 for that span, it calls startRankLoad for each of the other three
 * spans. An unresolvable host posts 0x1236 and any other exception posts 0x1237; a failure before
 * the success message skips the other spans.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Message;
import android.util.Log;

import com.drariro.android.lovewalk.http.LoveWalkApi;

import java.net.UnknownHostException;
import java.util.Calendar;

/**
 * 用户好友信息查询线程
 */
class FriendLoader extends Thread {

	final PedFriendActivity activity;
	
	FriendLoader(PedFriendActivity activity) {
		this.activity = activity;
	}

	public void run() {
		super.run();
		try {
			LoveWalkApi love = new LoveWalkApi(activity.userName,activity.userPassword);
			Message msg = new Message();
			// obj carries rankTime on every message so the handler can tell which tab a result
			// belongs to.
			msg.obj = activity.rankTime;
		    // Groups are loaded first on every span, before any ranking.
		    love.loadFriendGroups();
		    switch (activity.rankTime) {
			case 0:					
				// The numbered log lines time each step of the week branch.
				Log.v(activity.logTag,"1:"+Calendar.getInstance().getTime().toLocaleString());					
				love.fetchFriendRankWeek();
				Log.v(activity.logTag,"2:"+Calendar.getInstance().getTime().toLocaleString());
				Log.v(activity.logTag,"3:"+Calendar.getInstance().getTime().toLocaleString());
				msg.what = 0x1234;
				activity.refreshHandler.sendMessage(msg);
				// startRankLoad is called from this worker thread, and only after the current
				// span's success message has been posted.
				activity.startRankLoad(1);
				Log.v(activity.logTag,"4:"+Calendar.getInstance().getTime().toLocaleString());
				activity.startRankLoad(2);
				Log.v(activity.logTag,"5:"+Calendar.getInstance().getTime().toLocaleString());
				activity.startRankLoad(3);
				Log.v(activity.logTag,"6:"+Calendar.getInstance().getTime().toLocaleString());
				break;
			case 1:
				love.fetchFriendRankMonth();				
				msg.what = 0x1234;
				activity.refreshHandler.sendMessage(msg);
				activity.startRankLoad(0);
				activity.startRankLoad(2);
				activity.startRankLoad(3);
				break;
			case 2:
				love.fetchFriendRankYear();				
				msg.what = 0x1234;
				activity.refreshHandler.sendMessage(msg);
				activity.startRankLoad(0);
				activity.startRankLoad(1);
				activity.startRankLoad(3);
				break;
			case 3:
				love.fetchFriendRankAll();
				msg.what = 0x1234;
				activity.refreshHandler.sendMessage(msg);
				activity.startRankLoad(0);
				activity.startRankLoad(1);
				activity.startRankLoad(2);
				break;
			}
		 }catch (UnknownHostException e) {
				// The failure messages also carry rankTime, so FriendRefreshHandler can match them
				// against the span on screen.
				Message msg = new Message();
				msg.what = 0x1236;
				msg.obj = activity.rankTime;
				activity.refreshHandler.sendMessage(msg);
		 }catch(Exception e){
				e.printStackTrace();			
				Message msg = new Message();
				msg.what = 0x1237;
				msg.obj = activity.rankTime;
				activity.refreshHandler.sendMessage(msg);
		    }
	}
}
