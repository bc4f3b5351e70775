/*
 * Runs on the output thread's looper and turns messages into actions: what 1 writes the message's
 * byte array through writeBytes, what 2 with arg1 0 and what 3 both quit the looper, and other
 * values are ignored.
 */
package com.drariro.android.lovewalk.bluetooth.output;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.drariro.android.lovewalk.bluetooth.format.ByteHexFormatter;

public class OutputHandler extends Handler {

	final BluetoothOutputThread outputThread;

	public OutputHandler(BluetoothOutputThread outputThread, Looper looper) {
		super(looper);
		this.outputThread = outputThread;
	}

	@Override
	public void handleMessage(Message msg) {
		Log.d("BluetothOutputThread", "output thread receive one msg");
		final int what = msg.what;
		final int arg1;

		// handleMessage runs on the looper's own thread, so Looper.myLooper() inside quitLooper
		// returns this handler's looper.
		switch (what) {
		case 1:
			// send the packet carried in the message data
			byte[] packet = msg.getData().getByteArray(null);
			Log.d("BluetothOutputThread", ByteHexFormatter.bytesToHex(packet));
			outputThread.writeBytes(packet);
			break;
		case 2:
			arg1 = msg.arg1;
			switch (arg1) {
			case 0:
				// quit request
				outputThread.quitLooper();
				break;
			default:
				break;
			}
			break;
		case 3:
			outputThread.quitLooper();
			break;
		default:
			break;

		}
	}
}
