/*
 * Thin wrappers over android.util.Log that send debug, error and info messages under one shared
 * tag.
 */
package com.frame.lib.log;

import android.util.Log;

/**
 * 日志工具,统一使用一个TAG
 */
public class LogUtil {
	private static final String TAG = "ytoxl";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
