/*
 * First screen, with three buttons wired from the layout: skip registration, log in, or register.
 * Skipping stores isLogin as no and DeviceType as 3 before opening InitUserActivity. Logging in
 * also records this instance, so LoginHandler can finish it after a successful login.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.drariro.android.lovewalk.R;
import com.umeng.analytics.MobclickAgent;

public class Welcome extends Activity {

	/**
	 * Stays null until the login button is used.
	 */
	public static Welcome instance = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
	}

	public void btn_noregister(View view) {
		SharedPreferences preferencesdevice = getSharedPreferences(
				"com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
		SharedPreferences.Editor editordevice = preferencesdevice.edit();
		editordevice.putString("isLogin", "no");
		// A user who skips registration starts with device type 3.
		editordevice.putInt("DeviceType", 3);
		editordevice.commit();
		Intent intent = new Intent(this, InitUserActivity.class);
		startActivity(intent);
	}

	public void welcome_login(View view) {
		Intent intent = new Intent();
		intent.setClass(Welcome.this, LoginActivity.class);
		startActivity(intent);
		Welcome.instance = this;
	}

	public void welcome_register(View view) {
		Intent intent = new Intent();
		intent.setClass(Welcome.this, RegisterActivity.class);
		startActivity(intent);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下的如果是BACK，同时没有重复
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Welcome.this.finish();
		}
		// Returning false reports the key as unhandled, for BACK as well.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent pairs the onResume and onPause calls to time each visit to this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
