package com.ytoxl.module.suixingou.core.res.jsonobject;

import java.io.Serializable;

public class ExpressOrderResJo implements Serializable {
	private Integer id;
	public Integer getId() { return id; }
	public void setId(Integer id) { this.id = id; }
	// 以下由我的快递单列表(ExpressOrderActivityAdapter)显示；orderStatus同MsgNotifyTypeEnum的状态码
	private String orderCode, shopName, shopTelephone, orderStatus, statusDesc, goods, remark, expireExpressTime, buyerAddress, telephone;
	public String getOrderCode() { return orderCode; }
	public String getShopName() { return shopName; }
	public String getShopTelephone() { return shopTelephone; }
	public String getOrderStatus() { return orderStatus; }
	public String getStatusDesc() { return statusDesc; }
	public String getGoods() { return goods; }
	public String getRemark() { return remark; }
	public String getExpireExpressTime() { return expireExpressTime; }
	public String getBuyerAddress() { return buyerAddress; }
	public String getTelephone() { return telephone; }
}
