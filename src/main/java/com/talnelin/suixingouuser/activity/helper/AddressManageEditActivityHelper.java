/*
 * Builds the request with FMakeRequest.manageAddress from the address fields, the type and, for
 * edits, the id, then posts it with Object.class as the reply type so the callback gets the
 * outcome.
 */
package com.talnelin.suixingouuser.activity.helper;

import com.frame.lib.modle.FRequestCallBack;
import com.talnelin.suixingouuser.activity.helper.model.FMakeRequest;

/**
 * 新增（type 0）或修改（type 2）收货地址
 */
public class AddressManageEditActivityHelper {

	public void getData(String address, String telephone, String name, FRequestCallBack requestCallBack, Integer type,
			String provinceCode, String cityCode, String districtCode, String isDefault, Integer id) {
		FMakeRequest.post(FMakeRequest.manageAddress(address, telephone, name, type, provinceCode, cityCode,
				districtCode, isDefault, id), Object.class, requestCallBack);
	}
}
