/*
 * Turns the search thread's results into UI on the handler's thread. For what 1 it dismisses any
 * open progress dialog and shows a network error toast. For what 2 it dismisses the dialog and
 * passes the response string to the activity.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class PedFriendSearchHandler extends Handler{
	final PedFriendSearchActivity activity;
	
	PedFriendSearchHandler(PedFriendSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch ( msg.what ) {
		// 1: request failed
		case 1:
			// The error toast appears only when a progress dialog exists.
			if ( activity.progressDialog != null ) {
				activity.progressDialog.dismiss();
				Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.st_network_error), Toast.LENGTH_SHORT).show();
			}
			break;
		// 2: response received
		case 2:
			activity.progressDialog.dismiss();
			String response = (String) msg.obj;
			activity.handleSearchResult( response );
			break;
		}
	}
}
