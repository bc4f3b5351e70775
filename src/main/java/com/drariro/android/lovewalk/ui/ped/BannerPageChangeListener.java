/*
 * Keeps the banner screen in step with its pager: on each page selection it records the index on
 * the activity, moves the carousel to it, shows that page's title and highlights the matching dot.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.support.v4.view.ViewPager;

import com.drariro.android.lovewalk.R;

/**
 * 页面切换时更新标题与指示点
 */
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
  final PedMessageSortActivity activity;

  BannerPageChangeListener(PedMessageSortActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int index) {
  }

  @Override
  public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int index) {
    activity.pageIndex = index;
    activity.carousel.setCurrentIndex(index);
    // bannerTitles must hold an entry for every page index.
    activity.pageTitle.setText(activity.bannerTitles[index]);

    // dots[index] gets the active drawable and every other dot the inactive one, so exactly one
    // dot ends up highlighted.
    for (int i = 0; i < activity.dots.length; i++) {
      activity.dots[index].setBackgroundResource(R.drawable.viewdot);
      if (index != i) {
        activity.dots[i].setBackgroundResource(R.drawable.viewdot2);
      }
    }
  }
}
