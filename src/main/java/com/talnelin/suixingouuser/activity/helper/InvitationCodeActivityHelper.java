/*
 * Submits an invitation code through post2 in strict mode and passes the result to the caller's
 * callback.
 */
package com.talnelin.suixingouuser.activity.helper;

import com.frame.lib.modle.FRequestCallBack;
import com.google.gson.reflect.TypeToken;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.activity.helper.model.FMakeRequest;
import com.ytoxl.module.suixingou.core.req.jsonobject.InviteCodeReqJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.ResponseDTO2;
import com.ytoxl.module.suixingou.core.res.jsonobject.InviteCodeResJo;

/**
 * 邀请码：200 时 onSuccess 收到 ResponseDTO2&lt;Object,InviteCodeResJo&gt;，其他代码（如 73 邀请码不存在）进 onFailure
 */
public class InvitationCodeActivityHelper {

	public void getData(InviteCodeReqJo req, FRequestCallBack requestCallBack) {
		// Strict mode sends codes such as 73 to onFailure with that code and an empty message, so
		// callers branch on errorNo rather than on the DTO.
		FMakeRequest.post2(FMakeRequest.make(FConstants.invitationCode, req),
				new TypeToken<ResponseDTO2<Object, InviteCodeResJo>>() {
				}.getType(), true, requestCallBack);
	}
}
