// Stand-in for the Baidu map SDK's MKMapViewListener: told of a MapView's events.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public interface MKMapViewListener {

	void onMapMoveFinish();

	void onClickMapPoi(MapPoi poi);

	/** Answers MapView.getCurrentMap() with a picture of the map. */
	void onGetCurrentMap(Bitmap map);

	void onMapAnimationFinish();

	void onMapLoadFinish();
}
