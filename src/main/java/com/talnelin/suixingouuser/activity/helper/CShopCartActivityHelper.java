/*
 * Loads a shop's product list and, from the same reply, broadcasts cart quantities on
 * com.cartnum.action. getData posts a request built from ProductReqJo and hands the reply to
 * FMakeRequest.parseParameter with ProductResJo. It then parses the same text again as ResponseDTO
 * to read the num entry. checkPrompt and clearPrompt read and reset an integer stored under a key
 * through UtilAndroid.
 */
package com.talnelin.suixingouuser.activity.helper;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.frame.lib.modle.FRequestCallBack;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.activity.helper.model.FMakeRequest;
import com.talnelin.suixingouuser.activity.helper.model.FrameRequest;
import com.talnelin.suixingouuser.util.AfinalUtil;
import com.talnelin.suixingouuser.util.android.UtilAndroid;
import com.talnelin.suixingouuser.util.log.Trace;
import com.ytoxl.module.suixingou.core.req.jsonobject.ProductReqJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.ResponseDTO;
import com.ytoxl.module.suixingou.core.res.jsonobject.ProductResJo;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.codehaus.jackson.map.ObjectMapper;

public class CShopCartActivityHelper {
	Context mcontext;
	public CShopCartActivityHelper(Context mcontext){
		// Used by sendBroadcast in getData, so it must be non-null before any reply arrives.
		this.mcontext = mcontext;
	}
	public boolean checkPrompt(String key) {
		boolean re = false;
		// Only a stored value above zero returns true, so 0 and negative values give false.
		if (UtilAndroid.getIntValue(key) > 0) {
			re = true;
		}
		return re;
	}

	public void clearPrompt(String key) {
		UtilAndroid.saveIntValue(key, 0);
	}

	public void getData(ProductReqJo prj, final FRequestCallBack requestCallBack) {
		FrameRequest fr = FMakeRequest.getShopProducts(prj);
		FinalHttp fh = AfinalUtil.getFinalHttp();
		fh.post(fr.getUrl(), fr.getAp(), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Trace.i("FMainActivityHelper,onSuccess: " + t);
				FMakeRequest.parseParameter(t, ProductResJo.class,
						requestCallBack);
				// This runs after parseParameter has been called, and only when the code is
				// FConstants.SUCCESS and num is present.
				ResponseDTO rdo = JSON.parseObject(t, ResponseDTO.class);
				//获取购物车数量
				if ((rdo.getCode() == FConstants.SUCCESS) && (rdo.getResult()
						.get("num") != null)) {
					String num = rdo.getResult().get("num").toString();
					// num is read again as a map so it can travel in the intent as a Serializable
					// extra.
					HashMap<String, Integer> hash = JSON.parseObject(num, HashMap.class);
					Intent intent = new Intent("com.cartnum.action");
					intent.putExtra("hash", hash);
					mcontext.sendBroadcast(intent);
					
				} 
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Trace.i("FMainActivityHelper,onFailure: " + t);
				requestCallBack.onFailure(t, FConstants.FAILUREERROR, strMsg);
			}
		});
	}
	
	/**
	 * Each category label maps to its numeric id, 1 through 7; for example, 饮料 gives 2.
	 */
	public Map<String, Integer> categoryId = new HashMap<String, Integer>(){
		{
			put("零食", 1);
			put("饮料", 2);
			put("烟酒", 3);
			put("日用品", 4);
			put("粮油调味", 5);
			put("生鲜", 6);
			put("餐饮", 7);
		}
	};
	
	private static final ObjectMapper om = new ObjectMapper();

}
