/*
 * Shows one order's details, loaded by the id passed in the starting Intent, and lets the user
 * call the seller, cancel, complain, send a reminder or place the same order again.
 * handleIntentData builds the request and calls loadDetail. Its success callback stores the
 * response in resjo, sets which action buttons show, appends a red-envelope row, adds up sumPrice
 * and fills the text fields and item list. Every click handler reads resjo, so the actions need a
 * load that has succeeded. The reminder button runs a 60-step countdown whose ticks reach the
 * handler as Messages. Results from the complaint, cancel and order-confirm screens come back
 * through onActivityResult, which resets sumPrice and reloads or finishes.
 */
package com.talnelin.suixingouuser.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.frame.lib.log.LogUtil;
import com.frame.lib.modle.FRequestCallBack;
import com.frame.lib.utils.FUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnelin.suixingouuser.FSubpageActivity;
import com.talnelin.suixingouuser.FrameApplication;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.activity.helper.OrderDetailActivityHelper;
import com.talnelin.suixingouuser.activity.helper.model.FMakeRequest;
import com.talnelin.suixingouuser.activity.helper.model.FrameRequest;
import com.talnelin.suixingouuser.model.OrderStatusEnum;
import com.talnelin.suixingouuser.model.ShoppingCart;
import com.talnelin.suixingouuser.share.umeng.EventStatistics;
import com.talnelin.suixingouuser.util.android.UtilAndroid;
import com.talnelin.suixingouuser.util.log.Trace;
import com.talnelin.suixingouuser.util.view.MyButton;
import com.talnelin.suixingouuser.util.view.widget.NoScrollListView;
import com.ytoxl.module.suixingou.core.req.jsonobject.OrderDeatailReqJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.RedEnvelopesResJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.ReminderReqJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.ResponseDTO2;
import com.ytoxl.module.suixingou.core.res.jsonobject.OrderDeatailResJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.OrderHeadResJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.ProductResJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.ReminderResJo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class OrderDetailActivity extends FSubpageActivity implements
		View.OnClickListener {
	/**
	 * Holds only the order id; built once in handleIntentData and reused by every call to
	 * loadDetail.
	 */
	private OrderDeatailReqJo reqjo;
	/**
	 * Last successful detail response; null until the first load succeeds, and read by every click
	 * handler and by setButtonStatus.
	 */
	private OrderDeatailResJo resjo;
	private TextView cancel_reson,complain_msg,complain_res;
	private MyButton stitlebarRight;
	private Button mcall;
	private TextView mExpress_time, mHope_time, mDetail_shopName,
			mProvider_ticket, mAdress, mContact_styles, mRemarks, mShipp_status,
			sumPricetv;
	private NoScrollListView mlistView;
	private LinearLayout line;
	private TextView stitlebarTitle, ticket_text,press_text;
	private LinearLayout ticket_linear;
	private ImageView erroriv = null;
	private ScrollView sroview;
	/**
	 * Rows shown by MyAdapter; replaced by the response's product list on each successful load,
	 * plus one negative-priced row when a red envelope exists.
	 */
	private List<ProductResJo> mproductResJosList;
	private OrderDetailActivityHelper helper = new OrderDetailActivityHelper();
	/**
	 * Grows in loadDetail by price times quantity of every row and is never cleared there, so each
	 * caller resets it to 0 before a reload; buyAgainToCommit uses it as the cart total.
	 */
	private double sumPrice = 0;//订单总价
	private LinearLayout cancle_order,complain_msg_ll;
	private LinearLayout complain,buyAgain,press_order;
	/**
	 * True only when the response's againBuy is "0"; a null value gives false.
	 */
	private boolean isBuyAgain;
	/**
	 * Red envelope from the last response; its price is subtracted from the total in loadDetail
	 * and added back in buyAgainToCommit.
	 */
	private RedEnvelopesResJo redjo;
	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that builds the
	 * activity; the countdown callbacks post Messages here instead of changing views themselves.
	 */
	Handler handler = new Handler() {
		@SuppressLint("ResourceAsColor")
		public void handleMessage(Message msg) {
			// Only the finish callback sets arg1 to -1; tick messages leave arg1 at its default 0
			// and carry the remaining count in arg2, e.g. arg2 45 shows "催单 (45)".
			if(msg.arg1==-1){
				press_order.setBackgroundResource(R.drawable.shape_green);
				press_text.setText("催单");
				press_text.setTextColor(getResources().getColor(R.color.white));
				press_order.setClickable(true);
				press_order.refreshDrawableState();
				UtilAndroid.setcountdownFlat(true);
			}else{
				press_order.setClickable(false);
				press_order.setBackgroundResource(R.drawable.shape_gray);
				press_text.setText("催单 (" + msg.arg2 + ")");
				press_text.refreshDrawableState();
				press_order.refreshDrawableState();
				
			}
			
		};
	};
	/**
	 * Binds every view used later and registers this activity as the click listener for the call
	 * button, the title-bar phone button, cancel, complain, buy-again and reminder.
	 */
	@Override
	protected void setupView() {
		setContentView(R.layout.order_detail_activity);
		stitlebarTitle = (TextView) findViewById(R.id.stitlebarTitle);
		sumPricetv = (TextView) findViewById(R.id.sumPricetv);
		ticket_text = (TextView) findViewById(R.id.ticket_text);
		line = (LinearLayout) findViewById(R.id.common_loadDataPro);
		ticket_linear = (LinearLayout) findViewById(R.id.ticket_linear);
		erroriv = (ImageView) findViewById(R.id.common_erroriv);
		mExpress_time = (TextView) findViewById(R.id.detail_express_arriverTime);
		mHope_time = (TextView) findViewById(R.id.detail_hope_arriverTime);
		mDetail_shopName = (TextView) findViewById(R.id.detail_shopName);
		mProvider_ticket = (TextView) findViewById(R.id.provider_ticket);
		mAdress = (TextView) findViewById(R.id.adress);
		mContact_styles = (TextView) findViewById(R.id.contact_styles);
		mRemarks = (TextView) findViewById(R.id.remarks);
		mShipp_status = (TextView) findViewById(R.id.shipp_status);
		mcall = (Button) findViewById(R.id.order_detail_call);
		press_text=(TextView) findViewById(R.id.press_text);
		mcall.setOnClickListener(this);
		mlistView = (NoScrollListView) findViewById(R.id.order_detail_list);
		sroview = (ScrollView) findViewById(R.id.sroview);
		// Starts empty; the adapter is only attached after a successful load replaces this list.
		mproductResJosList = new ArrayList<ProductResJo>();
		stitlebarRight = (MyButton) findViewById(R.id.stitlebarRight);
		stitlebarRight.setBackgroundResource(R.drawable.cshopcart_phone);
		cancel_reson = (TextView) findViewById(R.id.cancel_reson);
		// The title-bar right button is reused as a phone icon and takes the same action as the
		// call button in onClick.
		stitlebarRight.setVisibility(View.VISIBLE);
		stitlebarRight.setOnClickListener(this);
		complain_msg_ll = (LinearLayout) findViewById(R.id.complain_msg_ll);
		cancle_order = (LinearLayout)findViewById(R.id.cancle_order);
		complain = (LinearLayout)findViewById(R.id.complain);
		buyAgain = (LinearLayout)findViewById(R.id.buyAgain);
		press_order = (LinearLayout)findViewById(R.id.press_order);
		cancle_order.setOnClickListener(this);
		complain.setOnClickListener(this);
		buyAgain.setOnClickListener(this);
		press_order.setOnClickListener(this);
		complain_msg = (TextView) findViewById(R.id.complain_msg);
		complain_res = (TextView) findViewById(R.id.complain_res);
		super.commonalityView();

	}
	/**
	 * Shows the loading view and hides the error image, then requests the detail with reqjo; the
	 * success path fills the page and the failure path passes errorNo to the base class's fail and
	 * hides the loading view.
	 */
	private void loadDetail(){
			line.setVisibility(View.VISIBLE);
			erroriv.setVisibility(View.GONE);
			helper.getData(reqjo, new FRequestCallBack() {
				@Override
				public void onSuccess(Object t) {
					line.setVisibility(View.GONE);
					erroriv.setVisibility(View.GONE);
					// The helper delivers the parsed response as an Object, so it is cast back
					// here.
					resjo = (OrderDeatailResJo) t;
					LogUtil.d("resjo.getAgainBuy()"+resjo.getAgainBuy());
					isBuyAgain = resjo.getAgainBuy()==null?false:resjo.getAgainBuy().equals("0");
					// Runs before the rows and texts are filled; it reads only resjo.
					setButtonStatus();
					// The red-envelope row below is appended to the list returned by this getter.
					mproductResJosList = resjo.getProductResJos();
					 redjo = resjo.getRedEnvelopesResJo();
					 // The envelope becomes a row with a negated price and quantity 1, so the sum
					 // below subtracts it; e.g. goods worth 25.0 and an envelope of 5.0 give a row
					 // of -5.0 and a total of 20.0.
					 if(redjo!=null&&redjo.getPrice()!=null){//系统红包
						 ProductResJo pres=new ProductResJo();
						 pres.setProductPrice(-redjo.getPrice());
						 pres.setProductName("红包");
						 pres.setProductQuantity(1);
						 mproductResJosList.add(pres);
					 }
					// Adds onto the current sumPrice rather than a local zero; e.g. rows 2 x 10.0,
					// 1 x 8.5 and 1 x -5.0 give 23.5 when sumPrice starts at 0.
					for (int i = 0; i < mproductResJosList.size(); i++) {
						sumPrice = sumPrice
								+ mproductResJosList.get(i).getProductPrice()
								* mproductResJosList.get(i).getProductQuantity();
					}
					DecimalFormat df = new DecimalFormat("#.00");
					// s is the formatted total; the lines below parse it back to a double before
					// formatting again.
					String s = FrameApplication.toDouble(sumPrice);
					
					
					sumPricetv.setText("￥" + s);
					if(redjo!=null){
						sumPricetv.setText("￥" + FrameApplication.toDouble(Double.parseDouble(s)));
					}
					
					// A delivery cost is added on top of the formatted total, and the result
					// replaces the text set above. For example, s = "20.00" and a cost of 3.0
					// shows "￥23.00（含配送费3.0元）".
					if (resjo.getDeliveryCost() != 0d) {
						sumPricetv.setText("￥"
								+ FrameApplication.toDouble(Double.parseDouble(s) + resjo
										.getDeliveryCost()) + "（含配送费"+resjo.getDeliveryCost()+"元）");
					}
					// The adapter is set only after the list is final; the FUtils height helper is
					// called here, not this class's own static method.
					mlistView.setAdapter(new MyAdapter());
					FUtils.setListViewHeightBasedOnChildren(mlistView);
					sroview.smoothScrollTo(0, 20);
					// substring(5, 16) needs at least 16 characters; for a value shaped like
					// yyyy-MM-dd HH:mm:ss it keeps MM-dd HH:mm. An empty string skips the label.
					String express = resjo.getActualExpressTime();
					if (!express.equals("")) {
						String time = express.substring(5, 16);
						mExpress_time.setText("预计送达:" + time + "   ");
					}

					String hope = resjo.getExpireExpressTime();
					if (!hope.equals("")) {
						String time = hope.substring(5, 16);
						mHope_time.setText("期望送达:" + time);
					}
					mDetail_shopName.setText(resjo.getShopName());
					// Only "1" shows the invoice rows; an empty invoice title is shown as "不需要发票".
					// Any other value leaves those rows as the layout sets them.
					if (resjo.getHaveTips().equals("1")) {
						ticket_text.setVisibility(View.VISIBLE);
						ticket_linear.setVisibility(View.VISIBLE);
						ticket_text.setText("发票抬头："
								+ (FUtils.isEmPty(resjo.getInvoice()) ? "不需要发票"
										: resjo.getInvoice()));
						mProvider_ticket.setText("货到付款,提供发票");

					} else {
						mProvider_ticket.setText("货到付款，不提供发票");
					}
					setStatusText();

					// A null or empty remark hides the remarks line entirely.
					if (resjo.getRemark() != null && !resjo.getRemark().equals("")) {
						mRemarks.setText("备注:" + resjo.getRemark());
					} else {  
						mRemarks.setVisibility(View.GONE);

					}
					
					// A value of exactly "@" is shown as an empty string in the address, phone and
					// name fields.
					mAdress.setText("收货地址:"+(resjo.getBuyerAddress().equals("@")? "" :resjo.getBuyerAddress()));
					mContact_styles.setText("联系方式:" 
							+ (resjo.getTelephone().equals("@")? "" : resjo.getTelephone())+ " " 
							+ (resjo.getBuyerName().equals("@")?"":resjo.getBuyerName()));
					// Keeps the title on one line of at most 12 ems, since it includes the full
					// order code.
					stitlebarTitle.setSingleLine();
					stitlebarTitle.setMaxEms(12);
					stitlebarTitle.setText("订单" + resjo.getOrderCode());

				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					fail(errorNo);
					line.setVisibility(View.GONE);

				}
			});
	}

	/**
	 * Reads mproductResJosList on every call, so it always shows the current list; the position
	 * doubles as the item id.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mproductResJosList.size();
		}

		@Override
		public Object getItem(int position) {
			return mproductResJosList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call and convertView is not reused.
			View view = LayoutInflater.from(OrderDetailActivity.this).inflate(
					R.layout.orderdetail_item, null);
			TextView good_name = (TextView) view.findViewById(R.id.good_name);
			TextView good_price = (TextView) view.findViewById(R.id.good_price);
			TextView good_num = (TextView) view.findViewById(R.id.good_num);
			// Builds "name  sku/unit"; the slash appears only when sku is non-null, e.g. sku
			// "500ml" and unit "bottle" give "Tea  500ml/bottle", and a null sku gives "Tea
			// bottle".
			good_name.setText(mproductResJosList.get(position).getProductName()
					+ "  "
					+ (mproductResJosList.get(position).getProductSku() == null? "" : mproductResJosList.get(position).getProductSku())
					+ (mproductResJosList.get(position).getProductSku() == null? "" : "/")
					+ (mproductResJosList.get(position).getProductUnit() == null? "" : mproductResJosList.get(position).getProductUnit()));
			// Always two decimals, so the red-envelope row of -5.0 shows as "￥-5.00".
			DecimalFormat df = new DecimalFormat("0.00");
			String s = df.format(mproductResJosList.get(position)
					.getProductPrice());

			good_price.setText("￥" + s);
			// Quantity is an object here and is turned to text with toString; the red-envelope row
			// always has 1.
			good_num.setText("x"
					+ mproductResJosList.get(position).getProductQuantity()
							.toString());

			return view;
		}

	}

	/**
	 * Sums each row's measured height plus 5 px, then adds the divider height times count plus 5;
	 * e.g. 3 rows of 40 px and a 2 px divider give 3 x 45 + 2 x 8 = 151.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// With no adapter there is nothing to measure and the height stays as it is.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED for both sides, so each row reports its natural
			// height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight() + 5; // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() + 5));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * A missing "id" extra gives 0, which is still sent as the order id; this is the only place
	 * the first load starts.
	 */
	@Override
	protected void handleIntentData() {
		super.handleIntentData();
		int id = getIntent().getIntExtra("id", 0);
		reqjo = new OrderDeatailReqJo();
		reqjo.setId(id);
		loadDetail();
	}
	
	public void complain(){
	}
	public void buyAgain(){
	}
	/**
	 * Maps the status code to a label through OrderStatusEnum codes; a code that matches none,
	 * including null, leaves the status text unchanged.
	 */
	private void setStatusText(){
		if(OrderStatusEnum.WAITING.getCode().equals(resjo.getOrderStatus())){
			mShipp_status.setText("待商家确认");
		}
		else if(OrderStatusEnum.RECEIVING.getCode().equals(resjo.getOrderStatus())){
			mShipp_status.setText("准备配送");
		}
		else if(OrderStatusEnum.DELIVERING.getCode().equals(resjo.getOrderStatus())){
			mShipp_status.setText("配送中");
		}
		else if(OrderStatusEnum.REJECTED.getCode().equals(resjo.getOrderStatus())){
			mShipp_status.setText("商家拒绝配送");
		}
		else if(OrderStatusEnum.TIMEOUT.getCode().equals(resjo.getOrderStatus())){
			mShipp_status.setText("已超时");
		}
		else if(OrderStatusEnum.USER_CANCEL.getCode().equals(resjo.getOrderStatus())){
			mShipp_status.setText("已取消");
		}
		else if(OrderStatusEnum.SUCCESS.getCode().equals(resjo.getOrderStatus())){
			mShipp_status.setText("交易成功");
		}
	}
	/**
	 * Chooses, per order status, which of the reminder, cancel, complain and buy-again buttons and
	 * the complaint box show. The complaint box is shown first and hidden again when no complaint
	 * exists. A null complaint content means none was filed; getComplaintResJo must be non-null
	 * for every status below.
	 */
	private void setButtonStatus(){
		if(resjo!=null){
			complain_msg_ll.setVisibility(View.VISIBLE);
			if(OrderStatusEnum.WAITING.getCode().equals(resjo.getOrderStatus())){
				// An address of exactly "自提订单" marks a pickup order, which gets no reminder
				// button; only the waiting, receiving and delivering statuses can show it.
				if(!resjo.getBuyerAddress().equals("自提订单")){
					
					press_order.setVisibility(View.VISIBLE);
				}
				// Only the waiting status offers cancel, whether or not a complaint exists; a
				// filed complaint hides the complain button and shows its text instead.
				if(resjo.getComplaintResJo().getContent()==null){
					cancle_order.setVisibility(View.VISIBLE);
					complain.setVisibility(View.VISIBLE);
					buyAgain.setVisibility(View.GONE);
					complain_msg_ll.setVisibility(View.GONE);

				}else{
					complain.setVisibility(View.GONE);
					cancle_order.setVisibility(View.VISIBLE);
					buyAgain.setVisibility(View.GONE);
					complain_msg.setText("投诉原因："+resjo.getComplaintResJo().getContent());
					if(resjo.getComplaintResJo().getSolution()==null){
						complain_res.setVisibility(View.GONE);
					}else{
						complain_res.setText(resjo.getComplaintResJo().getSolution());
					}
				}
				
			}
			else if(OrderStatusEnum.RECEIVING.getCode().equals(resjo.getOrderStatus())){
				if(!resjo.getBuyerAddress().equals("自提订单")){
					press_order.setVisibility(View.VISIBLE);
				}
				if(resjo.getComplaintResJo().getContent()==null){
					cancle_order.setVisibility(View.GONE);
					complain.setVisibility(View.VISIBLE);
					buyAgain.setVisibility(View.VISIBLE);
					complain_msg_ll.setVisibility(View.GONE);
				}else{
					complain.setVisibility(View.GONE);
					cancle_order.setVisibility(View.GONE);
					buyAgain.setVisibility(View.VISIBLE);
					complain_msg.setText("投诉原因："+resjo.getComplaintResJo().getContent());
					if(resjo.getComplaintResJo().getSolution()==null){
						complain_res.setVisibility(View.GONE);
					}else{
						complain_res.setText(resjo.getComplaintResJo().getSolution());
					}
				}
			}
			else if(OrderStatusEnum.DELIVERING.getCode().equals(resjo.getOrderStatus())){
				if(!resjo.getBuyerAddress().equals("自提订单")){
					press_order.setVisibility(View.VISIBLE);
				}
				if(resjo.getComplaintResJo().getContent()==null){
					cancle_order.setVisibility(View.GONE);
					complain.setVisibility(View.VISIBLE);
					buyAgain.setVisibility(View.VISIBLE);
					complain_msg_ll.setVisibility(View.GONE);
				}else{
					complain.setVisibility(View.GONE);
					cancle_order.setVisibility(View.GONE);
					buyAgain.setVisibility(View.VISIBLE);
					complain_msg.setText("投诉原因："+resjo.getComplaintResJo().getContent());
					if(resjo.getComplaintResJo().getSolution()==null){
						complain_res.setVisibility(View.GONE);
					}else{
						complain_res.setText(resjo.getComplaintResJo().getSolution());
					}
				}
			// 被拒绝或已超时
			}
			else if(OrderStatusEnum.REJECTED.getCode().equals(resjo.getOrderStatus())){
				// A rejected order shows the status description as the cancel reason in addition
				// to the complaint handling.
				cancel_reson.setVisibility(View.VISIBLE);
				cancel_reson.setText("取消原因："+resjo.getStatusDesc());
				if(resjo.getComplaintResJo().getContent()==null){
					cancle_order.setVisibility(View.GONE);
					complain.setVisibility(View.VISIBLE);
					buyAgain.setVisibility(View.VISIBLE);
					complain_msg_ll.setVisibility(View.GONE);
				}else{
					complain.setVisibility(View.GONE);
					cancle_order.setVisibility(View.GONE);
					buyAgain.setVisibility(View.VISIBLE);
					complain_msg_ll.setVisibility(View.VISIBLE);
					complain_msg.setText("投诉原因："+resjo.getComplaintResJo().getContent());
					if(resjo.getComplaintResJo().getSolution()==null){
						complain_res.setVisibility(View.GONE);
					}else{
						complain_res.setText(resjo.getComplaintResJo().getSolution()+"");
					}
				}
			}
			else if(OrderStatusEnum.TIMEOUT.getCode().equals(resjo.getOrderStatus())){
				if(resjo.getComplaintResJo().getContent()==null){
					cancle_order.setVisibility(View.GONE);
					complain.setVisibility(View.VISIBLE);
					buyAgain.setVisibility(View.VISIBLE);
					complain_msg_ll.setVisibility(View.GONE);
				}else{
					complain.setVisibility(View.GONE);
					cancle_order.setVisibility(View.GONE);
					buyAgain.setVisibility(View.VISIBLE);
					complain_msg.setText("投诉原因："+resjo.getComplaintResJo().getContent());
					if(resjo.getComplaintResJo().getSolution()==null){
						complain_res.setVisibility(View.GONE);
					}else{
						complain_res.setText(resjo.getComplaintResJo().getSolution());
					}
				}
			}
			//用户手动取消
			else if(OrderStatusEnum.USER_CANCEL.getCode().equals(resjo.getOrderStatus())){
				// Defaults for a cancel by the user are set first, and the branch below changes
				// them only when a complaint exists; unlike other statuses it also switches
				// complain_msg and complain_res back to visible.
				cancle_order.setVisibility(View.GONE);
				complain.setVisibility(View.VISIBLE);
				cancel_reson.setVisibility(View.VISIBLE);
				buyAgain.setVisibility(View.VISIBLE);
				complain_msg_ll.setVisibility(View.GONE);
				complain_msg.setVisibility(View.GONE);
				cancel_reson.setText("取消原因："+resjo.getStatusDesc());
				if(resjo.getComplaintResJo().getContent()==null){
				}else{
					complain.setVisibility(View.GONE);
					complain_msg_ll.setVisibility(View.VISIBLE);
					complain_msg.setVisibility(View.VISIBLE);
					complain_msg.setText("投诉原因："+resjo.getComplaintResJo().getContent());
					if(resjo.getComplaintResJo().getSolution()==null){
						complain_res.setVisibility(View.GONE);
					}else{
						complain_res.setVisibility(View.VISIBLE);
						complain_res.setText(resjo.getComplaintResJo().getSolution());
					}
				}
			}
			else if(OrderStatusEnum.SUCCESS.getCode().equals(resjo.getOrderStatus())){
				// A finished order offers complain until a complaint is filed, and always offers
				// buy-again.
				if(resjo.getComplaintResJo().getContent()==null){
					cancle_order.setVisibility(View.GONE);
					complain.setVisibility(View.VISIBLE);
					buyAgain.setVisibility(View.VISIBLE);
					complain_msg_ll.setVisibility(View.GONE);
				}else{
					cancle_order.setVisibility(View.GONE);
					complain.setVisibility(View.GONE);
					buyAgain.setVisibility(View.VISIBLE);
					complain_msg.setText("投诉原因："+resjo.getComplaintResJo().getContent());
					if(resjo.getComplaintResJo().getSolution()==null){
						complain_res.setVisibility(View.GONE);
					}else{
						complain_res.setText(resjo.getComplaintResJo().getSolution());
					}
				}
			}
		}
	}

	/**
	 * Dispatches on the clicked view's id; all branches except the default read resjo.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Counts the event, then starts ACTION_CALL to the seller's phone, which Android allows
		// only with the CALL_PHONE permission.
		case R.id.order_detail_call: {// 打电话
			 statisticsCall();
			Intent intent = new Intent("android.intent.action.CALL",
					Uri.parse("tel:" + resjo.getSellerTelphone()));
			startActivity(intent);
			break;
		}
		// Opens the cancel screen with request code 0; its OK result is handled by the last branch
		// of onActivityResult.
		case R.id.cancle_order://取消订单
			EventStatistics.statisticsCount(this, R.string.ORDERdetail2_cancel_click);
			takeToCancelActivity();
			break;
		// Disables the button and shows 60 at once, then starts the countdown whose callbacks only
		// post Messages to the handler. The reminder request is sent right after, and the
		// countdown runs whatever its result.
		case R.id.press_order://催单
				EventStatistics.statisticsCount(this, R.string.ORDERdetail3_urge_click);
				ReminderReqJo mindReq=new ReminderReqJo();
				mindReq.setId(resjo.getId());
				press_text.setText("催单(60)");
				press_order.setClickable(false);
				press_order.setBackgroundResource(R.drawable.shape_gray);
				UtilAndroid.countdown(60, 0, new FRequestCallBack() {
					
					@Override
					public void onSuccess(Object t) {
						Message message = new Message();
						message.arg1=-1;
						handler.sendMessage(message);
					}
					
					@Override
					public void onLoading(long count, long current) {
						Message message = new Message();
						message.arg2=(int)current;
						handler.sendMessage(message);
						
					}
					
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						
					}
				});
				new OrderDetailHelper().press_order(mindReq, new FRequestCallBack() {
					
					@Override
					public void onSuccess(Object t) {
						FUtils.showToast(mContext, "催单成功！");
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						FUtils.showToast(mContext, "催单失败，请重试!");
					}
				});
				
			
			break;
		case R.id.complain://投诉
			// The status is parsed as an int, so a non-numeric value throws; codes below 3 count
			// one event key and all others count another.
			if(Integer.parseInt(resjo.getOrderStatus()) < 3){
				EventStatistics.statisticsCount(this, R.string.ORDERdetail3_complain_click);
			}else{
				EventStatistics.statisticsCount(this, R.string.ORDERdetail2_complain_click);
			}
			// Request code 3 makes onActivityResult reload the page when the complaint screen
			// returns RESULT_OK.
			Intent intent2 = new Intent(mContext, OrderCompLaintActivity.class);
			intent2.putExtra("id", resjo.getId());
			startActivityForResult(intent2, 3);
			OrderMyListActivity.isreflush = true;
			break;
		case R.id.buyAgain://又来一单
			EventStatistics.statisticsCount(this, R.string.ORDERdetail2_onceagain_click);
			buyAgainToCommit();
		break;
		case R.id.stitlebarRight: {// 打电话
			 statisticsCall();
			Intent i = new Intent("android.intent.action.CALL",
					Uri.parse("tel:" + resjo.getSellerTelphone()));
			startActivity(i);
			break;
		}
		default:
			break;
		}
	}
	/**
	 * Same split as the complaint branch: codes below 3 count one event key, others another;
	 * parseInt throws on a non-numeric status.
	 */
	private void statisticsCall(){
		if(Integer.parseInt(resjo.getOrderStatus()) < 3){
			EventStatistics.statisticsCount(this, R.string.ORDERdetail3_tel_click);
		}else{
			EventStatistics.statisticsCount(this, R.string.ORDERdetail2_tel_click);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the flag the countdown's finish path sets to true, when the page goes away.
		UtilAndroid.setcountdownFlat(false);
	}

	/**
	 * 又来一单
	 */
	@SuppressLint("UseSparseArrays")
	private void buyAgainToCommit() {
		// Builds a shopping cart from the loaded order: shop, total, product-to-quantity map, item
		// count and delivery cost. It then checks the shop status: 4 opens the confirm screen as a
		// booking, 5 shows a toast and returns without opening it, and any other value opens it
		// unbooked. The confirm screen uses request code 10.
		ShoppingCart cart = new ShoppingCart();
		//店铺详情页即时/预定/休业功能，根据店铺状态进行商品配送类型判断
		cart.setMoneyEnough(true);
		cart.setShop(resjo.getShopResJo());
		cart.setTotalMoney(new BigDecimal(sumPrice));
		List<ProductResJo> listProd = resjo.getProductResJos();
		// The loop below walks listProd and removes from this copy, so the list being iterated is
		// never changed during the loop.
		List<ProductResJo> listProd_instand = new ArrayList<ProductResJo>(listProd);
		// Removes the red-envelope row from the copy that becomes the cart, and adds its price
		// back to the total, because sumPrice already had it subtracted. This relies on redjo
		// being non-null whenever a row named "红包" exists, which is true when that row was added
		// in loadDetail.
		for (ProductResJo productResJo : listProd) {
			if(productResJo.getProductName().equals("红包")){
				listProd_instand.remove(productResJo);
				cart.setTotalMoney(new BigDecimal(sumPrice+redjo.getPrice()));
			}
		}
		List<ProductResJo> listProd1 = new ArrayList<ProductResJo>(listProd_instand);
		HashMap<ProductResJo,Integer> hashOut = new HashMap<ProductResJo,Integer>();
		// Each product maps to its quantity and the quantities add onto the cart count; e.g.
		// quantities 2 and 1 add 3.
		for (ProductResJo element : listProd1) {
			hashOut.put(element, element.getProductQuantity());
			cart.setTotalNum(cart.getTotalNum() + element.getProductQuantity());
		}
		cart.setCartItems(hashOut);
		Intent intentOrderCommit = new Intent(mContext, OrderConfrimActivity.class);
		// The order's delivery cost is written onto the shop object the cart now holds.
		cart.getShop().setDeliveryCost(resjo.getDeliveryCost());
		intentOrderCommit.putExtra("shop", resjo.getShopResJo());
		intentOrderCommit.putExtra("cart", cart);
		// A non-numeric shop status throws NumberFormatException before the switch.
		int shopStatus = Integer.parseInt(resjo.getShopResJo().getShopStatus());
		switch (shopStatus) {
		case 4:
			FUtils.showToast(mContext, "本店商品支持预定，商品待营业时间进行配送");
			intentOrderCommit.putExtra("booked", true);
			break;

		case 5:
			FUtils.showToast(this, "目前暂停服务，请稍后再来光顾喔");
			return;

		default:
			intentOrderCommit.putExtra("booked", false);
			break;
		}

		startActivityForResult(intentOrderCommit, 10);
	}
	
	/**
	 * Copies the fields the cancel screen needs into an OrderHeadResJo; the id is narrowed to int
	 * with intValue.
	 */
	private void takeToCancelActivity() {
		Intent intents = new Intent(this,
				OrderCancelActivity.class);
		OrderHeadResJo o = new OrderHeadResJo();
		o.setId(resjo.getId().intValue());
		o.setActualExpressTime(resjo.getActualExpressTime());
		o.setExpireExpressTime(resjo.getExpireExpressTime());
		o.setOrderCode(resjo.getOrderCode());
		o.setOrderStatus(resjo.getOrderStatus());
		o.setShopName(resjo.getShopName());
		o.setTelephone(resjo.getTelephone());
		o.setVersion(resjo.getVersion());
		intents.putExtra("resjo", o);
		startActivityForResult(intents, 0);
		OrderMyListActivity.isreflush=true;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 3 is a complaint and reloads this page. Request 10 is a new order placed from
		// buy-again and closes this page. Any other request is the cancel screen, with request
		// code 0, which hides the reminder and cancel buttons and then reloads. sumPrice is reset
		// before each reload so loadDetail does not add to the old total.
		if(resultCode==RESULT_OK){
			// The complain button is hidden at once, before the reload decides again.
			if(requestCode==3){
				complain.setVisibility(View.GONE);
				OrderMyListActivity.isreflush=true;
				sumPrice=0;
				loadDetail();
			}else if(requestCode==10){
				OrderMyListActivity.isreflush=true;
				finish();
				
			}else{
				press_order.setVisibility(View.GONE);
				cancle_order.setVisibility(View.GONE);
				sumPrice=0;
				OrderMyListActivity.isreflush=true;
				loadDetail();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * Sends the reminder request; FMakeRequest supplies the URL and parameters and FinalHttp posts
	 * them.
	 */
	class OrderDetailHelper{
		public  void press_order(ReminderReqJo jo,final FRequestCallBack callback){
			
			FrameRequest fr = FMakeRequest.press_Order(jo);
			FinalHttp http = new FinalHttp();
			http.post(fr.getUrl(), fr.getAp(),new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					Gson gs = new Gson();
					Trace.i(t);
					try{
						// The anonymous TypeToken subclass keeps both generic arguments, so Gson
						// builds ResponseDTO2 with ReminderResJo in both positions.
						ResponseDTO2<ReminderResJo,ReminderResJo> dto2 = gs.fromJson(t, new TypeToken<ResponseDTO2<ReminderResJo,ReminderResJo>>(){}.getType());
						// Only code 200 counts as success. Any other code is passed as errorNo. An
						// exception, such as a body that is no JSON or a null dto2 from an empty body,
						// is reported with errorNo 0.
						if(dto2.getCode()==200){
							callback.onSuccess(dto2);
						}else{
							callback.onFailure(null, dto2.getCode(), null);
						}
					}catch(Exception e){
						callback.onFailure(null, 0, null);
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					// Transport failures are passed through unchanged, unlike parse failures,
					// which report errorNo 0.
					super.onFailure(t, errorNo, strMsg);
					callback.onFailure(t, errorNo, strMsg);
				}

			});
		}
		
	}
}
