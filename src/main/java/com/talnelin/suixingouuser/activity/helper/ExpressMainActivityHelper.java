/*
 * Delegates to a fresh FMainActivityHelper, so this lookup shares that helper's request and reply
 * handling.
 */
package com.talnelin.suixingouuser.activity.helper;

import com.frame.lib.modle.FRequestCallBack;
import com.ytoxl.module.suixingou.core.req.jsonobject.ShopReqJo;

/**
 * 附近的快递代办点（店铺列表接口，type 1）：List&lt;ShopResJo&gt; 或 "操作成功"
 */
public class ExpressMainActivityHelper {

	public void getData(ShopReqJo req, FRequestCallBack requestCallBack) {
		new FMainActivityHelper().getData(req, requestCallBack);
	}
}
