/*
 * Shows the user's orders in one list that switches between an unfinished tab and a finished tab,
 * fetching each page through MyOrderActivityHelper and building a new list adapter in the
 * callback. The tab buttons, pull-to-refresh, onNewIntent and a RESULT_OK return all reset the
 * shared request object to page "0" with type "0" (unfinished) or "1" (finished) and then call
 * getData. A broadcast receiver, registered only between onResume and onPause, writes the two
 * order counts into the tab labels. When the activity is started with the "goback" extra, the
 * title menu button and the back key open FNavigationActivity.
 */
package com.talnelin.suixingouuser.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frame.lib.modle.FRequestCallBack;
import com.frame.lib.utils.SystemUtil;
import com.talnelin.suixingouuser.FNavigationActivity;
import com.talnelin.suixingouuser.FSubpageActivity;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.activity.helper.MyOrderActivityHelper;
import com.talnelin.suixingouuser.adapter.MyOrderListAdapter;
import com.talnelin.suixingouuser.share.umeng.EventStatistics;
import com.talnelin.suixingouuser.util.android.UtilAndroid;
import com.talnelin.suixingouuser.util.view.list.XListView;
import com.ytoxl.module.suixingou.core.req.jsonobject.OrderHeadListReqJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.OrderHeadResJo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 我的订单
 * 
 */
