/*
 * Runs the bind request off the main thread and posts the result to activity.handler. A return of
 * -2 becomes 0x1237, -1 or any exception becomes 0x1236, and 9 becomes 0x1234; any other return
 * posts nothing.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.os.Message;

class DeviceBindThread extends Thread {
	final DeviceBindActivity activity;

	DeviceBindThread(DeviceBindActivity dlg) {
		this.activity = dlg;
	}

	@Override
	public void run() {

		try{
		int ret = activity.api.bindDevice(activity.deviceId, activity.deviceCode);

		Message msg = new Message();

		switch (ret) {
		case -2:
			msg.what = 0x1237;
			break;
		case -1:
			msg.what = 0x1236;
			break;
		case 9:
			msg.what = 0x1234;
			break;
		default:
			return;
		}
		activity.handler.sendMessage(msg);
		
		}
		catch(Exception ex){
			ex.printStackTrace();
			Message msg = new Message();
			msg.what = 0x1236;
			activity.handler.sendMessage(msg);
			ex.printStackTrace();
		}
	}
}
