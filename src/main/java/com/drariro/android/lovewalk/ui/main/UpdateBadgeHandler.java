/*
 * Shows a count as a badge on the activity's tabImage when it receives what-code 4663 with the
 * count as a String in obj.
 */
package com.drariro.android.lovewalk.ui.main;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.readystatesoftware.viewbadger.BadgeView;

class UpdateBadgeHandler extends Handler {
	final MainUIActivity activity;

	UpdateBadgeHandler(MainUIActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4663:
			try {
				if (activity.badgeView == null) {
					activity.badgeView = new BadgeView(activity,
							activity.tabImage);
					// On first use the badge is created, but it is shown only for a count above
					// zero, so zero leaves it hidden.
					int num = Integer.parseInt((String) msg.obj);
					if (num > 0) {
						activity.badgeView.setText((String) msg.obj);
						activity.badgeView.setClickable(false);
						activity.badgeView.show();
					}
				} else {
					String numString = (String) msg.obj;
					int num = Integer.parseInt(numString);
					// Later messages hide the badge at zero and otherwise update and show it. A
					// non-numeric or null string throws, and the exception is only logged.
					if (num == 0) {
						if (activity.badgeView != null) {
							activity.badgeView.hide();
						}
					} else {
						if (activity.badgeView != null) {
							activity.badgeView.setText(numString);
							activity.badgeView.show();
						}
					}
				}
			} catch (Exception e) {
				Log.v("UpdateHandler", e.toString());
			}
			break;
		}
		super.handleMessage(msg);
	}
}
