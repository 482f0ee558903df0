/*
 * Finds the device position with LocationManager, turns it into a BaiduAddress through Geocoder,
 * and saves or loads such addresses as JSON preferences. start prefers the newest last-known fix
 * among the enabled GPS and network providers. When there is none, it asks the last enabled
 * provider for a single update and arms a 20-second timeout on a main-thread handler. stop removes
 * the pending listener and every callback on that handler, so the timeout stays armed after a
 * successful fix until stop runs. Saving type 1 also sets FConstants.baiduAddress, and any other
 * type sets FConstants.expressBaiduAddress.
 */
package com.talnelin.suixingouuser.util.baidu;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.frame.lib.modle.FRequestCallBack;
import com.google.gson.Gson;
import com.talnelin.suixingouuser.FrameApplication;
import com.talnelin.suixingouuser.activity.helper.model.BaiduAddress;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.util.android.UtilAndroid;
import com.talnelin.suixingouuser.util.log.Trace;

import java.util.List;
import java.util.Locale;

/**
 * 定位：Android 的 LocationManager（上次的位置，没有就定位一次）加 Geocoder 得到地址；
 * 保存的地址 1 为当前位置，2 为快递取件地址
 */
public class UtilBaidu {
	private static LocationManager lm;
	private static LocationListener listener;
	/**
	 * Main-looper handler that only this class posts to, so removeCallbacksAndMessages(null) in
	 * stop clears just the timeout.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper());
	/** 地址解析（设备的服务），第一次定位时建立；运行可以预先放入自己的实例 */
	public static Geocoder geocoder;

	/** 定位成功 cb.onSuccess(BaiduAddress)，没有可用的定位或 20 秒内没有结果 cb.onFailure */
	@SuppressWarnings("unchecked")
	public static void start(final FRequestCallBack cb) {
		lm = (LocationManager) FrameApplication.context.getSystemService(Context.LOCATION_SERVICE);
		String provider = null;
		Location loc = null;
		// GPS is checked before network, so when both are enabled but neither has a fix, provider
		// ends up as network.
		for (String p : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (lm.isProviderEnabled(p)) {
				provider = p;
				Location l = lm.getLastKnownLocation(p);
				// Between two cached fixes, the one with the later timestamp wins.
				if (l != null && (loc == null || l.getTime() > loc.getTime())) {
					loc = l;
				}
			}
		}
		if (loc != null) {
			cb.onSuccess(toAddress(loc));
		} else if (provider == null) {
			// Both providers are disabled, so the call fails at once.
			cb.onFailure(null, FConstants.FAILUREERROR, "无法定位");
		} else {
			listener = l -> cb.onSuccess(toAddress(l));
			// Requests one fix delivered on the main looper. The listener geocodes it and passes
			// the result to cb.onSuccess.
			lm.requestSingleUpdate(provider, listener, Looper.getMainLooper());
			// Fires after 20000 ms even if the fix has already arrived, unless stop is called
			// first.
			handler.postDelayed(() -> cb.onFailure(null, FConstants.FAILUREERROR, "定位超时"), 20000);
		}
	}

	public static void stop() {
		if (listener != null) {
			lm.removeUpdates(listener);
			listener = null;
		}
		// A null token removes every pending callback on this handler.
		handler.removeCallbacksAndMessages(null);
	}

	private static BaiduAddress toAddress(Location loc) {
		BaiduAddress ba = new BaiduAddress();
		ba.setLatitude(loc.getLatitude());
		ba.setLongtitude(loc.getLongitude());
		Address a = null;
		try {
			if (geocoder == null) {
				// Created on first use with Locale.CHINA, so results are requested in that locale.
				geocoder = new Geocoder(FrameApplication.context, Locale.CHINA);
			}
			// Geocoding may throw or return nothing. Both cases leave a null address, and only the
			// coordinates are filled.
			List<Address> list = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
			a = list == null || list.isEmpty() ? null : list.get(0);
		} catch (Exception e) {
			Trace.i("Geocoder: " + e);
		}
		// Each missing address part becomes an empty string, never null.
		ba.setProvice(a == null || a.getAdminArea() == null ? "" : a.getAdminArea());
		ba.setCity(a == null || a.getLocality() == null ? "" : a.getLocality());
		ba.setDistrict(a == null || a.getSubLocality() == null ? "" : a.getSubLocality());
		ba.setAddress(a == null || a.getAddressLine(0) == null ? "" : a.getAddressLine(0));
		return ba;
	}

	/** 保存地址（同时设到 FConstants），经纬度另存为 baiduLatitude、baiduLongtitude */
	public static void saveBaiduAddress(BaiduAddress ba, int type) {
		// Type 2 is stored under baiduAddress2, but the latitude and longitude keys are shared, so
		// the last save of either type overwrites them.
		UtilAndroid.saveStringValue("baiduAddress" + type, new Gson().toJson(ba));
		UtilAndroid.saveStringValue("baiduLatitude", String.valueOf(ba.getLatitude()));
		UtilAndroid.saveStringValue("baiduLongtitude", String.valueOf(ba.getLongtitude()));
		if (type == 1) {
			FConstants.baiduAddress = ba;
		} else {
			FConstants.expressBaiduAddress = ba;
		}
	}

	/** 没有保存时为 null；快递地址（2）没有时用当前位置（1） */
	public static BaiduAddress getBaiduAddress(int type) {
		String json = UtilAndroid.getStringValue("baiduAddress" + type);
		if (json.length() == 0) {
			// Only type 2 falls back to type 1. A missing type 1, or any other type, gives null.
			return type == 2 ? getBaiduAddress(1) : null;
		}
		return new Gson().fromJson(json, BaiduAddress.class);
	}
}
