/*
 * Binds each ShopTypeResJo to a grid cell, showing the type name as text and an image whose
 * address is built from the type id. Cells are recycled, so both views are set on every bind.
 */
package com.talnelin.suixingouuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnelin.suixingouuser.FrameApplication;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.ytoxl.module.suixingou.core.res.jsonobject.ShopTypeResJo;

import java.util.List;

/**
 * 首页店铺类型的宫格：类型名称和类型图标(图标地址按类型id)
 */
public class NewMainGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<ShopTypeResJo> mlist;

	public NewMainGridViewAdapter(Context context, List<ShopTypeResJo> list) {
		this.context = context;
		mlist = list;
	}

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
		if (convertView == null) {
			// A cell is inflated only when no recycled cell is offered.
			convertView = LayoutInflater.from(context).inflate(R.layout.newmaingridview_item, null);
		}
		ShopTypeResJo type = mlist.get(position);
		((TextView) convertView.findViewById(R.id.shoptypename)).setText(type.getTypeName());
		// Example: typeId 3 gives BASEURL_PIC + "3" + BASEURL_PIC_extendname. The icon depends
		// only on the type id, and no picture URL is taken from the response.
		FrameApplication.fb.display((ImageView) convertView.findViewById(R.id.shoptypepic),
				FConstants.BASEURL_PIC + type.getTypeId() + FConstants.BASEURL_PIC_extendname);
		return convertView;
	}
}
