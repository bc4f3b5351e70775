/*
 * Owns the one open Camera of the process and its previewing flag, reached through init and get.
 * openDriver must run before startPreview, and frame and focus requests do nothing unless the
 * preview runs; stopPreview and closeDriver undo those steps. Results leave only as handler
 * messages.
 */
package com.drariro.android.lovewalk.Zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The scanner's camera (one for the app): opens it on the preview surface, starts and stops the
 * preview, and hands single preview frames and auto-focus results to the decoding handlers.
 */
public final class CameraManager {
	/**
	 * Null until init is first called; get returns it as is, so callers such as ViewfinderView
	 * check for null.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/** Opens the camera and shows its preview on the surface (a portrait screen). */
	public void openDriver(SurfaceHolder holder) throws IOException {
		// A second call while the camera is open does nothing and keeps the first surface.
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			// Rotates only the on-screen preview; the bytes given to preview callbacks keep the
			// sensor's orientation.
			camera.setDisplayOrientation(90);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// The pending frame request and the focus are cleared first, so no callback from this
			// preview reaches a handler after it stops.
			camera.setOneShotPreviewCallback(null);
			camera.cancelAutoFocus();
			camera.stopPreview();
			previewing = false;
		}
	}

	/** The next preview frame goes to the handler as message (what, width, height, data). */
	public void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new PreviewCallback(handler, what));
		}
	}

	/** The handler gets message what about 1.5 s after the camera has focused. */
	public void requestAutoFocus(Handler handler, int what) {
		if (camera != null && previewing) {
			try {
				camera.autoFocus(new AutoFocusCallback(handler, what));
			} catch (RuntimeException e) {
				// a camera without auto-focus: the frames are decoded as they come
			}
		}
	}

	/** The square of the screen where the user holds the code, for the viewfinder. */
	public Rect getFramingRect() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Example for 1080x1920: side 675, left 202, top 415, giving Rect(202, 415, 877, 1090); a
		// third of the spare height lies above.
		int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
		int left = (metrics.widthPixels - side) / 2;
		int top = (metrics.heightPixels - side) / 3;
		return new Rect(left, top, left + side, top + side);
	}

	/** A whole preview frame (NV21: its luminance plane comes first) as zxing's input. */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		// The crop is the full frame, not getFramingRect, and no mirroring is applied.
		return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
	}
}
