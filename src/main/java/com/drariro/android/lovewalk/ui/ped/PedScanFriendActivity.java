/*
 * Scans a friend's QR code with the camera and also shows the user's own QR code, built from the
 * stored "UserUid". The camera opens in initCamera once the preview surface exists, either from
 * surfaceCreated or directly in onResume, and decodeHandler is created only after the driver
 * opens. A decoded code arrives in handleDecodeResult. That method saves the text, starts
 * PedScanFriendCheckThread, swaps the camera views for the QR image, and shuts the handler and
 * camera down. onPause always does the same teardown and onResume sets it up again. The top-right
 * popup switches between the scanning views and the QR image.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.Zxing.camera.CameraManager;
import com.drariro.android.lovewalk.Zxing.decoding.CaptureActivityHandler;
import com.drariro.android.lovewalk.Zxing.decoding.InactivityTimer;
import com.drariro.android.lovewalk.Zxing.view.ViewfinderView;
import com.drariro.android.lovewalk.popwindow.MainTopRightScanfriend;
import com.drariro.android.lovewalk.ui.setting.CaptureActivityBase;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Vector;

public class PedScanFriendActivity extends CaptureActivityBase {

	/**
	 * Volume for both channels of the beep player, on a scale from 0 to 1.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	/**
	 * decodeHandler is null whenever the camera is closed. getCaptureHandler returns it as is, so
	 * callers can receive null.
	 */
	private CaptureActivityHandler decodeHandler;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrateOnScan;
	/**
	 * Records whether the preview surface exists. onResume uses it to open the camera at once
	 * instead of waiting for surfaceCreated.
	 */
	private boolean hasSurface;
	private TextView statusView;
	/**
	 * decodeFormats and characterSet are never assigned a non-null value in this class, so
	 * CaptureActivityHandler always receives null for both.
	 */
	private Vector decodeFormats;
	private String characterSet;
	private ViewfinderView viewfinderView;
	SurfaceView previewView;

	String userName;
	String userPassword;
	/**
	 * Text of the last decoded code. It is set before PedScanFriendCheckThread starts.
	 */
	String scanResult;

	/**
	 * Assigned in onCreate. loadUserCredentials and the QR bitmap depend on it.
	 */
	SharedPreferences prefs;

	Button toggleButton;
	ImageView qrImageView;

	
	/**
	 * Reads from prefs only while userName is null. It relies on onCreate having set prefs.
	 */
	private void loadUserCredentials() {
		if (userName == null) {			
			userName = prefs.getString("UserName", null);
			userPassword = prefs.getString("UserPassword", null);
		}
	}

	

	@Override
	public void handleDecodeResult(Result results, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();

		scanResult = results.getText();
		// Credentials are loaded before the thread starts, so they are set when it begins.
		loadUserCredentials();

		new PedScanFriendCheckThread(this).start();

		if (toggleButton != null) {
			toggleButton.setText(getResources().getString(
					R.string.scan_cameraon));
		}

		previewView.setVisibility(View.GONE);
		viewfinderView.setVisibility(View.GONE);
		qrImageView.setVisibility(View.VISIBLE);

		// The handler is set to null before the driver closes, so getCaptureHandler reports no
		// handler and a later initCamera builds a new one.
		if (decodeHandler != null) {
			decodeHandler.quitSynchronously();
			decodeHandler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	public void restartScanning() {
		viewfinderView.drawViewfinder();
	}

	@Override
	public Handler getCaptureHandler() {
		return decodeHandler;
	}

	@Override
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * If opening the driver throws an IOException or RuntimeException, the method returns without
	 * a handler, so no decoding takes place. A handler is created only if none exists yet.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (decodeHandler == null) {
			decodeHandler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	/**
	 * Flips the preview and the viewfinder each on its own, so if their visibility differs it
	 * stays different. This method does not open or close the camera.
	 */
	public void bt1(View v) {
		SurfaceView previewView;
		
		previewView = (SurfaceView) findViewById(R.id.preview_view);
		if (previewView.getVisibility() == View.GONE) {
			previewView.setVisibility(View.VISIBLE);			
		} else {
			previewView.setVisibility(View.GONE);
		}
		
		if (viewfinderView.getVisibility() == View.GONE) {
			viewfinderView.setVisibility(View.VISIBLE);
		} else {
			viewfinderView.setVisibility(View.GONE);
		}
	}

	public void btn_back(View v) {
		finish();
	}

	public void btnmainright(View v) {
		startActivityForResult(new Intent(this, MainTopRightScanfriend.class), 111);

	}
	
	/**
	 * Selection 0 shows the scanning views again but does not reopen the camera. Selection 1 shows
	 * the QR image and tears down the handler and camera, as after a decode. Other values change
	 * nothing. With RESULT_OK, the returned intent is expected to carry extras.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle bundle;
		
		if (requestCode == 111) {
			if (resultCode == RESULT_OK) {				
				bundle = data.getExtras();
				switch(bundle.getInt("selection")) {
				case 0:
					previewView.setVisibility(View.VISIBLE);
					viewfinderView.setVisibility(View.VISIBLE);
					qrImageView.setVisibility(View.GONE);
					break;
				case 1:
					previewView.setVisibility(View.GONE);
					viewfinderView.setVisibility(View.GONE);
					qrImageView.setVisibility(View.VISIBLE);
					
					if (decodeHandler != null) {
						decodeHandler.quitSynchronously();
						decodeHandler = null;
					}
					CameraManager.get().closeDriver();
					break;
				}
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}	

	/**
	 * CameraManager.init runs before any CameraManager.get() call in this class.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_friend_layout);
		
		prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);
		
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		statusView = (TextView) findViewById(R.id.status_view);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

		qrImageView = (ImageView) findViewById(R.id.imageView2);	
		toggleButton = (Button) findViewById(R.id.btn_right);
		
		try {
			Bitmap qrBitmap;
			
			// If encoding fails, the exception is printed and the image view keeps no QR bitmap.
			qrBitmap = createQrBitmap(prefs.getString("UserUid", null));
			qrImageView.setImageBitmap(qrBitmap);
		} catch (WriterException e) {
			
			e.printStackTrace();
		}	
	}
	
	/**
	 * surfaceChanged does nothing.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * The hasSurface guard makes the camera open only once for each surface.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * Builds the player only when playBeep is true and no player exists yet. The music stream is
	 * used so the volume keys control the beep. If an IOException occurs, mediaPlayer is left null
	 * and no beep plays.
	 */
	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			AssetFileDescriptor file;

			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepCompletionListener);
			file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException ioe) {
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Vibrates for 200 ms on every scan, because onResume always sets vibrateOnScan to true.
	 */
	private void playBeepAndVibrate() {
		Vibrator vibrator;
		
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrateOnScan) {
			vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200);
		}
	}

	private final MediaPlayer.OnCompletionListener beepCompletionListener = new PedScanFriendCompletionListener(
			this);

	
	/**
	 * Shuts down the inactivity timer before the activity is destroyed.
	 */
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	/**
	 * The back key goes through btn_back, so it finishes the activity, and the event is reported
	 * as consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			btn_back(null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Releases the camera on every pause. onResume builds it again.
	 */
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (decodeHandler != null) {
			decodeHandler.quitSynchronously();
			decodeHandler = null;
		}
		CameraManager.get().closeDriver();
	}

	final Handler resultHandler = new PedScanFriendHandler(this);

	/**
	 * previewView is assigned here on each resume. handleDecodeResult and onActivityResult use
	 * this field.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		previewView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = previewView.getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Any ringer mode other than normal, such as silent or vibrate, turns the beep off.
		if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrateOnScan = true;
	}

	/* 
	 * 生成二维码
	 */
	Bitmap createQrBitmap(String content) throws WriterException {
		// Builds a QR bitmap whose side is half the shorter screen side. For a 720x1280 screen
		// that gives 360x360.
		int width, height, qrSize;
		Display display;
		BitMatrix result;
		int[] pixels;
		Bitmap qrBitmap;

		display = getWindowManager().getDefaultDisplay();
		// Display.getSize is used from API 13 on, and getWidth and getHeight are used before that.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			width = size.x;
			height = size.y;
		} else {
			width = display.getWidth();
			height = display.getHeight();
		}
		qrSize = Math.min(width, height) * 1 / 2;
		MultiFormatWriter writer = new MultiFormatWriter();

		result = writer.encode(content, BarcodeFormat.QR_CODE, qrSize, qrSize);
		// The width and height are read back from the BitMatrix before the pixel buffer is sized.
		width = result.getWidth();
		height = result.getHeight();
		// New int pixels are 0, which is fully transparent. Only modules that are set become
		// opaque black. The index i*width+j lays the pixels out row by row, and get(j, i) takes x
		// then y.
		pixels = new int[width * height];
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				if (result.get(j, i))
					pixels[i * width + j] = 0xff000000;
			}
		}

		qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return qrBitmap;
	}
}
