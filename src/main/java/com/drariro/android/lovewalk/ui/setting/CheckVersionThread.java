/*
 * Checks for an app update on a background thread and reports progress to the settings screen
 * through its updateHandler. It first sends code 1, then asks the activity to fetch version info
 * and compares the fetched verCode with the version given to the constructor.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.os.Message;

class CheckVersionThread extends Thread {

	final SettingInfoActivity activity;

	@Override
	public void run() {
		super.run();
		// Each send uses a fresh Message because a Message that is already queued cannot be sent a
		// second time.
		Message msg = new Message();

		try {
			msg.what = 1;
			activity.updateHandler.sendMessage(msg);

			if (activity.fetchVersionInfo()) {
				// Example: fetched verCode 5 and currentVersion 4 sends code 2; equal values such
				// as 4 and 4 send code 4.
				if (activity.verCode > currentVersion) {
					msg = new Message();
					msg.what = 2;
					activity.updateHandler.sendMessage(msg);
				} else {
					msg = new Message();
					msg.what = 4;
					activity.updateHandler.sendMessage(msg);
				}
			} else {
				// A failed fetch and a thrown exception both end in code 3.
				msg = new Message();
				msg.what = 3;
				activity.updateHandler.sendMessage(msg);
			}

		} catch (Exception e) {
			msg = new Message();
			msg.what = 3;
			activity.updateHandler.sendMessage(msg);
		}
	}

	int currentVersion = 0;

	public CheckVersionThread(SettingInfoActivity activity, int currentVersion) {
		super();
		this.activity = activity;
		this.currentVersion = currentVersion;

	}
}
