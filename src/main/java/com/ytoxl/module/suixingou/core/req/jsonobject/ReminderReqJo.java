/*
 * Write-only request holding one Long id, null until set.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

public class ReminderReqJo {
	private Long id;
	public void setId(Long id) { this.id = id; }
}
