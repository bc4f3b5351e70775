/*
 * Applies ranking results posted by the worker threads on the handler's thread, taking the current
 * time in yyyy-MM-dd HH:mm:ss form for each message. Codes 4661 and 4665 mark the range in msg.obj
 * as downloaded and redisplay it, and 4662 appends a loaded page. Codes 4663, 4664 and 4672 stop
 * the list's spinners and show an error toast.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;

import com.drariro.android.lovewalk.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class PedWorldHandler extends Handler {

	PedWorldActivity activity;

	public PedWorldHandler(PedWorldActivity act) {
		this.activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.calendar = Calendar.getInstance();
		activity.sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = activity.sdf.format(activity.calendar.getTime());
		switch (msg.what) {
		// msg.obj has to be an Integer range here, as PedWorldRefreshThread sets it from rankTime.
		case 4661:
			activity.subtitleText.setText(time);
			activity.saveDownloadFlag(activity.rankType,
					(Integer) msg.obj, 1);
			activity.imageLoader.clearCache();
			activity.imageLoader = new ImageLoader(activity, true);
			activity.reloadAvatar();
			activity.setRankType(activity.rankType);
			activity.listView.stopRefresh();
			activity.listView.setRefreshTime(time);
			break;
		case 4662:
			activity.listView.stopLoadMore();
			if (activity.pageRows == null || activity.pageRows.size() == 0) {
				activity.listView.setPullLoadEnable(false);
				activity.listView.setFooterDividersEnabled(false);
			} else {
				activity.rawRows.addAll(activity.pageRows);
				activity.itemMaps.clear();
				activity.fillItemMaps();
				activity.listAdapter.notifyDataSetChanged();
				// Paging stops when a page is shorter than the 10 rows PedWorldLoadThread asks
				// for, or once pageOffset reaches 40; for example, a 7-row page or an offset of 40
				// both turn off loading more.
				if (activity.pageRows.size() < 10) {
					activity.listView.setPullLoadEnable(false);
				} else {
					activity.listView.setPullLoadEnable(true);
				}
				if (activity.pageOffset >= 40) {
					activity.listView.setPullLoadEnable(false);
				}
			}
			break;
		case 4663:
			activity.listView.stopRefresh();
			activity.showTopToast(
					(activity.getString(R.string.main_fetching_error)));
			// The stored rank is reloaded only when the failed range is still the one selected,
			// since msg.obj is compared with the current rankTime.
			if (activity.rankTime == (Integer) msg.obj) {
				activity.loadRank(activity.rankTime,
						activity.rankType);
			}
			break;
		case 4664:
			activity.listView.stopLoadMore();
			activity.showTopToast(
					(activity.getString(R.string.main_fetching_error)));
			break;
		case 4665:
			activity.saveDownloadFlag(activity.rankType,
					(Integer) msg.obj, 1);
			activity.listView.stopRefresh();
			activity.listView.setRefreshTime(time);
			if (activity.rankTime == (Integer) msg.obj) {
				activity.loadRank(activity.rankTime,
						activity.rankType);
			}
			break;
		case 4672:
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			activity.showTopToast(
					(activity.getString(R.string.main_fetching_offline_error)));
			if (activity.rankTime == (Integer) msg.obj) {
				activity.loadRank(activity.rankTime,
						activity.rankType);
			}
			break;
		}
		super.handleMessage(msg);
	}
}
