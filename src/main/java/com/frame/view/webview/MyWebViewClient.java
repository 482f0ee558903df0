/*
 * WebViewClient that shows a progress view while a page loads, hides it when loading finishes, and
 * keeps link navigation inside the same WebView.
 */
package com.frame.view.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 加载时显示进度条,页面内链接在本WebView中打开
 */
public class MyWebViewClient extends WebViewClient {
	private View progressbar;

	public MyWebViewClient(View progressbar) {
		this.progressbar = progressbar;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells the WebView this load was handled here, after loadUrl has reloaded
		// it in this view.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (progressbar != null)
			progressbar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (progressbar != null)
			progressbar.setVisibility(View.GONE);
	}
}
