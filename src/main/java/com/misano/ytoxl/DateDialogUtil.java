/*
 * getDateDialog first works out the selectable days and the earliest minute on each, then fills
 * the day wheel. The Picker listener refills the hour and minute wheels whenever an earlier wheel
 * changes and keeps the preview text in step. Times run in 10-minute steps up to an end minute
 * shared by every day.
 */
package com.misano.ytoxl;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.talnelin.zhang.util.iphoneDialog.IphoneDialogDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择日期和时间的对话框(布局dialog_iphone_date),确定时回调onSuccess("yyyy-MM-dd HH:mm:ss"),取消时onFail
 */
public class DateDialogUtil {
	private static DateDialogUtil ddu;
	/** 可选天数 **/
	private static final int DAYS = 7;
	/** 分钟间隔 **/
	private static final int STEP = 10;
	private static final String WEEK = "日一二三四五六";

	public static DateDialogUtil getDateDialogUtil() {
		if (ddu == null) {
			ddu = new DateDialogUtil();
		}
		return ddu;
	}

	/**
	 * @param id 调用方的标记(未用)
	 * @param offset 毫秒,最早可选时间为当前时间加offset
	 * @param booked 为true时只能选营业日(serviceTimeDay)和营业时间(beginHour到endHour,"HH:mm")
	 * @return 显示着的对话框
	 */
	public Dialog getDateDialog(Activity act, int id, String offset, final DateDialogCallBack cb, boolean booked,
			String beginHour, int serviceTimeDay, String endHour) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(c.getTimeInMillis() + Long.parseLong(offset));
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// Rounds up to the next 10-minute mark and always moves forward: 14:37 becomes 14:40, and
		// 14:40 becomes 14:50.
		c.add(Calendar.MINUTE, STEP - c.get(Calendar.MINUTE) % STEP);
		// Earliest minute of the first day only; the loop resets it to 0 for each following day.
		int first = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
		int begin = booked ? toMinutes(beginHour) : 0;
		int end = booked ? toMinutes(endHour) : 24 * 60 - STEP;
		final Picker p = new Picker();
		// Scans at most 31 days and keeps the first seven that pass IphoneDialogDate.isServiceDay
		// (when booked) and still have a slot between max(first, begin) and end; e.g. at 21:00
		// with hours 08:00-20:00, 1260 > 1200, so today is skipped.
		for (int i = 0; p.days.size() < DAYS && i < 31; i++, first = 0) {
			if ((!booked || IphoneDialogDate.isServiceDay(serviceTimeDay, c)) && Math.max(first, begin) <= end) {
				p.days.add((Calendar) c.clone());
				p.from.add(Math.max(first, begin));
			}
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		p.end = end;

		final Dialog dialog = new Dialog(act, R.style.dialog);
		dialog.setContentView(R.layout.dialog_iphone_date);
		p.tv = (TextView) dialog.findViewById(R.id.tv_customer_time_dialog);
		p.day = (NumberPicker) dialog.findViewById(R.id.year);
		p.hours = (NumberPicker) dialog.findViewById(R.id.hours);
		p.minutes = (NumberPicker) dialog.findViewById(R.id.minutes);
		// serviceTimeDay 0 and 1 add a weekend or weekday prefix to the hours label; other values
		// show only the hours.
		if (booked) {
			((TextView) dialog.findViewById(R.id.tv_seller_time_dialog)).setText(
					(serviceTimeDay == 0 ? "周末 " : serviceTimeDay == 1 ? "工作日 " : "") + beginHour + "-" + endHour);
		} else {
			dialog.findViewById(R.id.dialog_seller_panel).setVisibility(View.GONE);
		}
		String[] labels = new String[p.days.size()];
		for (int i = 0; i < labels.length; i++) {
			Calendar d = p.days.get(i);
			labels[i] = new SimpleDateFormat("MM月dd日").format(d.getTime()) + " 周"
					+ WEEK.charAt(d.get(Calendar.DAY_OF_WEEK) - 1);
		}
		fill(p.day, labels);
		// Called by hand before the listeners are attached, to fill the hour and minute wheels and
		// the preview for the first day.
		p.onValueChange(p.day, 0, 0);
		p.day.setOnValueChangedListener(p);
		p.hours.setOnValueChangedListener(p);
		p.minutes.setOnValueChangedListener(p);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface d) {
				cb.onFail(null);
			}
		});
		dialog.findViewById(R.id.dialog_no).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Uses cancel rather than dismiss so that the cancel listener runs and onFail is
				// reported, as it is for a back press.
				dialog.cancel();
			}
		});
		dialog.findViewById(R.id.dialog_yes).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				cb.onSuccess(p.value());
			}
		});
		dialog.show();
		return dialog;
	}

	/** "8:30"、"08:00"或"8" 转为当天的分钟数 **/
	private static int toMinutes(String hour) {
		String[] s = hour.trim().split(":");
		return Integer.parseInt(s[0].trim()) * 60 + (s.length > 1 ? Integer.parseInt(s[1].trim()) : 0);
	}

	private static void fill(NumberPicker np, String[] values) {
		// Displayed values are cleared first, so widening the range never leaves the picker with
		// fewer labels than values.
		np.setDisplayedValues(null);
		np.setMinValue(0);
		np.setMaxValue(values.length - 1);
		np.setDisplayedValues(values);
		np.setValue(0);
		np.setWrapSelectorWheel(false);
		np.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	}

	/** 三个滚轮:日期、小时、分钟;可选时间为每天from起每STEP分钟到end **/
	private static class Picker implements NumberPicker.OnValueChangeListener {
		List<Calendar> days = new ArrayList<Calendar>();
		List<Integer> from = new ArrayList<Integer>();
		int end;
		NumberPicker day, hours, minutes;
		TextView tv;

		/** 所选日期的可选时间(分钟数),hour<0时为全部,否则为该小时内的 **/
		List<Integer> times(int hour) {
			List<Integer> l = new ArrayList<Integer>();
			// Minutes run from the selected day's first minute in 10-minute steps up to end; e.g.
			// from 1250 with end 1280 gives 1250, 1260, 1270, 1280.
			for (int t = from.get(day.getValue()); t <= end; t += STEP) {
				if (hour < 0 || t / 60 == hour)
					l.add(t);
			}
			return l;
		}

		List<Integer> hourList() {
			List<Integer> l = new ArrayList<Integer>();
			for (int t : times(-1)) {
				if (!l.contains(t / 60))
					l.add(t / 60);
			}
			return l;
		}

		public void onValueChange(NumberPicker np, int oldVal, int newVal) {
			if (np == day) {
				List<Integer> h = hourList();
				String[] s = new String[h.size()];
				for (int i = 0; i < s.length; i++)
					s[i] = String.format("%02d时", h.get(i));
				fill(hours, s);
			}
			// A day or hour change refills the minute wheel for the hour now selected; a minute
			// change only updates the preview.
			if (np != minutes) {
				List<Integer> m = times(hourList().get(hours.getValue()));
				String[] s = new String[m.size()];
				for (int i = 0; i < s.length; i++)
					s[i] = String.format("%02d分", m.get(i) % 60);
				fill(minutes, s);
			}
			tv.setText(value());
		}

		/** 所选时间 yyyy-MM-dd HH:mm:ss **/
		String value() {
			// Maps wheel indexes back to minutes: the hour index picks the hour, the minute index
			// picks within that hour's times; 1270 gives 21:10:00.
			int t = times(hourList().get(hours.getValue())).get(minutes.getValue());
			return new SimpleDateFormat("yyyy-MM-dd").format(days.get(day.getValue()).getTime())
					+ String.format(" %02d:%02d:00", t / 60, t % 60);
		}
	}
}
