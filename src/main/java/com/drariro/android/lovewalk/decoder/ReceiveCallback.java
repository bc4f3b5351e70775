/*
 * Adds the packet's length to pendingBytes under the owner's lock, then queues its bytes on the
 * transport in order.
 */
package com.drariro.android.lovewalk.decoder;

class ReceiveCallback implements PacketWriter {

	final PacketSender owner;

	ReceiveCallback(PacketSender owner) {
		this.owner = owner;
	}

	@Override
	public void writePacket(int[] packet) {
		synchronized (owner) {
			owner.pendingBytes += packet.length;
		}
		for (int i = 0; i < packet.length; i++) {
			owner.transport.queueByte(packet[i]);
		}
	}
}
