/*
 * Loads race data on a background thread and reports to RaceHandler. Message 1 goes out first to
 * open the loading dialog, then message 2 carries the race list, or message 3 signals that none
 * came back.
 */
package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

/**
 * 这个类实现了加载比赛列表的线程<br>
 *
 */
class RaceLoadThread extends Thread {
	/**
	 * 外部类PedRaceActivity的对象引用
	 */
	final PedRaceActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity 外部类PedRaceActivity的对象引用
	 */
	RaceLoadThread(PedRaceActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 *访问服务器上的数据
	 */
	@Override
	public void run() {
		activity.handler.obtainMessage(1, -1, -1, null)
				.sendToTarget();
		LoveWalkApi api = new LoveWalkApi(activity.userName,
				activity.userPassword);
		String result = api.fetchOfficialRaceInfo();
		// parseRaceUrls runs here on the worker thread, before the race list is fetched.
		activity.parseRaceUrls(result);
		String raceList = api.fetchRaces();
		if (raceList != null) {
			activity.handler.obtainMessage(2, -1,
					-1, raceList).sendToTarget();
		} else {
			activity.handler.obtainMessage(3, -1,
					-1, raceList).sendToTarget();
		}
		// The api is released only after both requests have finished.
		api.release();
	}
}
