/*
 * Keeps a location client running for as long as the service exists and filters each fix it
 * delivers. startTrack() must precede stopTrack(). Between the two calls, accepted fixes become
 * points under trackId and are counted, and stopTrack() writes the totals with that count. Bound
 * clients reach the service through the binder and register a LocationCallback. The callback sees
 * each accepted fix with status 1 if it was stored and 0 if not.
 */
package com.drariro.android.lovewalk.gps;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.drariro.android.lovewalk.database.GpsDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Records the run's track: while a track is open, each accepted fix is stored as one of its points
 * in GpsDatabase, and every accepted fix goes on to the callback.
 */
public class MiLocationService extends Service implements LocationReceiver {
	private static String tag = "MiLocationService";

	private LocationClient locationClient;

	private LocationCallback callback;

	/** Id of the current track: its tb_gps row and the iid of its points. */
	public int trackId = 0;

	private BaiduLocationListener locationListener = null;

	/**
	 * Returned from onBind; it is constructed with this service.
	 */
	private LocalBinder binder = new LocalBinder(this);

	private GpsDatabase gpsDb;

	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Set by startTrack() and cleared by stopTrack(). While false, fixes are still reported but
	 * not stored.
	 */
	boolean recording = false;

	/**
	 * Points stored in the current track; reset by startTrack() and saved as the track's point
	 * count.
	 */
	int points = 0;

	//过滤点精度限制
	int accuracyLimit = 1000;

	/**
	 * Must run before locationClient.start() in onCreate, so the client starts with these options.
	 */
	private void initLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		option.setScanSpan(1000); // 设置发起定位请求的间隔时间
		locationClient.setLocOption(option);
	}

	/**
	 * Opens a new track for the user; the run's start time (in seconds) is its id, and the
	 * time column holds the start as text.
	 */
	public int startTrack(String user) {
		// The cast keeps the seconds as an int.
		RunRecord record = new RunRecord();
		record.setId((int) (System.currentTimeMillis() / 1000));
		record.owner = user;
		record.startTime = timeFormat.format(new Date());
		// trackId is what insertRecord returns, and that value is used for every point and for
		// stopTrack().
		trackId = gpsDb.insertRecord(record);
		points = 0;
		recording = true;
		return trackId;
	}

	/**
	 * Closes the track with the run's totals and queues it for upload.
	 */
	public void stopTrack(String user, int steps, int calories, double distance, int seconds) {
		// A second stop, or a stop without a start, does nothing, so the upload row is queued only
		// once per track.
		if (!recording) {
			return;
		}
		recording = false;
		// A fresh record holding only the totals; the row to update is chosen by trackId.
		RunRecord record = new RunRecord();
		record.steps = steps;
		record.calories = calories;
		record.distance = distance;
		record.durationSeconds = seconds;
		record.pointCount = points;
		gpsDb.updateRecord(trackId, record);
		// Queued only after the totals are written, so the queued track already carries them.
		gpsDb.insertUpload(trackId, 0, user);
	}

	@Override
	public void onLocationReceived(LocationData location) {
		// Fixes with latitude or longitude of 0 or below, or with accuracy above accuracyLimit
		// (1000), are dropped without reaching the callback.
		if (location.latitude > 0 && location.longitude > 0 && location.accuracy <= accuracyLimit) {
			int status = 0;
			if (recording) {
				SegmentRecord point = new SegmentRecord();
				point.setTrackId(trackId);
				point.setLatitude(location.latitude);
				point.setLongitude(location.longitude);
				point.setTime(timeFormat.format(new Date()));
				point.setSpeed((double) location.speed);
				point.setAccuracy((double) location.accuracy);
				gpsDb.insertInfo(point);
				points++;
				// Status 1 tells the callback that this fix became a stored point.
				status = 1;
			}
			Log.v(tag, "fix " + location.latitude + "," + location.longitude + " stored: " + status);
			if (callback != null) {
				callback.onLocationChanged(status, location);
			}
		}
	}

	public void setCallback(LocationCallback callback) {
		this.callback = callback;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		// The database and listener exist before the client starts, so onLocationReceived always
		// finds gpsDb set.
		gpsDb = new GpsDatabase();
		locationListener = new BaiduLocationListener(this);
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		initLocationOption();
		locationClient.start();
	}

	@Override
	public void onDestroy() {
		// Stops location requests only; a track left open is not closed here.
		locationClient.stop();
	}
}
