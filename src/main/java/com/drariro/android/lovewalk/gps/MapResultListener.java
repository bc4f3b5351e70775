/*
 * Reacts only to the map's snapshot callback: the captured bitmap is saved, kept in a static
 * field, and the step, distance, duration and calorie totals from GpsSportActivity's static fields
 * are passed as strings to the result screen.
 */
package com.drariro.android.lovewalk.gps;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;

class MapResultListener implements MKMapViewListener{
	
	final GpsSportActivity activity;
	
	MapResultListener(GpsSportActivity activity){
		this.activity = activity;
	}

	@Override
	public void onMapAnimationFinish() {	}

	@Override
	public void onMapLoadFinish() {}

	@Override
	public void onMapMoveFinish() {	}

	@Override
	public void onClickMapPoi(MapPoi poi) {}

	@Override
	public void onGetCurrentMap(Bitmap map) {
		try{
			// If saving throws, the catch below skips the static assignment and the result screen
			// is never opened.
			GpsResultActivity.saveBitmap(map, activity);
			GpsSportActivity.resultBitmap = map;
			
			Intent it = new Intent();
			it.setClass(activity, GpsResultActivity.class);
			it.putExtra("steps", "" + GpsSportActivity.totalSteps);
			it.putExtra("distance", "" + GpsSportActivity.totalDistance);
			// Splits the total seconds into h:m:s; for 3725 s this gives 5 s, 62 % 60 = 2 min and
			// 1 h, formatted as "01:02:05". Hours are not wrapped, so 100 h prints as "100".
			Integer seconds = GpsSportActivity.durationSeconds % 60;
			Integer minutes = (GpsSportActivity.durationSeconds / 60) % 60;
			Integer hours = GpsSportActivity.durationSeconds / 3600;
			it.putExtra("duration", String.format("%1$02d:%2$02d:%3$02d", hours, minutes, seconds));
			it.putExtra("calorie", "" + GpsSportActivity.totalCalories);
			activity.startActivity(it);
			
		}catch(Exception e){
			Log.e("gps", e.toString());
		}
	}
}
