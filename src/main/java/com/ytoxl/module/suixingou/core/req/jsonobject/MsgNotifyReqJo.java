/*
 * Write-only request holding one type string, null until set.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

public class MsgNotifyReqJo {
	private String type;
	public void setType(String type) { this.type = type; }
}
