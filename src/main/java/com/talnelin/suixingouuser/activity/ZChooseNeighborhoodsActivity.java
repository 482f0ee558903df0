/*
 * Looks up candidate addresses for typed text with the platform Geocoder and lets the user pick
 * one. Both the keyboard action and the search button run search, which hands the result to show;
 * show keeps it in found so a list click maps a row back to its Address. choose copies the picked
 * Address into a BaiduAddress, stores it in FConstants and through UtilBaidu under the addressFlat
 * flag, and finishes with RESULT_OK. Scrolls, searches and picks are counted through
 * EventStatistics.
 */
package com.talnelin.suixingouuser.activity;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.MKSuggestionInfo;
import com.talnelin.suixingouuser.FSubpageActivity;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.activity.helper.model.BaiduAddress;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.adapter.ChooseNeighListViewAdapter;
import com.talnelin.suixingouuser.share.umeng.EventStatistics;
import com.talnelin.suixingouuser.util.android.UtilAndroid;
import com.talnelin.suixingouuser.util.baidu.UtilBaidu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择小区/地址：输入地名，用系统的Geocoder查出候选地址，选中一个后保存
 * (extra "addressFlat"：1 购物地址，默认；2 快递地址)，返回RESULT_OK，调用者从FConstants重新读取地址
 */
public class ZChooseNeighborhoodsActivity extends FSubpageActivity {
	private EditText input;
	private ListView listView;
	/**
	 * Kept in step with the adapter rows by show, so a row position indexes straight into it.
	 */
	private List<Address> found = new ArrayList<Address>();
	/** 系统的地址查询 */
	Geocoder geocoder;

	@Override
	protected void setupView() {
		setContentView(R.layout.chooseneighborhoodsa);
		((TextView) findViewById(R.id.stitlebarTitle)).setText("选择地址");
		((TextView) findViewById(R.id.chooseNeigh_name)).setText(getIntent().getStringExtra("data"));
		geocoder = new Geocoder(this);
		input = (EditText) findViewById(R.id.chooseneigh);
		input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				search();
				// Returning true consumes every editor action, so any action key starts a search.
				return true;
			}
		});
		findViewById(R.id.chooseneighed).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		listView = (ListView) findViewById(R.id.di1);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				choose(found.get(position));
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
					EventStatistics.statisticsCount(ZChooseNeighborhoodsActivity.this, R.string.LOCATION_suggest_slipping);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		super.commonalityView();
	}

	/** 按输入的地名查候选地址 */
	private void search() {
		EventStatistics.statisticsCount(this, R.string.LOCATION_input_click);
		String key = input.getText().toString().trim();
		if (key.length() == 0) {
			return;
		}
		// Before API 33 the blocking lookup runs on the calling thread, here the UI thread; an
		// IOException shows an empty list.
		if (Build.VERSION.SDK_INT < 33) {
			try {
				show(geocoder.getFromLocationName(key, 10));
			} catch (IOException e) {
				show(null);
			}
			return;
		}
		// 结果可能在别的线程回来
		geocoder.getFromLocationName(key, 10, new Geocoder.GeocodeListener() {
			@Override
			public void onGeocode(final List<Address> list) {
				// Posting to the UI thread is needed because show replaces found and the list
				// adapter.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						show(list);
					}
				});
			}

			@Override
			public void onError(String errorMessage) {
				// An error is handled like an empty result and ends in the no-address toast.
				onGeocode(null);
			}
		});
	}

	/** 列出候选地址 */
	private void show(List<Address> list) {
		// A null list becomes empty, so the loop and the isEmpty check below never see null.
		found = list == null ? new ArrayList<Address>() : list;
		final List<MKSuggestionInfo> infos = new ArrayList<MKSuggestionInfo>();
		for (Address a : found) {
			MKSuggestionInfo info = new MKSuggestionInfo();
			info.key = name(a);
			info.city = a.getLocality();
			info.district = a.getSubLocality();
			infos.add(info);
		}
		listView.setAdapter(new ChooseNeighListViewAdapter(this, infos) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The parent adapter builds the row; its serviceTime text is then set to the
				// address name.
				View v = super.getView(position, convertView, parent);
				((TextView) v.findViewById(R.id.serviceTime)).setText(infos.get(position).key);
				return v;
			}
		});
		if (found.isEmpty()) {
			UtilAndroid.toastMsg("没有找到相关地址");
		}
	}

	private static String name(Address a) {
		// Uses the first address line when the Address has any lines (index -1 means none), else
		// the feature name.
		return a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : a.getFeatureName();
	}

	/** 保存选中的地址并返回 */
	private void choose(Address a) {
		EventStatistics.statisticsCount(this, R.string.LOCATION_suggest_click);
		BaiduAddress addr = new BaiduAddress();
		addr.setAddress(name(a));
		addr.setProvice(a.getAdminArea());
		addr.setCity(a.getLocality());
		addr.setDistrict(a.getSubLocality());
		addr.setLatitude(a.getLatitude());
		addr.setLongtitude(a.getLongitude());
		// Any flag other than 2, a missing extra included, is treated as the shopping address.
		int flag = getIntent().getIntExtra("addressFlat", 1);
		if (flag == 2) {
			FConstants.expressBaiduAddress = addr;
		} else {
			FConstants.baiduAddress = addr;
		}
		UtilBaidu.saveBaiduAddress(addr, flag);
		setResult(RESULT_OK);
		finish();
	}
}
