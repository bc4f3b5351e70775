package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

/**
 * 添加好友的Handler
 */
class FriendAddHandler extends Handler {
	final PedFriendAddActivity activity;
	
	//构造函数
	FriendAddHandler(PedFriendAddActivity activity) {
		this.activity = activity;
	}

	/**
	 * 添加好友后，返回请求添加好友成功或者失败信息，进行处理
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 1 is a failed lookup and 2 carries the lookup's reply in obj; both close the progress
		// dialog first.
		case 1:
			//关闭进度条
			activity.progressDialog.dismiss();
			//显示提示信息
			Toast.makeText(activity, activity.getString(R.string.ped_friend_deal), Toast.LENGTH_SHORT).show();			
			break;
		case 2:
			//关闭进度条
			activity.progressDialog.dismiss();
			//处理查询结果
			String response = (String) msg.obj;
			activity.handleResult(response);
			break;
		default:
			break;
		}
	}
}
