/*
 * Opens the device's SMS composer addressed to the contact at a fixed row position, with the app's
 * invite text as the message body.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.drariro.android.lovewalk.R;

class PedRecommendSmsClickListener implements View.OnClickListener {

	private final int position;
	PedRecommendContactAdapter adapter;
	PedRecommendSmsClickListener(PedRecommendContactAdapter act, int pos) {
		this.adapter = act;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		// The number is read at click time from the friends list entry at the stored position.
		Uri smsToUri = Uri.parse("smsto:"
				+ adapter.activity.friends.get(position).get("phone")
						.toString());
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", adapter.activity.getString(R.string.app_mms_content));
		adapter.activity.startActivity(intent);
	}

}
