// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): one page of a keyword
// search, or the other cities that have results.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

	List<PoiInfo> allPoi;
	List<CityInfo> suggestCityList;
	int totalPoiNum;

	public List<PoiInfo> getAllPoi() {
		return allPoi;
	}

	public List<CityInfo> getSuggestCityList() {
		return suggestCityList;
	}

	public int getTotalPoiNum() {
		return totalPoiNum;
	}
}
