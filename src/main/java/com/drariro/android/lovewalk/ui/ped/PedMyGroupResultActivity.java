/*
 * Lists the group tags found by a search and lets the user ask to join one. onCreate takes the
 * search response from the "json" extra, and parseTagList turns each data item into a row map with
 * tagname, tagid and a bullet icon before binding GroupResultAdapter. Join requests run on
 * GroupResultLoadThread, and handleJoinResult maps the server's code to a toast, recording a sent
 * request in hasJoined. Leaving by the back button or back key returns hasJoined as ISRESUME to
 * the search screen.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.boot.IOpenService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PedMyGroupResultActivity extends Activity {
	IOpenService bootHelper = null;

	private boolean hasJoined = false; // 此变量标记找到的群组是否已添加.

	private ListView listView;
	private volatile boolean isLoading = false;
	LayoutInflater inflater;
	String userName, userPassword;
	ProgressDialog progressDialog;
	List<Map<String, Object>> resultList;

	/**
	 * Credentials are read only while userName is null, so later calls keep the loaded values.
	 */
	private void loadCredentials() {
		if (userName == null) {
			SharedPreferences prefs = getSharedPreferences(
					"com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE);
			userName = prefs.getString("UserName", null);
			userPassword = prefs.getString("UserPassword", null);
		}
	}

	/**
	 * Parse the json result and process it.
	 * @param response - origin data from server
	 * 
	 */
	private void parseTagList(String response) {
		// An unparseable response leaves json null, so no list is bound at all.
		JSONObject json = null;
		try {
			json = (JSONObject) new JSONTokener(response).nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (json != null) {
			try {
				String result = json.getString("result"); // Get the current
				// operating state.
				if (result.equals("yes")) {
					JSONArray jsonArray = json.getJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						// Format data String.
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String tagName = jsonObject.getString("tagname");
						String tagId = jsonObject.getString("tagid");
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("tagname", tagName);
						map.put("tagid", tagId);
						map.put("head", R.drawable.ness_bullet);
						resultList.add(map);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// resultList is created in onCreate before parsing, so this check passes there.
			if (resultList != null) {// If resultList not null, init
				// MyListviewAdapter.
				GroupResultAdapter myAdapter = new GroupResultAdapter(this);
				listView.setAdapter(myAdapter);
			}
		}
	}

	final Handler handler = new GroupResultHandler(this);

	/**
	 * Handle join request result.
	 * @param response - origin data from server
	 * 
	 */
	final void handleJoinResult(String response) {
		// A null or unparseable response shows nothing. A result other than "yes" leaves the code
		// at 0, which falls to the failure toast.
		if (response != null) {
			JSONObject json = null;
			try {
				json = (JSONObject) new JSONTokener(response).nextValue();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (json != null) {
				int resultValue = 0;
				try {
					String result = json.getString("result"); // Get the current
					// operating state.
					if (result.equals("yes")) {
						resultValue = json.getInt("code");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Code 1 means the group is full; code 2 means the request was sent and is the
				// only case that sets hasJoined; every other code reports failure.
				switch (resultValue) {
				case 1:
					Toast errMsg = Toast.makeText(this,
							getString(R.string.group_join_full), Toast.LENGTH_LONG);
					errMsg.setGravity(Gravity.CENTER, 0, 0);
					errMsg.show();
					break;
				case 2:
					Toast toast = Toast.makeText(this,
							getString(R.string.group_join_sendcomfirm),
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					hasJoined = true;
					break;
				default:
					Toast failure = Toast.makeText(this,
							getString(R.string.group_join_failed), Toast.LENGTH_LONG);
					failure.setGravity(Gravity.CENTER, 0, 0);
					failure.show();
				}
			}
		}
	}

	/**
	 * The dialog can be cancelled by the user.
	 */
	public ProgressDialog showProgress(String title, String message) {
		ProgressDialog dialog = ProgressDialog.show(this, title, message);
		dialog.setCancelable(true);
		return dialog;
	}

	/**
	 * Offers a retry: OK runs GroupResultRetryListener for this groupId, and cancel dismisses.
	 */
	public void showConfirmDialog(String groupId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.fl_failed_retry)
				.setPositiveButton(R.string.pop_ok,
						new GroupResultRetryListener(this, groupId))
				.setNegativeButton(R.string.pop_canel,
						new GroupResultDismissListener(this));
		builder.show();
	}

	public void startJoinRequest(final String groupId) {
		new GroupResultLoadThread(this, groupId).start();
	}

	/**
	 * The result carries hasJoined as ISRESUME, which the search screen reads for request 111.
	 */
	public void btn_back(View v) {
		Intent intent = new Intent();
		intent.setClass(this, PedMyGroupSearchActivity.class);
		intent.putExtra("ISRESUME", hasJoined);
		setResult(RESULT_OK, intent);
		finish();
		finish();
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_gropinfo_search_result);
		loadCredentials();
		inflater = LayoutInflater.from(this);
		listView = (ListView) this.findViewById(R.id.find_gropinfo_look_list);
		listView.setOnItemClickListener(new GroupResultItemClickListener(this));
		resultList = new ArrayList();
		// The intent must carry the raw search response under "json".
		Bundle bundle = this.getIntent().getExtras();
		String response = bundle.getString("json");
		parseTagList(response);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back sets the same ISRESUME result before finishing, then still passes the key on to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Intercept the back key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(PedMyGroupResultActivity.this,
					PedMyGroupSearchActivity.class);
			intent.putExtra("ISRESUME", hasJoined);
			setResult(RESULT_OK, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
