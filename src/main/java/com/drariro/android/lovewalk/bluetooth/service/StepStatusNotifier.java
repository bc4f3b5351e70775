/*
 * Observes a step counter and, on each change, copies the totals into StepService's notified
 * fields and runs publishStatus. publishStatus refreshes the status-bar notification and saves the
 * date plus the daily and 5-minute counters' steps and calories to shared preferences. When the
 * device type is 3 and an isLogin value exists, it records the notified values through
 * stepUploader. It also forwards them to stepSaver when one is set, and broadcasts the new step
 * and calorie counts.
 */
package com.drariro.android.lovewalk.bluetooth.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

class StepStatusNotifier implements StepObserver{
	final StepService service;
	
	StepStatusNotifier(StepService service) {
		this.service = service;
	}
    /**
     * Start to report step counter status.
     */
    public void publishStatus() {
        CharSequence text = service.getText(R.string.app_name);
        Notification notification = new Notification(R.drawable.tab_home, text,
                System.currentTimeMillis());
        // Tapping the notification opens MainUIActivity.
        Intent intent = new Intent(service, MainUIActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(service, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        
        String textSteps = service.getText(R.string.new_activity_policy_step_counter_text).toString();
        // The text is the localized label followed by the raw notified step count.
        textSteps += service.notifiedSteps;
        notification.setLatestEventInfo(service, text, textSteps, contentIntent);

        // The id R.string.app_name is reused on each call, so the posted notification is replaced
        // rather than added again.
        service.notificationManager.notify(R.string.app_name, notification);

        // record to shared preferences
        Date date = new Date();
        // These values come from stepCounterToday and stepCounter5m rather than the observed
        // arguments, so they reflect those counters at this moment.
        int stps = service.stepCounterToday.getSteps();
        int stps5m = service.stepCounter5m.getSteps();
        int cal = service.stepCounterToday.getCalories();
        int cal5m = service.stepCounter5m.getCalories();
        SharedPreferences settings = service.getSharedPreferences("com.drariro.android.lovewalk_preferences"
        		,  Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("steps_savetime", new SimpleDateFormat("yyyy-MM-dd").format(date));
        editor.putInt("steps_today", stps);
        editor.putInt("steps_5m", stps5m);
        editor.putInt("cal_today", cal);
        editor.putInt("cal_5m", cal5m);
        // commit writes synchronously before DeviceType and isLogin are read back from the same
        // preferences.
        editor.commit();

        // upload
        int deviceType = settings.getInt("DeviceType", 1);
        String userLoggedIn = settings.getString("isLogin", null);
        LoveWalkDatabase.currentUser = settings.getString("UserName", null);
        // Upload needs device type 3 and a stored isLogin. The value "yes" selects recordExercise,
        // and any other value selects recordWalk. currentUser is set from UserName even when
        // nothing is uploaded.
        if ((deviceType == 3) && (userLoggedIn != null)) {
        	if (userLoggedIn.equals("yes")) {
            	service.stepUploader.recordExercise(date, service.notifiedSteps, service.notifiedCalories, service.notifiedDistance);
            } else {
            	service.stepUploader.recordWalk(date, service.notifiedSteps, service.notifiedCalories, service.notifiedDistance);
            }
        }
        
        

        // save
        if (null != service.stepSaver) {
        	service.stepSaver.onStepsChanged(service.notifiedSteps, service.notifiedCalories, service.notifiedDistance);
        }
        
        
        // broadcast the step change
        Intent intent2 = new Intent("com.drariro.android.lovewalk.stepchanged");
        Bundle bundle = new Bundle();
        bundle.putInt("steps", service.notifiedSteps);
        bundle.putInt("cal", service.notifiedCalories);
        intent2.putExtras(bundle);
        service.sendBroadcast(intent2);
    }

	@Override
	public void onStepsChanged(int steps, int calories, int distance) {
		// The fields are written first because publishStatus reads them for the notification,
		// upload, saver and broadcast.
		service.notifiedSteps = steps;
		service.notifiedCalories = calories;
		service.notifiedDistance = distance;
		publishStatus();
	}
}
