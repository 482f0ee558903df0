/*
 * Write-only request with Integer type and id plus a status description.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

public class ExpressOrderUpdateReqJo {
	private Integer type;
	private Integer id;
	private String statusDesc;
	public void setType(Integer type) { this.type = type; }
	public void setId(Integer id) { this.id = id; }
	public void setStatusDesc(String statusDesc) { this.statusDesc = statusDesc; }
}
