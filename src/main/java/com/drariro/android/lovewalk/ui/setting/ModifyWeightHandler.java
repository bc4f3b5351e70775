/*
 * Turns results from ModifyWeightThread into UI actions: 9 returns the weight text under
 * "UserWeight" with result code 13 and closes the screen. Codes 1 and 2 show a send-error or
 * parameter-error toast, and other codes are ignored.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class ModifyWeightHandler extends Handler {

    final ModifyWeightActivity activity;
    
    ModifyWeightHandler(ModifyWeightActivity modifyWeightActivity) {
        activity = modifyWeightActivity;
    }

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 9:
				Intent intent = new Intent(activity, ModifyUserActivity.class);
				intent.putExtra("UserWeight", activity.weight);
				activity.setResult(13, intent);
				activity.finish();
				break;
			case 1:
				Toast.makeText(activity, R.string.error_send_data,
						Toast.LENGTH_LONG).show();
				break;
			case 2:
				Toast.makeText(activity, R.string.error_param_data,
						Toast.LENGTH_LONG).show();
				break;
		}
	}
}
