/*
 * Listens to map view events on the GPS history detail screen; only the current-map snapshot
 * callback does any work. On a snapshot it saves the bitmap, shares it through a static field and
 * opens the result screen. The steps, distance, duration and calorie texts currently shown go with
 * it.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.Intent;
import android.graphics.Bitmap;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;
import com.drariro.android.lovewalk.gps.GpsResultActivity;
import com.drariro.android.lovewalk.gps.GpsSportActivity;

class PedGPSDetailMapListener implements MKMapViewListener {
	final PedGPSHistoryDetailActivity activity;
	
	PedGPSDetailMapListener(PedGPSHistoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickMapPoi(MapPoi mapPoiInfo) {
		
	}

	@Override
	public void onGetCurrentMap(Bitmap b) {
		GpsResultActivity.saveBitmap(b, activity);
		// The bitmap travels through a static field rather than the intent. The four values are
		// passed as the strings the views already show.
		GpsSportActivity.resultBitmap=b;
		Intent intent = new Intent();
		intent.setClass(activity, GpsResultActivity.class);
		intent.putExtra("steps",""+activity.stepsView.getText().toString());
		intent.putExtra("distance",activity.distanceView.getText().toString());
		intent.putExtra("duration",activity.durationView.getText().toString());
		intent.putExtra("calorie",""+activity.calorieView.getText().toString());
		activity.startActivity(intent);
	}

	@Override
	public void onMapAnimationFinish() {
		
	}

	@Override
	public void onMapLoadFinish() {
		
	}

	@Override
	public void onMapMoveFinish() {
		
	}
}
