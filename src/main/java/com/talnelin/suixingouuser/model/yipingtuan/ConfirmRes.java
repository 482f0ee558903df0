package com.talnelin.suixingouuser.model.yipingtuan;

/**
 * 一品团的应答，code 为 "true" 表示成功
 */
public class ConfirmRes {
	private String code;

	public String getCode() {
		return code;
	}
}
