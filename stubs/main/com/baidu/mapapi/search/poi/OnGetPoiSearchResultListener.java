// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): POI search answers.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);
}
