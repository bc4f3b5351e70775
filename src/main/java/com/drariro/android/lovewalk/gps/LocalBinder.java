/*
 * Binder handed to clients in the same process so they can reach the MiLocationService instance
 * directly.
 */
package com.drariro.android.lovewalk.gps;

import android.os.Binder;

public class LocalBinder extends Binder{
	final MiLocationService service;
	
    public LocalBinder(MiLocationService service) {
	    super();
	    this.service = service;
    }

	public MiLocationService getService(){
        return service;
    }
}
