/*
 * Shows the outcome of a scanned-friend request as a short toast: code 1 gives the failure string
 * and code 3 the success string, matching the codes PedScanFriendCheckThread posts; other codes
 * are ignored.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class PedScanFriendHandler extends Handler {

	PedScanFriendActivity act;

	PedScanFriendHandler(PedScanFriendActivity activity) {
		this.act = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String addFailed = act.getResources().getString(
					R.string.ped_config_scan_fail);
			Toast.makeText(act, addFailed, Toast.LENGTH_SHORT).show();
			break;
		case 3:
			String addSuccess = act.getResources().getString(
					R.string.ped_config_scan_success);
			Toast.makeText(act, addSuccess, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

}
