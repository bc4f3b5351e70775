/*
 * On a worker thread, requests the next 10 rank rows for the selected range, starting at
 * pageOffset, into the activity's pageRows, then posts 4662; any exception posts 4664 instead.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Message;

import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;

class PedWorldLoadThread extends Thread {

	PedWorldActivity activity;

	PedWorldLoadThread(PedWorldActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		try {
			LoveWalkApi api = new LoveWalkApi(activity.userName,
					activity.userPassword, MainUIActivity.loginState);
			Message msg = new Message();
			// pageRows is written on this thread and read by the handler once the message arrives.
			activity.pageRows = api.fetchRankList(activity.rankTime,
					activity.pageOffset, 10, activity);
			msg.what = 4662;
			activity.refreshHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 4664;
			activity.refreshHandler.sendMessage(msg);
		}
	}

}
