/*
 * Static helpers that turn null or unparsable input into defaults, check phone numbers, and format
 * or compare local date-times. The parsing helpers catch every exception, so bad input gives 0,
 * 0.0 or null instead of throwing.
 */
package com.talnelin.suixingouuser.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 空值、数字、手机号和时间的小工具
 */
public class Util {
	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** 大陆手机号：1 开头的 11 位数字 */
	public static boolean isPhoneNum(String phone) {
		// matches must cover the whole string, so an 11-digit number starting with 1 passes, while
		// a 12-digit or space-padded value fails.
		return phone != null && phone.matches("1\\d{10}");
	}

	public static String isStringNull(String str) {
		return str == null ? "" : str;
	}

	/** null 或不是整数时为 0 */
	public static int isStringToInt(String str) {
		try {
			// trim lets " 42 " parse as 42. "4.2" or a value beyond the int range gives 0.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static Double isDoubleNull(Double d) {
		return d == null ? 0.0 : d;
	}

	public static String isObjectNull(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	public static String isObjectNullZero(Object obj) {
		return obj == null ? "0" : obj.toString();
	}

	/** 空或不是数字时为 0 */
	public static Double parseDouble(String str) {
		try {
			return Double.parseDouble(str.trim());
		} catch (Exception e) {
			return 0.0;
		}
	}

	/** 当前时间加 seconds 秒，格式 yyyy-MM-dd HH:mm:ss */
	public static String timeAddCurTime(int seconds) {
		// The long literal keeps seconds * 1000 from overflowing int. For example, 3600 gives the
		// time one hour from now.
		return new SimpleDateFormat(FORMAT).format(new Date(System.currentTimeMillis() + seconds * 1000L));
	}

	/** chosen 不早于 base 时为 true；两者可为 yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd HH:mm，解析不了为 false */
	public static boolean isbigTime(String base, String chosen) {
		Date b = parse(base), c = parse(chosen);
		// Equal times give true, because only c before b is rejected.
		return b != null && c != null && !c.before(b);
	}

	private static Date parse(String str) {
		try {
			str = str.trim();
			// yyyy-MM-dd HH:mm is exactly 16 characters, so only longer text selects the pattern
			// with seconds.
			return new SimpleDateFormat(str.length() > 16 ? FORMAT : "yyyy-MM-dd HH:mm").parse(str);
		} catch (Exception e) {
			return null;
		}
	}
}
