/*
 * Looks up a parcel waiting to be signed for by sending the request through FMakeRequest.post2 and
 * passing the parsed ResponseDTO2 to the caller.
 */
package com.talnelin.suixingouuser.activity.helper;

import com.frame.lib.modle.FRequestCallBack;
import com.google.gson.reflect.TypeToken;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.activity.helper.model.FMakeRequest;
import com.ytoxl.module.suixingou.core.req.jsonobject.CollectOrderScanReqJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.ResponseDTO2;
import com.ytoxl.module.suixingou.core.res.jsonobject.CollectOrderResJo;

/**
 * 按面单号查待签收的包裹：onSuccess 收到 ResponseDTO2&lt;CollectOrderResJo,Object&gt;
 */
public class ExpresssignparcelActivityHelper {

	public void getData(CollectOrderScanReqJo req, FRequestCallBack requestCallBack) {
		// strict is false, so only code 61 reaches onFailure. Every other code, including non-200
		// errors, arrives in onSuccess, and the caller must check getCode() itself.
		FMakeRequest.post2(FMakeRequest.make(FConstants.expressSignParcel, req),
				new TypeToken<ResponseDTO2<CollectOrderResJo, Object>>() {
				}.getType(), false, requestCallBack);
	}
}
