/*
 * A ScrollView that stops taking over a touch gesture once it has moved further horizontally than
 * vertically. This lets horizontally scrolling children keep the gesture.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 自定义的ScrollView
 */
public class PedScrollView extends ScrollView {
	private float lastX;
	private float lastY;
	private float horizontalDistance;
	private float verticalDistance;

	public PedScrollView(Context context) {
		super(context);
	}

	public PedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Both distances reset on ACTION_DOWN, and on each move they add up the absolute steps. For
	 * example, steps of (10,2) and (5,3) give 15 against 5, so the method returns false. Other
	 * cases fall through to the normal ScrollView logic.
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			verticalDistance = 0;
			horizontalDistance = 0;

			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float currentX = ev.getX();
			float currentY = ev.getY();
			horizontalDistance += Math.abs(currentX - lastX);
			verticalDistance += Math.abs(currentY - lastY);

			lastX = currentX;
			lastY = currentY;

			if (horizontalDistance > verticalDistance) {
				return false;
			}
			break;
		}

		return super.onInterceptTouchEvent(ev);
	}
}
