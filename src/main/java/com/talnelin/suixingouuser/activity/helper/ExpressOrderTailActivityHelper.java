/*
 * Sends an express tracking query through FMakeRequest.post and passes the old-style parsed result
 * straight to the caller's callback.
 */
package com.talnelin.suixingouuser.activity.helper;

import com.frame.lib.modle.FRequestCallBack;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.activity.helper.model.FMakeRequest;
import com.ytoxl.module.suixingou.core.req.jsonobject.ExpressTrackingReqJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.ExpressTrackingResJo;

/**
 * 物流信息：List&lt;ExpressTrackingResJo&gt; 或 "操作成功"（面单号不存在）
 */
public class ExpressOrderTailActivityHelper {

	public void getData(ExpressTrackingReqJo req, FRequestCallBack requestCallBack) {
		// There is no expect wrapper here, so a single-object result arrives as one
		// ExpressTrackingResJo rather than as a list.
		FMakeRequest.post(FMakeRequest.make(FConstants.wuLiuXingxi, req), ExpressTrackingResJo.class, requestCallBack);
	}
}
