/*
 * Receives the load thread's results on the handler's thread and updates the group detail page.
 * Every message carries the rank time as an Integer in obj. On success it stores the download
 * flag, rebuilds the avatar loader and reloads the ranking. Both failure codes stop the
 * pull-to-refresh and show a toast, and all three paths stamp the list with the current time as
 * its last refresh time.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;

import com.drariro.android.lovewalk.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 群组详情的消息管理类
 *
 */
class GroupDetailHandler extends Handler {
	final PedMyGroupDetailActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity 外部类的对象引用
	 */
	public GroupDetailHandler(PedMyGroupDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * 消息处理方法
	 */
	@Override
	public void handleMessage(Message msg) {
		// obj must be a non-null Integer; GroupDetailLoadThread always sets it to
		// activity.rankTime.
		int rankTime = (Integer) msg.obj;
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String currentTime = sdf.format(calendar.getTime());
		switch (msg.what) {
			case 4660:
				// 取得群组成员信息，更新数据并刷新列表
				activity.saveDownloadFlag(rankTime, 1);
				// The cache is cleared and a new ImageLoader is built before loadAvatar, so
				// avatars are fetched again rather than served from the old cache.
				activity.imageLoader.clearCache();
				activity.imageLoader = new ImageLoader(activity, true);
				activity.loadAvatar();
				activity.listView.stopRefresh();
				activity.listView.setRefreshTime(currentTime);
				activity.loadRank(3);
				break;
			// 4663 is any failure other than an unknown host; 4665 is the unknown-host case.
			case 4663:
				activity.listView.stopRefresh();
				activity.listView.setRefreshTime(currentTime);
				activity.showToast(activity.getString(R.string.deal_with_failed));
				break;
			case 4665:
				activity.listView.stopRefresh();
				activity.listView.setRefreshTime(currentTime);
				activity.showToast(activity
						.getString(R.string.net_work_abnormal));
				break;

		}
		super.handleMessage(msg);
	}

}
