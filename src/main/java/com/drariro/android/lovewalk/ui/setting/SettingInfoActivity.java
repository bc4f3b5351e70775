/*
 * Builds the settings screen: onCreate finds each row, sends all their clicks to this activity's
 * onClick, and shows the app version. The DeviceType int in the shared preferences file sets the
 * device row's hint and visibility in refreshDeviceType, and picks which device screen
 * openDeviceScreen launches. Update checking is split in two. fetchVersionInfo downloads and
 * parses the version list into verCode, verName and AppInfo.updateText, and showUpdateDialog reads
 * those fields, so it needs a successful fetch first. Umeng analytics calls wrap onPause and
 * onResume.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.popwindow.ExitFromSettings;
import com.drariro.android.lovewalk.ui.ped.BaseActivity;
import com.drariro.android.lovewalk.util.AppInfo;
import com.drariro.android.lovewalk.util.HttpFetcher;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.ConversationActivity;
import com.umeng.fb.FeedbackAgent;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set to the most recently created instance in onCreate.
	 */
	public static SettingInfoActivity instance = null;
	/**
	 * Clickable rows of the settings layout; each gets this activity as its click listener, and
	 * onClick tells them apart by view id.
	 */
	RelativeLayout profileRow, mallRow, bindRow, row, shareRow, helpRow,
			techRow, checkUpdateRow, recommendRow, conversationRow;

	RelativeLayout deviceTypeRow, deviceRow;

	SharedPreferences prefs;
	int progressValue;
	private int counter = 0;
	int selectedIndex = -1;
	// the DeviceType held before the type dialog changes it (DeviceTypeSelectListener)
	int deviceTypeIndex;
	final Handler updateHandler = new SettingInfoHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		SettingInfoActivity.instance = this;

		setContentView(R.layout.setting);
		profileRow = (RelativeLayout) this.findViewById(R.id.btnProfile);
		mallRow = (RelativeLayout) this.findViewById(R.id.btnMall);

		bindRow = (RelativeLayout) this.findViewById(R.id.btnBindShare);
		row = (RelativeLayout) this.findViewById(R.id.btnParamSetting);
		shareRow = (RelativeLayout) this.findViewById(R.id.btnShareAPP);
		helpRow = (RelativeLayout) this.findViewById(R.id.btnHelp);
		techRow = (RelativeLayout) this.findViewById(R.id.btnAbout);

		checkUpdateRow = (RelativeLayout) this.findViewById(R.id.btnCheckUpdate);

		recommendRow = (RelativeLayout) this
				.findViewById(R.id.btnRecommend);
		conversationRow = (RelativeLayout) this.findViewById(R.id.btnSuggestion);

		deviceTypeRow = (RelativeLayout) this.findViewById(R.id.btnDeviceType);
		deviceRow = (RelativeLayout) this.findViewById(R.id.btnDeviceRow);
		deviceTypeText = (TextView) this.findViewById(R.id.txtDeviceType);

		deviceHintText = (TextView) this.findViewById(R.id.devicehint);

		versionText = (TextView) this.findViewById(R.id.txtVersion);
		versionText.setText(this.getString(R.string.menu_version)
				+ AppInfo.getVersionName(this));

		checkUpdateRow.setOnClickListener(this);

		profileRow.setOnClickListener(this);
		mallRow.setOnClickListener(this);
		bindRow.setOnClickListener(this);
		row.setOnClickListener(this);
		shareRow.setOnClickListener(this);
		helpRow.setOnClickListener(this);
		techRow.setOnClickListener(this);

		recommendRow.setOnClickListener(this);
		conversationRow.setOnClickListener(this);

		deviceRow.setOnClickListener(this);
		deviceTypeRow.setOnClickListener(this);

		// prefs must be loaded before refreshDeviceType, which reads DeviceType from it.
		// SNSBindActivity opens the same file name, so both screens share these settings.
		prefs = this.getSharedPreferences(
				"com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE);

		refreshDeviceType();

		// Asks Umeng's FeedbackAgent to sync the feedback conversation that the suggestion row
		// opens.
		new FeedbackAgent(this).sync();

	}

	private TextView versionText;
	int verCode = 0;
	private String verName = "";
	private Handler handler = new Handler();

	ProgressDialog progressDialog;

	/**
	 * Shows a progress dialog that cannot be cancelled, then swaps its content for the
	 * bind_dialog_pgd layout and puts message into textLabel if that view exists. Back presses
	 * don't close it, so the caller must keep the returned dialog and dismiss it.
	 */
	ProgressDialog showProgress(String title, String message) {
		ProgressDialog dialog = ProgressDialog.show(this, title, message);
		dialog.setCancelable(false);

		LayoutInflater inflater = LayoutInflater
				.from(this.getApplicationContext());
		View v = inflater.inflate(R.layout.bind_dialog_pgd, null);// 得到加载view

		TextView label = (TextView) v.findViewById(R.id.textLabel);// 提示文字

		if (label != null)
			label.setText(message);

		// This runs after show(), so it replaces the dialog's built-in content with the inflated
		// layout.
		dialog.setContentView(v);// 设置布局

		return dialog;
	}

	/**
	 * Fetches the version list through HttpFetcher and reads only the first array element; verCode
	 * is parsed from its string field, so "12" gives 12. It returns false if the download or the
	 * array parse fails. It also returns false if a field is missing or not numeric, and then
	 * resets verCode to -1 and verName to empty. An empty array returns true and leaves verCode
	 * and verName unchanged.
	 */
	final boolean fetchVersionInfo() {
		try {
			String url = "http://www.app-vendor.example/downloadfiles/version.json";
			String xml = HttpFetcher.fetch(url);

			JSONArray items = new JSONArray(xml);

			if (items.length() > 0) {
				JSONObject item = items.getJSONObject(0);
				try {
					verCode = Integer.parseInt(item.getString("verCode"));
					verName = item.getString("verName");
					AppInfo.updateText = item.getString("text");
				} catch (Exception e) {
					verCode = -1;
					verName = "";
					return false;
				}
			}
		} catch (Exception e) {
			Log.e("SettingInfo", e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * The message reads menu_version, the installed version name, find_update, the fetched
	 * verName, relies_on, then AppInfo.updateText. fetchVersionInfo must therefore have filled
	 * verName and updateText first. The positive button goes to UpdateAppClickListener and the
	 * negative to DialogCancelListener, and each is given this activity.
	 */
	final void showUpdateDialog() {

		AppInfo.getVersionCode(this);
		String verinfo = AppInfo.getVersionName(this);

		StringBuffer sb = new StringBuffer();
		sb.append(this.getString(R.string.menu_version)).append(verinfo)
				.append(this.getString(R.string.find_update))
				.append(verName).append(this.getString(R.string.relies_on));

		new AlertDialog.Builder(this)
				.setTitle(this.getString(R.string.app_update))
				.setMessage(sb.toString()+AppInfo.updateText)
				.setPositiveButton(this.getString(R.string.app_update),
						new UpdateAppClickListener(this))
				.setNegativeButton(
						this.getString(R.string.app_update_later),
						new DialogCancelListener(this))
				.create().show();
	}

	private final String tag = "SettingInfo";

	/**
	 * Starts a SettingInfoSyncThread bound to this activity and returns at once, so the work runs
	 * on that new thread.
	 */
	public void startUpdateCheck() {
		{
			new SettingInfoSyncThread(this).start();
		}

	}

	/**
	 * Writes one int under key with commit(), which saves before returning, so a read of prefs
	 * right after sees the new value. For example, saveInt("DeviceType", 2) and then
	 * refreshDeviceType shows items[2] and the bracelet hint.
	 */
	public void saveInt(String key, int c) {
		SharedPreferences.Editor pe = prefs.edit();
		pe.putInt(key, c);
		pe.commit();
	}

	TextView deviceTypeText;
	TextView deviceHintText;

	public void refreshDeviceType() {
		// DeviceType is 1 when unset, and the stored value must be a valid index into the
		// device_types array.
		int deviceType = prefs.getInt("DeviceType", 1);

		String[] items = this.getResources().getStringArray(R.array.device_types);
		deviceTypeText.setText(items[deviceType]);

		// The normal background is set first, so a type that shows the device row again undoes the
		// whitebox background set in the last branch.
		deviceTypeRow.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.settings_row_bg0));

		// Types 0 and 2 show the bracelet hint, and 1 and 4 the protect hint, with the device row
		// visible. Any other value, such as 3, hides the device row.
		if (deviceType == 0
				|| deviceType == 2) {
			deviceHintText.setText(R.string.bracelet);
			deviceRow.setVisibility(View.VISIBLE);
		} else if (deviceType == 1
				|| deviceType == 4) {
			deviceHintText.setText(R.string.protectHint);
			deviceRow.setVisibility(View.VISIBLE);
		} else {
			deviceTypeRow.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.list_table_whitebox5));
			deviceRow.setVisibility(View.GONE);
		}

	}

	/**
	 * Picks the device screen from DeviceType, which is 1 when unset; refreshDeviceType hides the
	 * row that calls this for types other than 0, 1, 2 and 4. For 1 and 4 it passes the type as
	 * idevicetype. It opens DeviceInfoActivity with the stored device id as did when the local
	 * database holds one for the saved UserName, and DeviceBindActivity otherwise. For example,
	 * with no UserName saved it goes straight to binding. Type 2 opens DeviceActivityBLE and 0
	 * opens DeviceActivity.
	 */
	public void openDeviceScreen() {
		int deviceType = prefs.getInt("DeviceType", 1);

		Intent intent = new Intent();

		switch (deviceType) {
		case 1:
		case 4: {
			intent.putExtra("idevicetype", deviceType);
			String username = prefs.getString("UserName", null);
			if (username != null) {
				LoveWalkDatabase db = new LoveWalkDatabase();
				String did = db.getMyDeviceId(username);
				if (did != null) {
					intent.putExtra("did", did);
					intent.setClass(this, DeviceInfoActivity.class);
				} else
					intent.setClass(this, DeviceBindActivity.class);
			} else
				intent.setClass(this, DeviceBindActivity.class);

		}
			break;
		case 2: {
			intent.setClass(this, DeviceActivityBLE.class);
		}
			break;
		case 0: {
			intent.setClass(this, DeviceActivity.class);
		}
			break;
		default:
			break;
		}

		this.startActivity(intent);
	}

	/**
	 * Lists every device_types label. DeviceTypeSelectListener gets the same array, so the tapped
	 * position maps to the label shown.
	 */
	public void showDeviceTypeDialog() {

		final String[] items = this.getResources().getStringArray(R.array.device_types);
		new AlertDialog.Builder(this)
				.setTitle(R.string.device_type)
				.setItems(items, new DeviceTypeSelectListener(this, items)).show();
	}

	// 显示确认退出弹框
	public void exit_settings(View v) {
		// Opens the ExitFromSettings screen; this activity does not finish itself here.
		Intent intent = new Intent(this, ExitFromSettings.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// The Intent is made up front, but only the branches that open an app screen fill it and
		// use it.
		Intent intent = new Intent();

		switch (v.getId()) {
		case (R.id.btnDeviceType):
			showDeviceTypeDialog();
			break;
		case (R.id.btnDeviceRow):
			openDeviceScreen();
			break;
		case (R.id.btnProfile): {
			intent.setClass(this, ModifyUserActivity.class);
			this.startActivity(intent);
		}
			break;
		case (R.id.btnMall): {
			intent.setClass(this, MallActivity.class);
			this.startActivity(intent);
		}
			break;

		case (R.id.btnBindShare): {
			intent.setClass(this, SNSBindActivity.class);
			this.startActivity(intent);
		}
			break;
		case (R.id.btnParamSetting): {

			intent.setClass(this, NewParamSettingActivity.class);
			this.startActivity(intent);
		}
			break;

		case (R.id.btnHelp): {
			intent.setClass(this, HelpActivity.class);
			this.startActivity(intent);
		}
			break;
		case (R.id.btnShareAPP): {
			Uri uri = Uri.parse("http://www.app-vendor.example");

			// Goes through a chooser titled openlovewalk, so the user picks which app opens the
			// site every time.
			Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(Intent.createChooser(intent2,
					getString(R.string.openlovewalk)));
		}
			break;
		case (R.id.btnCheckUpdate): {
			// Runs the version check on a CheckVersionThread, which is given the installed version
			// code.
			new CheckVersionThread(this, AppInfo.getVersionCode(this))
					.start();
		}
			break;

		case (R.id.btnSuggestion): {
			intent.setClass(this, ConversationActivity.class);
			// FLAG_ACTIVITY_NEW_TASK starts the Umeng feedback screen in a new task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
			break;

		case (R.id.btnAbout): {
			intent.setClass(this, TechActivity.class);
			this.startActivity(intent);
		}
			break;
		case (R.id.btnRecommend): {

			intent.setClass(this, RecommendActivity.class);
			this.startActivity(intent);
		}
			break;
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
}
