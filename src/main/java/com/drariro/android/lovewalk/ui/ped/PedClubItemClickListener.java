/*
 * Handles taps on a club or rank row, with list index 1 mapping to items.get(0). For rankTypeA 0
 * and 1 it opens PedClubDetailActivity, passing the row's name and id and the current clubId as
 * extras. For any other rankTypeA it opens PedFriendBottomActivity with rank 1, passes the
 * friend's name and id through the activity's friendName and friendUid fields, and expects a
 * result on request code 444.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class PedClubItemClickListener implements AdapterView.OnItemClickListener {
	final PedClubActivity activity;

	PedClubItemClickListener(PedClubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		int position = index-1;
		if (activity.rankTypeA == 0) {
			Intent intent = new Intent(activity,
					PedClubDetailActivity.class);
			intent.putExtra("name", ((Map) activity.items.get(position)).get("name")
					.toString());
			intent.putExtra("id", ((Map) activity.items.get(position)).get("id")
					.toString());
			intent.putExtra("clubid", activity.clubId);
			activity.startActivity(intent);
		} else if (activity.rankTypeA == 1) {
			Intent intent = new Intent(activity,
					PedClubDetailActivity.class);
			intent.putExtra("name", ((Map) activity.items.get(position)).get("name")
					.toString());
			intent.putExtra("id", ((Map) activity.items.get(position)).get("id")
					.toString());
			intent.putExtra("clubid", activity.clubId);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity,
					PedFriendBottomActivity.class);
			intent.putExtra("rank", 1);
			activity.friendName = ((Map) activity.items.get(position)).get("name")
					.toString();
			activity.friendUid = ((Map) activity.items.get(position)).get("id")
					.toString();
			activity.startActivityForResult(intent, 444);
		}
	}
}
