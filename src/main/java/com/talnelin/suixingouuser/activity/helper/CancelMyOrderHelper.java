/*
 * Wraps the order-update request under the FConstants.dingdanzhuangtaigengxin key and posts it
 * through FMakeRequest with Object.class as the reply type, leaving the outcome to the callback.
 */
package com.talnelin.suixingouuser.activity.helper;

import com.frame.lib.modle.FRequestCallBack;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.activity.helper.model.FMakeRequest;
import com.ytoxl.module.suixingou.core.req.jsonobject.OrderUpdateReqJo;

/**
 * 取消订单（更新订单状态）
 */
public class CancelMyOrderHelper {

	public void getData(OrderUpdateReqJo req, FRequestCallBack requestCallBack) {
		FMakeRequest.post(FMakeRequest.make(FConstants.dingdanzhuangtaigengxin, req), Object.class, requestCallBack);
	}
}
