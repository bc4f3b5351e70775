/*
 * Settings screen with a language choice and three on/off switches (send data to the server, check
 * for a new version, check Bluetooth), each kept as a boolean in the shared preference file and
 * defaulting to true. onCreate binds the rows and switch images, then loadSettings reads the
 * stored values. Tapping a switch row flips the field, swaps the image and commits the new value.
 * The language dialog is handled by LanguageSelectListener and the clear-data row by
 * ClearDataPrompt.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 系统设置：语言、检查新版本、检查BT连接、发送数据到服务器
 */
public class NewParamSettingActivity extends Activity implements View.OnClickListener{

	private View langRow,versionRow, btRow,sendRow;
	private ImageView versionSwitch,btSwitch,sendSwitch;
	TextView langText;
	private TextView titleText;
	int selectedIndex=-1;
	private SharedPreferences prefs;
	/**
	 * Boxed flags stay null until loadSettings runs; the click branches unbox them.
	 */
	private Boolean sendToServer,checkVersion,checkBt;
	
	/**
	 * Only the off images are set here; a switch that is on keeps whatever image the layout starts
	 * with. Needs prefs and the switch views bound first.
	 */
	public void loadSettings()
	{
		//获得语言
		String lang=prefs.getString("LangSelect", "");
		this.langText.setText(lang);
		
		//发送数据到服务器
		sendToServer=prefs.getBoolean("SendToServer", true);
		if(!sendToServer)
		{
			this.sendSwitch.setImageResource(R.drawable.switch_off);
		}
		
		//检查新版本
		checkVersion=prefs.getBoolean("CheckVersion", true);
		if(!checkVersion)
		{
			this.versionSwitch.setImageResource(R.drawable.switch_off);
		}
		
		//检查BT连接
		checkBt=prefs.getBoolean("CheckBt", true);
		if(!checkBt)
		{
			this.btSwitch.setImageResource(R.drawable.switch_off);
		}
	}
	
	/**
	 * Overloaded by value type: booleans for the switches, strings for other keys; both commit
	 * synchronously.
	 */
	public void savePref(String key, boolean current) {
		SharedPreferences.Editor ed = prefs.edit();

		ed.putBoolean(key, current);
		// 注意提交保存
		ed.commit();
	}
	public void savePref(String key, String target) {
		SharedPreferences.Editor ed = prefs.edit();

		ed.putString(key, target);
		// 注意提交保存
		ed.commit();
	}
	
	public void btn_back(View v)
	{
		finish();
	}
	
	@Override
	public void onClick(View v) {		
		// Rows are matched by identity with the views bound in onCreate; the clear row has its own
		// listener and never reaches this method.
		if(v==this.langRow)
		{
			String[] languageNames=getResources().getStringArray(R.array.language_items);
			AlertDialog.Builder builder = new AlertDialog.Builder(NewParamSettingActivity.this);
			builder.setTitle(R.string.language_select_title);
			builder.setItems(languageNames, new LanguageSelectListener(this,languageNames));
			builder.show();
		}else if(v==this.versionRow)
		{
			// Each toggle updates the field, the image and the stored preference together, so the
			// screen and storage stay in step.
			if(checkVersion)
			{
				checkVersion=false;
				this.versionSwitch.setImageResource(R.drawable.switch_off);
				savePref("CheckVersion", checkVersion);
			}else
			{
				checkVersion=true;
				this.versionSwitch.setImageResource(R.drawable.switch_on);
				savePref("CheckVersion", checkVersion);
			}
		}else if(v==this.btRow)
		{
			if(checkBt)
			{
				checkBt=false;
				this.btSwitch.setImageResource(R.drawable.switch_off);
				savePref("CheckBt", checkBt);
			}else
			{
				checkBt=true;
				this.btSwitch.setImageResource(R.drawable.switch_on);
				savePref("CheckBt", checkBt);
			}
		}else if(v==this.sendRow)
		{
			if(sendToServer)
			{
				sendToServer=false;
				this.sendSwitch.setImageResource(R.drawable.switch_off);
				savePref("SendToServer", sendToServer);
			}else
			{
				sendToServer=true;
				this.sendSwitch.setImageResource(R.drawable.switch_on);
				savePref("SendToServer", sendToServer);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_param);
		//取得设置文件
		prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
		
		langRow=findViewById(R.id.newparam_language_row);
		versionRow=findViewById(R.id.newparam_version_row);
		btRow=findViewById(R.id.newparam_bt_row);
		sendRow=findViewById(R.id.newparam_send_row);
		
		langText=(TextView) this.findViewById(R.id.language_select_text);
		
		titleText=(TextView) this.findViewById(2131296295);
		
		((TextView) this.findViewById(R.id.title_name)).setText(R.string.title_advance_param);
		
		btSwitch=(ImageView) this.findViewById(R.id.newparam_bt_middle);
		sendSwitch=(ImageView) this.findViewById(R.id.newparam_send_middle);
		versionSwitch=(ImageView) this.findViewById(R.id.newparam_version_middle);
		
		langRow.setOnClickListener(this);
		versionRow.setOnClickListener(this);
		btRow.setOnClickListener(this);
		sendRow.setOnClickListener(this);
		findViewById(R.id.newparam_clear_row).setOnClickListener(new ClearDataPrompt(this));
		
		// Called last, since it needs both prefs and the switch views.
		loadSettings();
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

}
