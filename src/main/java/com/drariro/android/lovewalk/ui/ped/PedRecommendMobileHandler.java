/*
 * On code 1 from the contacts loader, closes the loading dialog if there is one and asks the
 * activity to show the filled friend list; other codes are ignored.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;

class PedRecommendMobileHandler extends Handler {

	PedRecommendMobileActivity activity;

	PedRecommendMobileHandler(PedRecommendMobileActivity act) {
		this.activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			activity.showFriendList();
			break;
		default:
			break;
		}
	}
}
