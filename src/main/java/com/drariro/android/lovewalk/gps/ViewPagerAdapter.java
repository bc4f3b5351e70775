/*
 * Supplies a fixed list of page views to a ViewPager, where each page's view object doubles as its
 * key.
 */
package com.drariro.android.lovewalk.gps;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter{

	final GpsSportActivity activity;
	/**
	 * Raw list expected to hold only View objects; every access casts its elements to View.
	 */
	public List pages;

	public ViewPagerAdapter(GpsSportActivity activity, List pages){
		this.activity = activity;
		this.pages = pages;
	}

	public void destroyItem(android.view.View arg0, int arg1, java.lang.Object arg2) {
		((ViewPager)arg0).removeView((View)pages.get(arg1));
	};

	public void finishUpdate(android.view.View arg0) {
	};

	@Override
	public int getCount() {
		return pages.size();
	};

	public java.lang.Object instantiateItem(android.view.View arg0, int arg1) {
		((ViewPager)arg0).addView((View)pages.get(arg1), 0);
		return pages.get(arg1);
	};

	public boolean isViewFromObject(android.view.View arg0, java.lang.Object arg1) {
		return arg0 ==(arg1);
	};

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	};

	@Override
	public Parcelable saveState() {
		// No state is saved, so there is nothing to restore and restoreState stays empty.
		return null;
	}

	public void startUpdate(android.view.View arg0) {
	};

}
