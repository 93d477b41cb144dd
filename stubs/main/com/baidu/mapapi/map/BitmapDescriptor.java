// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): a marker icon.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

	/** The drawable resource the icon is made from. */
	public final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
