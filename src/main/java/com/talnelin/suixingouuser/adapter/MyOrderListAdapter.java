/*
 * Binds a list of order headers to list rows and picks one of two row designs from the order's
 * type field. Type "1" rows show express and receipt data plus a single action button whose label,
 * icon and handler follow the goods-type code. Other rows show shop name, arrival times, call and
 * cancel links, and a status text matched against OrderStatusEnum. The confirm and cancel handlers
 * show the shared `line` layout, send a request through MyOrderActivityHelper, then change or drop
 * the order in the shared list and call notifyDataSetChanged so getView redraws it.
 */
package com.talnelin.suixingouuser.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.lib.log.LogUtil;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.activity.OrderCancelActivity;
import com.talnelin.suixingouuser.activity.OrderDetailActivity;
import com.talnelin.suixingouuser.activity.helper.MyOrderActivityHelper;
import com.talnelin.suixingouuser.activity.helper.model.FCallBack;
import com.talnelin.suixingouuser.model.OrderStatusEnum;
import com.talnelin.suixingouuser.model.yipingtuan.CancelOrderReq;
import com.talnelin.suixingouuser.model.yipingtuan.ConfirmReq;
import com.talnelin.suixingouuser.model.yipingtuan.ConfirmRes;
import com.talnelin.suixingouuser.share.umeng.EventStatistics;
import com.talnelin.suixingouuser.util.android.UtilAndroid;
import com.talnelin.suixingouuser.webwiew.WebViewActivity;
import com.ytoxl.module.suixingou.core.res.jsonobject.OrderHeadResJo;

import java.util.List;

@SuppressLint({ "NewApi", "ResourceAsColor" })
@TargetApi(11)
public class MyOrderListAdapter extends BaseAdapter{

	// Held by reference, so removals by the cancel handler and goodType changes by the confirm
	// handler are seen by whoever passed the list in.
	private List<OrderHeadResJo> list;
	// Used for inflating, resources, statistics and starting screens; the handlers cast it to
	// Activity, so it must be one.
	private Context context;
	// Shown while a confirm or cancel request is pending and hidden again in both the success and
	// failure callbacks.
	private LinearLayout line;
	public MyOrderListAdapter(List<OrderHeadResJo> list,Context context,LinearLayout line){
		this.list=list;
		this.context=context;
		this.line=line;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids shift when the cancel handler removes a row.
		return position;
	}

