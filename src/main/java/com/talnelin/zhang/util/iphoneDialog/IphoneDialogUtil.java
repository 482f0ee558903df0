/*
 * Wraps the DateDialogUtil picker for one activity. It reports the chosen date and time through a
 * shared array and a DialogInterface listener.
 */
package com.talnelin.zhang.util.iphoneDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.misano.ytoxl.DateDialogCallBack;
import com.misano.ytoxl.DateDialogUtil;
import com.talnelin.zhang.util.resources.HaiResources;

/**
 * 对话框工具,持有所在的Activity
 */
public class IphoneDialogUtil {
	private Activity activity;
	/**
	 * Set by getDate and passed to the listener as its dialog argument.
	 */
	private Dialog dialog;

	public IphoneDialogUtil(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 用DateDialogUtil的滚轮选日期和时间(不限营业时间)。返回的数组先为HaiResources的开始日期和时间;
	 * 确定时填入所选日期(yyyy-MM-dd)和时间(HH:mm),再以BUTTON_POSITIVE回调listener,取消时以BUTTON_NEGATIVE回调
	 */
	public String[] getDate(final DialogInterface.OnClickListener listener) {
		// The array is returned before the user picks anything, so callers must read it inside the
		// listener. Until then it holds HaiResources' start values.
		final String[] date = { HaiResources.START_DATE, HaiResources.START_TIME };
		dialog = DateDialogUtil.getDateDialogUtil().getDateDialog(activity, 0, "0", new DateDialogCallBack() {
			public void onSuccess(Object object) {
				// Expects the callback string to have the date in characters 0 to 9 and the time
				// in 11 to 15, so it needs at least 16 characters.
				date[0] = ((String) object).substring(0, 10);
				date[1] = ((String) object).substring(11, 16);
				// The dialog field is read when the callback runs, by which time the assignment
				// above has completed.
				listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
			}

			public void onFail(Object object) {
				listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
			}
		}, false, null, -1, null);
		return date;
	}
}
