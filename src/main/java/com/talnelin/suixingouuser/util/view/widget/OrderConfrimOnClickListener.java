/*
 * Handles one plus or minus tap on an order-confirm row. A decrement at quantity one or less only
 * broadcasts the row position. Any other tap goes through OrderShopCartOnClickListener.change on
 * the confirm page's cart, or on the app-wide cart when that one is null. It then redraws the
 * adapter, stores the new shortfall notice in text and broadcasts the product id with the step.
 */
package com.talnelin.suixingouuser.util.view.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talnelin.suixingouuser.FrameApplication;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.activity.OrderConfrimActivity;
import com.talnelin.suixingouuser.adapter.OrderConfrimAdapter;
import com.talnelin.suixingouuser.model.ShoppingCart;
import com.talnelin.suixingouuser.share.umeng.EventStatistics;
import com.ytoxl.module.suixingou.core.res.jsonobject.ProductResJo;

import java.util.List;

/**
 * 订单确认页的加减按钮：按按钮的id区分加减(适配器里两个字段的名字是反的)。
 * 只剩一件时再减，交给确认页弹框确认删除；否则改购物车并通知确认页刷新合计
 */
public class OrderConfrimOnClickListener implements View.OnClickListener {
	/** 购物车页底部的起送提示，从确认页返回时显示(删除商品后为null) */
	public static String text;
	/**
	 * Must be an OrderConfrimActivity, because onClick casts it to read the shop.
	 */
	private Activity ctx;
	/**
	 * Row index, sent only with the delete broadcast.
	 */
	private int position;
	private ProductResJo prj;
	/**
	 * Handed whole to reflushData after each change.
	 */
	private List<ProductResJo> items;
	private OrderConfrimAdapter adapter;

	public OrderConfrimOnClickListener(Activity ctx, int position, ProductResJo prj, boolean flag,
			List<ProductResJo> items, OrderConfrimAdapter adapter) {
		this.ctx = ctx;
		this.position = position;
		this.prj = prj;
		this.items = items;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Any view id other than number_edittext_add counts as a decrement.
		boolean add = v.getId() == R.id.number_edittext_add;
		EventStatistics.statisticsCount(ctx, add ? R.string.CHECK_add_click : R.string.CHECK_reduce_click);
		if (!add && prj.getProductNum() <= 1) {
			text = null; // 删除由确认页弹框决定，返回时购物车页自己算提示
			// The cart is not touched on this path; the receiver gets only the row position.
			ctx.sendBroadcast(new Intent("com.deletecommititem.action").putExtra("position", position));
			return;
		}
		ShoppingCart cart = OrderConfrimActivity.cart == null ? FrameApplication.shopcart : OrderConfrimActivity.cart;
		// The cast throws ClassCastException if ctx is any other activity type.
		Double minPrice = ((OrderConfrimActivity) ctx).getShop().getMinPrice();
		// change cannot return false here: a decrement reaches this line only with quantity 2 or
		// more (2 becomes 1), and an add never goes below zero.
		OrderShopCartOnClickListener.change(cart, prj, add ? 1 : -1, minPrice);
		// change has already updated prj's quantity in place, so the refresh shows the new count.
		adapter.reflushData(items);
		// Computed after change so it uses the new total; it is an empty string once the minimum
		// is met.
		text = OrderShopCartOnClickListener.notice(ctx, cart, minPrice);
		// The product id is narrowed to int, and the step goes out as 1 or -1.
		ctx.sendBroadcast(new Intent("com.changetotprice.com").putExtra("prj", (int) prj.getId())
				.putExtra("add", add ? 1 : -1));
	}
}
