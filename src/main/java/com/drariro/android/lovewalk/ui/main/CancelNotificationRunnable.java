/*
 * Removes the service's notification by the shared notificationId, then calls the service's
 * installApk, in that order.
 */
package com.drariro.android.lovewalk.ui.main;

class CancelNotificationRunnable implements Runnable {

	final UpdateAppService service;

	CancelNotificationRunnable(UpdateAppService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.notificationManager.cancel(UpdateAppService.notificationId);
		service.installApk();
	}
}
