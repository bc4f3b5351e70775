// Stand-in for the Baidu location SDK's BDLocation: one fix as LocationClient reports it.
package com.baidu.location;

public class BDLocation {

	private final double latitude, longitude;
	private final float radius, speed;

	/** radius: the accuracy in metres; speed in km/h (the callers' mock track runs at 18). */
	public BDLocation(double latitude, double longitude, float radius, float speed) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.speed = speed;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getSpeed() {
		return speed;
	}
}