public class OrderMyListActivity extends FSubpageActivity implements
		View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener {
	private Button muncomp;
	private Button mcomp;
	private XListView mlistView;
	private LinearLayout line;
	private ImageView erroriv = null;
	/**
	 * Single request object reused by every fetch; callers change its page index and type just
	 * before calling getData, so those two fields must be set first.
	 */
	private OrderHeadListReqJo mOrderJo;
	
	private MyReceiver receiver;// 接收广播
	/**
	 * 标题栏控件宣告
	 */
	private RelativeLayout stitlebar;
	private TextView stitlebarTitle;
	public Button menu;
	/**
	 * Public static flag read in onResume: when it is true, coming back to this screen refetches
	 * the current tab; setupView resets it to false.
	 */
	public static boolean isreflush = false;
	private int page_tot_unfinish = 0;// 未完成页数
	private int page_tot_finish = 0;// 已完成页数
	private int UnpageIndex;
	private MyOrderListAdapter madapter;
	List<OrderHeadResJo> orderList;// 当前列表数据
	private int pageIndex;// 页面
	/**
	 * With pageIndex at 0 and finish at false, the request built in setupView asks for page "0" of
	 * type "0", the unfinished orders.
	 */
	private boolean finish;// 是否完成

	MyOrderActivityHelper oah = new MyOrderActivityHelper(this);

	/**
	 * 初始化
	 */
	@Override
	protected void setupView() {
		isreflush =false;
		setContentView(R.layout.myorder);
		menu = (Button) findViewById(R.id.stitlebarMenu);
		menu.setVisibility(View.VISIBLE);
		// Defaults to false when the extra is absent, and then the menu button only finishes this
		// activity.
		isgo = this.getIntent().getBooleanExtra("goback", false);
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isgo) {
					startActivity(new Intent(OrderMyListActivity.this,
							FNavigationActivity.class));
				} else {
					finish();
				}
			}
		});
		// 创建广播接收器
		receiver = new MyReceiver();
		orderList = new ArrayList<OrderHeadResJo>();
		
		// Each tab has its own list so that a load-more can append rows to the tab they belong to.
		finish_orderList = new ArrayList<OrderHeadResJo>();
		unfinish_orderList = new ArrayList<OrderHeadResJo>();
		muncomp = (Button) findViewById(R.id.myorder_uncom);
		mcomp = (Button) findViewById(R.id.myorder_com);
		mlistView = (XListView) findViewById(R.id.myorder_listview);
		mlistView.setPullLoadEnable(true);
		mlistView.setXListViewListener(this);
		stitlebar = (RelativeLayout) findViewById(R.id.stitlebar);
		stitlebarTitle = (TextView) findViewById(R.id.stitlebarTitle);
		line = (LinearLayout) findViewById(R.id.common_loadDataPro);

		erroriv = (ImageView) findViewById(R.id.common_erroriv);
		stitlebarTitle.setText("我的订单");
		view = stitlebar;
		muncomp.setOnClickListener(this);
		mcomp.setOnClickListener(this);

		mOrderJo = new OrderHeadListReqJo();
		mOrderJo.setPageIndex(String.valueOf(pageIndex));
		mOrderJo.setType(finish ? "1" : "0");
		setBtnPadding();
		
		// The scroll listener saves the first visible row when scrolling stops, and getData uses
		// it to restore the position after a load-more.
		mlistView.setOnScrollListener(scr);
		super.commonalityView();
	}

	@Override
	protected void baseRequest() {
		super.baseRequest();
		// Fetches with whatever tab and page mOrderJo currently holds, as a fresh load rather than
		// a load-more.
		getData(mOrderJo,finish,false);
	}

	/**
	 * 根据屏幕分辨率,设置文字距离计算
	 */
	private void setBtnPadding() {
		// Only exact widths get the smaller padding: 480 and 540 get 60px on each side, 720 gets
		// 80, and any other width (for example 1080) gets 100; vertical padding is 20 in every
		// case.
		switch (SystemUtil.SCREEN_WIDTH) {
		case 480:
		case 540:
			muncomp.setPadding(60, 20, 60, 20);
			mcomp.setPadding(60, 20, 60, 20);
			break;
		case 720:
			muncomp.setPadding(80, 20, 80, 20);
			mcomp.setPadding(80, 20, 80, 20);
			break;
		default:
			muncomp.setPadding(100, 20, 100, 20);
			mcomp.setPadding(100, 20, 100, 20);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 注册广播接收器
		IntentFilter filter = new IntentFilter();// 创建IntentFilter对象
		filter.addAction("com.num.action");
		// Registered on every resume and unregistered on every pause.
		registerReceiver(receiver, filter);
		if (isreflush) {
			getData(mOrderJo,finish,false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(receiver);
	}

	/**
	 * 切换未完成/已完成订单列表
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Both cases mirror each other: they set finish, swap the highlighted drawable and text
		// colour, restart at page "0" with the matching type and fetch fresh. setBtnPadding runs
		// after the background change because setting a background drawable can replace the view's
		// padding.
		switch (v.getId()) {
		case R.id.myorder_uncom:
			EventStatistics.statisticsCount(this,R.string.MYORDER_myorder3_click);
			finish = false;
			muncomp.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button_com1));
			mcomp.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button_ucom3));
			setBtnPadding();
			mcomp.setTextColor(getResources().getColor(R.color.mainColor));
			muncomp.setTextColor(getResources().getColor(R.color.white));
			mOrderJo.setPageIndex("0");
			mOrderJo.setType(finish ? "1" : "0");
			getData(mOrderJo,finish,false);
			break;
		case R.id.myorder_com:
			EventStatistics.statisticsCount(this,R.string.MYORDER_myorder2_click);
			finish = true;
			muncomp.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button_ucom1));
			mcomp.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.button_com3));
			setBtnPadding();
			mcomp.setTextColor(getResources().getColor(R.color.white));
			muncomp.setTextColor(getResources().getColor(R.color.mainColor));
			mOrderJo.setPageIndex("0");
			mOrderJo.setType(finish ? "1" : "0");
			getData(mOrderJo,finish,false);
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent always switches to the unfinished tab and reloads it from page 0 through
		// onRefresh.
		finish=false;
		onRefresh();
	}
	
	List<OrderHeadResJo> finish_orderList;//存放所有完成订单集合
	List<OrderHeadResJo> unfinish_orderList;//未完成订单集合
	/**
	 * 适配数据
	 * 
	 */
	private void getData(OrderHeadListReqJo mOrderJo,final boolean finish,final boolean isLoadMore) {
		// The loading view stays visible until either callback hides it.
		line.setVisibility(View.VISIBLE);
		erroriv.setVisibility(View.GONE);
		oah.getData(mOrderJo, new FRequestCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object t) {
				line.setVisibility(View.GONE);
				erroriv.setVisibility(View.GONE);
				// The callback result is cast to a list of OrderHeadResJo.
				orderList = (List<OrderHeadResJo>)(t);
				
				// A fresh load replaces the tab's list with the received rows. A load-more appends
				// each received row to that list and points orderList at it, so the adapter shows
				// the old rows plus the new ones.
				if (finish) {
					if (isLoadMore) {
						for (OrderHeadResJo addInfoResJo : orderList) {
							finish_orderList.add(addInfoResJo);
							orderList = finish_orderList;
						}
					}else {
						finish_orderList = orderList;
					}
				}else {
					if (isLoadMore) {
						for (OrderHeadResJo addInfoResJo : orderList) {
							unfinish_orderList.add(addInfoResJo);
							orderList = unfinish_orderList;
						}
					}else{
						unfinish_orderList = orderList;
					}
				}
				
				// An empty load-more keeps the rows on screen; a fresh load always replaces them.
				if (orderList.size()>0 || !isLoadMore) {
					madapter = new MyOrderListAdapter(
							orderList, OrderMyListActivity.this,line);
					mlistView.setAdapter(madapter);
					if (isLoadMore) {
						// Returns to the row saved when scrolling last went idle, because a new
						// adapter would otherwise show the list from the top.
						mlistView.setSelection(mlist_position);
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Error number -7 shows the "no orders" toast instead of going to fail(). In both
				// cases the list gets an empty adapter, so rows from an earlier load are cleared.
				if(errorNo==-7){
					UtilAndroid.toastMsg("目前无订单");
				}else {
					fail(errorNo);
				}
				line.setVisibility(View.GONE);
				erroriv.setVisibility(View.GONE);
				madapter = new MyOrderListAdapter(
						new ArrayList<OrderHeadResJo>(), OrderMyListActivity.this,line);
				mlistView.setAdapter(madapter);
			}
		});

	}

	/**
	 * Public static map replaced by every matching broadcast; key "0" holds the unfinished count
	 * and key "1" the finished count, the same codes used as the request type.
	 */
	public static HashMap<String, Integer> hashmap = new HashMap<String, Integer>();

	/**
	 * 广播接收器
	 * 
	 */
	class MyReceiver extends BroadcastReceiver {

		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			// Expects a serializable HashMap under the "hash" extra. A missing key counts as 0, so
			// {"0": 3} shows 未完成(3) and 已完成(0).
			if (intent.getAction().equals("com.num.action")) {
				hashmap = (HashMap<String, Integer>) intent
						.getSerializableExtra("hash");
				int unfin = 0;
				if (hashmap.get("0") == null) {
					unfin = 0;
				} else {
					unfin = hashmap.get("0");
				}
				int fin;
				if (hashmap.get("1") == null) {
					fin = 0;
				} else {
					fin = hashmap.get("1");
				}
				muncomp.setText("未完成(" + unfin + ")");
				mcomp.setText("已完成(" + fin + ")");
			}
		}
	}

	private AbsListView.OnScrollListener scr = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			/*
			 * 滑动中的状态
			 */
			if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
				mlist_position = mlistView.getFirstVisiblePosition();
			}
			// A drag started by the finger logs a separate statistics event for each tab.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				
				
				if (finish) {
					EventStatistics.statisticsCount(OrderMyListActivity.this, R.string.MYORDER_list2_slipping);
				}else {
					EventStatistics.statisticsCount(OrderMyListActivity.this, R.string.MYORDER_list3_slipping);
				}
				
			}

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only request code 0 with RESULT_OK refetches. The tab type is left unchanged, so the
		// current tab reloads from page 0.
		if (resultCode==RESULT_OK && requestCode == 0) {
			mOrderJo.setPageIndex("0");
			getData(mOrderJo,finish,false);
		}
	}

	/* (non-Javadoc)
	 * @see com.talnelin.suixingouuser.util.view.list.XListView.IXListViewListener#onRefresh()
	 */
	@Override
	public void onRefresh() {
		// The header and footer are stopped right away, without waiting for the asynchronous fetch
		// to return.
		orderList = new ArrayList<OrderHeadResJo>();
		mOrderJo.setPageIndex("0");
		mOrderJo.setType(finish ? "1" : "0");
		getData(mOrderJo,finish,false);
		mlistView.stopRefresh();
		mlistView.stopLoadMore();
		mlistView.setRefreshTime("刚刚");
	}
	private int mlist_position;

	@Override
	public void onLoadMore() {
		// Sends no request: it only stops the indicators and shows the "no more data" toast.
		mlistView.stopRefresh();
		mlistView.stopLoadMore();
		mlistView.setRefreshTime("刚刚");
		UtilAndroid.toastMsg("没有更多数据");
		
	}
	private boolean isgo = false;


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 返回键:需要时回到导航页
		if (isgo && event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// After this, the key event still goes on to the superclass.
			startActivity(new Intent(this, FNavigationActivity.class));
			finish();
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A row click only logs a statistics event for the current tab.
		if (finish) {
			EventStatistics.statisticsCount(this, R.string.MYORDER_list2_click);
		}else {
			EventStatistics.statisticsCount(this, R.string.MYORDER_list3_click);
		}
	}

}
