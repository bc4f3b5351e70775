/*
 * Launch screen: it shows the start layout, records whether a network is connected, then starts
 * StartDelayThread, which works with StartHandler to pick the next screen. The handler and the
 * network flag are both set before the thread starts, so they are ready whenever the thread reads
 * them.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import com.drariro.android.lovewalk.R;

/**
 * The launcher: shows the splash, then StartDelayThread and StartHandler choose the welcome
 * screen, the stored-login check or the main screen.
 */
public class StartUIActivity extends Activity {

	/** The language names stored as "LangSelect" (MiApplication.init); the first, the system's, is the default. */
	public static String[] languageNames = { "Auto", "简体中文", "English" };

	String logTag = "StartUIActivity";
	Handler startHandler;
	boolean networkAvailable;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		startHandler = new StartHandler(this);
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, and that case counts
		// as offline.
		networkAvailable = info != null && info.isConnected();
		new StartDelayThread(this).start();
	}

	void closeActivity() {
		finish();
	}

	/** Forgets the stored login, as a logout does. */
	void clearUserData() {
		SharedPreferences.Editor editor = getSharedPreferences(
				"com.drariro.android.lovewalk_preferences", MODE_PRIVATE).edit();
		// Putting null removes each key, so a later getString with a null default reads null, as
		// RewardWebview's does.
		editor.putString("UserName", null);
		editor.putString("UserPassword", null);
		editor.putString("UserUid", null);
		editor.commit();
	}
}
