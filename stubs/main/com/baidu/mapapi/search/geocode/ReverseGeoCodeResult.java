// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): a reverse-geocode
// answer: the point asked about, the address of the nearest place, and the places near it.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

	LatLng location;
	String address;
	List<PoiInfo> poiList;

	public LatLng getLocation() {
		return location;
	}

	public String getAddress() {
		return address;
	}

	public List<PoiInfo> getPoiList() {
		return poiList;
	}
}
