/*
 * Implements the ShareSDK platform callbacks with empty bodies, so cancel, completion and error of
 * a share all end without any reaction.
 */
package com.drariro.android.lovewalk.ui.ped;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class PedRecommendShareListener implements PlatformActionListener {
	PedRecommendActivity activity;

	PedRecommendShareListener(PedRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap arg2) {
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
	}
}
