/*
 * Changes the user's password. savePwd checks that all three boxes are filled, that the new
 * password matches the confirmation, and that it is 6 to 16 letters or digits. It then shows a
 * cancelable progress dialog and passes the old and new passwords to ModifyPwdThread, which has
 * access to the handler built from this activity. The activity also offers an MD5 hex helper and
 * logout. Logout clears the stored credentials, resets the rank and device preferences, and
 * restarts at Welcome after closing the settings screens.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.ui.start.Welcome;
import com.umeng.analytics.MobclickAgent;

import java.security.MessageDigest;

/**
 * 修改用户密码
 */
public class ModifyPwdActivity extends Activity {
    private EditText oldPwdEdit, newPwdEdit, comPwdEdit;
    ProgressDialog progressDialog;

    /**
     * Loaded once in onCreate from preferences; either may be null if nothing is stored.
     */
    String userName;
    String userPassword;
    
    /**
     * Hashes the text with MD5 and returns 32 lowercase hex characters, or "" if the MD5 algorithm
     * is unavailable.
     */
    public static String md5(String plainText) {
        MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		
		char[] ch = plainText.toCharArray();
		
		byte[] byt = new byte[ch.length];
		for(int i=0; i<ch.length; i++){
			 // Each char is cast to a byte, which keeps only its low 8 bits. ASCII text hashes
			 // exactly as its UTF-8 bytes would, but characters above 0xFF lose their high bits.
			 byt[i] = (byte) ch[i];
		}
        byte[] b = md.digest(byt);
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // The mask turns the signed byte into 0..255; for example, -1 becomes 255 and prints
            // as "ff".
            int j = b[i] & 0xff;
            // The pad keeps two digits per byte; for example, 10 gives "0" plus "a", which is
            // "0a".
            if (j < 16) {
                stringBuffer.append("0");
            }
            stringBuffer.append(Integer.toHexString(j));
        }
        return stringBuffer.toString();
    }

    /**
     * 加载用户验证
     */
    private void loadUserCredentials() {
        if (userName == null) {
            SharedPreferences prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences",
                    MODE_PRIVATE);
            userName = prefs.getString("UserName", null);
            userPassword = prefs.getString("UserPassword", null);
        }
    }

    /**
     * 创建进度对话框
     */
    private ProgressDialog createProgressDialog() {
        // The dialog is shown first and its content is then replaced with the custom
        // progressdialog layout; back can cancel it through ModifyPwdCancelListener.
        ProgressDialog progressDialog = ProgressDialog.show(ModifyPwdActivity.this,
                getString(R.string.app_dialog_wait),
                getString(R.string.app_request_being_processed), true);
        progressDialog.setCancelable(true);

        LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());
        View view = mInflater.inflate(R.layout.progressdialog, null);
        // 加载自定义的布局文件
        TextView tv = (TextView) view.findViewById(R.id.tv);
        // The null guard lets the layout omit the tv view.
        if (tv != null) {
            tv.setText(getString(R.string.app_request_being_processed));
        }

        progressDialog.setContentView(view);
        progressDialog.setOnCancelListener(new ModifyPwdCancelListener(this));
        return progressDialog;
    }

    // 密码合法校验
    Boolean isValidPassword(String value) {
        // 有效
        Boolean valid = true;
        if (value != null && value.length() > 0) {
            // 非英文则不合法
            if (!(value.length() < 17 && value.length() > 5 && value
                    .matches("^[A-Za-z0-9]+$")))
                valid = false;
        } else {
            valid = false;
        }
        return valid;

    }

    // 用户登出
    public void logout() {
        SharedPreferences prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // In SharedPreferences, putString with null removes the key, so later reads fall back to
        // their defaults.
        editor.putString("UserName", null);
        editor.putString("UserPassword", null);
        editor.putString("UserUid", null);
        // The device and rank settings go back to fixed starting values, not just the credentials.
        editor.putInt("DeviceType", 1);
        editor.putInt("RankType", 0);
        editor.putInt("RankTime", 0);
        editor.putInt("RankCTypeA", 0);
        editor.putInt("RankCTypeB", 0);
        editor.commit();

        /**
         * 跳转到登录界面
         */
        Intent intent = new Intent();
        intent.setClass(ModifyPwdActivity.this, Welcome.class);
        // NEW_TASK together with CLEAR_TASK empties the task, so Welcome becomes its only
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        // Both static instance references must be set, which means those screens must have been
        // created, before logout runs.
        ModifyUserActivity.instance.finish();
        SettingInfoActivity.instance.finish();
        ModifyPwdActivity.this.finish();
    }

    public void showToast(int txt) {
        Toast toast = Toast.makeText(ModifyPwdActivity.this, txt, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void btn_back(View view) {
        ModifyPwdActivity.this.finish();
    }

    final Handler handler = new ModifyPwdHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.st2);

        oldPwdEdit = (EditText) findViewById(R.id.setting_write_email);
        newPwdEdit = (EditText) findViewById(R.id.setting_write_email2);
        comPwdEdit = (EditText) findViewById(R.id.setting_write_email3);
        loadUserCredentials();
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

    public void savePwd(View view) {
        String oldPwd = oldPwdEdit.getText().toString().trim();
        String newPwd = newPwdEdit.getText().toString().trim();
        String comPwd = comPwdEdit.getText().toString().trim();
        // The checks run in order: empty fields, then mismatch, then format. For example, "abc12"
        // in both new boxes passes the match check and then fails the format check with
        // um_password_format.
        if (newPwd.equals("") || comPwd.equals("") || oldPwd.equals(""))
            showToast(R.string.alert_not_empty);
        else if (!newPwd.equals(comPwd)) {
            showToast(R.string.um_inconsistent_password);
        } else if (!(isValidPassword(newPwd)) || !(isValidPassword(comPwd))) {
            showToast(R.string.um_password_format);
        } else {
            // The dialog is created before the thread starts, so progressDialog is set by the time
            // the thread runs.
            progressDialog = createProgressDialog();
            // The thread receives the trimmed plain-text passwords.
            new ModifyPwdThread(this, oldPwd, newPwd).start();
        }
    }    
}
