/*
 * Write-only paging request; both pageIndex and type are strings.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

/** type "0" unfinished orders, "1" finished. */
public class OrderHeadListReqJo {
	private String pageIndex;
	private String type;
	public void setPageIndex(String pageIndex) { this.pageIndex = pageIndex; }
	public void setType(String type) { this.type = type; }
}
