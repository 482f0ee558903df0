/*
 * Adapter for the results of looking up a parcel to sign for, showing each collect order in one of
 * three states. An id of -1 marks a mail number with no order, and that row offers only a
 * scan-another button. An order owned by the user shows the recipient phone and refuse and confirm
 * buttons. Anyone else's order shows a masked phone and the scan button. Confirm, and refuse after
 * a dialog, send a CollectOrderUpdateReqJo through the shared helper. On a success code they open
 * ExpressOrderActivity and finish the host activity; any other outcome shows a toast.
 */
package com.talnelin.suixingouuser.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.frame.lib.modle.DialogClickCallBack;
import com.frame.lib.modle.FRequestCallBack;
import com.frame.lib.utils.DialogUtil;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.activity.ExpressOrderActivity;
import com.talnelin.suixingouuser.activity.helper.ExpressOrderActivityHelper;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.util.android.SuixingouDatabaseHelper;
import com.talnelin.suixingouuser.util.android.UtilAndroid;
import com.talnelin.suixingouuser.util.qcode.QrcodeExpressorderActivity;
import com.ytoxl.module.suixingou.core.req.jsonobject.CollectOrderUpdateReqJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.ResponseDTO2;
import com.ytoxl.module.suixingou.core.res.jsonobject.CollectOrderResJo;

import java.text.SimpleDateFormat;
import java.util.List;

public class ExpressSignParcelActivityAdapter extends BaseAdapter {
	/**
	 * Holder for the row being bound; it is reassigned on every getView call.
	 */
	private MyHodler mHodler;
	public Context context;
	private List<CollectOrderResJo> mlist;
	/**
	 * A single helper instance is shared by every confirm and refuse listener this adapter
	 * creates.
	 */
	ExpressOrderActivityHelper helper = new ExpressOrderActivityHelper();
	/**
	 * The host activity receives finish() after a successful update, and the scan screen is
	 * started from it so the result returns to that activity.
	 */
	private Activity act;


