/*
 * Form for entering a new delivery address or changing an existing one, which is saved on the
 * server and then mirrored in the local store. setupView binds the fields, prefills the address
 * text from the "adress" extra and keeps isMobile in step with the phone field. handleIntentData
 * fills all three fields from an "address" extra when an existing record is passed. Confirm
 * validates the input, ignores repeat taps within two seconds and calls getData, whose success
 * callback saves a new row or updates an existing one locally and then closes the screen.
 */
package com.talnelin.suixingouuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.modle.FRequestCallBack;
import com.frame.lib.utils.DialogUtil;
import com.talnelin.suixingouuser.FBaseActivity;
import com.talnelin.suixingouuser.FrameApplication;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.activity.helper.AddressManageEditActivityHelper;
import com.talnelin.suixingouuser.share.umeng.EventStatistics;
import com.talnelin.suixingouuser.util.Util;
import com.ytoxl.module.suixingou.core.req.jsonobject.AddressBean;
import com.ytoxl.module.suixingou.core.res.jsonobject.AddressResJo;

import java.util.Random;

/**
 * AddressManageEditActivity 新增、修改收货地址页面
 */
public class AddressManageEditActivity extends FBaseActivity {
	/**
	 * Values of isDefault; only defaultAddr triggers replacing FrameApplication.adress after an
	 * add.
	 */
	public static final String defaultAddr="1";
	public static final String unDefaultAddr="0";

	private EditText edit_address;
	private EditText edit_phone;
	private EditText edit_receiver;
	private TextView input_num_tv;
	private Button edit_cofirm;
	private Button edit_cancel;
	private String adress;
	/**
	 * Set only by the phone field's watcher, so a phone put in by setText also updates it, but a
	 * field that is never changed leaves it false and confirm is refused.
	 */
	private boolean isMobile;
	private Integer type;
	private AddressManageEditActivityHelper ameah=new AddressManageEditActivityHelper();

	// 新增收货地址需要传的值。
	private String buyerProvinceCode = "31";
	private String buyerCityCode = "00";
	private String buyerDistrictCode = "00";
	// 不是默认地址
	private String isDefault = "0";
	private String addressStr = "";
	private String phoneStr = "";
	private String resiver = "";
	private AddressResJo asj;
	
	/**
	 * Starts at 0, so the first confirm always passes the two-second check.
	 */
	private long lastConfirmTime;

