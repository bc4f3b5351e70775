/*
 * A ListView that hands its header, footer and touch tracking to a PullRefresh created in the
 * constructor. The public methods forward to it, and the listener may be set late, because
 * PullRefresh checks it for null before each call.
 */
package com.drariro.android.lovewalk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView with a pull-to-refresh header (always its one header row, so item positions start at
 * 1) and a load-more footer.
 */
public class XListView extends ListView {
	private final PullRefresh pull;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pull = new PullRefresh(this);
	}

	public void setXListViewListener(ListViewListener listener) {
		pull.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pull.setRefreshEnabled(enable);
	}

	public void setPullLoadEnable(boolean enable) {
		pull.setLoadEnabled(enable);
	}

	/**
	 * Opens the header at the given height in the refreshing state. The listener is not called:
	 * the caller starts its own load.
	 */
	public void showRefreshHeader(int height) {
		pull.showRefreshing(height);
	}

	public void stopRefresh() {
		pull.stopRefresh();
	}

	public void stopLoadMore() {
		pull.stopLoadMore();
	}

	public void setRefreshTime(String time) {
		pull.setRefreshTime(time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		pull.onTouch(ev);
		// PullRefresh sees each event first; the list then scrolls as usual with the same event.
		return super.onTouchEvent(ev);
	}
}
