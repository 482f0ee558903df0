/*
 * Builds the login and verification-code requests and routes each parsed reply through
 * FMakeRequest.expect, so callers only see the expected response type on success.
 */
package com.talnelin.suixingouuser.activity.helper;

import com.frame.lib.modle.FRequestCallBack;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.activity.helper.model.FMakeRequest;
import com.ytoxl.module.suixingou.core.req.jsonobject.CodeReqJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.LoginReqJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.CodeResJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.LoginResJo;

/**
 * 登录页的请求：手机号或 QQ 登录、短信验证码
 */
public class FLoginActivityHelper {

	/** 登录：有 qqMsid 时走 QQ 登录；onSuccess 收到 LoginResJo，服务器的错误码（如 64 验证码错）进 onFailure */
	public void getData(LoginReqJo req, FRequestCallBack requestCallBack) {
		// A null or empty qqMsid selects the phone login method. The same request object is
		// serialized for both methods.
		String method = req.getQqMsid() == null || req.getQqMsid().equals("") ? FConstants.dengLu : FConstants.QQLOGIN;
		FMakeRequest.post(FMakeRequest.make(method, req), LoginResJo.class,
				FMakeRequest.expect(LoginResJo.class, requestCallBack));
	}

	/** 获取验证码：onSuccess 收到 CodeResJo */
	public void getVerificationCode(CodeReqJo req, FRequestCallBack requestCallBack) {
		// A reply with no result data comes back from expect as NODATA instead of as the message
		// string.
		FMakeRequest.post(FMakeRequest.make(FConstants.yanZhengMa, req), CodeResJo.class,
				FMakeRequest.expect(CodeResJo.class, requestCallBack));
	}
}
