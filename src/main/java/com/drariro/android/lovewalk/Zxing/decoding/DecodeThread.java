/*
 * Builds decode hints from the requested formats and charset, then, once started, prepares a
 * Looper, makes a DecodeHandler on it and runs its messages until quit.
 */
package com.drariro.android.lovewalk.Zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames, through its DecodeHandler.
 */
final class DecodeThread extends Thread {
	private final Handler captureHandler;
	private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
	/**
	 * Opened once run has assigned handler; the latch also makes that write visible to
	 * getHandler's caller.
	 */
	private final CountDownLatch handlerReady = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(Handler captureHandler, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.captureHandler = captureHandler;
		// A null or empty vector adds no format hint, so every format is tried.
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
	}

	Handler getHandler() {
		try {
			// If the waiting thread is interrupted, its flag is restored and handler may still be
			// null.
			handlerReady.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(captureHandler, hints);
		handlerReady.countDown();
		Looper.loop();
	}
}
