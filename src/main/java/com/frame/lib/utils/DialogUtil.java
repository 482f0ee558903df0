/*
 * The four public show methods differ only in the title, button texts and confirm color they pass
 * to the private showDialog. Each button click dismisses the dialog and then calls the callback
 * with the caller's obj. The loading dialog lives in a static field so a later call can close it,
 * and showLoadingDialog closes any earlier one first.
 */
package com.frame.lib.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.frame.lib.config.R;
import com.frame.lib.modle.DialogClickCallBack;

/**
 * 提示对话框(布局customdialog)和加载对话框(布局loading_layout)
 */
public class DialogUtil {
	/**
	 * Holds at most one loading dialog; null before the first showLoadingDialog and after
	 * dismissProgressDialog.
	 */
	private static Dialog progressDialog;

	/** 只有确定按钮 **/
	public static void showOneDialog(Context con, String msg, DialogClickCallBack dcb, boolean cancelable, int color,
			Object obj) {
		showDialog(con, null, msg, "确定", null, dcb, cancelable, color, obj);
	}

	/** 确定和取消,确定按钮为color色 **/
	public static void showBaseColorDialog(Context con, String msg, DialogClickCallBack dcb, boolean cancelable,
			int color, Object obj) {
		showDialog(con, null, msg, "确定", "取消", dcb, cancelable, color, obj);
	}

	/** 购物车删除确认,obj(Bundle)传给确定和取消 **/
	public static void showShopCartDialog(Context con, String msg, DialogClickCallBack dcb, boolean cancelable,
			int color, Object obj) {
		showDialog(con, null, msg, "确定", "取消", dcb, cancelable, color, obj);
	}

	/** 自定义标题和按钮文字 **/
	public static void showDiyDialog(Context con, String msg, String title, String yes, String no,
			boolean cancelable, Object obj, DialogClickCallBack dcb) {
		// Passes null as color, so the confirm button keeps the layout's text color.
		showDialog(con, title, msg, yes, no, dcb, cancelable, null, obj);
	}

	private static void showDialog(Context con, String title, String msg, String yes, String no,
			final DialogClickCallBack dcb, boolean cancelable, Integer color, final Object obj) {
		final Dialog dialog = new Dialog(con, R.style.dialog);
		dialog.setContentView(R.layout.customdialog);
		dialog.setCancelable(cancelable);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.d_title);
		// Only showDiyDialog passes a title; otherwise the title view keeps the visibility the
		// layout gives it.
		if (title != null) {
			tvTitle.setText(title);
			tvTitle.setVisibility(View.VISIBLE);
		}
		((TextView) dialog.findViewById(R.id.d_content)).setText(msg);
		Button confirm = (Button) dialog.findViewById(R.id.btn_confirm);
		confirm.setText(yes);
		if (color != null)
			confirm.setTextColor(color);
		confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				dcb.confirmClick(obj);
			}
		});
		Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
		// A null cancel text hides the cancel button and leaves only confirm, so no button then
		// leads to cancelClick.
		if (no == null) {
			cancel.setVisibility(View.GONE);
		} else {
			cancel.setText(no);
			cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					dcb.cancelClick(obj);
				}
			});
		}
		dialog.show();
	}

	public static void showLoadingDialog(Context con, boolean cancelable) {
		// Closing the previous loading dialog first keeps the static field from losing track of
		// one that is still showing.
		dismissProgressDialog();
		progressDialog = new Dialog(con, R.style.dialog);
		progressDialog.setContentView(R.layout.loading_layout);
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
	}

	/** 可重复调用 **/
	public static void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
