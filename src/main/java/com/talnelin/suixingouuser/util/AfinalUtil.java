/*
 * Lazily creates one shared FinalHttp. The method is synchronized, so concurrent first calls still
 * create only one.
 */
package com.talnelin.suixingouuser.util;

import net.tsz.afinal.FinalHttp;

/**
 * 全应用共用一个 FinalHttp
 */
public class AfinalUtil {
	private static FinalHttp fh;

	public static synchronized FinalHttp getFinalHttp() {
		if (fh == null) {
			fh = new FinalHttp();
		}
		return fh;
	}
}
