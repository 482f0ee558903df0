/*
 * Write-only request holding one invite code string.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

public class InviteCodeReqJo {
	private String inviteCode;
	public void setInviteCode(String inviteCode) { this.inviteCode = inviteCode; }
}
