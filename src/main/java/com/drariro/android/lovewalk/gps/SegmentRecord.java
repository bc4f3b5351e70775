/*
 * Bean for one stored track point, tied to its run by trackId. SessionSaveTask fills it from
 * cursor columns 1 to 6 and sends it to the uploader together with the run summaries.
 */
package com.drariro.android.lovewalk.gps;

/**
 * One stored run segment; longitude, speed and accuracy are boxed and may stay null if not set.
 */
public class SegmentRecord {
	/**
	 * Set from cursor column 1 and compared against nothing here; it just tags the point with its
	 * run.
	 */
	private int trackId;
	/**
	 * A primitive, so an unset latitude reads as 0.0 rather than null, unlike the boxed fields.
	 */
	private double latitude;
	private Double longitude;
	/**
	 * Kept as the string read from the database; it is never parsed.
	 */
	private String time;
	private Double speed;
	private Double accuracy;

	public int getTrackId() {
		return trackId;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * A primitive double passed here is autoboxed, so it is null only when this setter was never
	 * reached.
	 */
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setSpeed(Double speed) {
		this.speed = speed;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setAccuracy(Double accuracy) {
		this.accuracy = accuracy;
	}

	public String getTime() {
		return time;
	}

	public Double getSpeed() {
		return speed;
	}

	public Double getAccuracy() {
		return accuracy;
	}

	public void setTrackId(int trackId) {
		this.trackId = trackId;
	}
}
