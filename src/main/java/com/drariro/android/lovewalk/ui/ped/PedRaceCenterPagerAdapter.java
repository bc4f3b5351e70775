/*
 * Feeds the banner ViewPager from a list of prebuilt views, one per page. The object returned for
 * each page is the view itself, which is why isViewFromObject compares by identity.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Banner view pager Adapter
 *
 */
public class PedRaceCenterPagerAdapter extends PagerAdapter {
  final PedRaceCenterActivity activity;
  /**
   * A raw list whose elements are cast to View, so a non-View element fails the casts.
   */
  private List pages;
  
  public PedRaceCenterPagerAdapter(PedRaceCenterActivity act, List pages) {
    super();
    activity = act;
    this.pages = pages;
  }
  
  @Override
  public void destroyItem(ViewGroup container, int index, Object view) {
    container.removeView((View) pages.get(index));
  }

  @Override
  public int getCount() { return pages.size(); }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // Any exception while adding the view or loading its image is swallowed, and the page object
    // is still returned.
    try {
      container.addView((View) pages.get(position));
      ((View) pages.get(position)).setOnClickListener(activity.clickListener);
      ((View) pages.get(position)).setOnTouchListener(activity.touchListener);
      // The banner image is loaded as soon as the page is created, not only when it is selected.
      activity.setBannerImage(position);
    } catch (Exception e) { }
    return pages.get(position);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) { return view == object; }  
}
