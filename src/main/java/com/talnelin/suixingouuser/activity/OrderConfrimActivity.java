/*
 * Order confirmation screen: it loads the chosen cart items on a worker thread, shows them with
 * their total, and lets the user pick a red envelope and go on to OrderCommitActivity. The items
 * come from the intent's "cart" extra or from the global FrameApplication.shopcart. From them the
 * thread builds a product list plus parallel id and quantity arrays, then hands the list to
 * mHandler on the main thread. A broadcast receiver, active only between onResume and onPause,
 * recomputes the footer total and opens the delete dialog, whose confirm callback updates the
 * shared cart. State is shared across screens through the static cart, numarr, pidarr and adapter
 * fields and through FrameApplication.
 */
package com.talnelin.suixingouuser.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.frame.lib.log.LogUtil;
import com.frame.lib.modle.DialogClickCallBack;
import com.frame.lib.modle.FRequestCallBack;
import com.frame.lib.utils.DialogUtil;
import com.frame.lib.utils.FUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talnelin.suixingouuser.FSubpageActivity;
import com.talnelin.suixingouuser.FrameApplication;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.activity.helper.FMainActivityHelper;
import com.talnelin.suixingouuser.adapter.OrderConfrimAdapter;
import com.talnelin.suixingouuser.model.ShoppingCart;
import com.talnelin.suixingouuser.share.umeng.EventStatistics;
import com.talnelin.suixingouuser.util.log.Trace;
import com.talnelin.suixingouuser.util.view.widget.NoScrollListView;
import com.ytoxl.module.suixingou.core.req.jsonobject.RedEnvelopesReqJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.RedEnvelopesResJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.ResponseDTO2;
import com.ytoxl.module.suixingou.core.res.jsonobject.ProductResJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.ShopResJo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单确认页面
 */
