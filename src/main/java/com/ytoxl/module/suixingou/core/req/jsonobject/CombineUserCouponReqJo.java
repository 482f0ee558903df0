/*
 * Write-only request holding a single ids string.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

public class CombineUserCouponReqJo {
	private String ids;
	public void setIds(String ids) { this.ids = ids; }
}
