// Stand-in for the Baidu map SDK's MyLocationOverlay: the user's position over a MapView. It keeps the
// last fix it was given; the stand-in's map draws no overlay.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {

	private LocationData data;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public LocationData getMyLocation() {
		return data;
	}
}
