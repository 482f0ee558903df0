/*
 * Request holding one mail number, which can be read back.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

public class CollectOrderScanReqJo {
	private String mailNo;
	public String getMailNo() { return mailNo; }
	public void setMailNo(String mailNo) { this.mailNo = mailNo; }
}
