/*
 * Lets the user pick a shop location on a Baidu map and hands it back to the caller. If the
 * launching intent carries positive coordinates and a non-empty address, that point starts as the
 * selection. Otherwise the first location fix centres the map and is reverse-geocoded. A keyword
 * search in a city draws result markers. Tapping a marker runs a POI detail search, while tapping
 * the map or a map POI runs a reverse geocode. Each of these callbacks updates the shared
 * selection fields and the name and address views. Confirming returns latitude, longitude and
 * address with RESULT_OK.
 */
package com.fenretix.wyeepay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上选择店铺地址
 */
public class ShopAddressMapActivity extends BaseActivity implements
		OnGetGeoCoderResultListener, OnGetPoiSearchResultListener {

	private TextView nameText;
	private TextView addressText;
	private TextView confirmText;

	// 定位相关
	private LocationClient mLocClient;
	/**
	 * Receives location fixes. A fix is used only if it is the first one and no preset address
	 * came in.
	 */
	private MyLocationListenner myListener = new MyLocationListenner();

	private MapView mMapView;
	BaiduMap mBaiduMap;

	GeoCoder mSearch = null; // 搜索模块
	PoiSearch mPoiSearch = null;
	/**
	 * Holds the last successful keyword search. Its markers are redrawn after every map clear, so
	 * they survive each new selection.
	 */
	PoiResult poiResult;
	/**
	 * Page number for city searches. Nothing in this class changes it, so page 0 is always
	 * requested.
	 */
	private int load_Index = 0;

	/**
	 * The selection that confirm returns. Successful lookups set these fields, and failed lookups
	 * reset both to null, which makes confirm do nothing.
	 */
	String currentAddress;
	LatLng currentLatLng;

	/**
	 * Turned off after the first accepted fix, so the periodic fixes that follow do not move the
	 * selection.
	 */
	private boolean isFirstLocation = true;
	TextView promptText;
	RelativeLayout locationLayout;
	/**
	 * Zoom used when centring on a single point. The lower searchZoom is applied after a keyword
	 * search.
	 */
	private int initZoom = 16;
	private int searchZoom = 13;
	
	/**
	 * Becomes false when the intent supplies a usable point and address. In that case location
	 * fixes are ignored.
	 */
	private boolean isNeedLocation = true;
	
	private BitmapDescriptor markersBitmap = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_gcoding);
	/**
	 * Markers for the current search results, rebuilt by setPoiResult.
	 */
	private List<Marker> markers = new ArrayList<Marker>();
	/**
	 * The single selected-position marker. Its options object is reused and repositioned for every
	 * new selection.
	 */
	MarkerOptions selectMarkerOptions = new MarkerOptions();
	private BitmapDescriptor selectBitmap = BitmapDescriptorFactory
			.fromResource(R.drawable.select_pos_icon);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_address_map_layout);
		initTitle();
		Intent intent = getIntent();
		// Missing extras leave 0 and null, which fail the check below and keep location enabled.
		// Only positive values count. For example, lat 31.2 and lon 121.5 with an address skip
		// location, while a negative coordinate or an empty address does not.
		double lon = 0;
		double lat = 0;
		String name = "";
		String address = "";
		if (intent != null) {
			lon = intent.getDoubleExtra("lon", 0);
			lat = intent.getDoubleExtra("lat", 0);
			name = intent.getStringExtra("name");
			address = intent.getStringExtra("address");
		}
		if (lon>0&&lat>0&&address!=null&&!"".equals(address)) {
			isNeedLocation = false;
		}
		LatLng point = new LatLng(lat, lon);

		mMapView = (MapView) findViewById(R.id.shop_address_map_mapview);
		mBaiduMap = mMapView.getMap();
		// The selection marker is placed at the intent point straight away. When location is
		// needed, the first fix later clears the map and moves the marker.
		selectMarkerOptions.icon(selectBitmap);
		selectMarkerOptions.position(point);
		mBaiduMap.addOverlay(selectMarkerOptions);
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);

		mBaiduMap.setOnMapTouchListener(mapTouchListener);
		mBaiduMap.setOnMapClickListener(mapClickListener);
		mBaiduMap.setOnMarkerClickListener(onMarkerClickListener);

		// Fixed starting centre, shown until a location fix or the intent point recentres the map.
		LatLng cenpt = new LatLng(39.929506, 116.446166);

		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(cenpt,
				initZoom));
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix every 1000 ms, but the listener acts on the first one only.
		option.setScanSpan(1000);

		mLocClient.setLocOption(option);
		mLocClient.start();

		// 初始化搜索模块，注册事件监听
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);

		promptText = (TextView) findViewById(R.id.shop_address_map_prompt);
		locationLayout = (RelativeLayout) findViewById(R.id.shop_address_map_location_layout);
		nameText = (TextView) findViewById(R.id.shop_address_map_name);
		addressText = (TextView) findViewById(R.id.shop_address_map_address);
		confirmText = (TextView) findViewById(R.id.shop_address_map_confirm);
		confirmText.setOnClickListener(confirmClickListener);
		
		// With a preset point, the screen opens already showing that selection, so confirm works
		// without any tap.
		if (!isNeedLocation) {
			selectMarkerOptions.position(point);
			mBaiduMap.addOverlay(selectMarkerOptions);
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point,
					initZoom));
			nameText.setText(name);
			addressText.setText(address);
			promptText.setVisibility(View.GONE);
			locationLayout.setVisibility(View.VISIBLE);
			currentLatLng = point;
			currentAddress = address;
		}
		try {
			Toast.makeText(this, getString(R.string.shop_info_map_prompt), Toast.LENGTH_LONG).show();			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initTitle() {
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(R.string.shop_info_map);
		LinearLayout leftListBtn = (LinearLayout) findViewById(R.id.title_left_btn);
		leftListBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// getCurrentFocus can be null when no view has focus. The catch makes sure
					// finish still runs.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
			}
		});

		LinearLayout imageLayout = (LinearLayout) findViewById(R.id.title_right_image_layout);
		imageLayout.setVisibility(View.VISIBLE);
		imageLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns to an already open MainActivity if there is one. Otherwise it starts a
				// new one and closes this screen.
				if (BaseActivity.IsActivityOpened(MainActivity.class)) {
					BaseActivity.ExitToActivityBefore(MainActivity.class);
				} else {
					Intent intent = new Intent();
					intent.setClass(ShopAddressMapActivity.this,
							MainActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});

	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		// Each teardown group has its own catch, so a failure while stopping location does not
		// skip releasing the searchers and the map view.
		try {
			mLocClient.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			mSearch.destroy();
			mPoiSearch.destroy();
			mMapView.onDestroy();
			mMapView = null;
			markers.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * 发起搜索
	 * 
	 * @param v
	 */
	public void searchButtonProcess(View v) {
		EditText cityText = (EditText) findViewById(R.id.shop_address_map_city);
		EditText searchKeysText = (EditText) findViewById(R.id.shop_address_map_searchkey);
		// A blank keyword ends the method before any request is made.
		if (searchKeysText==null||"".equals(searchKeysText.getText().toString().trim())) {
			DialogUtil.closeProgressDialog();
			return;
		}
		// The dialog stays up until onGetPoiResult closes it.
		DialogUtil.showProgressDialog(ShopAddressMapActivity.this, false, false, null);
		// City and keyword are trimmed, and up to 30 results are requested per page.
		mPoiSearch.searchInCity((new PoiCitySearchOption()).city(
				cityText.getText().toString().trim()).keyword(
				searchKeysText.getText().toString().trim()).pageCapacity(30)
				.pageNum(load_Index));
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null
					|| !isFirstLocation || !isNeedLocation)
				return;
			// Cleared before drawing so later fixes are skipped.
			isFirstLocation = false;
			// 清除所有图层
			mBaiduMap.clear();
			// Clearing the map also removes the search markers, so they are redrawn from the
			// stored result before the selection marker is added.
			setPoiResult(poiResult);
			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
			selectMarkerOptions.position(ll);
			mBaiduMap.addOverlay(selectMarkerOptions);
			MapStatusUpdate u = MapStatusUpdateFactory
					.newLatLngZoom(ll, initZoom);
			mBaiduMap.setMapStatus(u);
			// Name and address arrive later in onGetReverseGeoCodeResult. Until then the prompt
			// shows a searching message and the details panel is hidden.
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
			promptText.setText(getString(R.string.shop_info_map_searching));
			promptText.setVisibility(View.VISIBLE);
			locationLayout.setVisibility(View.GONE);
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	private View.OnClickListener confirmClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Nothing happens until a lookup has set a selection. The result uses the same lat,
			// lon and address keys this screen reads on start.
			if (currentLatLng != null) {
				Intent intent = new Intent();
				intent.putExtra("lat", currentLatLng.latitude);
				intent.putExtra("lon", currentLatLng.longitude);
				intent.putExtra("address", currentAddress);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	};

	BaiduMap.OnMapTouchListener mapTouchListener = new BaiduMap.OnMapTouchListener() {
		public void onTouch(MotionEvent event) {
			try {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						0);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onGetPoiResult(PoiResult result) {
		// Closed first so that every outcome, including failures, dismisses the dialog shown by
		// searchButtonProcess.
		DialogUtil.closeProgressDialog();
		// Any error other than "not found" or an ambiguous keyword gets the failure toast. "Not found"
		// gets the no-results toast. Only NO_ERROR draws results.
		if (result == null
				|| (result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND && result.error != SearchResult.ERRORNO.NO_ERROR
						&& result.error != SearchResult.ERRORNO.AMBIGUOUS_KEYWORD)) {
			DialogUtil.showToast(this, getString(R.string.shop_info_map_fail_prompt));
			return;
		}
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(ShopAddressMapActivity.this, getString(R.string.shop_info_map_search_null), Toast.LENGTH_LONG)
			.show();
			return;
		}
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			mBaiduMap.clear();
			poiResult = result;
			setPoiResult(result);
			// The selection marker is re-added, and the camera centres on the marker's existing
			// position at the search zoom rather than on the results.
			mBaiduMap.addOverlay(selectMarkerOptions);
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(
					selectMarkerOptions.getPosition(), searchZoom));
			return;
		}
		// Reached only for AMBIGUOUS_KEYWORD, because the checks above return for every other
		// case.
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
			if (result.getSuggestCityList()!=null&&result.getSuggestCityList().size()>0) {
				// Builds a comma list of suggested cities for the prompt. For example, two cities
				// A and B give "A,B," with a trailing comma.
				String citys = "";
				for (CityInfo cityInfo : result.getSuggestCityList()) {
					citys = citys + cityInfo.city;
					citys = citys + ",";
				}
				Toast.makeText(this, getString(R.string.shop_info_map_search_other_city_prompt, citys), Toast.LENGTH_LONG).show();
			}
		}

	}
	
	/**
	 * Draws one marker per POI in the result and keeps them in markers. A null result draws
	 * nothing. Each marker stores the POI uid under "id" in its extra bundle, and the marker click
	 * listener reads it to request details. Callers clear the map first, because this method only
	 * adds overlays.
	 */
	final void setPoiResult(PoiResult result) {
		if (result != null) {
			markers.clear();
			for (int i = 0; i < result.getAllPoi().size(); i++) {
				MarkerOptions options = new MarkerOptions()
						.icon(markersBitmap).position(
								result.getAllPoi().get(i).location);
				Bundle bundle = new Bundle();
				bundle.putString("id", result.getAllPoi().get(i).uid);
				options.extraInfo(bundle);
				Marker marker = (Marker) mBaiduMap.addOverlay(options);
				markers.add(marker);
			}
		}
	}

	private BaiduMap.OnMarkerClickListener onMarkerClickListener = new BaiduMap.OnMarkerClickListener() {

		@Override
		public boolean onMarkerClick(Marker marker) {
			// Only search-result markers carry an "id". The selection marker has no extra info, so
			// tapping it returns false.
			if (marker != null && marker.getExtraInfo() != null
					&& marker.getExtraInfo().getString("id") != null) {
				String puidString = "";
				puidString = marker.getExtraInfo().getString("id");
				mBaiduMap.clear();
				setPoiResult(poiResult);
				// The selection moves to the tapped marker at once. Name and address follow in
				// onGetPoiDetailResult.
				selectMarkerOptions.position(marker.getPosition());
				mBaiduMap.addOverlay(selectMarkerOptions);
				mPoiSearch.searchPoiDetail((new PoiDetailSearchOption())
						.poiUid(puidString));
				promptText.setText(getString(R.string.shop_info_map_searching));
				promptText.setVisibility(View.VISIBLE);
				locationLayout.setVisibility(View.GONE);
				return true;
			} else {
				return false;
			}

		}
	};
	
	private BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {

		@Override
		public void onMapClick(LatLng latLng) {
			// Uses the same redraw order as the other handlers: clear the map, redraw the search
			// markers, place the selection marker, then look up the address.
			mBaiduMap.clear();
			setPoiResult(poiResult);
			selectMarkerOptions.position(latLng);
			mBaiduMap.addOverlay(selectMarkerOptions);
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
			promptText.setText(getString(R.string.shop_info_map_searching));
			promptText.setVisibility(View.VISIBLE);
			locationLayout.setVisibility(View.GONE);

		}

		@Override
		public boolean onMapPoiClick(MapPoi poi) {
			// A tapped map POI is handled like a plain tap at its position. It is
			// reverse-geocoded, not looked up by uid.
			mBaiduMap.clear();
			setPoiResult(poiResult);
			selectMarkerOptions.position(poi.getPosition());
			mBaiduMap.addOverlay(selectMarkerOptions);
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(poi
					.getPosition()));
			promptText.setText(getString(R.string.shop_info_map_searching));
			promptText.setVisibility(View.VISIBLE);
			locationLayout.setVisibility(View.GONE);
			return false;
		}
	};

	/**
	 * Only reverse geocoding is requested in this class, so this callback has nothing to do.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		// "Not found" and other failures get different toasts, and both clear the current
		// selection.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			if (result!=null&&result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
				DialogUtil.showToast(this, getString(R.string.shop_info_map_search_null));
			}else {
				DialogUtil.showToast(this, getString(R.string.shop_info_map_fail_prompt));
			}
			// Clearing the selection makes confirm do nothing until the next successful lookup.
			// The marker already moved by the tap stays on the map.
			currentLatLng = null;
			currentAddress = null;
			promptText.setVisibility(View.GONE);
			return;
		}
		// The marker moves to the location in the detail result, and that location and address
		// become the selection.
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			mBaiduMap.clear();
			setPoiResult(poiResult);
			selectMarkerOptions.position(result.getLocation());
			mBaiduMap.addOverlay(selectMarkerOptions);
			nameText.setText(result.getName());
			addressText.setText(result.getAddress());
			promptText.setVisibility(View.GONE);
			locationLayout.setVisibility(View.VISIBLE);
			currentLatLng = result.getLocation();
			currentAddress = result.getAddress();
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Needs a location, a non-empty POI list with a non-null first entry, and NO_ERROR.
		// Anything else clears the selection and shows a toast.
		if (result == null || result.getPoiList() == null||result.getLocation() == null||
				 result.getPoiList().size() <= 0||result.getPoiList().get(0) == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			if (result!=null&&result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
				DialogUtil.showToast(this, getString(R.string.shop_info_map_search_null));
			}else {
				DialogUtil.showToast(this, getString(R.string.shop_info_map_fail_prompt));
			}
			currentLatLng = null;
			currentAddress = null;
			promptText.setVisibility(View.GONE);
			return;
		}

		if (result != null && result.getPoiList() != null
				&& result.getLocation() != null
				&& result.getPoiList().size() > 0
				&& result.getPoiList().get(0) != null
				&& result.error == SearchResult.ERRORNO.NO_ERROR) {
			mBaiduMap.clear();
			setPoiResult(poiResult);
			if (result.getLocation() != null) {
				selectMarkerOptions.position(result.getLocation());
				currentLatLng = result.getLocation();
				mBaiduMap.addOverlay(selectMarkerOptions);
			}
			// The name shown comes from the first nearby POI, while the stored address is the
			// geocoded address of the point.
			if (result.getPoiList().get(0).name != null) {
				nameText.setText(result.getPoiList().get(0).name);
			}
			// A null address leaves the previous address text and currentAddress unchanged, while
			// currentLatLng has already moved to the new point.
			if (result.getAddress() != null) {
				addressText.setText(result.getAddress());
				currentAddress = result.getAddress();
			}
			promptText.setVisibility(View.GONE);
			locationLayout.setVisibility(View.VISIBLE);
		}
	}
}
