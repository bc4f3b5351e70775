/*
 * Lets the user name and create a new group, reusing the nickname layout with new labels and a new
 * hint. btnmainright trims and checks the typed name, stores it in groupName, shows a loading
 * dialog and starts PedMyGroupCreateThread with this activity. Credentials are read from
 * preferences on resume, so they are in place before the user can press the button.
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

public class PedMyGroupCreateActivity extends Activity {
	
	final Handler handler = new PedMyGroupCreateHandler(this);
	
	String userName;
	String userPassword;
	// 进度条
	ProgressDialog progressDialog;
	// 群组名称输入框
	private TextView nameInput;
	/**
	 * Holds the checked, trimmed name at the moment the worker thread is started.
	 */
	String groupName;
	
	/**
	 * Reads preferences only while userName is null, so the repeated calls from onResume do not
	 * re-read them.
	 */
	private void loadUserCredentials(){
		if (userName == null) {
			SharedPreferences settings = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
			userName = settings.getString("UserName", null);
			userPassword = settings.getString("UserPassword", null);
		}
	}
	
	/**
	 * Each valid press starts another worker thread and returns at once.
	 */
	private void requestCreateGroup(){
		new PedMyGroupCreateThread(this).start();
	}
	
	public Dialog createLoadingDialog(String s, String s1){   
		ProgressDialog progressDialog = ProgressDialog.show(this, s, s1);   
		  
		progressDialog.setCancelable(true);   
		  
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());   
		  
		View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view   
		  
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字   
		  
		if(tipTextView != null){
			tipTextView.setText(s1);// 设置加载信息   
		}
		  
		progressDialog.setContentView(v);// 设置布局   
		  
		return progressDialog;   
	}
	
	public void btn_back(View v){
		finish();
	}
	
	/**
	 * Checks run in order on the trimmed text: empty text gets a prompt, more than 10 characters
	 * is rejected, and anything else is submitted. For example, "  Morning Crew  " trims to 12
	 * characters and is rejected, while "Walkers" has 7 and goes through. Length counts UTF-16
	 * units.
	 */
	public void btnmainright(View v){
		// 检测群分组名是否合法
        groupName = nameInput.getText().toString().trim();
        if (groupName.equals("")) {
        	Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.prompt_empty_group_name),
					Toast.LENGTH_SHORT);
			toast.show();
        }
        // 群组名称
        else if (groupName.length() < 1) {
        	Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.illegal_group_name),
        			Toast.LENGTH_SHORT);
        	toast.show();
        }
        // 群组名称
        else if (groupName.length() > 10) {
        	Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.group_name_duplicate),
        			Toast.LENGTH_SHORT);
        	toast.show();
        }else{
        	// 显示加载框，创建群组
			progressDialog = (ProgressDialog) createLoadingDialog(getString(R.string.ploading), getString(R.string.loading));
			requestCreateGroup();
        }
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the nickname screen; its label and hint texts are replaced just below.
        setContentView(R.layout.set_nickname);
        
		nameInput = (TextView) findViewById(R.id.nickname);
		TextView label2 = (TextView) findViewById(R.id.named_label2);
		TextView label3 = (TextView) findViewById(R.id.named_label3);
		label2.setText(R.string.create_grp);
		label3.setText(R.string.create_grp_content);
		nameInput.setHint(R.string.create_group_hint);
		
		// Only a starting value; btnmainright replaces it with the trimmed text when pressed.
		groupName = nameInput.getText().toString();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume(){
	    super.onResume();
	    MobclickAgent.onResume(this); 
	    
	    // Runs on every resume, after onCreate, so credentials are loaded before any button press
	    // can reach btnmainright.
	    loadUserCredentials();
	}
}
