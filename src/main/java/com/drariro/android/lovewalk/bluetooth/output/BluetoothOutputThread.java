package com.drariro.android.lovewalk.bluetooth.output;

import android.os.Looper;
import android.util.Log;

import com.drariro.android.lovewalk.bluetooth.format.ByteHexFormatter;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Thread that owns a Looper and performs stream writes for one connection; other threads post to
 * outputHandler once ready is true.
 */
public class BluetoothOutputThread extends Thread {

	/**
	 * Set only after outputHandler exists, so callers must wait for it before posting.
	 */
	public boolean ready;
	private AcceptedConnectionHandler connectionHandler;
	public OutputHandler outputHandler;
	private OutputStream outputStream;

	/**
	 * @param outputStream the connection's stream that writeBytes writes to
	 * @param connectionHandler the connection's handler, told when a write fails
	 */
	public BluetoothOutputThread(OutputStream outputStream, AcceptedConnectionHandler connectionHandler) {
		this.outputStream = outputStream;
		this.connectionHandler = connectionHandler;
	}

	private void requestQuit() {
		// what 2 / arg1 0: output failed, ask the connection handler to quit
		connectionHandler.obtainMessage(2, 0, 0).sendToTarget();
	}

	protected void quitLooper() {
		Looper looper = Looper.myLooper();
		looper.quit();
	}

	/**
	 * On a write failure the connection handler is told first, then this thread's looper stops, so
	 * later messages are not processed.
	 */
	public void writeBytes(byte[] buffer) {
		try {
			String hexString = ByteHexFormatter.bytesToHex(buffer);
			Log.v("BluetothOutputThread", "send full:" + hexString);
			outputStream.write(buffer);
			Log.d("BluetothOutputThread", "Send packet successfull");
			Log.d("BluetothOutputThread",
					"Packet: " + ByteHexFormatter.bytesToHex(buffer));
		} catch (IOException e) {
			e.printStackTrace();
			// Communicate with the parent status of IOException gen by
			// OutputStream.write
			requestQuit();
			// Quit itself
			quitLooper();
			Log.e("BluetothOutputThread", "Send packet fail");
		}
	}

	@Override
	public void run() {
		// Looper.prepare throws if the thread already has a looper, hence the check.
		if (Looper.myLooper() == null) {
			Log.d("BluetothOutputThread", "Thread has no looper, create one");
			Looper.prepare();
		} else {
			Log.d("BluetothOutputThread", "Thread already has one looper");
		}
		Log.d("BluetothOutputThread", "thread id :" + getId());
		outputHandler = new OutputHandler(this, Looper.myLooper());
		Log.d("BluetothOutputThread", "handler :" + outputHandler.toString());
		ready = true;
		// Blocks here dispatching messages until quitLooper is called.
		Looper.loop();
	}
}
