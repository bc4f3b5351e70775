/*
 * Maps the password-change code from ModifyPwdThread to a toast after closing any progress dialog.
 * Codes 0 and 1 count as success and also log the user out.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.drariro.android.lovewalk.R;

/**
 * 重置密码页更新类
 */
class ModifyPwdHandler extends Handler {

    final ModifyPwdActivity activity;
    
	ModifyPwdHandler(ModifyPwdActivity modifyPwdActivity) {
		activity = modifyPwdActivity;
	}

	@Override
	public void handleMessage(Message message) {

		// Dismissed before the switch, so every code ends the progress display, even a code with
		// no case that shows nothing.
		if (activity.progressDialog != null)
			activity.progressDialog.dismiss();
		
		switch (message.what) {
			case -4:
				activity.showToast(R.string.error_send_data);
				break;
			case -3:
				activity.showToast(R.string.error_old_password);
				break;
			case -2:
				activity.showToast(R.string.error_send_data);
				break;
			case -1:
				activity.showToast(R.string.error_param_password);
				break;
			case 0:
			case 1:
				activity.showToast(R.string.success_change_password);
				activity.logout();
				break;
			case -7:
				activity.showToast(R.string.error_unauthorize);
				break;
		}
	}
}
