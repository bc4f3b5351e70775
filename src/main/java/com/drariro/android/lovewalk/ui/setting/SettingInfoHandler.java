/*
 * Drives the update-check UI from message codes. Code 1 creates the progress dialog once and shows
 * it, reusing it on later checks. Codes 2, 3 and 4 dismiss the dialog if it exists and then show
 * the update dialog, a check-error toast or a latest-version toast. Other codes are ignored.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class SettingInfoHandler extends Handler {

    final SettingInfoActivity activity;

    SettingInfoHandler(final SettingInfoActivity settingInfoActivity) {
        activity = settingInfoActivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
        default:
            return;

        // 检查是否存在新版本，提示用户，跳转
        case 2:
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            // An exception from showUpdateDialog is only logged at verbose level, so the user sees
            // nothing after the progress dialog closes.
            try {
                activity.showUpdateDialog();
            } catch (Exception e) {
                Log.v("UpdateHandler", e.toString());
            }
            return;

        // 已是最新版本
        case 4:
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            Toast.makeText(activity.getApplicationContext(),
                    activity.getString(R.string.version_is_latest), Toast.LENGTH_SHORT).show();
            return;

        case 1:
            // Once created, the dialog stays in activity.progressDialog, so the null checks in the
            // other cases skip dismissal only when no check has run yet.
            if (activity.progressDialog == null) {
                activity.progressDialog = activity.showProgress(
                        activity.getString(R.string.checkingupdate),
                        activity.getString(R.string.pleasewait));
            }
            activity.progressDialog.show();
            return;

        // 请求失败
        case 3:
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            Toast.makeText(activity.getApplicationContext(),
                    activity.getString(R.string.version_check_error), Toast.LENGTH_SHORT).show();
            return;

        }

    }
}
