/*
 * Handles the accept/reject dialog for one friend request row. It shows a progress dialog and asks
 * the activity to accept or reject the sender stored under fromid. It then marks the row as
 * answered straight away and closes the dialog.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import com.drariro.android.lovewalk.R;

class PedMessageFriendChoiceListener implements DialogInterface.OnClickListener{
	final PedMessageFriendItemClickListener parent;
	
	private final int position;
	private final PedMessageFriendViewHolder holder;
	
	PedMessageFriendChoiceListener(PedMessageFriendItemClickListener parent, int position, PedMessageFriendViewHolder holder) {
		this.parent = parent;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which 0 is the first item (accept) and 1 the second (reject), matching the order of the
		// items array; any other value only dismisses the dialog.
		switch ( which ) {
		case 0:
			parent.adapter.activity.progressDialog = ProgressDialog.show(parent.adapter.activity, "",  parent.adapter.activity.getString(R.string.loading_getinfo));
			parent.adapter.activity.acceptFriend(parent.adapter.activity.messages.get(position).get("fromid").toString());
			// The row shows the answer right away, before any server reply arrives.
			holder.actionButton.setVisibility(View.GONE);
			holder.stateView.setVisibility(View.VISIBLE);
			holder.stateView.setText(R.string.item_accepted);
			break;
		case 1:
			parent.adapter.activity.progressDialog = ProgressDialog.show(parent.adapter.activity, "",  parent.adapter.activity.getString(R.string.loading_getinfo));
			parent.adapter.activity.rejectFriend(parent.adapter.activity.messages.get(position).get("fromid").toString());
			holder.actionButton.setVisibility(View.GONE);
			holder.stateView.setVisibility(View.VISIBLE);
			holder.stateView.setText(R.string.item_rejected);
			break;
		default:
			break;
		}
		
		dialog.dismiss();
	}
}
