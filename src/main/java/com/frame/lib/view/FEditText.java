/*
 * EditText subclass that adds nothing; its three constructors only forward to EditText's, so it
 * can be inflated from XML.
 */
package com.frame.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索输入框
 */
public class FEditText extends EditText {

	public FEditText(Context context) {
		super(context);
	}

	public FEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
