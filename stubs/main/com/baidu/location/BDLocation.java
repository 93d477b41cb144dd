// Stand-in for the Baidu location SDK's com.baidu.location.BDLocation (not served by any
// registry): one position fix, as LocationClient hands it to its listeners.
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;

	public BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
