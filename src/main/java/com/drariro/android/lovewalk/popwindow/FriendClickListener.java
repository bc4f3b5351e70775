/*
 * Maps one of four tapped rows to an index and returns it as the "selection" extra of the owning
 * activity's RESULT_OK result before finishing it.
 */
package com.drariro.android.lovewalk.popwindow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drariro.android.lovewalk.R;

class FriendClickListener implements View.OnClickListener {
	final MainTopRightFriend owner;

	FriendClickListener(MainTopRightFriend host) {
		owner = host;
	};

	public void onClick(View v) {
		// Rows llItem1 to llItem4 give 0 to 3; any other view falls back to 1.
		int selection = 1;
		switch (v.getId()) {
		case R.id.llItem1:
			selection = 0;
			break;
		case R.id.llItem2:
			selection = 1;
			break;
		case R.id.llItem3:
			selection = 2;
			break;
		case R.id.llItem4:
			selection = 3;
			break;
		default:
			selection = 1;
			break;
		}

		// The target class comes from the owner's resultClass field rather than a fixed activity.
		Intent it = new Intent(owner, owner.resultClass);
		Bundle bundle = new Bundle();
		bundle.putInt("selection", selection);

		it.putExtras(bundle);
		owner.setResult(Activity.RESULT_OK, it);

		owner.finish();
	}
}
