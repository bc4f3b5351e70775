/*
 * Starts and runs with no behaviour of its own; onBind returns null, so a bind yields no binder.
 */
package com.drariro.android.lovewalk.boot;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The data service MainUIActivity starts once logged in. Nothing binds to or calls into it; it
 * stays started.
 */
public class LovefitDataService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
