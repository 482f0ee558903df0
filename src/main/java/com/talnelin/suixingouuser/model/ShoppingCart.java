/*
 * A serializable bean holding the cart contents and its derived totals. The setters only store
 * values: totalNum, totalMoney and moneyEnough are not recomputed from cartItems here, so callers
 * must update them together.
 */
package com.talnelin.suixingouuser.model;

import com.ytoxl.module.suixingou.core.res.jsonobject.ProductResJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.ShopResJo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 购物车：商品与数量、总件数、总价、店铺，是否满起送价、是否预定
 */
public class ShoppingCart implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Maps each product to its quantity in the cart.
	 */
	private HashMap<ProductResJo, Integer> cartItems = new HashMap<ProductResJo, Integer>();
	private Integer totalNum = 0;
	/**
	 * Unlike totalNum, this starts as null until a caller sets it.
	 */
	private BigDecimal totalMoney;
	private ShopResJo shop;
	private boolean moneyEnough;
	private boolean booked;

	public HashMap<ProductResJo, Integer> getCartItems() {
		return cartItems;
	}

	public void setCartItems(HashMap<ProductResJo, Integer> cartItems) {
		this.cartItems = cartItems;
	}

	public Integer getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(Integer totalNum) {
		this.totalNum = totalNum;
	}

	public BigDecimal getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(BigDecimal totalMoney) {
		this.totalMoney = totalMoney;
	}

	public ShopResJo getShop() {
		return shop;
	}

	public void setShop(ShopResJo shop) {
		this.shop = shop;
	}

	public boolean isMoneyEnough() {
		return moneyEnough;
	}

	public void setMoneyEnough(boolean moneyEnough) {
		this.moneyEnough = moneyEnough;
	}

	public boolean isBooked() {
		return booked;
	}

	public void setBooked(boolean booked) {
		this.booked = booked;
	}
}
