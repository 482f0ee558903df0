/*
 * Fragment version of the flat-rate price screen, with the user's located province as the origin.
 * setupView takes the province from FConstants.baiduAddress, drops a trailing city suffix, and
 * loads that origin's price list. baseRequest binds the list to the table, and the destination row
 * opens the province picker. The pick is read only through onActivityResult, and takePrice turns
 * the weight and the matched entry into a price. This fragment never reads or clears the picker's
 * static selectedProvince.
 */
package com.talnelin.suixingouuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnelin.suixingouuser.FbaseFragment;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.activity.helper.PriceOfContryActivityHelper;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.model.PriceSearchResjo;
import com.talnelin.suixingouuser.util.android.SuixingouDatabaseHelper;
import com.talnelin.suixingouuser.util.Util;
import com.talnelin.suixingouuser.util.android.UtilAndroid;

import java.text.DecimalFormat;
import java.util.List;

public class ExpressSearchPriceFrament extends FbaseFragment {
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
	private LinearLayout line;
	private ImageView erroriv = null;
	private PriceOfContryActivityHelper helper = new PriceOfContryActivityHelper();

	/**
	 * 查看全国统一价
	 */
	@Override
	protected View setupView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent, and the returned view becomes the fragment's
		// content.
		View view = inflater.inflate(R.layout.priceofcontry, null);
		dbHelper = SuixingouDatabaseHelper.getInstance();
		mweight = (EditText) view.findViewById(R.id.edit_weight);
		mk_adress = (TextView) view.findViewById(R.id.adress_kuaidi);
		mobject_weight = (TextView) view.findViewById(R.id.object_weight);
		mselect_city = (TextView) view.findViewById(R.id.select_city_text);
		mprice = (TextView) view.findViewById(R.id.kuaidi_price);
		myprice_listview = (ListView) view.findViewById(R.id.myprice_listview);
		line = (LinearLayout) view.findViewById(R.id.common_loadDataPro);
		erroriv = (ImageView) view.findViewById(R.id.common_erroriv);
		mobject_weight.setText("物品重量:");

		mprice.setText("￥0.0");
		// Stays empty when no located address exists. The database lookups below then run with an
		// empty name.
		String myaddress = "";
		if(null!=FConstants.baiduAddress){
			myaddress = FConstants.baiduAddress.getProvice();
			  // The check looks anywhere in the name, but the removal always drops the final
			  // character, e.g. "上海市" becomes "上海".
			  if (myaddress.contains("市")) {
				  myaddress = myaddress.substring(0,myaddress.length()-1);
			    }
		}
	
		
		myCode = dbHelper.getRegionCodeByCityName(myaddress);
		mk_adress.setText("当前所在地是："+myaddress);
		mselect_city.setText("选择城市");
		// Loaded once and shared by the table adapter and takePrice.
		mlist = dbHelper.getDestPriceList(myaddress);
		
		

		select_city = (LinearLayout) view.findViewById(R.id.select_city);
		select_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same weight rule as the activity: exactly "0" is refused, and empty input
				// becomes "1" before the picker opens.
				String mw = mweight.getText().toString().trim();
				if (mw.equals("0")) {
					UtilAndroid.toastMsg("物品重量不能为0");
				} else if ("".equals(mw)) {
					mweight.setText("1");
					// Starting from the fragment routes the picker's result to this fragment's
					// onActivityResult.
					startActivityForResult(new Intent(getActivity(),ExpressPriceOfContryCityListActivity.class), 0);
				} else {
					startActivityForResult(new Intent(getActivity(),ExpressPriceOfContryCityListActivity.class), 0);
				}
			}
		});
		return view;
	}

	@Override
	protected void baseRequest() {
		myprice_listview.setAdapter(new Myadapter());
		super.baseRequest();
	}

	/**
	 * The first unit costs getFirstPrice, and each started unit above 1 costs getAddPrice. For
	 * example, weight 1.5 with first 12 and add 6 gives ceil(0.5) = 1 extra unit, shown as ￥18.00.
	 * If several entries match, the last one sets the price; if none match, the old price stays.
	 */
	private void takePrice(String  str) {
		mselect_city.setText("选择城市:" + str);
		for (PriceSearchResjo it : mlist) {
			if (it.getOrderAdress().equals(str)) {
				DecimalFormat df = new DecimalFormat("##0.00");
				String input = mweight.getText().toString();
				double addweight;
				if (Util.parseDouble(input) - 1 <= 0) {
					addweight = 0;
				} else {
					addweight = Math.ceil((Util.parseDouble(input) - 1));
				}
				float addPrice = (float) (it.getAddPrice() * addweight);

				double price = it.getFirstPrice() + addPrice;
				mprice.setText("￥" + df.format(price));
			}
		}
	}

	/**
	 * 当前fragment接收另外一个activity返回的数据
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled. The picked province arrives as the "city" extra.
		if (resultCode == Activity.RESULT_OK) {
			takePrice(data.getStringExtra("city"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * One row per mlist entry, showing destination, first-unit price and extra-unit price. A new
	 * row is inflated on every call.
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

	
	/**
	 * Left empty. All setup happens in setupView and baseRequest.
	 */
	@Override
	protected void init() {
		
	}
}
