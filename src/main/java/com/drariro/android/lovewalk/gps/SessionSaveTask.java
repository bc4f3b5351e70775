/*
 * Background job that uploads the current track. It acts only when MainUIActivity.loginState
 * equals "yes": it reads the stored user name and password from preferences, and loads both the
 * run summaries and the track points for gpsService.trackId from GpsDatabase. Both lists then go
 * to the GpsUploader singleton, which is started with the same trackId.
 */
package com.drariro.android.lovewalk.gps;

import android.content.Context;
import android.database.Cursor;

import com.drariro.android.lovewalk.database.GpsDatabase;
import com.drariro.android.lovewalk.ui.main.MainUIActivity;

import java.util.ArrayList;

class SessionSaveTask implements Runnable {
	final GpsSportActivity activity;
	SessionSaveTask(GpsSportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs before the login check, so it happens even when nothing is uploaded; its result is
		// not kept.
		activity.mapView.getCurrentMap();
		GpsDatabase gpsDb = new GpsDatabase();
		if (MainUIActivity.loginState.equals("yes")) {
			activity.prefs = activity.getSharedPreferences(
					"com.drariro.android.lovewalk_preferences", Context.MODE_PRIVATE);
			// A missing name falls back to "guest", and a missing password to null.
			String lastUserName = activity.prefs.getString("UserName", "guest");
			String lastPassword = activity.prefs.getString("UserPassword", null);
			// gpsService must be bound, else this throws; trackId selects the records to send.
			Cursor cursor = gpsDb.queryRecord(activity.gpsService.trackId,
					lastUserName);

			ArrayList<RunRecord> runRecords = new ArrayList<RunRecord>();
			// A null cursor leaves the list empty, and the upload still goes ahead.
			if (cursor != null) {
				while (cursor.moveToNext()) {
					RunRecord runRecord = new RunRecord();
					// If a column read throws, the record is still added, with the fields before
					// the failure set and the rest left at 0 or null.
					try {
						// Column 0 is the id and columns 2 to 7 are start time, steps, calories,
						// distance, duration and point count; column 1 is not read.
						runRecord.setId(cursor.getInt(0));
						runRecord.startTime = cursor.getString(2);
						runRecord.steps = cursor.getInt(3);
						runRecord.calories = cursor.getDouble(4);
						runRecord.distance = cursor.getDouble(5);
						runRecord.durationSeconds = cursor.getInt(6);
						runRecord.pointCount = cursor.getInt(7);
					} catch (Exception e) {
						e.printStackTrace();
					}

					runRecords.add(runRecord);
				}
				// Closed before the variable is reused for the point query below.
				cursor.close();
			}

			cursor = gpsDb.queryInfo(activity.gpsService.trackId);

			ArrayList<SegmentRecord> segmentRecords = new ArrayList<SegmentRecord>();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					SegmentRecord point = new SegmentRecord();
					try {
						// Column 0 is not read here; a throw partway through leaves the later
						// boxed fields null.
						point.setTrackId(cursor.getInt(1));
						point.setLatitude(cursor.getDouble(2));
						point.setLongitude(cursor.getDouble(3));
						point.setTime(cursor.getString(4));
						point.setSpeed(cursor.getDouble(5));
						point.setAccuracy(cursor.getDouble(6));
					} catch (Exception e) {
						e.printStackTrace();
					}

					segmentRecords.add(point);
				}
				cursor.close();
			}

			GpsUploader gpsUploader = GpsUploader.getInstance();
			gpsUploader.upload(lastUserName, lastPassword, activity,
					runRecords, segmentRecords);
			// Upload data is handed over first, then started with the same trackId.
			gpsUploader.start(activity.gpsService.trackId);
		}
	}

}
