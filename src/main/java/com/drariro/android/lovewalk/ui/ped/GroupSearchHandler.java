/*
 * Delivers the group search outcome on the handler's thread. Code 1 is a failed search and shows a
 * toast, and code 2 hands the reply string to handleSearchResult.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

/**
 * 本类为群组搜索页面的消息管理类
 */
class GroupSearchHandler extends Handler {
	/**
	 * 外部类PedMyGroupSearchActivity对象引用
	 */
	final PedMyGroupSearchActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity 外部类PedMyGroupSearchActivity对象引用
	 */
	GroupSearchHandler(PedMyGroupSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// The dialog is dismissed and the toast shown only when a progress dialog exists.
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
					Toast.makeText(activity.getApplicationContext(),
							activity.getString(R.string.deal_with_failed),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				// Message 2 is sent only for a non-null reply from GroupSearchThread.
				activity.progressDialog.dismiss();
				activity.handleSearchResult((String) msg.obj);
				break;
		}
	}
}
