/*
 * Background thread that fetches the weekly friend ranking and then the friend groups through
 * LoveWalkApi, using the activity's static credentials. It posts message 4674 to uiHandler only if
 * both calls return without an exception. Failures are only logged.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.util.Log;

import com.drariro.android.lovewalk.http.LoveWalkApi;

class RankDataThread extends Thread {
	final PedBriefActivity activity;

	RankDataThread(PedBriefActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Log.v("PedBriefActivity", "begin:GetHttpUserRankData");
		LoveWalkApi api = new LoveWalkApi(PedBriefActivity.userName, PedBriefActivity.userPassword);

		try {
			api.fetchFriendRankWeek();
			api.loadFriendGroups(); // 拉取好友列表

			// update friend
			activity.uiHandler.obtainMessage(4674).sendToTarget();

			Log.v("PedBriefActivity", "begin:GetHttpUserRankData finish");
		} catch (Exception ex) {
			Log.v("PedBriefActivity", "GetHttpUserRankData:" + ex.getMessage());
		}

	}
}
