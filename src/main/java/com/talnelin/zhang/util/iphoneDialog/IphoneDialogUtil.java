package com.talnelin.zhang.util.iphoneDialog;

import android.app.Activity;

/**
 * 对话框工具,持有所在的Activity
 */
public class IphoneDialogUtil {
	private Activity activity;

	public IphoneDialogUtil(Activity activity) {
		this.activity = activity;
	}
}