public class OrderConfrimActivity extends FSubpageActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	@ViewInject(R.id.scr)
	private ScrollView scr;
	@ViewInject(R.id.stitlebarTitle)
	private TextView stitlebarTitle;
	@ViewInject(R.id.tocommit)
	private TextView tv_tocommit;
	@ViewInject(R.id.toziti)
	private TextView tv_toziti;
	private NoScrollListView mListView;
	/**
	 * Static, so it outlives this instance; setupView replaces it with a new empty adapter each
	 * time.
	 */
	static OrderConfrimAdapter adapter;
	private TextView totle_price;
	/**
	 * Set only when the intent carries "cart" and reset to null in onDestroy; many totals read
	 * cart's money when it is non-null and shopcart's otherwise.
	 */
	public static ShoppingCart cart; // 对接商圈进行跳转时接收购物车信息
	ShopResJo shop;
	private MyBrod mybrod; // 接受广播刷新订单总额
	/**
	 * Null until the handler's case 1 runs; takeToCommitOrder and the delete callback index into
	 * it by adapter position.
	 */
	private ArrayList<ProductResJo> prjList; // 实体集合

	private Button hbSpinner; // 显示是否选择了红包和选择了红包的面额
	private final int REDBARREQ = 23; // Activity请求码
	private boolean hb_checked; // 是否选择了红包
	private LinearLayout line; // 加载浮层
	private LinearLayout hb_layout;
	/**
	 * Filled once by dataThread in the iteration order of the cart map; for ids 5 and 9 with
	 * quantities 2 and 1, sbPrdId becomes "5,9," and sbPrdNum "2,1,".
	 */
	private ArrayList<ProductResJo> seqenceList = new ArrayList<ProductResJo>(); // 把购物车里的选中项放在安全集合中
	StringBuffer sbPrdId = new StringBuffer(); // 购物车里的选中项的ID
	StringBuffer sbPrdNum = new StringBuffer();// 购物车里的选中项的数量
	/**
	 * Product to quantity; the receiver adds to counts here and sets a count to 0 when a delete is
	 * requested.
	 */
	private HashMap<ProductResJo, Integer> dataHash = new HashMap<ProductResJo, Integer>();
	/**
	 * Index into FrameApplication.redEnvelop, taken from the "position" extra returned by
	 * RedBagActivity.
	 */
	private int spinner_postion; // 选择了的红包的位置
	private TextView offer_ticker;
	boolean hasRedEnvelopes = false;
	private String checkHbValue = "";
	private ImageView erroriv = null;

	@Override
	protected void onResume() {
		super.onResume();
		// Registering on every resume and unregistering in onPause keeps updates flowing only
		// while the screen is in front; mybrod must already exist, which setupView ensures.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.changetotprice.com");
		filter.addAction("com.deletecommititem.action");
		registerReceiver(mybrod, filter);

	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(mybrod);
	}

	public ShopResJo getShop() {
		return shop;
	}

	/**
	 * Started from setupView; a Thread object can be started only once, so this load runs once per
	 * activity instance.
	 */
	Thread dataThread = new Thread(new Runnable() {

		@Override
		public void run() {
			if (getIntent().getSerializableExtra("cart") != null) {
				// 来自商圈页面
				FrameApplication.shopcart = (ShoppingCart) getIntent()
						.getSerializableExtra("cart");
				// With this flag set, the commit button is not blocked on entry; only a confirmed
				// delete recomputes it against the shop minimum.
				FrameApplication.shopcart.setMoneyEnough(true); // 商圈页面一进来设置map为true
				cart = (ShoppingCart) getIntent().getSerializableExtra("cart");
				for (Map.Entry<ProductResJo, Integer> entry : cart
						.getCartItems().entrySet()) {
					seqenceList.add(entry.getKey());
					sbPrdId.append(entry.getKey().getId() + ",");
					sbPrdNum.append(entry.getValue() + ",");
					dataHash.put(entry.getKey(), entry.getValue());
				}
			} else {
				// 来自店铺本店页面
				FrameApplication.shopcart.setShop((ShopResJo) getIntent()
						.getSerializableExtra("shop"));
				for (Map.Entry<ProductResJo, Integer> entry : FrameApplication.shopcart
						.getCartItems().entrySet()) {
					seqenceList.add(entry.getKey());
					sbPrdId.append(entry.getKey().getId() + ",");
					sbPrdNum.append(entry.getValue() + ",");
					dataHash.put(entry.getKey(), entry.getValue());
				}
			}
			// split drops the trailing empty token, so "2,1," gives ["2","1"].
			numarr = sbPrdNum.toString().split(",");
			pidarr = sbPrdId.toString().split(",");
			Trace.i("andy","numarr: "+sbPrdNum);
			Trace.i("andy","sbPrdId: "+sbPrdId);
			// What 0 falls into the handler's default branch and does nothing.
			mHandler.sendEmptyMessage(0);
			// 处理商品集合
			ArrayList<ProductResJo> prjList = new ArrayList<ProductResJo>();
			// Order follows the HashMap, not the cart, so it can differ from numarr and pidarr;
			// takeToCommitOrder realigns them.
			for (Map.Entry<ProductResJo, Integer> i : dataHash.entrySet()) {
				ProductResJo jo = i.getKey();
				// Writes the quantity onto the product object itself so the adapter and later
				// reads see it.
				jo.setProductNum(i.getValue());
				prjList.add(jo);
			}
			Message msg = new Message();
			msg.obj = prjList;
			msg.what = 1;
			mHandler.sendMessage(msg);
		}
	});
	/**
	 * Created while the activity is constructed, so its messages are handled on the main thread,
	 * where touching views is allowed.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				prjList = (ArrayList<ProductResJo>) msg.obj;
				String ids = "";
				for (ProductResJo jo : prjList) {
					ids += jo.getId() + ",";
				}
				Trace.i("andy","prjList: "+ids);
				// Uses shopcart's total, falling back to cart's total only when shopcart has none.
				String totleValue = String.format(getResources().getString(
						R.string.cshopcart_footer_price),
						FrameApplication
								.toDouble(Double.valueOf(FrameApplication.shopcart
										.getTotalMoney() == null ? cart
										.getTotalMoney().doubleValue()
										: FrameApplication.shopcart
												.getTotalMoney().doubleValue())));
				adapter.reflushData(prjList);
				totle_price.setText(" " + totleValue + "元");
				break;

			default:
				break;
			}
		};
	};
	String totleValue;

	/**
	 * The bundle carries the envelope choice, the parallel arrays and the shop. Before it is
	 * built, the arrays are rewritten from prjList so that index i matches the item shown at
	 * position i. This needs prjList loaded, and each array at least as long as prjList.
	 */
	@OnClick({ R.id.tocommit, R.id.toziti })
	private void takeToCommitOrder(View v) {
		Bundle b = new Bundle();
		b.putInt("position", spinner_postion); // 保存红包位置
		b.putString("ischeckhb", checkHbValue); // 是否选择了红包
		int i = 0;
		for (ProductResJo jo : prjList) {
			numarr[i] = jo.getProductNum().toString();
			pidarr[i] = jo.getId() + "";
			i++;
		}

		b.putSerializable("numarr", numarr);
		// The quantity string built at load time, not the rewritten array.
		b.putSerializable("sbPrdNum", sbPrdNum);
		b.putBoolean("hb_checked", hb_checked);
		// 订场标志
		b.putBoolean("booked", getIntent().getBooleanExtra("booked", false));

		b.putSerializable("pidarr", pidarr);
		Trace.i("andy","takeToCommitOrder,numarr: "+numarr);
		Trace.i("andy","takeToCommitOrder,pidarr: "+pidarr);
		b.putSerializable("shop",
				cart == null ? FrameApplication.shopcart.getShop() : cart
						.getShop());
		switch (v.getId()) {
		case R.id.tocommit:
			EventStatistics.statisticsCount(this,
					R.string.CHECK_confirm_click);
			// Normal delivery requires the shop minimum to be met; the self-pickup branch below
			// skips this check.
			if (FrameApplication.shopcart.isMoneyEnough()) {
				b.putBoolean("ziti", false);
				FUtils.startActivity(mContext, OrderCommitActivity.class, "b", b);
			} else {
				FUtils.showToast(mContext, "没有达到起送价格");
			}
			break;
		case R.id.toziti:
			EventStatistics.statisticsCount(this, R.string.CHECK_pickedup_click);
			b.putBoolean("ziti", true);
			FUtils.startActivity(mContext, OrderCommitActivity.class, "b", b);
			break;
		}
	};

	/**
	 * Static and shared: dataThread fills them, takeToCommitOrder overwrites them in list order,
	 * and a confirmed delete shrinks them by one index.
	 */
	public static String[] numarr;
	public static String[] pidarr;
	/**
	 * Callback for the delete dialog; both methods read the item position from the bundle key
	 * "pos".
	 */
	private DialogClickCallBack dialogClick = new DialogClickCallBack() {
		@Override
		public void cancelClick(Object obj) {
			super.cancelClick(obj);
			int pos = ((Bundle) obj).getInt("pos");
			numarr[pos] = "1";
		}

		@Override
		public void confirmClick(Object bundle) {
			try {
				Bundle bundle2 = (Bundle) bundle;
				int pos = bundle2.getInt("pos");
				// Unit price of the item being removed; the cart's total item count drops by one
				// below.
				BigDecimal price = new BigDecimal(prjList.get(pos)
						.getProductPrice().doubleValue());
				// 设置购物车的总件数
				if (FrameApplication.shopcart.getTotalNum() != null) {
					FrameApplication.shopcart
							.setTotalNum(FrameApplication.shopcart
									.getTotalNum() - 1);
				}
				// 设置购物车的总价
				FrameApplication.shopcart
						.setTotalMoney(cart == null ? FrameApplication.shopcart
								.getTotalMoney().add(
										price.multiply(new BigDecimal(-1)))
								: cart.getTotalMoney().add(
										price.multiply(new BigDecimal(-1))));

				totleValue = FrameApplication
						.toDouble(cart == null ? FrameApplication.shopcart
								.getTotalMoney().doubleValue() : cart
								.getTotalMoney().doubleValue());

				String totleValue_text = String.format(
						getResources().getString(
								R.string.cshopcart_footer_price), totleValue);
				totle_price.setText(" " + totleValue_text + "元");

				// 这个地方需要验证购物车的钱是否不够起送
				if (FrameApplication.shopcart.getTotalMoney().doubleValue() < shop
						.getMinPrice()) {
					FrameApplication.shopcart.setMoneyEnough(false);
				} else {
					FrameApplication.shopcart.setMoneyEnough(true);
				}

				int productId = -1;
				ProductResJo pro = null;
				// Matches by id, not by object; the last match wins, and when none matches, remove
				// is called with null.
				for (ProductResJo productResJo : FrameApplication.shopcart
						.getCartItems().keySet()) {
					if (productResJo.getId() == prjList.get(pos).getId()) {
						productId = productResJo.getId();
						pro = productResJo;
					}
				}
				FrameApplication.shopcart.getCartItems().remove(pro);

				// 当商品数为1件时，此时点击“删除“，需要把商品状态设置为不出现，以供界面刷新之用

				for (ProductResJo i : OrderShopCartActivity.liststr) {
					if (productId == i.getId()) {
						i.setProductNum(0); // 当购物车的商品被删除，则把商品数设为0，以供购物车刷新
						i.setProductVisible(false);
					}
				}

				// prjList, the adapter and both arrays all drop the same index, keeping them
				// aligned. Once the last element is gone, toArray(new String[1]) returns a
				// one-element array holding null.
				prjList.remove(pos);
				adapter.reflushData(prjList);

				// 更新 numarr 数组 和 pidarr数组
				ArrayList<String> ps = new ArrayList<String>();
				for (String string : numarr) {
					ps.add(string);
				}
				ps.remove(pos);
				numarr = ps.toArray(new String[1]);

				ps = new ArrayList<String>();
				for (String string : pidarr) {
					ps.add(string);
				}
				ps.remove(pos);
				pidarr = ps.toArray(new String[1]);

			} catch (Exception e) {
				LogUtil.d("e=" + e.toString());
			}
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Leaving with Back after entering with a "cart" extra clears the global cart and its
		// flag. RESULT_OK is set on every key press.
		if (keyCode == KeyEvent.KEYCODE_BACK && getIntent().getSerializableExtra("cart") != null) {
			FrameApplication.shopcart.setMoneyEnough(false);
			FrameApplication.cleanMyShopCart();
		}
		setResult(RESULT_OK);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void setupView() {
		setContentView(R.layout.activity_orderconfirm);
		ViewUtils.inject(this);
		offer_ticker = (TextView) findViewById(R.id.offer_ticker);
		hb_layout = (LinearLayout) findViewById(R.id.hb_layout);
		hbSpinner = (Button) findViewById(R.id.choice_hb);
		mListView = (NoScrollListView) findViewById(R.id.common_listview);
		totle_price = (TextView) findViewById(R.id.tv_total_carsettlementa);
		// 加载动画相关
		line = (LinearLayout) findViewById(R.id.common_loadDataPro);
		// The loading overlay stays until checkHB's request succeeds or fails.
		line.setVisibility(View.VISIBLE);
		erroriv = (ImageView) findViewById(R.id.common_erroriv);

		// 初始化
		mListView.setVisibility(View.VISIBLE);
		mListView.setOnItemClickListener(OrderConfrimActivity.this);
		hbSpinner.setOnClickListener(OrderConfrimActivity.this);

		// Starts empty; the handler fills it once dataThread finishes.
		adapter = new OrderConfrimAdapter(this, new ArrayList<ProductResJo>());
		mListView.setAdapter(adapter);
		dataThread.start();
		// Must exist before onResume registers it.
		mybrod = new MyBrod();

		super.commonalityView();

		// 添加事件统计
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only finger-driven scrolls are counted, not flings or idle changes.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					EventStatistics.statisticsCount(OrderConfrimActivity.this,
							R.string.CHECK_list_slipping);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

	}

	public NoScrollListView getmListView() {
		return mListView;
	}

	/**
	 * 退出当前页面时,对购物车的一些操作做判断处理
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 数据清除操作
		try {
			// Errors from checkClean are printed and do not stop cart from being cleared.
			checkClean();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 数据清除操作
		cart = null;
	}

	/**
	 * 检查购物车数据，判断是否清除购物车
	 */
	private void checkClean() {

		// The cart is cleared only if every quantity is 0, which includes an empty cart; {A:0,
		// B:2} is kept.
		boolean clean = true;
		ArrayList<Integer> alist = new ArrayList<Integer>();
		for (Map.Entry<ProductResJo, Integer> entry : FrameApplication.shopcart
				.getCartItems().entrySet()) {
			alist.add(entry.getValue());
		}
		for (int i = 0; i < alist.size(); i++) {
			if (alist.get(i) != 0) {
				clean = false;
			}
		}
		if (clean) {
			// 清空购物车
			FrameApplication.cleanMyShopCart();
			FrameApplication.shopcart.setShop(null);
			// 控制购物车点击闪烁
			OrderShopCartActivity.cleaner = true;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			String price;
			switch (requestCode) {
			// An empty price means no envelope was chosen, so only hb_checked is reset.
			case REDBARREQ: // 红包页面
				price = data.getStringExtra("price");
				int positon = data.getIntExtra("position", -1);
				if (!price.equals("")) {
					hb_checked = true;
					checkHbValue = price;
					spinner_postion = positon;
					hbSpinner.setText(checkHbValue + "元");

					// 刷新合计书值
					String tot = FrameApplication
							.toDouble(cart == null ? FrameApplication.shopcart
									.getTotalMoney().doubleValue() : cart
									.getTotalMoney().doubleValue());

					// The envelope price is subtracted from the formatted total: "25.00" − 5 gives
					// 20, and "25.00" − 30 gives −5, which is clamped to "0".
					String pr = FrameApplication.toDouble(Double.parseDouble(tot)
							- FrameApplication.redEnvelop.get(spinner_postion)
									.getPrice());

					// 这里避免一种状况就是 当购物车的钱低于红包面额时，需要把商品总价设置为0
					if (Double.parseDouble(pr) < 0)
						pr = "0";

					totle_price.setText(" " + tot + "- "
							+ FrameApplication.redEnvelop.get(spinner_postion).getPrice()
							+ " =" + pr + "元");

				} else {
					hb_checked = false;
				}
				break;
			// Request code 101 just reloads the envelope list.
			case 101:
				checkHB();
				break;
			}
		}
	}

	@Override
	protected void handleIntentData() {
		super.handleIntentData();
		// A "shop" extra wins; otherwise the shop stored in the global cart is used.
		if (getIntent().getSerializableExtra("shop") != null) {
			// 来自店铺页
			shop = (ShopResJo) getIntent().getSerializableExtra("shop");
		} else {
			// 来自商圈页
			shop = FrameApplication.shopcart.getShop();
		}
		// The invoice note depends on getHaveTips being exactly "1".
		offer_ticker.setText("本店货到付款"
				+ (("1".equals(shop.getHaveTips())) ? " ，提供发票"
						: " ，不提供发票"));
		checkHB();
		stitlebarTitle.setText("您正在逛" + shop.getShopName());
	}

	/**
	 * 查看是否有红包
	 */
	private boolean checkHB() {
		// Returns hasRedEnvelopes as it stands when getRedEnvelopes returns; the callback is what
		// updates the flag and the envelope row.
		FMainActivityHelper.getRedEnvelopes(
				new RedEnvelopesReqJo(), new FRequestCallBack() {
					@Override
					@SuppressWarnings("unchecked")
					public void onSuccess(Object t) {
						ResponseDTO2<RedEnvelopesResJo, RedEnvelopesResJo> dto2  
							= (ResponseDTO2<RedEnvelopesResJo, RedEnvelopesResJo>) t;
						LogUtil.d("hb got it");
						List<RedEnvelopesResJo> redResJO = dto2.getList();
						if (redResJO != null) {
							if (redResJO.size() > 0) {
								hasRedEnvelopes = true;
							} else {
								hasRedEnvelopes = false;
							}
							// The global list that spinner_postion indexes is replaced only when
							// the response has a list.
							FrameApplication.redEnvelop = redResJO;
						} else {
							hasRedEnvelopes = false;
						}
						if (!hasRedEnvelopes) {
							hb_layout.setVisibility(View.GONE);
						} else {
							hb_layout.setVisibility(View.VISIBLE);
						}
						// 显示按钮
						line.setVisibility(View.GONE);
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						// On failure the envelope flag is cleared, the overlay hidden, and the
						// error number passed to fail.
						hasRedEnvelopes = false;
						line.setVisibility(View.GONE);
						fail(errorNo);
					}
				});
		return hasRedEnvelopes;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choice_hb: // 弹出红包窗口
			// The result returns to onActivityResult under REDBARREQ.
			startActivityForResult(new Intent(this, RedBagActivity.class),
					REDBARREQ);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println();
	}

	/**
	 * 用来接受改变底部合计的金额消息,便于更新
	 */
	class MyBrod extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Total-changed broadcast: rebuild the footer from the current total and then adjust
			// the quantity of the product named by "prj".
			if (intent.getAction().equals("com.changetotprice.com")) {
				totleValue = FrameApplication.toDouble(cart == null ? FrameApplication.shopcart
						.getTotalMoney().doubleValue() : cart.getTotalMoney()
						.doubleValue());
				// Shortfall to the minimum price: a minimum of 20 and a total of 15 give 5; that
				// text is appended only when positive.
				Double minu = Double.parseDouble(FrameApplication.toDouble(shop.getMinPrice()))
						- Double.parseDouble(totleValue);

				String totleValue_text = String.format(getResources()
						.getString(R.string.cshopcart_footer_price),
						totleValue);
				totle_price.setText(" " + totleValue_text + "元");

				// With an envelope chosen, the footer shows the subtraction; unlike
				// onActivityResult, a negative result is not clamped here.
				if (hb_checked) {
					totle_price.setText(" "
							+ totleValue
							+ "- "
							+ FrameApplication.redEnvelop.get(spinner_postion)
									.getPrice()
							+ " ="
							+ FrameApplication
									.toDouble(Double.valueOf(Double
											.parseDouble(totleValue)
													- FrameApplication.redEnvelop
															.get(spinner_postion)
															.getPrice())) + "元");
				}

				String s = String.format(
						getResources().getString(
								R.string.cshopcart_footer_notice2),
						FrameApplication.toDouble(minu));

				// 如果购物车里没办法达到起送价格,则底部合计变化
				if (cart == null ? !FrameApplication.shopcart.isMoneyEnough()
						: !cart.isMoneyEnough()) {
					totle_price.setText(" " + totleValue + "元      ");

					if (hb_checked) {
						totle_price.setText(" "
								+ totleValue
								+ "- "
								+ FrameApplication.redEnvelop.get(
										spinner_postion).getPrice()
								+ " ="
								+ FrameApplication
										.toDouble(Double.valueOf(Double.parseDouble(totleValue)
												- FrameApplication.redEnvelop
														.get(spinner_postion)
														.getPrice()))
								+ "元      "
								+ (minu > 0 ? s : ""));
					}
				}

				ProductResJo p = null;
				// Finds the product with the broadcast id; the quantity grows by "add", or by 1
				// when "add" is missing or equals −1.
				for (ProductResJo i : dataHash.keySet()) {
					if (i.getId() == intent.getIntExtra("prj", -1)) {
						p = i;
					}
				}
				if (p != null && dataHash.get(p) != null) {
					dataHash.put(p, dataHash.get(p)
							+ (intent.getIntExtra("add", -1) == -1 ? 1 : intent.getIntExtra("add", -1)));
				}
			} else if (intent.getAction()
					.equals("com.deletecommititem.action")) {
				// The position must lie inside both the adapter's list and prjList, or the
				// broadcast is ignored.
				int pos = intent.getIntExtra("position", -1);
				ArrayList<ProductResJo> items = new ArrayList<ProductResJo>(
						adapter.returnList());
				if (pos < 0 || pos >= items.size() || prjList == null
						|| pos >= prjList.size()) {
					return;
				}
				// The count is zeroed before asking; confirming removes the item, and cancelling
				// resets numarr at that index to "1".
				dataHash.put(items.get(pos), 0);
				Bundle bundle = new Bundle();
				bundle.putInt("pos", pos);
				DialogUtil.showShopCartDialog(context, "是否删除该商品？",
						dialogClick, false, getResources().getColor(
								R.color.mainColor), bundle);
			}
		}
	}

}
