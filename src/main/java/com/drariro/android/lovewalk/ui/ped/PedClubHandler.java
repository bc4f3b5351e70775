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
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
				activity.loadingDialog.dismiss();
			activity.setLoadState(0, 0);
			activity.rankListView.stopRefresh();
			activity.clubListView.stopRefresh();
			activity.showToast(activity.getString(R.string.toast_op_failed));
			break;
		case 4661:
			activity.setLoadState(0, 1);
			break;
		case 4660:
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
				activity.loadingDialog.dismiss();
			activity.refreshCalendar = Calendar.getInstance();
			activity.refreshTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String curTime = activity.refreshTimeFormat.format(activity.refreshCalendar.getTime());
			activity.refreshTimeText.setText(curTime);
			activity.setLoadState(0, 1);
			activity.imageLoader.clear();
			// The old loader is cleared and swapped for a new one so the rebuilt rows load images
			// afresh.
			activity.imageLoader = new ImageLoader(activity, true);
			activity.refreshAdapter();
			// The club id picks which list stops refreshing: members for a club, all clubs for
			// "-1".
			if (!activity.clubId.equals("-1")) {
				activity.rankListView.stopRefresh();
				activity.rankListView.setRefreshTime(curTime);
			} else {
				activity.clubListView.stopRefresh();
				activity.clubListView.setRefreshTime(curTime);
			}
			activity.selectOption(3, activity.rankType);
			break;
		case 4665:
			if (activity.clubId != null && !activity.clubId.equals("-1")) {
				activity.rankListView.setVisibility(View.VISIBLE);
				activity.clubListView.setVisibility(View.GONE);
				activity.rankListView.showRefreshHeader(PedClubActivity.dipToPx(activity, 60.0f));
			} else {
				activity.rankListView.setVisibility(View.GONE);
				activity.clubListView.setVisibility(View.VISIBLE);
				activity.clubListView.showRefreshHeader(PedClubActivity.dipToPx(activity, 60.0f));
			}
			break;
		case 4664:
			if (activity.joinDialog != null && activity.joinDialog.isShowing())
				activity.joinDialog.dismiss();
			String[] result = (String[]) msg.obj;
			if (result != null) {
				// result[1] is shown as the server's message, so a non-null result needs at least
				// two entries.
				Toast.makeText(activity, result[1], Toast.LENGTH_LONG).show();
				activity.clearData();
				// A new handler is set before the refresh thread starts, so the refresh posts its
				// results to it.
				activity.handler = new PedClubHandler(activity);
				activity.loadingDialog = activity.createProgressDialog();
				Thread refreshClubThread = new PedClubRefreshThread(activity);
				refreshClubThread.start();
			} else {
				Toast.makeText(activity, "\u52a0\u5165\u5931\u8d25", Toast.LENGTH_LONG).show();
			}
			break;
		case 4672:
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
				activity.loadingDialog.dismiss();
			activity.rankListView.stopRefresh();
			activity.clubListView.stopRefresh();
			activity.showToast(activity.getString(2131362405));
			break;
		}
		super.handleMessage(msg);
	}
}
