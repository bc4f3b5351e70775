/*
 * On click, animates the activity's map back to its stored centre point.
 */
package com.drariro.android.lovewalk.gps;

import android.util.Log;
import android.view.View;

class MapCenterListener implements android.view.View.OnClickListener{
	
	final GpsSportActivity activity;

	MapCenterListener(GpsSportActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try{
			// Any exception here, such as a null controller or point, is swallowed and logged only
			// at verbose level.
			activity.mapController.animateTo(activity.centerPoint);
		}catch(Exception e){
			Log.v("aa", "bb");
		}
	}
}
