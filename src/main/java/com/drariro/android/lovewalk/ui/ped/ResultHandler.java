/*
 * Reports friend-request results on the handler's thread. what 1 dismisses the progress dialog and
 * toasts a failure. what 2 dismisses it and passes the string in obj to handleAddResult.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class ResultHandler extends Handler {

    final PedFriendResultActivity activity;

    ResultHandler(PedFriendResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String content;

        switch (msg.what) {
            case 1:
                // progressDialog must have been set before the request began, as
                // ResultItemClickListener does.
                activity.progressDialog.dismiss();
                Toast.makeText(activity.getApplicationContext(), R.string.friend_request_failed, Toast.LENGTH_SHORT)
                        .show();
                break;

            case 2:
                // 更新页面
                activity.progressDialog.dismiss();
                content = (String) msg.obj;
                activity.handleAddResult(content);
                break;

            default:
                break;
        }
    }

}
