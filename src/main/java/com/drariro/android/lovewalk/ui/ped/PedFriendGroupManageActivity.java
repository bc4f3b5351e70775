/*
 * Lists the user's friend groups and lets the user open one, create one, or go back with a flag
 * telling the caller whether anything changed. onCreate wires the list to a GroupListAdapter and a
 * GroupItemClickListener, both built with this activity, then shows a progress dialog and starts
 * GroupListLoadThread to fill groups. When a started screen returns RESULT_OK, its RESUME flag is
 * kept and the list is loaded again; btn_back hands that flag back to the caller.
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
import java.util.List;
import java.util.Map;

public class PedFriendGroupManageActivity extends Activity {

	final Handler handler = new GroupManageHandler(this);
	
	/**
	 * Created empty in onCreate before the adapter is attached, so the adapter never sees a null
	 * list.
	 */
	List<Map<String, String>> groups;
	ProgressDialog progressDialog;
	/**
	 * Starts false and changes only from a returned result, so backing out before any child
	 * returns OK reports false.
	 */
	private boolean resumeFlag = false;
	String userName;
	String userPassword;
	
	GroupListAdapter groupAdapter;
	private ListView listView;
	
	private void loadUserPrefs() {
		if(userName==null) {
    		SharedPreferences prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
    		userName = prefs.getString("UserName", null);
    		userPassword = prefs.getString("UserPassword", null);
    	}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ped_friend_group_manager);
		groups = new ArrayList();
		listView = (ListView) this.findViewById(R.id.listview);
		groupAdapter = new GroupListAdapter(this);
		listView.setAdapter(groupAdapter);
		listView.setOnItemClickListener(itemClickListener);
		loadUserPrefs();
		// The dialog is assigned before the thread starts, so progressDialog is already set while
		// the thread runs.
		progressDialog = (ProgressDialog)showProgressDialog(getString(R.string.progress_title), getString(R.string.progress_message));
		loadGroups();
		this.findViewById(R.id.btnright).setOnClickListener(new GroupCreateClickListener(this));
	}
	
	// load group list
	private void loadGroups() {
		new GroupListLoadThread(this).start();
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

	/**
	 * A field initializer, so it exists before onCreate passes it to the list.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new GroupItemClickListener(this);
	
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
	
	// back-press button of Activity
	public void btn_back(View view) {
		Intent linkIntent = new Intent(PedFriendGroupManageActivity.this, PedMyFriendActivity.class);
		linkIntent.putExtra("RESUME", resumeFlag);
		this.setResult(RESULT_OK, linkIntent);
		finish();
	}
	
	// reload the group list when a started activity returns OK
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// With RESULT_OK the returned Intent must carry extras; a null data or bundle here
			// throws.
			Bundle bundle = data.getExtras();
			resumeFlag = bundle.getBoolean("RESUME");
			progressDialog = (ProgressDialog)showProgressDialog(getString(R.string.progress_title), getString(R.string.progress_message));
			loadGroups();
		}
	}
}
