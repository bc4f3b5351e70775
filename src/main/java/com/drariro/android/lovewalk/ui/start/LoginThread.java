/*
 * Logs in on a background thread. It builds the API client from the typed name and password and
 * copies uid, nickname, mobile and device type from the reply into the activity. It then posts a
 * message code to LoginActivity's static handler, which reads those fields.
 */
package com.drariro.android.lovewalk.ui.start;

import android.os.Message;

import com.drariro.android.lovewalk.http.LoveWalkApi;

import java.net.UnknownHostException;

class LoginThread extends Thread {

	final LoginActivity activity;

	LoginThread(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		try {
			activity.apiClient = new LoveWalkApi(activity.userName, activity.password);
			activity.userInfo = activity.apiClient.fetchUserInfo();
			activity.uid = activity.userInfo[1];
			activity.nickname = activity.userInfo[2];
			activity.mobile = activity.userInfo[3];
			activity.deviceType = activity.userInfo[4];
			Message msg = new Message();
			// userInfo[0] is the status: 9 success, -1 unknown user, -2 wrong password, -3
			// failure. Any other value leaves what at 0, which LoginHandler ignores.
			switch (Integer.parseInt(activity.userInfo[0])) {
			case 9:
				msg.what = 4708;
				break;
			case -1:
				msg.what = 4711;
				break;
			case -2:
				msg.what = 4712;
				break;
			case -3:
				msg.what = 4710;
				break;
			}
			LoginActivity.loginHandler.sendMessage(msg);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			// A failed host lookup gets its own code, 4697; every other exception becomes 4710.
			Message msg = new Message();
			msg.what = 4697;
			LoginActivity.loginHandler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 4710;
			LoginActivity.loginHandler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
