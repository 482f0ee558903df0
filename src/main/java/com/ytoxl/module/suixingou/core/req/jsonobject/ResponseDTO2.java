/*
 * Generic reply envelope holding code, message, a list of T1 and one T2 object. One class serves
 * many replies through its type arguments.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

import java.util.List;

/** New-style reply: {"code":200,"message":"..","list":[..],"t2":{..}}. */
public class ResponseDTO2<T1, T2> {
	/**
	 * Primitive int, so it reads 0 until set.
	 */
	private int code;
	private String message;
	private List<T1> list;
	private T2 t2;
	public int getCode() { return code; }
	public void setCode(int code) { this.code = code; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
	public List<T1> getList() { return list; }
	public void setList(List<T1> list) { this.list = list; }
	public T2 getT2() { return t2; }
	public void setT2(T2 t2) { this.t2 = t2; }
}
