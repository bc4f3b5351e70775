package com.drariro.android.lovewalk.ui.widget;

/**
 * XExpanListView's listener: the same two calls as XListView's.
 */
public interface XExpanListViewListener extends ListViewListener {
}
