/*
 * Runs on the Timer's thread and closes the service socket while holding the owner's lock.
 */
package com.drariro.android.lovewalk.decoder;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {

	final PacketSender owner;

	TimeoutTask(PacketSender owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		synchronized (owner) {
			owner.service.closeSocket();

		}
	}
}
