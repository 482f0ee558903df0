/*
 * Login request made of mobile, code, type, qqMsid and mac. Only mobile and qqMsid have getters;
 * the other fields are write-only.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

public class LoginReqJo {
	private String mobile;
	private String code;
	private String type;
	private String qqMsid;
	private String mac;
	public String getMobile() { return mobile; }
	public void setMobile(String mobile) { this.mobile = mobile; }
	public void setCode(String code) { this.code = code; }
	public void setType(String type) { this.type = type; }
	public String getQqMsid() { return qqMsid; }
	public void setQqMsid(String qqMsid) { this.qqMsid = qqMsid; }
	public void setMac(String mac) { this.mac = mac; }
}
