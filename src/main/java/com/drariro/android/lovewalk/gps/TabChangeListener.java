/*
 * Slides the tab indicator from the previously selected tab to the newly selected page whenever
 * the ViewPager changes page, reading and updating currentTab on the activity.
 */
package com.drariro.android.lovewalk.gps;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TabChangeListener implements ViewPager.OnPageChangeListener{

	final GpsSportActivity activity;
	/**
	 * Start positions of tabs 1, 2 and 3, in the same units as indicatorMargin and indicatorWidth;
	 * with margin 10 and width 100 they are 120, 240 and 360.
	 */
	int indicatorOffset;
	int indicatorOffset2;
	int indicatorOffset3;

	public TabChangeListener(GpsSportActivity activity){
		this.activity = activity;
		// One tab step is two margins plus the indicator's width; tab n sits n steps from the start.
		indicatorOffset = activity.indicatorMargin*2 + activity.indicatorWidth;
		indicatorOffset2 = indicatorOffset*2;
		indicatorOffset3 = indicatorOffset*3;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int newPosition) {
		// 移动选项卡的选择框
		Animation a = null;
		// Each case takes the old tab's position as the animation start and the new tab's position
		// as its end, so moving from tab 2 to tab 1 animates from indicatorOffset2 to
		// indicatorOffset.
		switch(newPosition){
		case 0:
			if(activity.currentTab == 1){
				a = new TranslateAnimation(indicatorOffset, 0, 0, 0);
			}else if(activity.currentTab == 2){
				a = new TranslateAnimation(indicatorOffset2, 0, 0, 0);
			}else if(activity.currentTab == 3){
				a = new TranslateAnimation(indicatorOffset3, 0, 0, 0);
			}
			break;
		case 1:
			if(activity.currentTab == 0){
				// Leaving tab 0 starts from indicatorMargin rather than 0, unlike the target position
				// used for tab 0.
				a = new TranslateAnimation(activity.indicatorMargin, indicatorOffset, 0, 0);
			}else if(activity.currentTab == 2){
				a = new TranslateAnimation(indicatorOffset2, indicatorOffset, 0, 0);
			}else if(activity.currentTab == 3){
				a = new TranslateAnimation(indicatorOffset3, indicatorOffset, 0, 0);
			}
			break;
		case 2:
			if(activity.currentTab == 0){
				a = new TranslateAnimation(activity.indicatorMargin, indicatorOffset2, 0, 0);
			}else if(activity.currentTab == 1){
				a = new TranslateAnimation(indicatorOffset, indicatorOffset2, 0, 0);
			}else if(activity.currentTab == 3){
				a = new TranslateAnimation(indicatorOffset3, indicatorOffset2, 0, 0);
			}
			break;
		}
		// currentTab must be updated here so the next selection starts from this page.
		activity.currentTab = newPosition;
		// Fill-after keeps the indicator at the end position once the 300 ms slide finishes
		// instead of snapping back to its layout position.
		a.setFillAfter(true);
		a.setDuration(300);
		activity.indicatorView.startAnimation(a);

	}


	@Override
	public void onPageScrollStateChanged(int arg0) {
	}


}
