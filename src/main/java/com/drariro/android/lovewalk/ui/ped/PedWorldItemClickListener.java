package com.drariro.android.lovewalk.ui.ped;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Remembers the tapped ranking entry and opens the friend bottom sheet with request code 444.
 */
class PedWorldItemClickListener implements AdapterView.OnItemClickListener {

	PedWorldActivity act;

	PedWorldItemClickListener(PedWorldActivity activity) {
		this.act = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Position 0 is a list header, so rows are shifted by one; a tap on the header is
		// ignored.
		int index = position - 1;
		if (index < 0) {
			return;
		}
		Intent intent = new Intent(act, PedFriendBottomActivity.class);
		intent.putExtra("rank", 1);
		act.friendName = act.itemMaps.get(index).get("name").toString();
		act.friendUid = act.itemMaps.get(index).get("uid").toString();
		act.startActivityForResult(intent, 444);

	}
}
