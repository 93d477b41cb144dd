// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient (not served by any
// registry). It takes its fixes from the platform's android.location.LocationManager (GPS when
// the option opens it, else the network provider), at the option's scan span, and hands each to
// the registered listeners as a BDLocation, coordinates unconverted.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final LocationListener platformListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null)
			this.option = option;
	}

	public void start() {
		if (started)
			return;
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null)
			return;
		String provider = option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		try {
			lm.requestLocationUpdates(provider, Math.max(0, option.scanSpan), 0, platformListener,
					Looper.getMainLooper());
			started = true;
			// the last known fix comes as the SDK's fixes come: later, on the main thread
			final Location last = lm.getLastKnownLocation(provider);
			if (last != null)
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (started)
							deliver(last);
					}
				});
		} catch (SecurityException e) {
			// no location permission: no fixes
		} catch (IllegalArgumentException e) {
			// provider not present on this device: no fixes
		}
	}

	public void stop() {
		if (!started)
			return;
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm != null)
			lm.removeUpdates(platformListener);
		started = false;
	}

	private void deliver(Location location) {
		BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude());
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
			l.onReceiveLocation(fix);
	}
}
