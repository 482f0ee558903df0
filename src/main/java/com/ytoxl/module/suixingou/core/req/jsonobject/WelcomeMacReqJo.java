/*
 * Write-only request holding one mac string.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

public class WelcomeMacReqJo {
	private String mac;
	public void setMac(String mac) { this.mac = mac; }
}
