/*
 * Builds a request into a FrameRequest, either for a backend method or for a mall URL, sends it
 * over the shared FinalHttp client and turns the reply into callback calls. post parses old-style
 * replies with parseParameter, and post2 parses new-style replies with Gson into the caller's
 * ResponseDTO2 type. expect wraps a callback so that onSuccess only sees one class. The named
 * builders such as getAddress or deleteAddress only choose the method code and request body for
 * make. Network failures from both senders are reported as FAILUREERROR, and parse failures as
 * JSONERROR.
 */
package com.talnelin.suixingouuser.activity.helper.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.frame.lib.modle.FRequestCallBack;
import com.google.gson.Gson;
import com.talnelin.suixingouuser.util.AfinalUtil;
import com.talnelin.suixingouuser.util.log.Trace;
import com.ytoxl.module.suixingou.core.req.jsonobject.CombineUserCouponReqJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.ProductReqJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.RedEnvelopesReqJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.ReminderReqJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.ResponseDTO2;
import com.ytoxl.module.suixingou.core.req.jsonobject.ShopReqJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.AddressResJo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 组装请求、解析应答。后台的线上格式（后台替身照此实现）：
 * <ul>
 * <li>请求：HTTP POST（form-urlencoded）到 FConstants.BASEURL，参数 method=接口代码（如 M05），
 * param=请求对象的 JSON（Gson），uuid=FConstants.UUID（会话令牌，未登录时为 ""；请求对象里的 uuid 字段不作数）。</li>
 * <li>旧式应答（parseParameter 解析）：{"code":200,"message":"操作成功","result":R}。R 为 {"list":[...]}
 * （带计数时另有 "num":{"0":3,"1":5}）表示列表，为对象自己的字段表示一个对象，没有或为 null 表示无数据。
 * 出错：{"code":61,"message":"..."}，61=登录失效；其他代码照调用方的分支（64 验证码错、73 邀请码不存在、
 * 76 商品已下架、72/74/75/77 等）。</li>
 * <li>新式应答（Gson 解析为 ResponseDTO2&lt;T1,T2&gt;）：{"code":200,"message":"操作成功","list":[...],"t2":{...}}。</li>
 * <li>一品团：POST 到 FConstants.confirmGoods / cancelOrder，参数 param=请求 JSON，应答 {"code":"true"}（失败为 "false"）。</li>
 * </ul>
 */
public class FMakeRequest {
	/**
	 * One shared instance both serializes request bodies and parses post2 replies; Gson instances
	 * can be shared across threads.
	 */
	private static final Gson gson = new Gson();

	/** 后台接口 method 的请求 */
	public static FrameRequest make(String method, Object req) {
		AjaxParams ap = new AjaxParams();
		ap.put("method", method);
		ap.put("param", gson.toJson(req));
		// The token is read when the request is built, so a request made before login keeps the
		// old value even if it is sent later.
		ap.put("uuid", FConstants.UUID);
		return new FrameRequest(FConstants.BASEURL, ap);
	}

	/** 一品团的请求，url 为 FConstants.confirmGoods 或 cancelOrder */
	public static FrameRequest mall(String url, Object req) {
		AjaxParams ap = new AjaxParams();
		// Mall requests carry neither a method nor a uuid.
		ap.put("param", gson.toJson(req));
		return new FrameRequest(url, ap);
	}

	/** 店铺（type 0）或快递代办点（type 1）列表 */
	public static FrameRequest supermarketInfo(ShopReqJo req) {
		return make(FConstants.dianpu_kuaidi, req);
	}

	public static FrameRequest getShopProducts(ProductReqJo req) {
		return make(FConstants.dianpushangpin, req);
	}

	public static FrameRequest getAddress() {
		// An empty Object serializes to {}, giving a body with no fields.
		return make(FConstants.huoQushouhuodizhi, new Object());
	}

	public static FrameRequest getRedEnvelopes(RedEnvelopesReqJo req) {
		return make(FConstants.redEnvelopes, req);
	}

	/** 催单（新式应答） */
	public static FrameRequest press_Order(ReminderReqJo req) {
		return make("M59", req);
	}

	/** 合并红包（新式应答） */
	public static FrameRequest combineHb(CombineUserCouponReqJo req) {
		return make("M60", req);
	}

	/** 管理收货地址：type 0 新增、1 删除、2 修改；新增时 id 由客户端生成，后台按此 id 保存 */
	public static FrameRequest manageAddress(String address, String telephone, String name, Integer type,
			String provinceCode, String cityCode, String districtCode, String isDefault, Integer id) {
		// Keys are the backend field names, and Gson serializes the map just as it would a request
		// object.
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("type", type);
		m.put("id", id);
		m.put("buyerAddress", address);
		m.put("telephone", telephone);
		m.put("name", name);
		m.put("buyerProvinceCode", provinceCode);
		m.put("buyerCityCode", cityCode);
		m.put("buyerDistrictCode", districtCode);
		m.put("isDefault", isDefault);
		return make(FConstants.guanlishouhuodizhi, m);
	}

