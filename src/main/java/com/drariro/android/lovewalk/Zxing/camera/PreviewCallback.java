/*
 * Delivers a single frame to a handler as message what, with width in arg1, height in arg2 and the
 * raw bytes in obj.
 */
package com.drariro.android.lovewalk.Zxing.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Sends one preview frame with its size to the decoding handler.
 */
final class PreviewCallback implements Camera.PreviewCallback {
	private final Handler handler;
	private final int what;

	PreviewCallback(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The size is read for each frame from the camera's current parameters.
		Camera.Size size = camera.getParameters().getPreviewSize();
		handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
	}
}
