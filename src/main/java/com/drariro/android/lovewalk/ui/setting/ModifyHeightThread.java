/*
 * Validates and uploads the height text from ModifyHeightActivity off the UI thread. The text must
 * parse to a float in (0, 300]; an empty string counts as 0, and any parse or range failure posts
 * code 2 to saveHandler. A valid value is sent to the profile API as the original string. Only a
 * result of 9 updates the local user record and posts 9; any other result or an exception posts 1.
 */
package com.drariro.android.lovewalk.ui.setting;

class ModifyHeightThread extends Thread {

    final ModifyHeightActivity activity;

    ModifyHeightThread(ModifyHeightActivity modifyHeightActivity) {
        activity = modifyHeightActivity;
    }

    @Override
    public void run() {
        try {
			float f;
			if (activity.heightText.equals("")) {
				f = 0.0f;
			} else {
				f = Float.parseFloat(activity.heightText);
			}
			// For example "170.5" and "300" pass, while "0", "-5" and "300.1" fail.
			if (f > 300 || f <= 0) {
				activity.saveHandler.obtainMessage(2, -1, -1, null).sendToTarget();
				return;
			}
		} catch (Exception e1) {
			activity.saveHandler.obtainMessage(2, -1, -1, null).sendToTarget();
			return;
		}
        try {
            // 更新远程服务器
            int result = activity.apiClient.updateProfileField("height",
                    activity.heightText);
            if (result == 9) {
            	// 更新用户信息
                activity.userDataManager.updateUserBasicField(activity.localUserName, "height",  activity.heightText);
                activity.saveHandler.obtainMessage(9, -1, -1, null).sendToTarget();
            } else {
            	// 请求服务器失败
                activity.saveHandler.obtainMessage(1, -1, -1, null).sendToTarget();
            }
        } catch (Exception e) {
        	// 请求服务器失败
            activity.saveHandler.obtainMessage(1, -1, -1, null).sendToTarget();
            e.printStackTrace();
        }
    }
}
