// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): a city that has results.
package com.baidu.mapapi.search.core;

public class CityInfo {

	public String city;
	public int num;
}
