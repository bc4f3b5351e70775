/*
 * Handles the result codes posted by ModifyNicknameThread. Local state is written only after the
 * server accepts the nickname. Code 9 stores it in preferences, returns it to the caller with
 * result code 14 and closes the screen; codes 1 and 2 only show a toast.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

/**
 * 昵称设置页的消息更新类
 */
class ModifyNicknameHandler extends Handler {

    final ModifyNicknameActivity activity;

    ModifyNicknameHandler(ModifyNicknameActivity modifyNicknameActivity) {
        activity = modifyNicknameActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {

		case 9:
			// 请求服务器成功后，执行本地操作
			SharedPreferences.Editor mEditor = activity.prefs.edit();
			mEditor.putString("UserNickname", activity.nickname);
			// commit writes synchronously, so the stored nickname is in place before the activity
			// finishes.
			mEditor.commit();
			
            Intent mIntent = new Intent(activity, ModifyUserActivity.class);
            mIntent.putExtra("UserNickname", activity.nickname);
            activity.setResult(14, mIntent);
            activity.finish();
			break;
		case 1:
			// 请求服务器失败
			Toast.makeText(activity, R.string.error_send_data, Toast.LENGTH_LONG).show();
			break;
		case 2:
			// 请求参数错误
			Toast.makeText(activity, R.string.error_param_data, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
