/*
 * Requests search suggestions through non-strict post2, so the caller gets the parsed ResponseDTO2
 * for every code except 61.
 */
package com.talnelin.suixingouuser.activity.helper;

import com.frame.lib.modle.FRequestCallBack;
import com.google.gson.reflect.TypeToken;
import com.talnelin.suixingouuser.activity.helper.model.FMakeRequest;
import com.ytoxl.module.suixingou.core.req.jsonobject.ResponseDTO2;
import com.ytoxl.module.suixingou.core.req.jsonobject.SearchKeyReqJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.SearchKeyResJo;

/**
 * 搜索联想词：onSuccess 收到 ResponseDTO2&lt;SearchKeyResJo,Object&gt;
 */
public class SearchActivityHelper {

	public void getData(SearchKeyReqJo req, FRequestCallBack requestCallBack) {
		// The method code is written inline here instead of being taken from FConstants.
		FMakeRequest.post2(FMakeRequest.make("M56", req), new TypeToken<ResponseDTO2<SearchKeyResJo, Object>>() {
		}.getType(), false, requestCallBack);
	}
}
