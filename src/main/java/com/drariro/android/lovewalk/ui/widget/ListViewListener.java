/*
 * Callbacks through which PullRefresh starts a refresh or the load of a next page.
 */
package com.drariro.android.lovewalk.ui.widget;

/**
 * Called by XListView when the list is pulled down far enough to refresh, and when the load-more
 * footer is pulled up or tapped.
 */
public interface ListViewListener {
	void onRefresh();

	void onLoadMore();
}
