/*
 * Runs the home screen: a banner pager with dot indicators and auto-scroll, a grid of shop types,
 * a search icon, a barcode scanner, and a title showing the current address. setupView wires the
 * views and requests the banner through NewMainActivityHelper; baseRequest requests the shop
 * types. When the banner loads with items, radioPlay adds one dot per item and
 * viewPagerImageStartMove starts a scheduled task. That task advances currentItem and posts to
 * handler, which turns the page on the UI thread. currentItem is also set by the page listener, so
 * manual swipes and auto-scroll go on from the same page. Tapping the title opens the neighborhood
 * chooser with request code 10, and an OK result refreshes the title.
 */
package com.talnelin.suixingouuser.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.frame.lib.modle.FRequestCallBack;
import com.talnelin.suixingouuser.FBaseActivity;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.activity.helper.NewMainActivityHelper;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.adapter.HomeViewPagerAdapter;
import com.talnelin.suixingouuser.adapter.NewMainGridViewAdapter;
import com.talnelin.suixingouuser.lunbo.FixedSpeedScroller;
import com.talnelin.suixingouuser.share.umeng.EventStatistics;
import com.talnelin.suixingouuser.util.android.UtilAndroid;
import com.talnelin.suixingouuser.webwiew.WebViewActivity;
import com.ytoxl.module.suixingou.core.req.jsonobject.HomePageReqJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.ResponseDTO2;
import com.ytoxl.module.suixingou.core.req.jsonobject.ShopTypeReqJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.HomePageResJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.ShopResJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.ShopTypeResJo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NewMainActivity extends FBaseActivity{
	
	private NewMainActivityHelper helper = new NewMainActivityHelper();
	private HomeViewPagerAdapter viewpagerAdapter;
	private ViewPager viewpager;
	private TextView stitlebarTitle;
	/**
	 * Banner items, replaced by the server list on success. Its size sets the dot count, the dot
	 * index modulo and the auto-scroll wrap.
	 */
	private List<HomePageResJo> list = new ArrayList<HomePageResJo>();
	private ImageView iv_search;
	private ScrollView frist_scr;
	private ScheduledExecutorService scheduledExecutorService;
	private ImageView scan;
	private GridView gv;
	/**
	 * Set by the reflection step in setupView; stays null if that step throws.
	 */
	private FixedSpeedScroller mScroller;
	/**
	 * Page index written by ScrollTask on the executor thread and by the page listener, and read
	 * by the handler on the UI thread.
	 */
	private int currentItem = 0;
	LinearLayout ovalLayout;
	/**
	 * oldIndex is the dot focused before the latest page change and curIndex the one focused after
	 * it; both start at dot 0.
	 */
	int oldIndex=0;
	int curIndex=0;

	@Override
	protected void setupView() {
		setContentView(R.layout.activity_newmain_lay);
		stitlebarTitle = (TextView) findViewById(R.id.id_tv_stitlebarTitle);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		
		// 通过反射替换ViewPager的Scroller，控制翻页速度
		try {
			// ViewPager keeps its Scroller in the private field mScroller, and replacing it makes
			// setCurrentItem animations run through FixedSpeedScroller. If the lookup or set
			// throws, the error is printed and the pager keeps its own scroller.
			Field mField = ViewPager.class.getDeclaredField ("mScroller");
			mField.setAccessible(true);
			mScroller = new FixedSpeedScroller(viewpager.getContext(), new AccelerateInterpolator());
			mField.set(viewpager, mScroller);
		}catch (Exception e){e.printStackTrace();}
		ovalLayout = (LinearLayout) findViewById(R.id.vb);
		
		iv_search = (ImageView) findViewById(R.id.lb_search);
		iv_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(NewMainActivity.this, SearchActivity.class));
				EventStatistics.statisticsCount(NewMainActivity.this,
						R.string.HOME_search_click);
			}
		});
		getLunBo();
		scan = (ImageView) findViewById(R.id.ordermain_scan);
		scan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UtilAndroid.closeKeyboard(NewMainActivity.this);
				EventStatistics.statisticsCount(NewMainActivity.this,
                        R.string.HOME_qr_click);
				// On success the callback receives the scanned code as a String and opens search
				// with it as the "mcode" extra; a failure only shows a toast.
				UtilAndroid.twodimensioncode("商品条码扫描", new FRequestCallBack() {

					@Override
					public void onSuccess(Object t) {
						startActivity(new Intent(NewMainActivity.this, SearchActivity.class).putExtra("mcode", (String) t));
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						UtilAndroid.toastMsg("二维码扫描失败.");
					}
				});
			}
		});
        //设置图标
		Drawable drawable = getResources().getDrawable(R.drawable.stitlebartitle);
		/// 这一步必须要做,否则不会显示.  
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); 
        stitlebarTitle.setCompoundDrawables(null, null, drawable, null);
        stitlebarTitle.setCompoundDrawablePadding(3);
        stitlebarTitle.setClickable(true);
        // The title starts as the address held in FConstants and is refreshed in onActivityResult.
        stitlebarTitle.setText(FConstants.getBaiduAddress().getAddress());
        
        stitlebarTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(NewMainActivity.this, ZChooseNeighborhoodsActivity.class);
				it.putExtra("data", stitlebarTitle.getText().toString());
				// Request code 10 is the one onActivityResult checks before refreshing the title.
				startActivityForResult(it, 10);
				EventStatistics.statisticsCount(NewMainActivity.this,
						R.string.HOME_location_click);
			}
		});
        
        gv = (GridView) findViewById(R.id.newMain_gridview);
        gv.setColumnWidth(2);
	}
	
	@Override
	protected void baseRequest() {
		super.baseRequest();
		
		// Shop types are requested after the base request from the parent class.
		shopType();
	}
	
	private void radioPlay() {
		if(ovalLayout != null){
			LayoutInflater inflater = LayoutInflater.from(this);
			// One dot view per banner item, each inflated without a parent and appended in item
			// order.
			for (int i = 0; i < list.size(); i++) {
				ovalLayout.addView(inflater.inflate(R.layout.ad_bottom_item, null));
			}

			// The first dot is focused to match page 0. This needs at least one item, which
			// getLunBo checks before calling here.
			ovalLayout.getChildAt(0).findViewById(R.id.ad_item_v)
					.setBackgroundResource(R.drawable.dot_focused);
			// 设置viewPager的滑动监听，主要是设置点点的背景
			viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				// Maps the page to a dot with i % list.size(); with 3 items, page 4 selects dot 1.
				// The old dot is reset before the new one is focused, so one dot stays
				// highlighted.
				@Override
				public void onPageSelected(int i) {
					// 先将上一个点的背景改为普通模式
					curIndex = i % list.size();
					ovalLayout.getChildAt(oldIndex).findViewById(R.id.ad_item_v)
							.setBackgroundResource(R.drawable.dot_normal);
					ovalLayout.getChildAt(curIndex).findViewById(R.id.ad_item_v)
							.setBackgroundResource(R.drawable.dot_focused);
					// Remembers the focused dot so the next selection can reset it, and the page so
					// the next turn goes on from it.
					oldIndex = curIndex;
					currentItem = i;
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

			});
		}
	}

	private void shopType() {
		helper.getData(new ShopTypeReqJo(), new FRequestCallBack() {

			@Override
			public void onSuccess(Object t) {
				ResponseDTO2<ShopTypeResJo, Object> res = (ResponseDTO2<ShopTypeResJo, Object>) t;
				// Only a SUCCESS code fills the grid. Any other code goes to onFailure with a null
				// throwable, which passes the code to fail.
				if (res.getCode() == FConstants.SUCCESS) {
					// Kept in a field so the item listener reads the type at the clicked position
					// from the same list the adapter shows.
					ress = res.getList();
					NewMainGridViewAdapter adapter = new NewMainGridViewAdapter(NewMainActivity.this, ress);
					gv.setAdapter(adapter);
					gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							int shopId = ress.get(position).getTypeId();
							// Type id 5 opens WebViewActivity with no extras; every other type
							// opens OrderMainActivity with its name and id.
							if (shopId == 5) {
								startActivity(new Intent(
										NewMainActivity.this,
										WebViewActivity.class));
							}else {
								Intent it = new Intent(NewMainActivity.this, OrderMainActivity.class);
								it.putExtra("shopName", ress.get(position).getTypeName());
								it.putExtra("shopId", shopId);
								startActivity(it);
							}
                            // Each click, whichever screen it opens, records HOME_store_click with
                            // the shop name and a value of 1.
                            HashMap<String, String> m = new HashMap<String, String>();
                            m.put("shopName", ress.get(position).getTypeName());
                            EventStatistics.statisticsCalculate(
                                    NewMainActivity.this,
                                    R.string.HOME_store_click, m, 1);
						}
					});
				}else {
					onFailure(null, res.getCode(), "");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				NewMainActivity.this.fail(errorNo);
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Shutting down cancels the periodic ScrollTask, so it stops posting page changes once the
		// activity is destroyed.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
	}

	//开启viewPager自动轮播
	private void viewPagerImageStartMove() {
		// A new executor is created on every successful banner load; the previous one is shut down.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first advance comes 1 second after start, then one every 4 seconds.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 4,
				TimeUnit.SECONDS);
	}
	//获取轮播图数据
	private void getLunBo() {
		HomePageReqJo req = new HomePageReqJo();
    	// The banner request carries the coordinates from FConstants.getBaiduAddress().
    	req.setLatitude(FConstants.getBaiduAddress().getLatitude());
    	req.setLongitude(FConstants.getBaiduAddress().getLongtitude());
    	
		helper.getLunBoData(req, new FRequestCallBack() {

			@Override
			public void onSuccess(Object t) {
				ResponseDTO2<HomePageResJo, ShopResJo> res = (ResponseDTO2<HomePageResJo, ShopResJo>) t;
				if (res.getCode() == FConstants.SUCCESS) {
					// The adapter and dots use this list; an empty list skips the dots and the
					// auto-scroll.
					list = res.getList();
					ShopResJo shopbean = res.getT2();
					viewpagerAdapter = new HomeViewPagerAdapter(list, shopbean, mContext);
					
					viewpager.setAdapter(viewpagerAdapter);
					if (list.size() > 0) {
						radioPlay();
						viewPagerImageStartMove();
					}
					
				}else {
					onFailure(null, res.getCode(), "");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				NewMainActivity.this.fail(errorNo);
			}
		});
	}
	
	private class ScrollTask implements Runnable {
		@Override
		public void run() {
			synchronized (viewpager) {
				// Runs on the executor thread; wraps to 0 after the last item, e.g. with 3 items
				// 0,1,2,0. Started only for a non-empty list.
				currentItem = (currentItem + 1) % list.size();
				// The pager must be moved on the UI thread, so the task only posts an empty
				// message; the handler reads currentItem when that message is handled.
				handler.obtainMessage().sendToTarget();
			}
		}
	}
	
	/**
	 * Created with the activity on the main thread and bound to its looper, so handleMessage runs
	 * on the UI thread.
	 */
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Smooth scroll, animated by FixedSpeedScroller when the reflection step succeeded.
            viewpager.setCurrentItem(currentItem, true);
        };
    };
    
    /**
     * Shop types from the last successful shopType response; null until one arrives.
     */
    private List<ShopTypeResJo> ress;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only an OK result for request 10 updates the title. The address is read again from
    	// FConstants, not from the returned intent.
    	if (resultCode == RESULT_OK && requestCode == 10) {
    		stitlebarTitle.setText(FConstants.getBaiduAddress().getAddress());
		}
    }
}
