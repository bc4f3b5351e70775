/*
 * Shows the current user's friend step ranking, either as a flat ranked list (rank type 0) or as
 * friends grouped under their friend groups in an expandable list (rank type 1), for a chosen time
 * span. Rank type and time span are kept in shared preferences. A per-day download flag in
 * LoveWalkDatabase decides whether rows are read straight from the local database or a background
 * FriendLoader or FriendRequestThread is started first. Pull-to-refresh on either list and a
 * return from the friend manager reset today's flags and start a new load. onActivityResult ties
 * together the settings popup, the option dialogs, the friend manager and race creation.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.popwindow.MainTopRightFriend;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.drariro.android.lovewalk.ui.widget.XExpanListViewListener;
import com.drariro.android.lovewalk.ui.widget.ListViewListener;
import com.drariro.android.lovewalk.ui.widget.XExpanListView;
import com.drariro.android.lovewalk.ui.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both list-listener interfaces so pull-to-refresh on the flat list (onRefresh) and on
 * the expandable list (onRankRefresh) both land in this activity.
 */
public class PedFriendActivity extends BaseActivity implements View.OnClickListener,
		XExpanListViewListener, ListViewListener {

	private RelativeLayout rankBarLayout;
	private RelativeLayout emptyLayout;
	private TextView rankPosText;
	private TextView rankCountText;
	private TextView labelText;
	private TextView nicknameText;
	private FriendLoader refreshThread;
	private FriendListAdapter listAdapter;
	private FriendExpandableAdapter expandAdapter;
	private int listWidth;
	private SharedPreferences prefs;
	/**
	 * Row 0 holds the rank type labels and row 1 the time span labels; the same 0 and 1 indexes
	 * are used for choiceTitles and choiceListeners.
	 */
	String[][] choiceItems;
	private String choiceTitles[];
	private FriendOptionListener choiceListeners[];
	TextView titleText;
	/**
	 * Written by buildRankItems and copied into rankPair by loadRankList.
	 */
	private volatile int mySteps = 0;
	private volatile int rankPos = 0;
	/**
	 * Index 0 is the user's zero-based place and index 1 the user's step count; computeNameWidth
	 * reads index 0, so this must be filled before that call.
	 */
	private int rankPair[] = new int[2];
	XExpanListView expandListView;
	XListView rankListView;
	/**
	 * 0 selects the flat list and rankListView, 1 selects the grouped list and expandListView.
	 */
	int rankType;
	/**
	 * Time span index; clearDownloadFlags resets the flags for spans 0 to 3.
	 */
	int rankTime;
	private String userNickname;
	String userName;
	private String userUid;
	String userPassword;
	private String today;
	String friendName;
	String friendUid;
	private ArrayList rankItems;
	ArrayList<Map<String, Object>> friendMaps;
	private ArrayList rawFriendRecords;
	Handler refreshHandler;
	List<Map<String, String>> groupRecords;
	List<List<Map<String, String>>> groupChildren;
	private List friendRecords;
	LayoutInflater inflater;
	TextView rankTypeText;
	TextView rankTimeText;
	Calendar calendar;
	SimpleDateFormat dateFormat;
	private FriendOptionListener rankTypeListener;
	private FriendOptionListener rankTimeListener;
	ImageLoader avatarLoader;
	String logTag = "PedFriendActivity";

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 117 dp at density 1.5
	 * gives 175.5 + 0.5 = 176.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Builds the grouped data: for each friend group, collects the friend rows whose "gid"
	 * matches, then drops groups with no friends so groupRecords and groupChildren line up index
	 * by index for the expandable adapter.
	 */
	private void loadRankData(int type) {
		// 获取分组名称
		LoveWalkDatabase database = new LoveWalkDatabase();
		this.groupRecords = database.getFriendGroups(this.userName);
		// 获取好友单步记录
		if (this.friendRecords.size() > 0) {
			this.friendRecords.clear();
		}
		if (groupChildren.size() > 0) {
			groupChildren.clear();
		}
		// The list is replaced, not refilled, so the clear above only matters for anyone else
		// holding the old list.
		this.friendRecords = database.getFriendRankMaps(this.userName, type);
		int i, k;
		String g_id;
		List child;
		String record_gid;
		Map<String, String> map = null;
		// 记录查询结果为空的分组索引，待分组最终合并使用
		List removeList = new ArrayList();
		// Nested scan, groups times records; each child map copies name, step and uid and adds the
		// avatar path built from uid.
		for (i = 0; i < groupRecords.size(); i++) {
			g_id = ((Map<String, String>) groupRecords.get(i)).get("gid");
			child = new ArrayList();
			for (k = 0; k < this.friendRecords.size(); k++) {
				record_gid = ((Map<String, String>) this.friendRecords.get(k))
						.get("gid");
				if (record_gid.equals(g_id)) {
					map = new HashMap<String, String>();
					child.add(map);
					map.put("name", ((Map<String, String>) this.friendRecords
							.get(k)).get("name"));
					map.put("step", ((Map<String, String>) this.friendRecords
							.get(k)).get("step"));
					map.put("uid", ((Map<String, String>) this.friendRecords
							.get(k)).get("uid"));
					map.put("url",
							avatarUrl(((Map<String, String>) this.friendRecords
									.get(k)).get("uid")));
				}
			}
			// Empty groups are not added to groupChildren, only remembered. With groups A, B, C
			// and friends only in A and C, groupChildren becomes [A's friends, C's friends] and
			// removeList is [1].
			if (child.size() == 0) {
				removeList.add(i);
			} else {
				groupChildren.add(child);
			}

		}
		// 合并(删除)分组
		for (i = removeList.size() - 1; i >= 0; i--) {
			// Unboxing to int makes remove take a position rather than an object; walking
			// removeList from the end keeps the earlier indexes valid as entries are removed.
			int index = (Integer) removeList.get(i);
			groupRecords.remove(index);
		}
		// 刷新界面
		if (groupChildren.size() > 0) {
			// Opens the first group so some friends are visible at once.
			expandAdapter.notifyDataSetChanged();
			expandListView.expandGroup(0);
		}
		// 关闭数据库
		database.close();
	}

	/**
	 * which is 0 for a rank type choice and 1 for a time span choice; any other value changes
	 * neither and only re-saves and reloads.
	 */
	void applyRankSelection(int which, int selection) {
		// 选择排行榜单位
		if (which == 0) {
			rankType = selection;
		}
		// 选择统计时段
		else if (which == 1) {
			rankTime = selection;
		}

		// Both values are saved on each call so the next onCreate restores the same view.
		prefs.edit().putInt("RankType", rankType).commit();
		prefs.edit().putInt("RankTime", rankTime).commit();

		// 查询是否从服务器拉取数据
		if (isRankDownloadedToday()) {
			// 加载数据
			loadRankList(rankTime, rankType);
		} else {
			// Without today's data, the refresh header of the list for the current mode is shown
			// and a FriendRequestThread is started for the chosen time span.
			if (rankType == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
				expandListView.setVisibility(View.GONE);
				rankListView.setVisibility(View.VISIBLE);
				rankListView.showRefreshHeader(dpToPx(this, 60));
			} else {
				emptyLayout.setVisibility(View.GONE);
				expandListView.setVisibility(View.VISIBLE);
				rankListView.setVisibility(View.GONE);
				expandListView.startRefresh(dpToPx(this, 60));
			}
			startRankLoad(rankTime);
		}
	}

	void startRankLoad(int timeSpan) {
		new FriendRequestThread(this, timeSpan).start();
	}

	/**
	 * Reloads the view for one rank type from the local database; the flat path needs initViews to
	 * have run so friendMaps, rankItems and the views exist.
	 */
	final void loadRankList(int timeSpan, int type) {
		LoveWalkDatabase database = new LoveWalkDatabase();
		// 刷新排行榜数据
		if (rawFriendRecords != null) {
			rawFriendRecords.clear();
		}
		friendMaps.clear();
		// 读取数据库中的好友排行榜数据
		switch (type) {
		case 0:
			rawFriendRecords = database.getFriendRankList(userName, timeSpan,
					this);
			break;
		case 1:
			// The time span is passed on as loadRankData's parameter and from there to
			// getFriendRankMaps.
			this.loadRankData(timeSpan);
			break;
		}
		if (type == 1) {
			emptyLayout.setVisibility(View.GONE);
			rankListView.setVisibility(View.GONE);
			expandListView.setVisibility(View.VISIBLE);
		} else {
			rankListView.setVisibility(View.VISIBLE);
			expandListView.setVisibility(View.GONE);
			buildRankItems();
			// 填充当前用户排行榜信息
			rankPair[0] = rankPos;
			rankPair[1] = mySteps;
			// 排行榜昵称
			nicknameText.setText(userNickname);
			if (rankPair[1] != 0) {
				// The bar is sized to fit the wider of the place number and the nickname label.
				int width = computeNameWidth();
				// 调整字符显示起点
				RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rankBarLayout
						.getLayoutParams();
				rl.width = width;
				// rankPos counts friends ahead, so 1 is added for display: zero friends ahead
				// shows "1".
				rankPosText.setText((rankPair[0] + 1) + "");
				rankCountText.setText(rankPair[1] + "");
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				// A step count of 0 is treated as "no rank", whether the user is missing from the
				// list or really has 0 steps.
				rankPosText.setText(this.getResources().getString(
						R.string.pedometer_empty_rank));
				rankCountText.setText("0");
				emptyLayout.setVisibility(View.VISIBLE);
			}
			// 通知Adapter数据有更新
			listAdapter.notifyDataSetChanged();
		}
		database.close();
	}

	@Override
	public void onClick(View v) {
		// Opens the settings popup; its choice comes back in onActivityResult under request code
		// 111.
		switch (v.getId()) {
		case R.id.ped_settings_button:
			Intent intent = new Intent(this, MainTopRightFriend.class);
			intent.putExtra("friend", true);
			startActivityForResult(intent, 111);
			break;
		}
	}

	/**
	 * Clears today's flags for every time span of the current rank type so later checks fall back
	 * to the server, then starts a FriendLoader with a new FriendRefreshHandler.
	 */
	public void onRankRefresh() {
		// 同步排行榜数据
		clearDownloadFlags();
		// 刷新服务端数据
		refreshHandler = new FriendRefreshHandler(this);
		refreshThread = new FriendLoader(this);
		refreshThread.start();
	}

	/**
	 * Left empty because load-more is turned off for both lists in initViews.
	 */
	public void onRankLoadMore() {

	}

	void showToast(String label) {
		// Shows a custom long toast spanning the screen width just below the friend_header view.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		View relativeLayout = findViewById(R.id.friend_header);
		findViewById(R.id.RelativeLayout_title);
		// getHeight is 0 before the header has been laid out, which would put the toast 2 px from
		// the top.
		int eHeight = relativeLayout.getHeight() + 2;
		LayoutInflater mInflater = getLayoutInflater();
		View toastLayout = mInflater.inflate(R.layout.friend_toast_layout,
				null);
		Toast toast = new Toast(this);
		toast.setView(toastLayout);

		// 初始化并设置提示框上的文本内容
		TextView context = (TextView) toastLayout
				.findViewById(R.id.friend_listitem_text);
		context.setText(label);

		toast.setGravity(Gravity.TOP, 0, eHeight);
		ViewGroup.LayoutParams ll = context.getLayoutParams();
		// Widening the text view to the screen width makes the toast background span the whole
		// screen.
		ll.width = screenWidth;
		context.setLayoutParams(ll);

		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();

	}

	@Override
	public void onRefresh() {
		// 同步排行榜数据
		clearDownloadFlags();
		// 刷新服务端数据
		refreshHandler = new FriendRefreshHandler(this);
		refreshThread = new FriendLoader(this);
		refreshThread.start();
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * Reads the stored user and ranking settings, wires both list views and their adapters, and
	 * shows the list for the stored rank type; it must run before any loading because the loaders
	 * read the fields set here.
	 */
	private void initViews() {
		this.friendMaps = new ArrayList();
		rankTypeListener = new FriendOptionListener(this, 0);
		rankTimeListener = new FriendOptionListener(this, 1);
		choiceItems = new String[2][];
		choiceItems[0] = getResources().getStringArray(
				R.array.ped_rank_type_options);
		choiceItems[1] = getResources().getStringArray(
				R.array.ped_rank_time_options);
		// 选项对话框标题
		choiceTitles = getResources().getStringArray(R.array.ped_options_title);
		// 选择对话框监听器
		choiceListeners = new FriendOptionListener[] { rankTypeListener,
				rankTimeListener };
		prefs = this.getSharedPreferences("com.drariro.android.lovewalk_preferences",
				MODE_PRIVATE);
		userName = prefs.getString("UserName", null);
		userPassword = prefs.getString("UserPassword", null);
		userUid = prefs.getString("UserUid", "0");
		// Falls back to the user name when no nickname is stored.
		userNickname = prefs.getString("UserNickname", userName);
		inflater = LayoutInflater.from(getApplicationContext());
		rankType = prefs.getInt("RankType", 0);
		rankTime = prefs.getInt("RankTime", 0);

		avatarLoader = new ImageLoader(this, false);

		// 配置页面按钮组件
		ImageButton settingsButton = (ImageButton) findViewById(R.id.ped_settings_button);
		settingsButton.setOnClickListener(this);

		// The settings button is only shown when MainUIActivity.loginState is "yes".
		if (MainUIActivity.loginState.equals("yes"))
			settingsButton.setVisibility(View.VISIBLE);
		else
			settingsButton.setVisibility(View.GONE);

		groupRecords = new ArrayList();
		groupChildren = new ArrayList();
		friendRecords = new ArrayList();
		expandListView = (XExpanListView) findViewById(R.id.rank_expand_list);
		expandAdapter = new FriendExpandableAdapter(this);
		expandListView.setPullRefreshEnable(true);
		expandListView.setEXListViewListener(this);
		expandListView.setPullLoadEnable(false);
		expandListView.setAdapter(expandAdapter);
		expandListView.setGroupIndicator(null);
		expandListView.setOnChildClickListener(new FriendChildClickListener(
				this));

		rankListView = (XListView) findViewById(R.id.rank_list);
		rankListView.setPullRefreshEnable(true);
		rankListView.setXListViewListener(this);
		rankListView.setPullLoadEnable(false);
		listAdapter = new FriendListAdapter(this);
		rankListView.setAdapter(listAdapter);
		rankListView.setOnItemClickListener(new FriendItemClickListener(this));

		rankTypeText = (TextView) findViewById(R.id.rank_type);
		rankTimeText = (TextView) findViewById(R.id.rank_time);
		// Stored indexes are used directly, so they must stay within the bounds of
		// ped_rank_type_options and ped_rank_time_options.
		rankTypeText.setText(choiceItems[0][rankType]);
		rankTimeText.setText(choiceItems[1][rankTime]);

		titleText = (TextView) findViewById(R.id.ped_friend_label);
		emptyLayout = (RelativeLayout) findViewById(R.id.rank_empty);

		ImageView avatar = (ImageView) findViewById(R.id.avatar);
		avatarLoader.displayAvatar(avatarUrl(userUid), avatar);

		// emptyLayout, which holds the user's own rank bar, is only shown in flat mode.
		if (rankType == 1) {
			rankListView.setVisibility(View.GONE);
			expandListView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			rankListView.setVisibility(View.VISIBLE);
			expandListView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}

		rankPosText = (TextView) findViewById(R.id.rank_pos_text);
		rankCountText = (TextView) findViewById(R.id.rank_myresult_text);
		labelText = (TextView) findViewById(R.id.rank_bar_label);
		rankBarLayout = (RelativeLayout) findViewById(R.id.rank_bar);
		nicknameText = (TextView) findViewById(R.id.rank_nickname);
		// Depends on the screen width only, via computeBarMaxWidth.
		listWidth = computeBarMaxWidth();

		refreshHandler = new FriendRefreshHandler(this);
	}

	/**
	 * 构造好友排行榜列表数据
	 */
	private void buildRankItems() {
		// 初始化排行榜列表数据
		rankItems.clear();
		int index = 0;
		FriendRecord record;
		Map<String, Object> map;
		// 由排行榜原始数据填充列表
		for (index = 0; index < this.rawFriendRecords.size(); index++) {
			String info = (String) this.rawFriendRecords.get(index);
			// A null entry ends the whole method, so mySteps and rankPos keep their earlier values.
			if (info == null)
				return;
			// Each raw row is split on "|": id, name and value are the first three fields and uid
			// is whatever follows the last "|". E.g. "7|Ann|1200|42" gives id 7, name Ann, value
			// 1200, uid 42; a row with fewer than three separators makes substring throw.
			String id = info.substring(0, info.indexOf("|"));
			info = info.substring(info.indexOf("|") + 1);
			String name = info.substring(0, info.indexOf("|"));
			info = info.substring(info.indexOf("|") + 1);
			String value = info.substring(0, info.indexOf("|"));
			String uid = info.substring(info.lastIndexOf("|") + 1);
			map = new HashMap<String, Object>();
			map.put("step", value);
			map.put("name", name);
			map.put("id", id);
			map.put("uid", uid);
			map.put("url", avatarUrl(uid));
			record = new FriendRecord(this, uid, value);
			rankItems.add(record);
			// The first three rows get their own place images; every later row shares number4.
			switch (index) {
			case 0:
				map.put("img", R.drawable.number1);
				break;
			case 1:
				map.put("img", R.drawable.number2);
				break;
			case 2:
				map.put("img", R.drawable.number3);
				break;
			default:
				map.put("img", R.drawable.number4);
				break;
			}
			friendMaps.add(map);
		}
		// 获取我的排行记录
		mySteps = 0;
		// The last record whose uid equals userUid wins; if the user is not in the list, mySteps
		// stays 0.
		for (FriendRecord fr : (ArrayList<FriendRecord>) rankItems) {
			if (fr.uid.equals(userUid))
				mySteps = fr.steps;
		}
		// 获取我的排行名次
		rankPos = 0;
		// Counts only strictly higher values, so ties share a place. With values 500, 300, 300 and
		// mySteps 300, rankPos is 1 and "2" is displayed.
		for (FriendRecord fr : (ArrayList<FriendRecord>) rankItems) {
			if (fr.steps > mySteps)
				rankPos++;
		}
	}

	/**
	 * Writes flag 0 under today's date for the current rank type only, so the other rank type's
	 * flags are kept.
	 */
	public void clearDownloadFlags() {

		calendar = Calendar.getInstance();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String today = dateFormat.format(calendar.getTime());
		LoveWalkDatabase op = new LoveWalkDatabase();
		// 重置各统计时段的下载标记
		for (int i = 0; i < 4; i++) {
			op.saveIsDown(userName, rankType, i, today, 0);
		}
	}

	/**
	 * Reloads the current user's avatar into the header with a separate ImageLoader.
	 */
	final void refreshAvatar() {
		ImageLoader imageLoader = new ImageLoader(this, true);
		ImageView avatar = (ImageView) findViewById(R.id.avatar);
		imageLoader.displayAvatar(avatarUrl(userUid), avatar);
	}

	/**
	 * Measures the string with the view's own paint, so its text size and typeface count; the view
	 * must be a TextView.
	 */
	public float measureTextWidth(String strText, View view) {
		TextView tv = (TextView) view;
		float fValue = 0F;
		// 用来计算的字符串
		String strContent = strText;
		TextPaint textPaint = tv.getPaint();
		fValue = Layout.getDesiredWidth(strContent, textPaint);
		return fValue;
	}

	/**
	 * Bar width grows linearly from the text width plus 10 dp toward the full bar width as value
	 * moves from min to max; value, max and min must parse as floats.
	 */
	public int computeBarWidth(String value, String max, String min,
			TextView view) {
		float pixel = 0;
		float cellPixel = 0;
		float minPixel = 0;
		float itemValue = Float.parseFloat(value);
		float maxValue = Float.parseFloat(max);
		float minValue = Float.parseFloat(min);
		// 按数值在最小值与最大值之间的比例计算条形宽度
		if (itemValue > 0 && maxValue > 0) {
			// Equal max and min would divide by zero, so min becomes 0 and the rate becomes value
			// / max, i.e. 1.
			if (maxValue == minValue)
				minValue = 0;
			cellPixel = computeBarMaxWidth();
			float rate = (itemValue - minValue) / (maxValue - minValue);
			float textPixel = measureTextWidth(value, view);
			// E.g. value 300, min 100, max 500, bar width 400 px, text 40 px, 10 dp = 15 px: rate
			// 0.5, width 40 + 15 + 0.5 × 360 = 235.
			pixel = textPixel + dpToPx(this, 10);
			pixel = pixel + rate * (cellPixel - textPixel);
			return (int) Math.ceil(pixel);
		} else {
			// A value or max of 0 or less gives only room for the text plus 10 dp.
			minPixel = measureTextWidth(value, view);
			pixel = minPixel + dpToPx(this, 10);
			return (int) pixel;
		}
	}

	/**
	 * Pads the absolute uid to nine digits and splits it 3/2/2/2 into a relative path, e.g. uid
	 * 12345 gives "000/01/23/45_avatar_small.jpg"; a non-numeric uid throws NumberFormatException.
	 */
	public String avatarUrl(String uid) {
		String avatarId = String
				.format("%09d", Math.abs(Integer.parseInt(uid)));
		String group1 = avatarId.substring(0, 3);
		String group2 = avatarId.substring(3, 5);
		String group3 = avatarId.substring(5, 7);
		String photo = avatarId.substring(7);
		String postfix = "_avatar_";
		postfix += "small";
		return group1 + "/" + group2 + "/" + group3 + "/" + photo
				+ postfix + ".jpg";
	}

	/**
	 * Screen width minus 117 dp of fixed margins beside the bar.
	 */
	public int computeBarMaxWidth() {
		new DisplayMetrics();
		float barMargin = dpToPx(this, 23 + 45 + 49);
		float screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		return (int) (screenWidth - barMargin);
	}

	/**
	 * Returns the wider of the one-based place text and the nickname label, plus 20 dp of padding.
	 */
	public int computeNameWidth() {
		float pixel = 0;
		// 取名次文本与标签文本中较宽者
		int posWidth = (int) measureTextWidth((rankPair[0] + 1) + "",
				rankPosText);
		int txtWidth = (int) measureTextWidth(this.getString(R.string.nickname),
				labelText);
		if (posWidth < txtWidth) {
			pixel = txtWidth;
		} else {
			pixel = posWidth;
		}
		return (int) (pixel + dpToPx(this, 20));
	}

	public void saveDownloadFlag(int rankType, int timeSpan, int rankResult) {
		calendar = Calendar.getInstance();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Keyed by today's date, so flags stored on earlier days never match a later lookup.
		String today = dateFormat.format(calendar.getTime());
		LoveWalkDatabase db = new LoveWalkDatabase();
		// rankResult is stored as today's download flag; isRankDownloadedToday treats only "1" as already
		// downloaded.
		db.saveIsDown(userName, rankType, timeSpan, today, rankResult);
	}

	/**
	 * Shows a single-choice dialog with checkedItem pre-selected; a tap is passed to the given
	 * listener.
	 */
	public void showChoiceDialog(String[] listItems, String title,
			int checkedItem, FriendOptionListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title).setSingleChoiceItems(listItems, checkedItem,
				listener);
		builder.show();
	}

	/**
	 * Reads the flag for the current rankType and rankTime fields, so callers must update those
	 * first; a missing row (null) counts as not downloaded.
	 */
	public boolean isRankDownloadedToday() {
		calendar = Calendar.getInstance();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		today = dateFormat.format(calendar.getTime());
		LoveWalkDatabase op = new LoveWalkDatabase();
		String value = op.findIsDownValue(userName, rankType, rankTime, today);
		// 当天下载标记为1时返回true
		if (value != null && value.equals("1"))
			return true;
		else
			return false;
	}

	public void btn_back(View view) {
		finish();
	}

	/**
	 * Activity返回（选项对话框用）
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Request 111 is the settings popup, 222 the friend manager and 444 a friend screen that
		// returns 1 to ask for a race.
		int selection;
		if (requestCode == 111) {
			if (resultCode == RESULT_OK) {
				selection = data.getExtras().getInt("selection");
				// 0 opens the rank type dialog, 1 the time span dialog, 3 the friend manager;
				// other selections are ignored.
				switch (selection) {
				case 0:
					showChoiceDialog(choiceItems[0], choiceTitles[0],
							rankType, choiceListeners[0]);
					break;

				case 1:
					showChoiceDialog(choiceItems[1], choiceTitles[1],
							rankTime, choiceListeners[1]);
					break;
				case 3:
					Intent intent = new Intent();
					intent.setClass(this, PedMyFriendActivity.class);
					startActivityForResult(intent, 222);
					break;
				}
			}
		} else if (requestCode == 222) {
			if (resultCode == RESULT_OK) {
				// A true "pedResume" means the friend list changed, so the cached ranking is
				// discarded and reloaded with the refresh header showing.
				boolean fetchData = ((Boolean) data.getExtras().get(
						"pedResume"));
				if (fetchData) {
					clearDownloadFlags();
					if (rankType == 1) {
						expandListView.startRefresh(dpToPx(this, 60));
					} else {
						rankListView.showRefreshHeader(dpToPx(this, 60));
					}
					refreshHandler = new FriendRefreshHandler(this);
					refreshThread = new FriendLoader(this);
					refreshThread.start();
				}
			}
		}
		// 返回1时，打开与该好友的比赛创建页面
		else if ((requestCode == 444) && (resultCode == 1)) {
			// Uses friendUid and friendName, which must already hold the chosen friend when this
			// result arrives.
			Intent intent = new Intent(this, PedRaceCreateActivity.class);
			intent.putExtra("fuid", friendUid);
			intent.putExtra("fname", friendName);
			startActivity(intent);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_layout);
		// Created before initViews and any load, since buildRankItems clears and fills it.
		this.rankItems = new ArrayList();
		// 初始化页面组件
		initViews();

		// When logged in, today's cached rows are loaded synchronously from the database;
		// otherwise the refresh header is shown and a FriendLoader fetches them.
		if (MainUIActivity.loginState.equals("yes")) {
			// 查询当前用户是否需要从服务器拉取数据
			if (this.isRankDownloadedToday()) {
				this.loadRankList(rankTime, rankType);
			} else {
				// 显示列表加载页面
				if (rankType == 1) {
					expandListView.startRefresh(dpToPx(this, 60));
				} else {
					rankListView.showRefreshHeader(dpToPx(this, 60));
				}
				// 加载数据
				refreshThread = new FriendLoader(this);
				refreshThread.start();
			}
		} else {
			// When not logged in, nothing is loaded and only a centred notice is shown.
			Toast toast = Toast.makeText(this, R.string.rank_need_login,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics session tracking; onPause and onResume must stay paired.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
