/*
 * Opens a Bluetooth RFCOMM connection to one device off the UI thread and tells the user if it
 * fails. doInBackground delegates to connect. connect creates a socket from the service UUID held
 * by DeviceBlueActivity, stores it on the activity, connects it and hands the connected socket to
 * an AcceptedConnectionThread. onPostExecute passes the integer result to reportResult, which
 * shows a toast for any nonzero value.
 */
package com.drariro.android.lovewalk.ui.start;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.bluetooth.output.AcceptedConnectionThread;

import java.io.IOException;

// 连接设备
public class BluetoothConnectTask extends
		AsyncTask<BluetoothDevice, Integer, Integer> {

	final DeviceBlueActivity activity;

	public BluetoothConnectTask(DeviceBlueActivity activity) {
		this.activity = activity;
	}

	/**
	 * Set in connect on the worker thread and read in reportResult on the UI thread, where it
	 * names the device in the failure toast.
	 */
	BluetoothDevice device=null;
	// 返回连接是否成功
	protected Integer connect(BluetoothDevice... params) {
		device = params[0];
		Log.d("BluetoothAuthActivity", device.toString());
		BluetoothSocket tempSocket = null;
		try {
			tempSocket = device.createRfcommSocketToServiceRecord(DeviceBlueActivity.uuid);

			Log.d("BluetoothAuthActivity", "uuid = " + DeviceBlueActivity.uuid);

		} catch (IOException e) {

			e.printStackTrace();
		}

		activity.socket = tempSocket;
		if (activity.socket != null) {
			Log.d("BluetoothAuthActivity", "btsocket:" + activity.socket.toString());
			try {
				// connect() blocks until the link is up or fails, which is why this runs from
				// doInBackground.
				activity.socket.connect(); // 客户端开始连接
				Log.d("BluetoothAuthActivity", "socket connection success");
				// 连接成功就尽快打开这个客户端线程
				new AcceptedConnectionThread(activity.socket, activity).start();
				return 0;
			} catch (Exception e) {
				Log.e("BluetoothAuthActivity", "socket connection failed");
				e.printStackTrace();
				// Any failure while connecting, such as a refusal or a timeout, yields 1, which
				// reportResult turns into a toast.
				return 1;
			}
		}
		return 0;
	};
	
	
	//连接成功与否显示不同的结果
	protected void reportResult(Integer result){  
		super.onPostExecute(result);  
		// 0 ends silently; every other value names the device in a short toast.
		switch (result) {
		case 0:
			break;
		default:
			Toast.makeText(
				activity,
				activity.getString(R.string.connectdevice)
					+ device.getName()
					+ activity.getString(R.string.connectfailed),
			Toast.LENGTH_SHORT).show();
			break;
		}
	};

	@Override
	protected Integer doInBackground(BluetoothDevice... params) {
		return connect(params);
	}
	
	@Override  
	protected void onPostExecute(Integer result) {  
		reportResult(result);
	}  

}
