/*
 * Handler bound to a PedBriefActivity that drops messages whose what is 21, 23, 24 or 25 and
 * passes every other code to Handler's default handleMessage.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {

	final PedBriefActivity activity;

	MessageHandler(PedBriefActivity activity) {
		super();
		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {
		msg.getData();
	
		switch (msg.what) {
		// these messages are consumed without further action
		case 21:
		case 23:
		case 24:
		case 25:
			break;

		default:
			super.handleMessage(msg);
			break;
		}
	}
}
