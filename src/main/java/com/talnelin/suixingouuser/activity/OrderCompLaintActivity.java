/*
 * Shows a complaint form for one order with four selectable reasons and a confirm button that
 * sends the complaint. setupView binds the views, registers this activity as click listener and
 * creates the request object. handleIntentData then fills that object with the order id and a
 * default reason, so it has to run after setupView. onClick keeps the chosen reason in the shared
 * request and repaints the four rows; confirm passes the request to the helper, whose callback
 * sets the result code and closes the screen either way.
 */
package com.talnelin.suixingouuser.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frame.lib.modle.FRequestCallBack;
import com.frame.lib.utils.FUtils;
import com.talnelin.suixingouuser.FSubpageActivity;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.adapter.CompLaintActivityHelper;
import com.ytoxl.module.suixingou.core.req.jsonobject.ComplaintReqJo;

/**
 * The same listener serves the four reason rows and the confirm button, and onClick tells them
 * apart by view id.
 */
public class OrderCompLaintActivity extends FSubpageActivity implements View.OnClickListener{

	private Button mcancel_btn1,mcancel_btn2,mcancel_btn3,mcancel_btn4,mconfrim_cancel_btn;
	private RelativeLayout mcancel_rel1,mcancel_rel2,mcancel_rel3,mcancel_rel4,stitlebar;
	private TextView mcancel_tex1,mcancel_tex2,mcancel_tex3,mcancel_tex4,stitlebarTitle;
	private LinearLayout line,mcancel_liner1,mcancel_liner2,mcancel_liner3,mcancel_liner4;
	private ImageView erroriv = null;
	/**
	 * The single request shared by handleIntentData, onClick and compLaint; its content always
	 * holds the reason that will be sent.
	 */
	private ComplaintReqJo reqjo;
	/**
	 * Created with the activity and used only by compLaint to send the request and report back
	 * through a callback.
	 */
	private CompLaintActivityHelper mhelper = new CompLaintActivityHelper();
	private EditText medit;
	@Override
	protected void setupView() {
		this.setContentView(R.layout.complaint);
		stitlebar = (RelativeLayout)this.findViewById(R.id.stitlebar);
		stitlebarTitle = (TextView) this.findViewById(R.id.stitlebarTitle);
		line = (LinearLayout) this.findViewById(R.id.common_loadDataPro);
		erroriv =(ImageView) findViewById(R.id.common_erroriv);
		stitlebarTitle.setText("投诉");
		// The loading bar stays hidden until a request starts.
		line.setVisibility(View.GONE);
		mcancel_rel1 = (RelativeLayout) this.findViewById(R.id.cancel_rel1);
		mcancel_rel2 = (RelativeLayout) this.findViewById(R.id.cancel_rel2);
		mcancel_rel3 = (RelativeLayout) this.findViewById(R.id.cancel_rel3);
		mcancel_rel4 = (RelativeLayout) this.findViewById(R.id.cancel_rel4);
		mcancel_btn1 = (Button) this.findViewById(R.id.cancel_btn1);
		mcancel_btn2 = (Button) this.findViewById(R.id.cancel_btn2);
		mcancel_btn3 = (Button) this.findViewById(R.id.cancel_btn3);
		mcancel_btn4 = (Button) this.findViewById(R.id.cancel_btn4);
		mconfrim_cancel_btn = (Button) this.findViewById(R.id.confrim_cancel_btn);
		mcancel_tex1 = (TextView)this.findViewById(R.id.cancel_tex1);
		mcancel_tex2 = (TextView)this.findViewById(R.id.cancel_tex2);
		mcancel_tex3 = (TextView)this.findViewById(R.id.cancel_tex3);
		mcancel_tex4 = (TextView)this.findViewById(R.id.cancel_tex4);
		mcancel_liner1 = (LinearLayout)this.findViewById(R.id.cancel_liner1);
		mcancel_liner2 = (LinearLayout)this.findViewById(R.id.cancel_liner2);
		mcancel_liner3 = (LinearLayout)this.findViewById(R.id.cancel_liner3);
		mcancel_liner4 = (LinearLayout)this.findViewById(R.id.cancel_liner4);
		mcancel_rel1.setOnClickListener(this);
		mcancel_rel2.setOnClickListener(this);
		mcancel_rel3.setOnClickListener(this);
		mcancel_rel4.setOnClickListener(this);
		mconfrim_cancel_btn.setOnClickListener(this);
		medit = (EditText) this.findViewById(R.id.cancel_edit);
		medit.clearFocus();
		// Free text is only editable once the fourth option is chosen. The other options turn it
		// off again; text already typed stays in the box but is not sent.
		medit.setEnabled(false);
		// Must exist before handleIntentData writes into it, so it is created here at the end of
		// view setup.
		reqjo =  new ComplaintReqJo();
		super.commonalityView();
	}

