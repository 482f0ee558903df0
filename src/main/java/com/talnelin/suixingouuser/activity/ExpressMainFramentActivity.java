/*
 * A ViewPager of three fragments with text tabs and a sliding underline. Tab clicks move the
 * pager, and page changes call select, which moves the underline, recolors the tabs and records
 * the page in FConstants.postion.
 */
package com.talnelin.suixingouuser.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talnelin.suixingouuser.FSubpageActivity;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;

/**
 * 快递：寄快递、查价格、查快递三个标签页。
 * 带着Bundle "b"(扫到的单号"mstr")打开时，单号交给查快递页并直接打开那一页
 */
public class ExpressMainFramentActivity extends FSubpageActivity {
	private ViewPager pager;
	private TextView[] tabs;
	private View cursor;

	@Override
	protected void setupView() {
		setContentView(R.layout.expressmainframenta);
		((TextView) findViewById(R.id.stitlebarTitle)).setText("快递");
		final Fragment[] pages = { new ExpressSendFrament(), new ExpressSearchPriceFrament(), new ExpressTailFrame() };
		Bundle b = getIntent().getBundleExtra("b");
		// The launch Bundle, possibly null, goes only to the third fragment.
		pages[2].setArguments(b);
		tabs = new TextView[] { (TextView) findViewById(R.id.expressmain_jkd),
				(TextView) findViewById(R.id.expressmain_cjg), (TextView) findViewById(R.id.expressmain_ckd) };
		cursor = findViewById(R.id.expressmain_cursor_iv);
		// The underline is one tab wide, a third of the screen; select offsets it by whole widths,
		// e.g. page 2 on a 1080 px screen moves it 720 px.
		cursor.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels / tabs.length;
		pager = (ViewPager) findViewById(R.id.expressmain_pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		for (int i = 0; i < tabs.length; i++) {
			final int page = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(page);
				}
			});
		}
		int first = b == null ? 0 : 2;
		pager.setCurrentItem(first);
		// Called directly because setCurrentItem(0) on a fresh pager is already the current page
		// and reports no change.
		select(first);
		super.commonalityView();
	}

	/** 移动下划线，选中的标签用主色 */
	private void select(int position) {
		FConstants.postion = position;
		cursor.setTranslationX(position * cursor.getLayoutParams().width);
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(getResources().getColor(i == position ? R.color.mainColor : R.color.black));
		}
	}
}
