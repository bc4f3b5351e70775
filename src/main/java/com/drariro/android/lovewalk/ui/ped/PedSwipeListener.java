/*
 * Gesture listener that turns horizontal flings into period changes in the current viewMode and
 * consumes every fling.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 滑动切换数据
 *
 */
class PedSwipeListener extends GestureDetector.SimpleOnGestureListener {
	final PedBriefActivity activity;

	PedSwipeListener(PedBriefActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling counts only if it travels more than 100 px and its horizontal speed exceeds 200
		// px/s. For example, a 150 px leftward fling moves one period forward, and a rightward
		// fling of that size moves one period back.
		if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 200) {
			// Fling left 
			this.activity.shiftPeriod(this.activity.viewMode, 1);
		} else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 200) {
			// Fling right
			this.activity.shiftPeriod(this.activity.viewMode, -1);
		}
		return true;
	}
}