	@Override
	protected void handleIntentData() {
		super.handleIntentData();
		// A missing "id" extra yields 0, which is sent as the order id unchanged.
		long mid = this.getIntent().getLongExtra("id", 0);
		reqjo.setOrderId(mid);
		// Starts with the same text the first row sets, so confirming without tapping any row
		// sends that reason.
		reqjo.setContent("未在约定时间内发货");		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Pressing back clears the static isreflush flag on OrderMyListActivity before the default
		// handling; every other key passes straight through.
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			OrderMyListActivity.isreflush = false;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onClick(View v) {
		// Each reason row follows the same pattern: it stores its text in reqjo, gives its own
		// button un_point and the others point, and colours its own text and underline mainColor
		// and the others mainColor_text1.
		switch (v.getId()) {
		case R.id.cancel_rel1:
			reqjo.setContent("未在约定时间内发货");
			mcancel_btn1.setBackgroundDrawable(getResources().getDrawable(R.drawable.un_point));
			mcancel_btn2.setBackgroundDrawable(getResources().getDrawable(R.drawable.point));
			mcancel_btn3.setBackgroundDrawable(getResources().getDrawable(R.drawable.point));
			mcancel_btn4.setBackgroundDrawable(getResources().getDrawable(R.drawable.point));
			mcancel_tex1.setTextColor(getResources().getColor(R.color.mainColor));
			mcancel_tex2.setTextColor(getResources().getColor(R.color.mainColor_text1));
			mcancel_tex3.setTextColor(getResources().getColor(R.color.mainColor_text1));
			mcancel_tex4.setTextColor(getResources().getColor(R.color.mainColor_text1));
			mcancel_liner1.setBackgroundDrawable(getResources().getDrawable(R.color.mainColor));
			mcancel_liner2.setBackgroundDrawable(getResources().getDrawable(R.color.mainColor_text1));
			mcancel_liner3.setBackgroundDrawable(getResources().getDrawable(R.color.mainColor_text1));
			mcancel_liner4.setBackgroundDrawable(getResources().getDrawable(R.color.mainColor_text1));
			medit.setEnabled(false);
			break;

		case R.id.cancel_rel2:
			reqjo.setContent("服务态度不好");
			mcancel_btn1.setBackgroundDrawable(getResources().getDrawable(R.drawable.point));
			mcancel_btn2.setBackgroundDrawable(getResources().getDrawable(R.drawable.un_point));
			mcancel_btn3.setBackgroundDrawable(getResources().getDrawable(R.drawable.point));
			mcancel_btn4.setBackgroundDrawable(getResources().getDrawable(R.drawable.point));
			mcancel_tex1.setTextColor(getResources().getColor(R.color.mainColor_text1));
			mcancel_tex2.setTextColor(getResources().getColor(R.color.mainColor));
			mcancel_tex3.setTextColor(getResources().getColor(R.color.mainColor_text1));
			mcancel_tex4.setTextColor(getResources().getColor(R.color.mainColor_text1));
			mcancel_liner1.setBackgroundDrawable(getResources().getDrawable(R.color.mainColor_text1));
			mcancel_liner2.setBackgroundDrawable(getResources().getDrawable(R.color.mainColor));
			mcancel_liner3.setBackgroundDrawable(getResources().getDrawable(R.color.mainColor_text1));
			mcancel_liner4.setBackgroundDrawable(getResources().getDrawable(R.color.mainColor_text1));
			medit.setEnabled(false);
			break;
		case R.id.cancel_rel3:
			reqjo.setContent("商品质量差");
			mcancel_btn1.setBackgroundDrawable(getResources().getDrawable(R.drawable.point));
			mcancel_btn2.setBackgroundDrawable(getResources().getDrawable(R.drawable.point));
			mcancel_btn3.setBackgroundDrawable(getResources().getDrawable(R.drawable.un_point));
			mcancel_btn4.setBackgroundDrawable(getResources().getDrawable(R.drawable.point));
			mcancel_tex1.setTextColor(getResources().getColor(R.color.mainColor_text1));
			mcancel_tex2.setTextColor(getResources().getColor(R.color.mainColor_text1));
			mcancel_tex3.setTextColor(getResources().getColor(R.color.mainColor));
			mcancel_tex4.setTextColor(getResources().getColor(R.color.mainColor_text1));
			mcancel_liner1.setBackgroundDrawable(getResources().getDrawable(R.color.mainColor_text1));
			mcancel_liner2.setBackgroundDrawable(getResources().getDrawable(R.color.mainColor_text1));
			mcancel_liner3.setBackgroundDrawable(getResources().getDrawable(R.color.mainColor));
			mcancel_liner4.setBackgroundDrawable(getResources().getDrawable(R.color.mainColor_text1));
			medit.setEnabled(false);
			break;
		// Unlike the other rows, this one leaves the reason unchanged and only unlocks the text
		// box. For example, tapping row 2, then row 4, and confirming with an empty box still
		// sends "服务态度不好".
		case R.id.cancel_rel4:
			mcancel_btn1.setBackgroundDrawable(getResources().getDrawable(R.drawable.point));
			mcancel_btn2.setBackgroundDrawable(getResources().getDrawable(R.drawable.point));
			mcancel_btn3.setBackgroundDrawable(getResources().getDrawable(R.drawable.point));
			mcancel_btn4.setBackgroundDrawable(getResources().getDrawable(R.drawable.un_point));
			mcancel_tex1.setTextColor(getResources().getColor(R.color.mainColor_text1));
			mcancel_tex2.setTextColor(getResources().getColor(R.color.mainColor_text1));
			mcancel_tex3.setTextColor(getResources().getColor(R.color.mainColor_text1));
			mcancel_tex4.setTextColor(getResources().getColor(R.color.mainColor));
			mcancel_liner1.setBackgroundDrawable(getResources().getDrawable(R.color.mainColor_text1));
			mcancel_liner2.setBackgroundDrawable(getResources().getDrawable(R.color.mainColor_text1));
			mcancel_liner3.setBackgroundDrawable(getResources().getDrawable(R.color.mainColor_text1));
			mcancel_liner4.setBackgroundDrawable(getResources().getDrawable(R.color.mainColor));
			// The only place the box is enabled, so isEnabled in the confirm branch means this row
			// was the last one chosen.
			medit.setEnabled(true);
			break;
		case R.id.confrim_cancel_btn:
			// Free text, when entered under the fourth option, replaces the selected reason
			if(medit.isEnabled() && !medit.getText().toString().equals("")){
				// Entered text overwrites the stored reason for good. Later taps on rows 1 to 3
				// set their own text again, but returning to row 4 does not restore what was
				// typed.
				reqjo.setContent(medit.getText().toString());
			}
			// Sent once: the answer closes this screen.
			mconfrim_cancel_btn.setEnabled(false);
			compLaint();
			break;
		}
	}
	/**
	 * Sends reqjo as it stands at confirm time; both outcomes end the activity, so the loading
	 * state is never reset here.
	 */
	private void compLaint() {
		// This shows the loading bar and hides any earlier error icon while the request runs.
		line.setVisibility(View.VISIBLE);
		erroriv.setVisibility(View.GONE);
		// The anonymous callback keeps a reference to this activity, and both of its branches call
		// finish on it.
		mhelper.getData(reqjo,new FRequestCallBack(){

			@Override
			public void onSuccess(Object t) {
				FUtils.showToast(mContext, "投诉成功!");
				// RESULT_OK lets a caller that started this screen for a result tell a sent
				// complaint from a failed one.
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				setResult(RESULT_CANCELED);
				finish();
			}
			
		});
	}
}
