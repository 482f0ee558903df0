/*
 * WebChromeClient that dismisses the given dialog once the page reports 100 percent progress.
 */
package com.frame.view.webview;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 加载完成时关闭加载对话框(可为null)
 */
public class MyWebChromeClient extends WebChromeClient {
	private Activity mainActivity;
	private Dialog mpDialog;

	public MyWebChromeClient(Activity mainActivity, Dialog mpDialog) {
		this.mainActivity = mainActivity;
		this.mpDialog = mpDialog;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Progress can reach 100 more than once, so dismiss may run repeatedly on the same dialog.
		if (newProgress == 100 && mpDialog != null)
			mpDialog.dismiss();
		super.onProgressChanged(view, newProgress);
	}
}
