/*
 * Codes are strings, so compare a status against getCode() with equals, not with ordinal() or a
 * number.
 */
package com.talnelin.suixingouuser.model;

/**
 * 订单状态：待商家确认、准备配送、配送中、已取消、商家拒绝配送、已超时、交易成功；代码小于 3 的订单还在进行中
 */
public enum OrderStatusEnum {
	WAITING("0"), RECEIVING("1"), DELIVERING("2"), USER_CANCEL("3"), REJECTED("4"), TIMEOUT("5"), SUCCESS("6");
	private String code;

	private OrderStatusEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
