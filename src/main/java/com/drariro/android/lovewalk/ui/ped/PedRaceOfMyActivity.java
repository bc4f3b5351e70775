/*
 * Lists the user's races in one ListView: rows for races stored locally, two built-in race
 * entries, and races returned by the server. onCreate fills the list from the local database and
 * then starts PedRaceOfMyLoadThread. parseConfig and parseRaceList are package-visible and are not
 * called in this class. They share state: parseConfig allocates raceUrls and enabledFlags, and
 * parseRaceList reads them, so parseConfig must run first. The SimpleAdapter is built over the
 * same raceItems list that every method appends to, so the list it shows is whatever those methods
 * add.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.popwindow.MainTopRightRace;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PedRaceOfMyActivity extends Activity {

	private ListView listView;
	String userName, userPassword;
	/**
	 * VIEW_SINGLE and VIEW_TEAM index raceUrls and enabledFlags.
	 */
	private final int VIEW_SINGLE = 0;
	private final int VIEW_TEAM = 1;
	/**
	 * Holds the base URLs for the built-in single and team entries. It stays null until
	 * parseConfig runs.
	 */
	private String[] raceUrls;
	/**
	 * Holds 1 when the config lists that race type and 0 otherwise. parseConfig allocates a new
	 * array on every call, so each parse starts with both flags at 0.
	 */
	private int[] enabledFlags;

	/**
	 * Holds the raw rows from getPosters. Each row is a Map read through the keys "raceurl" and
	 * "racetitle".
	 */
	ArrayList myRaceList;

	private AdapterView.OnItemClickListener itemClickListener = new PedRaceOfMyItemClickListener(
			this);

	ProgressDialog loadingDialog;
	SimpleAdapter adapter;
	/**
	 * Backing list of the adapter. Each map must carry the keys named in the adapter's from-array,
	 * and "url" is stored as well.
	 */
	List<Map<String, String>> raceItems;

	/**
	 * timestamp and formattedTime are scratch fields shared by parseRaceList and addLocalRaces.
	 * They are overwritten for every row.
	 */
	private Long timestamp;
	private String formattedTime;
	private SimpleDateFormat dateFormat;

	/**
	 * Opens the top-right popup with request code 111, the code that onActivityResult checks for.
	 */
	public void btnmainright(View v) {
		Intent mainTopRightIntent = new Intent(this, MainTopRightRace.class);
		startActivityForResult(mainTopRightIntent, 111);

	}

	/**
	 * Opens the race-creation screen only when the popup returns RESULT_OK for code 111. All other
	 * results go straight to super.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 111) {
			if (resultCode == RESULT_OK) {
				Intent startIntent = new Intent(this, PedRaceCreateActivity.class);
				startActivity(startIntent);
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void btn_back(View v) {
		finish();
	}

	/**
	 * ProgressDialog.show displays the dialog first, and its content is then replaced by the
	 * loading_progress layout. The message is set on progress_txt only if that view exists. The
	 * dialog is cancelable, so the back key dismisses it.
	 */
	private ProgressDialog showLoadingDialog(String title, String message) {
		ProgressDialog loadingDialog;
		View loadingView;
		TextView loadingMessage;

		loadingDialog = ProgressDialog.show(this, title, message);
		loadingDialog.setCancelable(true);

		loadingView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.loading_progress, null);
		loadingMessage = (TextView) loadingView.findViewById(R.id.progress_txt);
		if (loadingMessage != null) {
			loadingMessage.setText(message);
		}

		loadingDialog.setContentView(loadingView);

		return loadingDialog;
	}

	/**
	 * Expects an object of the form
	 * {"result":"yes","data":[{"type":...},...],"android":{"single":...,"team":...}}. For example,
	 * data types "1" and "2" set both flags to 1. Any other type is ignored. A null input, or a
	 * result other than "yes", leaves both URLs null and both flags 0. A JSONException part-way
	 * through keeps whatever was already set, for example the URLs without the flags.
	 */
	final void parseConfig(String jsonText) {
		JSONArray jsonData;
		JSONObject jsonResp;
		JSONObject jsonUrls;
		String raceType;

		raceUrls = new String[2];
		enabledFlags = new int[2];
		if (jsonText == null)
			return;

		try {
			JSONTokener jsonTokener = new JSONTokener(jsonText);
			jsonResp = (JSONObject) jsonTokener.nextValue();
			if (jsonResp.getString("result").equals("yes")) {
				jsonData = jsonResp.getJSONArray("data");
				jsonUrls = jsonResp.getJSONObject("android");
				raceUrls[VIEW_SINGLE] = jsonUrls.getString("single");
				raceUrls[VIEW_TEAM] = jsonUrls.getString("team");
				for (int i = 0; i < jsonData.length(); i++) {
					raceType = jsonData.getJSONObject(i).getString("type");
					if (raceType.equals("1")) {
						enabledFlags[VIEW_SINGLE] = 1;
					} else if (raceType.equals("2")) {
						enabledFlags[VIEW_TEAM] = 1;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the preferences only while userName is null. Either value may still be null afterwards
	 * if nothing was stored.
	 */
	private void loadUserCredentials() {
		SharedPreferences prefs;

		if (userName == null) {
			prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
			userName = prefs.getString("UserName", null);
			userPassword = prefs.getString("UserPassword", null);
		}
	}

	/**
	 * Needs onCreate (raceItems, dateFormat) and parseConfig (enabledFlags, raceUrls) to have run
	 * first. If the text fails to parse, jsonResp stays null and nothing is added, not even the
	 * built-in entries.
	 */
	final void parseRaceList(String jsonText) {
		JSONArray jsonData = null;
		JSONObject jsonResp = null;
		String queryResult;
		Map item;

		try {
			JSONTokener jsonTokener = new JSONTokener(jsonText);
			jsonResp = (JSONObject) jsonTokener.nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (jsonResp != null) {
			try {
				// The built-in entries are appended after the local races added in onCreate and
				// ahead of the server rows.
				if (enabledFlags[VIEW_SINGLE] == 1) {
					item = new HashMap();
					item.put("username", getString(R.string.race_sponsor_lovefit));
					item.put("title", getString(R.string.race_marathon));
					// The URL carries the stored user name and password plus phone=android as
					// query parameters. A null credential is concatenated as the text "null".
					item.put("url", raceUrls[VIEW_SINGLE] + "?user=" + userName
							+ "&pwd=" + userPassword + "&phone=android");
					item.put("start_time", "2014-04-10");
					item.put("membernum", getString(R.string.race_participate));
					item.put("image", R.drawable.default_picture_01);
					raceItems.add(item);
				}

				if (enabledFlags[VIEW_TEAM] == 1) {
					item = new HashMap();
					item.put("username", getString(R.string.race_sponsor_lovefit));
					item.put("title", getString(R.string.race_team_marathon));
					item.put("url", raceUrls[VIEW_TEAM] + "?user=" + userName
							+ "&pwd=" + userPassword + "&phone=android");
					item.put("start_time", "2014-04-10");
					item.put("membernum", getString(R.string.race_participate));
					item.put("image", R.drawable.default_picture_01);
					raceItems.add(item);
				}

				// result and data are read after the built-in entries are added. If "data" is
				// missing, the exception skips only the server rows.
				queryResult = jsonResp.getString("result");
				jsonData = jsonResp.getJSONArray("data");
				if (queryResult.equals("yes")) {
					for (int i = 0; i < jsonData.length(); i++) {
						// Each server row is a positional array: id, uid, username, type, title,
						// start seconds, end seconds, member count.
						JSONArray innerArray = jsonData.getJSONArray(i);

						item = new HashMap();
						item.put("id", innerArray.getString(0));
						item.put("uid", innerArray.getString(1));
						item.put("username", innerArray.getString(2));
						item.put("type", innerArray.getString(3));
						item.put("title", innerArray.getString(4));

						// The server sends seconds, and Date needs milliseconds, so for example
						// "1000" becomes 1000000 ms before it is formatted as yyyy-MM-dd.
						timestamp = Long.parseLong(innerArray.getString(5)) * 1000;
						formattedTime = dateFormat.format(new Date(timestamp));
						item.put("start_time", formattedTime);

						timestamp = Long.parseLong(innerArray.getString(6)) * 1000;
						formattedTime = dateFormat.format(new Date(timestamp));
						item.put("end_time", formattedTime);

						item.put("membernum", innerArray.getString(7));

						item.put("image", R.drawable.default_picture);
						// Server rows get an empty url, unlike the built-in and local entries.
						item.put("url", "");
						raceItems.add(item);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	final Handler handler = new PedRaceOfMyHandler(this);

	private void startRaceLoad() {
		// Each call starts a new thread. Nothing here stops an earlier one.
		new PedRaceOfMyLoadThread(this).start();
	}

	/**
	 * Appends one row for each stored race that has a non-empty raceurl. If getPosters returns
	 * null, nothing is added.
	 */
	public void addLocalRaces() {

		LoveWalkDatabase loveWalkDatabaseOpenHelper = new LoveWalkDatabase();
		myRaceList = loveWalkDatabaseOpenHelper.getPosters();

		if (myRaceList != null) {

			for (int i = 0; i < myRaceList.size(); i++) {

				if (((String) ((Map) myRaceList.get(i)).get("raceurl"))
						.equals("")) {
					continue;
				}

				Map item = new HashMap();
				item.put("username", getString(R.string.race_sponsor_lovefit));
				item.put("title", (String) ((Map) myRaceList.get(i))
						.get("racetitle"));
				item.put("url", (String) ((Map) myRaceList.get(i))
						.get("raceurl"));

				// The start date shown for a local race is today's date, because no time is read
				// from the stored row.
				Calendar calendar = Calendar.getInstance();
				Date date = calendar.getTime();
				formattedTime = dateFormat.format(date);

				item.put("start_time", formattedTime);
				item.put("membernum", getString(R.string.race_participate));
				item.put("image", R.drawable.default_picture);
				raceItems.add(item);
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ped_hot_race_detail_layout);

		// dateFormat and the credentials are set before any row is formatted or any URL is built.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		loadUserCredentials();
		((TextView) findViewById(R.id.top_txt)).setText(R.string.my_race);

		// The list must exist before the adapter is created, because the adapter keeps this
		// reference.
		raceItems = new ArrayList();
		listView = (ListView) findViewById(R.id.list_content);
		adapter = new SimpleAdapter(this, raceItems, R.layout.ped_race_item2,
				new String[] { "image", "title", "username", "start_time",
						"membernum" }, new int[] { R.id.imgview, R.id.title,
						R.id.username, R.id.race_start_time, R.id.membernum });

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		// Hides the right button in this layout.
		findViewById(R.id.btn_right).setVisibility(View.GONE);

		loadingDialog = showLoadingDialog(getString(R.string.general_wait),
				getString(R.string.general_loging));

		// Add the races stored locally.
		addLocalRaces();

		// Load the race configuration and list in the background.
		startRaceLoad();
	}

	/**
	 * onPause and onResume report the session to the analytics agent in matching pairs.
	 */
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
