/*
 * Sends a reject request for the given sender off the UI thread with the activity's credentials
 * and posts the result to the activity's handler.
 */
package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

class PedMessageFriendActionThread extends Thread {
	final PedMessageFriendActivity activity;
	private final String fromId;
	
	PedMessageFriendActionThread(PedMessageFriendActivity activity, String fromId) {
		this.activity = activity;
		this.fromId = fromId;
	}

	@Override
	public void run() {
		LoveWalkApi api = new LoveWalkApi(activity.userName, activity.userPassword);
		String response = api.rejectFriendRequest(fromId);
		// A non-null response is posted as what 4, with the string as obj; a null response is
		// posted as what 1.
		if ( response != null ) {
			activity.handler.obtainMessage( 4 , -1, -1, response).sendToTarget();
		}else{
			activity.handler.obtainMessage( 1 , -1, -1, response).sendToTarget();
		}
	}
}
