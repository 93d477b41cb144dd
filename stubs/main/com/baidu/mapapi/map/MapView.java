// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): the map view.
// It draws the markers of its BaiduMap round the map's centre and turns a tap into the map's
// listener calls: on a marker OnMarkerClickListener, on a known place (the search stand-in's place
// list) onMapPoiClick, elsewhere onMapClick with the point under the finger.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceList;

public class MapView extends View {

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float hitRadius;
	private float downX, downY;
	private boolean paused;
	private boolean destroyed;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		hitRadius = 16 * context.getResources().getDisplayMetrics().density;
		setBackgroundColor(Color.rgb(0xF4, 0xF1, 0xEA));
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
	}

	public void onDestroy() {
		destroyed = true;
		map.clear();
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean isDestroyed() {
		return destroyed;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(Color.RED);
		for (Overlay overlay : map.getOverlays()) {
			if (overlay instanceof Marker) {
				float[] xy = map.toScreen(((Marker) overlay).getPosition(), getWidth(), getHeight());
				canvas.drawCircle(xy[0], xy[1], hitRadius / 2, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (map.touchListener != null) {
			map.touchListener.onTouch(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
				tap(event.getX(), event.getY());
			}
			return true;
		default:
			return true;
		}
	}

	/** A click that comes without a touch (accessibility, a scripted tap) taps the map's centre. */
	@Override
	public boolean performClick() {
		tap(getWidth() / 2f, getHeight() / 2f);
		return super.performClick();
	}

	private void tap(float x, float y) {
		// The topmost marker under the finger first.
		for (int i = map.getOverlays().size() - 1; i >= 0; i--) {
			Overlay overlay = map.getOverlays().get(i);
			if (overlay instanceof Marker && isUnder((Marker) overlay, x, y)) {
				if (map.markerClickListener != null && map.markerClickListener.onMarkerClick((Marker) overlay)) {
					return;
				}
				break;
			}
		}
		if (map.clickListener == null) {
			return;
		}
		LatLng point = map.fromScreen(x, y, getWidth(), getHeight());
		PlaceList.Place place = PlaceList.nearest(point);
		if (place != null) {
			float[] xy = map.toScreen(place.location, getWidth(), getHeight());
			if (Math.hypot(xy[0] - x, xy[1] - y) <= hitRadius) {
				map.clickListener.onMapPoiClick(new MapPoi(place.name, place.location));
				return;
			}
		}
		map.clickListener.onMapClick(point);
	}

	private boolean isUnder(Marker marker, float x, float y) {
		float[] xy = map.toScreen(marker.getPosition(), getWidth(), getHeight());
		return Math.hypot(xy[0] - x, xy[1] - y) <= hitRadius;
	}
}
