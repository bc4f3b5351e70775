/*
 * An ExpandableListView whose pull-to-refresh behaviour lives in a PullRefresh built in the
 * constructor. Each public method forwards to it, and every touch is shown to it before the list's
 * own handling.
 */
package com.drariro.android.lovewalk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView with XListView's pull-to-refresh header and load-more footer.
 */
public class XExpanListView extends ExpandableListView {
	private final PullRefresh pull;

	public XExpanListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pull = new PullRefresh(this);
	}

	public void setEXListViewListener(XExpanListViewListener listener) {
		// XExpanListViewListener extends ListViewListener, so it fits the field in PullRefresh.
		pull.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pull.setRefreshEnabled(enable);
	}

	public void setPullLoadEnable(boolean enable) {
		pull.setLoadEnabled(enable);
	}

	/**
	 * Opens the header at the given height in the refreshing state, without calling the listener.
	 */
	public void startRefresh(int height) {
		pull.showRefreshing(height);
	}

	public void stopRefresh() {
		pull.stopRefresh();
	}

	public void setRefreshTime(String time) {
		pull.setRefreshTime(time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		pull.onTouch(ev);
		// The return value is the list's own, so scrolling and item taps behave as usual.
		return super.onTouchEvent(ev);
	}
}
