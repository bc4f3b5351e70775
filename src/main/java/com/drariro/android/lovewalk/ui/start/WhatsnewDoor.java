/*
 * Plays a door-opening animation over the title, then hands off to WhatsnewDoorFinisher after 1300
 * ms. The left and right doors slide outward by their own width, and the title grows while it
 * fades. setFillAfter keeps every view in its end position.
 */
package com.drariro.android.lovewalk.ui.start;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;

public class WhatsnewDoor extends Activity {

	private ImageView leftDoor;
	private ImageView rightDoor;
	private TextView title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.door);
		leftDoor = (ImageView) findViewById(R.id.leftdoor);
		rightDoor = (ImageView) findViewById(R.id.rightdoor);
		title = (TextView) findViewById(R.id.lovewalkIcon);

		AnimationSet leftSet = new AnimationSet(true);
		// X moves from 0 to -1 of the view's own width while Y stays put, so the left door slides
		// fully off to the left.
		TranslateAnimation T = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		// 设置动画的执行时间
		T.setDuration(2000);
		// With the 800 ms offset and the 2000 ms duration, the left door stops at 2800 ms; the
		// right door stops at 800 + 1500 = 2300 ms.
		leftSet.setStartOffset(800);
		leftSet.addAnimation(T);
		leftSet.setFillAfter(true);
		leftDoor.startAnimation(leftSet);

		AnimationSet rightSet = new AnimationSet(true);
		TranslateAnimation rightTranslate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		rightTranslate.setDuration(1500);
		rightSet.addAnimation(rightTranslate);
		rightSet.setStartOffset(800);
		rightSet.setFillAfter(true);
		rightDoor.startAnimation(rightSet);

		AnimationSet titleSet = new AnimationSet(true);
		// Scales from 1x to 3x about the title's center (pivot 0.5, 0.5) over 1000 ms, while alpha
		// falls to nearly zero over 1500 ms. The title set has no offset, so both start at once.
		ScaleAnimation titleZoom = new ScaleAnimation(1.0f, 3.0f, 1.0f, 3.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		titleZoom.setDuration(1000);

		AlphaAnimation titleAlpha = new AlphaAnimation(1f, 0.0001f);
		titleAlpha.setDuration(1500);
		titleSet.addAnimation(titleZoom);
		titleSet.addAnimation(titleAlpha);
		titleSet.setFillAfter(true);
		title.startAnimation(titleSet);

		// The finisher is posted at 1300 ms, before either door has finished its slide.
		new Handler().postDelayed(new WhatsnewDoorFinisher(this), 1300);
	}

}
