/*
 * Downloads the world ranking and the user's own rank for one given range on a worker thread, then
 * posts 4665 with that range, which the handler marks as downloaded and reloads if it is still
 * selected. Failures post 4672 for an unknown host and 4663 otherwise.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Message;

import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;

import java.net.UnknownHostException;

class PedWorldRequestThread extends Thread {

	PedWorldActivity activity;

	int timeRange;

	PedWorldRequestThread(PedWorldActivity activity, int timeRange) {
		this.activity = activity;
		this.timeRange = timeRange;
	}

	@Override
	public void run() {
		LoveWalkApi api = new LoveWalkApi(activity.userName,
				activity.userPassword, MainUIActivity.loginState);
		Message msg = new Message();
		try {
			switch (timeRange) {
			case 0:
				api.fetchWorldRankWeek();
				if (MainUIActivity.loginState.equals("yes")) {
				}
				api.fetchMyWeekRank(activity.rankType, activity.rankTime);
				break;
			case 1:
				api.fetchWorldRankMonth();
				if (MainUIActivity.loginState.equals("yes")) {
				}
				api.fetchMyMonthRank(activity.rankType, activity.rankTime);
				break;
			case 2:
				api.fetchWorldRankYear();
				if (MainUIActivity.loginState.equals("yes")) {
				}
				api.fetchMyYearRank(activity.rankType, activity.rankTime);
				break;
			case 3:
				api.fetchWorldRankAll();
				if (MainUIActivity.loginState.equals("yes")) {
				}
				api.fetchMyTotalRank(activity.rankType, activity.rankTime);
				break;
			default:
				break;
			}
			// Unlike PedWorldRefreshThread, this thread still posts 4665 for a range outside 0 to
			// 3.
			msg.what = 4665;
			msg.obj = timeRange;
			activity.refreshHandler.sendMessage(msg);
		} catch (UnknownHostException e) {
			msg.what = 4672;
			// This branch carries activity.rankTime in msg.obj rather than timeRange, so the
			// handler compares rankTime with its own value as it was when the request failed.
			msg.obj = activity.rankTime;
			activity.refreshHandler.sendMessage(msg);
		} catch (Exception e) {
			msg.what = 4663;
			msg.obj = timeRange;
			activity.refreshHandler.sendMessage(msg);
			e.printStackTrace();
		}
	}

}
