/*
 * Shows a list of races: up to two official entries (single and team) followed by races parsed
 * from a server JSON reply. onCreate sets up the list, the date formatter and the stored
 * credentials, then starts a RaceLoadThread. parseRaceUrls and parseRaceList are not called inside
 * this class, and parseRaceList expects parseRaceUrls to have run first because it reads raceUrls.
 * A choice from the top-right menu can open the race-creation screen, and a successful creation
 * starts the load again. MobclickAgent is paused and resumed along with the activity.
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
import com.drariro.android.lovewalk.popwindow.MainTopRightRace;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PedRaceActivity extends Activity{
	private ListView listView;
	private String[] raceUrls;
	String userName;
	String userPassword;
	private SimpleAdapter adapter;
	List<Map<String, Object>> raceList;
	ProgressDialog progressDialog;
	private String timeText;
	private Long timeLong;
	private SimpleDateFormat formatter;
	/**
	 * The handler and the click listener both receive the activity itself, which gives them its
	 * package-visible fields and methods.
	 */
	final Handler handler = new RaceHandler(this);
	private android.widget.AdapterView.OnItemClickListener itemClickListener = new RaceItemClickListener(this);
	
	/**
	 * Shows a cancelable progress dialog, then replaces its content with the progressdialog layout
	 * and writes message into dialog_info when that view exists. The caller keeps the returned
	 * dialog and must dismiss it.
	 */
	final ProgressDialog progressDlgShow(String title, String message){
		ProgressDialog dialog = ProgressDialog.show(PedRaceActivity.this, title, message);
		dialog.setCancelable(true);
		View view = (LayoutInflater.from(getApplicationContext())).inflate(R.layout.progressdialog, null);
		TextView textView = (TextView)view.findViewById(R.id.dialog_info);
		if(textView != null)
			textView.setText(message);
		dialog.setContentView(view);
		return dialog;
	}
	
	/**
	 * Reads the preferences only while userName is null. If the keys are absent, both values stay
	 * null and the next call reads again.
	 */
	private void loadCredentials() {
		if(userName == null)
		{
			SharedPreferences preference = this.getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
			userName = preference.getString("UserName", null);
			userPassword = preference.getString("UserPassword", null);
		}
	}
	
	final void parseRaceUrls(String str) {
		// Both slots are reset to empty strings before parsing, so every early exit leaves
		// non-null values that parseRaceList can compare with equals. Those exits are null input,
		// a result other than "yes", or a JSON error. If "single" parses but "team" throws, only
		// the first slot is filled.
		raceUrls = new String[] { "", "" };
		if (str == null)
			return;
		try {
			JSONTokener jsonParser = new JSONTokener(str);
			JSONObject parserObject = (JSONObject)jsonParser.nextValue();
			String result = parserObject.getString("result");
			if(result.equals("yes"))
			{
				parserObject = parserObject.getJSONObject("android");
				raceUrls[0] = parserObject.getString("single");
				raceUrls[1] = parserObject.getString("team");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void requestRaceUrls() {
		new RaceLoadThread(this).start();
	}
	
	/**
	 * Clearing the list and notifying the old adapter first keeps the view from showing stale
	 * rows. Unparsable input returns with the list empty. raceList, formatter and raceUrls must
	 * already be set.
	 */
	final void parseRaceList(String str) {
		raceList.clear();
		if(adapter != null)
			adapter.notifyDataSetChanged();
		JSONObject parserObject = null;
		try {
			JSONTokener jsonParser = new JSONTokener(str);
			parserObject = (JSONObject)jsonParser.nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(parserObject ==null)
			return;
		try {
			// Official single and team races are listed first
			if(!raceUrls[0].equals(""))
			{
				Map map = new HashMap();
				map.put("username", getString(R.string.race_official));
				map.put("title", getString(R.string.race_official_race));
				// Official rows carry a ready URL and a fixed start date. Server rows below get an
				// empty url instead.
				map.put("url", raceUrls[0] + "?user=" + userName + "&pwd=" + userPassword+"&phone=android");
				map.put("start_time", "2014-04-10");
				map.put("membernum",getString(R.string.race_memberlist_name));
				map.put("image", R.drawable.message_race);
				raceList.add(map);
			}
			if(!raceUrls[1].equals(""))
			{
				Map map = new HashMap();
				map.put("username", getString(R.string.race_official));
				map.put("title", getString(R.string.race_official_race_team));
				map.put("url", raceUrls[1] + "?user=" + userName + "&pwd=" + userPassword+"&phone=android");
				map.put("start_time", "2014-04-10");
				map.put("membernum",getString(R.string.race_memberlist_name));
				map.put("image", R.drawable.message_race);
				raceList.add(map);
			}
			// A new adapter is bound on every call, after the official rows and before the server
			// rows. The server rows show up when notifyDataSetChanged runs at the end.
			adapter = new SimpleAdapter(this, raceList, R.layout.raceitemlist, new String[] { "image", "title", "username", "start_time", "membernum" }, new int[] { R.id.race_image, R.id.race_title, R.id.race_sponsor, R.id.race_time, R.id.race_members });
			listView.setAdapter(adapter);
			// Rows are read only when result is "yes" and count is positive. The loop itself runs
			// over the data array's actual length, not over count.
			if(parserObject.getString("result").equals("yes") && parserObject.getInt("count") > 0)
			{
				JSONArray dataArray = parserObject.getJSONArray("data");
				for(int i = 0; i < dataArray.length(); i++) {       
					// Each race is a positional array of at least 11 strings, from id at index 0
					// to myuid at index 10. A missing index throws and ends the loop, keeping the
					// rows added so far.
					JSONArray jsonArray = dataArray.getJSONArray(i);
					Map map = new HashMap();       
					map.put("id", jsonArray.getString(0));       
					map.put("uid", jsonArray.getString(1));
					map.put("username", jsonArray.getString(2));
					map.put("type", jsonArray.getString(3));
					map.put("title", jsonArray.getString(4));
					// Server times are in seconds
					timeLong = Long.parseLong(jsonArray.getString(5))*1000;
					timeText = formatter.format(new Date(timeLong));
					map.put("start_time", timeText);
					timeLong = Long.parseLong(jsonArray.getString(6))*1000;
					timeText = formatter.format(new Date(timeLong));
					map.put("end_time", timeText);
					map.put("is_public", jsonArray.getString(7));
					map.put("membernum", jsonArray.getString(8));
					map.put("invite_user_ids", jsonArray.getString(9));
					map.put("myuid", jsonArray.getString(10));
					map.put("url", "");
					// The first four server rows (i from 0 to 3) get the highlighted icon and the
					// rest get the normal one. Official rows do not count toward i.
					if(i < 4)
						map.put("image", R.drawable.message_race_select);
					else
						map.put("image", R.drawable.message_race_normal);
					raceList.add(map);     
					}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(raceList != null)
			adapter.notifyDataSetChanged();
	}
	
	public void btn_back(View v) {
		finish();
	}

	/**
	 * Opens the top-right menu with request code 111, which onActivityResult checks for.
	 */
	public void btnmainright(View view) {
						startActivityForResult(new Intent(this,
								MainTopRightRace.class), 111);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result is read. Selection 0 opens the creation screen under request code 222,
		// and other selections do nothing.
		if(requestCode == 111 && resultCode == RESULT_OK)
		{
			Bundle bunde = data.getExtras();
			switch(bunde.getInt("selection"))
			{
			case 0:
				Intent intent = new Intent(this,
						PedRaceCreateActivity.class);
				startActivityForResult(intent, 222);
				break;
			default:
				break;
			}
			
		}
		// A race created successfully triggers a fresh load through the same requestRaceUrls call
		// that onCreate uses.
		if(requestCode == 222 && resultCode == RESULT_OK)
		{
			requestRaceUrls();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.pedrace);
		listView = (ListView) findViewById(R.id.lvRace);
		listView.setOnItemClickListener(itemClickListener);

		// The list, the formatter and the credentials are set before the load starts because the
		// parsing methods use all three.
		raceList = new ArrayList();
		formatter = new SimpleDateFormat("yyyy-MM-dd");
		loadCredentials();
		requestRaceUrls();	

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
