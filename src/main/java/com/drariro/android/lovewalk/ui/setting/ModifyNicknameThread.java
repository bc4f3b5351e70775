/*
 * Sends activity.nickname to the server off the UI thread and reports to updateHandler: 9 when the
 * call returns 9, and 1 for any other result or an exception. No input check is done here, so the
 * nickname is sent exactly as stored on the activity.
 */
package com.drariro.android.lovewalk.ui.setting;

/**
 * 设置昵称的线程类
 */
class ModifyNicknameThread extends Thread {

    final ModifyNicknameActivity activity;

    ModifyNicknameThread(ModifyNicknameActivity modifyNicknameActivity) {
        activity = modifyNicknameActivity;
    }

	@Override
	public void run() {

		try {
			// 请求更新
			int result = activity.apiClient.updateNickname(activity.nickname);
			if (result == 9) {
				// 服务端更新成功
				activity.updateHandler.obtainMessage(9, -1, -1, null).sendToTarget();
			} else {
				// 服务端更新失败
				activity.updateHandler.obtainMessage(1, -1, -1, null).sendToTarget();
			}
		} catch (Exception e) {
			// 请求更新失败
			activity.updateHandler.obtainMessage(1, -1, -1, null).sendToTarget();
			e.printStackTrace();
		}
	}
}
