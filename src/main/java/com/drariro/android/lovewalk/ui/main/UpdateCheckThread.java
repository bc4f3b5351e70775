/*
 * Off the main thread, creates a LoveWalkApi with the activity's stored user name and password and
 * fetches reward links. When the first link is non-empty, it shows a reward notification pointing
 * at that link.
 */
package com.drariro.android.lovewalk.ui.main;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.http.LoveWalkApi;

class UpdateCheckThread extends Thread {
	final MainUIActivity activity;

	UpdateCheckThread(MainUIActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		try {
			LoveWalkApi api = new LoveWalkApi(this.activity.userName,
					this.activity.userPassword);
			// get url and message
			String links[] = api.fetchReward();
			if (links != null && !(links[0].equals(""))) {
				String url = links[0];
				// The same reward string is passed for both text arguments.
				String message = this.activity.getString(R.string.reward);
				activity.showRewardNotification(message, message, url,
						this.activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
