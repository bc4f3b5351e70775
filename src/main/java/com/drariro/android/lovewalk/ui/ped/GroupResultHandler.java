/*
 * Handles the join request's outcome on the result page. Code 1 means the request returned nothing
 * and shows a failure toast, and code 2 passes the server's reply string to handleJoinResult. Both
 * first dismiss the progress dialog, which must already be set.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

/**
 * 群组搜索结果页面的消息管理类
 */
class GroupResultHandler extends Handler {
	/**
	 * 外部类PedMyGroupResultActivity的对象引用
	 */
	final PedMyGroupResultActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity 外部类PedMyGroupResultActivity的对象引用
	 */
	GroupResultHandler(PedMyGroupResultActivity activity) {
		this.activity = activity;
	}

	/* 
	 * 消息处理方法
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				activity.progressDialog.dismiss();
				Toast.makeText(activity.getApplicationContext(),
						R.string.friend_request_failed, Toast.LENGTH_SHORT).show();
				break;
			case 2:
				activity.progressDialog.dismiss();
				activity.handleJoinResult((String) msg.obj);
				break;
		}
	}
}
