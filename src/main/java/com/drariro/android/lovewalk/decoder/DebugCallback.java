/*
 * Prints each decoded packet as space-separated hex on one line, then passes it to
 * onFrameReceived.
 */
package com.drariro.android.lovewalk.decoder;

class DebugCallback implements PacketListener {

	final PacketSender owner;

	DebugCallback(PacketSender owner) {
		this.owner = owner;
	}

	@Override
	public void onPacket(int[] buffer) {
		for (int i = 0; i < buffer.length; i++) {
			System.out.print(Integer.toHexString(buffer[i]) + " ");
		}
		System.out.println();
		owner.onFrameReceived(buffer);
	}
}
