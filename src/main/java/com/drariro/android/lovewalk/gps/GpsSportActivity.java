/*
 * Wires the run screen together: onCreate builds the map, pages and tab indicator, registers the
 * receivers and binds the services. SportCountdown's setStage(5) calls startRun; receivers and
 * location callbacks then feed updateSteps, updateDuration and updateDistance, each checking the
 * target. stopRun copies the totals into the static fields and saves, and onDestroy undoes every
 * registration and binding.
 */
package com.drariro.android.lovewalk.gps;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.bluetooth.service.BluetoothService;
import com.drariro.android.lovewalk.bluetooth.service.IBluetoothService;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;
import com.drariro.android.lovewalk.ui.ped.PedGPSHistoryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The run screen: a countdown, then start / pause / resume / stop with voice prompts, the live
 * pages GPSView1-3 (their activities' windows in a ViewPager), the map, the steps of the step
 * broadcast and the track of MiLocationService. Stopping saves the run through SessionSaveTask.
 */
public class GpsSportActivity extends ActivityGroup implements GpsCallback, LocationCallback {

	/** Map capture shown by GpsResultActivity. */
	public static Bitmap resultBitmap = null;
	/** Totals of the last finished run, shown by the result screen. */
	public static int totalSteps, totalDistance, totalCalories, durationSeconds;
	/** Live values mirrored by GPSView2. */
	public static int runSteps, runDuration, runSpeed, runDistance;
	/** The chosen target (0 where none), announced by TargetPrompt once it is reached. */
	public static int targetDuration, targetCalories, targetDistanceKM, targetSteps;

	IBluetoothService bluetoothService;
	int connectionStatus;
	String deviceName;
	/**
	 * Index into gps_target_list and gps_target_values: 0 no target, 1 time, 2 distance, 3 steps,
	 * as startRun reads it.
	 */
	int selectedOption = 0;
	MapController mapController;
	GeoPoint centerPoint;
	MapView mapView;
	BMapManager mapManager;
	SharedPreferences prefs;
	/**
	 * May be null until its connection arrives; startRun and stopRun then skip track recording.
	 */
	MiLocationService gpsService;
	MiLocationServiceOnce sportService;
	long totalSeconds, lastSavedSeconds, elapsedSeconds;
	double distanceMeters;
	boolean running, paused;
	int timerSeconds;
	/**
	 * A lastSteps of -1 marks no baseline; startRun reads the baseline from the daily counts.
	 */
	int lastSteps = -1, lastCalories, stepDelta, calorieDelta, sessionSteps, sessionCalories;
	int indicatorMargin, indicatorWidth, currentTab;
	View indicatorView;
	boolean viewsVisible = false;
	View topView, bottomView;
	ProgressDialog progressDialog;
	TrackUploadHandler uploadHandler;

	/**
	 * Null when no run is ticking; stopTimer cancels and clears it, so calling it again does
	 * nothing.
	 */
	private Timer timer;
	/**
	 * The last stored fix; a latitude of 0 means none yet, so the first fix of a run adds no
	 * distance.
	 */
	private double lastLatitude, lastLongitude;
	private int announcedKm;
	/**
	 * Set once the target prompt has played, so it plays once per run.
	 */
	private boolean targetReached;
	private Button startButton, pauseButton;
	private TextView timeView, distanceView, stepsView, calorieView, targetView, deviceView;
	private SportStateReceiver stateReceiver;
	private StepBroadcastReceiver stepReceiver;
	private ServiceConnection trackConnection, fixConnection, bluetoothConnection;
	/**
	 * Whether bindService succeeded, so onDestroy unbinds only a real binding.
	 */
	private boolean bluetoothBound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mapManager = new BMapManager(getApplicationContext());
		setContentView(R.layout.activity_gps_sport);
		prefs = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE);

		mapView = new MapView(this);
		((FrameLayout) findViewById(R.id.lay_map)).addView(mapView);
		mapController = mapView.getController();
		mapView.regMapViewListener(mapManager, new MapResultListener(this));

		topView = findViewById(R.id.lay_top);
		bottomView = findViewById(R.id.lay_bottom);
		findViewById(R.id.iv_always_center).setOnClickListener(new MapCenterListener(this));
		findViewById(R.id.iv_always_full).setOnClickListener(new ToggleViewsListener(this));
		startButton = (Button) findViewById(R.id.tvStart);
		pauseButton = (Button) findViewById(R.id.tvPause);
		timeView = (TextView) findViewById(R.id.gpsTime);
		distanceView = (TextView) findViewById(R.id.gpsKm);
		stepsView = (TextView) findViewById(R.id.textView_stepnum);
		calorieView = (TextView) findViewById(R.id.textView_cal);
		targetView = (TextView) findViewById(R.id.tv_target);
		deviceView = (TextView) findViewById(R.id.tv_device);

		// The indicator sits under the middle of the current tab: indicatorMargin is the margin on
		// each side of it within a third of the screen, indicatorWidth its own width.
		indicatorView = findViewById(R.id.cursor);
		indicatorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.gps_cursor).getWidth();
		// Example: 1080 px wide with a 60 px cursor gives 1080 / 3 = 360 and (360 - 60) / 2 = 150
		// px.
		indicatorMargin = (getResources().getDisplayMetrics().widthPixels / 3 - indicatorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(indicatorMargin, 0);
		((ImageView) indicatorView).setImageMatrix(matrix);
		List pages = new ArrayList();
		// Each page activity is started inside this group and only its decor view goes into the
		// pager, in list order.
		pages.add(getLocalActivityManager().startActivity("GPSView1", new Intent(this, GPSView1.class)).getDecorView());
		pages.add(getLocalActivityManager().startActivity("GPSView2", new Intent(this, GPSView2.class)).getDecorView());
		pages.add(getLocalActivityManager().startActivity("GPSView3", new Intent(this, GPSView3.class)).getDecorView());
		ViewPager pager = (ViewPager) findViewById(R.id.vPager);
		pager.setAdapter(new ViewPagerAdapter(this, pages));
		pager.setOnPageChangeListener(new TabChangeListener(this));

		stateReceiver = new SportStateReceiver(this);
		// This activity both sends these actions and receives them through SportStateReceiver.
		IntentFilter stateFilter = new IntentFilter("com.drariro.android.lovewalk.RUN_START");
		stateFilter.addAction("com.drariro.android.lovewalk.RUN_PAUSE");
		stateFilter.addAction("com.drariro.android.lovewalk.RUN_RESUME");
		stateFilter.addAction("com.drariro.android.lovewalk.RUN_STOP");
		stateFilter.addAction("com.drariro.android.lovewalk.RUN_STEPS");
		stateFilter.addAction("com.drariro.android.lovewalk.RUN_DISTANCE");
		stateFilter.addAction("com.drariro.android.lovewalk.TIMER1S");
		registerReceiver(stateReceiver, stateFilter);
		stepReceiver = new StepBroadcastReceiver(this);
		IntentFilter stepFilter = new IntentFilter("com.drariro.android.lovewalk.TIMER1S");
		stepFilter.addAction("com.drariro.android.lovewalk.stepchanged");
		registerReceiver(stepReceiver, stepFilter);
		uploadHandler = new TrackUploadHandler(this);

		trackConnection = new SportServiceConnection(this);
		// BIND_AUTO_CREATE starts both location services if needed and keeps them alive until
		// onDestroy unbinds.
		bindService(new Intent(this, MiLocationService.class), trackConnection, BIND_AUTO_CREATE);
		fixConnection = new SportBinderConnection(this);
		bindService(new Intent(this, MiLocationServiceOnce.class), fixConnection, BIND_AUTO_CREATE);
		// Only reports a Bluetooth service that is already running; binding does not start it.
		bluetoothConnection = new BluetoothServiceConnection(this);
		bluetoothBound = bindService(new Intent(this, BluetoothService.class), bluetoothConnection, 0);
		resetDisplay();
	}

	@Override
	protected void onDestroy() {
		stopTimer();
		unregisterReceiver(stateReceiver);
		unregisterReceiver(stepReceiver);
		unbindService(trackConnection);
		unbindService(fixConnection);
		// Unbinding a connection that was never bound would throw, hence the flag.
		if (bluetoothBound) {
			unbindService(bluetoothConnection);
		}
		super.onDestroy();
	}

	/** Start button: starts the countdown, or stops a run in progress. */
	public void onStartClick(View v) {
		if (running) {
			stopRun();
		} else {
			// The countdown runs on its own thread and reports back through setStage, which moves
			// to the UI thread.
			new Thread(new SportCountdown(this)).start();
		}
	}

	/** Pause button: pauses or resumes the run in progress. */
	public void onPauseClick(View v) {
		if (!running) {
			return;
		}
		// Prompt 3 follows resuming and 2 pausing; the label names the next action.
		if (paused) {
			sendBroadcast(new Intent("com.drariro.android.lovewalk.RUN_RESUME"));
			pauseButton.setText(R.string.gps_pause);
			playPrompt(3);
		} else {
			sendBroadcast(new Intent("com.drariro.android.lovewalk.RUN_PAUSE"));
			pauseButton.setText(R.string.gps_resume);
			playPrompt(2);
		}
	}

	/** Target button: picks the target of the next run. */
	public void onTargetClick(View v) {
		// The current choice is preselected; DialogSelectionListener receives the new one, which
		// startRun applies to the next run only.
		new AlertDialog.Builder(this).setTitle(R.string.gps_target)
				.setSingleChoiceItems(R.array.gps_target_list, selectedOption, new DialogSelectionListener(this))
				.show();
	}

	public void onHistoryClick(View v) {
		startActivity(new Intent(this, PedGPSHistoryActivity.class));
	}

	/** Called from SportCountdown's thread: 3 shows the countdown, 5 starts the run. */
	void setStage(final int stage) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (stage == 3) {
					// Disabled during the countdown so a second start cannot begin; startRun
					// enables it again.
					startButton.setEnabled(false);
					startButton.setText(R.string.gps_ready);
				} else if (stage == 5) {
					startRun();
				}
			}
		});
	}

	private void startRun() {
		// Every per-run counter restarts here; the last run's static totals stay until stopRun
		// overwrites them.
		sessionSteps = 0;
		sessionCalories = 0;
		timerSeconds = 0;
		elapsedSeconds = 0;
		lastSavedSeconds = 0;
		distanceMeters = 0;
		lastLatitude = 0;
		announcedKm = 0;
		targetReached = false;
		// The step service stores its counts with each step broadcast: they are the baseline.
		lastSteps = prefs.getInt("steps_today", 0);
		lastCalories = prefs.getInt("cal_today", 0);
		int[] targets = getResources().getIntArray(R.array.gps_target_values);
		// Only one target is active: selectedOption 2 takes targets[2] for distance and leaves the
		// others 0, which checkTarget treats as unset.
		targetDuration = selectedOption == 1 ? targets[1] : 0;
		targetDistanceKM = selectedOption == 2 ? targets[2] : 0;
		targetSteps = selectedOption == 3 ? targets[3] : 0;
		targetCalories = 0;
		// The label and the int array are both indexed by selectedOption, so their orders must
		// match.
		targetView.setText(getResources().getStringArray(R.array.gps_target_list)[selectedOption]);
		if (gpsService != null) {
			// "guest" stands in for a missing user name; stopTrack uses the same key and default.
			gpsService.startTrack(prefs.getString("UserName", "guest"));
		}
		sendBroadcast(new Intent("com.drariro.android.lovewalk.RUN_START"));
		timer = new Timer();
		// First tick one second after start, then every second, on the Timer's own thread, not the
		// UI thread.
		timer.schedule(new TickTimerTask(this), 1000, 1000);
		startButton.setEnabled(true);
		startButton.setText(R.string.gps_stop);
		pauseButton.setText(R.string.gps_pause);
		playPrompt(0);
	}

	private void stopRun() {
		// Stopping the timer first ends the run's ticks before its totals are read.
		stopTimer();
		sendBroadcast(new Intent("com.drariro.android.lovewalk.RUN_STOP"));
		running = false;
		playPrompt(1);
		startButton.setText(R.string.gps_start);
		// Distance and duration are truncated to whole units, e.g. 1234.9 m becomes 1234.
		totalSteps = sessionSteps;
		totalCalories = sessionCalories;
		totalDistance = (int) distanceMeters;
		durationSeconds = (int) totalSeconds;
		if (gpsService != null) {
			gpsService.stopTrack(prefs.getString("UserName", "guest"), totalSteps, totalCalories, distanceMeters, durationSeconds);
		}
		// TrackUploadHandler closes this dialog when the upload answers.
		if ("yes".equals(MainUIActivity.loginState)) {
			progressDialog = ProgressDialog.show(this, null, getString(R.string.gps_uploading));
		}
		new SessionSaveTask(this).run();
	}

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void playPrompt(int action) {
		// Each prompt gets its own thread, so the caller does not wait; codes: 0 start, 1 stop, 2
		// pause, 3 resume, 4 kilometre, 5 target.
		new Thread(new SportActionTask(this, action)).start();
	}

	/** Plays the target prompt once, when the chosen target is reached. */
	private void checkTarget() {
		// Units: targetDuration in minutes (30 means 1800 s), targetDistanceKM in km against
		// metres, targetSteps against sessionSteps; any one suffices.
		if (running && !targetReached && ((targetDuration > 0 && totalSeconds >= targetDuration * 60)
				|| (targetDistanceKM > 0 && distanceMeters >= targetDistanceKM * 1000.0)
				|| (targetSteps > 0 && sessionSteps >= targetSteps))) {
			targetReached = true;
			playPrompt(5);
		}
	}

	void onBluetoothBound() {
		// Shows the name only when the status is non-zero and a name was read; otherwise it clears
		// the label.
		deviceView.setText(connectionStatus != 0 && deviceName != null ? deviceName : "");
	}

	void resetDisplay() {
		totalSeconds = 0;
		timeView.setText("00:00:00");
		distanceView.setText("0.00");
		stepsView.setText("0");
		calorieView.setText("0");
	}

	void updateSteps(int steps, int cal) {
		stepsView.setText("" + steps);
		calorieView.setText("" + cal);
		checkTarget();
	}

	void updateDistance(double meters) {
		// Example: 2500 m shows as "2.50", in kilometres with two decimals.
		distanceView.setText(String.format("%1$.2f", meters / 1000.0));
		checkTarget();
	}

	/** Counts the run's seconds while it is not paused; called on each TIMER1S tick. */
	void updateDuration() {
		if (running && !paused) {
			totalSeconds++;
		}
		// Example: 3725 s gives 1, (3725 / 60) % 60 = 2 and 5, shown as "01:02:05".
		timeView.setText(String.format("%1$02d:%2$02d:%3$02d", totalSeconds / 3600, (totalSeconds / 60) % 60,
				totalSeconds % 60));
		checkTarget();
	}

	/** Fixes of MiLocationServiceOnce keep the map on the user while no run records. */
	@Override
	public void onGpsUpdate(int locationType, LocationData location) {
		if (!running) {
			// GeoPoint takes microdegrees, e.g. 31.234567 becomes 31234567, truncated by the cast.
			centerPoint = new GeoPoint((int) (location.latitude * 1E6), (int) (location.longitude * 1E6));
			mapController.animateTo(centerPoint);
		}
	}

	/** Fixes of MiLocationService; status 1 means the fix was stored in the run's track. */
	@Override
	public void onLocationChanged(int status, LocationData locData) {
		// Fixes that were not stored, or arrive with no run going, neither move the map nor add
		// distance.
		if (status != 1 || !running) {
			return;
		}
		centerPoint = new GeoPoint((int) (locData.latitude * 1E6), (int) (locData.longitude * 1E6));
		mapController.animateTo(centerPoint);
		// A run's first stored fix only sets the start point; fixes while paused move it without
		// adding the gap.
		if (!paused && lastLatitude != 0) {
			float[] meters = new float[1];
			// distanceBetween writes the distance in metres into meters[0].
			Location.distanceBetween(lastLatitude, lastLongitude, locData.latitude, locData.longitude, meters);
			distanceMeters += meters[0];
		}
		lastLatitude = locData.latitude;
		lastLongitude = locData.longitude;
		Intent distance = new Intent("com.drariro.android.lovewalk.RUN_DISTANCE");
		distance.putExtra("distance", distanceMeters);
		sendBroadcast(distance);
		Intent speed = new Intent("com.drariro.android.lovewalk.RUN_SPEED");
		speed.putExtra("speed", (double) locData.speed);
		sendBroadcast(speed);
		// Each new whole kilometre is announced with the time it took.
		if ((int) (distanceMeters / 1000.0) > announcedKm) {
			// Example: going from 1990 m to 2010 m raises the count from 1 to 2 and plays one
			// prompt; crossing two kilometres between fixes plays one.
			announcedKm = (int) (distanceMeters / 1000.0);
			playPrompt(4);
		}
	}
}
