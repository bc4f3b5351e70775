/*
 * Runs the UI side of profile submission for InitUserActivity, keyed on msg.what. 10 shows a
 * progress dialog, creating it on first use. -1 hides the dialog and shows a centered failure
 * toast. 9 hides it, sets First to "1", opens MainUIActivity and finishes the activity.
 * InitUserSubmitThread sends the 9 and -1 messages.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;

class InitUserHandler extends Handler {

	final InitUserActivity activity;

	InitUserHandler(InitUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == -1) {
			// 停止显示对话框
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			// 显示Toast信息
			Toast toast = Toast.makeText(activity, R.string.hint_updatefailure,
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (msg.what == 9) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			// commit() writes synchronously, so the flag is stored before the next screen starts.
			activity.preferences.edit().putString("First", "1").commit();
			Intent intent = new Intent(activity, MainUIActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else if (msg.what == 10) {
			if (activity.progressDialog == null) {
				activity.progressDialog = activity.createProgressDialog(activity.getString(R.string.loading),
						activity.getString(R.string.wait_some_seconds));
			}
			activity.progressDialog.show();
		}
	}
}
