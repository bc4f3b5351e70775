/*
 * Scans a barcode with the camera and returns its text to the calling activity as the "did" extra
 * with result code 20, then closes. Camera startup follows the preview surface: onResume opens the
 * camera at once if the surface already exists, and otherwise registers for surfaceCreated, which
 * opens it. onPause stops the decode handler and closes the driver, so every resume starts a fresh
 * handler. When a decode arrives through handleDecodeResult, the frame is drawn and the user gets
 * a beep and a vibration before the result is returned. Back can instead return the "close"
 * marker.
 */
package com.drariro.android.lovewalk.ui.setting;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.Result;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.Zxing.camera.CameraManager;
import com.drariro.android.lovewalk.Zxing.decoding.CaptureActivityHandler;
import com.drariro.android.lovewalk.Zxing.decoding.InactivityTimer;
import com.drariro.android.lovewalk.Zxing.view.ViewfinderView;
import com.drariro.android.lovewalk.ui.start.DeviceBindingActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Vector;

public class DeviceBindScanActivity extends CaptureActivityBase {

    /**
     * Created lazily in initCamera and set to null in onPause; getCaptureHandler hands this
     * reference to the decoding code, and it is null whenever the camera is not running.
     */
    private CaptureActivityHandler captureHandler;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume reads it to choose between
     * opening the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer beepPlayer;
    /**
     * Recomputed in every onResume from the ringer mode, before initBeepSound reads it.
     */
    private boolean playBeep;
    private boolean vibrate;
    private ViewfinderView viewfinderView;
    private TextView statusView;
    /**
     * Read from the "type" extra, defaulting to 1 when the extra is absent.
     */
    private int scanType;
    // 1 返回DeviceBindingActivity，其他返回DeviceBindActivity
    private int closeOnBack;
    // 1 返回时向调用方回传"close"，其他不处理
    
    private Vector decodeFormats;
    private String characterSet;

    /**
     * Attached to beepPlayer in initBeepSound.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new ReplayCompletionListener(this);

    /**
     * Opens the camera driver on the given surface, then builds the decode handler once. If
     * openDriver throws an IOException or RuntimeException, the handler is not created and the
     * method returns without error, so captureHandler stays null.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
            // The null check keeps one handler per resume; onPause clears it, so the next
            // initCamera builds a new one.
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, decodeFormats,
                        characterSet);
            }
        } catch (IOException ioe) {
        } catch (RuntimeException e) {
        }
    }

    /**
     * Builds the beep player only once, and only when playBeep is set; the player plays on the
     * music stream.
     */
    private void initBeepSound() {
        if (playBeep && beepPlayer == null) {
            // While this activity is in front, the hardware volume keys adjust the music stream,
            // which is the one the beep uses.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                // The beep plays at 10% volume on both channels.
                beepPlayer.setVolume(0.10f, 0.10f);
                beepPlayer.prepare();
            } catch (IOException e) {
                // If loading fails, the player is dropped; playBeepAndVibrate then skips the
                // sound, but the vibration still happens.
                beepPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        // onResume always sets vibrate to true, so every decode vibrates for 200 ms.
        if (vibrate) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
        }
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Runs once per successful decode: it resets the inactivity timer, freezes the decoded frame
     * in the viewfinder, gives feedback, shows the result, and returns the text to the caller.
     */
    @Override
    public void handleDecodeResult(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        viewfinderView.drawResultBitmap(barcode);
        playBeepAndVibrate();
        // Shows the format and the text joined by a colon, for example "QR_CODE:12345".
        statusView.setText(rawResult.getBarcodeFormat().toString()+":"+rawResult.getText());
        
        Intent intent;
        
        // The chosen class only fills the intent's component; setResult delivers the intent to
        // whichever activity started this one for a result.
        if (scanType == 1) {
        	intent = new Intent(this, DeviceBindingActivity.class);
        } else {
        	intent = new Intent(this, DeviceBindActivity.class);
        }
        intent.putExtra("did",rawResult.getText());
        // Code 20 carries both a decoded id and the "close" marker from btn_back, so a receiver
        // can tell them apart only by the "did" value.
        setResult(20,intent);
        finish();
    }

    @Override
    public Handler getCaptureHandler() {
        return captureHandler;
    }

    /**
     * Also reached from the hardware back key through onKeyDown, with a null view.
     */
    public void btn_back(View view) {
    	if (closeOnBack == 1) {
    		Intent intent;
    		if (scanType == 1) {
    			intent = new Intent(this, DeviceBindingActivity.class);
    		} else {
    			intent = new Intent(this, DeviceBindActivity.class);
    		}
    		// "close" goes in the "did" slot where a scanned device id would otherwise be.
    		intent.putExtra("did","close");
    		setResult(20, intent);
    	}
		// When closeOnBack is not 1, no result is set, so the caller receives the default
		// RESULT_CANCELED with no data.
		finish();
    }
    
    /**
     * Finishes without setting a result.
     */
    public void btnmainright(View view) {
        finish();
    }
    
    @Override
    public void restartScanning() {
        // Only redraws the viewfinder; the decode handler is left as it is.
        viewfinderView.drawViewfinder();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.dv);
        // CameraManager.init must run before any CameraManager.get() call made in onResume,
        // initCamera or onPause.
        CameraManager.init(getApplication());
        
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        statusView = (TextView) findViewById(R.id.status_view);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        Intent intent = getIntent();
        scanType = intent.getIntExtra("type", 1);
        // Both extras default to 1, so an intent without extras scans for DeviceBindingActivity
        // and returns "close" on back.
        closeOnBack = intent.getIntExtra("close", 1);
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sends the back key through btn_back so that the "close" result rule applies, and
            // consumes the key.
            btn_back(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (captureHandler != null) {
            // The handler is stopped and dropped before the driver closes.
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // The surface may still exist from before the pause, so the camera can open at once;
        // otherwise surfaceCreated opens it.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // The push-buffers type is required for camera preview on older Android versions;
            // newer versions ignore it.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Any mode other than normal, such as silent or vibrate, turns the beep off for this
        // resume.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops the camera from being opened twice if the callback fires again while the
        // surface is already known.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
