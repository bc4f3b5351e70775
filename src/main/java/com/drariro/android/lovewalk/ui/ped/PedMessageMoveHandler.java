/*
 * Applies background results on the handler's thread. What 2 and what 4 dismiss the progress
 * dialog and pass the response string to the activity. What 3 reloads the messages and shows a
 * success toast.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

class PedMessageMoveHandler extends Handler {
	final PedMessageMoveActivity activity;
	
	PedMessageMoveHandler(PedMessageMoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other code, including 1, matches no case and is ignored.
		switch ( msg.what ) {
		case 2:
			activity.progressDialog.dismiss();
			String response = (String) msg.obj;
			activity.handleResponse( response );
			break;
		case 3:
			activity.loadMessages();
			Toast.makeText(activity, activity.getString(R.string.st_accept_success), Toast.LENGTH_SHORT).show();
			break;
		case 4:
			activity.progressDialog.dismiss();
			String detail = (String) msg.obj;
			activity.handleResponse(detail);
			break;
		}
	}
}
