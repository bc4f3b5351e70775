package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

/**
 * Codes: 2 is the query response, 3 is action success, 4 is the detail response; 1 (failure)
 * dismisses the progress dialog and reloads the list.
 */
class PedMessageFriendHandler extends Handler {
	final PedMessageFriendActivity activity;
	
	PedMessageFriendHandler(PedMessageFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch ( msg.what ) {
		case 1:
			activity.progressDialog.dismiss();
			// Reloading reverts the row that showed the answer before the server had it.
			activity.loadMessages();
			break;
		case 2:
			// Cases 2 and 4 assume progressDialog was shown before the thread started.
			activity.progressDialog.dismiss();
			String response = (String) msg.obj;
			activity.handleResponse( response );
			break;
		case 3:
			// Reloads the list after a friend action succeeds.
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
