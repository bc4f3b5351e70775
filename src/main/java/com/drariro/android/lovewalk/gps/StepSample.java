/*
 * Holds one step count and its time, together with the GPSView3 it belongs to.
 */
package com.drariro.android.lovewalk.gps;

import java.util.Date;

class StepSample{
	final GPSView3 view;
	public Integer steps;
	public Date time;
	
	public StepSample(GPSView3 gpsView3, Integer steps, Date time) {
		this.view = gpsView3;
		this.steps = steps;
		this.time = time;
	}

}
