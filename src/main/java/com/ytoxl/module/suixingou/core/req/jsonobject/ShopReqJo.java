/*
 * Shop search request with boxed coordinates, type, shop type id and keyword. Only keyWord has a
 * getter, and every field stays null until set.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

/** type 0 lists shops, 1 express sites. */
public class ShopReqJo {
	private Double latitude;
	private Double longitude;
	/**
	 * Boxed, so leaving it unset gives null rather than 0.
	 */
	private Integer type;
	private Integer shopTypeId;
	private String keyWord;
	public void setLatitude(Double latitude) { this.latitude = latitude; }
	public void setLongitude(Double longitude) { this.longitude = longitude; }
	public void setType(Integer type) { this.type = type; }
	public void setShopTypeId(Integer shopTypeId) { this.shopTypeId = shopTypeId; }
	public String getKeyWord() { return keyWord; }
	public void setKeyWord(String keyWord) { this.keyWord = keyWord; }
}
