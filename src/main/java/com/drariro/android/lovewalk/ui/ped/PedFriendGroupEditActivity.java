/*
 * Screen for renaming or deleting one friend group whose id, name and index arrive as intent
 * extras. Saving checks the edited text, shows a progress dialog stored in progressDialog and
 * starts a GroupEditThread. Deleting first asks for confirmation through an AlertDialog whose
 * buttons use listeners built with this activity. Both threads receive the activity, so they share
 * groupId, groupNameText and the credentials that onCreate loads from preferences.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.app.AlertDialog;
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

public class PedFriendGroupEditActivity extends Activity {
	
	final Handler handler = new GroupEditHandler(this);
	
	boolean loading = false;
	
	String groupNameText;
	String groupId;
	ProgressDialog progressDialog;
	String userName;
	String userPassword;
	
	private int groupIndex;
	private EditText groupNameEdit;

	private void loadUserPrefs() {
		if(userName==null) {
    		SharedPreferences prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
    		userName = prefs.getString("UserName", null);
    		userPassword = prefs.getString("UserPassword", null);
    	}
	}
	
	// start the rename thread
	private void updateGroupName() {
		new GroupEditThread(this).start();
	}

	// start the delete thread
	final void removeGroup() {
		new GroupDeleteThread(this).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ped_friend_group_edit);
		loadUserPrefs();
		Intent intent = getIntent();
		// Extras are read with casts; a missing "index" extra yields null, and unboxing it into
		// the int field throws NullPointerException.
		groupId = (String)intent.getExtras().get("gid");
		groupNameText = (String)intent.getExtras().get("gname");
		groupIndex = (Integer)intent.getExtras().get("index");
		groupNameEdit = (EditText)findViewById(R.id.GetName);
		groupNameEdit.setText(groupNameText);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
	
	// create progress dialog
	public Dialog showProgressDialog(String title, String message) {
		ProgressDialog loadingDialog = ProgressDialog.show(this, title, message);
		// Cancelling only dismisses the dialog; nothing here stops a thread that has already
		// started.
		loadingDialog.setCancelable(true);
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		// The inflated layout replaces the default dialog content, and the message is copied into
		// its progress_text view when that view exists.
		View view = inflater.inflate(R.layout.activity_progressbar, null);
		TextView description = (TextView) view.findViewById(R.id.progress_text);
		if(description!=null) description.setText(message);
		loadingDialog.setContentView(view);
		return loadingDialog;
	}

	// delete button
	public void deleteGroup(View view) {
		new AlertDialog.Builder(PedFriendGroupEditActivity.this)
				.setMessage(R.string.ped_friend_group_toast_3)
				.setNegativeButton(R.string.app_cancel_label,
						new GroupEditDialogListener(this))
				.setPositiveButton(R.string.app_ok_label,
						new GroupEditConfirmListener(this)).show();
	}

	// back-press button
	public void btn_back(View view) {
		finish();
	}

	// save button
	public void saveGname(View view) {
		// Unlike the create screen, the text is not trimmed and the upper limit is 15 characters,
		// so a 16-character name is rejected and spaces count toward the length.
		groupNameText = groupNameEdit.getText().toString();
		if (groupNameText.equals("")) {
			Toast.makeText(PedFriendGroupEditActivity.this,
					R.string.ped_friend_group_toast_1, Toast.LENGTH_SHORT)
					.show();
		} else if (groupNameText.length() > 15) {
			Toast.makeText(PedFriendGroupEditActivity.this,
					R.string.ped_friend_group_toast_2, Toast.LENGTH_SHORT)
					.show();
		} else {
			progressDialog = (ProgressDialog)showProgressDialog(getString(R.string.progress_title), getString(R.string.progress_message));
			updateGroupName();
		}
	}
}
