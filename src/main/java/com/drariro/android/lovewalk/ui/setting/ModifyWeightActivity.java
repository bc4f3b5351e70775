package com.drariro.android.lovewalk.ui.setting;

import android.app.Activity;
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
 * 用户修改，体重
 */
public class ModifyWeightActivity extends Activity  {
	private EditText weightInput;
    String weight;
    private String userName,userPassword;
    LoveWalkDatabase userStore;
    String localUserName;
    LoveWalkApi apiClient;
	// 这个类仅为了创建应用程序的 Handler 实例，它们与消息循环线程关联，可以通过这个Handler来添加任务或者消息到消息循环里。
	Handler resultHandler=new ModifyWeightHandler(this);

	/**
	 * Login credentials for the API client; read only when not already loaded.
	 */
	private void loadUserPrefs() {
		if (userName == null) {
			SharedPreferences prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
			userName = prefs.getString("UserName", null);
			userPassword = prefs.getString("UserPassword", null);
		}
	}
    
	/**
	 * Returns an empty weight, which the caller treats as "unchanged".
	 */
	public void btn_back(View v)
	{
		Intent intent=new Intent();
		intent.putExtra("UserWeight", "");
		setResult(13,intent);
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_weight);
		
		Bundle bundle=getIntent().getExtras();
		// The caller always passes "UserWeight"; starting without it makes bundle or inputWeight
		// null and crashes here.
		String inputWeight=bundle.getString("UserWeight");
		
		TextView titleText=(TextView) findViewById(R.id.title_name);
		titleText.setText(R.string.title_user_weight);//TITLE会替换
		
		((TextView) findViewById(R.id.save_title_name)).setText(R.string.save_user_weight);
		
		weightInput=(EditText) findViewById(R.id.user_weight);
		// Decimal flag only, with no number class set.
		weightInput.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);//设置键盘信息
		if(!inputWeight.equals(""))
			weightInput.setText(inputWeight);
		weightInput.setHint(R.string.user_on_weight);

        //获取登录数据
        userStore=new LoveWalkDatabase();
        // This value is the key for offline updates in saveBasic.
        localUserName=userStore.getUserName().trim();
        
        this.loadUserPrefs();

    	// 创建API交互客户端实例
        this.apiClient = new LoveWalkApi(userName, userPassword);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	// 重写Activity中的onKeyDown()方法，此方法可捕获手机按键的动作 
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent msg) 
	{ 
		// Back is consumed here so the caller always gets a result Intent; other keys go to the
		// default handling.
		boolean result=true;
		if (keyCode == KeyEvent.KEYCODE_BACK) //keyCode对应手机按键,KEYCODE_BACK后退按键 
		{ 
			Intent intent=new Intent();
			intent.putExtra("UserWeight", "");
			// 13 matches REQUEST_WEIGHT in ModifyUserActivity, though the caller switches on the
			// request code, not on this result code.
			setResult(13,intent);
			finish();
		}else{
			result=super.onKeyDown(keyCode, msg);
		}
		return result; 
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


	//保存体重
	public void saveBasic(View v)
	{
		// The value is sent as typed; online and offline alike, one outside 0 to 1000 is refused.
		weight=weightInput.getText().toString();
		if(MainUIActivity.loginState.equals("yes")){
			// The worker thread sends the result through resultHandler; the offline branch
			// refuses or stores the weight right away.
			new ModifyWeightThread(this).start();
		}else{
			float value = 0;
			try {
				value = Float.parseFloat(weight);
			} catch (NumberFormatException e) {
				// An empty or unreadable weight stays 0 and is refused below, as ModifyWeightThread refuses it.
			}
			if (value > 1000 || value <= 0) {
				resultHandler.obtainMessage(2, -1, -1, null).sendToTarget();
				return;
			}
			userStore.updateUserBasicField(localUserName, "weight", weight);
			Intent intent=new Intent(this,ModifyUserActivity.class);
			intent.putExtra("UserWeight", weight);
			setResult(13,intent);
			finish();
		}
	}
}
