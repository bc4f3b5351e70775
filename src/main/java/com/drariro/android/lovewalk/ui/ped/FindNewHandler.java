/*
 * Updates the activity's badge label from 0x1237 messages, whose obj is the unread count as a
 * string. Any other code goes straight to the base Handler.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drariro.android.lovewalk.R;

class FindNewHandler extends Handler {
	final PedFindNewActivity activity;

	FindNewHandler(PedFindNewActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// A positive count is appended in parentheses, so "5" gives the label text followed by
		// "(5)". Zero or a negative count shows the label text alone.
		case 0x1237:
			try {
				//将msg中的obj字符串变成数字
				int count = Integer.parseInt((String)msg.obj);
				// 如果数量大于0
				if (count > 0) {
					//在文本后面追加数量
					activity.badgeView.setText(new StringBuilder(String.valueOf(activity.getString(
							R.string.pedfindall))).
							append("(").append(count).append(")").toString());
				}else{
					//如果数量为0或者小于0，则只显示文本
					activity.badgeView.setText(activity.getString(R.string.pedfindall));
				}
			} catch (Exception e) {
				// A null or non-numeric obj ends here, and the label keeps its old text.
				Log.v("UpdateHandler", e.toString());
			}
			break;
		}
		super.handleMessage(msg);
	}
}
