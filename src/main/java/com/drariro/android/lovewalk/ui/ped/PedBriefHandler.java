/*
 * Runs on the brief screen's handler and turns numeric message codes into UI updates on
 * PedBriefActivity. It shows and dismisses the shared loading dialog around network syncs, shows
 * the result toasts, and fills the activity's stepValues and stepFlags arrays from the local
 * database. Codes 4673 and 4674 each load half of the step data and set their own loaded flag. The
 * step views are refreshed only once both flags are true, so the two messages may arrive in either
 * order.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PedBriefHandler extends Handler {
	final PedBriefActivity activity;
	
	public PedBriefHandler(PedBriefActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A new database helper is made for every message, including codes that never use it.
		LoveWalkDatabase db = new LoveWalkDatabase();
		// Get today's date and yesterday's date
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String todayDate = dateFormat.format(calendar.getTime());
		// add, unlike roll, carries across month and year boundaries, so on the first day of a
		// year yesterdayDate is the last day of the previous year.
		calendar.add(Calendar.DAY_OF_YEAR, -1);
		String yesterdayDate = dateFormat.format(calendar.getTime());
		
		switch(msg.what){
		// Sent before each request; the result cases below dismiss this dialog.
		case 4664:
			// An open dialog is reused, so several 4664 messages in a row still leave one dialog,
			// and a single result message dismisses it.
			if(activity.loadingDialog == null || !activity.loadingDialog.isShowing()){
				activity.loadingDialog = ProgressDialog.show(activity, null, activity.getString(R.string.brief_loading));
			}
			break;
		case 4660:
			activity.loadTodayData();
			if(activity.loadingDialog != null){
				activity.loadingDialog.dismiss();
			}
			activity.toast = Toast.makeText(
					activity.getApplicationContext(),
					R.string.toast_join_request_ok, Toast.LENGTH_SHORT);
			activity.toast.setGravity(Gravity.CENTER, 0, 0);
			activity.toast.show();
			break;
		case 4662:
			if(activity.loadingDialog != null){
				activity.loadingDialog.dismiss();
			}
			activity.toast = Toast.makeText(
					activity.getApplicationContext(),
					R.string.toast_join_request_failed, Toast.LENGTH_SHORT);
			activity.toast.setGravity(Gravity.CENTER, 0, 0);
			activity.toast.show();
			break;
		case 4665:
			if(activity.loadingDialog != null){
				activity.loadingDialog.dismiss();
			}
			// A summary, record or date sync passes through shiftPeriod with the current viewMode
			// and 0 before its toast, whether it failed or succeeded.
			activity.shiftPeriod(activity.viewMode, 0);
			activity.showToast(activity.getString(R.string.toast_op_failed));
			break;
		case 4672:
			if(activity.loadingDialog != null){
				activity.loadingDialog.dismiss();
			}
			activity.shiftPeriod(activity.viewMode, 0);
			// obj is a Boolean only when sent by the date sync, true when the synced day is today;
			// the summary and record syncs send no obj, so they skip the reload.
			if(msg.obj != null){
				if((Boolean)msg.obj){
					activity.loadDailyData();
					activity.refreshStepViews(400, 400);
				}
			}
			activity.showToast(activity.getString(R.string.toast_op_success));
			break;
		case 4673:
			// An empty string from the database means no record for that day, so the matching flag
			// is set false.
			activity.stepValues[0] = db.getDayStepsText(activity.userName, todayDate);
			activity.stepValues[1] = db.getDayStepsText(activity.userName, yesterdayDate);
			activity.stepFlags[0] = !activity.stepValues[0].equals("");
			activity.stepFlags[1] = !activity.stepValues[1].equals("");
			activity.stepsLoaded = true;
			// stepsLoaded was just set, so this waits only on extraLoaded. Neither flag is cleared
			// here, so once both loads are done any later 4673 or 4674 refreshes at once.
			if(activity.extraLoaded && activity.stepsLoaded){
				activity.refreshStepViews(400, 400);
			}
			break;
		case 4674:
			String[] topThree = db.getTopThreeFriends(activity.userName,activity.userUid,todayDate);
			db.saveIsDown(activity.userName,0,0,todayDate,1);
			db.saveIsDown(activity.userName,1,0,todayDate,1);
			// getTopThreeFriends must return at least three non-null strings; an empty string
			// leaves its slot's flag false.
			activity.stepValues[2] = topThree[0];
			activity.stepValues[3] = topThree[1];
			activity.stepValues[4] = topThree[2];
			activity.stepFlags[2] = !topThree[0].equals("");
			activity.stepFlags[3] = !topThree[1].equals("");
			activity.stepFlags[4] = !topThree[2].equals("");
			activity.extraLoaded = true;
			if(activity.extraLoaded && activity.stepsLoaded){
				activity.refreshStepViews(400, 400);
			}
			break;
		}
		super.handleMessage(msg);
	}
	
}
