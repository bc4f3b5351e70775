/*
 * Receives the bind outcome on the thread that created it, which is the UI thread where the click
 * listener runs, and updates the screen. Each listed code dismisses the progress dialog and shows
 * a toast. Only success also records the binding in LoveWalkDatabase and moves on to
 * InitUserActivity. A code not listed leaves the dialog showing.
 */
package com.drariro.android.lovewalk.ui.start;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;

class BindResultHandler extends Handler {

    final DeviceBindingActivity activity;

    BindResultHandler(final DeviceBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        Intent intent = null;
        LoveWalkDatabase dbhelper = null;
        switch (msg.what) {
        case 4660:
            // 服务器端绑定,绑定成功
            activity.progressDialog.dismiss();
            Toast.makeText(activity,
                    R.string.progress_dialog_bind_success, Toast.LENGTH_SHORT)
                    .show();
            // 添加设备绑定信息
            dbhelper = new LoveWalkDatabase();

            // The stored pair is the activity's userId and the deviceId read from the form when
            // Bind was pressed.
            dbhelper.saveMyDevice(activity.userId, activity.deviceId);
            dbhelper.close();
            // 离开该页面
            intent = new Intent();
            intent.setClass(activity, InitUserActivity.class);
            activity.startActivity(intent);
            // finish ends this screen, so Back from InitUserActivity does not return to it.
            activity.finish();
            break;
        case 4663:
            // 服务器端绑定,绑定失败
            activity.progressDialog.dismiss();
            Toast.makeText(activity,
                    R.string.progress_dialog_bind_is_fail,
                    Toast.LENGTH_SHORT).show();

            // On failure the activity stays open, so the user can press Bind again.
            break;
        case 4662:
            // 网络失败
            activity.progressDialog.dismiss();
            Toast.makeText(activity,
                    R.string.progress_dialog_bind_neterror,
                    Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
