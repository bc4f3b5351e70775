/*
 * Robolectric test of the QR screen. It decodes the screen's own code bitmap and expects ann's uid
 * in it. It then turns the camera on from the top-right menu and reports the preview surface as
 * created, so the camera opens. Next it feeds the camera a built NV21 frame that shows eve's uid
 * as a QR code. It expects a success toast, the preview hidden again, and eve in ann's friend list
 * on the server. Last, with the server stopped, a frame with bob's code must bring the failure
 * toast.
 */
package com.drariro.android.lovewalk.friends;

import static com.drariro.android.lovewalk.friends.Screens.string;
import static com.drariro.android.lovewalk.friends.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.Zxing.camera.CameraManager;
import com.drariro.android.lovewalk.http.LoveWalkApi;
import com.drariro.android.lovewalk.popwindow.MainTopRightScanfriend;
import com.drariro.android.lovewalk.ui.ped.PedScanFriendActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import standin.server.StandInServer;

/** QR codes: mine shows my uid, and a friend's, read from a camera frame, makes us friends. */
@RunWith(RobolectricTestRunner.class)
public class ScanFriendTest {
	/**
	 * A new server for each test, stopped after it.
	 */
	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = Screens.annWithFriends();
		// A phone on silent: no beep (Robolectric's MediaPlayer cannot open the raw clip's file descriptor).
		Context app = RuntimeEnvironment.getApplication();
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void myCodeHoldsMyUidAndAFriendsCodeSeenByTheCameraAddsHim() throws Exception {
		// eve is a new user who is not yet ann's friend.
		int eve = server.addUser("eve", "x", "Eve");
		Intent fromBrief = new Intent(RuntimeEnvironment.getApplication(), PedScanFriendActivity.class);
		ActivityController<PedScanFriendActivity> scan = Robolectric.buildActivity(PedScanFriendActivity.class, fromBrief)
				.setup();
		ImageView myCode = scan.get().findViewById(R.id.imageView2);
		Bitmap code = ((BitmapDrawable) myCode.getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		// A pixel whose top (alpha) byte is 0 becomes opaque white, so the reader sees dark
		// modules on a light ground.
		Arrays.setAll(pixels, i -> pixels[i] >>> 24 == 0 ? 0xffffffff : pixels[i]); // seen on a white screen
		String shown = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
		// The code the screen shows must decode to ann's uid as a decimal string.
		assertEquals(String.valueOf(server.uid("ann")), shown);

		scan.get().btnmainright(null);
		Screens.pick(scan, MainTopRightScanfriend.class, R.id.llItem1);
		SurfaceView preview = scan.get().findViewById(R.id.preview_view);
		assertEquals(View.VISIBLE, preview.getVisibility());
		// The fake surface holder never reports the surface itself, so each registered callback
		// gets surfaceCreated here, as a display would deliver it.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		showToCamera(String.valueOf(eve));
		waitForToast(string(R.string.ped_config_scan_success));
		assertEquals(View.GONE, preview.getVisibility());
		assertEquals(View.VISIBLE, myCode.getVisibility());
		assertEquals(string(R.string.scan_cameraon), Screens.text(scan.get(), R.id.btn_right));
		// The server is asked directly, with the password stored at login, whether ann's friends
		// now include eve's fid.
		String friends = new LoveWalkApi("ann", TestSupport.prefs().getString("UserPassword", null)).fetchFriends();
		assertTrue(friends, friends.contains("\"fid\":" + eve));

		// With the server stopped, the add request for the next scan cannot succeed.
		server.stop();
		// The pause and resume cycle happens before the second frame is handed to the camera.
		scan.pause().resume();
		showToCamera(String.valueOf(server.uid("bob")));
		waitForToast(string(R.string.ped_config_scan_fail));
	}

	/** Hands the open camera a preview frame (NV21) that shows this text's QR code. */
	private static void showToCamera(String text) throws Exception {
		// CameraManager keeps the opened camera in a private field, read here through its shared
		// instance.
		Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(CameraManager.get());
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The code is square, with its side equal to the preview height. It therefore spans every
		// frame row, and fits across a row when the width is at least the height.
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
		// An NV21 frame is a width×height luma plane followed by interleaved chroma at a quarter
		// size per channel: for 640×480, that is 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// Luma 0xff is white, so everything outside the code reads as blank paper.
		Arrays.fill(frame, (byte) 0xff);
		for (int y = 0; y < qr.getHeight(); y++) {
			for (int x = 0; x < qr.getWidth(); x++) {
				// A dark module writes luma 0 at row-major index y·width + x, which places the
				// code in the frame's top-left corner.
				frame[y * size.width + x] = qr.get(x, y) ? 0 : frame[y * size.width + x];
			}
		}
		// The frame goes to whatever preview callback the scanning code registered on the camera.
		shadowOf(camera).invokePreviewCallback(frame);
	}
}