	@Override
	protected void setupView() {
		setContentView(R.layout.addressmanageedita);
		edit_address = (EditText) findViewById(R.id.edit_address);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_receiver = (EditText) findViewById(R.id.edit_receiver);
		input_num_tv = (TextView)findViewById(R.id.input_num_tv);
		edit_cofirm = (Button)findViewById(R.id.edit_cofirm);
		edit_cancel = (Button)findViewById(R.id.edit_cancel);
		adress=getIntent().getStringExtra("adress");
		edit_address.setText(adress);
		edit_cofirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fonclick(v);
			}
		});
		edit_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fonclick(v);
			}
		});
		edit_phone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				isMobile=Util.isPhoneNum(edit_phone.getText().toString());
				if(isMobile){
					input_num_tv.setVisibility(View.INVISIBLE);
				}else {
					input_num_tv.setVisibility(View.VISIBLE);
				}
			}
		});
		String firstAddressDefault=getIntent().getStringExtra("firstAddressDefault");
		// A caller opening the form for a first address passes "1" here, making the saved record
		// the default.
		if(firstAddressDefault!=null){
			isDefault=firstAddressDefault;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	
	}
	
	@Override
	protected void handleIntentData() {
		super.handleIntentData();
		Intent it = getIntent();
		Bundle bundle = it.getExtras();
		if(bundle!=null){
			// The extra is cast to AddressResJo; when it is present and has an id, confirm takes
			// the existing-record branch.
			asj=(AddressResJo)bundle.get("address");
		}
		if (asj != null) {
			paddingData();
		}

	}

	/**
	 * 重新装载页面信息
	 */
	public void paddingData() {
		edit_address.setText(asj.getBuyerAddress());
		edit_phone.setText(asj.getTelephone());
		edit_receiver.setText(asj.getName());
	}

	public void fonclick(View v) {
		switch (v.getId()) {
		case R.id.edit_cancel:
			EventStatistics.statisticsCount(this, R.string.ADDRESSadd_cancel_click);
			finish();
			break;
		case R.id.edit_cofirm:
			EventStatistics.statisticsCount(this, R.string.ADDRESSadd_confirm_click);
			addressStr = edit_address.getText().toString();
			phoneStr = edit_phone.getText().toString();
			resiver = edit_receiver.getText().toString();
			// Only the address and phone are required; an empty receiver name is sent as it is.
			if(edit_address.getText().toString().equals("")){
				Toast.makeText(this, "请输入收货地址。", Toast.LENGTH_SHORT).show();
				return;
			}
			if(edit_phone.getText().toString().equals("")){
				Toast.makeText(this, "请输入联系电话。", Toast.LENGTH_SHORT).show();
				return;
			}
			if(!isMobile){
				Toast.makeText(this, "联系电话有误。", Toast.LENGTH_SHORT).show();
				return;
			}else {
				// Taps closer than 2000 ms to the last accepted one are logged and dropped, so a
				// tap 1500 ms after the previous send does nothing.
				if(System.currentTimeMillis()-lastConfirmTime > 2000){
					DialogUtil.showLoadingDialog(this,false);
					lastConfirmTime = System.currentTimeMillis();
					// 新增收货地址需要传的值。
					if(asj!=null&&asj.getId()!=null){
						type=getIntent().getIntExtra("type", AddressManageActivity.ADD);
						getData(addressStr, phoneStr,resiver ,type, buyerProvinceCode,buyerCityCode,buyerDistrictCode,asj.getIsDefault(),asj.getId());
					}else{
						// A new record gets a locally made random id, which becomes the local
						// row's addressId after success.
						type=AddressManageActivity.ADD;
						Random rand=new Random();
						Integer id=Math.abs(rand.nextInt());
						getData(addressStr, phoneStr,resiver ,type, buyerProvinceCode,buyerCityCode,buyerDistrictCode,isDefault,id);
					}
				}else{
					Log.i("xxx","多次点击，只添加一次添加");
				}
			}
			
			break;

		default:
			break;
		}
	}

	public void getData(final String mAddress,final String mPhone,final String mReceiver,final Integer type,final String buyerProvinceCode,final String buyerCityCode,final String buyerDistrictCode,final String isDefault,final Integer id) {
		ameah.getData(mAddress, mPhone, mReceiver, new FRequestCallBack(){

			@Override
			public void onSuccess(Object t) {
				// The fields are cleared once the server has the address; a failure keeps them.
				edit_address.setText("");
				edit_phone.setText("");
				edit_receiver.setText("");
				AddressBean address=new AddressBean();
				address.setBuyerAddress(mAddress);
				address.setTelephone(mPhone);
				address.setName(mReceiver);
				address.setBuyerProvinceCode(buyerProvinceCode);
				address.setBuyerCityCode(buyerCityCode);
				address.setBuyerDistrictCode(buyerDistrictCode);
				// For ADD, the row is saved under the id passed in, with the chosen default flag.
				if(type.intValue()==AddressManageActivity.ADD){
					address.setAddressId(id);
//					被保存的地址，设置默认地址，为传入参数的值！
					Log.i("test", "save id="+String.valueOf(id));
					address.setIsDefault(isDefault);
					FrameApplication.fd.save(address);
					// When that flag is "1", a copy without an id replaces the static
					// FrameApplication.adress.
					if(address.getIsDefault().equals(defaultAddr)){
						AddressResJo addressRes=new AddressResJo();
						addressRes.setBuyerAddress(mAddress);
						addressRes.setTelephone(mPhone);
						addressRes.setName(mReceiver);
						addressRes.setBuyerProvinceCode(buyerProvinceCode);
						addressRes.setBuyerCityCode(buyerCityCode);
						addressRes.setBuyerDistrictCode(buyerDistrictCode);
						FrameApplication.adress=addressRes;
					}
					Toast.makeText(AddressManageEditActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
					DialogUtil.dismissProgressDialog();
					DialogUtil.dismissProgressDialog();
					finish();
				}else{
					
					Log.i("test", "update id="+String.valueOf(id));
					// Updates use the id argument only for logging: the row is matched by the
					// "addrId" extra, which defaults to 0, and the bean carries no default flag.
					Integer addressId=getIntent().getIntExtra("addrId", 0);	
					address.setAddressId(addressId);
					
					FrameApplication.fd.update(address, " addressId = "+addressId);
					Toast.makeText(AddressManageEditActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
					DialogUtil.dismissProgressDialog();
					finish();
				}
				
				
				
				
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// On failure the dialog is closed and the screen stays open with what was typed.
				DialogUtil.dismissProgressDialog();
					fail(errorNo);
			}
			
		}, type, buyerProvinceCode, buyerCityCode, buyerDistrictCode, isDefault, id);
	}
	

}
