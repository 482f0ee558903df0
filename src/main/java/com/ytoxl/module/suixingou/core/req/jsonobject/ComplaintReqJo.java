/*
 * Write-only request pairing a Long order id with free-text content.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

public class ComplaintReqJo {
	private Long orderId;
	private String content;
	public void setOrderId(Long orderId) { this.orderId = orderId; }
	public void setContent(String content) { this.content = content; }
}
