/*
 * Drives the GPS run tab through Robolectric and checks what a finished run leads to. Each test
 * opens the tab with openRun, which sets the login state, seeds the step counts and binds the two
 * location services; run then plays a scripted run of fixes and step broadcasts and stops it. The
 * tests check the upload and its toast, the result screen, the history list and detail, a retry
 * through MoveMsgReceiver after the server was down, and a guest run kept locally. ShadowPages
 * makes the tab's pages real activities so their views can be read.
 */
package com.drariro.android.lovewalk.brief;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.LocalActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.mapapi.map.MapView;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.bluetooth.service.BluetoothService;
import com.drariro.android.lovewalk.boot.MoveMsgReceiver;
import com.drariro.android.lovewalk.database.GpsDatabase;
import com.drariro.android.lovewalk.gps.GpsResultActivity;
import com.drariro.android.lovewalk.gps.GpsSportActivity;
import com.drariro.android.lovewalk.gps.MiLocationService;
import com.drariro.android.lovewalk.gps.MiLocationServiceOnce;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.drariro.android.lovewalk.ui.ped.PedDialogShareActivity;
import com.drariro.android.lovewalk.ui.ped.PedGPSHistoryActivity;
import com.drariro.android.lovewalk.ui.ped.PedGPSHistoryDetailActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;