	public ExpressSignParcelActivityAdapter(Context context, List<CollectOrderResJo> mlist, Activity act) {
		super();
		this.context = context;
		this.mlist = mlist;
		this.act = act;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			mHodler = new MyHodler();
			convertView = LayoutInflater.from(context).inflate(R.layout.expresssignparcela_item, null);
			mHodler.expresssign_tishi = (TextView) convertView.findViewById(R.id.expresssign_tishi);
			mHodler.expressSign_ordernum = (TextView) convertView.findViewById(R.id.expressSign_ordernum);
			mHodler.expressSign_peoplePhoneNum = (TextView) convertView.findViewById(R.id.expressSign_peoplePhoneNum);
			mHodler.expressSign_cteatetime = (TextView) convertView.findViewById(R.id.expressSign_cteatetime);
			mHodler.expressSing_scanOther = (Button) convertView.findViewById(R.id.expressSign_scanOther);
			mHodler.expressSign_resufe = (Button) convertView.findViewById(R.id.expressSign_resufe);
			mHodler.expressSign_cofirm = (Button) convertView.findViewById(R.id.expressSign_cofirm);
			mHodler.expresssign_tishipic = (ImageView) convertView.findViewById(R.id.expresssign_tishipic);
			convertView.setTag(mHodler);
		} else {
			mHodler = (MyHodler) convertView.getTag();
		}
		CollectOrderResJo res = mlist.get(position);
		String tishi = null;
		// All three buttons are hidden first so a recycled row does not keep buttons from a
		// different state; each branch then shows only its own.
		mHodler.expressSing_scanOther.setVisibility(View.GONE);
		mHodler.expressSign_resufe.setVisibility(View.GONE);
		mHodler.expressSign_cofirm.setVisibility(View.GONE);
		// An id of -1 marks a lookup with no order. Only the mail number is shown, and the phone
		// and time texts are cleared.
		if (res.getId() == -1) {
			mHodler.expresssign_tishipic.setImageResource(R.drawable.smqj_icon_sad);
			tishi = context.getString(R.string.expresssign_emty);
			mHodler.expressSing_scanOther.setVisibility(View.VISIBLE);
			mHodler.expressSing_scanOther.setOnClickListener(new expressSing_scanOther());
			mHodler.expressSign_ordernum.setText("快递单号 : " + res.getMailNo());
			mHodler.expressSign_peoplePhoneNum.setText("");
			mHodler.expressSign_cteatetime.setText("");
		} else {
			if (res.isMine()) {
				// 我的订单
				tishi = context.getString(R.string.expresssign_tishi);
				// The sad icon is cleared because a recycled row may have shown it for a not-found
				// or other-owner entry.
				mHodler.expresssign_tishipic.setImageDrawable(null);
				mHodler.expressSign_resufe.setVisibility(View.VISIBLE);
				mHodler.expressSign_cofirm.setVisibility(View.VISIBLE);
				mHodler.expressSign_peoplePhoneNum.setText("收件人手机: " + res.getTelephone());
				// New listeners are attached on every bind, so a reused row always acts on the
				// position it currently shows.
				mHodler.expressSign_resufe.setOnClickListener(new expressSign_resufe(position));
				mHodler.expressSign_cofirm.setOnClickListener(new expressSign_cofirm(position));
			} else {
				mHodler.expresssign_tishipic.setImageResource(R.drawable.smqj_icon_sad);
				tishi = context.getString(R.string.expresssign_no);
				String phoneNum = res.getTelephone();
				// The telephone must be non-null and at least 7 characters, or substring throws.
				// The first 3 characters and everything from index 7 are kept, so "12345678901"
				// displays as "123****8901".
				String phonePrefix = phoneNum.substring(0, 3);
				String phoneSuffix = phoneNum.substring(7, phoneNum.length());
				mHodler.expressSign_peoplePhoneNum.setText("收件人手机: " + phonePrefix + "****" + phoneSuffix);
				mHodler.expressSing_scanOther.setVisibility(View.VISIBLE);
				mHodler.expressSing_scanOther.setOnClickListener(new expressSing_scanOther());
			}
			// The company code on the order is turned into a display name through the database
			// helper, and that name is appended to the mail number.
			String comName = SuixingouDatabaseHelper.getInstance().getExpressName(res.getExpressCompany());
			mHodler.expressSign_ordernum.setText("快递单号 : " + res.getMailNo() + "("+comName+")");
			// Only month, day, hour and minute are shown, formatted in the default locale and time
			// zone.
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
			mHodler.expressSign_cteatetime.setText("创建时间 : " + sdf.format(res.getCreateTime()));
		}
		mHodler.expresssign_tishi.setText(tishi);
		return convertView;
	}

	/**
	 * 确认签收
	 */
	class expressSign_cofirm implements View.OnClickListener {
		/**
		 * The position is captured at bind time, and the order id is read from the list only when
		 * the click happens.
		 */
		int position = 0;

		public expressSign_cofirm(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			CollectOrderUpdateReqJo req = new CollectOrderUpdateReqJo();
			req.setId(mlist.get(position).getId());
			// Status "2" is sent for confirm and status "3" for refuse, both with type "0". Only
			// these values are distinguished here.
			req.setOrderStatus("2");
			req.setType("0");
			helper.expressOrder_collectparcel(req, new FRequestCallBack() {
				@Override
				public void onSuccess(Object t) {
					@SuppressWarnings("unchecked")
					ResponseDTO2<Object, Object> res = (ResponseDTO2<Object, Object>) t;
					// Only FConstants.SUCCESS counts as success. A non-success code and a
					// transport failure both show the same toast and leave the screen unchanged.
					if (res.getCode() == FConstants.SUCCESS) {
						// A fresh ExpressOrderActivity is started and the host activity is
						// finished, so this list is not refreshed in place.
						context.startActivity(new Intent(context, ExpressOrderActivity.class));
						act.finish();
					} else {
						UtilAndroid.toastMsg("系统异常,请稍后再试.");
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					UtilAndroid.toastMsg("系统异常,请稍后再试.");
				}
			});
		}
	}


	/**
	 * 拒绝签收
	 */
	class expressSign_resufe implements View.OnClickListener {
		int position = 0;

		public expressSign_resufe(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The refuse request is only sent from the dialog's confirm callback, and dismissing
			// the dialog sends nothing.
			DialogUtil.showBaseColorDialog(context, "亲,包裹出现问题才能拒签哦", new DialogClickCallBack() {
				@Override
				public void confirmClick(Object obj) {
					CollectOrderUpdateReqJo req = new CollectOrderUpdateReqJo();
					req.setId(mlist.get(position).getId());
					req.setOrderStatus("3");
					req.setType("0");
					helper.expressOrder_collectparcel(req, new FRequestCallBack() {
						@Override
						public void onSuccess(Object t) {
							@SuppressWarnings("unchecked")
							ResponseDTO2<Object, Object> res = (ResponseDTO2<Object, Object>) t;
							if (res.getCode() == FConstants.SUCCESS) {
								context.startActivity(new Intent(context, ExpressOrderActivity.class));
								act.finish();
							} else {
								UtilAndroid.toastMsg("系统异常,请稍后再试.");
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							UtilAndroid.toastMsg("系统异常,请稍后再试.");
						}
					});
				}
			}, false, context.getResources().getColor(R.color.mainColor), null);

		}

	}

	/**
	 * 扫一扫其他件
	 */
	class expressSing_scanOther implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Request code 1 identifies the scan result when it comes back to the host activity's
			// onActivityResult.
			act.startActivityForResult(new Intent(context, QrcodeExpressorderActivity.class), 1);
		}
	}


	public final class MyHodler {
		private TextView expresssign_tishi;
		private TextView expressSign_ordernum;
		private TextView expressSign_peoplePhoneNum;
		private TextView expressSign_cteatetime;
		private Button expressSing_scanOther;
		private Button expressSign_resufe;
		private Button expressSign_cofirm;
		private ImageView expresssign_tishipic;
	}

}
