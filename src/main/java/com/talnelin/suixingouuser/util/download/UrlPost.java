/*
 * Serializable form poster. setUrl and setPramMap prepare the request. doPost then encodes the
 * parameters, sends one POST with 8-second connect and read timeouts, and returns the whole
 * response body decoded as UTF-8. Any I/O or HTTP error reaches the caller as an exception.
 */
package com.talnelin.suixingouuser.util.download;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 把参数表以表单（form-urlencoded，UTF-8）POST 到 url，返回应答正文
 */
public class UrlPost implements Serializable {
	private static final long serialVersionUID = 1L;
	private String url;
	private HashMap<String, String> pramMap = new HashMap<String, String>();

	public void setUrl(String url) {
		this.url = url;
	}

	public void setPramMap(Map<String, String> pramMap) {
		// Copies the map, so later changes to the caller's map do not affect the request. A null
		// map throws here.
		this.pramMap = new HashMap<String, String>(pramMap);
	}

	public String doPost() throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> e : pramMap.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// Keys and values are percent-encoded with spaces as +, so {"a b": "1&2"} becomes
			// a+b=1%262. Pairs follow HashMap order, and a null value makes encode throw.
			body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(8000);
		conn.setReadTimeout(8000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream os = conn.getOutputStream();
		os.write(body.toString().getBytes("UTF-8"));
		os.close();
		// For error statuses such as 404 or 500, getInputStream throws an IOException, so the body
		// of an error reply is not returned.
		InputStream is = conn.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = is.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		is.close();
		conn.disconnect();
		return bos.toString("UTF-8");
	}
}