/** A GPS run with location fixes, its result, its history and detail, and its upload (type=160). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GpsRunTest.ShadowPages.class)
public class GpsRunTest {
	/**
	 * The two toasts the run screen shows after an upload attempt; tests wait on them to tell
	 * success from failure.
	 */
	private static final String UPLOADED = "上传轨迹成功", NOT_UPLOADED = "上传轨迹失败";
	private final Application app = RuntimeEnvironment.getApplication();
	private StandInServer server;

	/** Robolectric does not start an ActivityGroup's pages: each page is its activity, set up, and its window. */
	@Implements(LocalActivityManager.class)
	public static class ShadowPages {
		/**
		 * Static so tests can read a page's views by its id (run reads "GPSView2"); a page from an
		 * earlier test stays until a later one under the same id replaces it.
		 */
		static final Map<String, Activity> pages = new HashMap<>();

		@Implementation
		protected Window startActivity(String id, Intent intent) throws Exception {
			Activity page = Robolectric
					.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			pages.put(id, page);
			return page.getWindow();
		}
	}

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start();
		TestSupport.freshDatabase();
		// Every run kept under either user is marked uploaded, so a test's getUnuploadedIds holds
		// only the run it makes itself.
		GpsDatabase gps = new GpsDatabase();
		for (String user : new String[] { "walker", "guest" }) {
			for (Object id : gps.getUnuploadedIds(user)) {
				gps.markUploaded((Integer) id, 1, user);
			}
		}
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The run tab as MainUIActivity gives it, logged in or as a guest (MainUIActivity keeps the login state); the two
	 * location services are handed to its bindService, the Bluetooth service is not running.
	 */
	private GpsSportActivity openRun(boolean loggedIn) {
		if (loggedIn) {
			TestSupport.logIn(server, "walker", "secret");
		} else {
			TestSupport.prefs().edit().putString("isLogin", "no").commit();
		}
		// The static login state is set before the tab is built, since the tab reads it from
		// MainUIActivity.
		MainUIActivity.loginState = loggedIn ? "yes" : "no";
		// The step service's counts so far: the run's steps are counted from them.
		TestSupport.prefs().edit().putInt("steps_today", 1000).putInt("cal_today", 40).commit();
		MiLocationService track = Robolectric.setupService(MiLocationService.class);
		MiLocationServiceOnce once = Robolectric.setupService(MiLocationServiceOnce.class);
		// Each service's own binder is handed back for its intent, so the tab's bindService
		// reaches the instances built above.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MiLocationService.class),
				new ComponentName(app, MiLocationService.class), track.onBind(null));
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MiLocationServiceOnce.class),
				new ComponentName(app, MiLocationServiceOnce.class), once.onBind(null));
		// Binding the Bluetooth service fails, so the tab runs with no Bluetooth connection.
		shadowOf(app).declareComponentUnbindable(new ComponentName(app, BluetoothService.class));
		return Robolectric.buildActivity(GpsSportActivity.class, new Intent(app, GpsSportActivity.class)).setup().get();
	}

	/** A GPS fix, a second after the last one (the location client asks for one a second). */
	private void fix(double lat, double lon, float accuracy) {
		// Moving the main looper's clock a second first keeps fixes a second apart and lets the
		// run's clock tick.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		fix.setAccuracy(accuracy);
		fix.setSpeed(2.5f);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		// The fix goes to the listeners registered with the location manager; idling the looper
		// runs their posted work so the views are updated before the caller asserts.
		shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The phone step counter's broadcast: today's steps and calories so far. */
	private void steps(int steps, int cal) {
		app.sendBroadcast(new Intent("com.drariro.android.lovewalk.stepchanged").putExtra("steps", steps).putExtra("cal", cal));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static MapView map(Activity a) {
		return (MapView) ((FrameLayout) a.findViewById(R.id.lay_map)).getChildAt(0);
	}

	/** Start, two fixes 100 m apart, a pause with a fix and steps, resume, a third fix, two seconds, stop. */
	private void run(GpsSportActivity sport) throws Exception {
		// Records every text tvStart takes, so the check sees the ready state pass before stop,
		// not only the final text.
		List<String> shown = new ArrayList<>();
		((TextView) sport.findViewById(R.id.tvStart)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				shown.add(s.toString());
			}

			public void afterTextChanged(Editable s) {
			}
		});
		sport.findViewById(R.id.tvStart).performClick();
		TestSupport.waitFor(() -> text(sport, R.id.tvStart).equals(app.getString(R.string.gps_stop)));
		assertEquals(List.of(app.getString(R.string.gps_ready), app.getString(R.string.gps_stop)), shown);
		// A step of 0.0009 degrees of latitude is about 100 m, which gpsKm shows as 0.10.
		fix(39.9, 116.4, 8);
		fix(39.9009, 116.4, 8);
		fix(40.5, 116.4, 2000); // too coarse: dropped
		steps(1150, 46);
		// 1150 - 1000 = 150 steps and 46 - 40 = 6 calories since the run started.
		assertEquals("0.10", text(sport, R.id.gpsKm));
		assertEquals("150", text(sport, R.id.textView_stepnum));
		assertEquals("6", text(sport, R.id.textView_cal));
		assertEquals("150", text(ShadowPages.pages.get("GPSView2"), R.id.result_step_text)); // the stats page
		sport.findViewById(R.id.tvPause).performClick();
		assertEquals(app.getString(R.string.gps_resume), text(sport, R.id.tvPause));
		// While paused neither the fix nor the 50 new steps count: distance stays 0.10 and steps
		// 150.
		fix(39.9018, 116.4, 8);
		steps(1200, 48);
		assertEquals("0.10", text(sport, R.id.gpsKm));
		assertEquals("150", text(sport, R.id.textView_stepnum));
		sport.findViewById(R.id.tvPause).performClick();
		// After resuming, the fix 100 m past the paused one brings the distance to 0.20; steps are
		// 1260 - 1000 less the 50 taken while paused, so 210.
		fix(39.9027, 116.4, 8);
		steps(1260, 51);
		assertEquals("0.20", text(sport, R.id.gpsKm));
		assertEquals("210", text(sport, R.id.textView_stepnum));
		// The two seconds shown here are uploaded as durance "2".
		TestSupport.waitFor(() -> text(sport, R.id.gpsTime).equals("00:00:02"));
		sport.findViewById(R.id.tvStart).performClick();
		assertEquals(app.getString(R.string.gps_start), text(sport, R.id.tvStart));
	}

	@Test
	public void runTracksPausesStopsAndUploadsThenShowsItsResult() throws Exception {
		GpsSportActivity sport = openRun(true);
		fix(39.8, 116.3, 8); // before the start: the map follows, nothing is recorded
		// The map centre follows the fix even before the start: 39.8 degrees is 39800000 in E6
		// units.
		assertEquals(39800000, map(sport).getMapCenter().getLatitudeE6());
		// The first click hides the top bar and the second brings the bars back.
		sport.findViewById(R.id.iv_always_full).performClick();
		assertEquals(View.GONE, sport.findViewById(R.id.lay_top).getVisibility());
		sport.findViewById(R.id.iv_always_full).performClick();
		assertEquals(View.VISIBLE, sport.findViewById(R.id.lay_bottom).getVisibility());
		sport.onTargetClick(null);
		// Picks the fourth target of gps_target_list, which tv_target still shows after the run.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		run(sport);
		assertEquals(app.getResources().getStringArray(R.array.gps_target_list)[3], text(sport, R.id.tv_target));

		TestSupport.waitFor(() -> UPLOADED.equals(ShadowToast.getTextOfLatestToast()));
		// The newest run uploaded for walker; its track lists points as latitude,longitude.
		Map<String, String> uploaded = server.runs("walker").get(0);
		assertEquals("210", uploaded.get("steps"));
		assertEquals(200, Double.parseDouble(uploaded.get("distance")), 1);
		assertEquals("2", uploaded.get("durance"));
		// Four points: the 39.9, 39.9009, 39.9018 and 39.9027 fixes, the one taken while paused
		// included; the coarse 40.5 fix is not among them.
		assertEquals("4", uploaded.get("points"));
		assertTrue(uploaded.get("track").startsWith("39.9,116.4,"));
		assertTrue(new GpsDatabase().getUnuploadedIds("walker").isEmpty());

		// The result screen: the totals and the map's picture; share opens the share dialog with them.
		Intent resultIntent = shadowOf(sport).getNextStartedActivity();
		assertEquals(GpsResultActivity.class.getName(), resultIntent.getComponent().getClassName());
		GpsResultActivity result = Robolectric.buildActivity(GpsResultActivity.class, resultIntent).setup().get();
		assertEquals("210", text(result, R.id.gps_result_text_steps));
		// The result screen shows 199 where the upload holds about 200, so the shown metres fall
		// just below the rounded sum.
		assertEquals("199", text(result, R.id.gps_result_text_distance));
		assertEquals("00:00:02", text(result, R.id.gps_result_text_duration));
		// Calories 51 - 40 less the 2 taken while paused gives 9.
		assertEquals("9", text(result, R.id.gps_result_text_calorie));
		result.exitbutton0(null);
		Intent share = shadowOf(result).getNextStartedActivity();
		assertEquals(PedDialogShareActivity.class.getName(), share.getComponent().getClassName());
		assertTrue(share.getStringExtra("text").contains(app.getString(R.string.Sport_step_date) + ": 210"));
	}

	@Test
	public void historyListsTheRunAndItsDetailCentresTheTrackAndShares() throws Exception {
		// The history is not cleared between tests, so the expected count is taken relative to the
		// rows already there.
		int before = new GpsDatabase().queryRecords("walker").getCount(); // runs of the tests before
		GpsSportActivity sport = openRun(true);
		run(sport);
		TestSupport.waitFor(() -> UPLOADED.equals(ShadowToast.getTextOfLatestToast()));

		sport.onHistoryClick(null);
		PedGPSHistoryActivity history = Robolectric
				.buildActivity(PedGPSHistoryActivity.class, shadowOf(sport).getNextStartedActivity()).setup().get();
		ListView list = history.findViewById(R.id.gps_history_list);
		assertEquals(before + 1, list.getCount()); // newest first
		// Row 0 is the newest run, the one just made.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("210", ((TextView) row.findViewById(R.id.gps_history_steps)).getText().toString());
		assertEquals("0.20 km", ((TextView) row.findViewById(R.id.gps_history_distance)).getText().toString());
		assertEquals("00:00:02", ((TextView) row.findViewById(R.id.gps_history_duration)).getText().toString());
		list.performItemClick(row, 0, 0);

		PedGPSHistoryDetailActivity detail = Robolectric
				.buildActivity(PedGPSHistoryDetailActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
		assertEquals("210", text(detail, R.id.textView_stepnum));
		assertEquals("199", text(detail, R.id.textView_distance));
		assertEquals("00:00:02", text(detail, R.id.textView_duration));
		// 39.90135 is the midpoint of the first and last fix latitudes, 39.9 and 39.9027, so the
		// detail map centres on the track, within one E6 unit.
		assertEquals((int) (39.90135 * 1E6), map(detail).getMapCenter().getLatitudeE6(), 1);
		detail.findViewById(R.id.gps_detail_share).performClick();
		// The share's start comes later than the click, so the test waits for it before reading
		// it.
		TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent result = shadowOf(detail).getNextStartedActivity();
		assertEquals(GpsResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("210", result.getStringExtra("steps"));
		assertEquals("00:00:02", result.getStringExtra("duration"));
		detail.findViewById(R.id.gps_detail_back).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void aRunTheServerMissedIsUploadedByTheMinuteAlarm() throws Exception {
		GpsSportActivity sport = openRun(true);
		// The server is stopped after the login inside openRun, so the run is made logged in but
		// its upload fails and it stays unuploaded.
		server.stop();
		run(sport);
		TestSupport.waitFor(() -> NOT_UPLOADED.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, new GpsDatabase().getUnuploadedIds("walker").size());

		// The server is back; the main screen (which takes the upload's answer) runs, and its minute alarm fires.
		server = StandInServer.start();
		TestSupport.logIn(server, "walker", "secret");
		Robolectric.buildActivity(MainUIActivity.class, new Intent(app, MainUIActivity.class)).setup();
		ShadowToast.reset();
		// Calling onReceive directly stands for the minute alarm firing; it retries the kept run,
		// now against the restarted server.
		new MoveMsgReceiver().onReceive(app, new Intent(app, MoveMsgReceiver.class));
		TestSupport.waitFor(() -> UPLOADED.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("210", server.runs("walker").get(0).get("steps"));
		assertTrue(new GpsDatabase().getUnuploadedIds("walker").isEmpty());
	}

	@Test
	public void aGuestRunIsKeptButNotUploaded() throws Exception {
		// Counted before the run because guest rows are kept from earlier tests.
		int before = new GpsDatabase().queryRecords("guest").getCount();
		GpsSportActivity sport = openRun(false);
		run(sport);
		// A guest still gets the result screen, waited for since it opens after the stop.
		TestSupport.waitFor(() -> shadowOf(sport).peekNextStartedActivity() != null);
		assertEquals("210", shadowOf(sport).getNextStartedActivity().getStringExtra("steps"));
		// No toast at all: a guest run is never sent, so neither upload toast appears, and the run
		// stays unuploaded under guest.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(1, new GpsDatabase().getUnuploadedIds("guest").size());
		sport.onHistoryClick(null);
		PedGPSHistoryActivity history = Robolectric
				.buildActivity(PedGPSHistoryActivity.class, shadowOf(sport).getNextStartedActivity()).setup().get();
		assertEquals(before + 1, ((ListView) history.findViewById(R.id.gps_history_list)).getCount());
	}
}
