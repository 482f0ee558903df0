// Small stand-in for xUtils 2's HttpException, written for this project: why HttpUtils.download failed.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	public HttpException(String msg) {
		super(msg);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
