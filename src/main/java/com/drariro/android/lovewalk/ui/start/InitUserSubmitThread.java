/*
 * Uploads the new user's device type and profile on a background thread and reports the outcome
 * through the activity's handler. If the device-type upload returns 9, the local database is also
 * updated. The profile upload decides the outcome: on 9 the user's basic data and welcome messages
 * are stored locally before message 9 is sent. Any other result, and any exception, sends -1 with
 * the code as the message object.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.Context;
import android.content.SharedPreferences;

import com.drariro.android.lovewalk.database.LoveWalkDatabase;

class InitUserSubmitThread extends Thread {

	final InitUserActivity activity;

	InitUserSubmitThread(InitUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Starts at -1 so an exception before the profile upload still reports -1.
		int errorCode = -1;
		try {
			SharedPreferences sharedPreferences = activity.getSharedPreferences(
					"com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE);
			int deviceType = sharedPreferences.getInt("DeviceType", 1);
			// 注册设备
			if (activity.userApi.uploadDeviceType("" + deviceType) == 9) { // 注册设备成功,更新数据库
				new LoveWalkDatabase().updateDeviceType(activity.userId, // 修改配置
							deviceType);
			}
			// Sends profile[0] to profile[4] in order, with the device type as a string.
			errorCode = activity.userApi.uploadProfile(activity.profile[0],
					activity.profile[1],
					activity.profile[2],
					activity.profile[3],
					activity.profile[4],
					"" + deviceType);
			activity.userData = activity.userApi.fetchMobile();
			// 服务器返回注册结果,注册成功或失败
			if (errorCode == 9) {
				activity.database.replaceUserBasic(activity.userId, activity.userData,
						activity.profile);
				activity.database.insertWelcomeMessages();

				activity.handler.obtainMessage(9, -1, -1,
						Integer.valueOf(errorCode)).sendToTarget();
			} else {
				activity.handler.obtainMessage(-1, -1,
						-1, Integer.valueOf(errorCode)).sendToTarget();
			}
		} catch (Exception e) {
			activity.handler.obtainMessage(-1, -1, -1,
					Integer.valueOf(errorCode)).sendToTarget();
			e.printStackTrace();
		}
	}
}
