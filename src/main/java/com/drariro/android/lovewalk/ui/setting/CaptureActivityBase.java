/*
 * Base for barcode-scanning screens that get camera surface callbacks; subclasses supply the
 * viewfinder view and a capture Handler, restart scanning, and handle each decoded ZXing Result
 * with its bitmap.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.drariro.android.lovewalk.Zxing.view.ViewfinderView;

public abstract class CaptureActivityBase extends Activity implements SurfaceHolder.Callback {
	public abstract ViewfinderView getViewfinderView();

	public abstract Handler getCaptureHandler();

	public abstract void restartScanning();
	
	public abstract void handleDecodeResult(com.google.zxing.Result rawResult, Bitmap barcode);
}
