/*
 * Handles ranking load results; obj is the Integer span each result belongs to. 0x1234 is the
 * first span of a refresh: it stamps the title with the current time, saves the download flags,
 * replaces the ImageLoader and redraws through applyRankSelection. 0x1235 saves the flags for a
 * background span, and 0x1236 and 0x1237 show a load-failure toast. For these three codes, the
 * refresh indicator stops and the list reloads only when the span matches the activity's current
 * rankTime.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;

import com.drariro.android.lovewalk.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

//处理排行数据加载结果
class FriendRefreshHandler extends Handler {
	final PedFriendActivity activity;
	
	public FriendRefreshHandler(PedFriendActivity activity){
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		// Every message must carry an Integer in obj; a null obj throws when it is unboxed.
		int timeSpan = (Integer) msg.obj;
		activity.calendar = Calendar.getInstance();
		activity.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = activity.dateFormat.format(activity.calendar.getTime());
		
		switch (msg.what) {
		case 0x1234:
			activity.titleText.setText(date);
			// The flag for this span is saved as 1 for both rank types, 0 and 1.
			activity.saveDownloadFlag(0, timeSpan,1);
			activity.saveDownloadFlag(1, timeSpan,1);
			//换用新的图片加载器
			activity.avatarLoader.clearCache();
			activity.avatarLoader = new ImageLoader(activity,true);
			activity.refreshAvatar();
			// rankType 0 uses the flat rankListView; any other value uses the expandable list.
			if (activity.rankType == 0) {
				activity.rankListView.stopRefresh();
				activity.rankListView.setRefreshTime(date);
			} else {
				activity.expandListView.stopRefresh();
				activity.expandListView.setRefreshTime(date);
			}
			// Group 3 is passed with rankType as the selection, so applyRankSelection redraws the
			// current view.
			activity.applyRankSelection(3, activity.rankType);
			break;
			
		case 0x1235:
			activity.saveDownloadFlag(0, timeSpan,1);
			activity.saveDownloadFlag(1, timeSpan,1);
			// Background spans finish in any order. Only the span on screen stops the indicator
			// and reloads; the others only save their flags.
			if (activity.rankTime == timeSpan) {
				// 结束刷新
				if (activity.rankType == 0) {
					activity.rankListView.stopRefresh();
					activity.rankListView.setRefreshTime(date);
				} else {
					activity.expandListView.stopRefresh();
					activity.expandListView.setRefreshTime(date);
				}
				activity.loadRankList(activity.rankTime, activity.rankType);
			}
			break;
			
		// Network failures and other failures are handled alike, and neither one saves download
		// flags.
		case 0x1236:
			activity.showToast(activity.getString(R.string.ped_loadfail));
			if (activity.rankTime == timeSpan) {
				// 结束刷新
				if (activity.rankType == 0) {
					activity.rankListView.stopRefresh();
					activity.rankListView.setRefreshTime(date);
				} else {
					activity.expandListView.stopRefresh();
					activity.expandListView.setRefreshTime(date);
				}
				activity.loadRankList(activity.rankTime, activity.rankType);
			}
			break;
		case 0x1237:
			activity.showToast(activity.getString(R.string.ped_loadfail));
			if (activity.rankTime == timeSpan) {
				// 结束刷新
				if (activity.rankType == 0) {
					activity.rankListView.stopRefresh();
					activity.rankListView.setRefreshTime(date);
				} else {
					activity.expandListView.stopRefresh();
					activity.expandListView.setRefreshTime(date);
				}
				activity.loadRankList(activity.rankTime, activity.rankType);
			}
			break;
		}
		
		super.handleMessage(msg);
	}
}
