/*
 * Reacts to a row's action button by storing the message id as the activity's selection and
 * opening a single-choice accept/reject dialog for that row.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.AlertDialog;
import android.view.View;

import com.drariro.android.lovewalk.R;

class PedMessageFriendItemClickListener implements View.OnClickListener{
	final PedMessageFriendAdapter adapter;
	
	private final int position;
	private final PedMessageFriendViewHolder holder;
	
	PedMessageFriendItemClickListener(PedMessageFriendAdapter adapter, int position, PedMessageFriendViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The order of this array sets the which values that the choice listener switches on: 0 is
		// accept and 1 is reject. Item 0 starts checked.
		String[] actionArray = { adapter.activity.getString(R.string.st_accept), adapter.activity.getString(R.string.st_reject) };
		adapter.activity.selectedId = (Integer) adapter.activity.messages.get(position).get("id");
		new AlertDialog.Builder(adapter.activity)
		.setSingleChoiceItems(actionArray, 0, new PedMessageFriendChoiceListener(this, position, holder))
		.show();
	}
}
