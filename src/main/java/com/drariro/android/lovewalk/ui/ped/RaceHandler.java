/*
 * Drives the race list page from RaceLoadThread's messages. Code 1 shows the loading dialog, code
 * 2 parses the race list and reports success, code 3 closes the dialog when no list came back, and
 * code 4 shows a failure toast.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

/**
 * 比赛列表页面的消息管理类<br>
 */
class RaceHandler extends Handler {
	/**
	 * 外部类PedRaceActivity的对象引用
	 */
	final PedRaceActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity 外部类PedRaceActivity的对象引用
	 */
	RaceHandler(PedRaceActivity activity) {
		super();
		this.activity = activity;
	}

	/*
	 * 信息处理方法
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:// 加载
				// The dialog is created only once and then reused on later loads.
				if (activity.progressDialog == null) {
					activity.progressDialog = activity.progressDlgShow(
							activity
									.getString(R.string.global_loading_title),
							activity
									.getString(R.string.common_loading_data));
				}
				activity.progressDialog.show();
				break;
			case 2:// 加载成功
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				// obj holds the non-null race list string sent by RaceLoadThread.
				activity.parseRaceList((String) msg.obj);
				Toast.makeText(activity.getApplicationContext(),
						activity.getString(R.string.raceinfo_loading_success),
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				break;
			case 4:// 加载异常
				// Code 4 shows only the toast and does not touch the progress dialog.
				Toast.makeText(activity.getApplicationContext(),
						activity.getString(R.string.deal_with_failed),
						Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
