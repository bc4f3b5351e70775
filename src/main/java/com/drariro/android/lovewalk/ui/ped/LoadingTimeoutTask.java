/*
 * Timer task that, when run, broadcasts the LoadingActivityBLE.FINISH action, which
 * LoadingReceiver handles by closing the loading activity.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.Intent;

import java.util.TimerTask;

/**
 * 载入超时处理
 *
 */
class LoadingTimeoutTask extends TimerTask {

	final LoadingBLEActivity activity;

	LoadingTimeoutTask(LoadingBLEActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent("LoadingActivityBLE.FINISH");
		this.activity.sendBroadcast(intent);
	}

}
