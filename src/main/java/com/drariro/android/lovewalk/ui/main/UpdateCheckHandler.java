/*
 * Receives what-code 4660 on the handler's thread and asks the activity to show its update dialog.
 * Any exception from that call is logged rather than propagated.
 */
package com.drariro.android.lovewalk.ui.main;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class UpdateCheckHandler extends Handler {
	final MainUIActivity activity;

	UpdateCheckHandler(MainUIActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4660:
			try {
				activity.showUpdateDialog();
			} catch (Exception e) {
				Log.v("UpdateHandler", e.toString());
			}
			break;
		}
		super.handleMessage(msg);
	}
}
