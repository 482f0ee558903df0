/*
 * Write-only update request with a Long id, status, remark and an actual express time string, each
 * null until set.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

public class OrderUpdateReqJo {
	private String remark;
	private String actualExpressTime;
	private Long id;
	private String status;
	public void setRemark(String remark) { this.remark = remark; }
	public void setActualExpressTime(String actualExpressTime) { this.actualExpressTime = actualExpressTime; }
	public void setId(Long id) { this.id = id; }
	public void setStatus(String status) { this.status = status; }
}
