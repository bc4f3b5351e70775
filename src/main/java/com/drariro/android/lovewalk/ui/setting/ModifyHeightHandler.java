/*
 * Turns result codes from ModifyHeightThread into UI actions on the handler's thread: 9 returns
 * the height to the caller and closes the screen, while 1 and 2 show a long send-error or
 * parameter-error toast.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class ModifyHeightHandler extends Handler {

    final ModifyHeightActivity activity;

    ModifyHeightHandler(ModifyHeightActivity modifyHeightActivity) {
        activity = modifyHeightActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Codes other than 9, 1 and 2 are ignored.
        switch (message.what) {
            case 9:
                Intent intent = new Intent(activity, ModifyUserActivity.class);
                // The height goes back as the raw text the user entered, under "UserHeight" with
                // result code 12.
                intent.putExtra("UserHeight", activity.heightText);
                activity.setResult(12, intent);
                activity.finish();
                break;
            case 1:
                Toast.makeText(activity, R.string.error_send_data, Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(activity, R.string.error_param_data, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
