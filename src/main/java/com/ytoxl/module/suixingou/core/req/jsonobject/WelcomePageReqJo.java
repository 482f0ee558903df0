/*
 * Write-only request holding one type string.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

public class WelcomePageReqJo {
	private String type;
	public void setType(String type) { this.type = type; }
}
