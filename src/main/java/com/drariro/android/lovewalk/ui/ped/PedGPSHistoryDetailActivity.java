/*
 * Shows one saved run: its totals come from the launching intent's extras, and the map is centred
 * on the run's recorded track. onCreate builds the MapView inside lay_map and fills the four text
 * views. It then reads the track's points from GpsDatabase by the "iid" extra and animates to the
 * middle of their bounding box, which it keeps in trackCenter. captureMap re-centres on that point
 * and posts a runnable 300 ms later. onDestroy drops pending posts before it destroys the map view
 * and then the manager.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BMapManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.GpsDatabase;

/**
 * One saved run: its totals and its map, centred on the track. Share captures the map and opens
 * the result screen with these totals.
 */
public class PedGPSHistoryDetailActivity extends Activity {

	MapView mapView;
	TextView stepsView;
	TextView distanceView;
	TextView durationView;
	TextView calorieView;
	private BMapManager mapManager;
	private GeoPoint trackCenter;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The manager exists before the layout and the MapView and is handed to the map listener
		// below; onDestroy destroys it only after the view.
		mapManager = new BMapManager(getApplicationContext());
		setContentView(R.layout.activity_gps_history_detail);
		mapView = new MapView(this);
		((FrameLayout) findViewById(R.id.lay_map)).addView(mapView);
		mapView.regMapViewListener(mapManager, new PedGPSDetailMapListener(this));
		stepsView = (TextView) findViewById(R.id.textView_stepnum);
		distanceView = (TextView) findViewById(R.id.textView_distance);
		durationView = (TextView) findViewById(R.id.textView_duration);
		calorieView = (TextView) findViewById(R.id.textView_cal);
		findViewById(R.id.gps_detail_back).setOnClickListener(new PedGPSDetailBackListener(this));
		findViewById(R.id.gps_detail_share).setOnClickListener(new PedGPSDetailActionListener(this));

		Bundle extras = getIntent().getExtras();
		stepsView.setText("" + extras.getInt("steps"));
		// Distance and calorie arrive as doubles and the cast truncates them toward zero, so
		// 1234.9 shows as 1234.
		distanceView.setText("" + (int) extras.getDouble("distance"));
		durationView.setText(PedGPSHistoryActivity.formatSeconds(extras.getInt("durance")));
		calorieView.setText("" + (int) extras.getDouble("calorie"));

		// The track's points: the map is centred between its extremes.
		Cursor cursor = new GpsDatabase().queryInfo(extras.getInt("iid"));
		if (cursor != null) {
			// Each bound starts at the far end of its valid range, so the first point sets all
			// four. With no rows they stay crossed, which is why the centre is set only when
			// getCount is positive.
			double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
			while (cursor.moveToNext()) {
				double lat = cursor.getDouble(cursor.getColumnIndex("latitude"));
				double lon = cursor.getDouble(cursor.getColumnIndex("longitude"));
				minLat = Math.min(minLat, lat);
				maxLat = Math.max(maxLat, lat);
				minLon = Math.min(minLon, lon);
				maxLon = Math.max(maxLon, lon);
			}
			if (cursor.getCount() > 0) {
				// GeoPoint takes integer micro-degrees, so each midpoint is scaled by 1E6:
				// latitudes 30.0 and 30.2 give 30.1, stored as 30100000.
				trackCenter = new GeoPoint((int) ((minLat + maxLat) / 2 * 1E6), (int) ((minLon + maxLon) / 2 * 1E6));
				mapView.getController().animateTo(trackCenter);
			}
			cursor.close();
		}
	}

	/** Captures the map once it has settled; the bitmap arrives in PedGPSDetailMapListener. */
	void captureMap() {
		if (trackCenter != null) {
			mapView.getController().animateTo(trackCenter);
		}
		// The delay gives the animation time to settle first. When the track had no points,
		// trackCenter is null and the map is taken where it stands.
		handler.postDelayed(new PedGPSDetailMapRunnable(this), 300);
	}

	void goBack() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Pending posts are removed first, so a delayed capture cannot run once the map is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		mapView.destroy();
		mapManager.destroy();
		super.onDestroy();
	}
}
