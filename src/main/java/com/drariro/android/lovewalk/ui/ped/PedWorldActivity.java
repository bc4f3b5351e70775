/*
 * Shows a list of users ranked by step count, with the current user's own rank and score shown
 * separately. For each rank type and time range, a per-day flag in LoveWalkDatabase decides the
 * source: if today's data is marked downloaded, loadRank reads it from the database; otherwise
 * PedWorldRefreshThread or PedWorldRequestThread is started. Pull to refresh resets the flags and
 * starts a refresh thread. Load more advances pageOffset by 10 and starts PedWorldLoadThread.
 * fillItemMaps turns the pipe-separated strings in rawRows into itemMaps entries, refilled before
 * each adapter notify. The package-visible fields are shared with the helper objects built with
 * this activity.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.popwindow.MainTopRightFriend;
import com.drariro.android.lovewalk.ui.widget.ListViewListener;
import com.drariro.android.lovewalk.ui.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PedWorldActivity extends BaseActivity implements View.OnClickListener, ListViewListener {
	String userName;
	String userPassword;
	ArrayList rawRows;
	ArrayList pageRows;
	ArrayList<Map<String, Object>> itemMaps;
	LayoutInflater inflater;
	XListView listView;
	ImageLoader imageLoader;
	private PedWorldTimeDialogListener timeChoiceListener;
	int rankTime;
	int rankType;
	String[] timeLabels;
	private String[] rankTitles;
	private int maxBarWidth;
	PedWorldAdapter listAdapter;
	SharedPreferences prefs;
	private String userUid;
	int pageOffset = 0;
	private String nickname;
	String friendUid;
	String friendName;
	private TextView titleText;
	TextView rankTitleText;
	TextView subtitleText;
	private TextView rankNumberText;
	private TextView scoreText;
	private TextView nicknameText;
	private TextView labelText;
	private RelativeLayout rankBarLayout;
	private RelativeLayout rankInfoLayout;
	private PedWorldRefreshThread listLoadTask;
	private PedWorldLoadThread loadMoreTask;
	Calendar calendar;
	SimpleDateFormat sdf;
	private String todayDate;
	private int[] rankResult = new int[2];
	Handler refreshHandler;

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 13 dp at density
	 * 1.5 is 19.5, plus 0.5 gives 20.
	 */
	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Appends one map per row and stops at the first null row. For example, "7|amy|5230|x|42"
	 * gives id 7, name amy, step 5230, and uid 42 from after the last pipe. A row needs at least
	 * four fields, or an indexOf returns -1 and substring throws. A non-numeric uid makes
	 * buildAvatarPath throw.
	 */
	final void fillItemMaps() {
		for (int i = 0; i < rawRows.size(); i++) {
			String raw = (String) rawRows.get(i);
			if (raw == null) {
				break;
			}

			// Each row is "id|name|step|...|uid"
			int pipePos = raw.indexOf("|");
			String rowId = raw.substring(0, pipePos);
			String remaining = raw.substring(pipePos + 1);
			pipePos = remaining.indexOf("|");
			String username = remaining.substring(0, pipePos);
			remaining = remaining.substring(pipePos + 1);
			pipePos = remaining.indexOf("|");
			String score = remaining.substring(0, pipePos);
			pipePos = remaining.lastIndexOf("|");
			String uidStr = remaining.substring(pipePos + 1);

			HashMap entry = new HashMap();
			entry.put("url", buildAvatarPath(uidStr));
			entry.put("step", score);
			entry.put("name", username);
			entry.put("id", rowId);
			entry.put("uid", uidStr);

			// The icon follows the row's index in rawRows: the first three rows get icon_1 to
			// icon_3 and every later row gets icon_4.
			switch (i) {
			case 0:
				entry.put("img", R.drawable.icon_1);
				break;
			case 1:
				entry.put("img", R.drawable.icon_2);
				break;
			case 2:
				entry.put("img", R.drawable.icon_3);
				break;
			default:
				entry.put("img", R.drawable.icon_4);
			}
			itemMaps.add(entry);
		}
	}

	/**
	 * timeLabels must be loaded before rankTitleText shows timeLabels[rankTime], and the saved
	 * rankTime, which defaults to 0, must fall inside that array. userName, rankType and rankTime
	 * set here are read by isRankDownloadedToday, so onCreate calls this first.
	 */
	private void initViews() {
		itemMaps = new ArrayList();
		timeChoiceListener = new PedWorldTimeDialogListener(this);
		rankTitles = getResources().getStringArray(R.array.rank_titles);
		timeLabels = getResources().getStringArray(R.array.ranktitle_array_dengjiyear);
		prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
		userName = prefs.getString("UserName", null);
		userPassword = prefs.getString("UserPassword", null);
		nickname = prefs.getString("UserNickname", userName);
		userUid = prefs.getString("UserUid", "0");
		rankType = 1;
		rankTime = prefs.getInt("RankTimeWorld", 0);
		imageLoader = new ImageLoader(this,false);
		findViewById(R.id.ib_add).setOnClickListener(this);
		listView = (XListView) findViewById(R.id.list_worldranking);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		inflater = LayoutInflater.from(this);
		listAdapter = new PedWorldAdapter(this);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new PedWorldItemClickListener(this));

		titleText = (TextView) findViewById(R.id.rank_title);
		rankTitleText = (TextView) findViewById(R.id.rankTitle1);
		titleText.setText(R.string.timebtn_container);
		rankTitleText.setText(timeLabels[rankTime]);
		subtitleText = (TextView) findViewById(R.id.rankTitle2);
		listView.setVisibility(View.VISIBLE);

		rankNumberText = (TextView) findViewById(R.id.world_label_text);
		scoreText = (TextView) findViewById(R.id.world_score_text);
		labelText = (TextView) findViewById(R.id.my_rank);
		rankBarLayout = (RelativeLayout) findViewById(R.id.rankbar_layout);
		nicknameText = (TextView) findViewById(R.id.world_name_text);
		rankInfoLayout = (RelativeLayout) findViewById(R.id.my_rank_layout);
		// Computed once from the screen width and used as the full bar length in computeBarWidth.
		maxBarWidth = computeBarMaxWidth();

		refreshHandler = new PedWorldHandler(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ped_tab_content);
		initViews();

		// Today's flag chooses between a local read and a fetch. The refresh header is opened at
		// 60 dp before the thread starts.
		if (isRankDownloadedToday()) {
			loadRank(rankTime, rankType);
		} else {
			listView.showRefreshHeader(dpToPx(this, 60));
			listLoadTask = new PedWorldRefreshThread(this);
			listLoadTask.start();
		}

	}

	/**
	 * Makes the same choice as onCreate for the new type, but a fetch goes through startRankSync
	 * with the current rankTime.
	 */
	void setRankType(int type) {
		rankType = type;
		if (isRankDownloadedToday()) {
			loadRank(rankTime, rankType);
		} else {
			listView.showRefreshHeader(dpToPx(this, 60));
			startRankSync(rankTime);
		}

	}

	// Shows a long toast just below the title bar, stretched to the screen width
	void showTopToast(String message) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		View titleBar = findViewById(R.id.title);
		findViewById(R.id.RelativeLayout_title);
		// Uses the title bar's height plus 2 px; before layout, getHeight is 0, which puts the
		// toast at the top edge.
		int topOffset = titleBar.getHeight() + 2;
		View toastView = getLayoutInflater().inflate(R.layout.toast_disconnect_view, null);
		Toast toast = new Toast(this);
		toast.setView(toastView);
		TextView toastText = (TextView) toastView.findViewById(R.id.TextViewInfo);
		toastText.setText(message);
		toast.setGravity(Gravity.TOP, 0, topOffset);
		ViewGroup.LayoutParams textParams = toastText.getLayoutParams();
		textParams.width = screenWidth;
		toastText.setLayoutParams(textParams);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

	public float measureText(String text, View textView) {
		TextPaint paint = ((TextView) textView).getPaint();
		return Layout.getDesiredWidth(text, paint);
	}

	/**
	 * Returns the wider of the rank text and the my-rank label, plus 20 dp. Mode 1 measures the
	 * 1-based position; any other mode measures the beyond-rank string. Example: 30 px and 80 px
	 * at density 2 give 80 + 40 = 120.
	 */
	public int measureRankWidth(int mode) {
		int rankWidth = 1;
		if (mode == 1) {
			rankWidth = (int) measureText(String.valueOf(rankResult[0] + 1), rankNumberText);
		} else {
			rankWidth = (int) measureText(getString(R.string.rank_beyond), rankNumberText);
		}
		int myRankWidth = (int) measureText(getString(R.string.textview_worldrank_wantrank), labelText);
		if (rankWidth < myRankWidth) {
			rankWidth = myRankWidth;
		}
		return rankWidth + dpToPx(this, 20);
	}

	/**
	 * Example: 6000 steps with max 10000 and min 2000 gives ratio 4000 / 8000 = 0.5. The width is
	 * then 0.5 times maxBarWidth, plus the measured width of minStepText, plus 10 dp. When max
	 * equals min, min becomes 0 so the range is non-zero and ratio is 1 for equal values. If
	 * current or max steps is not positive, the width is minStepText's width alone. Non-numeric
	 * text throws NumberFormatException.
	 */
	public int computeBarWidth(String stepText, String maxStepText, String minStepText, TextView measureView) {
		float currentSteps = Float.parseFloat(stepText);
		float maxSteps = Float.parseFloat(maxStepText);
		float minSteps = Float.parseFloat(minStepText);
		int barWidth = 1;

		if (currentSteps > 0 && maxSteps > 0) {
			if (maxSteps == minSteps) {
				minSteps = 0;
			}

			float stepDiff = currentSteps - minSteps;
			float stepRange = maxSteps - minSteps;
			float ratio = stepDiff / stepRange;

			float rankTextWidth = measureText(minStepText, measureView);
			int rankPadding = dpToPx(PedWorldActivity.this, 10);
			barWidth = (int) (ratio * maxBarWidth + rankTextWidth + rankPadding);
		} else {
			barWidth = (int) measureText(minStepText, measureView);
		}
		return barWidth;
	}

	public String buildAvatarPath(String userId) {

		// Pads the absolute uid to nine digits and splits it 3/2/2/rest. For example, uid 42
		// becomes 000000042 and then 000/00/00/42_avatar_small.jpg. A ten-digit uid leaves three
		// digits in the last segment.
		String paddedId = String.format("%09d", Integer.valueOf(Math.abs(Integer.parseInt(userId))));

		int start = 0;
		int end = 3;
		String segment1 = paddedId.substring(start, end);

		start = end;
		end += 2;
		String segment2 = paddedId.substring(start, end);

		start = end;
		end += 2;
		String segment3 = paddedId.substring(start, end);
		String segment4 = paddedId.substring(end);

		String prefix = "";
		String suffix = "";
		prefix = "_avatar_";
		suffix = "small";

		String complete = String.valueOf(segment1) + "/" + segment2 + "/" + segment3 + "/" + segment4 + prefix + suffix
				+ ".jpg";
		return complete;
	}

	/**
	 * Saves flag for the user, rank kind, time range and today's local yyyy-MM-dd date.
	 * isRankDownloadedToday reads it back with the same four values.
	 */
	public void saveDownloadFlag(int kind, int timeRange, int flag) {
		calendar = Calendar.getInstance();
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		String today = sdf.format(calendar.getTime());
		LoveWalkDatabase db = new LoveWalkDatabase();
		db.saveIsDownAll(userName, kind, timeRange, today, flag);

	}

	/**
	 * True only when today's stored flag is "1". A null value, or the "0" written by
	 * saveDefaultDownloadFlags, forces a download. The date comes from the device's local calendar, so
	 * the flag lapses at local midnight.
	 */
	public boolean isRankDownloadedToday() {
		calendar = Calendar.getInstance();
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		todayDate = sdf.format(calendar.getTime());
		LoveWalkDatabase db = new LoveWalkDatabase();
		String rank = db.findIsDownAllValue(userName, rankType, rankTime, todayDate);
		if (rank != null && rank.equals("1")) {
			return true;
		}

		return false;
	}

	/**
	 * Starts a new PedWorldRequestThread on every call, passing dataType to it.
	 */
	final void startRankSync(int dataType) {
		new PedWorldRequestThread(this, dataType).start();
	}

	/**
	 * Writes 0 for time slots 0 to 3 of the current rankType. This makes isRankDownloadedToday false so
	 * that a refresh hits the network.
	 */
	public void saveDefaultDownloadFlags() {
		calendar = Calendar.getInstance();
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		String today = sdf.format(calendar.getTime());
		LoveWalkDatabase db = new LoveWalkDatabase();
		for (int i = 0; i < 4; i++) {
			db.saveIsDownAll(userName, rankType, i, today, 0);
		}
	}

	/**
	 * Rebuilds itemMaps from the time range's rows and notifies the adapter, then shows the user's
	 * avatar and own rank. Every branch refills itemMaps the same way. Pull-to-load stays on only
	 * when at least 10 rows came back, which matches the step of 10 in onLoadMore.
	 */
	void loadRank(int timeIndex, int typeIndex) {
		LoveWalkDatabase db = new LoveWalkDatabase();
		if (rawRows != null) {
			rawRows.clear();
		}
		itemMaps.clear();
		rawRows = db.getAllRankList(timeIndex, this);
		if (rawRows.size() == 0) {
			fillItemMaps();
			listAdapter.notifyDataSetChanged();
			listView.setPullLoadEnable(false);
		} else if (rawRows.size() < 10) {
			fillItemMaps();
			listView.setPullLoadEnable(false);
			listAdapter.notifyDataSetChanged();
		} else {
			fillItemMaps();
			listAdapter.notifyDataSetChanged();
			listView.setPullLoadEnable(true);
		}
		ImageView avatarView = (ImageView) findViewById(R.id.imageView_worldranking_image);
		imageLoader.displayAvatar(this.buildAvatarPath(this.userUid), avatarView);

		// rankResult holds the zero-based position at [0] and the step count at [1]. For example,
		// {4, 8000} shows rank 5 and score 8000. A position above 10000 shows the beyond-rank
		// string and sizes the bar layout for it. A count of 0 shows the no-rank text and score 0.
		rankResult = db.getMyRankPosAndStep(userName, typeIndex, timeIndex);
		nicknameText.setText(nickname);
		if (rankResult[1] != 0) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rankBarLayout.getLayoutParams();
			if (rankResult[0] > 10000) {
				rankNumberText.setText(R.string.rank_beyond);
				layoutParams.width = measureRankWidth(2);
			} else {
				rankNumberText.setText(String.valueOf(rankResult[0] + 1));
				layoutParams.width = measureRankWidth(1);
			}

			scoreText.setText(String.valueOf(rankResult[1]));
			rankInfoLayout.setVisibility(View.VISIBLE);
		} else {
			rankNumberText.setText(getResources().getString(R.string.no_rank_text));
			scoreText.setText("0");
			rankInfoLayout.setVisibility(View.VISIBLE);
		}
		db.close();

	}

	/**
	 * Unlike the shared loader, this one is built with checkNetwork true, so refreshFromNetwork is set
	 * when a network is available.
	 */
	final void reloadAvatar() {
		ImageLoader avatarLoader = new ImageLoader(this, true);
		ImageView avatarView = (ImageView) findViewById(R.id.imageView_worldranking_image);
		avatarLoader.displayAvatar(this.buildAvatarPath(this.userUid), avatarView);
	}

	/**
	 * selectedIndex is pre-checked. The dialog has no buttons, so choiceListener receives each
	 * pick.
	 */
	public void showSingleChoiceDialog(String[] items, String title, int selectedIndex, PedWorldTimeDialogListener choiceListener) {
		new AlertDialog.Builder(this)
			.setTitle(title)
			.setSingleChoiceItems(items, selectedIndex, choiceListener)
			.show();
	}

	public void btn_back(View backButton) {
		finish();
	}

	/**
	 * Screen width minus 112 dp. For example, 1080 px at density 3 gives 1080 - 336 = 744.
	 */
	public int computeBarMaxWidth() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		displayMetrics = getResources().getDisplayMetrics();
		int screenWidth = displayMetrics.widthPixels;
		int margin = dpToPx(this, 112);
		return screenWidth - margin;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 111 returns from the MainTopRightFriend screen started in onClick. Selection 1 opens the
		// time-range picker titled rankTitles[1] with rankTime pre-checked. Any other value,
		// including a missing extra read as 0, does nothing. data must not be null here.
		if (requestCode == 111) {
			if (resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();
				int result = extras.getInt("selection");
				switch (result) {
				case 1:
					showSingleChoiceDialog(timeLabels, rankTitles[1], rankTime, timeChoiceListener);
					break;
				}
			}
		} else if (requestCode == 444) {
			// This branch checks for resultCode 1 rather than RESULT_OK, and it forwards whatever
			// friendUid and friendName hold at that moment.
			if (resultCode == 1) {
				Intent intent = new Intent(this, PedRaceCreateActivity.class);
				intent.putExtra("fuid", this.friendUid);
				intent.putExtra("fname", this.friendName);
				startActivity(intent);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
		case R.id.ib_add:
			Intent intent = new Intent(this, MainTopRightFriend.class);
			intent.putExtra("friend", false);
			startActivityForResult(intent, 111);
			break;
		}
	}

	@Override
	public void onRefresh() {
		// The flags must be reset before the thread starts. A new PedWorldHandler replaces
		// refreshHandler on each refresh.
		saveDefaultDownloadFlags();
		refreshHandler = new PedWorldHandler(this);
		listLoadTask = new PedWorldRefreshThread(this);
		listLoadTask.start();
	}

	@Override
	public void onLoadMore() {
		// pageOffset advances before the thread starts, so successive loads see 10, 20, 30 and so
		// on.
		pageOffset += 10;
		refreshHandler = new PedWorldHandler(this);
		loadMoreTask = new PedWorldLoadThread(this);
		loadMoreTask.start();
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

	// Clears today's download flag of one time range, so that range is fetched again when shown.
	final void clearRangeFlag(int range) {
		saveDownloadFlag(rankType, range, 0);
	}

}
