/*
 * Holds one speed reading and its time, together with the GPSView1 it belongs to.
 */
package com.drariro.android.lovewalk.gps;

import java.util.Date;

class SpeedSample{
	final GPSView1 view;
	public Double speed;
	public Date time;
	
	public SpeedSample(GPSView1 gpsView1, Double speed, Date time) {
		this.view = gpsView1;
		this.speed = speed;
		this.time = time;
	}

}
