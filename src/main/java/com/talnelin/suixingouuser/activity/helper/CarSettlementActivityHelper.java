/*
 * Wraps the order head under the FConstants.chuangjiangdingdan key and posts it through
 * FMakeRequest with Object.class as the reply type; success and failure both reach the given
 * callback.
 */
package com.talnelin.suixingouuser.activity.helper;

import com.frame.lib.modle.FRequestCallBack;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.activity.helper.model.FMakeRequest;
import com.ytoxl.module.suixingou.core.req.jsonobject.OrderHeadReqJo;

/**
 * 提交订单；服务器的错误码（如 76 商品已下架）进 onFailure
 */
public class CarSettlementActivityHelper {

	public void commit(OrderHeadReqJo req, FRequestCallBack requestCallBack) {
		FMakeRequest.post(FMakeRequest.make(FConstants.chuangjiangdingdan, req), Object.class, requestCallBack);
	}
}
