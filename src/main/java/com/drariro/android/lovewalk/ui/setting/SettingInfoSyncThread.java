/*
 * Pushes the stored device type to the server in the background, using the user name and password
 * saved in preferences. The local database is updated only when the upload returns 9, and any
 * exception is only printed.
 */
package com.drariro.android.lovewalk.ui.setting;

import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.http.LoveWalkApi;

/**
 * 同步设备信息的线程类
 */
class SettingInfoSyncThread extends Thread {

    final SettingInfoActivity activity;

    SettingInfoSyncThread(final SettingInfoActivity settingInfoActivity) {
        activity = settingInfoActivity;
    }

    public void run() {
        try {
            // 获取设置信息
            int deviceType = activity.prefs.getInt("DeviceType", 1);
            String userName = activity.prefs.getString("UserName", null);
            String userPassword = activity.prefs.getString("UserPassword", null);

            // 根据信息更新远程服务器
            LoveWalkApi loveWalkApi = new LoveWalkApi(userName, userPassword);
            int code = loveWalkApi.uploadDeviceType(String.valueOf(deviceType));
            if (code == 9) {
                // 如果远程服务器更新成功，更新本地信息
                new LoveWalkDatabase().updateDeviceType(userName, deviceType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
