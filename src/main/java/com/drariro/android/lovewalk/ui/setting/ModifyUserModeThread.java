/*
 * Uploads the fitness mode in userInfo[4] and, only when the call returns 9, writes the same value
 * to the local user store. The outcome goes to resultHandler as what 9 or -1, with the raw result
 * code boxed in obj.
 */
package com.drariro.android.lovewalk.ui.setting;

/**
 * 健身模式修改
 */
class ModifyUserModeThread extends Thread {

    final ModifyUserActivity activity;
    
    ModifyUserModeThread(ModifyUserActivity modifyUserActivity) {
        activity = modifyUserActivity;
    }

    @Override
    public void run() {

        int resultCode = -1;
        try {
            resultCode = activity.apiClient.updateProfileField("mode",
                    activity.userInfo[4]);
            if (resultCode == 9) {
                activity.userStore.updateUserBasicField(activity.userName, "mode", activity.userInfo[4]);
                activity.resultHandler.obtainMessage(9, -1, -1, Integer.valueOf(resultCode)).sendToTarget();
            } else {
                activity.resultHandler.obtainMessage(-1, -1, -1, Integer.valueOf(resultCode)).sendToTarget();
            }
        } catch (Exception e) {
            // 请求失败
            activity.resultHandler.obtainMessage(-1, -1, -1, Integer.valueOf(resultCode)).sendToTarget();
            e.printStackTrace();
        }
    }
}
