/*
 * Refreshes the bind state of the listener's activity; SNSBindPlatformListener.onComplete posts it
 * to the UI thread.
 */
package com.drariro.android.lovewalk.ui.setting;

class SNSBindCompleteRunnable implements Runnable {

    final SNSBindPlatformListener listener;

    SNSBindCompleteRunnable(final SNSBindPlatformListener snsBindPlatformListener) {
        listener = snsBindPlatformListener;
    }

    public void run() {
        listener.activity.refreshBindState();
    }

}
