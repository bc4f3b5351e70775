/*
 * Turns each Baidu location callback into a LocationData and passes it to the LocationReceiver
 * given at construction. When mockMode is on, the real fix is replaced by a made-up track that
 * moves diagonally and speeds up with every callback. The same LocationData instance is refilled
 * and handed on for every fix, so a receiver that keeps the reference sees it overwritten by the
 * next one.
 */
package com.drariro.android.lovewalk.gps;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.LocationData;

public class BaiduLocationListener implements
        BDLocationListener {

    private static String logTag = "MyLocationListenner";
    
    /**
     * Shared across calls, so its fields always hold the most recent fix; null locations leave it
     * unchanged.
     */
    private LocationData locationData = new LocationData();

    /**
     * 有位置信息时通知listener。
     * 
     * @param listener
     */
    public BaiduLocationListener(LocationReceiver listener) {
        this.listener = listener;
        // Field initializers run before this body even though they are declared below it, so
        // mockMode here holds its initializer value.
        if (mockMode) {
            mockLongitude = 118.1;
            mockLatitude = 32.1;

        }
    }

    boolean mockMode = false;

    double mockSpeed = 18;

    double mockLongitude = 118.1;
    double mockLatitude = 32.1;
    private LocationReceiver listener;
    double mockStep = 0.001;

    /**
     * 此方法表示有位置信息后 奖其存贮到数据对象，然后通知服务
     * 
     * @param location
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null)
            return;

        locationData.latitude = location.getLatitude();
        locationData.longitude = location.getLongitude();
        locationData.accuracy = location.getRadius();
        locationData.speed = location.getSpeed();
        // Mock track: each fix adds 0.001 to both coordinates, so the first call gives
        // 32.101/118.101 and the second 32.102/118.102. Speed starts at 18 and grows by 0.1 per
        // fix, and accuracy is fixed at 5.
        if (mockMode) {
            mockLatitude += mockStep;
            mockLongitude += mockStep;
            locationData.latitude = mockLatitude;
            locationData.longitude = mockLongitude;
            locationData.accuracy = 5;
            locationData.speed = (float) mockSpeed;
            mockSpeed += .1;
        }

        Log.e(logTag, "accuracy:" + locationData.accuracy);
        
        // The listener must be non-null; it receives the shared object, not a copy.
        listener.onLocationReceived(locationData);
    }

    @Override
    public void onReceivePoi(BDLocation location) {
    }

}
