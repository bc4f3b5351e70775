/*
 * Edits the user's height on an Android screen. The launching intent supplies the current height,
 * which fills a decimal-number field, and credentials read from shared preferences build an API
 * client. On save, when MainUIActivity.loginState is "yes" the work goes to ModifyHeightThread;
 * otherwise the value is range-checked, written to the local database and returned to the caller.
 * Every exit uses result code 12.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改用户身高
 */
public class ModifyHeightActivity extends Activity {
	private EditText heightEdit;
	String heightText;
	LoveWalkDatabase userDataManager;
	String localUserName;
	private String userName;
    private String userPassword;
    LoveWalkApi apiClient;
    /**
     * Created with this activity so ModifyHeightThread and the offline save path can post messages
     * back to it.
     */
    Handler saveHandler = new ModifyHeightHandler(this);
    
	/**
	 * 加载用户验证
	 */
	private void loadUserCredentials() {
        // Preferences are read only once; after that the cached pair is kept, and either value
        // stays null if its key is absent.
        if (userName == null) {
        	SharedPreferences prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE);
            userName = prefs.getString("UserName", null);
            userPassword = prefs.getString("UserPassword", null);
        }
    }
	
	public void btn_back(View view) {
		Intent intent = new Intent();
		// Gives the same empty-height result as the back key in onKeyDown, so both exits look
		// alike to the caller.
		intent.putExtra("UserHeight", "");
		setResult(12, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.um);
		Bundle bundle = this.getIntent().getExtras();
		// The launching intent must carry a "UserHeight" extra, since the equals call below
		// dereferences it.
		final String userHeight = bundle.getString("UserHeight");
		((TextView) findViewById(R.id.textView_title)).setText(getString(R.string.um_height));
		TextView tip = (TextView) findViewById(R.id.tip);
		tip.setText(getString(R.string.um_usr_height_tip));
		heightEdit = (EditText) findViewById(R.id.headimgscloud_insetID);
		heightEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
		if(!userHeight.equals("")) {
			heightEdit.setText(userHeight);
		}
		heightEdit.setHint(getString(R.string.um_enter_height));

		userDataManager = new LoveWalkDatabase();
		// Trimmed name that keys the local database update in saveBasic.
		localUserName = userDataManager.getUserName().trim();
		loadUserCredentials();
		// Credentials have to be loaded first so the client gets the stored user and password.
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
			intent.putExtra("UserHeight", "");
			setResult(12, intent);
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
		heightText = heightEdit.getText().toString();
		if (MainUIActivity.loginState.equals("yes")) {
            new ModifyHeightThread(this).start();
        } else {
            float value = 0;
            try {
                value = Float.parseFloat(heightText);
            } catch (NumberFormatException e) {
                // An empty or unreadable height stays 0 and is refused below, as ModifyHeightThread refuses it.
            }
            // For example "175.5" passes, while "0", "-3", "301" or an empty field (parsed as 0)
            // send message 2 and the screen stays open.
            if (value > 300 || value <= 0) {
                saveHandler.obtainMessage(2, -1, -1, null).sendToTarget();
                return;
            }
            // Set height in db
            userDataManager.updateUserBasicField(localUserName, "height", heightText);
            Intent intent = new Intent(ModifyHeightActivity.this, ModifyUserActivity.class);
            intent.putExtra("UserHeight", heightText);
    		// Same result code as the back exits, but carrying the new height.
    		setResult(12, intent);
    		finish();
        }
	}
}
