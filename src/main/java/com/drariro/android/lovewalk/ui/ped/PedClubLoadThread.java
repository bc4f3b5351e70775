/*
 * First load of the club screen, run off the UI thread. It refreshes the user's club through the
 * API, reads the resulting clubId from the local database and posts 4665, so the handler shows the
 * matching list. It then fetches all clubs when clubId is "-1", or that club's ranking otherwise,
 * and posts 4660. An UnknownHostException posts 4672, and any other exception posts 4663.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Message;

import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.http.LoveWalkApi;

import java.net.UnknownHostException;

class PedClubLoadThread extends Thread {
	final PedClubActivity activity;

	PedClubLoadThread(PedClubActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		try {
			LoveWalkApi api = new LoveWalkApi(activity.userName, activity.userPassword);
			api.loadMyClub();
			LoveWalkDatabase db = new LoveWalkDatabase();
			activity.clubId = db.findClubId(activity.userName);
			activity.handler.obtainMessage(4665)
					.sendToTarget();
			Message msg = new Message();
			if (activity.clubId != null && activity.clubId.equals("-1")) {
				api.fetchAllClubs();
			} else {
				api.fetchClubRanking(activity.clubId, activity);
			}
			msg.what = 4660;
			activity.handler.sendMessage(msg);
		} catch (UnknownHostException e) {
			activity.handler.obtainMessage(
					4672, -1, -1, null)
					.sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 4663;
			activity.handler.sendMessage(msg);
		}
	}
}
