/*
 * Write-only request with shop id, weight, goods, remark, expiry time, address and phone. Every
 * field is boxed or a String, so any field left unset stays null.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

public class ExpressOrderReqJo {
	private Integer shopId;
	/**
	 * A Double, so fractional weights are allowed.
	 */
	private Double weight;
	private String goods;
	private String remark;
	private String expireExpressTime;
	private String buyerAddress;
	private String telephone;
	public void setShopId(Integer shopId) { this.shopId = shopId; }
	public void setWeight(Double weight) { this.weight = weight; }
	public void setGoods(String goods) { this.goods = goods; }
	public void setRemark(String remark) { this.remark = remark; }
	public void setExpireExpressTime(String expireExpressTime) { this.expireExpressTime = expireExpressTime; }
	public void setBuyerAddress(String buyerAddress) { this.buyerAddress = buyerAddress; }
	public void setTelephone(String telephone) { this.telephone = telephone; }
}
