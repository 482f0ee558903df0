/*
 * Requests one order's details through the old-style post path, narrowed by expect so that
 * onSuccess only ever sees an OrderDeatailResJo.
 */
package com.talnelin.suixingouuser.activity.helper;

import com.frame.lib.modle.FRequestCallBack;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.activity.helper.model.FMakeRequest;
import com.ytoxl.module.suixingou.core.req.jsonobject.OrderDeatailReqJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.OrderDeatailResJo;

/**
 * 订单详情：onSuccess 收到 OrderDeatailResJo，没有数据报 onFailure(-7)
 */
public class OrderDetailActivityHelper {

	public void getData(OrderDeatailReqJo req, FRequestCallBack requestCallBack) {
		// A list result also fails through expect, since a list is not an OrderDeatailResJo
		// instance.
		FMakeRequest.post(FMakeRequest.make(FConstants.huoqudingdanxiangqing, req), OrderDeatailResJo.class,
				FMakeRequest.expect(OrderDeatailResJo.class, requestCallBack));
	}
}
