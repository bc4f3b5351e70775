/*
 * Background service that, when a user name and password are saved in shared preferences, runs a
 * message sync 2 seconds after creation and then every 10 minutes until destroyed. It offers no
 * binding interface.
 */
package com.drariro.android.lovewalk.http;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;

public class SyncMoveMessage extends Service {
	private SharedPreferences preferences;
	private String userName;
	private String userPassword;
	private Timer timer;

	@Override
	public void onCreate() {
		Log.i("SyncMoveMessageService", "onCreate");
		super.onCreate();

		// MODE_MULTI_PROCESS reloads the preferences file on this call, so values written by
		// another process are seen.
		preferences = this.getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_MULTI_PROCESS);
		userName = preferences.getString("UserName", null);
		userPassword = preferences.getString("UserPassword", null);
		// The non-short-circuit & evaluates both checks but gives the same result as &&; without
		// both credentials no timer is created and the service stays idle.
		if (userName != null & userPassword != null) {
			this.timer = new Timer();
			// Timer.schedule with a period uses fixed-delay repetition, so a slow run pushes later
			// runs back.
			this.timer.schedule(new SyncMoveTask(this), 2000, 10 * 60 * 1000);
		}
	}

	@Override
	public void onStart(Intent startIntent, int startId) {
		Log.i("SyncMoveMessageService", "onStart");
		super.onStart(startIntent, startId);
	}

	@Override
	public int onStartCommand(Intent startIntent, int type, int id) {
		Log.i("SyncMoveMessageService", "onStartCommand");
		// START_STICKY asks the system to recreate the service after it is killed, which reruns
		// onCreate and reschedules the timer.
		return START_STICKY;
	}

	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onDestroy() {
		Log.i("SyncMoveMessageService", "onDestroy");
		// Cancelling stops further ticks; a sync thread already started keeps running to its end.
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
		super.onDestroy();
	}

	/**
	 * Each call starts a new thread with the Context constructor, so results surface as
	 * notifications.
	 */
	final void startSync(Context context) {
		new MessageSyncThread(userName, userPassword, context).start();
	}

}
