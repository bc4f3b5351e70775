/*
 * Entry screen offering two ways to add a friend. One button opens the add screen directly; the
 * other opens the search screen only when the app-wide login state is "yes".
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.umeng.analytics.MobclickAgent;

public class PedFriendInviteActivity extends Activity {
	
	/**
	 * Centres the message on screen instead of using the default toast position.
	 */
	private void showNotFoundToast() {
		Toast toast = Toast.makeText(this, R.string.ped_friend_toast_9, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ped_friend_invite);
		getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	public void btn_back(View view) {
		finish();
	}
	
	// opens the add-friend screen
	public void searchadd(View view) {
		Intent intent = new Intent(this, PedFriendAddActivity.class);
		startActivity(intent);
	}

	// opens the search screen, or shows a toast when the login state is not "yes"
	public void searchnum(View view) {
		// equals is called on loginState itself, so loginState must be non-null when the button is
		// pressed; any value other than "yes" gets the toast.
		if(MainUIActivity.loginState.equals("yes")) {
			Intent intent = new Intent(this, PedFriendSearchActivity.class);
			startActivity(intent);
		}
		else {
			showNotFoundToast();
		}
	}
}
