/*
 * Handles a tap on a row of the top-right menu screen by finishing it with RESULT_OK and an intent
 * whose selection extra identifies the tapped row; the class set on the intent is
 * PedBriefActivity.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drariro.android.lovewalk.R;

/**
 * Returns the chosen menu row to the caller: sync 0, scan a friend 1, share a screenshot 2.
 */
class PedTopRightBriefClickListener implements View.OnClickListener {

	PedTopRightBriefActivity act;

	PedTopRightBriefClickListener(PedTopRightBriefActivity activity) {
		this.act = activity;
	}

	@Override
	public void onClick(View v) {
		// Any view other than the two matched ids keeps the default of 0.
		int buttonId = 0;
		switch (v.getId()) {
		case R.id.topRightNormal:
			buttonId = 1;
			break;
		case R.id.topRightSmooth:
			buttonId = 2;
			break;
		}
		Intent intent = new Intent();
		intent.setClass(act, PedBriefActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("selection", buttonId);
		intent.putExtras(bundle);
		act.setResult(Activity.RESULT_OK, intent);
		act.finish();
	}
}
