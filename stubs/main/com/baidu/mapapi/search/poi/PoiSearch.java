// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): POI search. It
// answers from the stand-in's place list, on the main thread after the call, as the SDK does: a
// keyword with no place in the city but some in others is AMBIGUOUS_KEYWORD with those cities.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each search builds its whole result when called and posts only the delivery to the main looper,
 * so whichever listener is set when that post runs hears it, and a destroy() called first silences
 * it. Paging skips pageNum × pageCapacity matches, with a negative pageNum counting as 0; a page
 * that starts at or past the last match is RESULT_NOT_FOUND.
 */
public final class PoiSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;
	private boolean destroyed;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		if (destroyed || option == null || option.keyword == null || "".equals(option.keyword)) {
			return false;
		}
		final PoiResult result = new PoiResult();
		List<PlaceList.Place> found = PlaceList.find(option.city, option.keyword);
		if (found.isEmpty()) {
			Map<String, CityInfo> cities = new LinkedHashMap<String, CityInfo>();
			for (PlaceList.Place place : PlaceList.find(null, option.keyword)) {
				CityInfo info = cities.get(place.city);
				if (info == null) {
					info = new CityInfo();
					info.city = place.city;
					cities.put(place.city, info);
				}
				info.num++;
			}
			if (cities.isEmpty()) {
				result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
			} else {
				result.error = SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;
				result.suggestCityList = new ArrayList<CityInfo>(cities.values());
			}
		} else {
			int from = Math.max(option.pageNum, 0) * option.pageCapacity;
			if (from >= found.size()) {
				result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
			} else {
				result.totalPoiNum = found.size();
				result.allPoi = new ArrayList<PoiInfo>();
				for (PlaceList.Place place : found.subList(from, Math.min(from + option.pageCapacity, found.size()))) {
					result.allPoi.add(place.toPoiInfo());
				}
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	public boolean searchPoiDetail(PoiDetailSearchOption option) {
		if (destroyed || option == null) {
			return false;
		}
		final PoiDetailResult result = new PoiDetailResult();
		PlaceList.Place place = PlaceList.byUid(option.uid);
		if (place == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result.name = place.name;
			result.address = place.address;
			result.location = place.location;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetPoiDetailResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}
}
