/*
 * One-shot layout listener that runs once the ring view has its size. It removes itself, scales
 * the activity's four text views from the ring width and the screen density, and then redraws the
 * step views at 400 by 400.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewTreeObserver;

/**
 * 初始化时的界面刷新
 * 
 * 
 */
class PedBriefLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PedBriefActivity activity;

	PedBriefLayoutListener(PedBriefActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	public void onGlobalLayout() {
		DisplayMetrics dm = new DisplayMetrics();
		dm = this.activity.getResources().getDisplayMetrics();

		int textStyle = 0;
		float scale = dm.density;
		int ringWidth = this.activity.mainRingView.getWidth() * 1 / 6;
		try {
			this.activity.mainRingView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		} catch (Exception ex) {
			Log.v("aa", "bb");
		}

		// For example, a 600 px ring gives a ringWidth of 100, and at density 2 textStyle is 150,
		// so the step count text gets size 50 and the summary about 10.7. A zero-width ring gives
		// 0, which leaves the default sizes in place.
		textStyle = (int) (((double) ringWidth * 3) / scale);

		if (textStyle > 0) {
			this.activity.summaryText.setTextSize(textStyle / 14.0f);
			this.activity.stepsCountText.setTextSize(textStyle / 3.0f);
			this.activity.dataLineText.setTextSize(textStyle / 13.0f);
			this.activity.extraText.setTextSize(textStyle / 15.0f);
		}

		this.activity.refreshStepViews(400, 400);
	}
}
