/*
 * Runs on the decode thread's Looper and turns each frame message into one decode attempt and
 * exactly one reply to the capture handler, which asks for the next frame only after a failure
 * reply. The quit message ends that Looper and so the thread.
 */
package com.drariro.android.lovewalk.Zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.Zxing.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * Decodes one preview frame per "decode" message and answers the capture handler with
 * decode_succeeded (the Result, and the frame's greyscale thumbnail) or decode_failed.
 */
final class DecodeHandler extends Handler {
	static final String BARCODE_BITMAP = "barcode_bitmap";

	private final Handler captureHandler;
	/**
	 * One reader, with the hints fixed at construction, serves every frame.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	DecodeHandler(Handler captureHandler, Map<DecodeHintType, Object> hints) {
		this.captureHandler = captureHandler;
		reader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.quit) {
			// myLooper is the decode thread's, since this handler runs there.
			Looper.myLooper().quit();
		}
	}

	private void decode(byte[] data, int width, int height) {
		PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
		Result result = null;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// no code in this frame
		} finally {
			// Clears the reader's state whether or not this frame decoded.
			reader.reset();
		}
		if (result == null) {
			// A frame with no code, or with a checksum or format error, still gets an answer, so
			// scanning continues.
			Message.obtain(captureHandler, R.id.decode_failed).sendToTarget();
			return;
		}
		Message message = Message.obtain(captureHandler, R.id.decode_succeeded, result);
		Bundle bundle = new Bundle();
		// The thumbnail is a reduced ARGB image of the frame's luminance, rendered only for a
		// successful decode.
		bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(),
				source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
		message.setData(bundle);
		message.sendToTarget();
	}
}