	@SuppressLint("NewApi")
	@TargetApi(11)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=new ViewHolder();
		// A recycled row reuses the holder stored in its tag, so the findViewById lookups run once
		// per inflated row.
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.myorderactivity_item,null);
			holder.name=(TextView) convertView.findViewById(R.id.myorder_item_shopName);
			holder.num=(TextView) convertView.findViewById(R.id.order_num);
			holder.arriverTime=(TextView) convertView.findViewById(R.id.hope_arriverTime);
			holder.order_status=(TextView) convertView.findViewById(R.id.order_status);
			holder.cancel_order=(TextView) convertView.findViewById(R.id.cancel_order);
			holder.ordelistitem_bnt=(LinearLayout) convertView.findViewById(R.id.ordelistitem_bnt);
			holder.ordelistitem_yichengbnt=(LinearLayout) convertView.findViewById(R.id.ordelistitem_yichengbnt);
			holder.order_confirm_cancle=(Button) convertView.findViewById(R.id.order_confirm_cancle);
			holder.orderlist_yudannum=(TextView) convertView.findViewById(R.id.orderlist_yudannum);
			holder.orderlist_shouhuotime=(TextView) convertView.findViewById(R.id.orderlist_shouhuotime);
			holder.tack_phone=(TextView) convertView.findViewById(R.id.tack_phone);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		final OrderHeadResJo res=list.get(position);
		
			// getType must not be null, since equals is called on it; any other value, empty
			// included, takes the shop-order branch.
			if (res.getType().equals("1")) {
				holder.ordelistitem_bnt.setVisibility(View.GONE);
				holder.ordelistitem_yichengbnt.setVisibility(View.VISIBLE);
				holder.orderlist_yudannum.setVisibility(View.VISIBLE);
				holder.orderlist_shouhuotime.setVisibility(View.VISIBLE);
				holder.name.setText("一品团");
				holder.orderlist_yudannum.setText(res.getExpressCode());
				holder.orderlist_shouhuotime.setText(res.getReceiptTime());//收货时间
				holder.arriverTime.setText("下单时间："+res.getExpireExpressTime());//下单时间
				holder.num.setText("订单编号："+res.getOrderCode());
				// A goodType outside "0" to "3" keeps these defaults: empty status and label, the
				// cancel icon, and no new click listener.
				String tem="";
				String bntText="";
				int drawableid=R.drawable.expressorder_cancle;
				// "0" pairs with a cancel action, "1" with confirm receipt, "2" with refund and
				// "3" with no action at all.
				if (res.getGoodType().equals("0")) {
					tem="待发货";
					bntText="取消订单";
					holder.order_confirm_cancle.setOnClickListener(new Order_cancleListener(position));
					
				}else if (res.getGoodType().equals("1")) {
					tem="已发货";
					bntText="确认收货";
					drawableid=R.drawable.orderlist_cofirmgoods;
					holder.order_confirm_cancle.setOnClickListener(new Order_ConfirmListener(position));
					
				}else if (res.getGoodType().equals("2")) {
					tem="已完成";
					bntText="退货";
					drawableid=R.drawable.orderlist_refundgood;
					holder.order_confirm_cancle.setOnClickListener(new Order_refundListener(position));
				}
				
				else if (res.getGoodType().equals("3")) {
					tem="已取消";
					// The button area was made visible at the top of this branch, so hiding it
					// here affects only this binding of a recycled row.
					holder.ordelistitem_yichengbnt.setVisibility(View.GONE);
				}
				
				
				
				
				holder.order_status.setText(tem);
				holder.order_confirm_cancle.setText(bntText);
				Drawable drawable= context.getResources().getDrawable(drawableid);
				// setCompoundDrawables draws with the drawable's own bounds, so without setBounds
				// the icon would have zero size.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.order_confirm_cancle.setCompoundDrawables(drawable, null, null, null);//只放左边
				
				// The whole row opens the web order-detail page for the order at this position.
				convertView.setOnClickListener(new Order_detailListener(position));
				
			}else{
				holder.ordelistitem_bnt.setVisibility(View.VISIBLE);
				holder.ordelistitem_yichengbnt.setVisibility(View.GONE);
				holder.orderlist_shouhuotime.setVisibility(View.GONE);
				holder.orderlist_yudannum.setVisibility(View.GONE);
				
				holder.name.setText(list.get(position).getShopName());
				holder.num.setText("订单编号："+list.get(position).getOrderCode());
				
				String strArrive=list.get(position).getActualExpressTime();
				// A null or blank actual time shows only the expected time; with actual "12:30"
				// and expected "13:00" the text holds both times, actual first.
				if (strArrive==null||strArrive.trim().length()==0) {
					strArrive= "期望送达："+list.get(position).getExpireExpressTime();
				}else{
					strArrive= "预计送达："+strArrive+"   期望送达："+list.get(position).getExpireExpressTime();
				}
				
				holder.arriverTime.setText(strArrive);
				
				holder.tack_phone.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The status is parsed as an int, so a non-numeric status throws here;
						// codes below 3 count one call event and the rest another.
						int stat=Integer.parseInt(list.get(position).getOrderStatus());
						if (stat<3) {//按订单状态记录不同的拨号统计事件
							EventStatistics.statisticsCount(context, R.string.MYORDER_tel3_click);
						}else {
							EventStatistics.statisticsCount(context,R.string.MYORDER_tel2_click);
						}
						// ACTION_CALL starts the call without a dialer step and needs the
						// CALL_PHONE permission.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+list.get(position).getTelephone()));
						context.startActivity(intent);
					}
				});
				
				holder.cancel_order.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						EventStatistics.statisticsCount(context, R.string.MYORDER_cancel3_click);
						Intent it=new Intent(context,OrderCancelActivity.class);
						// The result comes back to the hosting Activity with request
						// code 0, so the context must be an Activity.
						it.putExtra("resjo", list.get(position));
						((Activity)context).startActivityForResult(it,0);
					}
				});
				
				// Opens OrderDetailActivity with the order id, returning its result under request
				// code 0.
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						OrderHeadResJo res=list.get(position);
						Intent intent=new Intent(context,OrderDetailActivity.class);
						intent.putExtra("id", res.getId());
						((Activity)context).startActivityForResult(intent,0);
					}
				});
				
				// Both fields are overwritten on each bind, so after drawing they hold whichever
				// row was bound last.
				str_phone=list.get(position).getTelephone();
				resjo=list.get(position);
				
				LogUtil.d("resjo.getOrderStatus()=="+resjo.getOrderStatus());
				// Only a WAITING row shows cancel_order. An unknown status leaves the previous status
				// text in place.
				if (OrderStatusEnum.WAITING.getCode().equals(resjo.getOrderStatus())){
					holder.order_status.setText("待商家确认");
					holder.cancel_order.setVisibility(View.VISIBLE);
				}else if (OrderStatusEnum.RECEIVING.getCode().equals(resjo.getOrderStatus())){
					holder.order_status.setText("准备配送");
					holder.cancel_order.setVisibility(View.GONE);
				}else if (OrderStatusEnum.DELIVERING.getCode().equals(resjo.getOrderStatus())){
					holder.order_status.setText("配送中");
					holder.cancel_order.setVisibility(View.GONE);
				}else if (OrderStatusEnum.REJECTED.getCode().equals(resjo.getOrderStatus())){
					holder.order_status.setText("商家拒绝配送");
					holder.cancel_order.setVisibility(View.GONE);
								
				}else if (OrderStatusEnum.TIMEOUT.getCode().equals(resjo.getOrderStatus())){
					holder.order_status.setText("已超时");
					holder.cancel_order.setVisibility(View.GONE);
					
				}else if (OrderStatusEnum.USER_CANCEL.getCode().equals(resjo.getOrderStatus())){
					holder.order_status.setText("已取消");
					holder.cancel_order.setVisibility(View.GONE);
					
				}else if (OrderStatusEnum.SUCCESS.getCode().equals(resjo.getOrderStatus())){
					holder.order_status.setText("交易成功");
					holder.cancel_order.setVisibility(View.GONE);
					
				}
			}
		
		
		
		return convertView;
	}
	
	
	class ViewHolder{
		TextView name;
		TextView num;
		TextView arriverTime;
		TextView order_status;
		TextView cancel_order;
		
		TextView tack_phone;
		
		LinearLayout ordelistitem_bnt;
		Button btnImg;
		
		LinearLayout ordelistitem_yichengbnt;
		
		Button order_confirm_cancle;
		
		TextView orderlist_yudannum;
		TextView orderlist_shouhuotime;
		
	}
	
	// Captures the row position at bind time and sends a confirm-receipt request built from the
	// stored phone number and the order's address id.
	class Order_ConfirmListener implements View.OnClickListener{

		int position;
		
		public Order_ConfirmListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			line.setVisibility(View.VISIBLE);
			ConfirmReq req=new ConfirmReq();
			req.setPhone(UtilAndroid.getStringValue("phoneNum"));
			req.setOrderAddressId(list.get(position).getOrderAddressId());
			final OrderHeadResJo order = list.get(position); // the row may move before the answer
			MyOrderActivityHelper.confirmGoods(req, new FCallBack<ConfirmRes>() {

				@Override
				public void onSuccess(ConfirmRes t) {
					line.setVisibility(View.GONE);
					// Only the code string "true" counts as success; setting goodType to "2" makes
					// the redraw show the row as completed with a refund button.
					if (t.getCode().equals("true")) {
						UtilAndroid.toastMsg("收货成功");
						order.setGoodType("2");
						notifyDataSetChanged();
					}else {
						UtilAndroid.toastMsg("收货失败");
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					line.setVisibility(View.GONE);
					UtilAndroid.toastMsg("收货失败");
				}
			});
		}
		
	}
	
	// Sends a cancel request with the order id as a string, taken from the row at the captured
	// position.
	class Order_cancleListener implements View.OnClickListener{

		int position;
		
		public Order_cancleListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			line.setVisibility(View.VISIBLE);
			CancelOrderReq req=new CancelOrderReq();
			req.setPhone(UtilAndroid.getStringValue("phoneNum"));
			req.setOrderId(""+list.get(position).getId());
			final OrderHeadResJo order = list.get(position); // the row may move before the answer
			MyOrderActivityHelper.cancelOrder(req, new FCallBack<ConfirmRes>() {

				@Override
				public void onSuccess(ConfirmRes t) {
					line.setVisibility(View.GONE);
					if (t.getCode().equals("true")) {
						// Removes by object rather than by index, so the captured order is dropped
						// even if rows shifted while the request ran.
						list.remove(order);
						notifyDataSetChanged();
						UtilAndroid.toastMsg("取消订单成功");
					}else {
						UtilAndroid.toastMsg("取消订单失败");
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					line.setVisibility(View.GONE);
					UtilAndroid.toastMsg("取消订单失败");
				}
			});
		}
	}
	
	// Sends no request; it opens a web page in WebViewActivity carrying the order code and the
	// stored phone number.
	class Order_refundListener implements View.OnClickListener{

		int position;
		
		public Order_refundListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent it=new Intent(context,WebViewActivity.class);
			it.putExtra("url","https://www.groupshop.example/httpCall/groupOrder-returnOrderView.htm?orderId="+list.get(position).getOrderCode()+
				"&phone="+UtilAndroid.getStringValue("phoneNum"));
			context.startActivity(it);
		}
	}
	
	// Opens the web order-detail page for the captured row in WebViewActivity.
	class Order_detailListener implements View.OnClickListener{

		int position;
		public Order_detailListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent it=new Intent(context,WebViewActivity.class);
			LogUtil.d("https://www.groupshop.example/m/m-orderDetail.htm?orderId="+list.get(position).getId()+
					"&phone="+UtilAndroid.getStringValue("phoneNum"));
			// The key is single-quoted JSON-like text; id 15 with stored phone P gives
			// {'orderId':15,'phone':'P'}, and the logged URL above uses a different form.
			String key="{'orderId':"+list.get(position).getId()+",'phone':'"+UtilAndroid.getStringValue("phoneNum")+"'}";
			it.putExtra("url", "https://www.groupshop.example/m/m-orderDetail.htm?key=" + key);
			context.startActivity(it);
		}
	}
	
	// Written during getView for the shop-order branch and not read by the listeners.
	private String str_phone;
	private OrderHeadResJo resjo;

}
