/*
 * Turns LoginThread's result codes into UI actions on the login screen. 4708 means success: the
 * credentials and user fields are saved to the shared preferences file and isLogin becomes yes. It
 * then opens MainUIActivity and finishes the login screen and, if it was recorded, the Welcome
 * screen. 4711, 4712, 4710 and 4697 show the matching hint; other codes are ignored.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;

class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4708:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			activity.prefs = activity.getSharedPreferences("com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putString("UserName", activity.userName);
			editor.putString("UserPassword", activity.password);
			editor.putString("UserUid", activity.uid);
			editor.putString("UserNickname", activity.nickname);
			// deviceType must hold a decimal integer string for parseInt to accept it.
			editor.putInt("DeviceType", Integer.parseInt(activity.deviceType));

			// An empty mobile becomes null, and SharedPreferences treats putting null as removing
			// UserMobile.
			if (activity.mobile.equals("")) {
				activity.mobile = null;
			}
			editor.putString("UserMobile", activity.mobile);
			// First is set to 2, the same value Whatsnew writes, while InitUserHandler writes 1.
			editor.putString("First", "2");

			editor.putString("isLogin", "yes");
			editor.commit();
			// 登录后进入主页面
			Intent intent = new Intent(activity, MainUIActivity.class);
			activity.startActivity(intent);
			activity.finish();
			// Welcome records itself in instance when it opens the login screen, so after login
			// the welcome page is closed too.
			if (Welcome.instance != null) {
				Welcome.instance.finish();
			}
			break;
		case 4711:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			activity.showMessageDialog(activity.getString(R.string.hint),
					activity.getString(R.string.hint_unknownuser));
			break;
		case 4712:
			activity.progressDialog.dismiss();
			activity.showMessageDialog(activity.getString(R.string.hint),
					activity.getString(R.string.hint_wrongpass));
			break;
		/**
		 * 未知错误
		 */
		case 4710:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			activity.showMessageDialog(activity.getString(R.string.hint),
					activity.getString(R.string.hint_logfailed));
			break;
		case 4697:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			activity.showMessageDialog(activity.getString(R.string.hint),
					activity.getString(R.string.hint_unknown));
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
