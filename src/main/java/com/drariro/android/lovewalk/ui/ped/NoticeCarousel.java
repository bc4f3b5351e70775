/*
 * Loads stored messages into the list of maps that NoticeClickListener reads, and builds the
 * carousel's page views and navigation dots. Messages are read from LoveWalkDatabase once, in the
 * constructor. Every page image opens the message at currentIndex, so callers must keep
 * currentIndex in step with the visible page through setCurrentIndex. initDots must be called with
 * the page count before createDot.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.database.MessageRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通知轮换管理器
 *
 */
public class NoticeCarousel {

	private ArrayList imageViews = null;
	Activity activity = null;
	private ImageView[] dots = null;

	private ImageView currentDot = null;
	private LoveWalkDatabase messageStore;

	int currentIndex = 0;
	// 消息数据
	List messages;

	public NoticeCarousel(Activity activity) {
		this.activity = activity;
		this.imageViews = new ArrayList();
		this.messages = new ArrayList();
		this.loadMessages();
	}
	
	/**
	 * Only records of types 3 and 4 become entries and the rest are skipped. As a result, an
	 * entry's index value is its position in the database list, not its position in messages.
	 */
	private void loadMessages() {
		this.messages.clear();
		messageStore = new LoveWalkDatabase();
		ArrayList msgs = messageStore.getMessages();
		messageStore.close();
		messageStore = null;

		if (msgs.size() <= 0) {
			return;
		}

		for (int i = 0; i < msgs.size(); i++) {

			MessageRecord r = (MessageRecord) msgs.get(i);
			// A null record stops the loading, which drops it and every record after it.
			if (r == null) {
				return;
			}

			Map map = new HashMap();

			int msgtype = r.msgType;
			switch (msgtype) {

			case 4:
			case 3:
				map.put("image", R.drawable.msg_msg);
				map.put("datetime", r.msgTime);
				String title = "";
				String content = "";
				String brief = "";

				// A text such as Title,Body splits at its first comma into title Title and content
				// Body. If there is no comma, or the comma is at position 0, the whole text is
				// used as title, content and brief.
				int pos = r.toMsg.indexOf(',');
				if (pos > 0) {
					title = r.toMsg.substring(0, pos);
					content = r.toMsg.substring(pos + 1);
					// The brief keeps at most the first 20 characters of the content, and newlines
					// are removed after the cut, so it can end up shorter than 20.
					brief = content.length() > 20 ? content.substring(0, 20) : content;
					brief = brief.replaceAll("\n", "");
				} else {
					title = r.toMsg;
					content = r.toMsg;
					brief = r.toMsg;
				}
				map.put("title", title);
				map.put("index", i);
				map.put("brief", brief);
				map.put("content", content);
				map.put("msgtype", r.msgType);
				map.put("fromid", r.fromId);
				map.put("msgid", r.msgId);
				map.put("id", r.id);
				map.put("isread", r.isRead);

				this.messages.add(map);

				break;
			}
		}
	}

	/**
	 * 创建一页图片视图
	 * 
	 * @return 包含图片的布局
	 */
	public View createPageView(int image) {
		LinearLayout layout = new LinearLayout(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setBackgroundResource(image);

		// Each listener is tied to the carousel rather than to its own page, so a click always
		// opens the message at currentIndex.
		imageView.setOnClickListener(new NoticeClickListener(this));
		layout.addView(imageView, params);
		this.imageViews.add(imageView);

		return layout;
	}

	public View wrapView(View view, int width, int height) {
		LinearLayout layoutMargin = new LinearLayout(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height, 1);
		layoutMargin.setPadding(10, 30, 10, 0);
		layoutMargin.addView(view, params);

		return layoutMargin;
	}

	public void initDots(int count) {
		// 导航小圆点：
		this.dots = new ImageView[count];
	}

	public ImageView createDot(int position) {
		this.currentDot = new ImageView(activity);
		this.currentDot.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
		this.currentDot.setScaleType(ImageView.ScaleType.FIT_XY);
		// A position outside the array throws ArrayIndexOutOfBoundsException, and calling this
		// before initDots throws NullPointerException.
		this.dots[position] = this.currentDot;
		if (position == 0) {
			// 默认显示第一页
			this.dots[position].setBackgroundResource(R.drawable.dot_selected);
		} else {
			this.dots[position].setBackgroundResource(R.drawable.dot_none);
		}
		return this.dots[position];
	}

	public void setCurrentIndex(int value) {
		this.currentIndex = value;
	}
}
