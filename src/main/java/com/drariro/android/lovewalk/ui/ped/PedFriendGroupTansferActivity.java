/*
 * Shows a list of groups for choosing a target group, starting from the group id, group name and
 * user id passed as extras. onCreate attaches a TransferListAdapter and a
 * TransferItemClickListener, both built with this activity, shows a progress dialog and starts
 * TransferLoadThread to fill groups. moveToSelectedGroup starts TransferThread with the same
 * activity, so it can read selectedGid, userId and the credentials.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PedFriendGroupTansferActivity extends Activity {
	
	final Handler handler = new TransferHandler(this);
	
	boolean loading = false;
	
	List<Map<String, String>> groups;
	
	String selectedGid;
	String userName;
	String userPassword;
	String groupId;
	private String groupName;
	ProgressDialog progressDialog;
	String userId;
	
	TransferListAdapter groupAdapter;
	/**
	 * Raw HashMap holding the current group under the keys gid and name.
	 */
	HashMap groupParams;
	int selectedIndex;
	int checkedIndex;
	ListView listView;
	
	private void loadUserPrefs() {
		if(userName==null) {
    		SharedPreferences prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
    		userName = prefs.getString("UserName", null);
    		userPassword = prefs.getString("UserPassword", null);
    	}
	}
	
	// start the transfer thread
	final void moveToSelectedGroup() {
		TransferThread transfer = new TransferThread(this);
		transfer.start();
	}

	// load member
	private void loadGroups() {
		new TransferLoadThread(this).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ped_friend_group_transfer_manager);
		Intent intent = getIntent();
		// getString returns null for a missing key, so absent extras leave these fields null
		// rather than failing here.
		groupId = intent.getExtras().getString("thisgid");
		groupName = intent.getExtras().getString("thisname");
		userId = intent.getExtras().getString("thisuid");
		groups = new ArrayList();
		listView = (ListView) this.findViewById(R.id.listview);
		groupAdapter = new TransferListAdapter(this);
		listView.setAdapter(groupAdapter);
		listView.setOnItemClickListener(itemClickListener);
		
		loadUserPrefs();
		progressDialog = (ProgressDialog)showProgressDialog(getString(R.string.progress_title), getString(R.string.progress_message));
		loadGroups();
		// groupParams is assigned only after loadGroups has started its thread.
		groupParams = new HashMap();
		groupParams.put("gid", groupId);
		groupParams.put("name", groupName);
	}
	
	/**
	 * A field initializer, so it is built during construction, before onCreate hands it to the
	 * list.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new TransferItemClickListener(this);
	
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
		// Cancelable, so the back key can dismiss the dialog while the load thread keeps running.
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
}
