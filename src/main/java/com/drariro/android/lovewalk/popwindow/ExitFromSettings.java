/*
 * A log-out confirmation popup. exitBtn0 clears the stored account, resets the device and ranking
 * preferences, then opens the welcome screen. Both buttons close the popup.
 */
package com.drariro.android.lovewalk.popwindow;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.ui.start.Welcome;

/**
 * The settings screen's log-out popup: logs out as ModifyPwdActivity.logout does and opens the
 * welcome screen in a fresh task, or cancels.
 */
public class ExitFromSettings extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_exit_from_settings);
		findViewById(R.id.exitBtn0).setOnClickListener(this);
		findViewById(R.id.exitBtn1).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.exitBtn0) {
			// Writes to the same preferences file the other screens read the login from. commit()
			// writes synchronously, so the cleared values are stored before Welcome starts.
			SharedPreferences.Editor editor = getSharedPreferences(
					"com.drariro.android.lovewalk_preferences", MODE_PRIVATE).edit();
			editor.putString("UserName", null);
			editor.putString("UserPassword", null);
			editor.putString("UserUid", null);
			editor.putInt("DeviceType", 1);
			editor.putInt("RankType", 0);
			editor.putInt("RankTime", 0);
			editor.putInt("RankCTypeA", 0);
			editor.putInt("RankCTypeB", 0);
			editor.commit();
			Intent intent = new Intent(this, Welcome.class);
			// NEW_TASK with CLEAR_TASK removes every activity of the old task, so Back cannot lead
			// to a logged-in screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
		finish();
	}
}
