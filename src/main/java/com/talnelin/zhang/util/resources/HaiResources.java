/*
 * Holds shared pickup date and time strings as mutable statics, plus one helper that adds a day.
 */
package com.talnelin.zhang.util.resources;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 取件的开始、结束日期(yyyy-MM-dd)和时间(HH:mm),开始为当前时间
 */
public class HaiResources {
	/**
	 * Captured once, when the class is first loaded, not on each read.
	 */
	public static String START_DATE = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	public static String START_TIME = new SimpleDateFormat("HH:mm").format(new Date());
	/**
	 * Both end values stay null until assigned.
	 */
	public static String END_DATE;
	public static String END_TIME;

	/** 后一天,跨月跨年 **/
	public static String getAddDate(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(sdf.parse(date));
		} catch (ParseException e) {
			// Input that cannot be parsed is returned unchanged.
			return date;
		}
		// Calendar rolls over the month and year, so the last day of December becomes the first of
		// January of the next year.
		c.add(Calendar.DAY_OF_MONTH, 1);
		return sdf.format(c.getTime());
	}
}
