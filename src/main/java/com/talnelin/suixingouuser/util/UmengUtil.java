/*
 * Builds a JSON device-info string, logs it through Trace and returns it.
 */
package com.talnelin.suixingouuser.util;

import android.content.Context;
import android.provider.Settings;

import com.talnelin.suixingouuser.util.android.UtilAndroid;
import com.talnelin.suixingouuser.util.log.Trace;

/**
 * 友盟统计的设备信息
 */
public class UmengUtil {
	/** 测试设备信息（JSON：device_id、mac），写进日志 */
	public static String getDeviceInfo(Context context) {
		// device_id is read from the saved preference mMac, and mac is read from the secure
		// ANDROID_ID setting.
		String info = "{\"device_id\":\"" + UtilAndroid.getStringValue("mMac") + "\",\"mac\":\""
				+ Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "\"}";
		Trace.i("UmengUtil", info);
		return info;
	}
}
