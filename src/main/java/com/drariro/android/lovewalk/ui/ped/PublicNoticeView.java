/*
 * Shows short notice texts that slide upward one after another in a ViewFlipper. refresh builds
 * the notices from today's winner content in LoveWalkDatabase, splitting each entry into chunks of
 * five lines. It then replaces the flipper's pages with one TextView per chunk, starts flipping,
 * and starts a NoticeLoadThread. The credentials from preferences and the two handlers built with
 * this view are package-visible state.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 交替显示公告控件
 */
public class PublicNoticeView extends LinearLayout {

	private View noticeRoot;
	private List notices = new ArrayList();

	Handler loadHandler = new NoticeRefreshHandler(this);

	final Handler noticeHandler = new NoticeUpdateHandler(this);

	private ViewFlipper noticeFlipper;

	String userName;
	String userPassword;

	private Context context;

	public PublicNoticeView(Context context) {
		super(context);
		this.context = context;
		loadCredentials();
		initView();
	}

	public PublicNoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		loadCredentials();
		initView();
	}

	/**
	 * Reads preferences only while userName is null; a missing key leaves the value null.
	 */
	private void loadCredentials() {
		if (userName == null) {
			SharedPreferences prefs = context.getSharedPreferences("com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE);

			userName = prefs.getString("UserName", null);
			userPassword = prefs.getString("UserPassword", null);
		}
	}

	/**
	 * Removes the old pages first so repeated refreshes don't stack up. Flipping starts even when
	 * notices is empty.
	 */
	final void showNotices() {
		noticeFlipper.removeAllViews();
		for (int i = 0; i < notices.size(); i++) {
			String text = (String) notices.get(i);
			TextView textView = new TextView(context);
			textView.setLines(5);
			textView.setText(text);
			textView.setTextColor(getResources().getColor(R.color.light_gray_EEEEEE));
			textView.setTextSize(10);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			noticeFlipper.addView(textView, params);
		}
		noticeFlipper.startFlipping();
	}

	private TranslateAnimation getSlideInAnimation() {
		// Enters from one own height below; the out animation leaves one height upward, both over
		// 500 ms, so pages scroll up.
		TranslateAnimation inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		inAnimation.setDuration(500);
		return inAnimation;
	}

	private TranslateAnimation getSlideOutAnimation() {
		TranslateAnimation outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
		outAnimation.setDuration(500);
		return outAnimation;
	}

	public void initView() {
		noticeRoot = LayoutInflater.from(context).inflate(R.layout.ped_brief_notice, null);
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(noticeRoot, rootParams);
		noticeFlipper = (ViewFlipper) noticeRoot.findViewById(R.id.flipper_notice);
		noticeFlipper = (ViewFlipper) noticeRoot.findViewById(R.id.flipper_notice);
		noticeFlipper.setInAnimation(getSlideInAnimation());
		noticeFlipper.setOutAnimation(getSlideOutAnimation());
	}

	public void refresh() {
		this.loadNoticeList();
		this.showNotices();
		this.getPublicNotices();
	}

	/**
	 * insertDefaultWinner runs before the query for today's date, and notices is cleared only
	 * after the query returns.
	 */
	public void loadNoticeList() {
		LoveWalkDatabase walkdb = new LoveWalkDatabase();
		walkdb.insertDefaultWinner();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		String dateStr = sdf.format(calendar.getTime());
		ArrayList contents = walkdb.getLatestWinnerContent(dateStr);
		notices.clear();

		for (int j = 0; j < contents.size(); j++) {
			String[] notice = (String[]) contents.get(j);
			String text = "";

			// Each line gets a trailing newline, and every fifth line closes a notice. At the last
			// line, a leftover partial chunk is closed too. For example, 12 lines give notices of
			// 5, 5 and 2 lines, while 10 lines give exactly two.
			for (int index = 0; index < notice.length; index++) {
				text += notice[index] + "\n";
				if ((index + 1) % 5 == 0) {
					notices.add(text);
					text = "";
				}
				if ((notice.length % 5) != 0) {
					if (((index + 6) > notice.length && (index == notice.length - 1))) {
						notices.add(text);
						text = "";
					}
				}
			}
		}
	}

	public void getPublicNotices() {
		// Starts a new NoticeLoadThread on each call.
		new NoticeLoadThread(this).start();
	}

}
