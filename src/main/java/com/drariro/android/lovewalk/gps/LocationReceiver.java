/*
 * Sink for each LocationData produced by BaiduLocationListener; MiLocationServiceOnce implements
 * it.
 */
package com.drariro.android.lovewalk.gps;

import com.baidu.mapapi.map.LocationData;

public interface LocationReceiver {
	public void onLocationReceived(LocationData location);
}
