// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): a geocode answer.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
