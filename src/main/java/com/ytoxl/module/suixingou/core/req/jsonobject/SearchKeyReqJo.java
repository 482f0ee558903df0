/*
 * Write-only request holding one search keyword.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

public class SearchKeyReqJo {
	private String keyword;
	public void setKeyword(String keyword) { this.keyword = keyword; }
}
