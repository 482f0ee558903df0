/*
 * Issues the welcome-screen requests: fetching the welcome image, reporting the MAC and checking
 * for a newer version. The image and version calls use new-style ResponseDTO2 replies through
 * post2, while the MAC report uses the old-style post path.
 */
package com.talnelin.suixingouuser.activity.helper;

import com.frame.lib.modle.FRequestCallBack;
import com.google.gson.reflect.TypeToken;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.activity.helper.model.FMakeRequest;
import com.ytoxl.module.suixingou.core.req.jsonobject.ResponseDTO2;
import com.ytoxl.module.suixingou.core.req.jsonobject.WelcomeMacReqJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.WelcomePageReqJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.AppVersionResJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.WelcomePageResJo;

import java.util.Collections;

/**
 * 欢迎页、引导页的请求：欢迎图片、上报 MAC、查询最新版本
 */
public class FWelcomeActivityhelper {

	/** 欢迎图片：onSuccess 收到 ResponseDTO2&lt;Object,WelcomePageResJo&gt; */
	public void getWelImage(WelcomePageReqJo req, FRequestCallBack requestCallBack) {
		// This call is non-strict, so codes other than 61 still reach onSuccess and the caller
		// reads the DTO code itself.
		FMakeRequest.post2(FMakeRequest.make(FConstants.forWelImage, req),
				new TypeToken<ResponseDTO2<Object, WelcomePageResJo>>() {
				}.getType(), false, requestCallBack);
	}

	public void sendMac(WelcomeMacReqJo req, FRequestCallBack requestCallBack) {
		// With no expect wrapper, onSuccess may receive the server's message string when the
		// result is empty.
		FMakeRequest.post(FMakeRequest.make(FConstants.sendMac, req), Object.class, requestCallBack);
	}

	/** 查询最新版本：onSuccess 收到服务器的 AppVersionResJo，非 200 报 onFailure(code) */
	public void checkVersion(int versionCode, final FRequestCallBack requestCallBack) {
		// Gson serializes the body as a one-entry object, for example {"versionCode":12} when
		// versionCode is 12.
		FMakeRequest.post2(FMakeRequest.make(FConstants.searchcode, Collections.singletonMap("versionCode", versionCode)),
				new TypeToken<ResponseDTO2<Object, AppVersionResJo>>() {
				}.getType(), true, new FRequestCallBack() {
					@Override
					public void onSuccess(Object t) {
						// strict mode has already turned non-200 replies into failures, so only t2
						// is checked here. A 200 reply without t2 becomes NODATA.
						Object res = ((ResponseDTO2<?, ?>) t).getT2();
						if (res != null) {
							requestCallBack.onSuccess(res);
						} else {
							requestCallBack.onFailure(null, FConstants.NODATA, "");
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						requestCallBack.onFailure(t, errorNo, strMsg);
					}
				});
	}
}
