/*
 * Shows users found by a search, parsed from the JSON string passed in the "json" extra, and lets
 * the user send a friend request to one of them. Each parsed user becomes a map shown by
 * PedFriendResultAdapter, and the item listener is built with this activity. requestAddFriend
 * starts AddFriendThread. handleAddResult turns the reply into a toast and, for one reply type,
 * forwards data to a bound service. The binding made by sendToService is undone in onDestroy.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.boot.IOpenService;
import com.drariro.android.lovewalk.boot.MyOpenFireService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PedFriendResultActivity extends Activity {

	final Handler handler = new ResultHandler(this);
	
	ProgressDialog progressDialog;
	List<Map<String, Object>> results;
	ImageLoader avatarLoader;
	
	LayoutInflater inflater;
	private ListView resultList;
	String pendingJson;
	/**
	 * sendToService never assigns this; while it stays null, each call to sendToService binds
	 * again.
	 */
	IOpenService serviceBinder = null;
	/**
	 * Set once bindService has been requested, so that onDestroy only unbinds a connection that
	 * was bound.
	 */
	private volatile boolean bound = false;
	String userName;
	String userPassword;
	
	private void loadUserPrefs() {
		if(userName==null) {
    		SharedPreferences prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
    		userName = prefs.getString("UserName", null);
    		userPassword = prefs.getString("UserPassword", null);
    	}
	}

	/**
	 * Expects {"result":"yes","data":[{"uid":..,"name":..,"user":..}]}. Any other result adds no
	 * rows, and a bad item stops the loop but keeps the rows already added.
	 */
	private void parseFriendList(String jsonString) {
		JSONObject json = null;

		try {
			JSONTokener jsonParser = new JSONTokener(jsonString);
			json = (JSONObject) jsonParser.nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (json != null) {
			try {
				String result = json.getString("result");
				if (result.equals("yes")) {
					JSONArray dataList = json.getJSONArray("data");
					for (int i = 0; i < dataList.length(); ++i) {
						JSONObject item = dataList.getJSONObject(i);
						int uid = item.getInt("uid");
						String name = item.getString("name");
						String user = item.getString("user");
						HashMap map = new HashMap();
	                    map.put("name",name);
	                    map.put("user",user);
	                    map.put("uid", Integer.toString(uid));
	                    // The map is raw, so the Integer drawable id under head sits beside the
	                    // String values.
	                    map.put("url", this.buildAvatarUrl(Integer.toString(uid)));
	                    map.put("head",R.drawable.ic_profile_avatar);
	                    results.add(map);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// search result show
			if(results!=null) {
				// The adapter is set even when no rows were added, which gives an empty list; if
				// the top-level parse failed, nothing is attached.
				PedFriendResultAdapter adapter = new PedFriendResultAdapter(this);
				resultList.setAdapter(adapter);
			}
		}
	}

	final void requestAddFriend(String uid, String name) {
		AddFriendThread add = new AddFriendThread(this, uid, name);
		add.start();
	}

	final void handleAddResult(String result) {
		if (result != null) {
			// The reply must be exactly two parts separated by ';': first JSON with result and
			// type, then data for the service. For example, {"result":"yes","type":2};X shows the
			// toast for type 2 and passes X to sendToService.
			String[] parts = result.split(";");
			if (parts == null || parts.length != 2) {
				return;
			}
			JSONObject json = null;

			try {
				JSONTokener jsonParser = new JSONTokener(parts[0]);
				json = (JSONObject) jsonParser.nextValue();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (json != null) {
				// type stays 0 when result is not "yes" or reading fails, which falls to the
				// default branch and shows nothing; type 4 or any other unlisted value does the
				// same.
				int type = 0;
				try {
					String success = json.getString("result");
					if (success.equals("yes")) {
						type = json.getInt("type");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				switch (type) {
				case 1:
					Toast.makeText(this,  getString(R.string.ped_friend_toast_3), Toast.LENGTH_LONG).show();
					break;
				case 2:
					Toast.makeText(this, getString(R.string.ped_friend_toast_7), Toast.LENGTH_LONG).show();
					sendToService(parts[1]);
					break;
				case 3:
					Toast.makeText(this, getString(R.string.ped_friend_toast_4), Toast.LENGTH_LONG).show();
					break;
				case 5:
					Toast.makeText(this, getString(R.string.ped_friend_toast_8), Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
			}
		}
	}

	private ServiceConnection serviceConnection = new ServiceBinderConnection(this);

	/**
	 * With no binder, the JSON is kept in pendingJson and binding starts; only the else path calls
	 * addFriend directly.
	 */
	private void sendToService(String json) {
		if (serviceBinder == null) {
			pendingJson = json;
			Intent intent = new Intent(this, MyOpenFireService.class);
			bindService(intent, serviceConnection, BIND_AUTO_CREATE);
			bound = true;
		} else {
			try {
				serviceBinder.addFriend(json);
			} catch (RemoteException e) {
				Log.e("PedFriendResultActivity", "调用出错！");
				e.printStackTrace();
			}
			Log.e("PedFriendResultActivity", "调用成功");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ped_friend_list);
		loadUserPrefs();
		avatarLoader = new ImageLoader(this, true);
		inflater = LayoutInflater.from(this);
		resultList = (ListView) this.findViewById(R.id.friend_listview);
		resultList.setOnItemClickListener(new ResultItemClickListener(this));
		results = new ArrayList();
		parseFriendList(this.getIntent().getExtras().getString("json"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	public ProgressDialog showProgressDialog(String title, String message) {
		ProgressDialog loadingDialog = ProgressDialog.show(this, title, message);
		loadingDialog.setCancelable(true);
		return loadingDialog;
	}
	
	public String buildAvatarUrl(String uid) {
		// The uid is zero-padded to nine digits and cut 3/2/2/2, so 12345 becomes 000012345 and
		// then 000/01/23/45_avatar_small.jpg. A non-numeric uid throws NumberFormatException.
		uid = String.format("%09d", Math.abs(Integer.parseInt(uid)));
		String str1 = uid.substring(0, 3);
		String str2 = uid.substring(3, 5);
		String str3 = uid.substring(5, 7);
		String str4 = uid.substring(7);
		return str1+"/"+str2+"/"+str3+"/"+str4+""+"_avatar_"+"small"+".jpg";
	}
	
	public void btn_back(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (serviceConnection != null && bound) {
			unbindService(serviceConnection);
		}
	}
}
