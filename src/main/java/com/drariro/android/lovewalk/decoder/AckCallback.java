/*
 * Each onReady takes one off pendingBytes, which ReceiveCallback raises by each packet's length.
 * At zero a round ends, and after the last round priorities return to 1 and message 37120 is
 * posted; otherwise more frames go out.
 */
package com.drariro.android.lovewalk.decoder;

import android.os.Message;

class AckCallback implements StartListener {

	final PacketSender owner;

	AckCallback(PacketSender owner) {
		this.owner = owner;
	}

	@Override
	public void onReady() {
		synchronized (owner) {
			owner.pendingBytes--;
			if (owner.pendingBytes == 0) {
				owner.sendCount -= 1;
				if (owner.sendCount == 0) {
					owner.transport.setPriorities(1);
					Message msg = new Message();
					msg.what = 37120;

					owner.service.serviceHandler.sendMessage(msg);

				} else {
					// Send another set of frames
					owner.sendFrames();
				}
			}
		}
	}
}
