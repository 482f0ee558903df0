/*
 * Binds each ExpressOrderResJo in the list to a recycled row view and resets every text,
 * visibility and click handler on each bind, so nothing carries over from the row's previous item.
 * The opened set records which rows are expanded, keyed by list position, and each toggle click
 * updates that set and redraws the row. The status code decides three things: the status text
 * looked up in MsgNotifyTypeEnum, whether the cancel reason shows and whether the cancel button
 * shows.
 */
package com.talnelin.suixingouuser.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.activity.ExpressOrderCancelActivity;
import com.talnelin.suixingouuser.message.MsgNotifyTypeEnum;
import com.talnelin.suixingouuser.util.android.UtilAndroid;
import com.ytoxl.module.suixingou.core.res.jsonobject.ExpressOrderResJo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 我的快递单(预约寄件)：代办点、状态、预约单号、物品、预计取件时间，展开后看地址、电话、备注和取消原因。
 * 刚推送来的单(newId)标红点；可联系代办点；待接单、已接单的单可以取消
 */
public class ExpressOrderActivityAdapter extends BaseAdapter {
	private Context context;
	private List<ExpressOrderResJo> mlist;
	private Activity act;
	/**
	 * Id of the order that just arrived by push; the matching row shows the red dot.
	 */
	private int newId;
	/** 展开了详情的行 */
	private Set<Integer> opened = new HashSet<Integer>();

	public ExpressOrderActivityAdapter(Context context, List<ExpressOrderResJo> list, Activity act, int newId) {
		this.context = context;
		mlist = list;
		this.act = act;
		this.newId = newId;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when the list view has no recycled row to reuse.
			convertView = LayoutInflater.from(context).inflate(R.layout.expressordera_item, null);
		}
		final View v = convertView;
		final ExpressOrderResJo res = mlist.get(position);
		String status = res.getOrderStatus();
		setText(v, R.id.expressOrder_servicepoint, res.getShopName());
		// Cleared first because a recycled row would otherwise keep the previous order's status
		// when no enum code matches.
		setText(v, R.id.ExpressOrder_tail_affirm, "");
		// 状态文字与推送消息用同一套状态码
		for (MsgNotifyTypeEnum e : MsgNotifyTypeEnum.values()) {
			if (e.getCode().equals(status)) {
				setText(v, R.id.ExpressOrder_tail_affirm, e.getDesc());
				break;
			}
		}
		// Set both ways on every bind, since a recycled row may still have a visible dot.
		v.findViewById(R.id.expressorder_circlered).setVisibility(res.getId() == newId ? View.VISIBLE : View.GONE);
		setText(v, R.id.expressOrder_time, res.getExpireExpressTime());
		setText(v, R.id.ExpressOrder_appointnum, res.getOrderCode());
		setText(v, R.id.expressOrder_goods, res.getGoods());
		setText(v, R.id.expressOrder_address, res.getBuyerAddress());
		setText(v, R.id.expressOrder_name, res.getTelephone());
		setText(v, R.id.expressOrder_remark, res.getRemark());
		setText(v, R.id.expressOrder_cancelReason, res.getStatusDesc());
		v.findViewById(R.id.expressOrder_cancelReason).setVisibility(
				"3".equals(status) || "4".equals(status) ? View.VISIBLE : View.GONE);
		showOpen(v, opened.contains(position));
		v.findViewById(R.id.expressOrder_packup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// remove returns false when the row was closed, so the same click opens it. For
				// example, closed position 2 becomes open, and a second click closes it again.
				if (!opened.remove(position)) {
					opened.add(position);
				}
				// v and position are captured per bind, so the listener redraws exactly the row it
				// was set on.
				showOpen(v, opened.contains(position));
			}
		});
		v.findViewById(R.id.expressOrder_callphone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UtilAndroid.call(res.getShopTelephone());
			}
		});
		View cancle = v.findViewById(R.id.expressOrder_cancle);
		// Only statuses "0" and "1" offer cancelling. The listener is still attached in other
		// cases, but the view is hidden.
		cancle.setVisibility("0".equals(status) || "1".equals(status) ? View.VISIBLE : View.GONE);
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent it = new Intent(context, ExpressOrderCancelActivity.class);
				// The whole order object is handed to the cancel screen under the key
				// ExpressOrderResJo.
				it.putExtra("ExpressOrderResJo", res);
				act.startActivity(it);
			}
		});
		return v;
	}

	private void setText(View v, int id, String text) {
		((TextView) v.findViewById(id)).setText(text);
	}

	/** 展开或收起详情 */
	private void showOpen(View v, boolean open) {
		v.findViewById(R.id.expressOrder_openLine).setVisibility(open ? View.VISIBLE : View.GONE);
		setText(v, R.id.expressOrder_packup, open ? "收起" : "展开");
	}
}
