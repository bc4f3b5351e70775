/*
 * Lists the logged-in user's stored runs from GpsDatabase. reloadHistory() rebuilds historyList
 * from a fresh cursor and sets a new SimpleAdapter over it. Each row map keeps the raw column
 * values beside two display strings. Only time, stepsNum and the two texts are bound to views. The
 * item click, back and action listeners each receive this activity.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.drariro.android.lovewalk.R;
import com.drariro.android.lovewalk.database.GpsDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's saved runs with GPS points, newest first; a row opens its detail.
 */
public class PedGPSHistoryActivity extends Activity {

	/**
	 * Cleared and refilled by each reload. Row i matches list item i, because the adapter is built
	 * from this list.
	 */
	List<Map<String, Object>> historyList = new ArrayList<Map<String, Object>>();
	private ListView listView;

	/** Seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05". */
	static String formatSeconds(int seconds) {
		// Hours do not wrap, so 90000 gives "25:00:00".
		return String.format("%1$02d:%2$02d:%3$02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gps_history);
		listView = (ListView) findViewById(R.id.gps_history_list);
		listView.setOnItemClickListener(new PedGPSHistoryItemClickListener(this));
		findViewById(R.id.gps_history_back).setOnClickListener(new PedGPSHistoryFinishListener(this));
		findViewById(R.id.gps_history_action).setOnClickListener(new PedGPSHistoryActionListener(this));
		reloadHistory();
	}

	/** The title's action button: reads the runs from the database again. */
	void reloadHistory() {
		historyList.clear();
		// Without a stored name, the query uses "guest".
		String user = getSharedPreferences("com.drariro.android.lovewalk_preferences", MODE_PRIVATE).getString("UserName", "guest");
		Cursor cursor = new GpsDatabase().queryRecords(user);
		// A null cursor leaves the list empty, but the adapter is still set, so the view shows no
		// rows.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Map<String, Object> row = new HashMap<String, Object>();
				// The key iid holds the id column.
				row.put("iid", cursor.getInt(cursor.getColumnIndex("id")));
				row.put("time", cursor.getString(cursor.getColumnIndex("time")));
				row.put("stepsNum", cursor.getInt(cursor.getColumnIndex("steps")));
				row.put("calorie", cursor.getDouble(cursor.getColumnIndex("calorie")));
				row.put("distance", cursor.getDouble(cursor.getColumnIndex("distance")));
				row.put("durance", cursor.getInt(cursor.getColumnIndex("durance")));
				// The distance column is divided by 1000 for km, so 1500.0 shows as "1.50 km".
				row.put("distanceText", String.format("%1$.2f km", cursor.getDouble(cursor.getColumnIndex("distance")) / 1000.0));
				row.put("duranceText", formatSeconds(cursor.getInt(cursor.getColumnIndex("durance"))));
				historyList.add(row);
			}
			// Closed once read; the maps already hold the values.
			cursor.close();
		}
		// A new adapter on every reload; the four keys map in order onto the four views of the row
		// layout.
		listView.setAdapter(new SimpleAdapter(this, historyList, R.layout.listview_item_gps_history,
				new String[] { "time", "stepsNum", "distanceText", "duranceText" },
				new int[] { R.id.gps_history_time, R.id.gps_history_steps, R.id.gps_history_distance, R.id.gps_history_duration }));
	}
}
