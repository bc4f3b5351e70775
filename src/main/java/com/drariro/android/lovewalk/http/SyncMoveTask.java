/*
 * Timer task that starts one message sync per tick, passing the service itself as the Context.
 */
package com.drariro.android.lovewalk.http;

import java.util.TimerTask;

class SyncMoveTask extends TimerTask {
	final SyncMoveMessage service;

	SyncMoveTask(SyncMoveMessage service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		service.startSync(service);
	}
}
