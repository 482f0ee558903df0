/*
 * Shows the user's delivery addresses from a local store and fetches them from the server when
 * that store is empty. setupView wires up the title-bar add button, the retry image and the
 * pull-to-refresh list. baseRequest reads the store and calls getData only when the store has no
 * rows. getData either opens the edit screen to create a first default address, or saves each
 * returned address locally and shows it. onResume rereads the store so that addresses saved by the
 * edit screen appear on return, and the static list decides whether retry and refresh fetch again.
 */
package com.talnelin.suixingouuser.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frame.lib.modle.FRequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.talnelin.suixingouuser.FSubpageActivity;
import com.talnelin.suixingouuser.FrameApplication;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.activity.helper.AddressManageActivityHelpter;
import com.talnelin.suixingouuser.adapter.AddressManageActivityAdapter;
import com.talnelin.suixingouuser.share.umeng.EventStatistics;
import com.talnelin.suixingouuser.util.android.UtilAndroid;
import com.talnelin.suixingouuser.util.view.MyButton;
import com.talnelin.suixingouuser.util.view.list.XListView;
import com.ytoxl.module.suixingou.core.req.jsonobject.AddressBean;
import com.ytoxl.module.suixingou.core.res.jsonobject.AddressResJo;

import java.util.ArrayList;
import java.util.List;

/**
 * AddressManageActivity 
 * 收货地址列表
 */
