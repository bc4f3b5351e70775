/*
 * Callback contract through which a location source reports a status code together with
 * LocationData.
 */
package com.drariro.android.lovewalk.gps;

import com.baidu.mapapi.map.LocationData;

/**
 * 定位结果回调接口
 */
public interface LocationCallback {
    public void onLocationChanged(int status, LocationData locData);
}
