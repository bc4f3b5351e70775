/*
 * Lets the user type a keyword and search for groups. The right header button checks the keyword,
 * shows a progress dialog and starts GroupSearchThread. handleSearchResult reads the response and
 * either shows a no-result toast or opens PedMyGroupResultActivity with the raw response under
 * "json". That screen's ISRESUME result is kept in isResumed and returned as RESUME when the user
 * leaves, so the caller can tell whether a join request was sent.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PedMyGroupSearchActivity extends Activity {

	public EditText searchInput;
	ProgressDialog progressDialog;
	String userName, userPassword;
	/**
	 * Becomes true only after the result screen reports a sent join request.
	 */
	public boolean isResumed = false;

	final Handler handler = new GroupSearchHandler(this);

	/**
	 * Loads credentials only while userName is null; onResume calls this every time.
	 */
	private void loadCredentials() {
		if (userName == null) {
			SharedPreferences prefs = getSharedPreferences(
					"com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE);
			userName = prefs.getString("UserName", null);
			userPassword = prefs.getString("UserPassword", null);
		}
	}

	private void startSearch(String searchKey) {
		new GroupSearchThread(this, searchKey).start();
	}

	/**
	 * Handle search result
	 * 
	 * @param response
	 *            origin data from server
	 */
	final void handleSearchResult(String response) {
		JSONObject json = null;
		try {
			json = (JSONObject) new JSONTokener(response).nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (json != null) {
			int count = 0;
			try {
				String result = json.getString("result"); // Get the current
															// operating state.
				if (result.equals("yes")) {
					count = json.getInt("count");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (count == 0) { // If count equals 0, mean result not found.
				Toast toast = Toast.makeText(getApplicationContext(),
						getString(R.string.pekteka_noresult_text),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else { // If search out succeed, transfer to result page.
				Intent intent = new Intent();
				intent.setClass(PedMyGroupSearchActivity.this,
						PedMyGroupResultActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("json", response);
				intent.putExtras(bundle);
				// Request code 111 is matched in onActivityResult to read ISRESUME.
				startActivityForResult(intent, 111);
			}
		}
	}

	/**
	 * The standard content is replaced by the progress_dialog layout, showing the given message
	 * when that layout has dialogtext.
	 */
	public ProgressDialog showProgress(String title, String message) {
		ProgressDialog dialog = ProgressDialog.show(this, title, message);
		dialog.setCancelable(true);
		View textView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.progress_dialog, null);
		TextView progressTextView = (TextView) textView
				.findViewById(R.id.dialogtext);
		if (progressTextView != null) {
			progressTextView.setText(message);
		}
		dialog.setContentView(textView);
		return dialog;
	}

	public void btn_back(View v) {
		Intent intent = new Intent();
		intent.setClass(this, PedMyGroupActivity.class);
		intent.putExtra("RESUME", isResumed);
		setResult(RESULT_OK, intent);
		finish();
	}

	public void btnmainright(View v) {
		if (searchInput != null) {
			String searchKey = searchInput.getText().toString();
			// Only an exactly empty keyword is rejected; a keyword of spaces is still searched.
			if (!searchKey.equals("")) {
				progressDialog = showProgress(
						getString(R.string.pop_hint),
						getString(R.string.pek_loading));
				startSearch(searchKey);
			} else {
				Toast toast = Toast.makeText(this,
						R.string.pekteka_nokeyword_text, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 111:
			if (resultCode == RESULT_OK) {
				// A missing ISRESUME extra reads as false.
				isResumed = data.getExtras().getBoolean("ISRESUME");
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.find_gropinfo_search);

		((TextView) this.findViewById(R.id.head_view)).setText(getString(R.string.pekteka_nokeyword_text));

		TextView text = (TextView) this
				.findViewById(R.id.find_gropinfo_loading);
		text.setText(getString(R.string.pekteka_tag_text));

		Button btn_loading = (Button) this
				.findViewById(R.id.find_gropinfo_loading_but);
		btn_loading.setVisibility(View.GONE);

		searchInput = (EditText) this.findViewById(R.id.searchInput);
		// Clears the hint, so the empty field shows no placeholder text.
		searchInput.setHint("");
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Indeterminate, cancelable dialog with fixed English text for any id.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("Please wait while loading...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		return dialog;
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
		// Credentials are retried on every resume until a user name is found.
		loadCredentials();
	}
}
