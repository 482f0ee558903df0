/*
 * Requests supermarket details and the user's red envelopes, passing each reply to an
 * FRequestCallBack. getData relies on FMakeRequest.parseParameter to turn the reply into ShopResJo
 * results. getRedEnvelopes instead parses the reply with Gson into a two-type ResponseDTO2 and
 * treats code 61 as a failure. checkPrompt and clearPrompt test and reset an unread count stored
 * under a key the caller supplies.
 */
package com.talnelin.suixingouuser.activity.helper;

import com.frame.lib.modle.FRequestCallBack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.activity.helper.model.FMakeRequest;
import com.talnelin.suixingouuser.activity.helper.model.FrameRequest;
import com.talnelin.suixingouuser.util.AfinalUtil;
import com.talnelin.suixingouuser.util.android.UtilAndroid;
import com.talnelin.suixingouuser.util.log.Trace;
import com.ytoxl.module.suixingou.core.req.jsonobject.RedEnvelopesReqJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.RedEnvelopesResJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.ResponseDTO2;
import com.ytoxl.module.suixingou.core.req.jsonobject.ShopReqJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.ShopResJo;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class FMainActivityHelper {
	/*
	 * 是否显示未读提醒数量
	 */
	public boolean checkPrompt(String key) {
		boolean re = false;
		// A stored count of 3 shows the prompt, and after clearPrompt the 0 hides it.
		if (UtilAndroid.getIntValue(key) > 0) {
			re = true;
		}
		return re;
	}

	public void clearPrompt(String key) {
		UtilAndroid.saveIntValue(key, 0);
	}

	public void getData(ShopReqJo sqj, final FRequestCallBack requestCallBack) {
		FrameRequest fr = FMakeRequest.supermarketInfo(sqj);
		FinalHttp fh = AfinalUtil.getFinalHttp();
		fh.post(fr.getUrl(), fr.getAp(), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Trace.i("FMainActivityHelper,onSuccess: " + t);
				FMakeRequest.parseParameter(t, ShopResJo.class,
						requestCallBack);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Trace.i("FMainActivityHelper,onFailure: " + t);
				// Failures reach the caller as FConstants.FAILUREERROR, with the library's own
				// message text kept.
				requestCallBack.onFailure(t, FConstants.FAILUREERROR, strMsg);
			}
		});
	}
	
	public static void getRedEnvelopes(RedEnvelopesReqJo req, final FRequestCallBack requestCallBack) {
		FrameRequest fr = FMakeRequest.getRedEnvelopes(req);
		FinalHttp fh = AfinalUtil.getFinalHttp();
		fh.post(fr.getUrl(), fr.getAp(), new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Trace.i("BankActivityHelper--getData: onSuccess " + t);
				Gson gs = new Gson();
				// The anonymous TypeToken subclass keeps both generic arguments at runtime, so
				// Gson can build nested RedEnvelopesResJo objects.
				ResponseDTO2<RedEnvelopesResJo, RedEnvelopesResJo> dto2 = gs.fromJson(t, new TypeToken<ResponseDTO2<RedEnvelopesResJo, RedEnvelopesResJo>>() {
				}.getType());
				
	           // Code 61 goes to onFailure with an empty message. Every other code, including
	           // error codes, is passed whole to onSuccess for the caller to inspect.
	           if (dto2.getCode() == 61) { //通过code->61
	        	   requestCallBack.onFailure(null, 61, "");
				} else {
					requestCallBack.onSuccess(dto2);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Unlike getData, this forwards the library's errorNo unchanged.
				requestCallBack.onFailure(t, errorNo, strMsg);
				Trace.i("BankActivityHelper--getData: onFailure " + t);
				
			}
		});
	}
}
