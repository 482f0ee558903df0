/*
 * Lets the user cancel an express order by picking one of three reasons and confirming.
 * handleIntentData builds the update request from the order in the intent extras and presets the
 * first reason. onClick records the tapped row in SELECTITEM, restyles the rows so only that one
 * is highlighted, and enables the text box only for the third row. The confirm button writes the
 * matching reason into req and calls cancelExpressOrder, which shows the loading view while the
 * helper sends the request and hides it when either callback runs. Confirming needs req, which is
 * built only when the intent carries extras.
 */
package com.talnelin.suixingouuser.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frame.lib.modle.FRequestCallBack;
import com.talnelin.suixingouuser.FSubpageActivity;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.activity.helper.ExpressOrderActivityHelper;
import com.talnelin.suixingouuser.util.android.UtilAndroid;
import com.ytoxl.module.suixingou.core.req.jsonobject.ExpressOrderUpdateReqJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.ExpressOrderResJo;

/**
 * 快递单取消
 * 
 */
@SuppressLint("ResourceAsColor")
public class ExpressOrderCancelActivity extends FSubpageActivity implements
		View.OnClickListener {

	private LinearLayout line;
	private RelativeLayout mcancel_rel1;// 布局
	private RelativeLayout mcancel_rel2;// 布局
	private RelativeLayout mcancel_rel3;// 布局
	private Button mcancel_btn1;// 复选框
	private Button mcancel_btn2;// 复选框
	private Button mcancel_btn3;// 复选框
	private Button mconfrim_cancel_btn;// 确认取消
	private TextView mcancel_tex1;// 加粗文字
	private TextView mcancel_tex2;// 加粗文字
	private TextView mcancel_tex3;// 加粗文字
	private LinearLayout mcancel_liner1;// 下划线
	private LinearLayout mcancel_liner2;// 下划线
	private LinearLayout mcancel_liner3;// 下划线
	private EditText medit;// 输入文字内容
	private RelativeLayout stitlebar;
	private TextView stitlebarTitle;
	private ImageView erroriv = null;
	/**
	 * Index of the chosen reason, 0 to 2, taken from ITEM1..ITEM3. It starts at 0, so confirming
	 * without tapping a row sends the first reason, which matches the text preset in
	 * handleIntentData.
	 */
	private int SELECTITEM = 0;

	private ExpressOrderUpdateReqJo req;

	/**
	 * These are the values stored in SELECTITEM. The confirm switch matches the literals 0, 1 and
	 * 2, so these three must keep those values.
	 */
	private int ITEM1 = 0;
	private int ITEM2 = 1;
	private int ITEM3 = 2;

	@Override
	protected void setupView() {
		setContentView(R.layout.cancelmyorder);
		stitlebar = (RelativeLayout) findViewById(R.id.stitlebar);
		stitlebarTitle = (TextView) findViewById(R.id.stitlebarTitle);
		// The loading view stays hidden until a cancel request is in flight.
		line = (LinearLayout) findViewById(R.id.common_loadDataPro);
		line.setVisibility(View.GONE);
		erroriv = (ImageView) findViewById(R.id.common_erroriv);
		stitlebarTitle.setText("取消快递单");
		view = stitlebar;
		mcancel_rel1 = (RelativeLayout) findViewById(R.id.cancel_rel1);
		mcancel_rel2 = (RelativeLayout) findViewById(R.id.cancel_rel2);
		mcancel_rel3 = (RelativeLayout) findViewById(R.id.cancel_rel3);
		mcancel_btn1 = (Button) findViewById(R.id.cancel_btn1);
		mcancel_btn2 = (Button) findViewById(R.id.cancel_btn2);
		mcancel_btn3 = (Button) findViewById(R.id.cancel_btn3);
		mconfrim_cancel_btn = (Button) findViewById(R.id.confrim_cancel_btn);
		mconfrim_cancel_btn.setText("取消快递单");
		mcancel_tex1 = (TextView) findViewById(R.id.cancel_tex1);
		mcancel_tex2 = (TextView) findViewById(R.id.cancel_tex2);
		mcancel_tex3 = (TextView) findViewById(R.id.cancel_tex3);
		mcancel_liner1 = (LinearLayout) findViewById(R.id.cancel_liner1);
		mcancel_liner2 = (LinearLayout) findViewById(R.id.cancel_liner2);
		mcancel_liner3 = (LinearLayout) findViewById(R.id.cancel_liner3);
		mcancel_rel1.setOnClickListener(this);
		mcancel_rel2.setOnClickListener(this);
		mcancel_rel3.setOnClickListener(this);
		mconfrim_cancel_btn.setOnClickListener(this);
		medit = (EditText) findViewById(R.id.cancel_edit);
		// Starts disabled because the first row is the initial selection. Only the third row
		// enables typing.
		medit.setEnabled(false);
		super.commonalityView();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		// In each row case the tapped row gets the un_point drawable and mainColor for its text
		// and underline. The other two rows get point and mainColor_text1, so exactly one row
		// looks selected.
		switch (v.getId()) {
		case R.id.cancel_rel1:
			SELECTITEM = ITEM1;

			mcancel_btn1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.un_point));
			mcancel_btn2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.point));
			mcancel_btn3.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.point));

			mcancel_tex1.setTextColor(getResources().getColor(
					R.color.mainColor));
			mcancel_tex2.setTextColor(getResources().getColor(
					R.color.mainColor_text1));
			mcancel_tex3.setTextColor(getResources().getColor(
					R.color.mainColor_text1));

			mcancel_liner1.setBackgroundDrawable(getResources().getDrawable(
					R.color.mainColor));
			mcancel_liner2.setBackgroundDrawable(getResources().getDrawable(
					R.color.mainColor_text1));
			mcancel_liner3.setBackgroundDrawable(getResources().getDrawable(
					R.color.mainColor_text1));
			// Leaving the third row disables the box but keeps any typed text. Case 2 of the
			// confirm switch is the only code that reads it.
			medit.setEnabled(false);
			break;
		case R.id.cancel_rel2:
			SELECTITEM = ITEM2;

			mcancel_btn1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.point));
			mcancel_btn2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.un_point));
			mcancel_btn3.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.point));

			mcancel_tex1.setTextColor(getResources().getColor(
					R.color.mainColor_text1));
			mcancel_tex2.setTextColor(getResources().getColor(
					R.color.mainColor));
			mcancel_tex3.setTextColor(getResources().getColor(
					R.color.mainColor_text1));

			mcancel_liner1.setBackgroundDrawable(getResources().getDrawable(
					R.color.mainColor_text1));
			mcancel_liner2.setBackgroundDrawable(getResources().getDrawable(
					R.color.mainColor));
			mcancel_liner3.setBackgroundDrawable(getResources().getDrawable(
					R.color.mainColor_text1));
			medit.setEnabled(false);
			break;
		case R.id.cancel_rel3:
			SELECTITEM = ITEM3;

			mcancel_btn1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.point));
			mcancel_btn2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.point));
			mcancel_btn3.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.un_point));

			mcancel_tex1.setTextColor(getResources().getColor(
					R.color.mainColor_text1));
			mcancel_tex2.setTextColor(getResources().getColor(
					R.color.mainColor_text1));
			mcancel_tex3.setTextColor(getResources().getColor(
					R.color.mainColor));

			mcancel_liner1.setBackgroundDrawable(getResources().getDrawable(
					R.color.mainColor_text1));
			mcancel_liner2.setBackgroundDrawable(getResources().getDrawable(
					R.color.mainColor_text1));
			mcancel_liner3.setBackgroundDrawable(getResources().getDrawable(
					R.color.mainColor));
			// Only the "other reason" row accepts free text.
			medit.setEnabled(true);
			break;
		case R.id.confrim_cancel_btn:
			// cancelExpressOrder shows the loading view again straight away.
			line.setVisibility(View.GONE);

			// Maps the selection to the reason text. The default case leaves the statusDesc that
			// req already holds.
			switch (SELECTITEM) {
			case 0:
				req.setStatusDesc("不好意思，下错单了");

				break;
			case 1:
				req.setStatusDesc("临时有事走开，没有人在家");
				break;
			case 2:

				// Blank is judged after trimming, and a blank entry falls back to the option's own
				// text. Non-blank text is sent as typed, untrimmed.
				req.setStatusDesc(TextUtils.isEmpty(medit.getText().toString()
						.trim()) ? "其他原因" : medit.getText().toString());
				break;
			default:
				break;
			}

			cancelExpressOrder();
			break;

		default:
			break;
		}
	}

	@Override
	protected void handleIntentData() {
		super.handleIntentData();
		Bundle bun = getIntent().getExtras();
		if (bun != null) {
			// The cast expects the extra stored under key "ExpressOrderResJo" to be an
			// ExpressOrderResJo. Only its id is copied into the request.
			ExpressOrderResJo eorj = (ExpressOrderResJo) bun.get("ExpressOrderResJo");
			req = new ExpressOrderUpdateReqJo();
			req.setType(2);
			req.setId(eorj.getId());
			// This text is the same reason the confirm switch uses for SELECTITEM 0, so req agrees
			// with the row that starts selected.
			req.setStatusDesc("不好意思，下错单了");
		}
	}

	private void cancelExpressOrder() {

		// Shows the loader and hides any earlier error image before the request goes out.
		this.line.setVisibility(View.VISIBLE);
		this.erroriv.setVisibility(View.GONE);
		ExpressOrderActivityHelper.cancleExpressOrder(req,
				new FRequestCallBack() {

					@Override
					public void onSuccess(Object t) {
						// On success the loader is hidden, a toast confirms the cancel, and
						// finish() closes this screen.
						ExpressOrderCancelActivity.this.line.setVisibility(View.GONE);
						UtilAndroid.toastMsg("订单取消成功");
						finish();
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						// On failure the screen stays open, so the user can change the reason and
						// confirm again. errorNo and strMsg are not shown to the user.
						ExpressOrderCancelActivity.this.line.setVisibility(View.GONE);
						UtilAndroid.toastMsg("订单取消失败");

					}
				});
	}

}
