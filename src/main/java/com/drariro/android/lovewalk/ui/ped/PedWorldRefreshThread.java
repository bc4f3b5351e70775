/*
 * Re-downloads the world ranking and the user's own rank for the range in rankTime on a worker
 * thread, then posts 4661 with that range in msg.obj. Each of the ranges 0 to 3 calls its own pair
 * of fetch methods. After posting, the download flags of the other three ranges are cleared. An
 * UnknownHostException posts 4672 and any other exception posts 4663, and both carry the range.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Message;

import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;

import java.net.UnknownHostException;

class PedWorldRefreshThread extends Thread {

	PedWorldActivity activity;

	PedWorldRefreshThread(PedWorldActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		try {
			LoveWalkApi api = new LoveWalkApi(activity.userName,
					activity.userPassword, MainUIActivity.loginState);
			Message msg = new Message();
			// msg.obj carries the range this refresh is for, and the handler marks that range as
			// downloaded on 4661.
			msg.obj = activity.rankTime;
			switch (activity.rankTime) {
			case 0:
				api.fetchWorldRankWeek();
				if (MainUIActivity.loginState.equals("yes")) {
				}
				api.fetchMyWeekRank(activity.rankType, activity.rankTime);
				msg.what = 4661;
				activity.refreshHandler.sendMessage(msg);
				activity.clearRangeFlag(1);
				activity.clearRangeFlag(2);
				activity.clearRangeFlag(3);
				break;
			case 1:
				api.fetchWorldRankMonth();
				if (MainUIActivity.loginState.equals("yes")) {
				}
				api.fetchMyMonthRank(activity.rankType, activity.rankTime);
				msg.what = 4661;
				activity.refreshHandler.sendMessage(msg);
				activity.clearRangeFlag(0);
				activity.clearRangeFlag(2);
				activity.clearRangeFlag(3);
				break;
			case 2:
				api.fetchWorldRankYear();
				if (MainUIActivity.loginState.equals("yes")) {
				}
				api.fetchMyYearRank(activity.rankType, activity.rankTime);
				msg.what = 4661;
				activity.refreshHandler.sendMessage(msg);
				activity.clearRangeFlag(0);
				activity.clearRangeFlag(1);
				activity.clearRangeFlag(3);
				break;
			case 3:
				api.fetchWorldRankAll();
				if (MainUIActivity.loginState.equals("yes")) {
				}
				api.fetchMyTotalRank(activity.rankType, activity.rankTime);
				msg.what = 4661;
				activity.refreshHandler.sendMessage(msg);
				activity.clearRangeFlag(0);
				activity.clearRangeFlag(1);
				activity.clearRangeFlag(2);
				break;
			// A range outside 0 to 3 sends no message, so the handler does not hear back.
			default:
				break;
			}
		} catch (UnknownHostException e) {
			Message msg = new Message();
			msg.what = 4672;
			msg.obj = activity.rankTime;
			activity.refreshHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.obj = activity.rankTime;
			msg.what = 4663;
			activity.refreshHandler.sendMessage(msg);
		}
	}

}
