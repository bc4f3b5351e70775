/*
 * Tracks paging on the intro pager. It highlights one of three indicator images for the selected
 * page and stores that page in currentPage. It finishes the screen as soon as the user starts
 * swiping on from the page at index 2.
 */
package com.drariro.android.lovewalk.ui.start;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.drariro.android.lovewalk.R;

public class WhatsnewPageChangeListener implements ViewPager.OnPageChangeListener {
    final Whatsnew whatsnew;

    public WhatsnewPageChangeListener(
            final Whatsnew whatsnew) {
        this.whatsnew = whatsnew;
    }

    public void onPageScrollStateChanged(final int state) {
    }

    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        Log.e("scroll", "arg0" + position + "arg1" + positionOffset + "arg2" + positionOffsetPixels);
        // positionOffset is the fraction of the way toward the next page, so the screen closes
        // after a drag of just over one percent past page index 2.
        if (position == 2) {
            if (positionOffset > 0.01) {
                whatsnew.finish();
            }
        }
    }

    public void onPageSelected(final int position) {
        // Index 0 lights leftImage, index 1 lights rightImage and index 2 lights centerImage;
        // index 0 does not reset centerImage.
        switch (position) {
        case 0:
            whatsnew.leftImage
                    .setImageDrawable(whatsnew.getResources().getDrawable(
                            R.drawable.page_indicator_focused));
            whatsnew.rightImage.setImageDrawable(whatsnew.getResources()
                    .getDrawable(R.drawable.page_indicator));
            break;
        case 1:
            whatsnew.rightImage
                    .setImageDrawable(whatsnew.getResources().getDrawable(
                            R.drawable.page_indicator_focused));
            whatsnew.leftImage.setImageDrawable(whatsnew.getResources()
                    .getDrawable(R.drawable.page_indicator));
            whatsnew.centerImage.setImageDrawable(whatsnew.getResources()
                    .getDrawable(R.drawable.page_indicator));
            break;
        case 2:
            whatsnew.centerImage
                    .setImageDrawable(whatsnew.getResources().getDrawable(
                            R.drawable.page_indicator_focused));
            whatsnew.rightImage.setImageDrawable(whatsnew.getResources()
                    .getDrawable(R.drawable.page_indicator));
            whatsnew.leftImage.setImageDrawable(whatsnew.getResources()
                    .getDrawable(R.drawable.page_indicator));
            break;

        }
        // currentPage is set for every position, including positions no case handles.
        whatsnew.currentPage = position;
    }
}
