/*
 * On a background thread, posts 4660 to updateDialogHandler so the update dialog is shown on the
 * handler's thread. It does so only when checkVersion returns true and latestVerCode exceeds the
 * version given at construction.
 */
package com.drariro.android.lovewalk.ui.main;

import android.os.Message;

class UpdateNotifyThread extends Thread {

	final MainUIActivity activity;

	int version = 0;

	public UpdateNotifyThread(MainUIActivity activity, int version) {
		super();
		this.activity = activity;
		this.version = version;
	}

	public void run() {
		super.run();
		try {
			if (activity.checkVersion()) {
				if (activity.latestVerCode > version) {
					Message message = new Message();
					message.what = 4660;
					activity.updateDialogHandler.sendMessage(message);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
