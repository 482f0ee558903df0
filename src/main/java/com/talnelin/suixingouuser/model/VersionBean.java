/*
 * Serializable holder for one flag that says whether the server's app version is newer than the
 * installed one.
 */
package com.talnelin.suixingouuser.model;

import java.io.Serializable;

/**
 * 版本检查的结果：服务器上的版本是否比当前的新
 */
public class VersionBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean needUpdate;

	public boolean isNeedUpdate() {
		return needUpdate;
	}

	public void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}
}
