/*
 * Shows the signed-in user's club ranking, or a list of every club when the stored club id is
 * "-1". onCreate calls initViews, which restores the two picker choices (rankTypeA, rankTypeB)
 * from SharedPreferences and looks up clubId. It then calls refreshView if a flag dated today is
 * set in LoveWalkDatabase; otherwise it starts a PedClubLoadThread. refreshView picks one database
 * query from the two picker values and fills the shared items list. It then notifies whichever
 * adapter belongs to the visible XListView. Picker changes come back through onActivityResult and
 * updateRankType, and each change is saved to preferences before the screen is redrawn or
 * reloaded.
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
import com.drariro.android.lovewalk.popwindow.MainTopRightClub;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.drariro.android.lovewalk.ui.widget.ListViewListener;
import com.drariro.android.lovewalk.ui.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PedClubActivity extends BaseActivity implements View.OnClickListener,
		ListViewListener {

	// Layout
	private ImageButton menuButton;

	private RelativeLayout barLayout;

	private RelativeLayout infoLayout;

	private TextView headerText;

	private TextView dateText;

	private TextView nicknameText;

	private TextView countText;

	TextView categoryText;

	private TextView slashText;

	TextView labelText;

	TextView rankValueText;

	private String today;

	// Settings
	private SharedPreferences prefs;

	// Others
	LayoutInflater inflater;

	private PedClubRankAdapter clubAdapter;

	private PedClubListAdapter rankAdapter;

	XListView clubList;

	XListView rankList;

	List items;

	private PedClubLoadThread loadThread;

	String userName;

	private String userUid;

	private String userNickname;

	String userPassword;

	String[][] options;

	String clubId;

	Handler handler;

	private String[] dialogTitles;

	private PedClubPickerClickListener typeAListener;

	private PedClubPickerClickListener typeBListener;

	int rankTypeA;

	int rankTypeB;

	private PedClubPickerClickListener[] listeners;

	ImageLoader avatarLoader;

	Calendar calendar;
	SimpleDateFormat dateFormat;

	/**
	 * Filled by getClubRankPosition. Indexes 0 to 2 are shown one-based as "a/b/c", and index 3 is
	 * a count where 0 means there is no record to show.
	 */
	private int[] dateStats = new int[4];

	private ArrayList cachedItems;

	private String logTag = "PedFriendActivity";

	private int counterA = 0;

	private int counterB = 0;

	private int maxBarWidth;

	ProgressDialog progressDialog;

	ProgressDialog refreshDialog;

	String friendUid;
	String friendName;

	/**
	 * Scales by screen density and adds 0.5 so the cast rounds. For example, 60 dp at density 1.5
	 * gives 90.5, which becomes 90 px.
	 */
	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Type 0 sets the first picker and type 1 sets the second; any other type changes neither.
	 * Both values are saved every time so that initViews restores the pair together on the next
	 * launch. The screen is redrawn straight from the database only when today's data is already
	 * there; otherwise a refresh header is shown and a load thread is started.
	 */
	final void updateRankType(int type, int value) {
		// Store result
		if (type == 0) {
			rankTypeA = value;
		} else if (type == 1) {
			rankTypeB = value;
		}

		prefs.edit().putInt("RankCTypeA", rankTypeA)
				.commit();
		prefs.edit().putInt("RankCTypeB", rankTypeB)
				.commit();

		// Refresh list view
		if (this.isRankDownloadedToday()) {
			this.refreshView(this.rankTypeA, this.rankTypeB);
		} else {
			// clubId is checked for null before equals because isRankDownloadedToday returns false when it
			// is null, so this branch can see a null value.
			if (this.clubId != null && !this.clubId.equals("-1")) {
				// The header goes on the list that is about to receive data: club members when a
				// club is known, and the list of clubs otherwise.
				this.clubList.showRefreshHeader(dpToPx(this, 60));
			} else {
				this.rankList.showRefreshHeader(dpToPx(this, 60));
			}

			loadThread = new PedClubLoadThread(this);
			loadThread.start();
		}
	}

	/**
	 * Builds a long toast from a custom layout with its text view widened to the full screen
	 * width. The toast is pinned to the top at the title view's height plus 2 px, so that view
	 * must already be laid out.
	 */
	final void showToast(String content) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		View titleView = PedClubActivity.this
				.findViewById(R.id.title);
		View titleBar = PedClubActivity.this
				.findViewById(R.id.titlebar_widget);
		int titleBarHeight = titleView.getHeight() + 2;

		// 加载自定义布局
		LayoutInflater toastInflater = PedClubActivity.this
				.getLayoutInflater();
		View layout = toastInflater.inflate(R.layout.common_toast_widget, null);

		Toast toast = new Toast(PedClubActivity.this);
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
	 * Precondition: clubId is non-null. Both callers reach this only after isRankDownloadedToday returned
	 * true, which requires it. A clubId of "-1" takes the branch that shows every club instead of
	 * a ranking.
	 */
	private void refreshView(int t1, int t2) {

		TextView titleBarTextView = (TextView) findViewById(R.id.titlebar_name_text);

		// 普通状况下
		if (!this.clubId.equals("-1")) {

			// 控制显示项
			this.menuButton.setVisibility(View.VISIBLE);
			this.clubList.setVisibility(View.VISIBLE);
			this.rankList.setVisibility(View.GONE);

			// 更改显示文字
			LoveWalkDatabase clubDbHelper = new LoveWalkDatabase();

			String clubName = clubDbHelper.findClubName(this.userName);
			titleBarTextView.setText(clubName);
			// The second picker applies only to categories 0 and 1, so its label and the slash
			// appear only then; other categories blank both.
			if (t1 == 0
					|| t1 == 1) {
				this.rankValueText.setText(this.options[1][this.rankTypeB]);
				this.slashText.setText("/");
			} else {
				this.rankValueText.setText("");
				this.slashText.setText("");
			}
			this.categoryText.setText(this.options[0][t1]);

			// 更新列表源数据
			this.items.clear();
			// Query choice: t1 0 uses the department lists and t1 1 uses the union lists, with t2
			// 0 for average and t2 1 for ratio. Any other t1 uses getClubRankList. For example,
			// t1=1 and t2=0 calls getUnionAvgList. If t2 is neither 0 nor 1 for categories 0 or 1,
			// items stays as the cleared list.
			if (t1 == 0) {
				if (t2 == 0) {
					this.items = clubDbHelper.getDepartmentAvgList(
							this.userName, 0);
				} else if (t2 == 1) {
					this.items = clubDbHelper.getDepartmentRatioList(
							this.userName, 0);
				}
			} else if (t1 == 1) {
				if (t2 == 0) {
					this.items = clubDbHelper.getUnionAvgList(this.userName, 0);
				} else if (t2 == 1) {
					this.items = clubDbHelper
							.getUnionRatioList(this.userName, 0);
				}
			} else {
				this.items = clubDbHelper.getClubRankList(this.userName, 0);
			}

			// 更新用户头像
			ImageView avatarImage = (ImageView) findViewById(R.id.my_club_rank_avatar);
			String avatarUrl = this.getAvatarUrl(this.userUid);
			this.avatarLoader.displayAvatar(avatarUrl, avatarImage);

			// 更新用户签到信息和位置
			this.dateStats = clubDbHelper.getClubRankPosition(this.userName,
					this.userUid, 0);

			nicknameText.setText(this.userNickname);

			// For example, dateStats {2,5,9,14} shows "3/6/10" with count "14". The bar is first
			// sized by computeDateWidth, which reads these same fields, so dateStats must be
			// assigned before it.
			if (dateStats[3] != 0) {
				((RelativeLayout.LayoutParams) this.barLayout.getLayoutParams()).width = this
						.computeDateWidth();
				dateText.setText(new StringBuilder().append(dateStats[0] + 1)
						.append("/").append(dateStats[1] + 1).append("/")
						.append(dateStats[2] + 1).toString());
				countText.setText(new StringBuilder().append(dateStats[3]).toString());
				this.infoLayout.setVisibility(View.VISIBLE);
			} else {
				this.dateText.setText("最后");
				this.countText.setText("0");
				this.infoLayout.setVisibility(View.VISIBLE);
			}

			// 刷新列表
			this.clubAdapter.notifyDataSetChanged();
			clubDbHelper.close();
		}
		// 没有俱乐部的情况下
		else {
			this.menuButton.setVisibility(View.GONE);
			this.clubList.setVisibility(View.GONE);
			this.rankList.setVisibility(View.VISIBLE);

			titleBarTextView.setText(R.string.ped_club_activity_title_club);
			this.categoryText.setText(R.string.ped_club_fetch_indicator);
			this.slashText.setText("");
			this.rankValueText.setText("");

			// 隐藏状态栏
			this.infoLayout.setVisibility(View.GONE);

			// 更新列表源数据
			this.items.clear();
			LoveWalkDatabase clubDbHelper = new LoveWalkDatabase();
			this.items = clubDbHelper.getAllClubs();

			// 刷新列表
			this.rankAdapter.notifyDataSetChanged();
			clubDbHelper.close();
		}

	}

	/**
	 * Must run after setContentView, since it looks up views. Preferences and options are loaded
	 * before categoryText is labelled, because the label indexes options[0] with the restored
	 * rankTypeA. clubId is looked up last and is read by isRankDownloadedToday.
	 */
	private void initViews() {

		// Initialize data source list
		items = new ArrayList();

		typeAListener = new PedClubPickerClickListener(this, 0);
		typeBListener = new PedClubPickerClickListener(this, 1);

		options = new String[2][];
		options[0] = getResources().getStringArray(R.array.pickerClubOptions);
		options[1] = getResources()
				.getStringArray(R.array.pickerClubSubOptions);

		avatarLoader = new ImageLoader(this, false);

		dialogTitles = getResources()
				.getStringArray(R.array.pickerClubDialogTitles);
		listeners = new PedClubPickerClickListener[] { typeAListener,
				typeBListener };

		prefs = this.getSharedPreferences("com.drariro.android.lovewalk_preferences",
				Context.MODE_PRIVATE);

		this.userName = prefs.getString("UserName", null);

		this.userPassword = prefs.getString("UserPassword", null);

		// The "0" default keeps getAvatarUrl's integer parse from failing when no uid is stored.
		// The nickname falls back to the user name.
		this.userUid = prefs.getString("UserUid", "0");

		this.userNickname = prefs.getString("UserNickname",
				this.userName);

		this.inflater = LayoutInflater.from(getApplicationContext());

		this.rankTypeA = prefs.getInt("RankCTypeA", 0);

		this.rankTypeB = prefs.getInt("RankCTypeB", 0);

		this.menuButton = (ImageButton) findViewById(R.id.titlebar_menu_button);
		this.menuButton.setOnClickListener(this);

		if (MainUIActivity.loginState.equals("yes")) {
			this.menuButton.setVisibility(View.VISIBLE);
		} else {
			this.menuButton.setVisibility(View.GONE);
		}

		this.clubList = (XListView) findViewById(R.id.ped_club_xlistview);
		this.clubAdapter = new PedClubRankAdapter(this);
		clubList.setPullRefreshEnable(true);
		clubList.setPullLoadEnable(false);
		clubList.setXListViewListener(this);
		clubList.setAdapter(clubAdapter);
		clubList.setOnItemClickListener(new PedClubItemClickListener(this));

		this.rankList = (XListView) findViewById(R.id.ped_club_rank_xlistview);
		rankList.setPullRefreshEnable(true);
		rankList.setPullLoadEnable(false);
		rankList.setXListViewListener(this);
		this.rankAdapter = new PedClubListAdapter(this);
		rankList.setAdapter(rankAdapter);
		rankList.setOnItemClickListener(new PedClubJoinListener(this));

		this.slashText = (TextView) findViewById(R.id.ped_club_date_slash);

		this.categoryText = (TextView) findViewById(R.id.ped_club_category);

		this.rankValueText = (TextView) findViewById(R.id.ped_club_rank_value);

		// Same label rule as refreshView, applied to the restored choices before any data arrives.
		this.categoryText.setText(this.options[0][this.rankTypeA]);
		if (this.rankTypeA == 0
				|| this.rankTypeA == 1) {
			this.rankValueText.setText(this.options[1][this.rankTypeB]);
			this.slashText.setText("/");
		} else {
			this.rankValueText.setText("");
			this.slashText.setText("");
		}

		this.labelText = (TextView) findViewById(R.id.my_club_rank_status);
		this.infoLayout = (RelativeLayout) findViewById(R.id.my_club_rank_info);
		this.dateText = (TextView) findViewById(R.id.my_club_rank_date);
		this.countText = (TextView) findViewById(R.id.my_club_rank_count);
		this.headerText = (TextView) findViewById(R.id.my_rank_header);
		this.barLayout = (RelativeLayout) findViewById(R.id.my_club_info_layout);
		this.nicknameText = (TextView) findViewById(R.id.my_club_rank_nickname);

		this.maxBarWidth = this.computeContentWidth();

		this.handler = new PedClubHandler(this);

		LoveWalkDatabase dbHandler = new LoveWalkDatabase();
		this.clubId = dbHandler.findClubId(this.userName);

	}

	/**
	 * ProgressDialog.show displays the dialog at once. Its content is then swapped for a custom
	 * layout carrying the position message, which is set only if that layout has the title view.
	 * Cancelling is allowed and is handled by PedClubDismissListener.
	 */
	final ProgressDialog createLoadingDialog() {
		ProgressDialog loadingDialog = ProgressDialog.show(this,
				getString(R.string.progress_dialog_title),
				getString(R.string.ped_club_progress_dialog_position), true);

		loadingDialog.setCancelable(true);

		View layout = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.common_progress_dialog_widget, null);

		TextView titleTextView = (TextView) layout
				.findViewById(R.id.common_progress_dialog_title);
		if (titleTextView != null) {
			titleTextView
					.setText(getString(R.string.ped_club_progress_dialog_position));
		}
		loadingDialog.setContentView(layout);

		loadingDialog.setOnCancelListener(new PedClubDismissListener(this));

		return loadingDialog;
	}

	final void loadAvatar() {
		ImageLoader avatarLoader = new ImageLoader(this, true);

		ImageView avatarImage = (ImageView) this
				.findViewById(R.id.my_club_rank_avatar);

		String avatarUrl = this.getAvatarUrl(this.userUid);
		avatarLoader.displayAvatar(avatarUrl, avatarImage);
	}

	public float measureTextWidth(String content, View view) {
		return Layout.getDesiredWidth(content, ((TextView) view).getPaint());
	}

	/**
	 * Values are parsed as floats, so non-numeric text throws NumberFormatException. Width = text
	 * width + 10 dp + ratio × (content width − text width), where ratio = (value − min)/(max −
	 * min). When max equals min, min becomes 0 so the ratio is value/max and there is no division
	 * by zero. For example, value 50, max 100, min 20 gives ratio 0.375; with 40 px text and 600
	 * px content that is 40 + 10 dp + 210. A non-positive value or max gives just the text width
	 * plus 10 dp.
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
							+ (barRatio * (this.computeContentWidth() - rankTextWidth)));
		} else {
			widthInPixel = (int) this.measureTextWidth(rankValue, view)
					+ dpToPx(this, 10);
		}

		return widthInPixel;
	}

	/**
	 * Drops the sign, zero-pads to nine digits and splits the result 3/2/2/rest into a relative
	 * path. For example, uid 12345 becomes "000012345" and then "000/01/23/45_avatar_small.jpg".
	 * Longer ids put all extra digits in the last part: 1234567890 gives "123/45/67/890". A
	 * non-numeric id throws NumberFormatException.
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
	 * Records a value for this user, rank type and today's yyyy-MM-dd date. isRankDownloadedToday
	 * only treats type 0 with value 1 as done.
	 */
	public void saveDownloadFlag(int rankType, int rankValue) {
		calendar = Calendar.getInstance();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = dateFormat.format(calendar.getTime());
		LoveWalkDatabase clubDbHelper = new LoveWalkDatabase();
		clubDbHelper.saveClubIsDown(this.userName, rankType, dateString,
				rankValue);
	}

	public void showChoiceDialog(String[] choice, String choiceTitle,
			int optionIndex, PedClubPickerClickListener listener) {
		new AlertDialog.Builder(this).setTitle(choiceTitle)
				.setSingleChoiceItems(choice, optionIndex, listener).show();
	}

	/**
	 * True only when the database holds "1" for this user, type 0 and today's local date, and
	 * clubId is not null. A new day therefore forces a reload. As a side effect it updates the
	 * today, calendar and dateFormat fields.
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
	 * Writes 0 under the same user, type 0 and today key that isRankDownloadedToday reads, so the
	 * next check reports false until a 1 is saved again.
	 */
	public void clearDownloadFlag() {
		calendar = Calendar.getInstance();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = dateFormat.format(calendar.getTime());
		LoveWalkDatabase clubDbHelper = new LoveWalkDatabase();
		clubDbHelper.saveClubIsDown(this.userName,
				0, dateString, 0);
	}

	// Click listener for UI
	public void btn_back(View view) {
		this.finish();
	}

	/**
	 * Screen width minus 117 dp. For example, 1080 px at density 3.0 gives 1080 − 351 = 729 px.
	 */
	public int computeContentWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		int maxBarWidth = this.getResources().getDisplayMetrics().widthPixels
				- this.dpToPx(this, 117);
		return maxBarWidth;
	}

	/**
	 * Takes the wider of the one-based date text and the "last sign-in" header, plus 20 dp of
	 * padding. dateStats must already hold the values being displayed.
	 */
	public int computeDateWidth() {
		int dateTextWidth = (int) this.measureTextWidth(
				new StringBuilder().append(dateStats[0] + 1).append("/")
						.append(dateStats[1] + 1).append("/")
						.append(dateStats[2] + 1).toString(), this.dateText);
		int headTextWidth = (int) this
				.measureTextWidth(
						getString(R.string.ped_club_info_date_last_signin),
						this.headerText);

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
	 * Pull-to-refresh clears today's flag first so the data counts as stale. It then installs a
	 * fresh PedClubHandler before starting a new load thread.
	 */
	@Override
	public void onRefresh() {

		this.clearDownloadFlag();

		// 准备线程
		this.handler = new PedClubHandler(this);
		loadThread = new PedClubLoadThread(this);
		loadThread.start();

	}

	@Override
	public void onLoadMore() {
		// Do nothing
	}

	/**
	 * Code 111 comes from the menu popup, where selection 0 or 1 opens that picker's single-choice
	 * dialog with the current value pre-checked. Code 222 reloads when the extra "pedResume" is
	 * true. Code 444 with result 1 opens race creation using friendUid and friendName, which must
	 * have been set before that activity was launched.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 111) {
			if (resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();
				int selection = extras.getInt("selection");
				switch (selection) {
				case 0:
					this.showChoiceDialog(options[0],
							dialogTitles[selection], this.rankTypeA,
							listeners[selection]);
					break;
				case 1:
					this.showChoiceDialog(options[1],
							dialogTitles[selection], this.rankTypeB,
							listeners[selection]);
					break;
				default:
					break;
				}
			}
		} else if (requestCode == 222) {
			if (resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();
				boolean pedResume = (Boolean) extras.get("pedResume");
				if (pedResume) {
					if (this.clubId != null && !this.clubId.equals("-1")) {
						this.clubList.showRefreshHeader(dpToPx(this, 60));
					} else {
						this.rankList.showRefreshHeader(dpToPx(this, 60));
					}
					this.handler = new PedClubHandler(this);
					loadThread = new PedClubLoadThread(this);
					loadThread.start();
				}
			}
		} else if (requestCode == 444) {
			if (resultCode == 1) {
				Intent pedRaceCreate = new Intent(PedClubActivity.this,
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
			Intent main = new Intent(PedClubActivity.this,
					MainTopRightClub.class);
			// The current category is passed as "from" and the chosen index returns under request
			// code 111.
			main.putExtra("from", this.rankTypeA);
			startActivityForResult(main, 111);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ped_club);

		this.cachedItems = new ArrayList();

		// 组件初始化
		initViews();

		// Nothing is loaded while logged out; only a short centred notice is shown.
		if (MainUIActivity.loginState.equals("yes")) {
			// load previous rank content
			if (this.isRankDownloadedToday()) {
				this.refreshView(this.rankTypeA, this.rankTypeB);
			} else {
				loadThread = new PedClubLoadThread(this);
				loadThread.start();
			}
		} else {
			Toast toast = Toast.makeText(this,
					R.string.leftmenu_notification_text, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics pause and resume calls are made in pairs so session times are counted.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	// Forgets the listed clubs after a join; the refresh that follows lists them anew.
	final void clearData() {
		items.clear();
		rankAdapter.notifyDataSetChanged();
	}
}
