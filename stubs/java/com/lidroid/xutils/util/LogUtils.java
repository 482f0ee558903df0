// Small stand-in for xUtils 2's LogUtils, written for this project: logs with the caller as tag.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
	public static void d(String content) {
		StackTraceElement c = new Throwable().getStackTrace()[1];
		String cls = c.getClassName();
		Log.d(cls.substring(cls.lastIndexOf('.') + 1) + "." + c.getMethodName() + "(L:" + c.getLineNumber() + ")", content);
	}
}
