/*
 * Handler that redraws the view's notices when it receives message 1 and ignores every other
 * message code.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新通知的处理器
 *
 */
class NoticeRefreshHandler extends Handler {
	final PublicNoticeView view;
	
	NoticeRefreshHandler(PublicNoticeView view) {
		this.view = view;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.view.showNotices();
			break;
		}
	}
}
