package com.ytoxl.module.suixingou.core.res.jsonobject;

import java.io.Serializable;

public class AppVersionResJo implements Serializable {
	private String downloadUrl;
	public String getDownloadUrl() { return downloadUrl; }
	public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
}
