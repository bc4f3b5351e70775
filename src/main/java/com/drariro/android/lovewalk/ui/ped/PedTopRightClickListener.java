/*
 * Finishes the top-right menu screen with RESULT_OK and a selection extra chosen by the tapped
 * view, so the caller reads the choice in its activity-result callback; the intent names
 * PedMessageSortActivity.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drariro.android.lovewalk.R;

class PedTopRightClickListener implements View.OnClickListener {

	PedTopRightActivity act;

	PedTopRightClickListener(PedTopRightActivity activity) {
		this.act = activity;
	}

	@Override
	public void onClick(View v) {
		int buttonId;
		// The sync row selects 0; any other view selects 1.
		switch (v.getId()) {
		case R.id.topRightHighQuality:
			buttonId = 0;
			break;
		default:
			buttonId = 1;
			break;
		}
		Intent intent = new Intent();
		intent.setClass(act, PedMessageSortActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("selection", buttonId);
		intent.putExtras(bundle);
		// setResult has to come before finish, or the caller receives no data.
		act.setResult(Activity.RESULT_OK, intent);
		act.finish();
	}
}
