/*
 * Opens PedFriendBottomActivity for a tapped member row and waits for a result on request code
 * 444. The friend's name and id go through the activity's friendName and friendUid fields, not the
 * intent.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class PedClubDetailItemClickListener implements AdapterView.OnItemClickListener {
	final PedClubDetailActivity activity;

	PedClubDetailItemClickListener(PedClubDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// List index 1 maps to items.get(0).
		int position = index - 1;
		Intent intent = new Intent(activity,
				PedFriendBottomActivity.class);
		intent.putExtra("rank", 1);
		activity.friendName = ((Map) activity.items.get(position)).get(
				"name").toString();
		activity.friendUid = ((Map) activity.items.get(position)).get("id").toString();
		activity.startActivityForResult(intent, 444);
	}
}
