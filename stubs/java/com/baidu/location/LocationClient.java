// Stand-in for the Baidu location SDK's LocationClient. It hands on to Android's LocationManager (the GPS
// provider, or the network provider when GPS is not opened) and reports each fix to its listeners as a
// BDLocation, on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final LocationManager locationManager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();

	private final LocationListener fixes = new LocationListener() {
		public void onLocationChanged(Location fix) {
			// Android gives the speed in m/s; BDLocation holds km/h
			BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(),
					fix.getAccuracy(), fix.getSpeed() * 3.6f);
			for (BDLocationListener listener : listeners)
				listener.onReceiveLocation(location);
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		String provider = option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		// The span goes to requestLocationUpdates as it is, so a span under 1000 ms still gives
		// repeated fixes; the Baidu SDK locates just once for such a span.
		locationManager.requestLocationUpdates(provider, option.scanSpan, 0, fixes, Looper.getMainLooper());
	}

	public void stop() {
		locationManager.removeUpdates(fixes);
	}
}
