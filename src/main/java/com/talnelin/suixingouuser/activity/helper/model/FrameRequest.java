/*
 * An immutable pair of target URL and form parameters, built by make or mall and read when the
 * request is posted.
 */
package com.talnelin.suixingouuser.activity.helper.model;

import net.tsz.afinal.http.AjaxParams;

/**
 * 一个待发送的请求：地址和表单参数（由 FMakeRequest 组装）
 */
public class FrameRequest {
	private String url;
	private AjaxParams ap;

	public FrameRequest(String url, AjaxParams ap) {
		this.url = url;
		this.ap = ap;
	}

	public String getUrl() {
		return url;
	}

	public AjaxParams getAp() {
		return ap;
	}
}
