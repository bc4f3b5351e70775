/*
 * Background thread that builds a LoveWalkApi from the activity's static userName and
 * userPassword. It calls syncSteps with tomorrow's date, formatted by the activity's dayFormat. A
 * result of 0 posts message 4673 to uiHandler; any other result or exception is only logged, so
 * the UI gets no message.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Message;
import android.util.Log;

import com.drariro.android.lovewalk.http.LoveWalkApi;

import java.util.Calendar;

/**
 * 获取月数据的线程
 * 
 * 
 */
class MonthDataThread extends Thread {
	final PedBriefActivity activity;

	MonthDataThread(PedBriefActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Log.v("PedBriefActivity", "begin:GetHttpUserMonthData");
		LoveWalkApi api = new LoveWalkApi(PedBriefActivity.userName, PedBriefActivity.userPassword);
		Calendar cal = Calendar.getInstance();
		// Syncs from tomorrow's date.
		cal.add(Calendar.DAY_OF_YEAR, 1);
		// Calendar.add rolls the date over month and year ends, so running this on the last day of
		// a month yields the first day of the next month.
		String tomorrow = activity.dayFormat.format(cal.getTime());

		try {
			int syncResult = api.syncSteps(tomorrow);
			if (0 == syncResult) {
				Message msg = new Message();
				msg.what = 4673;
				activity.uiHandler.sendMessage(msg);

				Log.v("PedBriefActivity", "GetHttpUserMonthData:is 0");
			} else {
				Log.v("PedBriefActivity", "GetHttpUserMonthData:is not 0");
			}

		} catch (Exception ex) {
			Log.v("PedBriefActivity", "GetHttpUserMonthData:" + ex.getMessage());
		}

	}
}
