/*
 * Sends a befriend request for the given sender id off the UI thread with the activity's
 * credentials and posts the result to its handler.
 */
package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

class PedMessageFriendQueryThread extends Thread {
	final PedMessageFriendActivity activity;
	private final String fromId;
	
	PedMessageFriendQueryThread(PedMessageFriendActivity activity, String fromId) {
		this.activity = activity;
		this.fromId = fromId;
	}

	@Override
	public void run() {
		LoveWalkApi api = new LoveWalkApi(activity.userName, activity.userPassword);
		String response = api.befriend(fromId);
		// A non-null response goes out as what 2, with the string as obj; a null response goes out
		// as what 1.
		if ( response != null ) {
			activity.handler.obtainMessage( 2 , -1, -1, response).sendToTarget();
		}else{
			activity.handler.obtainMessage( 1 , -1, -1, response).sendToTarget();
		}
	}
}
