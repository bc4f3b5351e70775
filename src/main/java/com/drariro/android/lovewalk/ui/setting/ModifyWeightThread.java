/*
 * Validates and uploads the weight text off the UI thread. The text must parse to a float in (0,
 * 1000], otherwise code 2 is posted. A valid value is sent as the original string. Only a result
 * of 9 updates the local user store and posts 9; any other result or an exception posts 1.
 */
package com.drariro.android.lovewalk.ui.setting;

class ModifyWeightThread extends Thread {

    final ModifyWeightActivity activity;
    
	ModifyWeightThread(ModifyWeightActivity modifyWeightActivity) {
	    activity = modifyWeightActivity;
	}

	@Override
	public void run() {
		try {
			float f;
			if (activity.weight.equals("")) {
				f = 0.0f;
			} else {
				f = Float.parseFloat(activity.weight);
			}
			// For example "72" and "1000" pass, while "1000.5", "-3" and an empty string, read as
			// 0, fail.
			if (f > 1000 || f <= 0) {
				activity.resultHandler.obtainMessage(2, -1, -1, null).sendToTarget();
				return;
			}
		} catch (Exception e1) {
			activity.resultHandler.obtainMessage(2, -1, -1, null).sendToTarget();
			return;
		}
		try {
			// 更新远程服务器
			int result = activity.apiClient.updateProfileField("weight", activity.weight);
			if (result == 9) {
				// 更新服务器成功后，更新本地数据库信息
                activity.userStore.updateUserBasicField(activity.localUserName, "weight",  activity.weight);
                activity.resultHandler.obtainMessage(9, -1, -1, null).sendToTarget();
            } else {
                // 请求服务器失败
                activity.resultHandler.obtainMessage(1, -1, -1, null).sendToTarget();
            }
		} catch (Exception e) {
			// 请求服务器失败
			activity.resultHandler.obtainMessage(1, -1, -1, null).sendToTarget();
			e.printStackTrace();
		}
	}
}
