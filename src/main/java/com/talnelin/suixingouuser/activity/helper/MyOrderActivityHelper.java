/*
 * Fetches the order list and, along the way, broadcasts the counts of unfinished and finished
 * orders. It also posts confirm-receipt and cancel requests for mall orders. The list request uses
 * its own FinalHttp callback so it can read the raw body twice: once through parseParameter for
 * the list and once for the counts. The two static calls share one private sender, which parses
 * the reply into ConfirmRes with Gson.
 */
package com.talnelin.suixingouuser.activity.helper;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.frame.lib.modle.FRequestCallBack;
import com.google.gson.Gson;
import com.talnelin.suixingouuser.activity.helper.model.FCallBack;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.activity.helper.model.FMakeRequest;
import com.talnelin.suixingouuser.activity.helper.model.FrameRequest;
import com.talnelin.suixingouuser.model.yipingtuan.CancelOrderReq;
import com.talnelin.suixingouuser.model.yipingtuan.ConfirmReq;
import com.talnelin.suixingouuser.model.yipingtuan.ConfirmRes;
import com.talnelin.suixingouuser.util.AfinalUtil;
import com.talnelin.suixingouuser.util.log.Trace;
import com.ytoxl.module.suixingou.core.req.jsonobject.OrderHeadListReqJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.OrderHeadResJo;

import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 我的订单：订单列表（并广播未完成/已完成数量），一品团订单的确认收货和取消
 */
public class MyOrderActivityHelper {
	/**
	 * Used only to send the count broadcast; the static mall methods never touch it.
	 */
	Context mcontext;

	public MyOrderActivityHelper(Context mcontext) {
		this.mcontext = mcontext;
	}

	/**
	 * 订单列表：onSuccess 收到 List&lt;OrderHeadResJo&gt;，没有订单报 onFailure(-7)。
	 * result.num = {"0":未完成数,"1":已完成数} 以 "hash" 随 com.num.action 广播
	 */
	public void getData(OrderHeadListReqJo req, final FRequestCallBack requestCallBack) {
		// The request is built here but sent directly rather than through FMakeRequest.post,
		// because post does not expose the raw body that holds result.num.
		FrameRequest fr = FMakeRequest.make(FConstants.huoqudingdanleibiao, req);
		AfinalUtil.getFinalHttp().post(fr.getUrl(), fr.getAp(), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(final String t) {
				super.onSuccess(t);
				Trace.i("MyOrderActivityHelper,onSuccess: " + t);
				FMakeRequest.parseParameter(t, OrderHeadResJo.class, new FRequestCallBack() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Object o) {
						// The body is parsed a second time because parseParameter only passes on
						// result.list, not the sibling num object.
						JSONObject r = JSON.parseObject(t).getJSONObject("result");
						// Without a num field no broadcast is sent, but the list still reaches the
						// caller.
						if (r != null && r.get("num") != null) {
							HashMap<String, Integer> hash = JSON.parseObject(r.getString("num"), HashMap.class);
							Intent intent = new Intent("com.num.action");
							intent.putExtra("hash", hash);
							mcontext.sendBroadcast(intent);
						}
						// The broadcast goes out before the caller gets the list. A single object
						// or the message string becomes NODATA through expect.
						FMakeRequest.expect(List.class, requestCallBack).onSuccess(o);
					}

					@Override
					public void onFailure(Throwable e, int errorNo, String strMsg) {
						requestCallBack.onFailure(e, errorNo, strMsg);
					}
				});
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// The library's errorNo is replaced with FAILUREERROR; only the throwable and
				// strMsg are kept.
				requestCallBack.onFailure(t, FConstants.FAILUREERROR, strMsg);
			}
		});
	}

	/** 一品团确认收货 */
	public static void confirmGoods(ConfirmReq req, FCallBack<ConfirmRes> callBack) {
		mall(FMakeRequest.mall(FConstants.confirmGoods, req), callBack);
	}

	/** 一品团取消订单 */
	public static void cancelOrder(CancelOrderReq req, FCallBack<ConfirmRes> callBack) {
		mall(FMakeRequest.mall(FConstants.cancelOrder, req), callBack);
	}

	/**
	 * Shared by confirmGoods and cancelOrder. The request carries only the param field and is
	 * posted to the mall URL.
	 */
	private static void mall(FrameRequest fr, final FCallBack<ConfirmRes> callBack) {
		AfinalUtil.getFinalHttp().post(fr.getUrl(), fr.getAp(), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				ConfirmRes res;
				try {
					// onSuccess below fires for any body Gson can parse, whatever its code value,
					// so the caller has to check the ConfirmRes code.
					res = new Gson().fromJson(t, ConfirmRes.class);
				} catch (Exception e) {
					// The return keeps onSuccess from also firing after a parse failure.
					callBack.onFailure(e, FConstants.JSONERROR, "数据解析异常");
					return;
				}
				callBack.onSuccess(res);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				callBack.onFailure(t, FConstants.FAILUREERROR, strMsg);
			}
		});
	}
}
