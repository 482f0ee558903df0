/*
 * Subpage that shows the contraband layout under a fixed title, then lets the shared subpage setup
 * run.
 */
package com.talnelin.suixingouuser.activity;

import android.widget.TextView;

import com.talnelin.suixingouuser.FSubpageActivity;
import com.talnelin.suixingouuser.R;

/**
 * 禁寄物品说明
 */
public class ExpressContrabandActivity extends FSubpageActivity {

	@Override
	protected void setupView() {
		setContentView(R.layout.contraband);
		((TextView) findViewById(R.id.stitlebarTitle)).setText("禁寄物品");
		super.commonalityView();
	}
}
