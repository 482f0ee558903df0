/*
 * Write-only request holding one Integer id, null until set.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

public class OrderDeatailReqJo {
	private Integer id;
	public void setId(Integer id) { this.id = id; }
}
