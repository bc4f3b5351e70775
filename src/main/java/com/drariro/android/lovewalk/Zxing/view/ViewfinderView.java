/*
 * Redraws itself every 100 ms while scanning, invalidating only the framing square, and stops once
 * a result bitmap is set; drawViewfinder and drawResultBitmap switch between those two modes. The
 * square comes from CameraManager on each draw, so nothing is drawn before init.
 */
package com.drariro.android.lovewalk.Zxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.Zxing.camera.CameraManager;

/**
 * Drawn over the camera preview: darkens all but the framing square, which gets a border and a
 * blinking red laser line; after a scan the frame shows the scanned image instead.
 */
public final class ViewfinderView extends View {
	private static final long ANIMATION_DELAY_MS = 100L;

	private final Paint paint = new Paint();
	private final int maskColor, resultColor, frameColor, laserColor;
	private Bitmap resultBitmap;
	private boolean laserOn;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskColor = getResources().getColor(R.color.viewfinder_mask);
		resultColor = getResources().getColor(R.color.result_view);
		frameColor = getResources().getColor(R.color.viewfinder_frame);
		laserColor = getResources().getColor(R.color.viewfinder_laser);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (CameraManager.get() == null) {
			return;
		}
		Rect frame = CameraManager.get().getFramingRect();
		int width = canvas.getWidth(), height = canvas.getHeight();
		// The area outside the square uses resultColor while a scan is shown and maskColor while
		// scanning.
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		// Four bands around the square, above, left, right and below, without overlap.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		if (resultBitmap != null) {
			// Scaled to fill the square; returning here skips the reschedule, so the animation
			// stops.
			canvas.drawBitmap(resultBitmap, null, frame, paint);
			return;
		}
		paint.setColor(frameColor);
		// A 2-pixel border drawn inside the square's edges.
		canvas.drawRect(frame.left, frame.top, frame.right, frame.top + 2, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + 2, frame.bottom, paint);
		canvas.drawRect(frame.right - 2, frame.top, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - 2, frame.right, frame.bottom, paint);
		// Flips on every draw, so with 100 ms redraws the laser is on for 100 ms and off for 100
		// ms.
		laserOn = !laserOn;
		if (laserOn) {
			int middle = frame.centerY();
			paint.setColor(laserColor);
			// A 3-pixel line from middle - 1 to middle + 2, inset past the border.
			canvas.drawRect(frame.left + 2, middle - 1, frame.right - 2, middle + 2, paint);
		}
		// Only the square is redrawn, so the mask outside stays as last drawn.
		postInvalidateDelayed(ANIMATION_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
	}

	/** Back to scanning: the frame is empty again. */
	public void drawViewfinder() {
		resultBitmap = null;
		invalidate();
	}

	/** Shows the scanned image in the frame. */
	public void drawResultBitmap(Bitmap barcode) {
		resultBitmap = barcode;
		invalidate();
	}
}
