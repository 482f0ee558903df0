/*
 * Write-only request holding a mobile number and a type.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

public class CodeReqJo {
	private String mobile;
	private String type;
	public void setMobile(String mobile) { this.mobile = mobile; }
	public void setType(String type) { this.type = type; }
}
