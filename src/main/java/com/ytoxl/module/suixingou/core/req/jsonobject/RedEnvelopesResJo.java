/*
 * Mutable envelope record: Integer id, Double price and end date.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

/** A red envelope (coupon) of the user. */
public class RedEnvelopesResJo {
	private Integer id;
	private Double price;
	/**
	 * Kept as text; nothing here parses the date.
	 */
	private String endDate;
	public Integer getId() { return id; }
	public void setId(Integer id) { this.id = id; }
	public Double getPrice() { return price; }
	public void setPrice(Double price) { this.price = price; }
	public String getEndDate() { return endDate; }
	public void setEndDate(String endDate) { this.endDate = endDate; }
}
