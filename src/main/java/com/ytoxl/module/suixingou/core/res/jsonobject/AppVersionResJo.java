/*
 * Serializable update descriptor: an int version code, a download URL and a force flag.
 */
package com.ytoxl.module.suixingou.core.res.jsonobject;

import java.io.Serializable;

/** The newest app version. */
public class AppVersionResJo implements Serializable {
	/**
	 * Primitive fields, so versionCode reads 0 and forceUpdate false until set.
	 */
	private int versionCode;
	private String downloadUrl;
	private boolean forceUpdate;
	public int getVersionCode() { return versionCode; }
	public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
	public String getDownloadUrl() { return downloadUrl; }
	public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
	public boolean isForceUpdate() { return forceUpdate; }
	public void setForceUpdate(boolean forceUpdate) { this.forceUpdate = forceUpdate; }
}
