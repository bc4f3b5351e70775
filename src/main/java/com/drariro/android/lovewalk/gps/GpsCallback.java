/*
 * Hook through which the location service hands an accepted fix and a type code to its client.
 */
package com.drariro.android.lovewalk.gps;

import com.baidu.mapapi.map.LocationData;

public interface GpsCallback {
	public void onGpsUpdate(int locationType, LocationData location);
}
