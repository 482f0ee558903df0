/*
 * Binds a list of products to cart-style rows showing name, price, sku and unit, quantity and a
 * category image. The list comes from the two-argument constructor or from reflushData, which
 * swaps it and redraws. Images are handled only while FBaseActivity.ISWIFIACTIVE is set: a
 * category icon is shown first, and a remote image is fetched only for flagged products whose
 * earlier load has not failed. Quantity clicks go to OrderConfrimOnClickListener, which receives
 * this adapter and the list so it can change them.
 */
package com.talnelin.suixingouuser.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.frame.lib.log.LogUtil;
import com.frame.lib.utils.FUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.talnelin.suixingouuser.FBaseActivity;
import com.talnelin.suixingouuser.FrameApplication;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.util.view.widget.OrderConfrimOnClickListener;
import com.ytoxl.module.suixingou.core.res.jsonobject.ProductResJo;

import java.util.ArrayList;
import java.util.List;

public class OrderConfrimAdapter extends BaseAdapter {
	private Activity context;
	private List<ProductResJo> items;

	/**
	 * Leaves items null, so reflushData must run before the list binds, since getCount reads
	 * items.size().
	 */
	public OrderConfrimAdapter(Activity context) {
		super();
		this.context = context;
	}

	public OrderConfrimAdapter(Activity context, List<ProductResJo> items) {
		super();
		this.context = context;
		this.items = items;
	}

	/**
	 * Set on each getView call and valid only during that call.
	 */
	private MyHodler mHodler;

	// 刷新
	public void reflushData(List<ProductResJo> p) {
		LogUtil.d("reflush");
		this.items = p;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<ProductResJo> returnList() {
		// Returns the adapter's own list, so changes by the caller show on the next redraw.
		return items;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 初始化数据
		if (convertView == null) {
			mHodler = new MyHodler();

			convertView = LayoutInflater.from(context).inflate(R.layout.cshopcart_product_item, null);
			mHodler.name = (TextView) convertView.findViewById(R.id.shop_list_item_name);
			mHodler.sku = (TextView) convertView.findViewById(R.id.shop_list_item_number);
			mHodler.price = (TextView) convertView.findViewById(R.id.shop_list_item_);
			mHodler.addBtn = (TextView) convertView.findViewById(R.id.number_edittext_reduce);
			mHodler.reduceBtn = (TextView) convertView.findViewById(R.id.number_edittext_add);
			mHodler.edt_num = (EditText) convertView.findViewById(R.id.number_edittext_text);
			mHodler.number_edittext_reduce = (TextView) convertView.findViewById(R.id.number_edittext_reduce);
			mHodler.cart_img_id = (ImageView) convertView.findViewById(R.id.cart_img_id);// 图片

			convertView.setTag(mHodler);
		} else {
			mHodler = (MyHodler) convertView.getTag();
		}

		// Made visible again on every bind, so a recycled row does not keep a hidden state from an
		// earlier product.
		mHodler.number_edittext_reduce.setVisibility(View.VISIBLE);
		mHodler.edt_num.setVisibility(View.VISIBLE);

		// 赋值
		List<String> liststr = new ArrayList<String>();
		// Builds one image URL per product on every bind, each ending in the product id plus
		// ".jpg"; only the entry at this position is used.
		for (ProductResJo pr : items) {
			liststr.add("http://images.cdn.example/url/" + pr.getId() + ".jpg");
		}

		// 判断是否是无网状态

		if (FBaseActivity.ISWIFIACTIVE) {
			mHodler.cart_img_id.setVisibility(View.VISIBLE);
			// A null category is passed as 0, which has no icon.
			Integer cateId = items.get(position).getCategoryId();// 类别
			// 添加默认图片
			mHodler.cart_img_id.setImageResource(getCategoryPicUtils(cateId == null ? 0 : cateId));
			// The remote load is skipped when the category is null, an earlier load failed, or
			// productUrl is not "1"; the category icon then stays.
			if (cateId == null || items.get(position).isLoadFiled() || !"1".equals(items.get(position).getProductUrl())) {

			} else {
				FUtils.getCacheBitmap(context, mHodler.cart_img_id, liststr.get(position), getCategoryPicUtils(cateId),
						new BitmapLoadCallBack<View>() {

							@Override
							public void onLoadFailed(View container, String uri, Drawable drawable) {
								// Marks the product so later binds skip another attempt and keep
								// the category icon.
								items.get(position).setLoadFiled(true);
							}

							@Override
							public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
									BitmapLoadFrom from) {
							}
						});
			}
		} else {
			mHodler.cart_img_id.setVisibility(View.GONE);
		}

		ProductResJo prj = items.get(position);
		mHodler.name.setText(prj.getProductName());
		String price = FrameApplication.toDouble(prj.getProductPrice());
		mHodler.price.setText("￥" + price);
		mHodler.sku.setText(prj.getProductSku() + "/" + prj.getProductUnit());
		// For category 7 an empty sku drops the sku and slash: sku empty with unit "bag" shows
		// "bag", while sku "500g" shows "500g/bag".
		if (prj.getCategoryId() != null && prj.getCategoryId() == 7) {
			mHodler.sku.setText((FUtils.isEmPty(prj.getProductSku()) ? "" : prj.getProductSku() + "/") + prj.getProductUnit());
		}

		// Each bind installs fresh listeners with the current position and product, replacing
		// those left by the recycled row's earlier item.
		mHodler.addBtn.setOnClickListener(new OrderConfrimOnClickListener(context, position, prj, false, items, this));
		mHodler.reduceBtn.setOnClickListener(new OrderConfrimOnClickListener(context, position, prj, false, items, this));

		// 设置edit的值
		mHodler.edt_num.setText(items.get(position).getProductNum() + "");

		return convertView;
	}

