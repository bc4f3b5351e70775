/*
 * Handler that, on message 9 from NoticeLoadThread, reloads the view's notice list before showing
 * it; other message codes are ignored.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;

/**
 * 公共讯息处理
 *
 */
class NoticeUpdateHandler extends Handler {

	final PublicNoticeView view;

	NoticeUpdateHandler(PublicNoticeView view) {
		this.view = view;
	}

	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 9:
			// loading notice done
			this.view.loadNoticeList();
			this.view.showNotices();
			break;
		}
	}

}
