package com.drariro.android.lovewalk.gps;

/**
 * One stored run segment; speed, latitude and longitude are boxed and may stay null if not set.
 */
public class SegmentRecord {
	private int sequence;
	private double distance;
	private Double speed;
	private String label;
	private Double latitude;
	private Double longitude;

	public int getSequence() {
		return sequence;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setSpeed(Double speed) {
		this.speed = speed;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public double getDistance() {
		return distance;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getSpeed() {
		return speed;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public String getLabel() {
		return label;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
}
