/*
 * Write-only request that holds the phone number and the order id for cancelling an order.
 */
package com.talnelin.suixingouuser.model.yipingtuan;

/**
 * 一品团取消订单的请求
 */
public class CancelOrderReq {
	private String phone;
	private String orderId;

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
