/*
 * Uploads pending day records using the credentials held in PedBriefActivity's static fields at
 * construction time. Mode 1 sends at most one record; any other mode keeps sending until nothing
 * is pending or an upload returns 0, calling updateDayType with each nonzero result.
 */
package com.drariro.android.lovewalk.http;

import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.ui.ped.PedBriefActivity;

public class MessageFetchThread extends Thread {
	LoveWalkApi session;
	LoveWalkDatabase messageStore;
	/**
	 * 1 uploads a single pending record; any other value, including the default 0, drains the
	 * pending records.
	 */
	int mode = 0;
	int resultCode;
	String payload;

	public MessageFetchThread() {
		session = new LoveWalkApi(PedBriefActivity.userName, PedBriefActivity.userPassword);
		messageStore = new LoveWalkDatabase();
	}

	public MessageFetchThread(int mode) {
		session = new LoveWalkApi(PedBriefActivity.userName, PedBriefActivity.userPassword);
		messageStore = new LoveWalkDatabase();
		this.mode = mode;
	}

	@Override
	public void run() {
		super.run();

		switch (mode) {
		case 1:
			payload = messageStore.getPendingDayUpload();
			if (payload != null) {
				resultCode = session.uploadDay(payload);
				if (resultCode != 0) {
					messageStore.updateDayType(resultCode);
				}
			}
			break;
		default:
			// The loop ends only when getPendingDayUpload returns null or uploadDay returns 0, so
			// every nonzero result is followed by another fetch of pending data.
			while (true) {
				payload = messageStore.getPendingDayUpload();
				if (payload == null) {
					break;
				}
				resultCode = session.uploadDay(payload);
				if (resultCode != 0) {
					messageStore.updateDayType(resultCode);
				} else {
					break;
				}
			}
			break;
		}

	}
}
