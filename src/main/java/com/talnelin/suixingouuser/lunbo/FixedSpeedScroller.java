/*
 * Makes every scroll last the same fixed time, whichever startScroll overload the pager calls.
 */
package com.talnelin.suixingouuser.lunbo;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 轮播图ViewPager的Scroller，翻页总用固定的时长
 */
public class FixedSpeedScroller extends Scroller {
	private int mDuration = 800;

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		// Routed to the five-argument form so that the default duration is replaced with
		// mDuration.
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The caller's duration is ignored, so a swipe and an automatic page turn both take 800
		// ms.
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