public class AddressManageActivity extends FSubpageActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	
	private MyButton stitlebarRight;
	private XListView mListView;
	private ImageView erroriv=null;
	private LinearLayout line;
	/**
	 * Public and static, so it outlives the screen; it is replaced on every store read and every
	 * successful fetch, and the retry and refresh handlers fetch only while it is null or empty.
	 */
	public static List<AddressBean> list;
	private Context con;
	private String loactionAdress;
	private RelativeLayout stitlebar;
	private TextView stitlebarTitle;
	private int limit=15;
	private int page=1;
	private int page_tot;
	/**
	 * Defaults to "0" and is replaced by the caller's "isSelect" extra when one is given; it is
	 * passed unchanged to every adapter this screen builds.
	 */
	private String isSelect="0";
	
	/**
	 * Values for the "type" extra read by the edit screen, which treats ADD as a new record and
	 * any other value as an update.
	 */
	public static final int ADD = 0;
	public static final int DELETE = 1;
	public static final int UPDATE = 2;
	private List<AddressResJo> ress;
	private AddressManageActivityHelpter amah=new AddressManageActivityHelpter();
	@Override
	protected void setupView() {
		setContentView(R.layout.addressmanagea);
		// 设置标题
		stitlebar = (RelativeLayout)findViewById(R.id.stitlebar);
		stitlebarTitle = (TextView) findViewById(R.id.stitlebarTitle);
		stitlebarTitle.setCompoundDrawables(null, null, null, null);
		stitlebarTitle.setCompoundDrawablePadding(3);
		stitlebarTitle.setClickable(false);		
		stitlebarTitle.setText("收货地址管理");
		// The caller's "adress" text is kept so getData can forward it to the edit screen as a
		// prefill.
		loactionAdress=getIntent().getStringExtra("adress");
		//右键对象
		stitlebarRight=(MyButton)stitlebar.findViewById(R.id.stitlebarRight);
		stitlebarRight.setBackgroundResource(R.drawable.address_add);
		stitlebarRight.setVisibility(View.VISIBLE);
		stitlebarRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventStatistics.statisticsCount(AddressManageActivity.this, R.string.ADDRESS_add_click);
				// No "type" extra is sent here, so the edit screen falls back to ADD unless it is
				// also given an existing address.
				Intent intent=new Intent(AddressManageActivity.this, AddressManageEditActivity.class);
				startActivity(intent);
			}
		});
		view=stitlebar;
		
		line=(LinearLayout)findViewById(R.id.common_loadDataPro);
		erroriv=(ImageView)findViewById(R.id.common_erroriv);
		erroriv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The error image only refetches while nothing is loaded, so taps after a
				// successful load do nothing.
				if(list==null||list.size()<=0){
					getData();
				}
			}
		});
		mListView = (XListView)findViewById(R.id.common_listview);
		mListView.setOnItemClickListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		
		Intent intent=getIntent();
		if(intent!=null&&intent.getStringExtra("isSelect")!=null){
			isSelect=intent.getStringExtra("isSelect");
		}
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(scrollState == SCROLL_STATE_TOUCH_SCROLL){
					EventStatistics.statisticsCount(AddressManageActivity.this, R.string.ADDRESS_list_slipping);
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		super.commonalityView();
	}
	
	@Override
	protected void baseRequest(){
		super.baseRequest();
		list =new ArrayList<AddressBean>();
		// The empty list created just above is replaced by the store's result; the server is asked
		// only when the store returns null or no rows.
		list=FrameApplication.fd.findAll(AddressBean.class);
		if(list!=null&&list.size()>0){
		}else {
			getData();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
			// Rereading on every resume picks up rows the edit screen saved or updated before
			// finishing; each stored AddressBean is copied field by field into an AddressResJo
			// because the adapter takes that type.
			list=FrameApplication.fd.findAll(AddressBean.class);
			if(list!=null){
				line.setVisibility(View.GONE);
				List<AddressResJo> listr=new ArrayList<AddressResJo>();
				Log.i("xxx", "地址条数："+list.size());
				for(int i=0;i<list.size();i++){
					AddressResJo res=new AddressResJo();
					AddressBean address=list.get(i);
					res.setId(address.getAddressId());
					res.setBuyerAddress(address.getBuyerAddress());
					res.setBuyerCityCode(address.getBuyerCityCode());
					res.setBuyerDistrictCode(address.getBuyerDistrictCode());
					res.setBuyerProvinceCode(address.getBuyerProvinceCode());
					res.setIsDefault(address.getIsDefault());
					res.setName(address.getName());
					res.setTelephone(address.getTelephone());
					listr.add(res);
				}
				AddressManageActivityAdapter adapter=new AddressManageActivityAdapter(this, listr, this,isSelect);
				mListView.setVisibility(View.VISIBLE);
				mListView.setAdapter(adapter);
			}
	}
	
	public void fonclick(View v) {
		switch (v.getId()) {
		case R.id.stitlebarTitle:
			Intent intent=new Intent(this, AddressManageEditActivity.class);
			intent.putExtra("type", ADD);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public void getData() {
		// The loading bar is shown and the error image hidden until the callback sets them again.
		line.setVisibility(View.VISIBLE);
		erroriv.setVisibility(View.GONE);
		amah.getData(new FRequestCallBack() {
					@Override
					public void onSuccess(Object t) {
						line.setVisibility(View.GONE);
						erroriv.setVisibility(View.GONE);
							// A result whose text equals this message carries no list to show, so
							// the edit screen opens instead, with firstAddressDefault "1" so the
							// new address is made the default, and with the caller's address text
							// forwarded.
							if(t.toString().equals("操作成功")){
								
								Intent intent=new Intent(AddressManageActivity.this,AddressManageEditActivity.class);
								intent.putExtra("firstAddressDefault", "1");
								intent.putExtra("adress",loactionAdress);
								startActivity(intent);
								
								
							}else {
								mListView.setVisibility(View.VISIBLE);
								// Any other result is taken to be a list of AddressResJo; each
								// entry is copied into an AddressBean, saved to the local store
								// and appended to a fresh static list, so three returned addresses
								// give three saved rows and a list of size three.
								ress=(List<AddressResJo>) t;
								if(ress!=null){
									list =new ArrayList<AddressBean>();
									AddressManageActivityAdapter adapter=new AddressManageActivityAdapter(AddressManageActivity.this, ress, AddressManageActivity.this,isSelect);
									for(int i=0;i<ress.size();i++){
										AddressBean address=new AddressBean();
										AddressResJo ar = ress.get(i);
										address.setAddressId(ress.get(i).getId());
										address.setBuyerAddress(ar.getBuyerAddress());
										address.setTelephone(ar.getTelephone());
										address.setName(ar.getName());
										address.setBuyerProvinceCode(ar.getBuyerProvinceCode());
										address.setBuyerCityCode(ar.getBuyerCityCode());
										address.setBuyerDistrictCode(ar.getBuyerDistrictCode());
										address.setIsDefault(ar.getIsDefault());
										FrameApplication.fd.save(address);
										list.add(address);
										LogUtils.d("list="+list.get(i).getId());
									}
									mListView.setAdapter(adapter);
									// The view jumps back to the first row after the adapter is
									// swapped.
									mListView.setSelection(0);
									mListView.refreshDrawableState();
								}
							}
					}
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						fail(errorNo);
						line.setVisibility(View.GONE);
						// The error image is shown only when no earlier fetch produced rows, so a
						// failed retry after a good load keeps the old list visible.
						if(ress==null||ress.size()==0){
							erroriv.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row taps are only counted for statistics; no navigation happens here.
		EventStatistics.statisticsCount(this, R.string.ADDRESS_list_click);
		// 友盟统计
	}
	
	@Override
	public void onRefresh() {
		// Pull-to-refresh only refetches while nothing is loaded, and both indicators are stopped
		// at once rather than in the fetch callback.
		if(list==null||list.size()<=0){
			getData();
		}
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onLoadMore() {
		// Paging is not used: loading more always stops the indicators and shows a no-more-data
		// toast.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		UtilAndroid.toastMsg("没有更多数据");
	}
}
