/*
 * Mutable parcel record with id, mail number, phone, express company, a mine flag and creation
 * time.
 */
package com.ytoxl.module.suixingou.core.res.jsonobject;

/** A parcel to sign for; createTime in epoch milliseconds. */
public class CollectOrderResJo {
	private Long id;
	private String mailNo;
	/**
	 * Primitive boolean read through isMine, false until set.
	 */
	private boolean mine;
	private String telephone;
	private String expressCompany;
	/**
	 * Boxed, so it can be null, and unboxing a null value into a long throws.
	 */
	private Long createTime;
	public Long getId() { return id; }
	public void setId(Long id) { this.id = id; }
	public String getMailNo() { return mailNo; }
	public void setMailNo(String mailNo) { this.mailNo = mailNo; }
	public boolean isMine() { return mine; }
	public void setMine(boolean mine) { this.mine = mine; }
	public String getTelephone() { return telephone; }
	public void setTelephone(String telephone) { this.telephone = telephone; }
	public String getExpressCompany() { return expressCompany; }
	public void setExpressCompany(String expressCompany) { this.expressCompany = expressCompany; }
	public Long getCreateTime() { return createTime; }
	public void setCreateTime(Long createTime) { this.createTime = createTime; }
}
