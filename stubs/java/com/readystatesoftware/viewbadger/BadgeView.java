// Small stand-in for android-viewbadger's BadgeView, written for this project: a TextView badge over its target view.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {
	public static final int POSITION_TOP_LEFT = 1;
	private static final int[] GRAVITY = { Gravity.LEFT | Gravity.TOP, Gravity.RIGHT | Gravity.TOP, Gravity.LEFT | Gravity.BOTTOM, Gravity.RIGHT | Gravity.BOTTOM, Gravity.CENTER };
	private int position = 2, marginH, marginV;

	/** The target is moved into a new FrameLayout, at its old place, with the badge (hidden until show()) on top. */
	public BadgeView(Context context, View target) {
		super(context);
		int pad = (int) (5 * getResources().getDisplayMetrics().density);
		marginH = marginV = pad;
		setPadding(pad, 0, pad, 0);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextColor(Color.WHITE);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xCCFF0000);
		bg.setCornerRadius(8 * getResources().getDisplayMetrics().density);
		setBackground(bg);
		ViewGroup group = (ViewGroup) target.getParent();
		int index = group.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		group.removeView(target);
		FrameLayout container = new FrameLayout(context);
		group.addView(container, index, lp);
		container.addView(target);
		setVisibility(View.GONE);
		container.addView(this);
	}

	/** 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre. */
	public void setBadgePosition(int layoutPosition) {
		position = layoutPosition;
	}

	public void setBadgeMargin(int horizontal, int vertical) {
		marginH = horizontal;
		marginV = vertical;
	}

	public void show() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, GRAVITY[position - 1]);
		lp.setMargins(position % 2 == 1 ? marginH : 0, position < 3 ? marginV : 0, position % 2 == 0 ? marginH : 0, position > 2 && position < 5 ? marginV : 0);
		setLayoutParams(lp);
		setVisibility(View.VISIBLE);
	}
}
