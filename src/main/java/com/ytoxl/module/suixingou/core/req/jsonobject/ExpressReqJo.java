/*
 * Write-only paging request; pageIndex is an Integer, null until set.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

public class ExpressReqJo {
	private Integer pageIndex;
	public void setPageIndex(Integer pageIndex) { this.pageIndex = pageIndex; }
}
