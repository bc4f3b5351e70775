/*
 * Lists the messages returned by getMessagesByTypeAll(2) and turns each stored record into a map
 * for PedMessageRaceAdapter to render. onCreate builds the adapter and an empty messages list, and
 * onResume rebuilds that list from the database each time the screen returns. The top-right button
 * opens PedTopRightActivity; a RESULT_OK with selection 0 starts a MessageSyncThread that reports
 * through the handler. handleResponse reads a JSON reply, marks pendingMsgId read on success and
 * shows a toast for the outcome.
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.database.MessageRecord;
import com.drariro.android.lovewalk.http.MessageSyncThread;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PedMessageRaceActivity extends Activity implements View.OnClickListener {
	ListView messageList;
	/**
	 * Cleared and refilled in place by loadMessages rather than replaced.
	 */
	List<Map<String, Object>> messages;
	LayoutInflater inflater;

	private PedMessageRaceAdapter adapter;
	private int pendingMsgId;

	ProgressDialog progressDialog;
	String userName;
	String userPassword;
	
	/**
	 * Reads the stored credentials only while userName is unset; either value may be null if
	 * nothing was saved.
	 */
	private void loadCredentials() {
		if (userName == null) {
			SharedPreferences prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
			userName = prefs.getString("UserName", null);
			userPassword = prefs.getString("UserPassword", null);
		}
	}

	public void btn_back(View v) {
		finish();
	}

	public void btnmainright(View v) {
	}

	public void startchat(View v) {
	}

	/**
	 * Expects a JSON object with "result", and reads "type" only when result is "yes". Types 4 and
	 * 9 both mark pendingMsgId read, each with its own toast. Any other type shows the failure
	 * toast, including the 0 left by a missing field, a non-yes result or a failed parse.
	 */
	final void handleResponse(String response) {
		LoveWalkDatabase myDatabase = new LoveWalkDatabase();
		JSONObject json = null;
		try {
			json = (JSONObject) new JSONTokener(response).nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// An unparseable reply returns here with no toast and without closing myDatabase.
		if (json == null)
			return;

		String result = null;
		int type = 0;
		try {
			result = json.getString("result");
			if (result.equals("yes")) {
				type = json.getInt("type");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (type == 4) {
			myDatabase.markMessageRead(pendingMsgId);
			Toast.makeText(this, getString(R.string.firend_action_agree), Toast.LENGTH_LONG).show();
		} else if (type == 9) {
			myDatabase.markMessageRead(pendingMsgId);
			Toast.makeText(this, getString(R.string.firend_action_exsit), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, getString(R.string.action_fail), Toast.LENGTH_LONG).show();
		}
		myDatabase.close();
	}

	private AdapterView.OnItemClickListener itemClickListener = new PedMessageRaceItemClickListener(
			this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_lovewalk_mainright:
			startActivityForResult(new Intent(this, PedTopRightActivity.class), 111);
			break;
		}
	}

	private final Handler handler = new PedMessageRaceHandler(this);
	private TextView titleView;

	/**
	 * Rebuilds messages from the database and refreshes the list. Records of msgType 1, 2 and 3
	 * become maps with differing keys, other types are skipped by continue, and a null record ends
	 * the loop early.
	 */
	final void loadMessages() {
		messages.clear();
		LoveWalkDatabase myDatabase = new LoveWalkDatabase();
		ArrayList<MessageRecord> records = myDatabase.getMessagesByTypeAll(2);
		// With no records, the adapter and click listener are not attached here and only the
		// notify call below runs.
		if (records.size() > 0) {
			for (int i = 0; i < records.size(); i++) {
				MessageRecord record = records.get(i);
				if (record == null)
					break;

				Map<String, Object> mitem = new HashMap<String, Object>();
				switch (record.msgType) {
				case 1: // 好友信息
					mitem.put("image", R.drawable.mn_list_message);
					mitem.put("title", getResources().getString(
							R.string.message_title_friend));
					mitem.put("datetime", record.msgTime);
					mitem.put("brief", record.toMsg);
					mitem.put("msgtype", record.msgType);
					mitem.put("fromid", record.fromId);
					mitem.put("msgid", record.msgId);
					break;
				case 2: // 竞赛通知
					mitem.put("image", R.drawable.mn_list_race);
					mitem.put("title", getResources().getString(
							R.string.message_title_race));
					mitem.put("datetime", record.msgTime);
					mitem.put("isread", record.isRead);
					// Parse record content.
					// 邀请码,开始日期,结束日期,标题,...
					String sTemp = record.toMsg;
					// Peels off four comma-terminated fields in order: raceId, startDate, endDate
					// and title. "r7,s,e,Walk,x,Go" gives r7, s, e and Walk, and brief Go, the
					// text after the last comma. Fewer than four commas makes indexOf return -1,
					// and substring then throws.
					int sepPos = sTemp.indexOf(',');
					String raceId = sTemp.substring(0, sepPos);
					sTemp = sTemp.substring(sepPos + 1);
					sepPos = sTemp.indexOf(',');
					String startDate = sTemp.substring(0, sepPos);
					sTemp = sTemp.substring(sepPos + 1);
					sepPos = sTemp.indexOf(',');
					String endDate = sTemp.substring(0, sepPos);
					sTemp = sTemp.substring(sepPos + 1);
					sepPos = sTemp.indexOf(',');
					String title = sTemp.substring(0, sepPos);
					sTemp = sTemp.substring(sepPos + 1);
					sepPos = sTemp.lastIndexOf(',');
					mitem.put("brief", sTemp.substring(sepPos + 1));
					// Set to map.
					mitem.put("race_title", title);
					mitem.put("raceid", raceId);
					mitem.put("start", startDate);
					mitem.put("end", endDate);

					mitem.put("msgtype", record.msgType);
					mitem.put("fromid", record.fromId);
					// Race items store the record's "id", while types 1 and 3 store "msgid".
					mitem.put("id", record.id);
					break;
				case 3:
					mitem.put("image", R.drawable.mn_list_move);
					mitem.put("title", getResources().getString(
							R.string.message_title_move));
					mitem.put("datetime", record.msgTime);
					// Splits at the first comma: "Hi,more" gives brief "Hi" and content ",more",
					// keeping the comma. With no comma, or a comma at index 0, both keys hold the
					// whole text.
					int pos = record.toMsg.indexOf(',');
					String brief = record.toMsg;
					String content = record.toMsg;
					if (pos > 0) {
						brief = record.toMsg.substring(0, pos);
						content = record.toMsg.substring(pos);
					}
					mitem.put("brief", brief);
					mitem.put("content", content);
					mitem.put("msgtype", record.msgType);
					mitem.put("fromid", record.fromId);
					mitem.put("msgid", record.msgId);
					break;
				default:
					continue;
				}

				messages.add(mitem);
			}

			messageList.setAdapter(adapter);
			messageList.setOnItemClickListener(itemClickListener);
			myDatabase.close();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pedmessage);

		loadCredentials();

		messageList = (ListView) findViewById(R.id.list_lovewalk_message);
		titleView = (TextView) findViewById(R.id.tv_lovewalk_mainTitle);
		titleView.setText(getString(R.string.message_title_race));
		((ImageButton) findViewById(R.id.imgbtn_lovewalk_mainright))
				.setOnClickListener(this);

		// Create adapter and list, will init data when resumed.
		inflater = LayoutInflater.from(this);
		// Both adapter and messages must exist before onResume calls loadMessages.
		adapter = new PedMessageRaceAdapter(this);
		messages = new ArrayList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (resultCode) {
		// Selection 0 starts a message sync that reports back through
		// handler. Other result codes leave data unread, so a null data is never dereferenced.
		case RESULT_OK: {
			// The request code is not checked, so any RESULT_OK whose extras give selection 0
			// starts a sync; a missing selection key reads as 0 from Bundle.getInt.
			int choice = data.getExtras().getInt("selection");
			if (choice == 0) {
				MessageSyncThread thread = new MessageSyncThread(userName,
						userPassword, handler);
				thread.start();
			}
		}

			break;
		}

	}

	/**
	 * Analytics start, Umeng.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Reloading on every resume keeps the list in step with the database each time the screen
		// comes back.
		loadMessages();
	}
	/**
	 * Analytics End.
	 */
}
