package com.drariro.android.lovewalk.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.decoder.MiACService;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.drariro.android.lovewalk.ui.ped.LoadingBLEActivity;
import com.drariro.android.lovewalk.ui.ped.PedBriefActivity;
import java.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.device.AudioJackLine;
import standin.device.StepDevice;
import standin.server.StandInServer;

/**
 * A step device on the audio jack, synced when plugged in through the app's tones, under the
 * loading screen. Its own Robolectric sandbox (the line's shadow), so it must not load the native step detector.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioJackLine.class)
public class AudioJackSyncTest {
	private static final String TODAY = LocalDate.now().toString();
	private static final String YESTERDAY = LocalDate.now().minusDays(1).toString();
	private final Application app = RuntimeEnvironment.getApplication();
	private StandInServer server;
	private PedBriefActivity brief;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start();
		TestSupport.freshDatabase();
		TestSupport.logIn(server, "walker", "secret");
		TestSupport.prefs().edit().putInt("DeviceType", 4).commit();
		AudioJackLine.device = null;
		// the brief tab binds the jack's service; the main screen is up
		MiACService service = Robolectric.buildService(MiACService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MiACService.class),
				service.onBind(null));
		brief = Robolectric.buildActivity(PedBriefActivity.class, new Intent(app, PedBriefActivity.class)).setup().get();
		MainUIActivity.minimized = false;
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		AudioJackLine.device = null;
		server.stop();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The headset jack: 1 plugged in, 0 pulled out. */
	private void plug(int state) {
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The loading screen the jack's service started. */
	private LoadingBLEActivity loadingScreen() {
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(new ComponentName(app, LoadingBLEActivity.class), started.getComponent());
		assertEquals("Syncing…", started.getStringExtra("title"));
		return Robolectric.buildActivity(LoadingBLEActivity.class, started).setup().get();
	}

	@Test
	public void deviceSyncsWhenPluggedInUnderTheLoadingScreen() throws Exception {
		new StepDevice("00:00:00:00:00:00", "Jack").steps(YESTERDAY, 22, 0, 0, 300)
				.steps(TODAY, 7, 120, 130, 0, 250).plugIn();
		plug(1);
		LoadingBLEActivity loading = loadingScreen();

		// the session ends on the device's "sync done" (the app's audio stops, its last request may not be heard)
		TestSupport.waitFor(() -> loading.isFinishing() && text(brief, R.id.txtHeaderStep).equals("500"));
		assertEquals("[300,1,210,0]", String.valueOf(new LoveWalkDatabase().getDaySteps("walker", null, YESTERDAY)));
		assertEquals(300, new LoveWalkDatabase().getMaxStepCurve("walker", YESTERDAY)[22 * 3]);
		assertEquals(500, new LoveWalkDatabase().getMaxStepCurve("walker", TODAY)[7 * 3]);
		// each frame retitled the loading screen
		assertEquals(app.getString(R.string.device_syncing), text(loading, R.id.ped_loading_text));
		TestSupport.waitFor(() -> new LoveWalkDatabase().getPendingDayUpload() == null);
	}

	@Test
	public void loadingScreenClosesWhenTheJackIsPulledOrOnATouch() throws Exception {
		// headphones, not a step device: nothing answers
		plug(1);
		LoadingBLEActivity loading = loadingScreen();
		assertEquals("Syncing…", text(loading, R.id.ped_loading_text));
		plug(0);
		assertTrue(loading.isFinishing());

		plug(1);
		loading = loadingScreen();
		assertFalse(loading.isFinishing());
		loading.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(loading.isFinishing());
		plug(0);
		assertEquals(0, new LoveWalkDatabase().getDaySteps("walker", null, TODAY).size());
	}
}
