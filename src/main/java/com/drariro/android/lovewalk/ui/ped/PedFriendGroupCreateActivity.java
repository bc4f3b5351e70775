/*
 * Screen where the signed-in user types a name for a new friend group and starts its creation in
 * the background. The button handler checks the name, opens a progress dialog kept in
 * progressDialog, then starts a GroupCreateThread built with this activity. The handler field is
 * built with the same activity, so both can reach its fields, including the credentials that
 * loadUserPrefs reads in onResume. Credentials are therefore loaded before the button can be
 * pressed in a normal launch.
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
import android.widget.TextView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.umeng.analytics.MobclickAgent;

public class PedFriendGroupCreateActivity extends Activity {
	
	final Handler handler = new GroupCreateHandler(this);
	
	Boolean loading = false;
	
	String groupName;
	ProgressDialog progressDialog;
	String userName;
	String userPassword;
	
	private TextView groupNameView;
	
	/**
	 * Reads credentials only while userName is null, so later resumes keep the first values. If
	 * the stored keys are missing, both stay null and the read is repeated on the next resume.
	 */
	private void loadUserPrefs() {
		if(userName==null) {
    		SharedPreferences prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
    		userName = prefs.getString("UserName", null);
    		userPassword = prefs.getString("UserPassword", null);
    	}
	}
	
	// start the create-group thread
	private void createGroup() {
		new GroupCreateThread(this).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ped_friend_group_create);
		groupNameView = (TextView) findViewById(R.id.Gname);
		// This is only a first snapshot of the field text; btnmainright re-reads and trims it
		// before using it.
		groupName = groupNameView.getText().toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
	
	// create progress dialog
	public Dialog showProgressDialog(String title, String message) {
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

	// create-group button
	public void btnmainright(View view) {
		// The name is trimmed before every check, so "  Walkers  " becomes "Walkers" (7
		// characters) and passes; accepted names are 1 to 10 characters after trimming.
		groupName = groupNameView.getText().toString().trim();
		if (groupName.equals("")) {
			Toast.makeText(
					getApplicationContext(),
					getString(R.string.ped_marker_friend_toast_1),
					Toast.LENGTH_SHORT).show();
		} else {
			if (groupName.length() < 1) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.ped_marker_friend_toast_2),
						Toast.LENGTH_SHORT).show();
			} else {
				if (groupName.length() > 10) {
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.ped_friend_group_toast_2),
							Toast.LENGTH_SHORT).show();
				} else {
					progressDialog = (ProgressDialog)showProgressDialog(getString(R.string.progress_title), getString(R.string.progress_message));
					createGroup();
				}
			}
		}
	}
}
