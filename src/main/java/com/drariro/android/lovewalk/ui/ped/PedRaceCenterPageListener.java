/*
 * Keeps the banner dot indicator and the auto-scroll position in step with the ViewPager's
 * selected page.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.drariro.android.lovewalk.R;

/**
 * Listener of current page of Banner view
 *
 */
class PedRaceCenterPageListener implements ViewPager.OnPageChangeListener {
  final PedRaceCenterActivity activity;
  
  PedRaceCenterPageListener(PedRaceCenterActivity act) {
    activity = act;
  }

  @Override
  public void onPageScrollStateChanged(int arg0) { }

  @Override
  public void onPageScrolled(int position, float percent, int pixCount) { }

  @Override
  public void onPageSelected(int position) { 
    activity.setBannerImage(position);
    // currentPage still holds the old page at this point, so its dot is switched off before the
    // new dot is lit. Updating currentPage first would leave the old dot on.
    ImageView view = activity.dotViews.get(activity.currentPage);
    view.setImageResource(R.drawable.ped_dot_off);
    view = activity.dotViews.get(position);
    view.setImageResource(R.drawable.ped_dot_on);
    
    activity.currentPage = position;
    // targetPage is reset so that the ticker continues from the page the user chose.
    activity.targetPage = position;
  }
}
