/*
 * Shows the unbound state of one social platform: the button at index gets the disabled sync icon
 * and its progress bar is hidden. index must be valid in both buttons and progressBars.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.view.View;

import com.drariro.android.lovewalk.R;

class SNSBindUnbindRunnable implements Runnable {

    final SNSBindActivity activity;
    private final int index;

    SNSBindUnbindRunnable(SNSBindActivity snsBindActivity, int i) {
        activity = snsBindActivity;
        index = i;
    }

    public void run() {
        activity.buttons[index].setImageResource(R.drawable.icon_sns_sync_dis);
        activity.progressBars[index].setVisibility(View.GONE);
        activity.buttons[index].invalidate();
        activity.progressBars[index].invalidate();
    }
}
