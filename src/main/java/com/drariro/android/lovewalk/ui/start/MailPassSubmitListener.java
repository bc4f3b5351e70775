/*
 * Checks the registration form and starts registration. The password must pass isPasswordValid,
 * and the trimmed nickname must be 1 to 16 characters. For example, a 17-character nickname shows
 * a toast and nothing is sent.
 */
package com.drariro.android.lovewalk.ui.start;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class MailPassSubmitListener implements View.OnClickListener {

	final MailPassActivity activity;

	MailPassSubmitListener(MailPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.password = activity.passwordInput.getText().toString().trim();
		activity.nickname = activity.nicknameInput.getText().toString().trim();
		if (activity.isPasswordValid()) {
			if (activity.nickname.length() > 0
					&& activity.nickname.length() < 17) {
				// Only the MD5 hex of the password goes to the server and, later, into the saved
				// preferences.
				activity.password = LoginActivity.md5Hex(activity.password);
				activity.registerThread = new MailPassThread(activity);
				// The handler is created on the UI thread before the thread starts, so the thread
				// always has a target. Its messages run after this method returns, when
				// progressDialog is already set.
				activity.resultHandler = new MailPassHandler(activity);
				activity.registerThread.start();
				activity.progressDialog = activity.showProgressDialog(activity.getString(R.string.loading) + "...",
						activity.getString(R.string.wait_some_seconds) + "...");
			} else {
				Toast toast = Toast.makeText(activity,
						R.string.hint_confirmpass, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} else {
			Toast toast = Toast.makeText(activity,
					"密码格式错误", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
}
