/*
 * Ends the refresh on the club detail list. Codes 4663 and 4664 both stop it and show the failure
 * toast. Code 4660 stamps the current time, saves download flag (0, 1) and reloads the rank data
 * for the current category.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;

import com.drariro.android.lovewalk.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class PedClubDetailHandler extends Handler {
	final PedClubDetailActivity activity;

	PedClubDetailHandler(PedClubDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4663:
			activity.list.stopRefresh();
			activity.showToast(activity.getString(R.string.toast_op_failed));
			break;
		case 4660:
			activity.calendar = Calendar.getInstance();
			activity.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// One timestamp string, with seconds, goes to both labelText and the list's refresh
			// time.
			String curTime = activity.dateFormat.format(activity.calendar.getTime());
			activity.labelText.setText(curTime);
			activity.saveDownloadFlag(0, 1);
			activity.list.stopRefresh();
			activity.list.setRefreshTime(curTime);
			activity.loadRankData(activity.category);
			break;
		case 4664:
			activity.list.stopRefresh();
			activity.showToast(activity.getString(R.string.toast_op_failed));
			break;
		}
	}
}
