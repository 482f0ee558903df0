/*
 * Polls for a new push message through the old-style post path and narrows the result with expect.
 */
package com.talnelin.suixingouuser.message;

import com.frame.lib.modle.FRequestCallBack;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.activity.helper.model.FMakeRequest;
import com.ytoxl.module.suixingou.core.req.jsonobject.MsgNotifyReqJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.MsgNotifyResJo;

/**
 * 消息推送轮询：onSuccess 收到一条 MsgNotifyResJo，没有新消息报 onFailure(-7)
 */
public class MessageManagerHelper {

	public void getData(MsgNotifyReqJo req, FRequestCallBack requestCallBack) {
		// A list or the bare message string fails as NODATA, so only a single object reaches
		// onSuccess.
		FMakeRequest.post(FMakeRequest.make(FConstants.xiaoXiTuiSong, req), MsgNotifyResJo.class,
				FMakeRequest.expect(MsgNotifyResJo.class, requestCallBack));
	}
}
