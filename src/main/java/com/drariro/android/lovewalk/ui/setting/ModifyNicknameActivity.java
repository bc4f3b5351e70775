/*
 * Edits the user's nickname and reports it to the caller with result code 14. The box is prefilled
 * from the stored "UserNickname", falling back to the user name. Saving rejects blank input with a
 * dialog. When the user is logged in, saving starts ModifyNicknameThread, which has access to
 * updateHandler and apiClient. Otherwise the nickname is committed to preferences and returned.
 * Back returns whatever the nickname field currently holds.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改用户昵称
 */
public class ModifyNicknameActivity extends Activity {
	private EditText nicknameEdit;
	String nickname;
	private String userName;
	private String userPassword;
	LoveWalkApi apiClient;
	/**
	 * Assigned only in loadUserCredentials; the offline branch of saveBasic relies on it being set
	 * there.
	 */
	SharedPreferences prefs;

	Handler updateHandler = new ModifyNicknameHandler(this);
	
	/**
	 * 加载用户验证
	 */
	private void loadUserCredentials() {
        // Runs once from onCreate, and both prefs and the nickname default are set inside this
        // guard. For example, with UserName "amy" and no stored nickname, the field becomes "amy".
        if (userName == null) {
            prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE);
            userName = prefs.getString("UserName", null);
            userPassword = prefs.getString("UserPassword", null);
            nickname = prefs.getString("UserNickname", userName);
        }
    }

	private void showAlert(int msgId){
		// A title-only dialog with a single OK button, whose click goes to
		// ModifyNicknameCancelListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setPositiveButton(R.string.searchdev_alert_ok,
				new ModifyNicknameCancelListener(this));
		builder.setTitle(R.string.alert_nickname_tips);
		builder.show();
	}
	
	public void btn_back(View view) {
		Intent intent = new Intent();
		// Returns the field as it stands. If an earlier save was rejected as blank, the field is
		// already "" and back returns "".
		intent.putExtra("UserNickname", nickname);
		setResult(14, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.um);
		((TextView) findViewById(R.id.textView_title)).setText(R.string.um_usr_nickname);
		TextView tip = (TextView) findViewById(R.id.tip);
		tip.setText(R.string.um_usr_nickname_tips);
		nicknameEdit = (EditText) findViewById(R.id.headimgscloud_insetID);
		nicknameEdit.setHint(R.string.um_enter_nickname);

		loadUserCredentials();
		// Shows the stored nickname, or the user name when none is stored.
		nicknameEdit.setText(nickname);

		apiClient = new LoveWalkApi(userName, userPassword);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("UserNickname", nickname);
			setResult(14, intent);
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
		// The input is trimmed before the blank check, so "   " becomes "" and brings up the
		// alert.
		nickname = nicknameEdit.getText().toString().trim();
		if(nickname.equals("")) {
			showAlert(R.string.alert_nickname_tips);
		} else if (MainUIActivity.loginState.equals("yes")) {
            new ModifyNicknameThread(this).start();
        } else {
            // Set nickname in preferences
        	SharedPreferences.Editor editor = prefs.edit();
            editor.putString("UserNickname", nickname);
            // commit writes synchronously, so the value is stored before the activity finishes.
            editor.commit();
            Intent intent = new Intent(ModifyNicknameActivity.this, ModifyUserActivity.class);
            intent.putExtra("UserNickname", nickname);
    		setResult(14, intent);
    		finish();
        }
	}
}
