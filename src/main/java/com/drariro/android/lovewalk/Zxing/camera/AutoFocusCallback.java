/*
 * Wraps the camera's auto-focus completion as a delayed handler message, so the handler's owner
 * decides whether to focus again.
 */
package com.drariro.android.lovewalk.Zxing.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Tells the capture handler, a little after each focus, to focus again.
 */
final class AutoFocusCallback implements Camera.AutoFocusCallback {
	private static final long INTERVAL_MS = 1500L;

	private final Handler handler;
	private final int what;

	AutoFocusCallback(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		// The focus outcome travels as a Boolean in obj and arrives 1500 ms after focusing ends.
		handler.sendMessageDelayed(handler.obtainMessage(what, success), INTERVAL_MS);
	}
}
