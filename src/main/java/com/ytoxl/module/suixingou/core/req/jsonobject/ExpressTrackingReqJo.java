package com.ytoxl.module.suixingou.core.req.jsonobject;

/** A tracking query, also kept by FinalDb as search history. */
public class ExpressTrackingReqJo {
	/**
	 * id is a primitive int, so a query that has not been stored yet has id 0.
	 */
	private int id;
	private String mailNo;
	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getMailNo() { return mailNo; }
	public void setMailNo(String mailNo) { this.mailNo = mailNo; }
}
