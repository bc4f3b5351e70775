/*
 * Screen for adding friends from the phone contacts. onCreate loads credentials, starts a
 * ContactsLoadTask thread and shows a progress dialog. A number is checked with PhoneLookupThread,
 * and the server's JSON reply goes through handleResult, which by its "type" code shows a notice,
 * asks the bound OpenFire service to add the friend, or opens the SMS app with an invitation. The
 * service is bound on first use and unbound in onDestroy.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.boot.IOpenService;
import com.drariro.android.lovewalk.boot.MyOpenFireService;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PedFriendAddActivity extends Activity {
	private ListView friendListView;
	List<Map<String, Object>> friendList;
	private ContactListAdapter friendAdapter;
	private final int requestType = 1;
	LayoutInflater inflater;
	// 定义进度环形对象
	ProgressDialog progressDialog;
	// 由页面启动的Service对象
	IOpenService openFireBinder = null;
	String logTag = "PedFriendAddActivity";
	/**
	 * Set once bindService has been requested, so onDestroy only unbinds a connection that was
	 * bound.
	 */
	private volatile boolean serviceBound = false;
	/**
	 * Friend name from the reply for types 2 and 3, held for the service call.
	 */
	String pendingFriendName;
	private String userName;
	private String userPassword;
	LoveWalkApi httpClient;
	LoveWalkDatabase userAddStore;
	Thread loadThread;
	// UI调用处理
	final Handler uiHandler = new FriendAddHandler(this);
	// 服务调用处理
	Handler serviceHandler = new FriendAddDismissHandler(this);

	final void startPhoneLookup(String phone) {
		new PhoneLookupThread(this, phone).start();
	}

	private ServiceConnection serviceConnection = new FriendAddServiceConnection(
			this);

	/**
	 * Reads the stored login only when userName is still null; the same preferences file as the
	 * ranking screen.
	 */
	private void loadCredentials() {
		// 加载预存数据（用户登录用户名及密码）
		if (this.userName == null) {
			SharedPreferences prefs = this.getSharedPreferences("com.drariro.android.lovewalk_preferences",
					MODE_PRIVATE);
			this.userName = prefs.getString("UserName", null);
			this.userPassword = prefs.getString("UserPassword", null);
		}
	}

	/**
	 * Acts only on a JSON object reply; an unparsable or non-object reply, or a "result" other
	 * than "yes", leaves type 0 so no case matches and nothing is shown.
	 */
	final void handleResult(String text) {
		JSONObject json = null;
		try {
			Object value = new JSONTokener(text).nextValue();
			if (value instanceof JSONObject)
				json = (JSONObject) value;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (json != null) {
			String sms_phone = "";
			int type = 0;
			try {
				if (json.getString("result").equals("yes")) {
					type = json.getInt("type");
					sms_phone = json.getString("phone");
					if (type == 2 || type == 3) {
						pendingFriendName = json.getString("fname");
					}
					// Records the number as handled unless it is an invitation (type 9) or the
					// phone is empty.
					if (type != 9 && !sms_phone.equals("")) {
						// 同步通讯录数据
						userAddStore.saveUserAdd(this.userName, sms_phone, 1);
					}
				}
			} catch (JSONException e) {
				// If a key is missing after "type" was read, type keeps its value and its case
				// below still runs.
				e.printStackTrace();
			}
			switch (type) {
			case 1:
				// 电话不正确
				Toast.makeText(this, this.getString(R.string.phone_not_correct), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				// 通知服务器加好友
				Toast.makeText(this, this.getString(R.string.friend_wait_accept), Toast.LENGTH_SHORT).show();
				bindAndAdd(pendingFriendName);
				break;
			case 3:
				// 直接加好友
				Toast.makeText(this, this.getString(R.string.friend_can_play), Toast.LENGTH_SHORT).show();
				bindAndAdd(pendingFriendName);
				break;
			case 4:
				// 已经是好友
				Toast.makeText(this, this.getString(R.string.friend_have_add), Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(this, this.getString(R.string.can_send_recommend), Toast.LENGTH_SHORT).show();
				break;
			case 9:
				// 发送短信
				Toast.makeText(this, this.getString(R.string.will_send_recommend), Toast.LENGTH_SHORT).show();
				// 调用系统发短信
				Uri smsToUri = Uri.parse("smsto:" + sms_phone);
				Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
				// 写上短信内容
				mIntent.putExtra("sms_body", this.getString(R.string.invite_msg_body));
				startActivity(mIntent);
				break;
			}
		}
	}

	/**
	 * Without a binder, this only binds the service and keeps the name in pendingFriendName; the
	 * add call is not made here. With a binder, addFriend is called directly.
	 */
	private void bindAndAdd(String name) {
		if (openFireBinder == null) {
			pendingFriendName = name;
			Intent serviceIntent = new Intent(this, MyOpenFireService.class);
			this.bindService(serviceIntent, serviceConnection,
					Context.BIND_AUTO_CREATE);
			serviceBound = true;
		} else {
			// 调用服务接口
			try {
				openFireBinder.addFriend(name);
			} catch (RemoteException e) {
				Log.e(logTag, "调用出错！");
				e.printStackTrace();
			}
			Log.e(logTag, "调用成功");
		}
	}

	/** 创建等待进度条对话框 */
	public Dialog createProgressDialog(String title, String message) {
		// ProgressDialog.show displays the dialog at once, so calling this also shows it; back can
		// cancel it.
		ProgressDialog progressDialog = ProgressDialog.show(this, title,
				message);
		progressDialog.setCancelable(true);
		LayoutInflater inflater = LayoutInflater
				.from(this.getApplicationContext());
		View FriendUpdateProgress = inflater.inflate(
				R.layout.friend_update_progress, null);

		// 初始化并设置自定义对话框文本内容
		TextView text = (TextView) FriendUpdateProgress
				.findViewById(R.id.update_progressText);
		if (text != null)
			text.setText(message);
		// 设置自定义等待对话框内容
		progressDialog.setContentView(FriendUpdateProgress);
		return progressDialog;
	}

	/**
	 * Re-binding the adapter makes the list re-read friendList from scratch.
	 */
	public void updateAdapter() {
		if (friendList != null) {
			this.friendListView.setAdapter(this.friendAdapter);
		}
	}

	/**
	 * 关闭当前界面
	 * 
	 * @param view
	 */
	public void btn_back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_contactlist_layout);
		loadCredentials();
		userAddStore = new LoveWalkDatabase();
		// 初始化用户界面
		friendListView = (ListView) this.findViewById(R.id.rank_expand_list);
		friendList = new ArrayList();
		friendAdapter = new ContactListAdapter(this);
		// 启动同步通讯录进程
		loadThread = new Thread(new ContactsLoadTask(this));
		loadThread.start();
		inflater = LayoutInflater.from(this);
		progressDialog = (ProgressDialog) this.createProgressDialog(
				this.getString(R.string.myfriend_to_add),
				this.getString(R.string.myfriend_to_search));
		// Built after loadCredentials so it carries the stored user name and password.
		httpClient = new LoveWalkApi(this.userName, this.userPassword);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if ((this.serviceConnection != null) && serviceBound)
			this.unbindService(serviceConnection);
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
