/*
 * Shows friend requests from the local database and sends the user's accept or refuse choice to
 * the server. loadMessages rebuilds the messages list that PedMessageFriendAdapter reads.
 * acceptFriend and rejectFriend set refusing and start a worker thread. When the reply comes,
 * handleResponse reads that same flag to choose its success test and the read state it writes for
 * selectedId. So refusing must still hold the choice that started a request when that request's
 * reply arrives.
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

/**
 * Lists the friend requests (messages of type 1) read from the database. Each open request is
 * accepted (type=22) or refused (type=26) through its row button; isread becomes 2 once accepted and
 * 3 once refused. The list is rebuilt on every resume.
 */
public class PedMessageFriendActivity extends Activity implements View.OnClickListener {
	ListView messageList;
	List<Map<String, Object>> messages;
	LayoutInflater inflater;

	private PedMessageFriendAdapter adapter;
	/**
	 * The database id of the row the pending choice applies to; handleResponse writes its read
	 * state.
	 */
	int selectedId;
	/**
	 * Set by the last accept or refuse call and read in handleResponse to decide what counts as
	 * success.
	 */
	private boolean refusing;

	ProgressDialog progressDialog;
	String userName;
	String userPassword;

	/**
	 * Built while the activity is constructed on the main thread, so anything posted to it runs
	 * there; MessageSyncThread receives it in onActivityResult.
	 */
	final Handler handler = new PedMessageFriendHandler(this);

	private void loadCredentials() {
		// The stored login is read only once; later calls keep the cached values. Both stay null
		// if the preferences hold no login.
		if (userName == null) {
			SharedPreferences prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
			userName = prefs.getString("UserName", null);
			userPassword = prefs.getString("UserPassword", null);
		}
	}

	public void btn_back(View v) {
		finish();
	}

	final void acceptFriend(String fromId) {
		// Accepting first starts the query thread, while refusing starts the action thread
		// directly.
		refusing = false;
		new PedMessageFriendQueryThread(this, fromId).start();
	}

	final void rejectFriend(String fromId) {
		refusing = true;
		new PedMessageFriendActionThread(this, fromId).start();
	}

	/**
	 * Parses the server's answer to the request selectedId: an accepted request answers type 3 (friends),
	 * as the search result screen reads it; a refusal answers "yes".
	 */
	final void handleResponse(String response) {
		JSONObject json = null;
		try {
			// Malformed text is logged and leaves json null, and the method then returns with no
			// toast and no database change.
			json = (JSONObject) new JSONTokener(response).nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (json == null)
			return;

		// optString gives "" and optInt gives 0 for a missing field, so an incomplete reply falls
		// through to the failure branch.
		String result = json.optString("result");
		int type = json.optInt("type");
		LoveWalkDatabase myDatabase = new LoveWalkDatabase();
		if (refusing && result.equals("yes")) {
			myDatabase.updateMessageRead(selectedId, 3);
			Toast.makeText(this, getString(R.string.item_rejected), Toast.LENGTH_LONG).show();
		} else if (!refusing && result.equals("yes") && type == 3) {
			myDatabase.markMessageRead(selectedId);
			Toast.makeText(this, getString(R.string.firend_action_agree), Toast.LENGTH_LONG).show();
		} else {
			// Any other reply, such as "yes" with a type other than 3 while accepting, leaves the
			// row unchanged and shows the failure toast.
			Toast.makeText(this, getString(R.string.action_fail), Toast.LENGTH_LONG).show();
		}
		myDatabase.close();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_lovewalk_mainright:
			// Request code 111 is how onActivityResult recognises the top-right menu's answer.
			startActivityForResult(new Intent(this, PedTopRightActivity.class), 111);
			break;
		}
	}

	/**
	 * Rebuilds messages from the friend requests in the database.
	 */
	final void loadMessages() {
		// The list is cleared before it is refilled, so the adapter, which reads this same list,
		// never shows a row twice.
		messages.clear();
		LoveWalkDatabase myDatabase = new LoveWalkDatabase();
		ArrayList<MessageRecord> records = myDatabase.getMessagesByTypeAll(1);
		// The database is closed right after the query; the loop works only on the returned
		// records.
		myDatabase.close();
		for (int i = 0; i < records.size(); i++) {
			MessageRecord record = records.get(i);
			Map<String, Object> mitem = new HashMap<String, Object>();
			mitem.put("image", R.drawable.mn_list_message);
			mitem.put("title", getString(R.string.message_title_friend));
			mitem.put("datetime", record.msgTime);
			mitem.put("brief", record.toMsg);
			mitem.put("msgtype", record.msgType);
			mitem.put("fromid", record.fromId);
			mitem.put("msgid", record.msgId);
			mitem.put("isread", record.isRead);
			mitem.put("id", record.id);
			messages.add(mitem);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pedmessage);

		loadCredentials();

		messageList = (ListView) findViewById(R.id.list_lovewalk_message);
		((TextView) findViewById(R.id.tv_lovewalk_mainTitle)).setText(getString(R.string.message_title_friend));
		((ImageButton) findViewById(R.id.imgbtn_lovewalk_mainright)).setOnClickListener(this);

		inflater = LayoutInflater.from(this);
		// The list and the adapter are created here but filled in onResume, which follows onCreate
		// and runs again on every return.
		messages = new ArrayList<Map<String, Object>>();
		adapter = new PedMessageFriendAdapter(this);
		messageList.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Selection 0 of the top-right menu fetches new messages; the handler reloads the list.
		if (requestCode == 111 && resultCode == RESULT_OK && data.getExtras().getInt("selection") == 0) {
			new MessageSyncThread(userName, userPassword, handler).start();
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
		// Reloading here picks up rows whose read state changed while the screen was hidden.
		loadMessages();
	}
}
