/*
 * Main-thread message hub for the club screen. PedClubLoadThread posts 4665 to pick the visible
 * list. Both the load and refresh threads then post 4660 on success, 4672 when the host cannot be
 * resolved, or 4663 on other failures. PedClubAdminThread posts 4664 with the join reply, and a
 * successful join clears the data and starts a refresh whose results come back here.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class PedClubHandler extends Handler {
	final PedClubActivity activity;

	public PedClubHandler(PedClubActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4663:
			if (activity.refreshDialog != null && activity.refreshDialog.isShowing())
				activity.refreshDialog.dismiss();
			activity.saveDownloadFlag(0, 0);
			activity.clubList.stopRefresh();
			activity.rankList.stopRefresh();
			activity.showToast(activity.getString(R.string.toast_op_failed));
			break;
		case 4661:
			activity.saveDownloadFlag(0, 1);
			break;
		case 4660:
			if (activity.refreshDialog != null && activity.refreshDialog.isShowing())
				activity.refreshDialog.dismiss();
			activity.calendar = Calendar.getInstance();
			activity.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String curTime = activity.dateFormat.format(activity.calendar.getTime());
			activity.labelText.setText(curTime);
			activity.saveDownloadFlag(0, 1);
			// The old loader's cache is cleared and a new loader replaces it, so no image cached
			// before the refresh is reused.
			activity.avatarLoader.clearCache();
			activity.avatarLoader = new ImageLoader(activity, true);
			activity.loadAvatar();
			// A clubId of "-1" goes with the rank list, as in case 4665; the list not in use keeps
			// its state.
			if (!activity.clubId.equals("-1")) {
				activity.clubList.stopRefresh();
				activity.clubList.setRefreshTime(curTime);
			} else {
				activity.rankList.stopRefresh();
				activity.rankList.setRefreshTime(curTime);
			}
			activity.updateRankType(3, activity.rankTypeA);
			break;
		case 4665:
			if (activity.clubId != null && !activity.clubId.equals("-1")) {
				activity.clubList.setVisibility(View.VISIBLE);
				activity.rankList.setVisibility(View.GONE);
				activity.clubList.showRefreshHeader(PedClubActivity.dpToPx(activity, 60.0f));
			} else {
				activity.clubList.setVisibility(View.GONE);
				activity.rankList.setVisibility(View.VISIBLE);
				activity.rankList.showRefreshHeader(PedClubActivity.dpToPx(activity, 60.0f));
			}
			break;
		case 4664:
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			String[] result = (String[]) msg.obj;
			// A null reply shows the hard-coded string literal instead of result[1].
			if (result != null) {
				Toast.makeText(activity, result[1], Toast.LENGTH_LONG).show();
				activity.clearData();
				// The replacement handler is built on this thread, so it binds to the same looper.
				// The refresh thread's messages reach it through activity.handler.
				activity.handler = new PedClubHandler(activity);
				activity.refreshDialog = activity.createLoadingDialog();
				new PedClubRefreshThread(activity).start();
			} else {
				Toast.makeText(activity, "\u52a0\u5165\u5931\u8d25", Toast.LENGTH_LONG).show();
			}
			break;
		case 4672:
			if (activity.refreshDialog != null && activity.refreshDialog.isShowing())
				activity.refreshDialog.dismiss();
			activity.clubList.stopRefresh();
			activity.rankList.stopRefresh();
			activity.showToast(activity.getString(R.string.club_network_unavailable));
			break;
		}
		super.handleMessage(msg);
	}
}
