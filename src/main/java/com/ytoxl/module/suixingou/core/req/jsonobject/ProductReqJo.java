/*
 * Product list request with a string page index, an Integer shop id, a uuid and a keyword. Only
 * keyWord can be read back.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

public class ProductReqJo {
	private String pageIndex;
	private Integer shopId;
	private String uuid;
	private String keyWord;
	public void setPageIndex(String pageIndex) { this.pageIndex = pageIndex; }
	public void setShopId(Integer shopId) { this.shopId = shopId; }
	public void setUuid(String uuid) { this.uuid = uuid; }
	public String getKeyWord() { return keyWord; }
	public void setKeyWord(String keyWord) { this.keyWord = keyWord; }
}
