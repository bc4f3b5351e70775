/*
 * Shows one group's step ranking: a list of members with their steps, and a header with the
 * current user's place, step count, nickname and avatar. Rows are cached in LoveWalkDatabase, and
 * a per-day flag records whether they were downloaded for this user, group and rank type. If the
 * flag is set, showRank reads the stored rows and parseRankData turns them into list maps and
 * PedGroupEntry objects, from which the user's place is derived. If not, the list's refresh header
 * is shown and a new GroupDetailLoadThread is started. Pull-to-refresh clears the flags first, so
 * the next check loads again. initViews must run before any of this, because it creates listData,
 * prefs, the views and the adapter.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.popwindow.MainTopRightFindnewGroupDetail;
import com.drariro.android.lovewalk.ui.widget.ListViewListener;
import com.drariro.android.lovewalk.ui.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 组排名详细页面
 */
public class PedMyGroupDetailActivity extends BaseActivity implements View.OnClickListener,
		ListViewListener {
	/**
	 * widthProbeView is only measured: computeRankWidth uses its paint to size the
	 * group_rank_notsaved text.
	 */
	private TextView rankHeaderView, rankTitleView, rankNumberView,
			stepCountView, groupNameView, widthProbeView, nicknameView;
	private RelativeLayout emptyLayout, barLayout;
	/**
	 * Index 0 holds the user's zero-based place, index 1 the user's step count; showRank copies
	 * both from parseRankData's results.
	 */
	private int[] myRank = new int[2];
	/**
	 * Screen width minus 117 dp, computed once in initViews.
	 */
	private int barMaxWidth;

	/**
	 * handler is replaced with a fresh GroupDetailHandler before most loads; detailHandler is
	 * created once with the activity.
	 */
	Handler handler, detailHandler = new PedMyGroupDetailHandler(this);
	private GroupDetailLoadThread rankThread;

	XListView listView;
	/**
	 * Raw rows from getGroupRankList, each a '|'-separated text that parseRankData splits.
	 */
	private ArrayList rankStrings;
	private String userUid, userNickname, groupName;
	String userName, userPassword, groupId, friendUid, friendName;
	private GroupDetailAdapter adapter;
	/**
	 * One map per ranked member with keys step, name, id, uid, url and img; showRank clears it
	 * before each parse.
	 */
	ArrayList<Map<String, Object>> listData;
	private SharedPreferences prefs;
	private String[] rankTitles, rankDescriptions;
	LayoutInflater inflater;
	ProgressDialog progressDialog;
	private String logTag = "PedFriendActivity";

	private int myStepCount = 0;
	private int myRankPosition = 0;
	/**
	 * One PedGroupEntry per parsed row, used to find the user's steps and count the members ahead.
	 */
	private ArrayList rankEntries;

	ImageLoader imageLoader;
	/**
	 * Selected rank type, stored as "GRankTime"; it indexes rankTitles and is passed to the
	 * database as the rank type.
	 */
	int rankTime;
	private List memberList, pendingList, tagList;

	private Calendar calendar;
	private SimpleDateFormat dateFormat;
	/**
	 * Set by isRankDownloadedToday to the device's current date as yyyy-MM-dd.
	 */
	private String today;

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncation, e.g. 10 dp at density 2.75
	 * gives 27.5 + 0.5 = 28 px.
	 */
	public static int dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Save the selected rank type, then show the stored rank or start loading it.
	 */
	void loadRank(int which) {
		// commit writes synchronously, so initViews reads this same type back on the next start
		// even if loading fails.
		prefs.edit().putInt("GRankTime", rankTime).commit();
		// Today's flag set means the stored rows are shown and no thread starts.
		if (isRankDownloadedToday()) {
			showRank(rankTime);
		} else {
			int height = dp2px(this, 60);
			listView.showRefreshHeader(height);
			// A new thread is needed for every load, because a Java Thread can be started only
			// once.
			handler = new GroupDetailHandler(this);
			rankThread = new GroupDetailLoadThread(this);
			rankThread.start();
		}
	}

	private void showRank(int iType) {
		LoveWalkDatabase dbData = new LoveWalkDatabase();
		// The old rows are dropped before the database result replaces them, so rows from another
		// rank type never mix in.
		if (rankStrings != null) {
			rankStrings.clear();
		}
		listData.clear();

		rankStrings = dbData.getGroupRankList(userName, iType, groupId, this);
		// Must follow the assignment above, since parseRankData reads rankStrings.
		parseRankData();
		myRank[0] = myRankPosition;
		myRank[1] = myStepCount;

		nicknameView.setText(userNickname);
		ImageView myRankAvatar = (ImageView) this.findViewById(R.id.rank_myavatar);
		imageLoader.displayAvatar(avatarUrl(userUid), myRankAvatar);

		// A zero step count shows the no-steps text instead of a place number.
		if (myRank[1] != 0) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) barLayout.getLayoutParams();
			// The bar is sized to the wider of the place number and the group_rank_notsaved text,
			// plus 20 dp.
			params.width = computeRankWidth();
			// The stored place is zero-based, so two members ahead (place 2) is shown as "3".
			rankNumberView.setText(new StringBuilder(
					String.valueOf(myRank[0] + 1)).toString());
			stepCountView.setText(new StringBuilder(String.valueOf(myRank[1]))
					.toString());
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			rankNumberView.setText(getResources().getString(
					R.string.rank_nosteps));
			stepCountView.setText("0");
			emptyLayout.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
		// The database handle is closed only after all reads above are done.
		dbData.close();
	}

	/**
	 * Show message at the top.
	 */
	void showToast(String message) {
		// The toast is laid just below the main_right view and stretched to the full window width.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int windowWidth = metrics.widthPixels;
		View parent = findViewById(R.id.main_right);
		View child = findViewById(R.id.main_right_but);
		// Offset is main_right's height plus 2 px, so a 96 px bar puts the toast at y = 98.
		int location = parent.getHeight() + 2;

		View toastRoot = getLayoutInflater().inflate(R.layout.bottom_pop, null);
		Toast toast = new Toast(this);
		toast.setView(toastRoot);
		TextView tv = (TextView) toastRoot.findViewById(R.id.bottom_text);
		tv.setText(message);
		toast.setGravity(Gravity.TOP, 0, location);

		ViewGroup.LayoutParams mParams = tv.getLayoutParams();
		mParams.width = windowWidth;
		tv.setLayoutParams(mParams);

		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * Relies on groupName already being set from the intent, because groupNameView shows it.
	 */
	private void initViews() {
		// Init data array of ListView.
		listData = new ArrayList();

		// Get titles and descriptions.
		rankTitles = getResources().getStringArray(R.array.tab_title);
		rankDescriptions = getResources()
				.getStringArray(R.array.rank_description);

		// App configuration.
		prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences",
				Context.MODE_PRIVATE);
		// A missing UserName gives null, and the nickname falls back to it; UserUid defaults to
		// "0" so avatarUrl can still parse it.
		userName = prefs.getString("UserName", null);
		userPassword = prefs.getString("UserPassword", null);
		userUid = prefs.getString("UserUid", "0");
		userNickname = prefs.getString("UserNickname", userName);
		inflater = LayoutInflater.from(getApplicationContext());
		// Defaults to type 0; the value must stay within rankTitles, which it indexes below.
		rankTime = prefs.getInt("GRankTime", 0);

		imageLoader = new ImageLoader(this, false);

		((ImageButton) findViewById(R.id.btn_set))
				.setOnClickListener(this);

		memberList = new ArrayList();
		pendingList = new ArrayList();
		tagList = new ArrayList();

		listView = (com.drariro.android.lovewalk.ui.widget.XListView) findViewById(R.id.list);
		listView.setPullRefreshEnable(true);
		// 暂不支持上拉加载更多
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);

		adapter = new GroupDetailAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PedMyGroupDetailMemberClickListener(
				this));

		groupNameView = (TextView) findViewById(R.id.create_groupname);
		rankTitleView = (TextView) findViewById(R.id.rank_title);
		groupNameView.setText(groupName);
		rankTitleView.setText(rankTitles[rankTime]);
		rankHeaderView = (TextView) findViewById(R.id.rank_hint);
		emptyLayout = (RelativeLayout) findViewById(R.id.rank_empty_layout);
		rankNumberView = (TextView) this.findViewById(R.id.rank_number);
		stepCountView = (TextView) this.findViewById(R.id.step_count);
		widthProbeView = (TextView) this.findViewById(R.id.bar_probe);
		barLayout = (RelativeLayout) this.findViewById(R.id.bar_layout);
		nicknameView = (TextView) this.findViewById(R.id.my_nickname);
		// The maximum bar width is computed once here from the current screen width.
		barMaxWidth = getBarMaxWidth();

		// Gives onCreate's first load a handler; later loads create their own.
		handler = new GroupDetailHandler(this);
	}

	/**
	 * Return a loading dialog.
	 */
	final ProgressDialog createLoadingDialog() {
		// The dialog can be cancelled, and its content is swapped for the progress_dialog layout.
		ProgressDialog dialog = ProgressDialog.show(this, getString(R.string.pop_hint),
				getString(R.string.pek_loading), true);
		dialog.setCancelable(true);
		View textView = LayoutInflater.from(
				getApplicationContext()).inflate(R.layout.progress_dialog,
				null);
		TextView progressTextView = (TextView) textView
				.findViewById(R.id.dialogtext);
		// Guarded in case the inflated layout has no dialogtext view.
		if (progressTextView != null) {
			progressTextView.setText(getString(R.string.pek_loading));
		}
		dialog.setContentView(textView);
		dialog.setOnCancelListener(new PedMyGroupDetailCancelListener(this));
		return dialog;
	}

	/**
	 * Each row splits on '|': the first three fields are id, name and step, and the uid is
	 * whatever follows the last '|', so any middle fields are skipped. For example,
	 * "7|Ann|1200|x|42" gives id 7, name Ann, step 1200 and uid 42. A row with fewer than three
	 * '|' throws StringIndexOutOfBoundsException.
	 */
	private void parseRankData() {
		rankEntries.clear();
		String item, itemId, itemName, itemStep, itemUid;
		for (int i = 0; i < rankStrings.size(); i++) {
			item = (String) rankStrings.get(i);
			// A null row ends parsing at once; earlier rows stay, and the user's steps and place
			// below are not recomputed.
			if (item == null) {
				return;
			}
			itemId = item.substring(0, item.indexOf("|"));
			item = item.substring(item.indexOf("|") + 1);
			itemName = item.substring(0, item.indexOf("|"));
			item = item.substring(item.indexOf("|") + 1);
			itemStep = item.substring(0, item.indexOf("|"));
			item = item.substring(item.lastIndexOf("|") + 1);
			itemUid = item;

			HashMap map = new HashMap();
			map.put("step", itemStep);
			map.put("name", itemName);
			map.put("id", itemId);
			map.put("uid", itemUid);
			String url = avatarUrl(itemUid);
			map.put("url", url);
			rankEntries
					.add(new PedGroupEntry(this, itemUid, itemStep));
			// Medals follow list order: rows 0, 1 and 2 get rank_no1 to rank_no3, and all later
			// rows get rank_nonormal.
			switch (i) {
			case 0:
				map.put("img", R.drawable.rank_no1);
				break;
			case 1:
				map.put("img", R.drawable.rank_no2);
				break;
			case 2:
				map.put("img", R.drawable.rank_no3);
				break;
			default:
				map.put("img", R.drawable.rank_nonormal);
			}
			listData.add(map);
		}
		// The user's steps come from the entry whose name equals userUid. If several match, the
		// last one wins; if none match, myStepCount keeps its earlier value.
		Iterator itera = rankEntries.iterator();
		while (itera.hasNext()) {
			PedGroupEntry entry = (PedGroupEntry) itera.next();
			if (entry.name.equals(userUid)) {
				myStepCount = entry.number;
			}
		}
		// The place counts only members with strictly more steps, so ties share a place: with
		// steps 500, 300, 300 and the user at 300, the place is 1, shown as 2.
		myRankPosition = 0;
		Iterator temp = rankEntries.iterator();
		while (temp.hasNext()) {
			PedGroupEntry entry = (PedGroupEntry) temp.next();
			if (entry.number > myStepCount) {
				myRankPosition++;
			}
		}
	}

	/**
	 * Uses its own ImageLoader built with true, unlike the shared field built with false.
	 */
	final void loadAvatar() {
		ImageLoader imageLoader = new ImageLoader(this, true);
		ImageView avatarView = (ImageView) findViewById(R.id.rank_myavatar);
		imageLoader.displayAvatar(avatarUrl(userUid), avatarView);
	}

	/**
	 * Pixel width of the text drawn with the view's paint; the view must be a TextView or the cast
	 * throws.
	 */
	public float measureTextWidth(String text, View view) {
		TextView textview = (TextView) view;
		android.text.TextPaint tp = textview.getPaint();
		return Layout.getDesiredWidth(text, tp);
	}

	/**
	 * The bar grows linearly from min to max steps. With step 500, max 1000 and min 200, rate =
	 * 300/800 = 0.375, so width = 10 dp + text + 0.375 × (bar max − text). If max equals min, min
	 * becomes 0 so the division is by max. Non-positive steps give just text plus 10 dp, and
	 * unparseable numbers throw NumberFormatException.
	 */
	public int computeBarWidth(String step, String maxStep, String minStep,
			TextView tv) {
		int width;
		float ftStep = Float.parseFloat(step);
		float ftMax = Float.parseFloat(maxStep);
		float ftMin = Float.parseFloat(minStep);

		if (ftStep > 0 && ftMax > 0) {
			if (ftMax == ftMin) {
				ftMin = 0;
			}
			float rate = (ftStep - ftMin) / (ftMax - ftMin);
			float textWidth = measureTextWidth(step, tv);
			width = (int) Math.ceil(dp2px(this, 10) + textWidth
					+ rate * (getBarMaxWidth() - textWidth));
		} else {
			width = (int) measureTextWidth(step, tv) + dp2px(this, 10);
		}
		return width;
	}

	/**
	 * The absolute uid is zero-padded to nine digits and split 3/2/2/2 into path parts, so uid
	 * 12345 becomes "000012345" and then "000/01/23/45_avatar_small.jpg". A non-numeric id throws
	 * NumberFormatException.
	 */
	public String avatarUrl(String id) {
		int userId = Math.abs(Integer.parseInt(id));
		String tempUid = String.format("%09d", userId);
		String strDir1 = tempUid.substring(0, 3);
		String strDir2 = tempUid.substring(3, 5);
		String strDir3 = tempUid.substring(5, 7);
		String strDir4 = tempUid.substring(7);

		StringBuffer sb = new StringBuffer();
		sb.append(strDir1).append("/").append(strDir2).append("/")
				.append(strDir3).append("/").append(strDir4).append("");
		String imgType = "small";
		sb.append("").append("_avatar_").append(imgType).append(".jpg");
		return sb.toString();
	}

	/**
	 * Stores the flag under user, rank type, group and today's date, so it lapses on its own when
	 * the date changes.
	 */
	public void saveDownloadFlag(int timeRange, int flag) {
		calendar = Calendar.getInstance();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = dateFormat.format(calendar.getTime());

		LoveWalkDatabase dbData = new LoveWalkDatabase();
		dbData.saveGroupIsDown(userName, timeRange, groupId, dateStr, flag);
	}

	/**
	 * True only when today's stored value is exactly "1"; null or any other value means a load is
	 * needed.
	 */
	public boolean isRankDownloadedToday() {
		calendar = Calendar.getInstance();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		today = dateFormat.format(calendar.getTime());

		LoveWalkDatabase dbData = new LoveWalkDatabase();
		String value = dbData.findGroupIsDownValue(userName, rankTime, today,
				groupId);
		if (value != null && value.equals("1")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Resets the flag to 0 for today for rank types 0 to 3 in this group.
	 */
	public void clearDownloadFlags() {
		calendar = Calendar.getInstance();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = dateFormat.format(calendar.getTime());

		LoveWalkDatabase dbData = new LoveWalkDatabase();
		for (int i = 0; i < 4; i++) {
			dbData.saveGroupIsDown(userName, i, groupId, dateStr, 0);
		}
	}

	public void btn_back(View v) {
		finish();
	}

	public void startExitGroupThread() {
		new PedMyGroupDetailExitThread(this).start();
	}

	/**
	 * OK goes to PedMyGroupDetailRefreshListener; cancel goes to GroupDetailDismissListener.
	 */
	public void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.pop_exit_msg)
				.setPositiveButton(R.string.pop_ok,
						new PedMyGroupDetailRefreshListener(this))
				.setNegativeButton(R.string.pop_canel,
						new GroupDetailDismissListener(this));
		builder.show();
	}

	@Override
	public void onRefresh() {
		// Flags are cleared first, so a later isRankDownloadedToday check cannot bring back the
		// stored rows before new data is saved.
		clearDownloadFlags();
		handler = new GroupDetailHandler(this);
		rankThread = new GroupDetailLoadThread(this);
		rankThread.start();
	}

	@Override
	public void onLoadMore() {
	}

	public int getBarMaxWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		metrics = getResources().getDisplayMetrics();
		int mScreenWidth = metrics.widthPixels;
		return mScreenWidth - dp2px(this, 117);
	}

	/**
	 * Takes the wider of the 1-based place number and the group_rank_notsaved text, plus 20 dp of
	 * padding.
	 */
	public int computeRankWidth() {
		int numWidth = (int) measureTextWidth(
				new StringBuilder(String.valueOf(myRank[0] + 1)).toString(),
				rankNumberView);
		String str = getString(R.string.group_rank_notsaved);
		int textWidth = (int) measureTextWidth(str, widthProbeView);
		int beBigger = numWidth < textWidth ? textWidth : numWidth;
		return beBigger + dp2px(this, 20);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Request 111 comes from the btn_set menu in onClick; only selection 1 (the exit choice)
		// is handled.
		switch (requestCode) {
		case 111:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				int value = bundle.getInt("selection");
				switch (value) {
				case 1:
					showExitDialog();
					break;
				}
			}
			break;
		// pedResume must be present, because unboxing a missing value throws; true reloads without
		// clearing the flags.
		case 222:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				boolean isResume = (Boolean) bundle.get("pedResume");
				if (isResume) {
					int height = dp2px(this, 60);
					listView.showRefreshHeader(height);
					handler = new GroupDetailHandler(this);
					rankThread = new GroupDetailLoadThread(this);
					rankThread.start();
				}
			}
			break;
		// This case checks for result code 1 rather than RESULT_OK, then opens race creation with
		// the current friendUid and friendName.
		case 444:
			if (resultCode == 1) {
				Intent intent = new Intent(this, PedRaceCreateActivity.class);
				intent.putExtra("fuid", friendUid);
				intent.putExtra("fname", friendName);
				startActivity(intent);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Dispatch onClick events.
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btn_set:
			Intent intent = new Intent(this, MainTopRightFindnewGroupDetail.class);
			startActivityForResult(intent, 111);
			break;
		}

	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_gropinfo_ranklist);
		// The intent extras must exist and carry gid and gname.
		Bundle bundle = this.getIntent().getExtras();
		groupId = bundle.getString("gid");
		groupName = bundle.getString("gname");
		// Created before initViews and any parse, because parseRankData clears it first thing.
		rankEntries = new ArrayList();
		initViews();

		// Same branch as loadRank, but it keeps the handler that initViews created.
		if (isRankDownloadedToday()) {
			showRank(rankTime);
		} else {
			int height = dp2px(this, 60);
			listView.showRefreshHeader(height);
			rankThread = new GroupDetailLoadThread(this);
			rankThread.start();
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
