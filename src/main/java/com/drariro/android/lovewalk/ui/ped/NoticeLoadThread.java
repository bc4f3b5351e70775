/*
 * Background thread that loads notices through LoveWalkApi using the view's credentials. It then
 * posts message 9 to the view's noticeHandler so the UI thread refreshes.
 */
package com.drariro.android.lovewalk.ui.ped;

import com.drariro.android.lovewalk.http.LoveWalkApi;

/**
 * 加载通知线程
 * 
 * 
 */
class NoticeLoadThread extends Thread {
	
	final PublicNoticeView view;
	
	NoticeLoadThread(PublicNoticeView view) {
		this.view = view;
	}

	@Override
	public void run() {
		
		new LoveWalkApi(view.userName, view.userPassword).loadNotices();

		view.noticeHandler.obtainMessage(9, -1, -1, null).sendToTarget();
	}

}
