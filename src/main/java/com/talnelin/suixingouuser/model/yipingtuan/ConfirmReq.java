/*
 * Write-only request that holds the phone number and the order address id sent to confirm receipt
 * of goods.
 */
package com.talnelin.suixingouuser.model.yipingtuan;

/**
 * 一品团确认收货的请求
 */
public class ConfirmReq {
	private String phone;
	private String orderAddressId;

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setOrderAddressId(String orderAddressId) {
		this.orderAddressId = orderAddressId;
	}
}