	public static FrameRequest deleteAddress(AddressResJo a) {
		// Deletion resends the address's own fields with type 1 and its existing id.
		return manageAddress(a.getBuyerAddress(), a.getTelephone(), a.getName(), 1, a.getBuyerProvinceCode(),
				a.getBuyerCityCode(), a.getBuyerDistrictCode(), a.getIsDefault(), a.getId());
	}

	/**
	 * 解析旧式应答：列表给 ArrayList&lt;cls&gt;，一个对象给 cls 的实例，无数据给服务器的消息（"操作成功"）；
	 * 其他代码给 onFailure(null, code, message)（61=登录失效），JSON 有误给 onFailure(e, JSONERROR, ...)
	 */
	public static void parseParameter(String json, Class<?> cls, FRequestCallBack cb) {
		int code;
		String msg;
		// Stays null for failure codes, where only code and msg are used.
		Object data = null;
		try {
			JSONObject o = JSON.parseObject(json);
			code = o.getIntValue("code");
			msg = o.getString("message");
			JSONObject r = o.getJSONObject("result");
			if (code == FConstants.SUCCESS) {
				// A result holding a list key is read as a list even if it has other fields too.
				// For example, {"list":[{...},{...}]} with cls X yields a two-element list of X.
				if (r != null && r.get("list") != null) {
					data = r.getJSONArray("list").toJavaList(cls);
				} else if (r != null && !r.isEmpty()) {
					// Example: {"code":200,"result":{"id":5}} gives one cls instance built from
					// the result's fields.
					data = r.toJavaObject(cls);
				} else {
					// Both a missing result and an empty {} end up here, so callers can receive a
					// String on success.
					data = msg;
				}
			}
		} catch (Exception e) {
			cb.onFailure(e, FConstants.JSONERROR, "数据解析异常");
			return;
		}
		// The callbacks run outside the try, so an exception thrown by the caller's code is not
		// reported as a parse error.
		if (code == FConstants.SUCCESS) {
			cb.onSuccess(data);
		} else {
			cb.onFailure(null, code, msg);
		}
	}

	/** 发送请求，应答经 parseParameter 按 cls 交给 cb；网络失败报 -2 */
	public static void post(FrameRequest fr, final Class<?> cls, final FRequestCallBack cb) {
		AfinalUtil.getFinalHttp().post(fr.getUrl(), fr.getAp(), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Trace.i("FMakeRequest,onSuccess: " + t);
				parseParameter(t, cls, cb);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Trace.i("FMakeRequest,onFailure: " + t);
				// The library's errorNo is dropped; callers see FAILUREERROR together with the
				// library's message.
				cb.onFailure(t, FConstants.FAILUREERROR, strMsg);
			}
		});
	}

	/**
	 * 发送请求，新式应答用 Gson 按 type 解析成 ResponseDTO2。strict 时非 200 报 onFailure(code)；
	 * 否则同 getRedEnvelopes：只有 61 报 onFailure，其余整个交给 onSuccess。网络失败报 -2
	 */
	public static void post2(FrameRequest fr, final Type type, final boolean strict, final FRequestCallBack cb) {
		AfinalUtil.getFinalHttp().post(fr.getUrl(), fr.getAp(), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Trace.i("FMakeRequest,onSuccess: " + t);
				ResponseDTO2<?, ?> dto2;
				try {
					// type carries the full generic ResponseDTO2 shape, which a plain Class could
					// not express.
					dto2 = gson.fromJson(t, type);
				} catch (Exception e) {
					cb.onFailure(e, FConstants.JSONERROR, "数据解析异常");
					return;
				}
				// Gson returns null for an empty body, and that is also reported as a parse error.
				if (dto2 == null) {
					cb.onFailure(null, FConstants.JSONERROR, "数据解析异常");
				} else if (dto2.getCode() == 61 || strict && dto2.getCode() != FConstants.SUCCESS) {
					// The message is empty here, so callers only get the code.
					cb.onFailure(null, dto2.getCode(), "");
				} else {
					cb.onSuccess(dto2);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Trace.i("FMakeRequest,onFailure: " + t);
				cb.onFailure(t, FConstants.FAILUREERROR, strMsg);
			}
		});
	}

	/** 只把 cls 的实例交给 cb.onSuccess；无数据（服务器的消息）等报 onFailure(null, NODATA, ...) */
	public static FRequestCallBack expect(final Class<?> cls, final FRequestCallBack cb) {
		return new FRequestCallBack() {
			@Override
			public void onSuccess(Object t) {
				// isInstance is false for null, so a null result also fails, with the message
				// "null".
				if (cls.isInstance(t)) {
					cb.onSuccess(t);
				} else {
					// Example: a login reply with no result yields the String message, which
					// expect(LoginResJo.class) turns into NODATA carrying that text.
					cb.onFailure(null, FConstants.NODATA, String.valueOf(t));
				}
			}

			@Override
			public void onFailure(Throwable e, int code, String msg) {
				cb.onFailure(e, code, msg);
			}
		};
	}
}
