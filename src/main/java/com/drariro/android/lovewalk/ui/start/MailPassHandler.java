/*
 * Handles registration results from MailPassThread on the registration screen. On 4708 the login
 * name, password and uid are saved, and the login name is also stored as the mobile number.
 * isLogin then becomes yes, and DeviceTypeActivity opens so the new user picks a device before
 * this screen finishes. 4710, 4711 and 4712 show a no-network, bad-format or refused hint.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.drariro.android.lovewalk.R;

class MailPassHandler extends Handler {
	final MailPassActivity activity;

	public MailPassHandler(MailPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4708:
			// progressDialog is set by MailPassSubmitListener right after it starts the thread,
			// and every handled code dismisses it.
			activity.progressDialog.dismiss();
			SharedPreferences prefs = activity
					.getSharedPreferences("com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("UserName", activity.loginName);
			editor.putString("UserPassword", activity.password);
			editor.putString("UserUid", activity.uid);
			editor.putString("UserMobile", activity.loginName);
			editor.putString("isLogin", "yes");
			editor.commit();
			// 注册后选择设备类型
			Intent intent = new Intent(activity, DeviceTypeActivity.class);
			activity.startActivity(intent);

			activity.finish();
			break;
		case 4710:
			activity.progressDialog.dismiss();
			activity.showMessageDialog(activity.getString(R.string.hint),
					activity.getString(R.string.hint_nointernet));
			break;
		case 4711:
			activity.progressDialog.dismiss();
			activity.showMessageDialog(activity.getString(R.string.hint),
					activity.getString(R.string.hint_wrongformat));
			break;
		case 4712:
			activity.progressDialog.dismiss();
			activity.showMessageDialog(activity.getString(R.string.hint),
					activity.getString(R.string.register_refused));
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
