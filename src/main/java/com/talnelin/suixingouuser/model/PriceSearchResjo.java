/*
 * An immutable price row: all three values are set in the constructor and there are no setters, so
 * a changed price needs a new instance.
 */
package com.talnelin.suixingouuser.model;

/**
 * 快递价格：目的地、首重价格、续重价格（每公斤）
 */
public class PriceSearchResjo {
	private String orderAdress;
	private double firstPrice;
	private double addPrice;

	public PriceSearchResjo(String orderAdress, double firstPrice, double addPrice) {
		this.orderAdress = orderAdress;
		this.firstPrice = firstPrice;
		this.addPrice = addPrice;
	}

	public String getOrderAdress() {
		return orderAdress;
	}

	public double getFirstPrice() {
		return firstPrice;
	}

	public double getAddPrice() {
		return addPrice;
	}
}
