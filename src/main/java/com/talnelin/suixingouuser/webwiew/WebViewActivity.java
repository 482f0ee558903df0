/*
 * Shows a web page in a ProgressWebView inside the subpage frame, with a fixed title. The back key
 * steps through the page history before it leaves the activity.
 */
package com.talnelin.suixingouuser.webwiew;

import android.view.KeyEvent;
import android.widget.TextView;

import com.frame.view.webview.ProgressWebView;
import com.talnelin.suixingouuser.FSubpageActivity;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;

/**
 * 一品团网页：打开extra "url"，没有时(首页的一品团入口)打开团购列表
 */
public class WebViewActivity extends FSubpageActivity {
	private ProgressWebView webView;

	@Override
	protected void setupView() {
		// Must come before the findViewById calls below, or they would return null.
		setContentView(R.layout.webview);
		((TextView) findViewById(R.id.stitlebarTitle)).setText("一品团");
		webView = (ProgressWebView) findViewById(R.id.progresswebview);
		webView.setMainActivity(this);
		webView.setProgressbar(findViewById(R.id.web_loading));
		String url = getIntent().getStringExtra("url");
		webView.loadUrl(url == null ? FConstants.huodong : url);
		// Called last, once the layout and web view are ready.
		super.commonalityView();
	}

	/** 返回键先在网页里后退 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the first page canGoBack is false, and the key falls through to FSubpageActivity's
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			// Returning true consumes the key, so the activity stays open.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