	/**
	 * 加加减减点击事件监听内部类
	 * 
	 */
	class MyOnclickLinsener implements View.OnClickListener {

		MyHodler holder;
		int position;

		public MyOnclickLinsener(MyHodler holder, int position) {
			super();
			this.holder = holder;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Reads the count shown in the EditText, so text that is not an integer throws
			// NumberFormatException.
			int productNum = Integer.parseInt(holder.edt_num.getText().toString());
			int value = 1;
			// A click on the view with id number_edittext_reduce subtracts one and any other view
			// adds one; from 1 a subtract gives 0, which hides the count and flags the product
			// invisible.
			if (v.getId() == R.id.number_edittext_reduce) {
				value = -1;
			}
			productNum = productNum + value;
			items.get(position).setProductNum(productNum);
			if (productNum > 0) {
				holder.reduceBtn.setVisibility(View.VISIBLE);
				holder.edt_num.setVisibility(View.VISIBLE);
				items.get(position).setProductVisible(true);
			}

			else {
				holder.reduceBtn.setVisibility(View.GONE);
				holder.edt_num.setVisibility(View.GONE);
				items.get(position).setProductVisible(false);
			}
			holder.edt_num.setText(productNum + "");

		}
	}

	private final class MyHodler {
		private TextView name;
		private TextView sku;
		private TextView price;

		// 圖片
		public ImageView cart_img_id;

		private TextView addBtn;
		private TextView reduceBtn;
		private EditText edt_num;

		public TextView number_edittext_reduce;

	}

	// 根据Id获取相应的返回值
	private int getCategoryPicUtils(int category) {
		// Each line keeps the previous value unless the category matches, so 1 to 8 map to icons
		// and any other value, 0 included, returns -1.
		int categoryId = -1;
		categoryId = (category == 1) ? R.drawable.gdpu_icon_drink : categoryId;
		categoryId = (category == 2) ? R.drawable.gdpu_icon_candy : categoryId;
		categoryId = (category == 3) ? R.drawable.gdpu_icon_grain : categoryId;
		categoryId = (category == 4) ? R.drawable.gdpu_icon_winecup : categoryId;
		categoryId = (category == 5) ? R.drawable.gdpu_icon_commodity : categoryId;
		categoryId = (category == 6) ? R.drawable.gdpu_icon_fish : categoryId;
		categoryId = (category == 7) ? R.drawable.gdpu_icon_meal : categoryId;
		categoryId = (category == 8) ? R.drawable.gdpu_icon_vatetable : categoryId;
		return categoryId;
	}

}
