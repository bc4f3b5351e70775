/*
 * Turns the result codes that DeviceBindThread posts into UI actions on the handler's thread. Each
 * handled code first dismisses the activity's progress dialog. 0x1234 stores the user and device
 * pairing in the local database, shows a success toast and finishes. 0x1236 and 0x1237 only show
 * an error toast, so the screen stays open for another try.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;

class DeviceBindHandler extends Handler {
	final DeviceBindActivity activity;

	DeviceBindHandler(DeviceBindActivity dlg) {
		this.activity = dlg;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 0x1234: {
			activity.progressDialog.dismiss();

			LoveWalkDatabase db = new LoveWalkDatabase();
			db.saveMyDevice(activity.userName, activity.deviceId);

			db.close();

			Toast.makeText(activity, R.string.bind_band_ok, Toast.LENGTH_SHORT)
					.show();
			activity.finish();
		}
			break;
		case 0x1236: {
			activity.progressDialog.dismiss();

			Toast.makeText(activity, R.string.bind_exceptioned, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case 0x1237: {
			activity.progressDialog.dismiss();

			Toast.makeText(activity, R.string.bind_account_notexist,
					Toast.LENGTH_SHORT).show();
		}
			break;
		default:
			break;
		}
	}
}
