/*
 * Holds one run's summary row as read from the database by SessionSaveTask and handed to the
 * uploader.
 */
package com.drariro.android.lovewalk.gps;

public class RunRecord {
	private int id;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String owner; 
	public int steps;
	public double calories;
	public double distance;
	public int durationSeconds;
	public int pointCount;
	public String startTime;
}
