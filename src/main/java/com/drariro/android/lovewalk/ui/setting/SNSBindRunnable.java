/*
 * Runnable that refreshes the bind state of SNSBindActivity each time it runs.
 */
package com.drariro.android.lovewalk.ui.setting;

class SNSBindRunnable implements Runnable {

    final SNSBindActivity activity;

    SNSBindRunnable(final SNSBindActivity snsBindActivity) {
        activity = snsBindActivity;
    }

    public void run() {
        activity.refreshBindState();
    }

}
