/*
 * Supplies the intro pages by inflating one layout per position and adding it to the container.
 * destroyItem removes that same view. Because the view is also the key object, isViewFromObject is
 * an identity check.
 */
package com.drariro.android.lovewalk.ui.start;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drariro.android.lovewalk.R;

class WhatsnewPagerAdapter extends PagerAdapter {
    final Whatsnew whatsnew;

    WhatsnewPagerAdapter(final Whatsnew whatsnew) {
        this.whatsnew = whatsnew;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position,
            final Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View view = null;
        LayoutInflater inflater = whatsnew.getLayoutInflater();
        int resource = 0;
        // Four pages are reported, but position 3 matches no case, so resource stays 0. The
        // inflate failure for it is caught and null is returned for that page.
        switch (position) {
        case 0:
            resource = R.layout.layout_page1;
            break;
        case 1:
            resource = R.layout.layout_page2;
            break;
        case 2:
            resource = R.layout.layout_page3;
            break;
        }
        try {
            // addView at index 0 puts the new page first among the container's children.
            view = inflater.inflate(resource, null);
            ((ViewPager) container).addView(view, 0);
        } catch (final Exception e) {
            Log.v("aa", "bb");
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }
}
