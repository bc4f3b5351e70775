/*
 * Runs on the handler's thread and turns the download thread's messages into an ongoing
 * notification. Code 4663 builds it at 0 of 100, and 4664 updates the bar and the percent text
 * from the service's progressPercent.
 */
package com.drariro.android.lovewalk.ui.main;

import android.app.Notification;
import android.os.Handler;
import android.os.Message;

class DownloadProgressHandler extends Handler {

	final UpdateAppService service;
	
	DownloadProgressHandler(UpdateAppService service) {
		this.service = service;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4663:
			Long value = service.contentLength;
			// A hundredth of the byte count, so 250000 gives 2500. A length of -1 gives 0 through
			// integer division.
			service.hundredthOfLength = value.intValue() / 100;
			this.service.notificationBuilder.setProgress(100, 0, false);
			this.service.notification = this.service.notificationBuilder.build();
			// The ongoing and no-clear flags are set on this built notification only, not on the
			// later ones built for 4664.
			this.service.notification.flags |= Notification.FLAG_ONGOING_EVENT;
			this.service.notification.flags |= Notification.FLAG_NO_CLEAR;
			this.service.notificationManager.notify(UpdateAppService.notificationId, this.service.notification);
			break;
		case 4664:
			this.service.notificationBuilder.setProgress(100, this.service.progressPercent, false);
			this.service.notificationBuilder.setContentText(this.service.progressPercent + "%");
			this.service.notificationManager.notify(UpdateAppService.notificationId, this.service.notificationBuilder.build());
			break;
		}
		super.handleMessage(msg);
	}
}
