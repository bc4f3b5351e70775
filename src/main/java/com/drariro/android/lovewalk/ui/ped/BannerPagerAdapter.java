/*
 * Supplies the activity's prebuilt page views to a ViewPager: instantiateItem adds the view at a
 * position to the container and returns that view as the page key, destroyItem removes it again,
 * and isViewFromObject matches keys by identity. No state is saved or restored.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 分页适配器
 */
class BannerPagerAdapter extends PagerAdapter {
  /**
   * Serves the prebuilt views in pageViews as pages, so the page count always equals the size of
   * that list.
   */
  final PedMessageSortActivity activity;

  BannerPagerAdapter(PedMessageSortActivity activity) {
    this.activity = activity;
  }

  @Override
  public void destroyItem(View container, int position, Object object) {
    ((ViewPager) container).removeView(activity.pageViews.get(position));
  }

  @Override
  public void finishUpdate(View container) {
  }

  @Override
  public int getCount() {
    return activity.pageViews.size();
  }

  @Override
  public int getItemPosition(Object object) {
    // The default result is POSITION_UNCHANGED, so pages already shown are not rebuilt after
    // notifyDataSetChanged.
    return super.getItemPosition(object);
  }

  @Override
  public Object instantiateItem(View container, int position) {
    ((ViewPager) container).addView(activity.pageViews.get(position));
    // Returning the view itself as the key lets isViewFromObject compare by reference.
    return activity.pageViews.get(position);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return (view == object);
  }

  @Override
  public void restoreState(Parcelable state, ClassLoader loader) {
  }

  @Override
  public Parcelable saveState() {
    return null;
  }

  @Override
  public void startUpdate(View container) {
  }
}
