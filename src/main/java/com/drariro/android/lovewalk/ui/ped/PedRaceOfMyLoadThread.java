/*
 * Runs off the main thread: it hands the fetched official race info to parseConfig, then posts the
 * user's race JSON as code 1, or code 2 when that fetch returns null.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Message;

import com.drariro.android.lovewalk.http.LoveWalkApi;

class PedRaceOfMyLoadThread extends Thread {

	PedRaceOfMyActivity act;

	PedRaceOfMyLoadThread(PedRaceOfMyActivity activity) {
		this.act = activity;
	}

	@Override
	public void run() {
		LoveWalkApi api = new LoveWalkApi(act.userName, act.userPassword);
		String config = api.fetchOfficialRaceInfo();
		// parseConfig runs on this worker thread, before either message is posted.
		act.parseConfig(config);
		String raceListJson = api.fetchMyRaces();
		if (raceListJson != null) {
			Message msg = act.handler.obtainMessage(1, raceListJson);
			msg.sendToTarget();
		} else {
			Message msg = act.handler.obtainMessage(2, raceListJson);
			msg.sendToTarget();
		}
	}
}
