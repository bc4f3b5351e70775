/*
 * Whatever view is tapped, returns selection 0 as the extras of the owning activity's RESULT_OK
 * result and finishes it.
 */
package com.drariro.android.lovewalk.popwindow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drariro.android.lovewalk.ui.ped.PedRaceActivity;

class RaceClickListener implements View.OnClickListener {
	final MainTopRightRace owner;

	RaceClickListener(MainTopRightRace host) {
		owner = host;
	};

	public void onClick(View v) {
		// The switch has only a default branch, so the view id never changes the result.
		int selection = 0;
		switch (v.getId()) {

		default:
			selection = 0;
			break;
		}

		Intent it = new Intent(owner, PedRaceActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("selection", selection);

		it.putExtras(bundle);
		owner.setResult(Activity.RESULT_OK, it);
		owner.finish();
	}
}
