/*
 * Shared by the popups that report one of two choices.
 */
package com.drariro.android.lovewalk.popwindow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drariro.android.lovewalk.R;

/**
 * Item clicks of a two-item popup (MainTopRightClub, MainTopRightDevice): llItem2 returns
 * selection 1, the other item 0.
 */
class SecondItemClickListener implements View.OnClickListener {
	final Activity owner;

	SecondItemClickListener(Activity host) {
		owner = host;
	}

	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// Any view other than llItem2 maps to 0, so this listener must be set only on the two
		// items.
		bundle.putInt("selection", v.getId() == R.id.llItem2 ? 1 : 0);
		// RESULT_OK marks a real choice, unlike leaving with Back, which gives RESULT_CANCELED.
		owner.setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
		owner.finish();
	}
}
