/*
 * Background worker that runs one network sync chosen by mode and reports the outcome to
 * activity.uiHandler as message codes handled by PedBriefHandler. mode, fromDate and toDate must
 * be set before start(), because run() reads them on the new thread. A zero result from the API
 * counts as success. Modes 0 and 3 first post 4664 to raise the loading dialog, while modes 1 and
 * 2 post only their result.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Message;

import com.drariro.android.lovewalk.http.LoveWalkApi;

import java.util.Calendar;

class PedBriefRequestThread extends Thread {
	final PedBriefActivity activity;
	public int mode = 0;
	public String fromDate = "";
	public String toDate = "";
	
	PedBriefRequestThread(PedBriefActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Fetches history for today only, with todayString as both bounds. It posts 4660 on success,
	 * and 4662 on a non-zero result or on any exception.
	 */
	private void syncTodaySteps() {
		Message msg = new Message();
		msg.what = 4664;
		activity.uiHandler.sendMessage(msg);
		LoveWalkApi api = null;
		try {
			// Initialize LoveWalkApi
			api = new LoveWalkApi(PedBriefActivity.userName, PedBriefActivity.userPassword);
			// Synchronize step information
			int syncResult = api.fetchStepHistory(activity.todayString, activity.todayString);
			// Refresh the UI views
			msg = new Message();
			msg.what = syncResult == 0 ? 4660 : 4662;
			activity.uiHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			msg = new Message();
			msg.what = 4662;
			activity.uiHandler.sendMessage(msg);
		}
		// This runs after the try/catch whenever the constructor succeeded, so the API object is
		// released even after a failed fetch.
		if (api != null)
			api.release();
	}
	
	private void syncStepSummary() {
		LoveWalkApi api = new LoveWalkApi(activity.userName,
				activity.userPassword);
		int syncResult = api.fetchStepSummary(fromDate,toDate);
		if (syncResult == 0) {
			// Ok
			Message msg = new Message();
			msg.what = 4672;
			activity.uiHandler.sendMessage(msg);
		} else {
			// Error
			Message msg = new Message();
			msg.what = 4665;
			activity.uiHandler.sendMessage(msg);
		}
		api.release();
	}
	
	private void syncStepRecords() {
		LoveWalkApi api = new LoveWalkApi(activity.userName,
				activity.userPassword);
		int syncResult = api.syncSteps(toDate);
		if (syncResult == 0) {
			// Ok
			Message msg = new Message();
			msg.what = 4672;
			activity.uiHandler.sendMessage(msg);
		} else {
			// Error
			Message msg = new Message();
			msg.what = 4665;
			activity.uiHandler.sendMessage(msg);
		}
		api.release();
	}
	
	private void syncStepsByDate() {
		Message msg = new Message();
		msg.what = 4664;
		activity.uiHandler.sendMessage(msg);
		LoveWalkApi api = new LoveWalkApi(activity.userName,
				activity.userPassword);
		// The same dayCalendar day is formatted for both bounds, so a single day is fetched.
		int syncResult = api.fetchStepHistory(activity.dayFormat.format(activity.dayCalendar.getTime()), 
											activity.dayFormat.format(activity.dayCalendar.getTime()));
		if (syncResult == 0) {
			// Ok
			msg = new Message();
			msg.what = 4672;
			// Comparing formatted day strings rather than Calendar objects ignores the time of
			// day, so any moment of today matches.
			if(activity.dayFormat.format(activity.dayCalendar.getTime()).equals
					(activity.dayFormat.format(Calendar.getInstance().getTime()))){
				msg.obj = true; // The synced day is today
			}else{
				msg.obj = false; // The synced day is an earlier day
			}
			activity.uiHandler.sendMessage(msg);
		} else {
			// Error
			msg = new Message();
			msg.what = 4665;
			activity.uiHandler.sendMessage(msg);
		}
		api.release();
	}
	
	@Override
	public void run() {
		super.run();
		// Modes other than 0 to 3 do nothing and post no message.
		switch (mode) {
		case 0:
			syncTodaySteps();
			break;
		case 1:
			syncStepSummary();
			break;
		case 2:
			syncStepRecords();
			break;
		case 3:
			syncStepsByDate();
			break;
		}
	}
}
