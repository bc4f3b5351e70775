/*
 * Binder returned from MiLocationServiceOnce.onBind, so an in-process client can cast it and call
 * the service object directly.
 */
package com.drariro.android.lovewalk.gps;

import android.os.Binder;

public class LocationBinder extends Binder {
	final MiLocationServiceOnce service;
	public LocationBinder(MiLocationServiceOnce service) {
		this.service = service;
	}

	public MiLocationServiceOnce getService() {
		return this.service;
	}
}
