/*
 * Keeps one process-wide Baidu LocationClient and the latest fix in static fields. initLocation
 * starts the client once and installs a Handler. From then on, the listener stores each fix,
 * updates the x and y coordinates and the "x=..&y=.." string, and sends the Handler one empty
 * message once a usable position arrives. onDestroy stops the client so that a later initLocation
 * builds a new one.
 */
package com.ixdevo.mach.android.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.text.DecimalFormat;

public class LocationManager {

	public static class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			updateLocation(location);
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Double.MIN_VALUE is the smallest positive double, not the most negative one. Together with
	 * -1 it marks a position that updateLocation treats as not usable.
	 */
	public static double defaultX = Double.MIN_VALUE;
	public static double defaultY = Double.MIN_VALUE;
	public static LocationClient mLocClient; // 定位
	private static MyLocationListenner myListener = new MyLocationListenner(); // 定位监听
	public static BDLocation getLocation() {
		return location;
	}

	public static void initLocation(Application app, Handler handler) {
		// The flag is reset on every call, so each new Handler gets one notification even when the
		// client is already running and its options are not applied again.
		bHaveSendMessage = false;
		if (mLocClient == null) {
			mLocClient = new LocationClient(app);
			mLocClient.registerLocationListener(myListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			option.setCoorType("gcj02");
			option.setScanSpan(5000);
			mLocClient.setLocOption(option);
			mLocClient.start();
		}
		LocationManager.handler = handler;
	}

	public static void onDestroy() {
		if (mLocClient != null) {
			mLocClient.stop();
			mLocClient = null;
			location = null;
		}
	}

	private static void updateLocation(BDLocation location) {
		LocationManager.location = location;
		x = location.getLongitude();
		y = location.getLatitude();

		params = "x=" + x + "&y=" + y;
		// Only the first usable fix after initLocation sends message 0. Later fixes still update
		// the fields but send nothing.
		if (x != -1 && y != -1 && x != defaultX && y != defaultY) {
			if (!bHaveSendMessage && handler != null) {
				handler.sendEmptyMessage(0);
				bHaveSendMessage = true;
			}
		}
	}

	private static String params = "";

	public static String getLocationStr(Context context) {
		return params;
	}

	private static double x = -1;

	public static double getX() {
		return x;
	}

	private static double y = -1;

	public static double getY() {
		return y;
	}

	public static String getXString() {
		// Prints up to six decimals with no trailing zeros; for example, 116.40739681 becomes
		// "116.407397" and 30.5 becomes "30.5".
		DecimalFormat df1 = new DecimalFormat("0.######");
		return df1.format(x);
	}

	public static String getYString() {
		DecimalFormat df1 = new DecimalFormat("0.######");
		return df1.format(y);
	}

	private static BDLocation location = null;
	private static Handler handler;
	private static boolean bHaveSendMessage = false;
}
