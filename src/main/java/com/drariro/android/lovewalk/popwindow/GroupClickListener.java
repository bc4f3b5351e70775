/*
 * Returns 0 when llItem1 is tapped and 1 for any other view, as the "selection" extra of the
 * owning activity's RESULT_OK result, then finishes that activity.
 */
package com.drariro.android.lovewalk.popwindow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.ui.ped.PedFriendActivity;

class GroupClickListener implements View.OnClickListener {
	final MainTopRightGroup owner;

	GroupClickListener(MainTopRightGroup host) {
		owner = host;
	};

	public void onClick(View v) {
		int selection = 1;
		switch (v.getId()) {

		case R.id.llItem1:
			selection = 0;
			break;

		default:
			selection = 1;
			break;
		}

		// This Intent is only result data; setResult hands it to the caller and nothing launches
		// it.
		Intent it = new Intent(owner, PedFriendActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("selection", selection);

		it.putExtras(bundle);
		owner.setResult(Activity.RESULT_OK, it);
		owner.finish();
	}
}
