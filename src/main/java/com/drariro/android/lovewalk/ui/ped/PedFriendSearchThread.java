/*
 * Runs a user search off the UI thread with the activity's stored credentials and posts the
 * outcome to the activity's handler.
 */
package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

class PedFriendSearchThread extends Thread {
	final PedFriendSearchActivity activity;
	private final String query;
	
	PedFriendSearchThread(PedFriendSearchActivity activity, String query) {
		this.activity = activity;
		this.query = query;
	}

	@Override
	public void run() {
		LoveWalkApi api = new LoveWalkApi(activity.userName, activity.userPassword);
		String response = api.searchUsers(query);
		// A null response is posted as what 1. Any other string is posted as what 2, with the
		// string as obj.
		if ( response != null ) {
			activity.handler.obtainMessage( 2 , -1, -1, response).sendToTarget();
		}else{
			activity.handler.obtainMessage( 1 , -1, -1, response).sendToTarget();
		}
	}
}
