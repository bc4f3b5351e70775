/*
 * Supplies the transport's outgoing bits one per call, driven by frameState. In IDLE it counts
 * idle bits up to limit, then takes the next queued byte, frames it and moves to PENDING. PENDING
 * and DATA defer to beginFrame and onBit, and every call flips mode between 0 and 1.
 */
package com.drariro.android.lovewalk.decoder;

import android.util.Log;

class SendStateRunner implements BitSource {

	final BitStreamDecoder machine;

	SendStateRunner(BitStreamDecoder machine) {
		this.machine = machine;
	}

	@Override
	public boolean readBit() {
		boolean bit = false;
		switch (machine.frameState) {
			case IDLE:
				if (machine.idleBitCount < machine.limit) {
					machine.idleBitCount++;
				}
				synchronized (machine) {
					if (machine.idleBitCount == machine.limit) {
						if (machine.outgoingBytes.size() > 0) {
							int data = machine.outgoingBytes.get(0);
							machine.outgoingBytes.remove(0);
							byte p = machine.parity(data);
							// Data shifted left by one bit, parity in bit 9
							machine.frameData = ((p << 9) | ((data << 1) & 0x1ff));
							machine.frameState = ChannelState.PENDING;
						} else {
							Log.v("aa", "bb");
						}
					}
				}

				bit = machine.isActive();
				break;
			case PENDING:
				bit = machine.beginFrame();
				break;
			case DATA:
				bit = machine.onBit();
				break;
			default:
				bit = false;
				break;
		}
		machine.mode = (machine.mode == 0) ? 1 : 0;
		return bit;
	}

	@Override
	public int readBitCount() {
		// Counts 50 bits per queued byte.
		return machine.outgoingBytes.size() * 50;
	}

}
