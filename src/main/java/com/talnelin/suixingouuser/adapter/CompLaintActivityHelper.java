/*
 * Posts an order complaint through the old-style path. With Object.class and no expect wrapper,
 * any 200 reply, including the bare message, reaches onSuccess.
 */
package com.talnelin.suixingouuser.adapter;

import com.frame.lib.modle.FRequestCallBack;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.activity.helper.model.FMakeRequest;
import com.ytoxl.module.suixingou.core.req.jsonobject.ComplaintReqJo;

/**
 * 订单投诉
 */
public class CompLaintActivityHelper {

	public void getData(ComplaintReqJo req, FRequestCallBack requestCallBack) {
		FMakeRequest.post(FMakeRequest.make(FConstants.touSu, req), Object.class, requestCallBack);
	}
}
