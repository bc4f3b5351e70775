/*
 * Touch listener that forwards every touch event to the activity's gestureDetector and reports the
 * event as consumed only when the detector handles it.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.MotionEvent;
import android.view.View;

/**
 * 将触摸事件交给手势检测处理
 * 
 * 
 */
class GestureTouchListener implements View.OnTouchListener {
	final PedBriefActivity activity;

	GestureTouchListener(PedBriefActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return this.activity.gestureDetector.onTouchEvent(event);
	}
}
