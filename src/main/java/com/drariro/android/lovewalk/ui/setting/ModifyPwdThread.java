/*
 * Changes the password in the background with the current user's credentials, passing both
 * passwords through ModifyPwdActivity.md5, and always posts the resulting code to
 * activity.handler.
 */
package com.drariro.android.lovewalk.ui.setting;


import com.drariro.android.lovewalk.http.LoveWalkApi;

/**
 * 重置密码页更新类
 */
class ModifyPwdThread extends Thread {

    final ModifyPwdActivity activity;
	String oldPassword;
	String newPassword;

	public ModifyPwdThread(final ModifyPwdActivity modifyPwdActivity, final String oldPassword, final String newPassword) {
	    activity = modifyPwdActivity;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	@Override
	public void run() {
		// Starts at -4, so an exception from changePassword is reported like a -4 result, as a
		// send-data error in ModifyPwdHandler.
		int resultCode = -4;
		LoveWalkApi loveWalkApi = new LoveWalkApi(activity.userName,
				activity.userPassword);

		try {
			resultCode = loveWalkApi.changePassword(ModifyPwdActivity.md5(oldPassword),
					ModifyPwdActivity.md5(newPassword));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 发送消息到UI线程，更新UI
		activity.handler.obtainMessage(resultCode).sendToTarget();
	}
}
