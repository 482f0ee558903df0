/*
 * Wraps the express order under the FConstants.yuyuekuaidi key and posts it through FMakeRequest
 * with Object.class as the reply type, leaving the outcome to the callback.
 */
package com.talnelin.suixingouuser.activity.helper;

import com.frame.lib.modle.FRequestCallBack;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.activity.helper.model.FMakeRequest;
import com.ytoxl.module.suixingou.core.req.jsonobject.ExpressOrderReqJo;

/**
 * 快递预约
 */
public class ExpressAppointmentActivityHelper {

	public void getData(ExpressOrderReqJo req, FRequestCallBack requestCallBack) {
		FMakeRequest.post(FMakeRequest.make(FConstants.yuyuekuaidi, req), Object.class, requestCallBack);
	}
}
