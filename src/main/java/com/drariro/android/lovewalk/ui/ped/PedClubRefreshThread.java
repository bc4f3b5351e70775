/*
 * Reloads club data when started, as PedClubHandler does after a successful join. It works like
 * PedClubLoadThread but posts no 4665, so the list already shown stays in place. It re-reads
 * clubId from the database and fetches all clubs for "-1" or the club ranking otherwise. It
 * reports 4660 on success, 4672 for an unresolved host, or 4663 for any other failure.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Message;

import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.http.LoveWalkApi;

import java.net.UnknownHostException;

class PedClubRefreshThread extends Thread {
	final PedClubActivity activity;

	PedClubRefreshThread(PedClubActivity activity) {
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
			Message msg = new Message();
			if (activity.clubId.equals("-1")) {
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
