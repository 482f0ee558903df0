/*
 * Static date helpers. One checks whether a time is the same day as, and earlier than, another
 * time string. The other searches forward from today for the next day that the serviceTimeDay rule
 * allows.
 */
package com.talnelin.zhang.util.iphoneDialog;

import com.frame.lib.utils.FUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 营业日期计算;serviceTimeDay:0只在周末,1只在工作日,其他每天
 */
public class IphoneDialogDate {

	/** now和target(yyyy-MM-dd HH:mm[:ss])同一天且now早于target **/
	public static boolean isSameDayEaily(String now, String target) {
		// Days are compared by the first ten characters of each date after FUtils re-formats it.
		Date n = FUtils.StrToDate(now), t = FUtils.StrToDate(target);
		return n.before(t) && FUtils.DateToStr(n).substring(0, 10).equals(FUtils.DateToStr(t).substring(0, 10));
	}

	/** 从今天到下一个营业日的天数(至少1天) **/
	public static int returnAddDays(int serviceTimeDay) {
		Calendar c = Calendar.getInstance();
		int days = 0;
		// The do-while always advances at least one day, so today is never counted. Under rule 0 a
		// Friday gives 1 and a Sunday gives 6; under rule 1 a Friday gives 3. Any other rule stops
		// after one step.
		do {
			c.add(Calendar.DAY_OF_MONTH, 1);
			days++;
		} while (!isServiceDay(serviceTimeDay, c));
		return days;
	}

	/**
	 * Reads DAY_OF_WEEK from c, so c must already point at the day to test.
	 */
	public static boolean isServiceDay(int serviceTimeDay, Calendar c) {
		int w = c.get(Calendar.DAY_OF_WEEK);
		boolean weekend = w == Calendar.SATURDAY || w == Calendar.SUNDAY;
		return serviceTimeDay == 0 ? weekend : serviceTimeDay != 1 || !weekend;
	}
}
