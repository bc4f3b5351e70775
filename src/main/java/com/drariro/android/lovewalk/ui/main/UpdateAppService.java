/*
 * Background service that downloads a new app package and then asks the system to install it.
 * onStartCommand starts at most one download per service instance, guarded by the downloading
 * flag, building an ongoing notification first and running the download on ApkDownloadThread.
 * installApk opens the saved file from external storage with the package-archive MIME type so the
 * system installer handles it, then stops the service and clears the flag.
 */
package com.drariro.android.lovewalk.ui.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.drariro.android.lovewalk.R;

import java.io.File;

public class UpdateAppService extends Service {

	public static int notificationId = 15;
	NotificationCompat.Builder notificationBuilder;
	DownloadProgressHandler downloadNotifier;
	NotificationManager notificationManager;
	int progressPercent;
	long contentLength;
	int hundredthOfLength = 0;

	boolean downloading;
	Notification notification;

	private Handler handler = new Handler();
	private SharedPreferences prefs = null;

	void initNotification() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationBuilder = new NotificationCompat.Builder(this);
		// Ongoing and not auto-cancelled, so the user cannot swipe it away; postInstall posts
		// CancelNotificationRunnable to act on it.
		notificationBuilder.setContentTitle("正在下载乐步").setContentText("")
				.setSmallIcon(R.drawable.ic_launcher).setAutoCancel(false)
				.setOngoing(true);
	}

	void downloadApk(String downloadLink) {
		new ApkDownloadThread(this, downloadLink).start();
	}

	/**
	 * Posting through handler, created with the service on the main thread, runs the runnable
	 * there whichever thread calls this.
	 */
	void postInstall() {
		handler.post(new CancelNotificationRunnable(this));
	}

	void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// This name must match the file the download writes at the root of external storage.
		String apkFileName = "Move.apk";

		File apkFile = new File(Environment.getExternalStorageDirectory(),
				apkFileName);
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		startActivity(intent);
		this.stopSelf();
		downloading = false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Toast.makeText(this, "开始下载...", Toast.LENGTH_SHORT).show();
		downloadNotifier = new DownloadProgressHandler(this);
		downloading = false;

		prefs = getSharedPreferences(
				"com.drariro.android.lovewalk_preferences",
				MODE_PRIVATE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start while a download is already running only shows a toast, so repeated taps do not
		// launch parallel downloads.
		if (!downloading) {
			initNotification();
			downloadApk("http://downloads.example/downloadfiles/Move.apk");
			downloading = true;
		} else {
			Toast.makeText(this, "已经开始下载", Toast.LENGTH_SHORT).show();
		}

		// START_STICKY lets the system recreate the service after it is killed; onCreate then
		// resets downloading to false, so the next onStartCommand starts a fresh download.
		return START_STICKY;
	}

}
