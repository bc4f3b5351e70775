/*
 * Handles message code 1 by dismissing the activity's progress dialog, if one exists, and then
 * calling updateAdapter. Every other code is ignored.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;

//关闭进度条并处理添加好友结果的Handler
class FriendAddDismissHandler extends Handler {
	final PedFriendAddActivity activity;
	//构造函数
	FriendAddDismissHandler(PedFriendAddActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			//如果进度条不空，则关闭
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			//处理好友添加的结果
			activity.updateAdapter();
			break;
		default:
			break;
		}
	}
}
