/*
 * Screen where the user types a search term that a background thread looks up. btnmainright
 * rejects empty input, shows a progress dialog kept in progressDialog, and starts
 * PedFriendSearchThread with this activity and the term; the handler is built with the same
 * activity. handleSearchResult has package access for callers in this package and decides what to
 * show from the reply. A reply with a non-zero count opens PedFriendResultActivity with the reply
 * text unchanged.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PedFriendSearchActivity extends Activity {
	
	final Handler handler = new PedFriendSearchHandler(this);

	public EditText searchInput;
	ProgressDialog progressDialog;
	String userName;
	String userPassword;

	private void loadUserPrefs() {
		if(userName==null) {
    		SharedPreferences prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
    		userName = prefs.getString("UserName", null);
    		userPassword = prefs.getString("UserPassword", null);
    	}
	}
	
	// start the search thread
	private void searchUser(String keyword) {
		PedFriendSearchThread search = new PedFriendSearchThread(this, keyword);
		search.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ped_friend_search);
		searchInput = (EditText)findViewById(R.id.search_frienf);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		loadUserPrefs();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	// handle the search response
	final void handleSearchResult(String result) {
		// count stays 0 when result is not "yes" or a field is missing, so those replies give the
		// same no-result toast; a reply that cannot be parsed at all shows nothing.
		JSONObject json = null;

		try {
			JSONTokener jsonParser = new JSONTokener(result);
			json = (JSONObject) jsonParser.nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (json != null) {
			int count = 0;
			try {
				String success = json.getString("result");
				if (success.equals("yes")) {
					count = json.getInt("count");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (count == 0) {
				Toast.makeText(getApplicationContext(), getString(R.string.ped_friend_toast_10), Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				intent.setClass(this, PedFriendResultActivity.class);
				Bundle bundle = new Bundle();
				// The whole reply is forwarded unchanged, and PedFriendResultActivity parses it
				// again, expecting the result and data fields.
				bundle.putString("json", result);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds a fresh cancelable, indeterminate dialog with a fixed English message for any id;
		// it is separate from showProgressDialog.
		ProgressDialog loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("Please wait while loading...");
		loadingDialog.setIndeterminate(true);
		loadingDialog.setCancelable(true);
		return loadingDialog;
	}
	
	// create progress dialog
	public ProgressDialog showProgressDialog(String title, String message) {
		ProgressDialog loadingDialog = ProgressDialog.show(this, title, message);
		loadingDialog.setCancelable(true);
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View view = inflater.inflate(R.layout.activity_progressbar, null);
		TextView description = (TextView) view.findViewById(R.id.progress_text);
		if(description!=null) description.setText(message);
		loadingDialog.setContentView(view);
		return loadingDialog;
	}
	
	// back-press button
	public void btn_back(View view) {
		finish();
	}
	
	// searching button
	public void btnmainright(View view) {
		// If the input view was not found, the press does nothing.
		if (searchInput != null) {
			// Only an exactly empty string is rejected; the text is not trimmed, so a term made
			// only of spaces is still searched.
			String tel = searchInput.getText().toString();
			if (!tel.equals("")) {
				progressDialog = showProgressDialog(
						getString(R.string.progress_title),
						getString(R.string.progress_message));
				searchUser(tel);
			} else {
				Toast.makeText(this, R.string.ped_friend_toast_6, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
