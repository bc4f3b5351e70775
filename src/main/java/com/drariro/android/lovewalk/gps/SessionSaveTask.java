package com.drariro.android.lovewalk.gps;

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
		activity.mapView.getCurrentMap();
		GpsDatabase gpsDb = new GpsDatabase();
		// Nothing is read or uploaded unless loginState is "yes"; a null loginState throws.
		if (MainUIActivity.loginState.equals("yes")) {
			activity.prefs = activity.getSharedPreferences(
					"com.drariro.android.lovewalk_preferences", 0);
			// Missing stored name falls back to "guest", password to null.
			String lastUserName = activity.prefs.getString("UserName", "guest");
			String lastPassword = activity.prefs.getString("UserPassword", null);
			// gpsService must be bound, else this throws; sampleCount selects the records to send.
			Cursor cursor = gpsDb.queryRecord(activity.gpsService.sampleCount,
					lastUserName);

			ArrayList<RunRecord> runRecords = new ArrayList<RunRecord>();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					RunRecord runRecord = new RunRecord();
					try {
						// Columns 0 and 2 to 7 are read by position, so the table's column order
						// must not change.
						runRecord.setId(cursor.getInt(0));
						runRecord.notes = cursor.getString(2);
						runRecord.steps = cursor.getInt(3);
						runRecord.distance = cursor.getDouble(4);
						runRecord.pace = cursor.getDouble(5);
						runRecord.calories = cursor.getInt(6);
						runRecord.durationSeconds = cursor.getInt(7);
					} catch (Exception e) {
						e.printStackTrace();
					}

					runRecords.add(runRecord);
				}
				cursor.close();
			}

			cursor = gpsDb.queryInfo(activity.gpsService.sampleCount);

			ArrayList<SegmentRecord> segmentRecords = new ArrayList<SegmentRecord>();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					SegmentRecord runRecord = new SegmentRecord();
					try {
						// Segment columns 1 to 6 are read by position; column 0 is skipped.
						runRecord.setSequence(cursor.getInt(1));
						runRecord.setDistance(cursor.getDouble(2));
						runRecord.setSpeed(cursor.getDouble(3));
						runRecord.setLabel(cursor.getString(4));
						runRecord.setLatitude(cursor.getDouble(5));
						runRecord.setLongitude(cursor.getDouble(6));
					} catch (Exception e) {
						e.printStackTrace();
					}

					segmentRecords.add(runRecord);
				}
				cursor.close();
			}

			GpsUploader gpsUploader = GpsUploader.getInstance();
			gpsUploader.upload(lastUserName, lastPassword, activity,
					runRecords, segmentRecords);
			// Upload data is handed over first, then started with the same sampleCount.
			gpsUploader.start(activity.gpsService.sampleCount);
		}
	}

}
