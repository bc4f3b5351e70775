/*
 * Shows the ranking inside one group of a club, identified by the "id", "name" and "clubid" intent
 * extras. The first picker's saved value (RankCTypeA) decides whether department queries (0) or
 * union queries (1) fill the list. onCreate reads the extras, runs initViews, then either calls
 * loadRankData when today's flag is set and clubId is known, or starts a ClubDetailLoader behind a
 * refresh header. The user's own rank row is filled only when the user belongs to the group being
 * shown.
 */
package com.drariro.android.lovewalk.ui.ped;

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
import java.util.List;
import java.util.Map;

public class PedClubDetailActivity extends BaseActivity implements
		View.OnClickListener, ListViewListener {

	// Layout
	private RelativeLayout barLayout;

	private RelativeLayout infoLayout;

	private TextView yesterdayTitle;

	private TextView headerText;

	private TextView rankNumberText;

	private TextView nicknameText;

	private TextView countText;

	private TextView rankText;

	TextView labelText;

	private TextView hiddenText;

	// Settings
	private SharedPreferences prefs;

	// Others
	LayoutInflater inflater;

	private ClubDetailAdapter rankAdapter;

	XListView list;

	List<Map<String, String>> items;

	String userName;

	private String userUid;

	private String userNickname;

	String userPassword;

	String clubId;

	ImageLoader avatarLoader;

	Calendar calendar;

	SimpleDateFormat dateFormat;

	int category;

	private int rankType;

	private int[] stats = new int[3];

	private String logTag = "PedFriendActivity";

	private int counterA = 0;

	private int counterB = 0;

	private int maxBarWidth;

	private String today;

	String friendUid;

	String friendName;

	private String groupId;

	private String groupName;

	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Clears items, then fetches the group's list and the user's own group id for the current
	 * rankType. Any rankType other than 0 or 1 leaves the own id as "" and items empty. The
	 * own-rank bar is shown only when that own id equals the displayed groupId; otherwise
	 * infoLayout is hidden.
	 */
	void loadRankData(int category) {
		LoveWalkDatabase clubDbHelper = new LoveWalkDatabase();
		this.items.clear();

		String ownGroupId = "";

		if (this.rankType == 0) {
			ownGroupId = clubDbHelper.findClubDepartmentId(this.userName);
			this.items = clubDbHelper.getClubRankMaps(this.userName, 0,
					this.groupId);
		} else if (this.rankType == 1) {
			ownGroupId = clubDbHelper.findUnionId(this.userName);
			this.items = clubDbHelper.getUnionRankList(this.userName, 0,
					this.groupId);
		}

		if (ownGroupId.equals(this.groupId)) {
			this.stats = clubDbHelper.getClubRankPosition(this.userName,
					this.userUid, 0);

			nicknameText.setText(this.userNickname);

			// stats is replaced before computeDateWidth runs, because that method reads
			// stats[rankType]. For example, with rankType 1 and stats[1] = 4 the rank shows "5".
			if (stats[3] != 0) {
				this.infoLayout.setVisibility(View.VISIBLE);
				((RelativeLayout.LayoutParams) this.barLayout
						.getLayoutParams()).width = this.computeDateWidth();

				if (this.rankType == 0) {
					this.rankNumberText.setText(new StringBuilder().append(
							stats[this.rankType] + 1).toString());
				} else if (this.rankType == 1) {
					this.rankNumberText.setText(new StringBuilder().append(
							stats[this.rankType] + 1).toString());
				}
			} else {
				this.rankNumberText.setText("最后");
				this.countText.setText("0");
				this.infoLayout.setVisibility(View.VISIBLE);
			}
			// This overwrites the count in both branches; in the else branch stats[3] is 0, so it
			// still reads "0".
			this.countText.setText(new StringBuilder().append(stats[3])
					.toString());
		} else {
			this.infoLayout.setVisibility(View.GONE);
		}

		this.rankAdapter.notifyDataSetChanged();
		clubDbHelper.close();

	}

	/**
	 * Same top-pinned, full-width custom toast as the club screen; the title view must already be
	 * laid out to give its height.
	 */
	final void showToast(String content) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		View titleView = findViewById(R.id.title);
		View titleBar = findViewById(R.id.titlebar_widget);
		int titleBarHeight = titleView.getHeight() + 2;

		// 加载自定义布局
		LayoutInflater toastInflater = getLayoutInflater();
		View layout = toastInflater.inflate(R.layout.common_toast_widget, null);

		Toast toast = new Toast(this);
		toast.setView(layout);
		// 改变局部内容
		TextView toastTextView = (TextView) layout
				.findViewById(R.id.common_toast_widget_textview);
		toastTextView.setText(content);
		toast.setGravity(Gravity.TOP, 0, titleBarHeight);
		ViewGroup.LayoutParams toastTextViewParam = toastTextView
				.getLayoutParams();
		toastTextViewParam.width = screenWidth;
		toastTextView.setLayoutParams(toastTextViewParam);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * groupName must be set before this runs, because it becomes the title text. The menu button
	 * is hidden, and the slash view is hidden because this screen has no second picker. Views are
	 * looked up here, so setContentView must come first.
	 */
	private void initViews() {

		this.items = new ArrayList();

		this.prefs = this.getSharedPreferences("com.drariro.android.lovewalk_preferences",
				Context.MODE_PRIVATE);

		this.userName = prefs.getString("UserName", null);

		this.userPassword = prefs.getString("UserPassword", null);

		this.userUid = prefs.getString("UserUid", "0");

		this.userNickname = prefs.getString("UserNickname",
				this.userName);

		this.rankType = prefs.getInt("RankCTypeA", 0);

		this.inflater = LayoutInflater.from(getApplicationContext());

		this.avatarLoader = new ImageLoader(this, true);

		findViewById(R.id.titlebar_menu_button).setVisibility(View.GONE);

		TextView titleBarText = (TextView) findViewById(R.id.name);
		titleBarText.setText(this.groupName);

		this.list = (XListView) findViewById(R.id.ped_club_xlistview);
		list.setPullRefreshEnable(true);
		list.setPullLoadEnable(false);
		list.setXListViewListener(this);

		this.rankAdapter = new ClubDetailAdapter(this);
		this.list.setAdapter(this.rankAdapter);

		this.list
				.setOnItemClickListener(new PedClubDetailItemClickListener(this));

		this.yesterdayTitle = (TextView) findViewById(R.id.ped_club_category);
		this.rankText = (TextView) findViewById(R.id.ped_club_rank_value);
		this.yesterdayTitle.setText("昨日排名");
		this.rankText.setText("");

		this.hiddenText = (TextView) findViewById(R.id.ped_club_date_slash);
		this.hiddenText.setVisibility(View.GONE);

		this.labelText = (TextView) findViewById(R.id.my_club_rank_status);
		this.infoLayout = (RelativeLayout) findViewById(R.id.my_club_rank_info);

		ImageView avatarImage = (ImageView) findViewById(R.id.my_club_rank_avatar);
		String avatarUrl = this.getAvatarUrl(this.userUid);
		avatarLoader.displayAvatar(avatarUrl, avatarImage);

		this.rankNumberText = (TextView) findViewById(R.id.my_club_rank_date);
		this.countText = (TextView) findViewById(R.id.my_club_rank_count);
		this.headerText = (TextView) findViewById(R.id.my_rank_header);
		this.barLayout = (RelativeLayout) findViewById(R.id.my_club_info_layout);
		this.nicknameText = (TextView) findViewById(R.id.my_club_rank_nickname);

		this.maxBarWidth = this.computeMaxBarWidth();

	}

	public float measureTextWidth(String content, View view) {
		return Layout.getDesiredWidth(content, ((TextView) view).getPaint());
	}

	/**
	 * Same proportional formula as PedClubActivity.computeBarWidth, using computeMaxBarWidth for
	 * the content width. When max equals min, min is treated as 0, and a non-positive value or max
	 * falls back to the text width plus 10 dp.
	 */
	public int computeBarWidth(String rankValue, String maxRankValue,
			String minRankValue, TextView view) {

		float rankValueF = Float.parseFloat(rankValue);
		float maxRankValueF = Float.parseFloat(maxRankValue);
		float minRankValueF = Float.parseFloat(minRankValue);

		int widthInPixel;

		if (rankValueF > 0 && maxRankValueF > 0) {
			if (maxRankValueF == minRankValueF) {
				minRankValueF = 0;
			}

			float barRatio = (rankValueF - minRankValueF)
					/ (maxRankValueF - minRankValueF);

			float rankTextWidth = this.measureTextWidth(rankValue, view);

			widthInPixel = (int) Math
					.ceil(rankTextWidth
							+ this.dpToPx(this, 10)
							+ (barRatio * (this.computeMaxBarWidth() - rankTextWidth)));
		} else {
			widthInPixel = (int) this.measureTextWidth(rankValue, view)
					+ dpToPx(this, 10);
		}

		return widthInPixel;
	}

	/**
	 * Same nine-digit path layout as PedClubActivity. For example, uid −987654321 gives
	 * "987/65/43/21_avatar_small.jpg".
	 */
	public String getAvatarUrl(String id) {
		int userId = Integer.parseInt(id);

		if (userId < 0) {
			userId = -userId;
		}

		String dir = String.format("%09d", userId);

		String dir1 = dir.substring(0, 3);
		String dir2 = dir.substring(3, 5);
		String dir3 = dir.substring(5, 7);
		String avtarName = dir.substring(7);

		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(dir1).append("/");
		urlBuffer.append(dir2).append("/");
		urlBuffer.append(dir3).append("/");
		urlBuffer.append(avtarName).append("");
		urlBuffer.append("_");
		urlBuffer.append("avatar");
		urlBuffer.append("_");
		urlBuffer.append("small");
		urlBuffer.append(".jpg");
		return urlBuffer.toString();
	}

	/**
	 * Uses the same user, type 0 and date key that PedClubActivity.isRankDownloadedToday reads, so
	 * a refresh here also makes that screen report stale data.
	 */
	public void clearDownloadFlag() {
		this.calendar = Calendar.getInstance();
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = this.dateFormat.format(calendar.getTime());
		LoveWalkDatabase clubDbHelper = new LoveWalkDatabase();
		clubDbHelper.saveClubIsDown(this.userName,
				0, dateString, 0);
	}

	public void saveDownloadFlag(int rankType, int rankValue) {
		this.calendar = Calendar.getInstance();
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = this.dateFormat.format(calendar.getTime());
		LoveWalkDatabase clubDbHelper = new LoveWalkDatabase();
		clubDbHelper.saveClubIsDown(this.userName, rankType, dateString,
				rankValue);
	}

	/**
	 * Screen width minus 117 dp, the same space the bars share on the club screen.
	 */
	public int computeMaxBarWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		int maxBarWidth = this.getResources().getDisplayMetrics().widthPixels
				- this.dpToPx(this, 117);

		return maxBarWidth;
	}

	public void btn_back(View view) {
		this.finish();
	}

	/**
	 * Takes the wider of the one-based rank number and the header label, plus 20 dp. It indexes
	 * stats with rankType, so rankType must be a valid index into stats.
	 */
	public int computeDateWidth() {
		int dateTextWidth = (int) this.measureTextWidth("" + (stats[rankType] + 1), this.rankNumberText);
		int headTextWidth = (int) this.measureTextWidth(
				getString(R.string.ped_friend_rank_noted), this.headerText);

		int contentWidth;

		if (dateTextWidth < headTextWidth) {
			contentWidth = headTextWidth;
		} else {
			contentWidth = dateTextWidth;
		}

		int finalContentWidth = contentWidth + this.dpToPx(this, 20);

		return finalContentWidth;
	}

	/**
	 * clubId here comes from the "clubid" extra. A missing extra makes this return false, which
	 * forces a load.
	 */
	public boolean isRankDownloadedToday() {
		calendar = Calendar.getInstance();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = dateFormat.format(calendar.getTime());
		today = dateString;
		LoveWalkDatabase clubDbHelper = new LoveWalkDatabase();
		String isRankUpdated = clubDbHelper.findClubIsDown(this.userName,
				0, today);
		if (isRankUpdated == null || !isRankUpdated.equals("1")) {
			return false;
		} else if (this.clubId == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Clears today's flag, shows the refresh header and starts a new ClubDetailLoader.
	 */
	@Override
	public void onRefresh() {
		this.clearDownloadFlag();
		this.list.showRefreshHeader(dpToPx(this, 60));
		ClubDetailLoader stateLoader = new ClubDetailLoader(this);
		stateLoader.start();
	}

	@Override
	public void onLoadMore() {
		// Do nothing
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 1 from request 444 opens race creation with friendUid and friendName, which must
		// already be set.
		if (requestCode == 444) {
			if (resultCode == 1) {
				Intent pedRaceCreate = new Intent(PedClubDetailActivity.this,
						PedRaceCreateActivity.class);
				pedRaceCreate.putExtra("fuid", this.friendUid);
				pedRaceCreate.putExtra("fname", this.friendName);
				startActivity(pedRaceCreate);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titlebar_menu_button:
			Intent main = new Intent(PedClubDetailActivity.this,
					MainTopRightFindnewGroupDetail.class);
			startActivityForResult(main, 111);
			break;
		}
	}

	/**
	 * This field initializer runs when the activity object is constructed, before onCreate, and is
	 * passed this activity.
	 */
	Handler handle=	new PedClubDetailHandler(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ped_club_item);

		// getExtras must not be null. The extras are read before initViews because it uses
		// groupName, and clubId is needed by isRankDownloadedToday.
		this.groupId = this.getIntent().getExtras().getString("id");
		this.groupName = this.getIntent().getExtras().getString("name");
		this.clubId = this.getIntent().getExtras().getString("clubid");
		initViews();

		// 需要更新就更新
		if (this.isRankDownloadedToday()) {
			loadRankData(this.category);
		} else {
			this.list.showRefreshHeader(dpToPx(this, 60));
			ClubDetailLoader stateLoader = new ClubDetailLoader(this);
			stateLoader.start();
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
