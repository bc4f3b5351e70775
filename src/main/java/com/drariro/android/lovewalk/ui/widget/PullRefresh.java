/*
 * XListView and XExpanListView each build one of these; it adds a header and a footer view to the
 * list and reacts to the touches the list passes on. A downward drag at the top grows the header,
 * while an upward drag at the end only adds to pulledUp and changes the footer hint. On release
 * either drag may call onRefresh or onLoadMore, and the refreshing and loadingMore flags then
 * block new gestures until stopRefresh or stopLoadMore is called.
 */
package com.drariro.android.lovewalk.ui.widget;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;

/**
 * The pull-to-refresh header and load-more footer that XListView and XExpanListView share. A pull
 * down at the top opens the header; released past the ready height it refreshes. A pull up at the
 * end of the list, or a tap on the footer, loads more.
 */
class PullRefresh implements View.OnClickListener {
	/**
	 * The header moves less than the finger: a 90 px drag changes its height by 50 px.
	 */
	private static final float PULL_RATIO = 1.8f;

	private final ListView list;
	private final View headerContent, headerProgress, footerContent, footerProgress;
	private final TextView headerHint, headerTime, footerHint;
	/**
	 * 60 dp in pixels, e.g. 120 at density 2; this one threshold serves both the header pull and
	 * the footer pull.
	 */
	private final int readyHeight;
	ListViewListener listener;
	private boolean refreshEnabled = true, loadEnabled, refreshing, loadingMore;
	/**
	 * -1 marks that no gesture is in progress; ACTION_UP and ACTION_CANCEL reset it.
	 */
	private float lastY = -1;
	private float pulledUp;

	PullRefresh(ListView list) {
		this.list = list;
		LayoutInflater inflater = LayoutInflater.from(list.getContext());
		View header = inflater.inflate(R.layout.xlistview_header, list, false);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
		View footer = inflater.inflate(R.layout.xlistview_footer, list, false);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		footerContent.setOnClickListener(this);
		readyHeight = (int) (60 * list.getResources().getDisplayMetrics().density);
		list.addHeaderView(header);
		list.addFooterView(footer);
		// The header starts closed and the footer hidden; the showFooter call inside
		// setLoadEnabled also resets the footer hint.
		setHeaderHeight(0);
		setLoadEnabled(false);
	}

	void setRefreshEnabled(boolean enable) {
		refreshEnabled = enable;
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	void setLoadEnabled(boolean enable) {
		loadEnabled = enable;
		// Any load in progress is forgotten, so the footer can start a new one.
		loadingMore = false;
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		showFooter(R.string.xlistview_footer_hint_normal);
	}

	void showRefreshing(int height) {
		refreshing = true;
		setHeaderHeight(height);
		headerHint.setText(R.string.xlistview_header_hint_loading);
		headerProgress.setVisibility(View.VISIBLE);
		list.setSelection(0);
	}

	void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
		headerHint.setText(R.string.xlistview_header_hint_normal);
		headerProgress.setVisibility(View.GONE);
	}

	void stopLoadMore() {
		loadingMore = false;
		showFooter(R.string.xlistview_footer_hint_normal);
	}

	void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	void onTouch(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pulledUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// A move that arrives with no DOWN seen starts tracking here, which gives dy 0.
			if (lastY < 0) {
				lastY = ev.getRawY();
			}
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int shown = headerContent.getLayoutParams().height;
			// The header follows the drag when the list is at its top and either the header is
			// already open or the finger moves down; e.g. shown 40 and dy -18 give 30, so dragging
			// up closes the header again.
			if (refreshEnabled && !refreshing && list.getFirstVisiblePosition() == 0
					&& (shown > 0 || dy > 0)) {
				setHeaderHeight((int) (shown + dy / PULL_RATIO));
				headerHint.setText(headerContent.getLayoutParams().height > readyHeight
						? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
				list.setSelection(0);
			} else if (loadEnabled && !loadingMore
					&& list.getLastVisiblePosition() == list.getCount() - 1 && dy < 0) {
				// dy is negative here, so subtracting dy/1.8 grows pulledUp; e.g. dy -36 adds 20.
				pulledUp -= dy / PULL_RATIO;
				footerHint.setText(pulledUp > readyHeight
						? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release, an open header pulled past readyHeight is pinned there and refreshed,
			// and one pulled less is closed; a header opened by showRefreshing is left alone.
			if (!refreshing && headerContent.getLayoutParams().height > 0) {
				if (headerContent.getLayoutParams().height > readyHeight) {
					showRefreshing(readyHeight);
					if (listener != null) {
						listener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			if (pulledUp > readyHeight) {
				startLoadMore();
			}
			pulledUp = 0;
			lastY = -1;
			break;
		}
	}

	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	private void startLoadMore() {
		// Both a tap and a pull come here, so only one load runs at a time.
		if (!loadEnabled || loadingMore) {
			return;
		}
		loadingMore = true;
		footerHint.setVisibility(View.GONE);
		footerProgress.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void showFooter(int hint) {
		footerHint.setText(hint);
		footerHint.setVisibility(View.VISIBLE);
		footerProgress.setVisibility(View.GONE);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		// Negative heights, which come from dragging up past closed, clamp to 0.
		lp.height = Math.max(height, 0);
		headerContent.setLayoutParams(lp);
	}
}
