/*
 * Lets the user bind a mobile number once, returning result code 11. onCreate reads the stored
 * "UserMobile". If one exists, it is shown read-only and the input and save button are hidden.
 * Saving checks the number against a mainland-mobile pattern and shows a progress dialog. When the
 * user is logged in, a ModifyPhoneThread is started together with a new ModifyPhoneHandler.
 * Otherwise the number is stored in preferences and returned.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改用户手机
 */
public class ModifyPhoneActivity extends Activity {
	private EditText phoneEdit;
	SharedPreferences prefs;
	String phone;
    // 用户账号和用户密码
    private String userName;
    private String userPassword;
    /**
     * A non-null value means a number is already bound; onCreate uses it to choose the read-only
     * layout.
     */
    private String mobile;
    LoveWalkApi apiClient;
    // request handler
    ModifyPhoneHandler requestHandler;
    // progress dialog
    ProgressDialog progressDialog;
    // binding thread
    private ModifyPhoneThread bindThread;

	/**
	 * 验证手机号码是否合法
	 */
    public static boolean isValidPhone(String phone) {
		// Accepts exactly 11 digits starting with 13, 14, 15, 17 or 18. After 15, the class
		// [^4,\D] excludes '4', commas and non-digits, so "15912345678" passes while
		// "15412345678", "16012345678" and the 10-digit "1391234567" fail.
		Pattern pattern = Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}
	
    public void btn_back(View view) {
		Intent intent = new Intent();
		// Back returns an empty "UserPhone", while a saved number comes back under "UserMobile";
		// both use code 11.
		intent.putExtra("UserPhone", "");
		setResult(11, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.un);
		((TextView) findViewById(R.id.textView_title)).setText(R.string.phone_field);
		LinearLayout nicknameDesc = (LinearLayout) findViewById(R.id.nickdesc);
		TextView tip = (TextView) findViewById(R.id.tip);
		tip.setText(R.string.phone_field_tips);
		phoneEdit = (EditText) findViewById(R.id.headimgscloud_insetID);
		TextView tipMobile  =(TextView) findViewById(R.id.apk_tip);
		prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences",
                Context.MODE_PRIVATE);
		
		// The user name defaults to "" and is trimmed; the password and mobile default to null.
		userName = prefs.getString("UserName", "").trim();
        userPassword = prefs.getString("UserPassword", null);
        mobile = prefs.getString("UserMobile", null);
		Button saveBtn = (Button) findViewById(R.id.down_button);
		apiClient = new LoveWalkApi(userName, userPassword);
        
		// 手机已绑定，不允许再修改
		if (mobile != null) {
			// The bound number is appended directly to the apk_mobile label text.
			tipMobile.setText(getString(R.string.apk_mobile)+mobile);
			tipMobile.setVisibility(View.VISIBLE);
			phoneEdit.setVisibility(View.GONE);
			nicknameDesc.setVisibility(View.GONE);
			saveBtn.setVisibility(View.GONE);
		} else {
			tipMobile.setVisibility(View.GONE);
			phoneEdit.setVisibility(View.VISIBLE);
			phoneEdit.setHint(getString(R.string.hint_phone));
			nicknameDesc.setVisibility(View.VISIBLE);
			saveBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("UserPhone", "");
			setResult(11, intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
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
	
	public void saveBasic(View view) {
		phone = phoneEdit.getText().toString().trim();
		if(isValidPhone(phone)) {
			// The dialog is indeterminate and is shown before either branch runs.
			progressDialog = ProgressDialog.show(ModifyPhoneActivity.this,  getString(R.string.app_dialog_wait)+"...", getString(R.string.app_request_being_processed)+"...", true);
			if (MainUIActivity.loginState.equals("yes")) {
	            // Send binding request
				bindThread = new ModifyPhoneThread (this);
				requestHandler = new ModifyPhoneHandler(this);
				bindThread.start();
	        } else {
	        	// Set phone in preferences
	        	SharedPreferences.Editor editor = prefs.edit();
	            // Storing "UserMobile" makes the next onCreate open in the read-only bound layout.
	            editor.putString("UserMobile", phone);
	            editor.commit();
	            Intent intent = new Intent();
				intent.putExtra("UserMobile", phone);
				setResult(11, intent);
				finish();
	        }
		} else {
			// Invalid numbers stay on screen with a short toast; nothing is stored or sent.
			Toast.makeText(ModifyPhoneActivity.this,  R.string.phone_invalid, Toast.LENGTH_SHORT).show();
		}
	}
}
