/*
 * Order-submission screen that gathers a cart's products, delivery address, delivery time and
 * price, then sends one order request. setupView reads product ids, counts, the self-pickup flag
 * and the coupon choice from the Intent's "b" bundle and binds the views. handleIntentData
 * resolves the shop and fills the time button and the total price. onResume or the address
 * picker's result fills adressJo. onClick validates the remark, the time, the address and the
 * shop's service weekday before commit filters out zero quantities and sends an OrderHeadReqJo
 * through CarSettlementActivityHelper, while isorder blocks a second submit until the first one
 * fails.
 */
package com.talnelin.suixingouuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.LogUtil;
import com.frame.lib.modle.FRequestCallBack;
import com.frame.lib.utils.FUtils;
import com.frame.lib.utils.SysApplication;
import com.talnelin.suixingouuser.FSubpageActivity;
import com.talnelin.suixingouuser.FrameApplication;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.activity.helper.AddressManageActivityHelpter;
import com.talnelin.suixingouuser.activity.helper.CarSettlementActivityHelper;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.share.umeng.EventStatistics;
import com.talnelin.suixingouuser.util.Util;
import com.talnelin.suixingouuser.util.android.UtilAndroid;
import com.talnelin.suixingouuser.util.log.Trace;
import com.talnelin.zhang.util.iphoneDialog.IphoneDialogDate;
import com.ytoxl.module.suixingou.core.req.jsonobject.OrderHeadReqJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.AddressResJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.ShopResJo;
import com.misano.ytoxl.DateDialogCallBack;
import com.misano.ytoxl.DateDialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderCommitActivity extends FSubpageActivity implements
		View.OnClickListener {
	int requestCode = 5;
	private LinearLayout adress_linear;
	private TextView buyAdress, totle_price, contactNum;
	private EditText edt_remark;
	/**
	 * When true, the default time comes from the shop's service hours (getBookedTime) instead of
	 * now plus the lead time, and the flag is also passed to the date dialog.
	 */
	private boolean booked;
	private Button btn_dataSelect, btn_commit;
	private CarSettlementActivityHelper helper;
	private boolean buyBySelf;
	/**
	 * Milliseconds of expressTime plus five minutes; for example, an expressTime of "30" gives 35
	 * * 60 * 1000 = 2,100,000.
	 */
	private int leadTime;
	/**
	 * Parallel arrays in which numarr[i] is the count for product pidarr[i]; checkZero replaces
	 * both together, and being public static they stay visible outside this instance.
	 */
	public static String[] numarr, pidarr;
	String adress;
	/**
	 * Address sent by commit; it is set by onResume's lookup or the picker result, and set to null
	 * when the default lookup fails.
	 */
	private AddressResJo adressJo = new AddressResJo();
	private boolean timeCheck = false;
	private ImageView erroriv = null;
	ShopResJo shop;

	/**
	 * Set just before commit runs and cleared on every early return or failure, so repeated taps
	 * cannot send two orders while one is in flight.
	 */
	private boolean isorder;
	private StringBuffer sbPrdId;
	private StringBuffer sbPrdNum;
	View visible_linear,visible_linear2;
	LinearLayout fapiao_linear;
	private TextView edt_fapiaotips;
	LinearLayout tips_linear;
	private LinearLayout time_select_linear;
	private boolean hb_checked;
	private int spinner_postion;
	private String fromcart="-1";
	private RelativeLayout stitlebar;
	private TextView stitlebarTitle;
	private LinearLayout line;
	/**
	 * Public static flag that makes the next onResume skip the default-address reload once, then
	 * resets it.
	 */
	public static boolean isOnresult=false;

	@Override
	protected void setupView() {
		setContentView(R.layout.carsettlementa);
		stitlebarTitle=(TextView) findViewById(R.id.stitlebarTitle);
		stitlebar=(RelativeLayout) findViewById(R.id.stitlebar);
		// The "b" bundle must be present, because each value below is read from it without a null
		// check.
		Bundle b = getIntent().getBundleExtra("b");
		buyBySelf = b.getBoolean("ziti");
		numarr = (String[]) b.getSerializable("numarr");

		pidarr = (String[]) b.getSerializable("pidarr");
		hb_checked = b.getBoolean("hb_checked");
		spinner_postion = b.getInt("position");
		fromcart=b.getString("fromcart");
		adress_linear = (LinearLayout) findViewById(R.id.adress_linear);
		time_select_linear = (LinearLayout) findViewById(R.id.time_select_linear);
		adress_linear.setOnClickListener(this);
		stitlebarTitle.setText("提交订单");
		adressJo=new AddressResJo();
		// Loading overlay shown from the start; the address callbacks and commit's outcome hide
		// it.
		line=(LinearLayout) findViewById(R.id.common_loadDataPro);
		line.setVisibility(View.VISIBLE);
		erroriv=(ImageView) findViewById(R.id.common_erroriv);
		btn_commit = (Button) findViewById(R.id.btn_commit_carsettlementa);
		edt_fapiaotips = (TextView) findViewById(R.id.edt_fapiaotips);
		btn_commit.setOnClickListener(this);
		btn_dataSelect = (Button) findViewById(R.id.btn_dateselect_carsettlementa);
		btn_dataSelect.setOnClickListener(this);
		totle_price = (TextView) findViewById(R.id.tv_total_carsettlementa);
		buyAdress = (TextView) findViewById(R.id.tv_address_carsettlementa);
		contactNum = (TextView) findViewById(R.id.tv_comm_carsettlementa);
		visible_linear = findViewById(R.id.visible_linear);
		visible_linear2 = findViewById(R.id.visible_linear2);
		// 判断发票
		fapiao_linear = (LinearLayout) findViewById(R.id.fapiao_linear);
		
		tips_linear=(LinearLayout) findViewById(R.id.tips_linear);
		buyAdress.setOnClickListener(this);
		contactNum.setOnClickListener(this);
		edt_remark = (EditText) findViewById(R.id.edt_comment_carsettlementa);
		// Interim address text from the app-wide address, which onResume's lookup replaces moments
		// later.
		if(FrameApplication.adress.getBuyerAddress()==null){
			buyAdress.setText("请选择地址");
			contactNum.setText("");
		}else{
		buyAdress.setText("联系地址："+FrameApplication.adress.getBuyerAddress());
		contactNum.setText("" + FrameApplication.adress.getTelephone()+"  联系人："+FrameApplication.adress.getName());
		}
		ScrollView scroll=(ScrollView) findViewById(R.id.scroll_settlementa);
		scroll.smoothScrollTo(0, 0);
		super.commonalityView();
	}

	@Override
	protected void init() {
		super.init();
	}

	/**
	 * For self-pickup, disables the address views so taps cannot open the picker. It runs after
	 * each address load so its text replaces whatever that load wrote.
	 */
	private void isZiti() {
		if (buyBySelf) {
			buyAdress.setText("自提订单，无需地址");
			adress_linear.setEnabled(false);
			buyAdress.setEnabled(false);
			contactNum.setEnabled(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// City, district and street from the located address, with null parts as empty strings,
		// handed to the address picker as a hint.
		adress = (FConstants.baiduAddress.getCity()==null?"":FConstants.baiduAddress.getCity())
				+ (FConstants.baiduAddress.getDistrict()==null?"":FConstants.baiduAddress.getDistrict())
				+ (FConstants.baiduAddress.getAddress()==null?"":FConstants.baiduAddress.getAddress());
		// Reloads the default address on every resume, except when the address picker has just
		// handed its choice to onActivityResult. On failure adressJo becomes null, which commit()
		// handles with empty or "1" fallbacks.
		if (isOnresult) {
			isOnresult = false;
			return;
		}
		AddressManageActivityHelpter.getAddressResJo(new FRequestCallBack(){
			@Override
			public void onSuccess(Object t) {
				adressJo=(AddressResJo) t;
				buyAdress.setText(adressJo.getBuyerAddress()==null?"请选择地址":("联系地址："+adressJo.getBuyerAddress()));
				contactNum.setText(adressJo.getBuyerAddress()==null?"暂无联系方式":("联系电话："+adressJo.getTelephone()+"  联系人:"+adressJo.getName()));
				isZiti();
				line.setVisibility(View.GONE);
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				adressJo=null;
				contactNum.setText("");
				buyAdress.setText("暂无默认地址，点击以选择默认地址");
				isZiti();
				line.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Takes the entry whose isDefault is "1" from the full address list; if several match, the
	 * last one wins. A null list shows the no-default texts.
	 */
	private void getMyAdress() {
		new AddressManageActivityHelpter().getData(new FRequestCallBack(){
			@Override
			public void onSuccess(Object t) {
				List<AddressResJo> ress=(List<AddressResJo>) t;
				if(ress!=null){
				for(int i=0;i<ress.size();i++){
					if(ress.get(i).getIsDefault().equals("1")){
						buyAdress.setText("联系地址："+ress.get(i).getBuyerAddress());
						contactNum.setText("联系电话："+ress.get(i).getTelephone()+"  联系人:"+ress.get(i).getName());
						adressJo=ress.get(i);
						
					}
				}
				}else{
					buyAdress.setText("暂无默认地址，点击以选择默认地址");
					contactNum.setText("暂无联系方式");
				}
				line.setVisibility(View.GONE);
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				line.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void handleIntentData() {
		boolean deliverycost = false;
		// The shop comes from the bundle when the caller supplied one, otherwise from the app-wide
		// cart together with its booked flag.
		if (getIntent().getBundleExtra("b").getSerializable("shop") != null) {
			shop = (ShopResJo) getIntent().getBundleExtra("b").getSerializable(
					"shop");
			this.booked = getIntent().getBundleExtra("b").getBoolean("booked",
					false);
		} else {
			this.shop = FrameApplication.shopcart.getShop();
			this.booked = FrameApplication.shopcart.isBooked();
		}

		// Integer.parseInt throws if expressTime is null or not a whole number.
		this.leadTime = (Integer.parseInt(shop.getExpressTime()) + 5) * 60
				* 1000;

		this.helper = new CarSettlementActivityHelper();

		if (booked) {
			btn_dataSelect.setText(getBookedTime());
		} else {
			btn_dataSelect.setText(getSeleteTime());
		}
		String totleValue = FrameApplication.toDouble(FrameApplication.shopcart
				.getTotalMoney().doubleValue());
		String pr = "0";
		// With a coupon chosen, its price is subtracted from the cart total; for example, 20 minus
		// a 5 coupon gives 15. Without a coupon or an envelope list, the total is kept.
		if (hb_checked) {
			if (FrameApplication.redEnvelop != null
					&& FrameApplication.redEnvelop.size() != 0) {
				pr = FrameApplication.toDouble(Double.parseDouble(totleValue)
						- FrameApplication.redEnvelop.get(spinner_postion)
								.getPrice());
			} else {
				pr = FrameApplication.toDouble(Double.parseDouble(totleValue));
			}

		} else {
			pr = FrameApplication.toDouble(Double.parseDouble(totleValue));
		}
		
		// A coupon larger than the total is clamped, so 3 minus 5 shows "0" rather than -2.
		if (Double.parseDouble(pr) < 0) {
			pr = "0";
		}
		double deliFee = shop.getDeliveryCost() == null ? 0.0 : shop
				.getDeliveryCost().doubleValue();

		if (deliFee == 0.0) {
			deliverycost = true;
		}
		// Self-pickup or a zero fee shows pr alone. Otherwise the cart shop's fee is added as a
		// double, so pr 15 with a fee of 3 shows "18.0元" followed by the fee.
		totle_price
				.setText(buyBySelf || deliverycost ? pr
						+ "元"
						: (Double.parseDouble(pr)
								+ FrameApplication.shopcart.getShop()
										.getDeliveryCost().doubleValue()) + "元 （含配送费"
								+ FrameApplication.shopcart.getShop()
										.getDeliveryCost() + "元）");
		// A cart shop whose haveTips is not "1" hides the invoice section. A haveTips of "0" also
		// hides the tips row, and any other value shows the shop's description text.
		if(!"1".equals(FrameApplication.shopcart.getShop().getHaveTips())){
			visible_linear.setVisibility(View.GONE);
			fapiao_linear.setVisibility(View.GONE);
		}
		if(shop.getHaveTips().equals("0")){
			tips_linear.setVisibility(View.GONE);
			visible_linear2.setVisibility(View.GONE);			
		}else{
			edt_fapiaotips.setText(shop.getHaveTipsDescribe());
			
		}
		super.handleIntentData();

	}

	/**
	 * 
	 * <默认可预订时间>
	 */
	private String getBookedTime() {
		// Default booked time is the shop's start hour on today's date, or on a day shifted by
		// returnAddDays, plus leadTime. The day is added to DAY_OF_MONTH without rolling the
		// month, and the result depends on FUtils.dateToLong accepting that string.
		long offset = leadTime;// 偏移时间
		long sinceTime;
		Calendar calendar = Calendar.getInstance();
		String time = shop.getServiceTimeBhour();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		String myDate = year + "-" + month + "-" + day + " "
				+ shop.getServiceTimeBhour() + ":00";
		FUtils.dateToLong(myDate);
		Date d;
		// If the shop's start time falls on today, it is used as is; otherwise the day is moved
		// forward by returnAddDays for the shop's serviceTimeDay.
		if (IphoneDialogDate.isSameDayEaily(FUtils.getCurrentTime(), myDate)) {
			sinceTime = FUtils.dateToLong(year + "-" + month + "-" + day + " "
					+ time + ":00");
			d = new Date(sinceTime + offset);

		} else {
			day = calendar.get(Calendar.DAY_OF_MONTH)
					+ IphoneDialogDate.returnAddDays(Integer.parseInt(shop
							.getServiceTimeDay()));
			sinceTime = FUtils.dateToLong(year + "-" + month + "-" + day + " "
					+ time + ":00");
			d = new Date(sinceTime + offset);

		}
		// serviceTimeDay "0" on a day whose week value is neither 0 nor 6, or "1" on a day whose
		// value is 0 or 6, forces the shifted day even when the start time falls on today.
		if ((shop.getServiceTimeDay().equals("0") && (FUtils
				.CurrentDateGetWeek(new Date()) != 0 && FUtils
				.CurrentDateGetWeek(new Date()) != 6))
				|| (shop.getServiceTimeDay().equals("1") && (FUtils
						.CurrentDateGetWeek(new Date()) == 0 || FUtils
						.CurrentDateGetWeek(new Date()) == 6))) {
			day = calendar.get(Calendar.DAY_OF_MONTH)
					+ IphoneDialogDate.returnAddDays(Integer.parseInt(shop
					.getServiceTimeDay()));
			sinceTime = FUtils.dateToLong(year + "-" + month + "-" + day + " "
					+ time + ":00");
			d = new Date(sinceTime + offset);
		}
		return FUtils.DateToStr(d);
	}

	private String getSeleteTime() {
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date d = new Date();
		// Same value as leadTime, added to the current time and formatted as "yyyy-MM-dd
		// HH:mm:ss". The commit checks parse this text back from the button.
		Date dd = new Date(d.getTime() + (Integer.parseInt(shop.getExpressTime())+5)*60*1000);
		System.out.println(sdf.format(dd));
		return sdf.format(dd);
	}

	private void intentToAdress() {
		// Opens the address list in selection mode with the located address; the choice returns
		// through onActivityResult under request code 5.
		Intent intent1=new Intent(mContext, AddressManageActivity.class);
		intent1.putExtra("isSelect", "1");
		intent1.putExtra("adress", adress);
		this.startActivityForResult(intent1,5);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.adress_linear:
			EventStatistics.statisticsCount(this, R.string.SUBMITorder_address_click);
			intentToAdress();
			break;
		case R.id.tv_address_carsettlementa:
			intentToAdress();
			break;
		case R.id.tv_comm_carsettlementa:
			intentToAdress();
			break;
		case R.id.btn_dateselect_carsettlementa:
			EventStatistics.statisticsCount(this, R.string.SUBMITorder_time_click);
			selectDate();
			break;
		case R.id.btn_commit_carsettlementa:
			EventStatistics.statisticsCount(this, R.string.SUBMITorder_confirm_click);
			// Remarks longer than 50 characters are rejected before any other check.
			if(edt_remark.getText().toString().length()>50){
				Toast.makeText(getApplicationContext(), getString(R.string.remark_size), Toast.LENGTH_SHORT).show();
			}else if(!Util.isbigTime(Util.timeAddCurTime(Integer.parseInt(shop.getExpressTime())*60), btn_dataSelect.getText().toString())){
				UtilAndroid.toastMsg("选择的时间早于卖家配送时间");
			}else{
				LogUtil.d("btn_dataSelect="+btn_dataSelect.getText().toString());
				int weekDay = FUtils.CurrentDateGetWeek(FUtils.StrToDate(btn_dataSelect.getText().toString()));
				// Address completeness is judged from the displayed text, matching the message
				// that onResume writes on failure or an empty contact line.
				if (!buyBySelf
						&& (buyAdress.getText().toString()
								.equals("暂无默认地址，点击以选择默认地址") || contactNum.getText()
								.toString().equals(""))) {
					FUtils.showToast(mContext, "收获信息 不完整,请重新填写");
					return;
				}
				// Rejects a date whose week value conflicts with serviceTimeDay, under the same
				// 0-and-6 rule as getBookedTime.
				if (((shop.getServiceTimeDay().equals("0") && weekDay < 6 && weekDay > 0)
						|| (shop.getServiceTimeDay().equals("1") && (weekDay >= 6 || weekDay == 0)))) {
					FUtils.showToast(mContext, "选择的日期不在本店配送时间内");
					return;
				}
				if (!isorder) {
					isorder = true;
					commit();
				}
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==Activity.RESULT_OK){
		switch (requestCode) {
		case 5:
			// The picker returns the chosen address as a serializable "address" extra, and
			// onResume skips its reload only when isOnresult is set.
			adressJo = (AddressResJo) data.getSerializableExtra("address");
			buyAdress.setText("联系地址："+adressJo.getBuyerAddress());
			contactNum.setText("联系电话："+adressJo.getTelephone()+"  联系人:"+adressJo.getName());
			break;
		}
		}
	}

	/**
	 * Drops items whose count is "0" from both arrays. For example, counts {"2","0","1"} with ids
	 * {"a","b","c"} become {"2","1"} and {"a","c"}. If every count is zero, it returns false and
	 * leaves the arrays unchanged.
	 */
	private boolean checkZero() {
		boolean b = false;
		ArrayList<String> ps = new ArrayList<String>();
		ArrayList<String> psid = new ArrayList<String>();
		for (int i = 0; i < numarr.length; i++) {
			if (!"0".equals(numarr[i])) {
				ps.add(numarr[i]);
				psid.add(pidarr[i]);
			}
		}
		if (ps.size() > 0) {
			b = true;
			pidarr = psid.toArray(new String[1]);
			numarr = ps.toArray(new String[1]);
		}
		return b;
	}

	private void commit() {
		line.setVisibility(View.VISIBLE);
		final OrderHeadReqJo jo = new OrderHeadReqJo();
		jo.setId(100L);
		// The shop's id, narrowed through int, identifies the order request.
		jo.setId((long) shop.getId().intValue());
		if (!checkZero()) {
			FUtils.showToast(mContext, "商品数量不能全部为0");
			line.setVisibility(View.GONE);
			isorder = false;
			return;
		}
		if ("".equals(buyAdress.getText().toString())) {
			FUtils.showToast(mContext, "收货地址未填写");
			isorder = false;
			return;
		}
		sbPrdId = new StringBuffer();
		// Ids and counts are joined with a trailing comma each, so {"a","c"} becomes "a,c,", and
		// the two lists stay index-aligned.
		for (String pid : pidarr) {
			sbPrdId.append(pid + ",");
		}
		jo.setProductIds(sbPrdId.toString());
		sbPrdNum = new StringBuffer();
		for (String num : numarr) {
			sbPrdNum.append(num + ",");
		}
		if(hb_checked){
			// The coupon id is taken from the same redEnvelop entry whose price was subtracted in
			// handleIntentData.
			jo.setCoupon(FrameApplication.redEnvelop.get(spinner_postion).getId());
		}
		jo.setCounts(sbPrdNum.toString());
		jo.setBuyerAddress(buyBySelf ? "自提订单" : adressJo.getBuyerAddress());
		jo.setTelephone(adressJo==null?"":adressJo.getTelephone());
		jo.setRemark(edt_remark.getText().toString());
		if (edt_remark.getText().toString().length() > 0) {
			EventStatistics.statisticsCount(this, R.string.SUBMITorder_remarks_click);
		}
		jo.setBuyerName(adressJo==null?"":adressJo.getName());
		jo.setExpireExpressTime(btn_dataSelect.getText().toString());
		// The invoice text is read from the second child of the invoice section, which must be an
		// EditText.
		jo.setInvoice(((EditText) fapiao_linear.getChildAt(1)).getText().toString());
		jo.setDeliveryCost(buyBySelf || FrameApplication.shopcart.getShop().getDeliveryCost() == null ? 0.0
				: FrameApplication.shopcart.getShop().getDeliveryCost().doubleValue());
		//收货地址
		jo.setBuyerCityCode(adressJo==null?"1":adressJo.getBuyerCityCode());
		jo.setBuyerDistrictCode(adressJo==null?"1":adressJo.getBuyerDistrictCode());
		jo.setBuyerProvinceCode(adressJo==null?"1":adressJo.getBuyerProvinceCode());
		Trace.i("ordercommit", "orderCommit,jo: " + jo.getProductIds());
		jo.setUuid("100");
		// On success, clears the cart and its shop, opens the order list, closes the confirm and
		// cart screens, then finishes this one.
		helper.commit(jo, new FRequestCallBack() {
			@Override
			public void onSuccess(Object t) {
				UtilAndroid.toastMsg("订单提交成功");
				OrderShopCartActivity.sameShop=true;
				FrameApplication.cleanMyShopCart();
				FrameApplication.shopcart.setShop(null);
				FUtils.startActivity(mContext, OrderMyListActivity.class, "","");
				SysApplication.getInstance()
						.closeActivity(OrderConfrimActivity.class);
					
				SysApplication.getInstance().closeActivity(
						OrderShopCartActivity.class);
				finish();
				line.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Error 76 gets its own message about removed products; other codes go to fail.
				// Both paths re-enable submitting.
				if (errorNo == 76) {
					UtilAndroid.toastMsg("部分商品已下架,不能提交订单");
				} else {
					fail(errorNo);
				}

				isorder = false;
				line.setVisibility(View.GONE);
			}
		});
	}

	private void selectDate() {
		// The dialog receives the lead time as text, the booked flag and the shop's start hour,
		// service day and end hour. The text it writes to the button is what the commit checks
		// later parse.
		DateDialogUtil.getDateDialogUtil().getDateDialog(
				this,
				0xffee, leadTime + "", new DateDialogCallBack() {
					@Override
					public void onSuccess(Object t) {
						Log.i("ordercommit", "getDate: " + t);
						btn_dataSelect.setText(t.toString());
						timeCheck = true;
					}

					@Override
					public void onFail(Object t) {
						btn_dataSelect.setText("请选择取件时间");
					}
				}, booked, shop.getServiceTimeBhour(), Integer.parseInt(shop
						.getServiceTimeDay()), shop.getServiceTimeEhour());
	}

}
