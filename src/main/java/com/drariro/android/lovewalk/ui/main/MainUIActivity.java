/*
 * Hosts the app's five-tab main screen and acts as its startup hub. onCreate redirects to Welcome
 * when no login flag is stored, builds the tab bar icons, seeds preferences and the database, adds
 * the five tab activities, and starts the Bluetooth helper and sync service; only for a logged-in
 * user does it also schedule the repeating broadcast and start the background services. Tab taps
 * go through radiochecked, which updates currentTab and lets refreshTabIcons repaint every icon
 * from the two drawable arrays. The back and menu keys are intercepted to toggle a bottom popup
 * menu or to ask before leaving, with the show flag tracking whether that popup is up.
 */
package com.drariro.android.lovewalk.ui.main;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.bluetooth.service.BleServiceHelper;
import com.drariro.android.lovewalk.boot.LovefitDataService;
import com.drariro.android.lovewalk.boot.MiApplication;
import com.drariro.android.lovewalk.boot.MoveMsgReceiver;
import com.drariro.android.lovewalk.boot.MyOpenFireService;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.gps.GpsSportActivity;
import com.drariro.android.lovewalk.http.SyncMoveMessage;
import com.drariro.android.lovewalk.popwindow.Exit;
import com.drariro.android.lovewalk.ui.ped.PedBriefActivity;
import com.drariro.android.lovewalk.ui.ped.PedFindNewActivity;
import com.drariro.android.lovewalk.ui.ped.PedRaceCenterActivity;
import com.drariro.android.lovewalk.ui.setting.SettingInfoActivity;
import com.drariro.android.lovewalk.ui.start.RewardWebview;
import com.drariro.android.lovewalk.ui.start.StartUIActivity;
import com.drariro.android.lovewalk.ui.start.Welcome;
import com.drariro.android.lovewalk.ui.start.Whatsnew;
import com.drariro.android.lovewalk.util.AppInfo;
import com.drariro.android.lovewalk.util.HttpFetcher;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainUIActivity extends TabActivity {

	private View vPopWindowView;
	private TabHost tabHost;

	private int dummyField = 0;
	private LinearLayout exitMenuRow;
	private LinearLayout exitMenuButton;
	Drawable[] drWhiteList;
	Drawable[] drBlackList;
	private LayoutInflater inflater = null;
	/**
	 * Set true in dispatchKeyEvent only outside debug mode and in onKeyDown; cleared on dismissal
	 * there and by any result for request 551.
	 */
	boolean show = false; // 弹出菜单是否正在显示
	private LoveWalkDatabase database;

	Dialog pendingDialog = null;

	/**
	 * currentTab indexes tabTags, radios, tvTabs and both drawable arrays, so it must stay within
	 * 0..4.
	 */
	private int currentTab = 0;
	private int lastTab = 0;

	public final static String[] measureTypes = { "BP", "BG", "SLEEP", "ECG",
			"QUESTION", "xxx" };

	public final String moveReceiverAction = "com.drariro.android.lovewalk.move_receiver";
	public static boolean minimized = true;

	/**
	 * Read from the "isLogin" preference in onCreate and onResume; null sends the user to Welcome,
	 * and only the value "yes" starts the logged-in services.
	 */
	public static String loginState;
	SharedPreferences prefs = null;
	String userName, userPassword;

	// tab tags
	String[] tabTags = { "tab1", "tab2", "tab3", "tab4", "tab5" };
	/**
	 * Five slots, one per tab, filled in onCreate in the same order as tabTags.
	 */
	ImageView[] radios = new ImageView[5];
	TextView[] tvTabs = new TextView[5];
	ImageView tabImage;
	public Context contex;
	public MainUIActivity self = null;

	// 注册轨迹的广播接收器
	private BroadcastReceiver uploadGpsReceiver = new UploadGpsReceiver(this);
	private final String TAG = "MainUIActivity";
	private final String TAG_THREAD = "MainUIActivityThread";
	// 最新版本号
	int latestVerCode = 0;
	/**
	 * Filled by checkVersion; a value of 1 makes showUpdateDialog offer no "later" button.
	 */
	private int needUpdate = 0; // 是否需要更新
	private String latestVerName = "";// 最新版本名称
	private Handler handler = new Handler();
	UpdateCheckHandler updateDialogHandler;

	BadgeView badgeView;
	PopupWindow popWindow;
	public UpdateBadgeHandler badgeHandler;

	/**
	 * 奖励通知服务
	 * 
	 * @param rewardTitle
	 * @param rewardSummary
	 * @param url
	 * @param context
	 */
	final void showRewardNotification(String rewardTitle,
			String rewardSummary, String url, Context context) {
		Bundle bundle = new Bundle();
		bundle.putString("title", rewardTitle);
		bundle.putString("content", rewardSummary);
		bundle.putString("url", url);

		NotificationManager service = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context, RewardWebview.class);
		intent.putExtras(bundle);
		// 设置Intent的Flag
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The same value serves as the PendingIntent request code and the notification id, so a
		// later reward replaces the earlier notification, and FLAG_UPDATE_CURRENT swaps in the new
		// title, content and url extras.
		int resultCode = 4;
		PendingIntent pending = PendingIntent.getActivity(context, resultCode,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification noti = new NotificationCompat.Builder(context)
				.setDefaults(Notification.DEFAULT_ALL).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(rewardTitle).setContentText(rewardSummary)
				.setWhen(System.currentTimeMillis()).setContentIntent(pending)
				.setAutoCancel(true).build();
		service.notify(resultCode, noti);
	}

	// 当选项卡改變后更新图標
	private void refreshTabIcons() {

		// Resets every tab to the inactive colour and white-list icon, then highlights only
		// currentTab with its black-list icon; radios, tvTabs, drWhiteList and drBlackList must
		// all be filled before the first call.
		for (int i = 0; i < radios.length; i++) {
			tvTabs[i].setTextColor(getResources().getColor(R.color.tab_color));
			radios[i].setImageDrawable(drWhiteList[i]);

		}

		tvTabs[currentTab].setTextColor(getResources().getColor(R.color.tabon_color));
		radios[currentTab].setImageDrawable(drBlackList[currentTab]);

		lastTab = currentTab;

	}

	/**
	 * Tab order here must match tabTags and the icon arrays: index 0 is PedBriefActivity through
	 * index 4, SettingInfoActivity, and the tags "tab1".."tab5" are what setCurrentTabByTag
	 * selects.
	 */
	private void setupTabs() {
		tabHost = getTabHost();
		TabHost.TabSpec spec;
		Intent intent;
		intent = new Intent(this, PedBriefActivity.class);
		spec = tabHost.newTabSpec("tab1").setIndicator("tab1").setContent(
				intent);
		tabHost.addTab(spec);

		intent = new Intent(this, PedRaceCenterActivity.class);
		spec = tabHost.newTabSpec("tab2").setIndicator("tab2").setContent(
				intent);
		tabHost.addTab(spec);

		intent = new Intent(this, PedFindNewActivity.class);
		spec = tabHost.newTabSpec("tab3").setIndicator("tab3").setContent(
				intent);
		tabHost.addTab(spec);

		intent = new Intent(this, GpsSportActivity.class);
		spec = tabHost.newTabSpec("tab4").setIndicator("tab4").setContent(
				intent);
		tabHost.addTab(spec);

		intent = new Intent(this, SettingInfoActivity.class);
		spec = tabHost.newTabSpec("tab5").setIndicator("tab5").setContent(
				intent);
		tabHost.addTab(spec);

	}

	/**
	 * Empty so the default back action, which would finish the activity, never runs; back presses
	 * are handled in dispatchKeyEvent.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Fetches a JSON array and reads its first object: verCode as a numeric string, needUpdate,
	 * verName, and text into AppInfo.updateText. Returns true when the fetch and array parse
	 * succeed, including an empty array, which leaves the previous fields untouched; a missing or
	 * malformed field resets latestVerCode to -1 and latestVerName to empty and returns false; a
	 * fetch or array parse failure is logged and returns false.
	 */
	final boolean checkVersion() {
		boolean request = false;
		String host = "http://downloads.example/downloadfiles/version.json";
		try {
			String result = HttpFetcher.fetch(host);

			JSONArray jsonArray = new JSONArray(result);
			if (jsonArray.length() > 0) {
				JSONObject jsonObj = jsonArray.getJSONObject(0);
				try {
					latestVerCode = Integer.parseInt(jsonObj.getString("verCode"));
					needUpdate = jsonObj.getInt("needUpdate");
					latestVerName = jsonObj.getString("verName");
					AppInfo.updateText = jsonObj.getString("text");
				} catch (Exception e) {

					latestVerCode = -1;
					latestVerName = "";
					return false;
				}
			}
			request = true;
		} catch (Exception e) {
			Log.e("MainUIActivityThread", e.getMessage());
		}

		return request;
	}

	/**
	 * 显示更新对话框
	 */
	final void showUpdateDialog() {
		AppInfo.getVersionCode(self);
		String version = AppInfo.getVersionName(self);

		// The message is: current-version label, installed version name, new-version label,
		// latestVerName, the question, and then AppInfo.updateText appended after it.
		StringBuffer sb = new StringBuffer(128);
		sb.append(this.getString(R.string.current_version));
		sb.append(version);
		sb.append(this.getString(R.string.new_version));
		sb.append(latestVerName);
		sb.append(this.getString(R.string.update_ask));

		Dialog dialog;
		// When needUpdate is 1 the dialog has only the update button and, with cancelling disabled
		// below, it can only be closed by choosing it; any other value adds a "later" button that
		// just cancels.
		if (needUpdate != 1) {
			dialog = new AlertDialog.Builder(this)
					.setTitle(
							this.getString(R.string.update_title))
					.setMessage(sb.toString() + AppInfo.updateText)
					.setPositiveButton(
							this.getString(R.string.update_now),
							new UpdateConfirmListener(this))
					.setNegativeButton(
							this.getString(R.string.update_later),
							new UpdateCancelListener(this)).create();
		} else {
			dialog = new AlertDialog.Builder(this)
					.setTitle(
							this.getString(R.string.update_title))
					.setMessage(sb.toString() + AppInfo.updateText)
					.setPositiveButton(
							this.getString(R.string.update_now),
							new UpdateClickListener(this)).create();
		}

		// Together these stop outside taps and the back key from closing the dialog, so one of its
		// buttons must be chosen.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		dialog.show();
	}

	private void registerMoveReceiver() {
		// 每分钟触发一次MoveMsgReceiver
		Intent intent = new Intent(this, MoveMsgReceiver.class);
		// Request code 0 and no flags mean a repeat call yields a matching PendingIntent, so
		// setRepeating replaces the earlier alarm instead of adding a second one.
		PendingIntent sender = PendingIntent
				.getBroadcast(this, 0, intent, 0);
		AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, 5000,
				60000L, sender);
	}

	/**
	 * 启动OpenFire服务
	 */
	private void startOpenFireService() {
		Intent intents = new Intent();
		// Starting a service that is already running only delivers another onStartCommand, so
		// repeated calls do not create a second instance.
		intents.setClass(MainUIActivity.this, MyOpenFireService.class);
		startService(intents);
	}

	/**
	 * 启动数据处理服务
	 */
	private void startDataService() {
		Intent intents = new Intent();
		intents.setClass(MainUIActivity.this, LovefitDataService.class);
		startService(intents);
	}

	/**
	 * Reached from dispatchKeyEvent on a back press while no popup is showing; OK goes to
	 * MinimizeClickListener and cancel to NoOpClickListener.
	 */
	public void showExitDialog() {
		new AlertDialog.Builder(MainUIActivity.this)
				.setTitle(getString(R.string.exit_title))
				.setMessage(getString(R.string.exit_message))
				.setPositiveButton(
						getString(R.string.dialog_ok),
						new MinimizeClickListener(this))
				.setNegativeButton(
						getString(R.string.dialog_cancel),
						new NoOpClickListener(this)).show();
	}

	public void startRewardCheck() {
		new UpdateCheckThread(this).start();
	}

	/**
	 * Copies the saved login into the database as the HTTP user, then compares the database's user
	 * name with the preference one: a different user wipes all tables before the welcome messages
	 * are inserted, otherwise they are inserted on top of existing data. Missing ServerPort,
	 * ServerAddress and LangSelect entries get defaults, saved in one commit at the end. prefs and
	 * database must be set first, as onCreate does.
	 */
	public void loadPreferences() {
		SharedPreferences.Editor editor = prefs.edit();
		// Taken before saveHttpUser runs, so the comparison below uses whatever the database held
		// on entry.
		String storedUser = database.getUserName();
		userName = prefs.getString("UserName", null);
		userPassword = prefs.getString("UserPassword", null);
		database.saveHttpUser(userName, userPassword);

		userName = prefs.getString("UserName", null);
		// Example: the database holds user A and the preference says user B, so all tables are
		// cleared; the same name, or no preference name at all, keeps the existing data.
		if (storedUser != "" && storedUser != null) {
			if (userName != null && !userName.equals(storedUser)) {
				database.clearAllTables();
				database.insertWelcomeMessages();
			} else {
				database.insertWelcomeMessages();
			}
		} else {
			database.insertWelcomeMessages();
		}

		String serverPort = prefs.getString("ServerPort", null);
		if (serverPort == null) {
			serverPort = "8092";
			editor.putString("ServerPort", serverPort);
		}

		String serverAddr = prefs.getString("ServerAddress", null);
		if (serverAddr == null) {
			serverAddr = "server.example";
			editor.putString("ServerAddress", serverAddr);
		}

		String language = prefs.getString("LangSelect", null);
		if (language == null) {
			language = StartUIActivity.languageNames[0];
			editor.putString("LangSelect", language);
		}
		// A single commit saves all the defaults put above; without it those puts are lost.
		editor.commit();
	}

	public void exitApp() {
		this.finish();
	}

	/**
	 * 截获按键事件,主要是为了使在任何界面按下menu键都出现PoPuPmenu
	 */

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Back (first key-down only) closes the popup or opens the exit dialog and returns true;
		// menu key-down toggles the popup and returns false without passing the event on; every
		// other event goes to the default dispatch.
		int action = event.getAction();
		int keyCode = event.getKeyCode();

		boolean bResult = false;

		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (action == KeyEvent.ACTION_DOWN)
				&& (event.getRepeatCount() == 0)) {
			if (show == true) {
				// show is only set true after popWindow has been built, so popWindow is non-null
				// here.
				popWindow.dismiss();
				show = false;
			} else {
				showExitDialog();
			}
			bResult = true;

		} else if (keyCode == KeyEvent.KEYCODE_MENU
				&& action == KeyEvent.ACTION_DOWN) {

			if (show == false) {
				// A new view and popup are built on every open rather than reusing the previous
				// one.
				inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				vPopWindowView = inflater.inflate(
						R.layout.dialog_exit, null);

				popWindow = new PopupWindow(vPopWindowView,
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
						true);
				// PopupWindow needs a background drawable for setOutsideTouchable to dismiss it on
				// touches outside its area.
				popWindow.setBackgroundDrawable(new BitmapDrawable());
				popWindow.setOutsideTouchable(true);
				popWindow.showAtLocation((View) findViewById(R.id.formLinearLayout),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				exitMenuRow = (LinearLayout) vPopWindowView
						.findViewById(R.id.menu_close);
				exitMenuButton = (LinearLayout) vPopWindowView
						.findViewById(R.id.menu_close_btn);

				// Outside debug mode the close row gets ExitForResultClickListener and show is
				// set; in debug mode the row gets DismissClickListener and show stays false, so
				// the next menu press builds another popup.
				if (!MiApplication.debugMode) {
					exitMenuButton.setOnClickListener(new ExitForResultClickListener(
							this));
					show = true;
				} else {
					exitMenuButton.setOnClickListener(new DismissClickListener(
							this));

				}
			} else {
				popWindow.dismiss();
				show = false;
			}
		} else {
			bResult = super.dispatchKeyEvent(event);
		}

		return bResult;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result for request 551 clears show; result code 222 additionally stops all services
		// through BleServiceHelper and finishes this activity.
		switch (requestCode) {
		case 551:
			show = false;
			if (resultCode == 222) {
				BleServiceHelper.stopAllServices(this.getBaseContext());
				this.finish();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		self = this;

		setContentView(R.layout.activity_main_ui);

		prefs = getSharedPreferences(
				"com.drariro.android.lovewalk_preferences",
				MODE_PRIVATE);
		// Without an "isLogin" value the task is cleared and Welcome opened; exitApp only calls
		// finish, which does not return from onCreate, so the setup below still runs.
		loginState = prefs.getString("isLogin", null);
		if (loginState == null) {
			Intent it = new Intent(this, Welcome.class);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			this.startActivity(it);
			this.exitApp();
		}

		String first_usr;
		// Defaults to "2" when absent, so Whatsnew appears only when the flag is exactly "1".
		first_usr = prefs.getString("First", "2");

		if (first_usr.equals("1")) {
			Intent it = new Intent(this, Whatsnew.class);
			startActivity(it);
		}

		// 更新按钮部分
		tabImage = (ImageView) this.findViewById(R.id.my_tab_device);
		// Both id arrays follow tab order: index i pairs an icon and a label with tabTags[i] and
		// with the drawables at index i.
		int[] radioIds = { R.id.my_tab_random, R.id.my_tab_homepage,
				R.id.my_tab_device, R.id.my_tab_report, R.id.my_tab_setting };
		int[] tvTabIds = { R.id.tv_tab_random, R.id.tv_tab_homepage,
				R.id.tv_tab_group, R.id.tv_tab_locate, R.id.tv_tab_setting };

		// drBlackList holds each tab's highlighted icon and drWhiteList its plain one;
		// refreshTabIcons relies on both having five entries in tab order.
		drWhiteList = new Drawable[5];

		drBlackList = new Drawable[5];
		drBlackList[0] = getResources().getDrawable(R.drawable.tab_run_on);

		drBlackList[1] = getResources().getDrawable(R.drawable.tab_race_on);

		drBlackList[2] = getResources().getDrawable(R.drawable.tab_find_on);

		drBlackList[3] = getResources().getDrawable(R.drawable.tab_gps_on);

		drBlackList[4] = getResources().getDrawable(R.drawable.tab_setting_on);

		drWhiteList[0] = getResources().getDrawable(R.drawable.tab_run);

		drWhiteList[1] = getResources().getDrawable(R.drawable.tab_race);

		drWhiteList[2] = getResources().getDrawable(R.drawable.tab_find);

		drWhiteList[3] = getResources().getDrawable(R.drawable.tab_gps);

		drWhiteList[4] = getResources().getDrawable(R.drawable.tab_setting);

		for (int i = 0; i < radioIds.length; i++) {
			tvTabs[i] = (TextView) findViewById(tvTabIds[i]);
			radios[i] = (ImageView) findViewById(radioIds[i]);

			// Tab 0 starts highlighted to match currentTab being set to 0 after setupTabs.
			if (i == 0) {
				tvTabs[i].setTextColor(getResources().getColor(R.color.tabon_color));
				radios[i].setImageDrawable(drBlackList[i]);
			} else {
				tvTabs[i].setTextColor(getResources().getColor(R.color.tab_color));
				radios[i].setImageDrawable(drWhiteList[i]);
			}

		}
		prefs.edit();
		contex = getApplicationContext();

		updateDialogHandler = new UpdateCheckHandler(this);
		// The database must exist before loadPreferences runs, and setupTabs must run before
		// tabHost is used below or in onResume.
		database = new LoveWalkDatabase();

		loadPreferences();
		setupTabs();

		lastTab = 0;
		currentTab = 0;
		tabHost.setCurrentTabByTag(tabTags[currentTab]);

		BleServiceHelper.startServices(this);

		
		startService(new Intent(this, SyncMoveMessage.class));
		Log.v("STARTTIME", "5:"+ Calendar.getInstance().getTime().toLocaleString());
		
		badgeHandler = new UpdateBadgeHandler(this);

		// 是否自动检测更新
		if (prefs.getBoolean("CheckVersion", true)) {
			// The CheckVersion preference defaults to true, so a fresh install runs the check.
			new UpdateNotifyThread(self, AppInfo.getVersionCode(this)).start();
		}

		// With the literal first, a null loginState simply fails the test; only a stored "yes"
		// schedules the repeating broadcast and starts the OpenFire and data services and the
		// reward check.
		if ("yes".equals(loginState)) {
			registerMoveReceiver();
			startOpenFireService();
			startDataService();
			startRewardCheck();
		}

		// 注册GPS采点广播接收器
		IntentFilter filter = new IntentFilter(
				"ACTION_UPLOADGPS");
		// The action string must match the one UploadGpsReceiver tests for.
		registerReceiver(uploadGpsReceiver, filter);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call at the end of onCreate.
		unregisterReceiver(uploadGpsReceiver);
		Log.e(TAG, "onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back (first press) closes the popup or starts the Exit activity; menu toggles a popup
		// whose close row uses ExitClickListener. Always returns false, so the key is reported as
		// unhandled.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			if (show == true) {
				popWindow.dismiss();
				show = false;
			} else {
				Intent it = new Intent();
				it.setClass(this, Exit.class);
				this.startActivity(it);

			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (show == false) {
				inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				vPopWindowView = inflater.inflate(
						R.layout.dialog_exit, null);

				popWindow = new PopupWindow(vPopWindowView,
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				popWindow.showAtLocation((View) findViewById(R.id.formLinearLayout),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				exitMenuRow = (LinearLayout) vPopWindowView
						.findViewById(R.id.menu_close);
				exitMenuButton = (LinearLayout) vPopWindowView
						.findViewById(R.id.menu_close_btn);

				exitMenuButton.setOnClickListener(new ExitClickListener(this));

				show = true;
			} else {

				popWindow.dismiss();
				show = false;
			}
		}
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Cleared on every return to the foreground.
		minimized = false;

		Log.v(TAG, "main onresume");
		// Login is checked again on each resume, so a cleared "isLogin" sends the user to Welcome
		// when they come back.
		loginState = prefs.getString("isLogin", null);
		if (loginState == null) {
			Intent it = new Intent(this, Welcome.class);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			this.startActivity(it);
			this.exitApp();
		}

		lastTab = 0;
		// Syncs currentTab with the tab the host actually shows before repainting the icons;
		// tabHost is assigned in setupTabs, so this relies on onCreate having called it.
		currentTab = tabHost.getCurrentTab();

		refreshTabIcons();

	}

	/**
	 * Click handler for the five tab containers lay0..lay4. Tapping the tab that is already active
	 * returns early without repainting; for example, from tab 0 a tap on lay3 sets currentTab to
	 * 3, repaints the icons and shows "tab4". A view not listed leaves currentTab as it is and
	 * just repaints it.
	 */
	public void radiochecked(View v) {

		// 为了tab选中时不重复进入函数
		MiApplication.featureEnabled = true;

		// featureEnabled is set above even when the tap is ignored below.
		switch (v.getId()) {

		case R.id.lay0:

			if (currentTab != 0) {

				currentTab = 0;
			} else {
				return;
			}
			break;
		case R.id.lay1:

			if (currentTab != 1) {

				currentTab = 1;
			} else {
				return;
			}
			break;
		case R.id.lay2:

			if (currentTab != 2) {

				currentTab = 2;
			} else {
				return;
			}
			break;
		case R.id.lay3:

			if (currentTab != 3) {

				currentTab = 3;
			} else {
				return;
			}
			break;

		case R.id.lay4:

			if (currentTab != 4) {

				currentTab = 4;
			} else {
				return;
			}
			break;

		}

		refreshTabIcons();

		// tabTags[currentTab] maps index 3 to "tab4", matching the order setupTabs added the tabs.
		tabHost.setCurrentTabByTag(tabTags[currentTab]);

	}

}
