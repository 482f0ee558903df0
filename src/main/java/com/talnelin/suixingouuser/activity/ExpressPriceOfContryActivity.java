/*
 * Shows the nationwide flat-rate express price table from a fixed origin and prices a parcel for a
 * chosen destination. setupView loads the price list for the origin from the local database.
 * baseRequest binds that list to the table. Tapping the destination row validates the weight and
 * opens the province picker. The chosen province comes back two ways: as the "city" extra in
 * onActivityResult, and as the picker's static selectedProvince, which onResume reads. Either way
 * takePrice recomputes the price, and onDestroy clears the static value.
 */
package com.talnelin.suixingouuser.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnelin.suixingouuser.FBaseActivity;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.activity.helper.PriceOfContryActivityHelper;
import com.talnelin.suixingouuser.model.PriceSearchResjo;
import com.talnelin.suixingouuser.util.android.SuixingouDatabaseHelper;
import com.talnelin.suixingouuser.util.Util;
import com.talnelin.suixingouuser.util.android.UtilAndroid;
import com.talnelin.suixingouuser.util.view.MyButton;

import java.text.DecimalFormat;
import java.util.List;

public class ExpressPriceOfContryActivity extends FBaseActivity {
	private SuixingouDatabaseHelper dbHelper;
	private TextView mobject_weight;
	private TextView mselect_city;
	private TextView mk_adress;
	// 价格数据
	private List<PriceSearchResjo> mlist;
	private TextView mprice;
	private LinearLayout select_city;
	private EditText mweight;
	private ListView myprice_listview;
	private String myCode;
	private TextView stitlebarTitle;
	private MyButton btn_titlebar;
	private RelativeLayout stitlebar;
	private LinearLayout line;
	private ImageView erroriv = null;
	private PriceOfContryActivityHelper helper = new PriceOfContryActivityHelper();

	/**
	 * 查看全国统一价
	 */
	@Override
	protected void setupView() {
		setContentView(R.layout.priceofcontry);
		dbHelper = SuixingouDatabaseHelper.getInstance();
		mweight = (EditText) findViewById(R.id.edit_weight);
		mk_adress = (TextView) findViewById(R.id.adress_kuaidi);
		mobject_weight = (TextView) findViewById(R.id.object_weight);
		mselect_city = (TextView) findViewById(R.id.select_city_text);
		mprice = (TextView) findViewById(R.id.kuaidi_price);
		myprice_listview = (ListView) findViewById(R.id.myprice_listview);
		stitlebarTitle = (TextView) findViewById(R.id.stitlebarTitle);
		btn_titlebar = (MyButton) findViewById(R.id.stitlebarRight);
		btn_titlebar.setVisibility(View.VISIBLE);
		btn_titlebar.setBackgroundResource(R.drawable.express_icon);
		line = (LinearLayout) findViewById(R.id.common_loadDataPro);
		erroriv = (ImageView) findViewById(R.id.common_erroriv);
		stitlebar = (RelativeLayout) findViewById(R.id.stitlebar);
		mobject_weight.setText("物品重量:");
		stitlebarTitle.setText("查看全国统一价");
		view = stitlebar;

		// Placeholder shown until a destination is picked.
		mprice.setText("￥0.0");
		// The origin is fixed here. Both the region code and the destination price list are looked
		// up by this name.
		String myaddress = "上海";
		myCode = dbHelper.getRegionCodeByCityName(myaddress);
		mk_adress.setText("当前所在地是："+myaddress);
		mselect_city.setText("选择城市");
		// This single list feeds both the table adapter and takePrice, and it is loaded only once.
		mlist = dbHelper.getDestPriceList(myaddress);
		

		select_city = (LinearLayout) findViewById(R.id.select_city);
		select_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the exact text "0" is rejected with a toast. Empty input is replaced by "1"
				// so the price covers one unit. Any other text, such as "0.0" or "00", passes
				// unchanged.
				String mw = mweight.getText().toString().trim();
				if (mw.equals("0")) {
					UtilAndroid.toastMsg("物品重量不能为0");
				} else if ("".equals(mw)) {
					mweight.setText("1");
					// Request code 0. The picked province comes back in onActivityResult.
					startActivityForResult(new Intent(mContext,ExpressPriceOfContryCityListActivity.class), 0);
				} else {
					startActivityForResult(new Intent(mContext,ExpressPriceOfContryCityListActivity.class), 0);
				}
			}
		});
	}

	@Override
	protected void baseRequest() {
		myprice_listview.setAdapter(new Myadapter());
		super.baseRequest();
	}

	// 销毁时把selectedProvince设置为“”
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The static field outlives this screen. Resetting it keeps the next instance from pricing
		// a stale province in its first onResume.
		ExpressPriceOfContryCityListActivity.selectedProvince = "";
	}

	@Override
	protected void onResume() {

		super.onResume();
		// An empty string means no province has been picked yet. After a pick, this runs on every
		// resume and recomputes the price from the current weight text.
		if (!"".equals(ExpressPriceOfContryCityListActivity.selectedProvince)) {
			takePrice(ExpressPriceOfContryCityListActivity.selectedProvince);
		}

	}

	/**
	 * First unit of weight costs getFirstPrice, and each started extra unit costs getAddPrice.
	 * Example: weight 2.3 gives ceil(1.3) = 2 extra units; with first 10 and add 5 the shown price
	 * is 10 + 5*2 = ￥20.00. A weight of 1 or less, or no number, pays the first price only.
	 */
	private void takePrice(String  str) {
		mselect_city.setText("选择城市:" + str);
		// Every entry is checked, so if several match, the last one sets the price. If none match,
		// only the label changes and the old price stays.
		for (PriceSearchResjo it : mlist) {
			if (it.getOrderAdress().equals(str)) {
				// Two decimals are always shown, e.g. 20 becomes "20.00" and 7.5 becomes "7.50".
				DecimalFormat df = new DecimalFormat("##0.00");
				String input = mweight.getText().toString();
				double addweight;
				if (Util.parseDouble(input) - 1 <= 0) {
					addweight = 0;
				} else {
					addweight = Math.ceil((Util.parseDouble(input) - 1));
				}
				// The extra charge is narrowed to float before it is added to the double first
				// price.
				float addPrice = (float) (it.getAddPrice() * addweight);

				double price = it.getFirstPrice() + addPrice;
				mprice.setText("￥" + df.format(price));
			}
		}
	}

	/**
	 * 当前activity接收另外一个activity返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled. Backing out of the picker changes nothing here.
		if (resultCode == RESULT_OK) {
			takePrice(data.getStringExtra("city"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * One row per mlist entry, showing destination, first-unit price and extra-unit price. Each
	 * call inflates a fresh row and does not reuse convertView.
	 */
	class Myadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.pricemodle_item, null);
			TextView object_place = (TextView) view
					.findViewById(R.id.objcet_place);
			TextView frist_weight = (TextView) view
					.findViewById(R.id.frist_weight);
			TextView secode_weight = (TextView) view
					.findViewById(R.id.secode_weight);
			object_place.setText(mlist.get(position).getOrderAdress());
			frist_weight.setText(mlist.get(position).getFirstPrice() + "");
			secode_weight.setText(mlist.get(position).getAddPrice() + "");
			return view;
		}
	}
}
