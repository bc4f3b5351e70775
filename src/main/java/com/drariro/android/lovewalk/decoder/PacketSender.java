/*
 * Ties a packet codec to a bit stream transport and the service. onData writes command bytes into
 * the codec and sends them. The packet writer set on the codec, ReceiveCallback, queues the
 * packets on the transport, and AckCallback counts them back down. Bytes read back go through
 * ReadCallback into the codec, whose packets reach onFrameReceived via DebugCallback, and a
 * 10-second timer closes the socket unless a byte is read first.
 */
package com.drariro.android.lovewalk.decoder;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.util.Timer;

public class PacketSender {
	private boolean sending;
	private boolean receiving;
	private final double ratio = 1.8d;

	private boolean[] channelEnabled = new boolean[] { false, false, true, true };
	private boolean[] frameFlags = new boolean[2];

	private double[] lastValues = new double[] { 0, 0, 0 };

	// Message building methods
	PacketCodec codec;
	BitStreamDecoder transport;
	MiACService service;
	/**
	 * Bytes queued but not yet acknowledged; changed only while holding this object's lock.
	 */
	int pendingBytes;
	private Timer timeoutTimer;

	private PacketWriter receiveListener = new ReceiveCallback(this);

	private PacketListener debugListener = new DebugCallback(this);

	public PacketSender(MiACService service) {
		this.service = service;
		sending = false;
		receiving = false;
		pendingBytes = 0;
		codec = new PacketCodec();
		transport = new BitStreamDecoder();
		// Field initialisers run before the constructor body, even those declared further down, so
		// none of these listeners is null here.
		transport.setCountListener(readListener);
		transport.setCompletionListener(ackListener);
		codec.setPacketListener(debugListener);
		codec.setPacketWriter(receiveListener);
	}


	void onFrameReceived(int[] buffer) {
		byte frame[] = new byte[buffer.length];
		for (int i = 0; i < frame.length; i++) {
			frame[i] = (byte) buffer[i];
		}
		Bundle bundle = new Bundle();
		String packet = HexUtils.toHex(frame);
		bundle.putByteArray("VALUE", frame);

		// Every frame, whatever its length, is posted as message 37121 with its raw bytes under
		// "VALUE".
		Message msg = new Message();
		msg.what = 37121;
		msg.setData(bundle);

		service.serviceHandler.sendMessage(msg);

		// Only 9-byte frames carry readings. Bytes 3-4, 5-6 and 7-8 form big-endian 16-bit values,
		// the last two shifted right once, and each is stored divided by 1000. E.g. 0x03,0xE8 at
		// bytes 3-4 gives 1000, stored as 1.0.
		if (buffer.length == 9) {
			synchronized (this) {
				receiving = true;
				for (int i = 0; i < 2; i++) {
					frameFlags[i] = (((buffer[0] >> i) & 1) == 1);
				}

				int[] values = new int[4];

				values[1] = ((buffer[3] & 0xff) << 8 | (buffer[4] & 0xff));
				values[2] = ((((buffer[5] & 0xff) << 8 | (buffer[6] & 0xff)) >> 1));
				values[3] = ((((buffer[7] & 0xff) << 8 | (buffer[8] & 0xff)) >> 1));

				lastValues[0] = values[1] / 1000.0;
				lastValues[1] = values[2] / 1000.0;
				lastValues[2] = values[3] / 1000.0;
			}
		}
	}

	private StartListener ackListener = new AckCallback(this);

	public void start() {
		transport.start();
	}


	/**
	 * Runs from AckCallback while rounds remain, and sends buildFrame's eight values as one
	 * packet.
	 */
	final void sendFrames() {
		Log.v("aaa6", "send1: " + sendCount);
		int[] frame1 = buildFrame();
		for (int i = 0; i < frame1.length; i++) {
			codec.writeByte(frame1[i]);
		}
		codec.sendPacket();
	}


	private int[] buildFrame() {
		int flags = 0;

		for (int i = 0; i < 4; i++) {
			if (channelEnabled[i]) {
				flags |= (1 << i);
			}
		}

		int values[] = new int[8];
		values[1] = 1;
		values[2] = 2;
		values[3] = 3;
		values[4] = 4;
		values[5] = 5;
		values[6] = 6;
		values[7] = 7;
		return values;
	}

	int sendCount;

	/**
	 * Ignored while pendingBytes is nonzero. Bytes are sign-extended, so 0xFF is written as -1.
	 */
	public void onData(byte[] bytes) {
		if (pendingBytes == 0) {
			sendCount = 1;

			int[] data = new int[bytes.length];
			for (int i = 0; i < bytes.length; i++) {
				data[i] = bytes[i];
			}
			for (int i = 0; i < data.length; i++) {
				codec.writeByte(data[i]);
			}
			codec.sendPacket();
			transport.setPriorities(0);
			this.startTimeout();
		}
	}

	private ValueListener readListener = new ReadCallback(this);

	/**
	 * Runs TimeoutTask once after 10000 ms unless cancelTimeout comes first.
	 */
	public void startTimeout() {
		timeoutTimer = new Timer();
		timeoutTimer.schedule(new TimeoutTask(this), 10000);
	}


	public void cancelTimeout() {
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
	}

	public void stop() {
		cancelTimeout();
		transport.stop();
		sending = false;

	}
}
