/*
 * Receives results of a platform action. On completion, runOnUiThread moves the bind-state refresh
 * onto the UI thread whatever thread the callback arrives on. Errors and cancels change nothing.
 */
package com.drariro.android.lovewalk.ui.setting;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class SNSBindPlatformListener implements PlatformActionListener {

    final SNSBindActivity activity;

    SNSBindPlatformListener(final SNSBindActivity snsBindActivity) {
        activity = snsBindActivity;
    }

    public void onComplete(Platform platform, int arg1, HashMap hashMap) {
        activity.runOnUiThread(new SNSBindCompleteRunnable(this));
    }

    public void onError(Platform platform, int arg1, Throwable throwable) {
    }

    public void onCancel(Platform platform, int arg1) {
    }

}
