// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): a place-details request.
package com.baidu.mapapi.search.poi;

public final class PoiDetailSearchOption {

	String uid;

	public PoiDetailSearchOption poiUid(String uid) {
		this.uid = uid;
		return this;
	}
}
