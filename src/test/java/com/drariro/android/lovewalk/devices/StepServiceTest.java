package com.drariro.android.lovewalk.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.TestSupport;
import com.drariro.android.lovewalk.bluetooth.service.StepService;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.ui.ped.PedBriefActivity;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;
import standin.server.StandInServer;

/** The phone's own step counter, fed accelerometer samples; its steps go through the native detector. */
@RunWith(RobolectricTestRunner.class)
public class StepServiceTest {
	/**
	 * Held in ISO yyyy-MM-dd form, the same form the tests compare against steps_savetime and the
	 * upload's time field.
	 */
	private static final String TODAY = LocalDate.now().toString();
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * This sensor only reaches the service's listeners once setUp adds it to the shadow sensor
	 * manager.
	 */
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
	private StandInServer server;
	/**
	 * Stays null until a test builds the service, so tearDown's null check covers tests that fail
	 * earlier.
	 */
	private ServiceController<StepService> service;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start();
		TestSupport.freshDatabase();
		TestSupport.logIn(server, "walker", "secret");
		// commit() writes synchronously, so the value is in place before onCreate reads
		// preferences.
		TestSupport.prefs().edit().putInt("DeviceType", 3).commit();
		shadowOf(sensors).addSensor(accelerometer);
	}

	@After
	public void tearDown() {
		if (service != null) {
			service.destroy();
		}
		server.stop();
	}

	/** Samples at 20 Hz of 1 g plus a swing (in g) with a period (in samples); 0.3 g every 10 samples is a walk. */
	private void walk(int samples) {
		for (int t = 0; t < samples; t++) {
			// With a period of 10 samples, z runs from 9.8 at t=0 to 12.74 near t=2.5 and 6.86
			// near t=7.5; one cycle is one step, so 1000 samples give the 100 steps and 100
			// samples the 10 steps the tests expect.
			float z = (float) (9.8 * (1 + 0.3 * Math.sin(2 * Math.PI * t / 10)));
			// The sample index itself is passed as the event timestamp.
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setValues(new float[] {0.3f, -0.2f, z}).setTimestamp(t).build());
		}
		// Runs the work the service posted to the main thread, such as notification updates and
		// broadcasts, before any assertion reads them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String notificationText() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The service's notification is looked up under the id R.string.app_name.
		Notification notification = shadowOf(manager).getNotification(R.string.app_name);
		// String.valueOf turns a missing content text into "null", so a bad count fails the
		// assertion instead of throwing.
		return String.valueOf(shadowOf(notification).getContentText());
	}

	@Test
	public void phoneCountsStepsNotifiesAndBroadcastsThemAndTheMinuteTimerKeepsTheCurve() throws Exception {
		// The brief screen is opened before the service starts so it is already live when the step
		// broadcasts arrive.
		PedBriefActivity brief = Robolectric.buildActivity(PedBriefActivity.class, new Intent(app, PedBriefActivity.class))
				.setup().get();
		service = Robolectric.buildService(StepService.class).create().startCommand(0, 1);
		assertEquals("Steps: 0", notificationText());

		walk(1000); // 100 steps
		assertEquals("Steps: 100", notificationText());
		assertEquals(100, TestSupport.prefs().getInt("steps_today", 0));
		assertEquals(TODAY, TestSupport.prefs().getString("steps_savetime", ""));
		// Gathers the steps extra of every step-changed broadcast in order, with -1 where it is
		// missing; only the last is checked because earlier broadcasts carry intermediate counts.
		List<Integer> broadcast = shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "com.drariro.android.lovewalk.stepchanged".equals(i.getAction()))
				.map(i -> i.getIntExtra("steps", -1)).collect(Collectors.toList());
		assertEquals(Integer.valueOf(100), broadcast.get(broadcast.size() - 1));
		// the brief screen follows each step; the day is saved (75 cm a step) and queued for upload
		assertEquals("100", ((TextView) brief.findViewById(R.id.txtHeaderStep)).getText().toString());
		assertEquals("100", ((TextView) brief.findViewById(R.id.stepsCountText)).getText().toString());
		// 100 steps at 75 cm give 7500 cm, which appears as distance=75; endsWith skips the start
		// of the queued query, which this test does not pin down.
		assertTrue(new LoveWalkDatabase().getPendingDayUpload().endsWith("&step=100&calorie=200&distance=75&time=" + TODAY));

		// each minute the alarm files the five-minute count in the day's curve
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm minute = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(60000, minute.getIntervalMs());
		Date now = new Date();
		// When the current minute is a multiple of 5, the count is expected under the previous
		// minute: at 10:05 the slot is 10:04, and at 00:00 it is 23:59 of the day before, which is
		// why the date key below is taken from slot and not from now.
		Date slot = now.getMinutes() % 5 == 0 ? new Date(now.getTime() - 60000) : now;
		shadowOf(alarms).fireAlarm(minute);
		shadowOf(Looper.getMainLooper()).idle();
		int[] curve = new LoveWalkDatabase().getMaxStepCurve("walker", new SimpleDateFormat("yyyy-MM-dd").format(slot));
		// Each hour has three 20-minute buckets, so 14:37 maps to 14*3 + 37/20 = 43; the sum check
		// shows that nothing was filed in any other bucket.
		assertEquals(100, curve[slot.getHours() * 3 + slot.getMinutes() / 20]);
		assertEquals(100, Arrays.stream(curve).sum());
	}

	@Test
	public void todaysSavedCountGoesOnAndAnOlderOneStartsAgain() {
		// Seeds a count already saved for today, so the next service should carry on from 500.
		TestSupport.prefs().edit().putString("steps_savetime", TODAY).putInt("steps_today", 500).putInt("cal_today", 300)
				.commit();
		// Only create is called here; the test expects counting to run without a start command.
		service = Robolectric.buildService(StepService.class).create();
		walk(100); // 10 steps
		// 500 carried over plus the 10 new steps.
		assertEquals("Steps: 510", notificationText());
		// The first service is destroyed here because the field is about to be reassigned, leaving
		// tearDown to destroy only the second one.
		service.destroy();

		// Only the save date is moved back a day; the service should then drop the saved count and
		// start again from zero.
		TestSupport.prefs().edit().putString("steps_savetime", LocalDate.now().minusDays(1).toString()).commit();
		service = Robolectric.buildService(StepService.class).create();
		walk(100);
		assertEquals("Steps: 10", notificationText());
		assertEquals(10, TestSupport.prefs().getInt("steps_today", 0));
	}
}
