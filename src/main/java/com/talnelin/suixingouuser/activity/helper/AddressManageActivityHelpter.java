/*
 * Resolves the user's default delivery address and wraps the address-list and delete requests.
 * getAddressResJo first looks in the local FrameApplication.fd table for a row with isDefault='1'.
 * On a miss it calls getData through the static helpter instance, saves each returned address as
 * an AddressBean, then queries the table again to choose between success and failure 988. getData
 * and deleteAddress post requests built by FMakeRequest and pass the reply to
 * FMakeRequest.parseParameter with the expected result class.
 */
package com.talnelin.suixingouuser.activity.helper;

import android.content.Context;
import android.util.Log;

import com.frame.lib.modle.FRequestCallBack;
import com.talnelin.suixingouuser.FrameApplication;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.activity.helper.model.FMakeRequest;
import com.talnelin.suixingouuser.activity.helper.model.FrameRequest;
import com.talnelin.suixingouuser.util.AfinalUtil;
import com.talnelin.suixingouuser.util.log.Trace;
import com.ytoxl.module.suixingou.core.req.jsonobject.AddressBean;
import com.ytoxl.module.suixingou.core.req.jsonobject.AddressUpdateReqJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.AddressResJo;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class AddressManageActivityHelpter {
	/**
	 * Static, so all instances share it, and each call to the one-argument constructor overwrites
	 * it.
	 */
	static Context context;
	/**
	 * Created eagerly so the static getAddressResJo can call the instance method getData.
	 */
	private static AddressManageActivityHelpter helpter = new AddressManageActivityHelpter();
	
	public AddressManageActivityHelpter(Context context){
		AddressManageActivityHelpter.context = context;
	}
	public AddressManageActivityHelpter(){
		
	}
	
	public void getData(final FRequestCallBack requestcallback) {
		FrameRequest ar = FMakeRequest.getAddress();
		FinalHttp fh = AfinalUtil.getFinalHttp();
		fh.post(ar.getUrl(), ar.getAp(), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Trace.i("FLoginActivityHelper,onSuccess: " + t);
				FMakeRequest.parseParameter(t, AddressResJo.class,
						requestcallback);

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Trace.i("FLoginActivityHelper,onFailure: " + t);
				// The library's errorNo and strMsg are replaced by FConstants.FAILUREERROR and a
				// fixed message.
				requestcallback.onFailure(t, FConstants.FAILUREERROR, "internet error");
			}
		});

	}
	
	public static void deleteAddress(AddressResJo arj, final FRequestCallBack requestcallback) {
		FrameRequest ar = FMakeRequest.deleteAddress(arj);
		FinalHttp fh = AfinalUtil.getFinalHttp();
		fh.post(ar.getUrl(), ar.getAp(), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Trace.i("FLoginActivityHelper,onSuccess: " + t);
				FMakeRequest.parseParameter(t, AddressUpdateReqJo.class,
						requestcallback);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Trace.i("FLoginActivityHelper,onFailure: " + t);
				requestcallback.onFailure(t, FConstants.FAILUREERROR, "internet error");
			}
		});

	}
	
	public  static void getAddressResJo(final FRequestCallBack frb) {
		// A local hit skips the network, and only the first matching row is copied.
		List<AddressBean> list = FrameApplication.fd.findAllByWhere(AddressBean.class,  "isDefault='1'");
		if(list !=null){
			if(list.size()>0){
				Log.d("tester", "size>0");
				AddressResJo resJo =new AddressResJo();
				AddressBean aur = list.get(0);
				resJo.setBuyerAddress(aur.getBuyerAddress());
				resJo.setBuyerCityCode(aur.getBuyerCityCode());
				resJo.setBuyerDistrictCode(aur.getBuyerDistrictCode());
				resJo.setBuyerProvinceCode(aur.getBuyerProvinceCode());
				resJo.setId(aur.getAddressId());
				resJo.setIsDefault(aur.getIsDefault());
				resJo.setName(aur.getName());
				resJo.setTelephone(aur.getTelephone());
				frb.onSuccess(resJo);
				return;
			}
		}
		helpter.getData(new FRequestCallBack() {
			@Override
			public void onSuccess(Object t) {
				// A result whose string form is 操作成功 is treated as holding no address list, so it
				// is reported as 988 before the cast below is reached.
				if (t.toString().equals("操作成功")) {
					Log.d("tester", "bbbbbbbbbbbbbb");
					frb.onFailure(null, 988, "没有默认地址");
					return;
				}
				@SuppressWarnings("unchecked")
				List<AddressResJo> ress = (List<AddressResJo>)t;
				if (ress.size() > 0) {
					for (int i=0;i<ress.size();i++) {
						AddressBean address = new AddressBean();
						AddressResJo ar = ress.get(i);
						address.setAddressId(ress.get(i).getId());
						address.setBuyerAddress(ar.getBuyerAddress());
						address.setTelephone(ar.getTelephone());
						address.setName(ar.getName());
						address.setBuyerProvinceCode(ar.getBuyerProvinceCode());
						address.setBuyerCityCode(ar.getBuyerCityCode());
						address.setBuyerDistrictCode(ar.getBuyerDistrictCode());
						address.setIsDefault(ar.getIsDefault());
						// onSuccess fires once for every entry marked 1, and each entry is still
						// saved afterwards.
						if(ar.getIsDefault().equals("1")){
							frb.onSuccess(ar);
						}
						FrameApplication.fd.save(address);
					}
					// This query decides the outcome: any default row means success was already
					// reported above, and none means 988.
					List<AddressBean> list = FrameApplication.fd.findAllByWhere(AddressBean.class,  "isDefault='1'");
					if(list !=null){
						if(list.size()>0){
							return;
						}else{
							frb.onFailure(null, 988, "没有默认地址");
						}
					}else{
						frb.onFailure(null, 988, "没有默认地址");
					}
				}else{
					Log.d("tester", "aaaaaaaaaaaaaaaaaaaaa");
					// An empty list is reported as success with null, not as the 988 used when a
					// non-empty list lacks a default.
					frb.onSuccess(null);
					return;
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Network failures arrive as 989, distinct from 988 for a missing default.
				frb.onFailure(null, 989, "获取地址失败");
				
			}
		});
	}
	
}
