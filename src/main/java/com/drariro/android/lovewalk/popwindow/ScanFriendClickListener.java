/*
 * Returns 1 when llItem3 is tapped and 0 for any other view, as the "selection" extra of the
 * owning activity's RESULT_OK result, then finishes it.
 */
package com.drariro.android.lovewalk.popwindow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.ui.setting.DeviceActivity;

class ScanFriendClickListener implements View.OnClickListener {
	final MainTopRightScanfriend owner;

	ScanFriendClickListener(MainTopRightScanfriend host) {
		owner = host;
	};

	public void onClick(View v) {
		int selection = 0;
		switch (v.getId()) {

		case R.id.llItem3:
			selection = 1;
			break;

		default:
			selection = 0;
			break;
		}

		Intent it = new Intent(owner, DeviceActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("selection", selection);

		it.putExtras(bundle);
		// setResult must run before finish so the caller's onActivityResult receives this Intent.
		owner.setResult(Activity.RESULT_OK, it);
		owner.finish();
	}
}
