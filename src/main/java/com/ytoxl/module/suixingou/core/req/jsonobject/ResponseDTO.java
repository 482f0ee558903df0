/*
 * Reply envelope whose payload is an untyped string-keyed map, so callers cast each value they
 * read from result.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

import java.util.Map;

/** Old-style reply: {"code":200,"message":"..","result":{..}}. */
public class ResponseDTO {
	/**
	 * Primitive int, so it reads 0 until set.
	 */
	private int code;
	private String message;
	private Map<String, Object> result;
	public int getCode() { return code; }
	public void setCode(int code) { this.code = code; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
	public Map<String, Object> getResult() { return result; }
	public void setResult(Map<String, Object> result) { this.result = result; }
}
