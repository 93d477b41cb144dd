// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): the map a MapView shows.
// It keeps its status (centre, zoom), its overlays and its listeners; MapView turns touches into
// the listener calls.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BaiduMap {

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView view;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
	private boolean myLocationEnabled;
	OnMapTouchListener touchListener;
	OnMapClickListener clickListener;
	OnMarkerClickListener markerClickListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlays.add(overlay);
		view.invalidate();
		return overlay;
	}

	public void clear() {
		overlays.clear();
		view.invalidate();
	}

	public List<Overlay> getOverlays() {
		return Collections.unmodifiableList(overlays);
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.status;
		view.invalidate();
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		touchListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		clickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	/** Screen pixels per degree at the current zoom (256-pixel tiles, 2^zoom of them round the earth). */
	double pixelsPerDegree() {
		return 256d * Math.pow(2, status.zoom) / 360d;
	}

	/** The point under a pixel of a view width x height showing this map. */
	LatLng fromScreen(float x, float y, int width, int height) {
		double scale = pixelsPerDegree();
		return new LatLng(status.target.latitude - (y - height / 2f) / scale,
				status.target.longitude + (x - width / 2f) / scale);
	}

	float[] toScreen(LatLng point, int width, int height) {
		double scale = pixelsPerDegree();
		return new float[] { (float) (width / 2f + (point.longitude - status.target.longitude) * scale),
				(float) (height / 2f - (point.latitude - status.target.latitude) * scale) };
	}
}
