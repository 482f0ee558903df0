/*
 * Shows the user's "my" page: a title, a login-status line and five menu rows that open other
 * screens. setupView builds the views and fills the status line. onResume fills it again, so a
 * login made on another screen shows when the user returns. Four rows go through checkLogin, which
 * sends a logged-out user to the login screen instead; the about row opens its screen directly.
 */
package com.talnelin.suixingouuser.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.lib.utils.FUtils;
import com.talnelin.suixingouuser.FBaseActivity;
import com.talnelin.suixingouuser.FLoginActivity;
import com.talnelin.suixingouuser.FNavigationActivity;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.util.android.UtilAndroid;

public class MyOwnActivity extends FBaseActivity implements View.OnClickListener{

	private LinearLayout myOrder, myExpress, addressManager, redBag, about;
	private TextView topMiddle;
	private TextView isLogin;
	@Override
	protected void setupView() {
		setContentView(R.layout.activity_myown_lay);
		myOrder = (LinearLayout)findViewById(R.id.ll_myorder);
		myExpress = (LinearLayout)findViewById(R.id.ll_myorder_express);
		addressManager = (LinearLayout)findViewById(R.id.ll_mymanager_address);
		redBag = (LinearLayout)findViewById(R.id.ll_myredbag);
		about = (LinearLayout)findViewById(R.id.ll_myabout);
		topMiddle = (TextView)findViewById(R.id.stitlebarTitle);
		topMiddle.setText("我的");
		
		isLogin = (TextView) findViewById(R.id.islogin);//是否登录状态显示
		
		String phone = UtilAndroid.getStringValue("mphoneNum");
		String nickname = FUtils.getSpString("nickname");
		// Status rules: a non-empty stored UUID counts as logged in. The masked phone number is
		// shown first if present, else the nickname, else just the logged-in label. With no UUID
		// the line reads not logged in.
		if(!FUtils.isEmPty(UtilAndroid.getStringValue("UUID"))){//先判断UUID 是不是null
			if(!FUtils.isEmPty(phone)){//phone 不为null 且 不为空； phoneNum还是存入到偏好设置的
				// Keeps characters 0–2 and 7–10, so 13812345678 becomes 138****5678; the stored
				// number must have at least 11 characters.
				String mobile = phone.substring(0, 3)+"****"+phone.substring(7,11);
				isLogin.setText("已登录 "+mobile);
			}else if(!FUtils.isEmPty(nickname)){
				isLogin.setText("已登录 "+nickname);
			}else{
				isLogin.setText("已登录 ");
			}
		}else{
			isLogin.setText("未登录");
		}
		myOrder.setOnClickListener(this);
		myExpress.setOnClickListener(this);
		addressManager.setOnClickListener(this);
		redBag.setOnClickListener(this);
		about.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String phone = UtilAndroid.getStringValue("mphoneNum");
		String nickname = FUtils.getSpString("nickname");
		// Same status rules as in setupView, run again each time the page comes back to the
		// foreground.
		if(!FUtils.isEmPty(UtilAndroid.getStringValue("UUID"))){//先判断UUID 是不是null
			if(!FUtils.isEmPty(phone)){//phone 不为null 且 不为空； phoneNum还是存入到偏好设置的
				String mobile = phone.substring(0, 3)+"****"+phone.substring(7,11);
				isLogin.setText("已登录 "+mobile);
			}else if(!FUtils.isEmPty(nickname)){
				isLogin.setText("已登录 "+nickname);
			}else{
				isLogin.setText("已登录 ");
			}
		}else{
			isLogin.setText("未登录");
		}
		
	}

	@Override
	public void onClick(View v) {
		// Rows are told apart by view id; every one of the five rows uses this activity as its
		// listener.
		switch (v.getId()) {
		case R.id.ll_myorder:
			checkLogin(MyOwnActivity.this, OrderMyListActivity.class);
			break;
		case R.id.ll_myorder_express:
			checkLogin(MyOwnActivity.this, ExpressOrderActivity.class);
			break;
		case R.id.ll_mymanager_address:
			checkLogin(MyOwnActivity.this, AddressManageActivity.class);
			break;
		case R.id.ll_myredbag:
			checkLogin(MyOwnActivity.this, ZMakeMoneyActivity.class);
			break;
		case R.id.ll_myabout:
			UtilAndroid.startActivity(MyOwnActivity.this, ZAboutActivity.class);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * @Title: checkLogin 
	 * @Description: 检查是否已经登录：未登录--跳到登录页面， 已登录--跳到相应页面
	 * @param con 上下文
	 * @param cla 登录成功后 要到达的类
	 */
	private <T> void checkLogin(Context con, Class<T> cla) {
		// Login here is judged by FConstants.UUID, not by the preference value read for the status
		// line. An empty value counts as logged out, and the requested class is then not opened.
		if(FConstants.UUID.equals("")){//用户未登陆，可以获取的uuid为""。
			// curTag is set to 3 before the login screen opens; the value is read inside
			// FNavigationActivity.
			FNavigationActivity.curTag = 3;
			UtilAndroid.startActivity(MyOwnActivity.this, FLoginActivity.class);
		}else {
			UtilAndroid.startActivity(con, cla);				
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only logs after calling super; no request code is handled here.
		Log.i("devuser","----ac---");
		}
	
}
