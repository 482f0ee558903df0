/*
 * Write-only request with a Long id, an order status and a type, each null until set.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

public class CollectOrderUpdateReqJo {
	private Long id;
	private String orderStatus;
	private String type;
	public void setId(Long id) { this.id = id; }
	public void setOrderStatus(String orderStatus) { this.orderStatus = orderStatus; }
	public void setType(String type) { this.type = type; }
}
