/*
 * Shows the text of the "content" extra and one of two button groups chosen by "isinvited":
 * challenge when true, nochallenge otherwise. Button01 opens the notice page. Every button,
 * Button01 included, closes the dialog.
 */
package com.drariro.android.lovewalk.popwindow;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.ui.ped.PedPublicNoticeActivity;

/**
 * The red-packet notice that MoveMsgReceiver's notification opens (through PedRaceCenterActivity).
 * A qualified user ("isinvited") may claim it: the notice page at "url" opens with the login.
 */
public class GiftDialogActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift);
		Intent intent = getIntent();
		((TextView) findViewById(R.id.content)).setText(intent.getStringExtra("content"));
		// A missing extra counts as not invited.
		boolean invited = intent.getBooleanExtra("isinvited", false);
		findViewById(R.id.challenge).setVisibility(invited ? View.VISIBLE : View.GONE);
		findViewById(R.id.nochallenge).setVisibility(invited ? View.GONE : View.VISIBLE);
		findViewById(R.id.Button01).setOnClickListener(this);
		findViewById(R.id.Button02).setOnClickListener(this);
		findViewById(R.id.Button03).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.Button01) {
			SharedPreferences prefs = getSharedPreferences(
					"com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
			Intent intent = new Intent(this, PedPublicNoticeActivity.class);
			// The page address is the "url" extra with the stored user name and password appended
			// as query parameters. When no one is logged in, Java string concatenation puts the
			// text "null" in their place.
			intent.putExtra("url", getIntent().getStringExtra("url") + "?user="
					+ prefs.getString("UserName", null) + "&pwd=" + prefs.getString("UserPassword", null));
			startActivity(intent);
		}
		// Reached for all three buttons, so the dialog never stays open after a click.
		finish();
	}
}
