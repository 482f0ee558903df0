/*
 * Three request wrappers over FMakeRequest, each built with make from a FConstants key and a
 * request object. The list and cancel calls go through post with a reply class, while the collect
 * call goes through post2 with a generic ResponseDTO2 type.
 */
package com.talnelin.suixingouuser.activity.helper;

import com.frame.lib.modle.FRequestCallBack;
import com.google.gson.reflect.TypeToken;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.activity.helper.model.FMakeRequest;
import com.ytoxl.module.suixingou.core.req.jsonobject.CollectOrderUpdateReqJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.ExpressOrderUpdateReqJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.ExpressReqJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.ResponseDTO2;
import com.ytoxl.module.suixingou.core.res.jsonobject.ExpressOrderResJo;

/**
 * 我的快递单：列表、取消、签收/拒签
 */
public class ExpressOrderActivityHelper {

	/** List&lt;ExpressOrderResJo&gt; 或 "操作成功"（没有快递单） */
	public void getData(ExpressReqJo req, FRequestCallBack requestCallBack) {
		FMakeRequest.post(FMakeRequest.make(FConstants.huoqukuaididan, req), ExpressOrderResJo.class, requestCallBack);
	}

	/**
	 * Static, unlike the other two methods, so callers need no instance to cancel.
	 */
	public static void cancleExpressOrder(ExpressOrderUpdateReqJo req, FRequestCallBack requestCallBack) {
		FMakeRequest.post(FMakeRequest.make(FConstants.kuaididanzhuangtaigengxin, req), Object.class, requestCallBack);
	}

	/** 签收（orderStatus "2"）或拒签（"3"）：onSuccess 收到 ResponseDTO2&lt;Object,Object&gt; */
	public void expressOrder_collectparcel(CollectOrderUpdateReqJo req, FRequestCallBack requestCallBack) {
		// The anonymous TypeToken subclass keeps the generic arguments, which a plain class
		// literal cannot carry.
		FMakeRequest.post2(FMakeRequest.make(FConstants.collectparcel_safety, req),
				new TypeToken<ResponseDTO2<Object, Object>>() {
				}.getType(), false, requestCallBack);
	}
}
