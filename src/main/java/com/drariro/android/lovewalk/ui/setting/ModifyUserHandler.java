/*
 * Shows the results of avatar work on the user screen. Code 2 carries the uploaded Bitmap in obj
 * and places it in avatarView. Codes 3, 4 and 5 show a server, storage or network error, and -1
 * shows the general avatar error. Codes 2 to 5 make the avatar row clickable again, undoing the
 * lock UploadAvatarThread sets when an upload starts; -1 leaves the row as it is.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

/**
 * the handler of modify user page
 *
 */
class ModifyUserHandler extends Handler {

    final ModifyUserActivity activity;
    
    ModifyUserHandler(ModifyUserActivity modifyUserActivity) {
        activity = modifyUserActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case -1:
            Toast toast = Toast.makeText(activity, R.string.setting_avatar_errormsg,
                    Toast.LENGTH_LONG);
            // Every toast here is centred with zero offsets rather than shown at the default
            // position.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            break;
        case 2:
            // 设置头像
            activity.avatarRow.setClickable(true);
            // The cast needs obj to be a Bitmap; UploadAvatarThread sends the same bitmap it
            // uploaded.
            activity.avatarView.setImageBitmap((Bitmap) message.obj);
            Toast toast1 = Toast.makeText(activity, R.string.avatar_change_successfully,
                    Toast.LENGTH_LONG);
            toast1.setGravity(Gravity.CENTER, 0, 0);
            toast1.show();
            break;
        case 3:
            // 设置头像错误
            activity.avatarRow.setClickable(true);
            Toast toast3 = Toast.makeText(activity, R.string.setting_avatar_servererror,
                    Toast.LENGTH_LONG);
            toast3.setGravity(Gravity.CENTER, 0, 0);
            toast3.show();
            break;
        case 4:
            activity.avatarRow.setClickable(true);
            Toast toast4 = Toast.makeText(activity, R.string.setting_avatar_nosdcard,
                    Toast.LENGTH_LONG);
            toast4.setGravity(Gravity.CENTER, 0, 0);
            toast4.show();
            break;
        case 5:
            activity.avatarRow.setClickable(true);
            Toast toast5 = Toast.makeText(activity, R.string.unavailable_network,
                    Toast.LENGTH_LONG);
            toast5.setGravity(Gravity.CENTER, 0, 0);
            toast5.show();
            break;
        }
    }
}
