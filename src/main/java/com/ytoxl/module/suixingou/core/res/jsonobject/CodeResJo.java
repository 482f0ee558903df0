/*
 * Mutable holder of a single code string.
 */
package com.ytoxl.module.suixingou.core.res.jsonobject;

/** The SMS verification code. */
public class CodeResJo {
	private String code;
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
}
