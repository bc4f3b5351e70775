/*
 * Shows one message passed in through intent extras: its title, timestamp, icon, and either plain
 * text or a bundled HTML page chosen by message type. It also marks the message read in
 * LoveWalkDatabase. onCreate binds the views, then loadIntentData fills them and sets the title,
 * datetime and content fields. onCreate then tests title and datetime to decide whether to start a
 * ranking dialog or a trophy dialog. Both dialogs read the stored user name from shared
 * preferences and query the database before launching, and onNewIntent refreshes the same views
 * when the running instance is reused.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PedMessageMoveInfoActivity extends Activity {
	TextView titleView;
	TextView timeView;
	TextView contentView;
	ImageView iconView;
	WebView webView;
	/**
	 * Set from the "id" extra in loadIntentData or from the "index" extra in onNewIntent; only its
	 * value modulo 3 is used, to pick an icon.
	 */
	int itemId;
	int msgId;
	/**
	 * Parsed from the "id" extra. A value of 0, or 5 and above, shows plain text; 1 and 2 show a
	 * bundled HTML page; 3 and 4 show text with a fixed banner.
	 */
	int msgType;
	private SimpleDateFormat dateFormat;
	/**
	 * Today's date in yyyy-MM-dd form, used by onCreate as a prefix test against datetime.
	 */
	private String today;
	private String title;
	/**
	 * Timestamp text in yyyy-MM-dd HH:mm:ss form; openCupDialog parses it with exactly that
	 * pattern.
	 */
	private String datetime;
	private String content;	
	private String userName;
	
	/**
	 * Launches PedDialogCupActivity with the step totals for the day before the message's
	 * timestamp. It returns without a dialog when no user name is stored, when datetime does not
	 * parse, or when the database has no record for that day.
	 */
	private void openCupDialog() {
		SharedPreferences prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
		userName = prefs.getString("UserName", null);
		if (userName == null)
			return;
		
		LoveWalkDatabase database = new LoveWalkDatabase();
		// 日期格式化
		SimpleDateFormat formatter;
		formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 日期、时间解析
		Date d = null;
		try {
			// A parse failure only prints the trace and leaves d null, which the check below turns
			// into an early return.
			d = formatter.parse(datetime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 判断可能的数据读取错误
		if (d == null) {
			database.close();
			return;
		}
		// 设置日期-1
		Calendar date = Calendar.getInstance();
		date.setTime(d);
		// Calendar.add rolls over month and year ends, so a message stamped on the first day of a
		// month looks up the last day of the previous month.
		date.add(Calendar.DAY_OF_YEAR, -1);
		// 重新取格式化后的日期字符串
		SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = formatter1.format(date.getTime());

		ArrayList<String> info = database.getDaySteps(userName, null, dateStr);
		database.close();
		if (info.isEmpty())
			return;

		// The first record is expected to be "step,calorie,distance,time". A missing field
		// throws here.
		String[] infos = info.get(0).split(",");
		// A record "1200,45.5,800,30" yields step 1200, calorie 45.5, distance 800 and inttime 30;
		// a non-numeric field throws NumberFormatException.
		int step = Integer.parseInt(infos[0]);
		double calorie = Double.parseDouble(infos[1]);
		int distance = Integer.parseInt(infos[2]);
		int inttime = Integer.parseInt(infos[3]);

		Intent dialog_cup_intent = new Intent(this, PedDialogCupActivity.class);
		dialog_cup_intent.putExtra("step", step);
		dialog_cup_intent.putExtra("calorie", calorie);
		dialog_cup_intent.putExtra("distance", distance);
		dialog_cup_intent.putExtra("inttime", inttime);
		dialog_cup_intent.putExtra("text", content);
		// Request code 881 is also used by the rank dialog.
		startActivityForResult(dialog_cup_intent, 881);
	}

	/**
	 * Opens PedDialogRankActivity when either of the two ranking queries puts the user at position
	 * 1, 2 or 3; a position of 0 or less, or 4 or more, does not count.
	 */
	private void openRankDialog() {
		SharedPreferences prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
		userName = prefs.getString("UserName", null);
		if (userName == null)
			return;
		
		LoveWalkDatabase database = new LoveWalkDatabase();
		boolean isPopUp = false;
		int[] pos = database.getMyRankPosAndStep(userName, 1, 0);
		if (pos[0] > 0 && pos[0] < 4)
			isPopUp = true;
		pos = database.getMyRankPosAndStep(userName, 2, 0);
		if (pos[0] > 0 && pos[0] < 4)
			isPopUp = true;

		if (isPopUp) {
			Intent dialog_rank_intent = new Intent(this, PedDialogRankActivity.class);
			// getTopRanks runs while the database is still open; it is closed only after this
			// block.
			dialog_rank_intent.putExtra("data", database.getTopRanks(userName));
			startActivityForResult(dialog_rank_intent, 881);
		}
		database.close();
	}

	/**
	 * Fills the views from the launching intent. A missing title returns before anything else is
	 * read, leaving datetime, content and the ids at their previous values.
	 */
	private void loadIntentData() {
		// Load message data from intent.
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		if (title == null)
			return;
		titleView.setText(title);
		datetime = intent.getStringExtra("datetime");
		timeView.setText(datetime);
		String value = intent.getStringExtra("id");
		if (value != null)
			itemId = Integer.parseInt(value);
		value = intent.getStringExtra("msgid");
		if (value != null) {
			msgId = Integer.parseInt(value);
			LoveWalkDatabase database = new LoveWalkDatabase();
			database.markMessageReadByMsgId(msgId);
			database.close();
		}
		// msgType comes from the same "id" extra as itemId, and is passed to markMessageRead,
		// while msgid above goes to markMessageReadByMsgId.
		value = intent.getStringExtra("id");
		if (value != null) {
			msgType = Integer.parseInt(value);
			LoveWalkDatabase database = new LoveWalkDatabase();
			database.markMessageRead(msgType);
			database.close();
		}

		if (msgType == 0 || msgType >= 5) {
			content = intent.getStringExtra("content");
			contentView.setText(content);
			if (title.equals("每日排名"))
				iconView.setImageResource(R.drawable.message_rank);
			else {
				// With itemId 7, 7 % 3 is 1 and banner_recom is shown. A negative itemId gives a
				// negative remainder, matches no case and leaves the icon unchanged.
				itemId %= 3;
				switch (itemId) {
				case 0:
					iconView.setImageResource(R.drawable.banner_art);
					break;
				case 1:
					iconView.setImageResource(R.drawable.banner_recom);
					break;
				case 2:
					iconView.setImageResource(R.drawable.banner_message);
					break;
				}
			}
		} else {
			// A msgType below 0 also lands here but matches none of the four cases, so only the
			// scrolling behaviour is set.
			contentView.setMovementMethod(ScrollingMovementMethod
					.getInstance());
			// Load content according to message type.
			if (msgType == 1) {
				iconView.setImageResource(R.drawable.banner_wel);
				// Types 1 and 2 hide the text view and load a page from the app's assets in its
				// place.
				contentView.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				webView.loadUrl("file:///android_asset/msg/msg1.html");
			}
			if (msgType == 2) {
				iconView.setImageResource(R.drawable.banner_art);
				contentView.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				webView.loadUrl("file:///android_asset/msg/msg2.html");
			}
			if (msgType == 3) {
				content = intent.getStringExtra("content");
				iconView.setImageResource(R.drawable.banner_recom);
				contentView.setText(content);
			}
			if (msgType == 4) {
				content = intent.getStringExtra("content");
				iconView.setImageResource(R.drawable.banner_message);
				contentView.setText(content);
			}
		}
	}

	public void btn_back(View v) {
		finish();
	}

	public void btnmainright(View v) {
		Toast.makeText(this, "btn right clicked", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pedmessageinfo);
		
		titleView = (TextView) findViewById(R.id.TextView_lovewalk_messageinfoTitle);
		timeView = (TextView) findViewById(R.id.TextView_lovewalk_messageinfoTime);
		contentView = (TextView) findViewById(R.id.TextView_lovewalk_messageinfo_msg);
		iconView = (ImageView) findViewById(R.id.ImageView_lovewalk_messageinfo);
		webView = (WebView) findViewById(R.id.WebView_lovewalk_messageinfo_msg);
		titleView.getPaint().setFakeBoldText(true);
		timeView.getPaint().setFakeBoldText(true);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		today = dateFormat.format(Calendar.getInstance().getTime());

		// Must run before the checks below, which read the title and datetime fields it sets.
		loadIntentData();
		// 弹出对话框
		if (datetime.startsWith(today) && title.startsWith("昨日运动")) {
			openRankDialog();
		}
		if (title.startsWith("您获得运动")) {
			openCupDialog();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// Reuse this activity instance when it's already running.
	@Override
	protected void onNewIntent(Intent intent) {
		// Replaces the shown message in place without recreating the activity. getIntent is not
		// updated here, and the datetime, content and msgType fields keep their earlier values.
		title = intent.getStringExtra("title");
		titleView.setText(title);
		timeView.setText(intent.getStringExtra("datetime"));
		contentView.setText(intent.getStringExtra("content"));
		String value = intent.getStringExtra("index");
		if (value != null)
			itemId = Integer.parseInt(value);
		value = intent.getStringExtra("msgid");
		if (value != null) {
			msgId = Integer.parseInt(value);
			LoveWalkDatabase database = new LoveWalkDatabase();
			database.markMessageReadByMsgId(msgId);
			database.close();
		}

		// Switch icon.
		if (title.equals("每日排名"))
			iconView.setImageResource(R.drawable.message_rank);
		else {
			// Same modulo-3 choice as in loadIntentData, but with the small item icons: 0 shows
			// message_item_small3, 1 shows small1 and 2 shows small2.
			itemId %= 3;
			switch (itemId) {
			case 0:
				iconView.setImageResource(R.drawable.message_item_small3);
				break;
			case 1:
				iconView.setImageResource(R.drawable.message_item_small1);
				break;
			case 2:
				iconView.setImageResource(R.drawable.message_item_small2);
				break;
			}
		}

		super.onNewIntent(intent);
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
	}
	/**
	 * Analytics End.
	 */
}
