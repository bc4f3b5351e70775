// Stand-in for the Baidu map SDK's MapController: moves and zooms its MapView, which keeps the centre
// and zoom level it is given.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	/**
	 * Moves to the point at once; the Baidu map animates the move.
	 */
	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	public void setZoom(float level) {
		mapView.zoomLevel = level;
		mapView.invalidate();
	}

	public boolean zoomIn() {
		setZoom(mapView.zoomLevel + 1);
		return true;
	}

	public boolean zoomOut() {
		setZoom(mapView.zoomLevel - 1);
		return true;
	}
}
