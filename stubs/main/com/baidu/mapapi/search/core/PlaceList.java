// Part of the Baidu map SDK stand-in (com.baidu.mapapi, not served by any registry): the small list
// of places its POI search, geocoder and map view answer from, in place of Baidu's servers.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceList {

	public static final class Place {
		public final String uid;
		public final String name;
		public final String address;
		public final String city;
		public final LatLng location;

		Place(String uid, String name, String address, String city, double lat, double lon) {
			this.uid = uid;
			this.name = name;
			this.address = address;
			this.city = city;
			this.location = new LatLng(lat, lon);
		}

		public PoiInfo toPoiInfo() {
			PoiInfo info = new PoiInfo();
			info.uid = uid;
			info.name = name;
			info.address = address;
			info.city = city;
			info.location = location;
			return info;
		}
	}

	/** Places farther than this from a point are not near it. */
	public static final double NEAR_METRES = 3000d;

	private static final List<Place> PLACES = new ArrayList<Place>();

	static {
		add("bj-0001", "朝阳门地铁站", "北京市东城区朝阳门内大街", "北京市", 39.92403, 116.43470);
		add("bj-0002", "东四十条地铁站", "北京市东城区东四十条", "北京市", 39.93342, 116.43413);
		add("bj-0003", "工人体育场", "北京市朝阳区工人体育场北路", "北京市", 39.93060, 116.44727);
		add("bj-0004", "三里屯", "北京市朝阳区三里屯路", "北京市", 39.93531, 116.45497);
		add("bj-0005", "建国门地铁站", "北京市东城区建国门内大街", "北京市", 39.90847, 116.43537);
		add("bj-0006", "北京站", "北京市东城区毛家湾胡同", "北京市", 39.90297, 116.42710);
		add("bj-0007", "国贸地铁站", "北京市朝阳区建国门外大街", "北京市", 39.90893, 116.45979);
		add("bj-0008", "王府井", "北京市东城区王府井大街", "北京市", 39.91359, 116.41047);
		add("sh-0001", "上海站", "上海市静安区秣陵路", "上海市", 31.24958, 121.45579);
		add("sh-0002", "人民广场", "上海市黄浦区人民大道", "上海市", 31.23136, 121.47398);
		add("sh-0003", "外滩", "上海市黄浦区中山东一路", "上海市", 31.24010, 121.49044);
	}

	private PlaceList() {
	}

	private static void add(String uid, String name, String address, String city, double lat, double lon) {
		PLACES.add(new Place(uid, name, address, city, lat, lon));
	}

	/** Places whose name or address holds the keyword, in the city when one is given. */
	public static List<Place> find(String city, String keyword) {
		List<Place> found = new ArrayList<Place>();
		for (Place place : PLACES) {
			boolean inCity = city == null || "".equals(city) || place.city.startsWith(city)
					|| city.startsWith(place.city.substring(0, place.city.length() - 1));
			if (inCity && keyword != null && (place.name.contains(keyword) || place.address.contains(keyword))) {
				found.add(place);
			}
		}
		return found;
	}

	public static Place byUid(String uid) {
		for (Place place : PLACES) {
			if (place.uid.equals(uid)) {
				return place;
			}
		}
		return null;
	}

	/** Places within NEAR_METRES of the point, nearest first. */
	public static List<Place> near(final LatLng point) {
		List<Place> near = new ArrayList<Place>();
		for (Place place : PLACES) {
			if (place.location.distanceTo(point) <= NEAR_METRES) {
				near.add(place);
			}
		}
		Collections.sort(near, new Comparator<Place>() {
			@Override
			public int compare(Place a, Place b) {
				return Double.compare(a.location.distanceTo(point), b.location.distanceTo(point));
			}
		});
		return near;
	}

	public static Place nearest(LatLng point) {
		List<Place> near = near(point);
		return near.isEmpty() ? null : near.get(0);
	}
}
