/*
 * Logs each share outcome under the tag "ShareCallback". BriefScreenTest waits for the exact
 * "share complete" message, so both the tag and that text must stay as they are.
 */
package com.drariro.android.lovewalk.yxapi;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * The share callback SNSBindActivity.shareContent hands to OnekeyShare: the result is only logged.
 */
public class ShareCallback implements PlatformActionListener {

	@Override
	public void onComplete(Platform platform, int action, HashMap res) {
		Log.d("ShareCallback", "share complete");
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// The throwable's toString gives its type and message.
		Log.d("ShareCallback", "share failed: " + t);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Log.d("ShareCallback", "share cancelled");
	}
}
