/*
 * Button subclass with only the XML inflation constructor. It adds no behaviour of its own.
 */
package com.talnelin.suixingouuser.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 标题栏右边的按钮(stitlebarRight)，也是BadgeView的目标
 */
public class MyButton extends Button {

	public MyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
