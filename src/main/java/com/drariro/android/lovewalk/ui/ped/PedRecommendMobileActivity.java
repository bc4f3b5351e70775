/*
 * Shows a loading dialog while PedRecommendContactsLoader runs on a background thread, then shows
 * contacts through PedRecommendContactAdapter. The friends list and the adapter are created in
 * onCreate before the loader starts. showFriendList is public and is not called in this class; it
 * binds the adapter to the list view. The class also keeps the stored credentials and builds a
 * LoveWalkApi client from them.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.boot.IOpenService;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PedRecommendMobileActivity extends Activity {
	private final int defaultType = 1;

	/**
	 * Created empty in onCreate, so after onCreate it is never null and showFriendList always
	 * binds the adapter.
	 */
	List<Map<String, Object>> friends;

	LayoutInflater inflater;

	private ListView listView;
	private PedRecommendContactAdapter friendAdapter;

	private LoveWalkDatabase dataStore;

	private String userName, userPassword;
	private LoveWalkApi apiClient;

	ProgressDialog loadingDialog;

	IOpenService bootConfig = null;
	String logTag = "PedFriendAddActivity";

	private volatile boolean running;

	/**
	 * Runs PedRecommendContactsLoader. It is started in onCreate and not stopped in this class.
	 */
	Thread loadThread;

	/**
	 * Reads the preferences only while userName is null. Either value may still be null
	 * afterwards.
	 */
	private void loadUserCredentials() {
		SharedPreferences prefs;

		if (userName == null) {
			prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
			userName = prefs.getString("UserName", null);
			userPassword = prefs.getString("UserPassword", null);
		}
	}

	/**
	 * Returns the ProgressDialog as a plain Dialog, so onCreate casts it back. The shown message
	 * is also set on progress_txt if that view exists.
	 */
	public Dialog showLoadingDialog(String title, String message) {
		ProgressDialog loadingDialog;
		View loadingView;
		TextView loadingMessage;

		loadingDialog = ProgressDialog.show(this, title, message);
		loadingDialog.setCancelable(true);

		loadingView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.loading_progress, null);
		loadingMessage = (TextView) loadingView.findViewById(R.id.progress_txt);
		if (loadingMessage != null) {
			loadingMessage.setText(message);
		}

		loadingDialog.setContentView(loadingView);

		return loadingDialog;
	}

	public void showFriendList() {
		if (friends != null) {
			listView.setAdapter(friendAdapter);
		}
	}

	/**
	 * The handler is created when the object is constructed, so it already exists before onCreate
	 * starts the loader.
	 */
	Handler handler = new PedRecommendMobileHandler(
			this);

	public void btn_back(View v) {
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_mobile_friend_layout);

		// Credentials are read first because apiClient is built from them at the end of onCreate.
		loadUserCredentials();

		dataStore = new LoveWalkDatabase();

		listView = (ListView) findViewById(R.id.list_content);

		friends = new ArrayList();
		friendAdapter = new PedRecommendContactAdapter(this);

		// The loader starts before inflater, loadingDialog and apiClient are assigned, so those
		// fields may still be null when it begins.
		loadThread = new Thread(new PedRecommendContactsLoader(this));
		loadThread.start();

		inflater = LayoutInflater.from(this);

		loadingDialog = (ProgressDialog) showLoadingDialog(
				getString(R.string.general_wait),
				getString(R.string.general_loging));

		// If no credentials were stored, the client receives null values.
		apiClient = new LoveWalkApi(userName, userPassword);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * onPause and onResume report the session to the analytics agent in matching pairs.
	 */
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
