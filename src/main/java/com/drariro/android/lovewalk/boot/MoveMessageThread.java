/*
 * Each start runs receiver.runHourlyTasks once with whatever the context field holds, so that
 * field must be set before start.
 */
package com.drariro.android.lovewalk.boot;

import android.content.Context;

/**
 * Runs MoveMsgReceiver's periodic tasks (uploads, gift and race notices) off the main thread.
 */
class MoveMessageThread extends Thread {
	final MoveMsgReceiver receiver;
	Context context;

	MoveMessageThread(MoveMsgReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		receiver.runHourlyTasks(context);
	}
}
