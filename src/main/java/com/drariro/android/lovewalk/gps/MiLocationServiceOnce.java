/*
 * Service that runs a Baidu LocationClient with GPS on, asking for a fix every 1000 ms in bd09ll
 * coordinates. Fixes travel from BaiduLocationListener to onLocationReceived here, are filtered by
 * sign and accuracy, and then go to the GpsCallback a bound client set. Clients bind through
 * LocationBinder and must call setCallback before fixes arrive, or those fixes are lost.
 */
package com.drariro.android.lovewalk.gps;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Date;

public class MiLocationServiceOnce extends Service implements LocationReceiver {
	private static String tag = "LocationService";

	private LocationClient locationClient;

	private GpsCallback callback;

	int sampleCount = 0;

	private BaiduLocationListener locationListener = null;
	private GeoPoint lastGeoPoint = null;

	private LocationBinder binder = new LocationBinder(this);

	Date startTime = null; // 开始时间
	Date endTime = null; // 停止时间
	
	//过滤点精度限制
	int accuracyLimit = 1000;
	
	int retryInterval = 30;

	LocationData lastLocation = new LocationData();

	/**
	 * Needs locationClient to exist already; onCreate calls it after construction and before
	 * start, so the options apply from the first request.
	 */
	private void initLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		
		option.setScanSpan(1000); // 设置发起定位请求的间隔时间
		locationClient.setLocOption(option);
	}

	@Override
	public void onLocationReceived(LocationData location) {
		// Any fix with latitude or longitude at or below 0 is dropped, including an empty 0,0 fix.
		if (location.latitude > 0 && location.longitude > 0) {

			// Before setCallback is called, the callback is null and throws a NullPointerException
			// that this catch logs, so the fix is skipped rather than crashing the service.
			try {
				Log.v(tag, "gpsnow: " + location .accuracy + "/ "  + location .speed);
				Log.e(tag, "get a geopoint...");

				// Accuracy is the radius taken from getRadius: a fix with 1000 passes, while 1001
				// is discarded.
				if (location.accuracy <= this.accuracyLimit) {
					callback.onGpsUpdate(-2, location);
				}
			} catch (Exception e) {
				Log.e(tag, "onchange exception...");
				e.printStackTrace();
			}
		}
	}

	public void setCallback(GpsCallback callback) {
		this.callback = callback;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		// Order matters: the listener is registered and the options are set before start, so the
		// first callback already goes through this service.
		lastGeoPoint = new GeoPoint(0,0);
		locationListener = new BaiduLocationListener(this);
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);

		initLocationOption();
		locationClient.start();
	}

	/** 
	 * 服务销毁时调用
	 */
	@Override
	public void onDestroy() {
		// Stopping the client ends further location callbacks once the service is destroyed.
		sampleCount = 0;
		locationClient.stop();
	}
}
