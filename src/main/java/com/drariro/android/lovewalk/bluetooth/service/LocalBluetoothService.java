package com.drariro.android.lovewalk.bluetooth.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * A bindable, sticky service that does no work of its own, since init is empty.
 */
public class LocalBluetoothService extends Service {
	private final String tag = "MiLovefit_BTService";
	/**
	 * Clients that bind receive a ServiceBinder holding this instance.
	 */
	private final IBinder binder = new ServiceBinder(this);
	/**
	 * onDestroy cancels the notification with this ID, so anything posted for this service must
	 * use it to be removed.
	 */
	private int notificationId = 10;
	private NotificationManager notificationManager;

	public LocalBluetoothService() {
		super();

	}

	private void init() {
	}

	/**
	 * Returns the local binder for clients binding to this service.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Called by the system every time a client explicitly starts the service by
	 * calling startService(Intent), providing the arguments it supplied and a
	 * unique integer token representing the start request. Do not call this
	 * method directly.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// With START_STICKY the system recreates the service after killing it, and the intent can
		// then be null. Here it is only logged.
		Log.i(tag, "Received start id " + startId + ": " + intent);
		return START_STICKY; // run until explicitly stopped.
	}

	/**
	 * Called by the system when the service is first created. Do not call this
	 * method directly. Be sure to call super.onCreate().
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);

		Log.v(tag, "LocalService onCreate!");
		init();
	}

	/**
	 * The service is being stopped. Use this for clean-up. Called by the system
	 * to notify a Service that it is no longer used and is being removed. The
	 * service should clean up any resources it holds (threads, registered
	 * receivers, etc) at this point. Upon return, there will be no more calls
	 * in to this Service object and it is effectively dead. Do not call this
	 * method directly.
	 */
	@Override
	public void onDestroy() {
		// notificationManager is assigned in onCreate, which the system always runs before
		// onDestroy.
		notificationManager.cancel(notificationId);
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	/**
	 * What the binder reports: no device session here (BluetoothService tells its own).
	 */
	int getConnectionStatus() {
		return 0;
	}

	String getDeviceName() {
		return null;
	}
}
