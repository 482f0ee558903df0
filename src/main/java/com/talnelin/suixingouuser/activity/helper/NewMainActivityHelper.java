/*
 * Fetches shop types and carousel data for the home page. Both go through non-strict post2, so
 * every reply except code 61 lands in onSuccess as a ResponseDTO2.
 */
package com.talnelin.suixingouuser.activity.helper;

import com.frame.lib.modle.FRequestCallBack;
import com.google.gson.reflect.TypeToken;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.activity.helper.model.FMakeRequest;
import com.ytoxl.module.suixingou.core.req.jsonobject.HomePageReqJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.ResponseDTO2;
import com.ytoxl.module.suixingou.core.req.jsonobject.ShopTypeReqJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.HomePageResJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.ShopResJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.ShopTypeResJo;

/**
 * 首页的请求：店铺类型、轮播图（都给 ResponseDTO2，调用方自己看 code）
 */
public class NewMainActivityHelper {

	public void getData(ShopTypeReqJo req, FRequestCallBack requestCallBack) {
		// The shop types come back as the DTO's first type parameter, and the second payload is
		// left as Object.
		FMakeRequest.post2(FMakeRequest.make(FConstants.shoptype, req),
				new TypeToken<ResponseDTO2<ShopTypeResJo, Object>>() {
				}.getType(), false, requestCallBack);
	}

	public void getLunBoData(HomePageReqJo req, FRequestCallBack requestCallBack) {
		// The carousel DTO is typed with HomePageResJo as its first parameter and ShopResJo as its
		// second payload.
		FMakeRequest.post2(FMakeRequest.make(FConstants.lunbo, req),
				new TypeToken<ResponseDTO2<HomePageResJo, ShopResJo>>() {
				}.getType(), false, requestCallBack);
	}
}
