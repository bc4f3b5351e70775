/*
 * Touch listener that never consumes an event; returning false lets the view's own touch handling
 * still run.
 */
package com.drariro.android.lovewalk.ui.start;

import android.view.MotionEvent;
import android.view.View;

class WhatsnewTouchListener implements View.OnTouchListener {
    final Whatsnew whatsnew;

    WhatsnewTouchListener(final Whatsnew whatsnew) {
        this.whatsnew = whatsnew;
    }

    public boolean onTouch(final View v, final MotionEvent event) {
        return false;
    }
}
