/*
 * Shows movement messages from the local database and splits each one into a title and a body at
 * its first comma. loadMessages reads all messages or only unread ones, depending on allButton,
 * and rebuilds the messages list that PedMessageMoveAdapter draws. onResume and the toggle's
 * listener both lead to it, and so does handleResponse. Syncing is started from the top-right
 * menu, and its thread reports to handler.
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
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.database.MessageRecord;
import com.drariro.android.lovewalk.http.MessageSyncThread;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the movement messages (types 3 and 4, "title,body") read from the database: all of them
 * while the toggle is on, only the unread ones (isread 1) while it is off. A row opens the message
 * detail, which marks it read; the list is rebuilt on every resume.
 */
public class PedMessageMoveActivity extends Activity implements View.OnClickListener {
	ListView messageList;
	List<Map<String, Object>> messages;
	LayoutInflater inflater;

	private PedMessageMoveAdapter adapter;
	/**
	 * Its checked state is passed straight to getMessagesByType, so it must be assigned before the
	 * first load; onCreate does this before any onResume.
	 */
	private CompoundButton allButton;

	ProgressDialog progressDialog;
	String userName;
	String userPassword;

	final Handler handler = new PedMessageMoveHandler(this);

	private void loadCredentials() {
		// The stored login is read only once and stays null if none is saved; the sync thread
		// receives it as it stands.
		if (userName == null) {
			SharedPreferences prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
			userName = prefs.getString("UserName", null);
			userPassword = prefs.getString("UserPassword", null);
		}
	}

	public void btn_back(View v) {
		finish();
	}

	/**
	 * Nothing on this screen sends a request of its own; a reply only reloads the list.
	 */
	final void handleResponse(String response) {
		loadMessages();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_lovewalk_mainright:
			startActivityForResult(new Intent(this, PedTopRightActivity.class), 111);
			break;
		}
	}

	final void loadMessages() {
		messages.clear();
		LoveWalkDatabase myDatabase = new LoveWalkDatabase();
		ArrayList<MessageRecord> records = myDatabase.getMessagesByType(3, allButton.isChecked());
		myDatabase.close();
		for (int i = 0; i < records.size(); i++) {
			MessageRecord record = records.get(i);
			String title = record.toMsg;
			String content = record.toMsg;
			String brief = record.toMsg;
			// Only a comma after the first character splits the text. With pos > 0 required, a
			// text that starts with a comma or has none is used whole as title, content and brief.
			int pos = record.toMsg.indexOf(',');
			if (pos > 0) {
				title = record.toMsg.substring(0, pos);
				content = record.toMsg.substring(pos + 1);
				// The brief is cut to 20 characters first and newlines are removed afterwards, so
				// "Walked\n5 km today and more..." gives a brief of at most 19 characters.
				brief = content.length() > 20 ? content.substring(0, 20) : content;
				brief = brief.replaceAll("\n", "");
			}
			Map<String, Object> mitem = new HashMap<String, Object>();
			mitem.put("title", title);
			mitem.put("datetime", record.msgTime);
			mitem.put("brief", brief);
			mitem.put("content", content);
			// index is the row's position in this rebuild only, so it shifts whenever the toggle
			// changes which rows are loaded.
			mitem.put("index", i);
			mitem.put("msgtype", record.msgType);
			mitem.put("isread", record.isRead);
			mitem.put("id", record.id);
			messages.add(mitem);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_move);

		loadCredentials();

		messageList = (ListView) findViewById(R.id.list_lovewalk_message);
		((TextView) findViewById(R.id.tv_lovewalk_mainTitle)).setText(getString(R.string.message_title_move));
		((ImageButton) findViewById(R.id.imgbtn_lovewalk_mainright)).setOnClickListener(this);

		inflater = LayoutInflater.from(this);
		messages = new ArrayList<Map<String, Object>>();
		adapter = new PedMessageMoveAdapter(this);
		messageList.setAdapter(adapter);
		allButton = (CompoundButton) findViewById(R.id.toggleButton1);
		// The check listener is attached last, once messages, the adapter and allButton all exist.
		allButton.setOnCheckedChangeListener(new PedMessageMoveCheckListener(this));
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
		// This also runs after onCreate, so the first load happens here; returning from the detail
		// screen reloads too.
		loadMessages();
	}
}
