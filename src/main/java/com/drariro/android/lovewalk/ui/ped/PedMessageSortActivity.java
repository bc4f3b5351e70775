/*
 * Shows a three-row list of message categories with unread counts, above which sits a four-page
 * swipeable banner. refreshCounts reads unread counts from LoveWalkDatabase and rebuilds the row
 * maps in data, creating the SimpleAdapter only on its first call; onCreate and every onResume
 * call it. initBanner sizes the banner to the screen width and fills the pager pages and indicator
 * dots from headIcons through NoticeCarousel. BannerPagerAdapter and BannerPageChangeListener are
 * each given this activity.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PedMessageSortActivity extends Activity implements View.OnClickListener {
	ListView list;
	List data;
	SimpleAdapter adapter;
	String countSuffix;
	LinearLayout bannerLayout;
	private LoveWalkDatabase dbHelper;

	public void btn_back(View v) {
		finish();
	}

	public void btnmainright(View v) {		
	}

	public void startchat(View v) {
	}
	
	/**
	 * Rows sit at fixed positions 0, 1 and 2 for move, friend and race, fed by counts[0],
	 * counts[1] and counts[2]. A nonzero count is appended in parentheses, so 3 unread friend
	 * messages gives the friend title followed by "(3)"; zero adds nothing.
	 */
	private void refreshCounts() {
		dbHelper = new LoveWalkDatabase();
		int[] counts = dbHelper.countUnreadMessagesByType();
		dbHelper.close();

		// data is cleared and refilled in place because the SimpleAdapter is built once over this
		// same list object.
		data.clear();
		
		// Init list view and add sort items.
		Map<String, Object> map = new HashMap<String, Object>();
		// 运动
		if (counts[0] != 0)
			countSuffix = "(" + counts[0] + ")";
		else
			countSuffix = "";
		map.put("head", R.drawable.mn_list_move);
		map.put("name", getResources().getString(R.string.message_title_move)
				+ countSuffix);
		data.add(map);
		// 好友
		if (counts[1] != 0)
			countSuffix = "(" + counts[1] + ")";
		else
			countSuffix = "";
		map = new HashMap<String, Object>();
		map.put("head", R.drawable.mn_list_message);
		map.put("name",
				getResources().getString(R.string.message_title_friend)
						+ countSuffix);
		data.add(map);
		// 竞赛
		if (counts[2] != 0)
			countSuffix = "(" + counts[2] + ")";
		else
			countSuffix = "";
		map = new HashMap<String, Object>();
		map.put("head", R.drawable.mn_list_race);
		map.put("name", getResources().getString(R.string.message_title_race)
				+ countSuffix);
		data.add(map);

		// Creating adapter for list.
		if (adapter == null) {
			adapter = new SimpleAdapter(this, data,
					R.layout.layout_pedmessage_sort_item, new String[] {
							"name", "head" }, new int[] {
							R.id.tv_lovewalk_promessagesort_title,
							R.id.iv_lovewalk_promessagesort });

			list.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	private AdapterView.OnItemClickListener itemClickListener = new PedMessageSortClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_pedmessage_sort);

		list = (ListView) findViewById(R.id.list_lovewalk_message);
		list.setOnItemClickListener(itemClickListener);
		// data must exist before refreshCounts, which clears and fills it.
		data = new ArrayList();
		// Get data counts.
		refreshCounts();
		// Init banner.
		initBanner();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_lovewalk_mainright:
			startActivityForResult(new Intent(this, PedTopRightActivity.class), 111);
			break;
		}
	}

	/**
	 * Pages shown in the banner.
	 */
	ArrayList<View> pageViews = null;
	private ViewPager viewPager = null;
	int pageIndex = 0;
	private ViewGroup dotContainer = null;
	ImageView[] dots = null;

	/**
	 * Banner views and data.
	 */
	TextView pageTitle = null;
	NoticeCarousel carousel = null;
	/**
	 * Parallel to bannerTitles: index i pairs the icon and title for page i, and both hold four
	 * entries to match the loop in initBanner.
	 */
	private int[] headIcons = { R.drawable.banner_wel, R.drawable.banner_art,
			R.drawable.banner_recom, R.drawable.banner_message };
	String[] bannerTitles = { "一封欢迎信", "乐步运动基本法", "走路姿势决定寿命长短", "跑跑更自信" };

	/**
	 * Init banner according to the size of the screen.
	 */
	private void initBanner() {
		// 初始化ArrayList
		pageViews = new ArrayList<View>();
		getLayoutInflater();
		// 实例化ViewPage
		viewPager = (ViewPager) findViewById(R.id.vp_lovewalk_proMessageSort_banner);

		Display display = getWindowManager().getDefaultDisplay();
		int screenWidth, screenHeight;

		// Display.getSize exists from API level 13; older devices fall back to the deprecated
		// getWidth and getHeight.
		if (Build.VERSION.SDK_INT >= 13) {
			Point ptSize = new Point();
			display.getSize(ptSize);
			screenWidth = ptSize.x;
			screenHeight = ptSize.y;
		} else {
			@SuppressWarnings("deprecation")
			int temp = display.getWidth();
			screenWidth = temp;
			@SuppressWarnings("deprecation")
			int temp2 = display.getHeight();
			screenHeight = temp2;
		}

		bannerLayout = (LinearLayout) findViewById(R.id.ll_lovewalk_promessagesort_banner);
		// Height keeps a 507:338 ratio to the width plus 30 pixels, so a 1014-pixel-wide screen
		// gives 676 + 30 = 706. The height passed to the constructor is overwritten two lines
		// down.
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				screenWidth, (int) (screenWidth / (507.0 * 1.0) * 338));
		layoutParam.width = screenWidth;
		layoutParam.height = (int) ((screenWidth / 507.0) * 338) + 30;
		bannerLayout.setLayoutParams(layoutParam);

		// 设置指示点容器
		dots = new ImageView[4];
		dotContainer = (ViewGroup) findViewById(R.id.dot);
		carousel = new NoticeCarousel(this);
		carousel.initDots(4);
		// Each page gets its icon and its own dot, and the dot is wrapped at 10 by 10 before it
		// goes into the container, so pages and dots stay index-aligned.
		for (int i = 0; i < 4; i++) {
			pageViews.add(carousel.createPageView(headIcons[i]));
			dots[i] = carousel.createDot(i);
			View dot = carousel.wrapView(dots[i], 10, 10);
			dotContainer.addView(dot);
		}

		pageTitle = (TextView) findViewById(R.id.tv_lovewalk_promessagesort_bannerTitle);
		// Starts on the first title, matching the pager's initial page.
		pageTitle.setText(bannerTitles[0]);
		PagerAdapter pagerAdapter = new BannerPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);

		// 添加页面更改事件监听器
		viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));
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
		// Recounts unread messages each time the screen returns to the foreground, in addition to
		// the call made in onCreate.
		refreshCounts();
	}
	/**
	 * Analytics End.
	 */
}
