/*
 * Order-creation request built through setters. It carries shop id, product ids and counts as two
 * strings, an optional coupon, delivery cost, invoice, remark, expiry time and uuid. It also
 * carries the buyer's name, phone, address and region codes. Only productIds can be read back.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

/** A new order; id is the shop id. */
public class OrderHeadReqJo {
	/**
	 * A Long here, while ProductReqJo and ExpressOrderReqJo hold the shop id as Integer.
	 */
	private Long id;
	private String productIds;
	/**
	 * Boxed, so an order without a coupon leaves it null rather than 0.
	 */
	private Integer coupon;
	private String counts;
	private String buyerAddress;
	private String telephone;
	private String remark;
	private String buyerName;
	private String expireExpressTime;
	private String invoice;
	/**
	 * Boxed floating point, null until set.
	 */
	private Double deliveryCost;
	private String buyerCityCode;
	private String buyerDistrictCode;
	private String buyerProvinceCode;
	private String uuid;
	public void setId(Long id) { this.id = id; }
	public String getProductIds() { return productIds; }
	public void setProductIds(String productIds) { this.productIds = productIds; }
	public void setCoupon(Integer coupon) { this.coupon = coupon; }
	public void setCounts(String counts) { this.counts = counts; }
	public void setBuyerAddress(String buyerAddress) { this.buyerAddress = buyerAddress; }
	public void setTelephone(String telephone) { this.telephone = telephone; }
	public void setRemark(String remark) { this.remark = remark; }
	public void setBuyerName(String buyerName) { this.buyerName = buyerName; }
	public void setExpireExpressTime(String expireExpressTime) { this.expireExpressTime = expireExpressTime; }
	public void setInvoice(String invoice) { this.invoice = invoice; }
	public void setDeliveryCost(Double deliveryCost) { this.deliveryCost = deliveryCost; }
	public void setBuyerCityCode(String buyerCityCode) { this.buyerCityCode = buyerCityCode; }
	public void setBuyerDistrictCode(String buyerDistrictCode) { this.buyerDistrictCode = buyerDistrictCode; }
	public void setBuyerProvinceCode(String buyerProvinceCode) { this.buyerProvinceCode = buyerProvinceCode; }
	public void setUuid(String uuid) { this.uuid = uuid; }
}
