/*
 * Registers the account on a background thread and posts a result code to the activity's
 * resultHandler.
 */
package com.drariro.android.lovewalk.ui.start;

import android.os.Message;

import com.drariro.android.lovewalk.http.LoveWalkApi;

class MailPassThread extends Thread {

	final MailPassActivity activity;

	MailPassThread(MailPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		try {
			activity.apiClient = new LoveWalkApi(activity.loginName, activity.password);
			String[] userInfo = activity.apiClient.registerUser(activity.nickname);
			activity.uid = userInfo[1];
			Message msg = new Message();
			// Status 9 becomes 4708, -4 becomes 4710, -3 becomes 4711, and both -2 and -1 become
			// 4712. An unlisted status leaves what at 0, which MailPassHandler ignores.
			switch (Integer.parseInt(userInfo[0])) {
			case 9:
				msg.what = 4708;
				break;
			case -4:
				msg.what = 4710;
				break;
			case -3:
				msg.what = 4711;
				break;
			case -2:
				msg.what = 4712;
				break;
			case -1:
				msg.what = 4712;
				break;
			}
			activity.resultHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			// Any exception, including a short reply array or a non-numeric status, is reported as
			// 4710.
			msg.what = 4710;
			activity.resultHandler.sendMessage(msg);
			e.printStackTrace();
		}
	}

}
