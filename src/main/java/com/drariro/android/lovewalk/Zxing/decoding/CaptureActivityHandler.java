/*
 * Lives on the thread that constructs it and runs a loop with the decode thread: each
 * decode_failed asks for another frame, each auto_focus for another focus, and decode_succeeded
 * ends both. quitSynchronously stops the preview and waits for the decode thread to end.
 */
package com.drariro.android.lovewalk.Zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.Zxing.camera.CameraManager;
import com.drariro.android.lovewalk.ui.setting.CaptureActivityBase;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * Runs a scanner screen's capture on the main thread: starts the preview, keeps the camera
 * focusing, has each preview frame decoded on a DecodeThread until one holds a code, and hands
 * that Result to the screen.
 */
public final class CaptureActivityHandler extends Handler {
	private final CaptureActivityBase activity;
	private final DecodeThread decodeThread;
	/**
	 * Cleared on success or quit; while false, focus results stop re-arming auto-focus.
	 */
	private boolean scanning;

	/** decodeFormats and characterSet may be null: every format, the default charset. */
	public CaptureActivityHandler(CaptureActivityBase activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		this.activity = activity;
		// getHandler below waits until the new thread has built its DecodeHandler, so the frame
		// request has a target.
		decodeThread = new DecodeThread(this, decodeFormats, characterSet);
		decodeThread.start();
		// The preview must run first, because frame and focus requests are ignored otherwise.
		CameraManager.get().startPreview();
		scanning = true;
		CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
		CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
		activity.restartScanning();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.auto_focus) {
			if (scanning) {
				CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			}
		} else if (message.what == R.id.decode_succeeded) {
			// No new frame is requested on this path, so this handler decodes nothing more.
			scanning = false;
			Bitmap barcode = message.getData().getParcelable(DecodeHandler.BARCODE_BITMAP);
			activity.handleDecodeResult((Result) message.obj, barcode);
		} else if (message.what == R.id.decode_failed) {
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
		}
	}

	/** Stops the preview and the decode thread; no result comes after this. */
	public void quitSynchronously() {
		scanning = false;
		CameraManager.get().stopPreview();
		// Queued behind any decode in progress; that decode's answer may already be posted here,
		// which the removals below drop.
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}
}
