/*
 * Shows one shop's products as a list grouped into up to eight category sections, with a tab bar,
 * a search box and a cart footer that shows count, total and a minimum-order notice. setupView
 * binds the shared cart and calls initView, which reads the shop from the intent and runs
 * handleIntentData2; that builds the request and calls categorytoggle, which wires the tabs and
 * starts getData. A successful load runs isSameShop, getTotalMoneny and dataHandle, which splits
 * products by category, builds liststr with title rows and their positions, and sets a new
 * adapter. State is shared through static fields and FrameApplication.shopcart, and a broadcast
 * receiver is live between onResume and onPause.
 */
package com.talnelin.suixingouuser.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frame.lib.log.LogUtil;
import com.frame.lib.modle.FRequestCallBack;
import com.frame.lib.utils.FUtils;
import com.frame.lib.view.FEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.readystatesoftware.viewbadger.BadgeView;
import com.talnelin.suixingouuser.FLoginActivity;
import com.talnelin.suixingouuser.FSubpageActivity;
import com.talnelin.suixingouuser.FrameApplication;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.activity.helper.CShopCartActivityHelper;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.adapter.OrderShopCartAdapter;
import com.talnelin.suixingouuser.model.ShoppingCart;
import com.talnelin.suixingouuser.share.umeng.EventStatistics;
import com.talnelin.suixingouuser.util.android.UtilAndroid;
import com.talnelin.suixingouuser.util.log.Trace;
import com.talnelin.suixingouuser.util.view.list.XListView;
import com.talnelin.suixingouuser.util.view.widget.OrderConfrimOnClickListener;
import com.ytoxl.module.suixingou.core.req.jsonobject.ProductReqJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.ProductResJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.ShopResJo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the XListView listener so the list set up in initView calls onRefresh and onLoadMore
 * on pull gestures.
 */
public class OrderShopCartActivity extends FSubpageActivity implements
        XListView.IXListViewListener {
    public OrderShopCartActivity() {
		super();
	}
	/**
	 * Read only in onPause: while it is true the receiver is left registered. Being public and
	 * static, other classes can set it.
	 */
	public static boolean isFinsh = false;
    // 判断是否是同一个商家
    public static boolean sameShop = true;
    private Button btn_call;
    /**
     * Set to true by checkClean after the cart is emptied, and to false by isSameShop when the
     * cart has no shop. Here it is only logged.
     */
    public static boolean cleaner = false;
    private FrameApplication app;
    /**
     * Footer button: the badge is attached to it and it is cast to Button wherever the total price
     * text is set.
     */
    private View target;
    private BadgeView badge;
    public Drawable leftDrawable;
    private RelativeLayout stitlebar;
    private TextView title, footTips;
    private TextView category;
    private Context con;
    private LinearLayout category_lable;
    private LinearLayout line;
    public static XListView mListView;
    private ImageView erroriv = null;
    /**
     * Set to 1 before a fresh load and incremented after each successful dataHandle; onLoadMore
     * compares it with page_tot.
     */
    private int page = 1;
    /**
     * Replaced on every dataHandle with an adapter over liststr. onActivityResult updates cart
     * numbers only when one exists.
     */
    public static OrderShopCartAdapter adapter1;
    /**
     * Comes from the "ShopResJo" intent extra. When that is absent, handleIntentData2 replaces it
     * with the cart's shop.
     */
    private ShopResJo shop;
    /**
     * Performs the product request for getData; it is built at field initialisation with this
     * activity.
     */
    CShopCartActivityHelper ccah = new CShopCartActivityHelper(this);
    private FEditText fmain_keyword;
    private boolean isGuest;
    /**
     * One bucket per category id 1 to 8, filled by dataHandle and recreated on every load. The
     * index of each bucket matches the tab index plus one.
     */
    public static List<ProductResJo> list1;
    public static List<ProductResJo> list2;
    public static List<ProductResJo> list3;
    public static List<ProductResJo> list4;
    public static List<ProductResJo> list5;
    public static List<ProductResJo> list6;
    public static List<ProductResJo> list7;
    public static List<ProductResJo> list8;
    /**
     * Flattened list shown by the adapter: a title row, then the products, for each non-empty
     * category. The values in listTitlePosition are indexes into this list.
     */
    public static List<ProductResJo> liststr;
    /**
     * Raw result of the last successful load. It is emptied before a refresh or tab setup;
     * onFailure shows the error image only while it is null or empty.
     */
    private ArrayList<ProductResJo> list;
    /**
     * Single request object reused by every load. dataHandle clears its keyword after each
     * successful load.
     */
    private ProductReqJo sq;
    private TextView shopNotice;
    /**
     * The same object as FrameApplication.shopcart, assigned in setupView before initView reads
     * it.
     */
    private ShoppingCart cart;
    private Button toCommit;
    /**
     * True after a tab click scrolls the list, so the next "com.changecolor.action" broadcast does
     * not restyle the tabs. The receiver clears it.
     */
    private boolean fromclick;
    private boolean isScrool;// 标识滚动
    private boolean entryCart;
    /**
     * Read from the intent's "booked" extra and passed on to OrderConfrimActivity.
     */
    public static boolean booked;
    /**
     * The receiver highlights entries of this list by the broadcast's cid, and only when cid is
     * below its size.
     */
    List<View> viewList = new ArrayList<View>();
    /**
     * One instance, registered in onResume and unregistered in onPause.
     */
    private Myreceiver mreceiver = new Myreceiver();
    /**
     * Holds eight entries. Entry k is the liststr index of the title row of category k+1, or 0
     * when that category is empty.
     */
    private List<Integer> listTitlePosition = new ArrayList<Integer>();
    /**
     * Indexes of tab bar children that the receiver greys out after every broadcast.
     */
    private ArrayList<Integer> LinearIndex = new ArrayList<Integer>();
    /**
     * Filled by ViewUtils.inject in setupView.
     */
    @ViewInject(R.id.cart_foot_rel) private RelativeLayout foot_rel;

    private int page_tot;
    
    @Override
	protected void onStart() {
		super.onStart();
	}

    /**
     * Registers the receiver on every resume, paired with the unregister in onPause. The log lines
     * dereference FrameApplication.shopcart, so it must already exist.
     */
    @SuppressLint("UseSparseArrays")
	@Override
    protected void onResume() {
    	LogUtils.d("ismonery="+FrameApplication.shopcart.isMoneyEnough());
        IntentFilter it = new IntentFilter();
        it.addAction("com.cartnum.action");
        it.addAction("com.changecolor.action");
		it.addAction("com.cleanshopcart.action");
		it.addAction("com.shopcartadd.action");
        registerReceiver(mreceiver, it);
        LogUtil.d("Application="+FrameApplication.shopcart.getCartItems().toString());
        super.onResume();
    }

    /**
     * Runs on return from any started activity, including OrderConfrimActivity (request code 1),
     * because the request code is not checked. It copies cart counts into the rows of liststr,
     * removes zero-count items from the cart, then refreshes the list and footer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (adapter1 != null) {
        	List<ProductResJo> listp=new ArrayList<ProductResJo>();
            // Items are matched by id, not by object. Example: a cart entry with id 7 and count 0
            // sets row 7's count to 0, hides it and marks that entry for removal. Title rows have
            // id -1.
            for (Map.Entry<ProductResJo, Integer> i : FrameApplication.shopcart.getCartItems()
                    .entrySet()) {
                for (ProductResJo j : liststr) {
                    if (i.getKey().getId() == j.getId()) {
                        j.setProductNum(i.getValue());
                        if (i.getValue() == 0) {
                            j.setProductVisible(false);
                            listp.add(i.getKey());
                        }

                    }
                }
            }
            // Removal is done after the loops, so the map is not changed while its entry set is
            // being iterated.
            for (ProductResJo productResJo : listp) {
            	  FrameApplication.shopcart.getCartItems().remove(productResJo);
			}
           
            adapter1.reflushData(liststr);
            // A cart total count of 0 or more updates the badge, button colour, notice and price
            // from the cart; otherwise the footer is zeroed.
            if (FrameApplication.shopcart != null
                    && FrameApplication.shopcart.getTotalNum() >= 0) {
                badge.setText(FrameApplication.shopcart.getTotalNum().toString() == null ? "0"
                        : FrameApplication.shopcart.getTotalNum().toString());
                toCommit.setBackgroundResource(FrameApplication.shopcart.isMoneyEnough() ? R.drawable.shap_cart
                        : R.drawable.shap_cart_gray);
                footTips.setVisibility(FrameApplication.shopcart.isMoneyEnough() ? View.INVISIBLE : View.VISIBLE);
                // getTotalMoneny rewrites the notice text before the price is shown on the footer
                // button.
                getTotalMoneny();
                if (null != FrameApplication.shopcart.getTotalMoney()) {
                    ((Button) target)
                            .setText(String
                                    .format(getResources().getString(R.string.cshopcart_footer_price),
                                            FrameApplication.toDouble(Double
                                                    .valueOf(FrameApplication.shopcart.getTotalMoney()
                                                            .doubleValue()))));
                }
            } else {
                // Zeroed footer: the notice asks for the shop's full minimum price.
                badge.setText("0");
                ((Button) target).setText("0.00");
                String text = String.format(
                        getResources().getString(R.string.cshopcart_footer_notice),
                        FrameApplication.toDouble(shop.getMinPrice()));
                footTips.setText("" + text);
            }

        }
        // When the cart holds a non-zero total, a notice text stored on
        // OrderConfrimOnClickListener replaces the one set above.
        if(cart.getTotalMoney()!=null&&cart.getTotalMoney().signum()!=0){//购物车有钱
          if (OrderConfrimOnClickListener.text != null) {
	          footTips.setText(OrderConfrimOnClickListener.text);
	      }
        }
    }

    /**
     * Bound by the xUtils annotation to four views. Without a login UUID it opens the login
     * screen; otherwise it opens order confirmation only for a cart with items that belong to this
     * shop.
     */
    @OnClick({R.id.cshopcart_footbtn, R.id.take_to_commit, R.id.btn_info ,R.id.common_err_layout })
    private void OnClickMethod(View v) {
    	LogUtil.d("FConstants.UUID="+FConstants.UUID);
    	 if(FUtils.isEmPty(FConstants.UUID)){
    		FUtils.startActivity(FLoginActivity.class);
    	}else{
    		// Example: this shop id 5 and cart shop id 5 with 2 items opens confirmation with
    		// request code 1. Cart shop id 6, or 0 items, shows the toast instead.
    		if(sameShop&&FrameApplication.shopcart.getTotalNum()>0&&shop.getId().intValue()==FrameApplication.shopcart.getShop().getId().intValue()){
    			 Intent intent = new Intent(this, OrderConfrimActivity.class);
    		        intent.putExtra("shop", shop);
    		        intent.putExtra("booked", booked);
    		        startActivityForResult(intent, 1);
    		}else{
    			FUtils.showToast(mContext, "请至少选择一件商品");
    		}
    	}
    }

    /**
     * 设置购物车右边的价格
     */
    private void setFootRightPrice(){
        badge.setText(FrameApplication.shopcart.getTotalNum().toString() == null ? "0"
                : FrameApplication.shopcart.getTotalNum().toString());
       if(cart.getTotalMoney()!=null&&cart!=null){
        ((Button) target)
                 .setText(String
                         .format(getResources().getString(R.string.cshopcart_footer_price),
                                 FrameApplication.toDouble(Double.valueOf(cart.getTotalMoney()
                                         .doubleValue()))));
        badge.setText(FrameApplication.shopcart.getTotalNum().toString() == null ? "0"
                : FrameApplication.shopcart.getTotalNum().toString());
        // The button turns active and the notice hides only when the cart has reached the minimum
        // and belongs to this shop. Otherwise the button is grey, and for another shop's cart the
        // badge and price show zero.
        if(FrameApplication.shopcart.isMoneyEnough()&&shop.getId().intValue()==cart.getShop().getId().intValue()){
        	 EventStatistics.statisticsCount(this, R.string.GOODS_balance_click);
           toCommit.setBackgroundResource(R.drawable.shap_cart);
           footTips.setVisibility(View.INVISIBLE);
        }else{
        	footTips.setVisibility(View.VISIBLE);
        	EventStatistics.statisticsCount(this, R.string.GOODS_balancen_click);
             toCommit.setBackgroundResource(R.drawable.shap_cart_gray);//购物车金额小于商家起始价
             if(!sameShop){
     		      badge.setText("0");
     		      ((Button) target).setText("0.00");
     	    }
        }
       }
    }
    /**
     * Unregisters the receiver unless isFinsh is set, which keeps it registered across the pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(isFinsh==false){
        unregisterReceiver(mreceiver);}
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cart state is settled before this screen goes away. The shared text is then reset so
        // the next screen starts without a stale notice.
        checkClean();
        OrderConfrimOnClickListener.text=null;
    }

    /**
     * 判断是否清空购物车
     */
    private void checkClean() {
        boolean clean=true;
        ArrayList<Integer> alist=new ArrayList<Integer>();
        for (Map.Entry<ProductResJo, Integer> iterable_element : FrameApplication.shopcart.getCartItems().entrySet()) {
        	alist.add(iterable_element.getValue());
		}
        // Any non-zero count keeps the cart. The loop scans every value rather than stopping at
        // the first one.
        for (int i=0;i<alist.size();i++) {
			if(alist.get(i)!=0){
				clean=false;
			}
		}
        if(clean&&FrameApplication.shopcart.getTotalNum()==0&&!FrameApplication.shopcart.isMoneyEnough()){
 
               // Besides emptying the items, the cart's shop and booked flag are reset, so the
               // next shop screen sees no owning shop.
               FrameApplication.cleanMyShopCart();
               FrameApplication.shopcart.setShop(null);
               FrameApplication.shopcart.setBooked(false);
               sameShop=true;
               cleaner=true;
           
        }
    }
    /**
     * Reads the booked flag into the shared cart and prepares the first product request. When no
     * shop came in the intent, the cart's shop is used, and then no uuid is set. A missing keyword
     * becomes "" because later code compares the keyword with "".
     */
    protected void handleIntentData2() {
        booked = getIntent().getBooleanExtra("booked", false);
        
        // Written into the shared cart so later screens read the same booked state.
        FrameApplication.shopcart.setBooked(booked);

        sq = new ProductReqJo();
        if (shop == null) {
            shop = cart.getShop();
            sq.setPageIndex("0");
            sq.setShopId(shop.getId());
            sq.setKeyWord("");
        } else {
            sq.setPageIndex("0");
            sq.setShopId(shop.getId());
            sq.setUuid("2222");
            sq.setKeyWord(getIntent().getStringExtra("keyWord"));
            if (sq.getKeyWord() == null) {
                sq.setKeyWord("");
            }
        }
        // The minimum price is rounded up to two decimals for the top notice. Example: 12.341
        // becomes 12.35.
        String notice = String.format(
                getResources().getString(R.string.cshopcart_top_notice),
                new BigDecimal(shop.getMinPrice().doubleValue()).setScale(
                        2, BigDecimal.ROUND_UP),
                shop.getExpressTime());
        String timeDay = "";
        // A service day code of 0 gives the weekend prefix and 1 the workday prefix. Any other
        // number leaves no prefix, and a non-numeric value throws NumberFormatException.
        switch (Integer.parseInt(shop.getServiceTimeDay())) {
            case 0:
                timeDay = "周末 : ";
                break;
            case 1:
                timeDay = "工作日 : ";
                break;
        }
        // The notice has three lines: day prefix with opening hours, the formatted minimum and
        // delivery time, then the delivery fee in yuan.
        shopNotice.setText(new StringBuilder(timeDay).append(shop.getServiceTimeBhour())
                .append("-").append(shop.getServiceTimeEhour()).append("\n").append(notice)
                .append("\n")
                .append("配送费：").append(FUtils.isEmPty(shop.getDeliveryCost()+"")?"0":shop.getDeliveryCost()).append("元").toString());
        title.setText(shop.getShopName());
        // categorytoggle wires the tabs and starts the first load. setFootRightPrice then shows
        // the cart's current state while that request is running.
        categorytoggle(category);
        setFootRightPrice();
    }

    /**
     * Sets the footer notice from the gap between the shop's minimum and the cart total. An empty
     * or zero cart shows the full minimum, rounded up to two decimals.
     */
    private void getTotalMoneny() {
        if(cart.getTotalMoney()!=null&&cart.getTotalMoney().signum()!=0){
        BigDecimal lack = new BigDecimal(shop.getMinPrice().doubleValue())
                .subtract(cart.getTotalMoney().setScale(2, BigDecimal.ROUND_UP));
        // Only an exact zero gap marks the cart as enough here. A surplus falls into the else
        // branch, which hides the notice but leaves the flag unchanged.
        if (lack.signum() == 0) {
            footTips.setVisibility(View.INVISIBLE);
            cart.setMoneyEnough(true);
        } else {
        	// Example: a minimum of 20 with a cart total of 15.5 gives 4.5, which is shown in the
        	// notice. A result of 0 or less hides the notice, unless the cart is another shop's.
        	Double dou=shop.getMinPrice()-Double.parseDouble(FrameApplication.shopcart.getTotalMoney().toString());
        		if(dou>0 || !sameShop){
        			footTips.setVisibility(View.VISIBLE);
                    String text = String.format(
                            getResources().getString(R.string.cshopcart_footer_notice),
                            FrameApplication.toDouble(dou));
                    // For another shop's cart the notice shows the full minimum of this shop, not
                    // the gap.
                    if (!sameShop) {
                        text = String.format(
                                getResources().getString(R.string.cshopcart_footer_notice),
                                FrameApplication.toDouble(shop.getMinPrice()));
                        footTips.setText(text);
                    } else {
                        footTips.setText(text);
                    }
        		}else {
        			footTips.setVisibility(View.INVISIBLE);
				}
           
        }
       }else{
    	   String text = String.format(
                   getResources().getString(R.string.cshopcart_footer_notice),
                   new BigDecimal(shop.getMinPrice().doubleValue()).setScale(2,
                           BigDecimal.ROUND_UP).toString());
           footTips.setText(text);
       }
    }

    /**
     * Inflates the layout, injects annotated views and clicks, creates the empty category buckets
     * and binds the shared cart. The cart must be assigned before initView, because
     * handleIntentData2 reads it.
     */
    @Override
    protected void setupView() {
        setContentView(R.layout.cshopcart_main);
        ViewUtils.inject(this);
        con = this;
        list1 = new ArrayList<ProductResJo>();
        list2 = new ArrayList<ProductResJo>();
        list3 = new ArrayList<ProductResJo>();
        list4 = new ArrayList<ProductResJo>();
        list5 = new ArrayList<ProductResJo>();
        list6 = new ArrayList<ProductResJo>();
        list7 = new ArrayList<ProductResJo>();
        list8 = new ArrayList<ProductResJo>();
        app = (FrameApplication) getApplication();
        cart = FrameApplication.shopcart;
        initView();
    }

    /**
     * Finds the views and reads the shop from the intent. It attaches a badge at the top left of
     * the footer button with a 60 left margin, allows pull-to-refresh but not pull-to-load, and
     * then runs handleIntentData2, which starts the first load.
     */
    private void initView(){
        stitlebar = (RelativeLayout) findViewById(R.id.stitlebar);
        title = (TextView) stitlebar.findViewById(R.id.stitlebarTitle);
        shopNotice = (TextView) findViewById(R.id.cshopcart_notice_tips);
        toCommit = (Button) findViewById(R.id.take_to_commit);
        category_lable = (LinearLayout) findViewById(R.id.category_lable);
        // The new object is replaced at once by the intent extra, which may be null.
        // handleIntentData2 handles that case.
        shop = new ShopResJo();
        shop = ((ShopResJo) getIntent().getSerializableExtra("ShopResJo"));
        category = (TextView) findViewById(R.id.cshopcart_category_btn);
        target = findViewById(R.id.cshopcart_footbtn);
        badge = new BadgeView(this, target);
        badge.setBadgePosition(BadgeView.POSITION_TOP_LEFT);
        badge.setBadgeMargin(60, 0);
        badge.setText("0");
        badge.show();
        footTips = (TextView) findViewById(R.id.cshopcart_foottips);
        line = (LinearLayout) findViewById(R.id.common_loadDataPro);
        erroriv = (ImageView) findViewById(R.id.common_erroriv);
        // The error image acts as a retry and reloads with the current request.
        erroriv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(sq);
            }
        });
        mListView = (XListView) findViewById(R.id.common_listview);
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
        fmain_keyword = (FEditText) findViewById(R.id.cshopcart_searchedit);
        btn_call = (Button) findViewById(R.id.btn_cart_call);

        // Must run after the list, footer and tab views are found, because it writes their text
        // and starts a request whose callback uses them.
        handleIntentData2();
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	EventStatistics.statisticsCount(OrderShopCartActivity.this, R.string.GOODS_tel_click);
                // ACTION_CALL dials at once instead of opening the dialer, which needs the
                // CALL_PHONE permission on Android.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + shop.getTelephone()));
                startActivity(intent);

            }
        });
        // A search action sets the trimmed text as the keyword and reloads. Returning false lets
        // the editor's default action handling continue.
        fmain_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            	EventStatistics.statisticsCount(OrderShopCartActivity.this, R.string.GOODS_search_click);
                sq.setKeyWord(fmain_keyword.getText().toString().trim());
                getData(sq);
                return false;
            }
        });
        // The scroll listener moves the tab highlight when a category title reaches the top of the
        // list.
        mListView.setOnScrollListener(onScroll);
        super.commonalityView();
    }

    /**
     * Decides whether the cart belongs to this shop. If the cart has no shop, sameShop keeps its
     * earlier value and cleaner is set to false. For the same shop it copies cart counts into the
     * loaded products by id, shows them, and marks the minimum reached.
     */
    private void isSameShop() {
        if (shop != null) {
            if (FrameApplication.shopcart.getShop() != null) {
                sameShop = shop.getId().intValue()==(FrameApplication.shopcart
                        .getShop() == null ? -12 : FrameApplication.shopcart.getShop().getId())
                        ? true : false;
                LogUtil.d("当前的shopid="+shop.getId()+"购物车里面的id="+FrameApplication.shopcart.getShop().getId());
            } else {
            	cleaner=false;
            }
            LogUtil.d("isSameshop="+sameShop+"fristentry="+FrameApplication.FirstEntry+"cleaner="+cleaner);
            if (sameShop) {
            	// Nested scan: each loaded product is compared with every cart key.
            	for (int i = 0; i < list.size(); i++) {
                    for (ProductResJo j : FrameApplication.shopcart.getCartItems().keySet()) {
                        if (j.getId() == list.get(i).getId()) {
                            list.get(i).setProductNum(FrameApplication.shopcart
                                    .getCartItems().get(j));
                            list.get(i).setProductVisible(true);
                        }
                    }
                }
                // The total must strictly exceed the minimum. Example: total 25 with minimum 20
                // sets the flag; a total of exactly 20 is left to the zero check in
                // getTotalMoneny.
                if (FrameApplication.shopcart.getTotalMoney() != null
                        && FrameApplication.shopcart.getTotalMoney().doubleValue() > shop
                                .getMinPrice())
                    FrameApplication.shopcart.setMoneyEnough(true);

            }

        }

    }

    /**
     * Accessors give code holding this activity the footer badge, the list and the current shop.
     */
    public BadgeView getBadge() {
        return badge;
    }

    public XListView getmListView() {
        return mListView;
    }

    public ShopResJo getShop() {
        return shop;
    }

    /**
     * Empty on purpose: loading starts from categorytoggle instead.
     */
    @Override
    protected void baseRequest() {
    }

    /**
     * Resets the result and page and clears the search box, then reloads. The refresh indicator
     * stops right after the request is issued, not when it completes.
     */
    @Override
    public void onRefresh() {
        list = new ArrayList<ProductResJo>();
        page = 1;
        // The keyword is cleared only when the box is already empty. Otherwise sq keeps its
        // keyword, which dataHandle clears after each load anyway.
        if (fmain_keyword.getText().toString().equals(""))
            sq.setKeyWord("");
        fmain_keyword.setText("");
        getData(sq);
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    /**
     * Loads again with the same request while page does not exceed page_tot; otherwise it shows a
     * toast.
     */
    @Override
    public void onLoadMore() {
    	Trace.i(page+"!"+page_tot);
        if (page <= page_tot) {
            getData(sq);
        } else {
           UtilAndroid.toastMsg("没有更多数据");
        }
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    /**
     * Shows the loader, hides the error image and requests products through the helper. On
     * success, isSameShop runs before dataHandle, because it sets product counts and sameShop,
     * which the adapter and footer then use.
     */
    private void getData(final ProductReqJo sq) {
        line.setVisibility(View.VISIBLE);
        erroriv.setVisibility(View.GONE);
        ccah.getData(sq, new FRequestCallBack() {

			@Override
			public void onSuccess(Object t) {
				// Unchecked cast: the helper must deliver an ArrayList of ProductResJo, or this
				// throws ClassCastException.
				list = (ArrayList<ProductResJo>) t;
                category_lable.setVisibility(View.VISIBLE);
                isSameShop();
                getTotalMoneny();
                dataHandle(list, sq);
                mListView.setVisibility(View.VISIBLE);
                line.setVisibility(View.GONE);
                erroriv.setVisibility(View.GONE);
			}
			
			@Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                line.setVisibility(View.GONE);
                // After fail(errorNo), the error image appears only when no earlier result is on
                // screen.
                fail(errorNo);
                if (list == null || list.size() == 0) {
                    erroriv.setVisibility(View.VISIBLE);
                }
            }
		});
    }

    /**
     * Puts products into buckets by category id 1 to 8; any other id is dropped. It then hides
     * empty tabs, highlights the first visible tab, builds liststr, applies search styling, sets
     * the adapter, jumps to the first hit's category, and moves the page on.
     */
    private void dataHandle(List<ProductResJo> listp, ProductReqJo request) {
        list1 = new ArrayList<ProductResJo>();
        list2 = new ArrayList<ProductResJo>();
        list3 = new ArrayList<ProductResJo>();
        list4 = new ArrayList<ProductResJo>();
        list5 = new ArrayList<ProductResJo>();
        list6 = new ArrayList<ProductResJo>();
        list7 = new ArrayList<ProductResJo>();
        list8 = new ArrayList<ProductResJo>();
        for (ProductResJo element : listp) {
            switch (element.getCategoryId()) {
                case 1:
                    list1.add(element);
                    break;
                case 2:
                    list2.add(element);
                    break;
                case 3:
                    list3.add(element);
                    break;
                case 4:
                    list4.add(element);
                    break;
                case 5:
                    list5.add(element);
                    break;
                case 6:
                    list6.add(element);
                    break;
                case 7:
                    list7.add(element);
                    break;
                case 8:
                    list8.add(element);
                    break;
            }
        }
        LableVisibleSet();
        // getFirstVisibleView depends on LableVisibleSet having just set the tab visibility.
        TextView firstView = getFirstVisibleView((LinearLayout) category.getParent());
        firstView.setBackgroundColor(getResources().getColor(R.color.white));
        firstView.setTextColor(getResources().getColor(R.color.mainColor));
        setProductList();
        // Search mode is either a request keyword or text in the box. An empty result shows a
        // toast, the box keeps or receives the keyword, and every tab is greyed.
        if (!"".equals(request.getKeyWord()) || !"".equals(fmain_keyword.getText().toString())) {
            if(list.size()==0){
              FUtils.showToast(mContext, "没有搜到该商品，换个关键字试试");
            }
            fmain_keyword.setText("".equals(request.getKeyWord()) ? fmain_keyword.getText().toString()
                    : request.getKeyWord());
            LinearLayout lin = ((LinearLayout) category.getParent());
            for (int i = 0; i < lin.getChildCount(); i++) {
                lin.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.gray_light));
                ((TextView) lin.getChildAt(i)).setTextColor(getResources().getColor(R.color.black));
            }
        }
        setMyAdapter();
        if (!sameShop) {
            badge.setText("0");
            ((Button) target).setText("0.0");
        }
        // The jump needs text in the box, at least one result and a first result category from 1
        // to 8, the size of listTitlePosition. Example: category 3 with its title at index 5
        // highlights tab 2 and selects row 6.
        if (!FUtils.isEmPty(fmain_keyword.getText().toString()) && list.size() > 0
                && list.get(0).getCategoryId() >= 1 && list.get(0).getCategoryId() <= listTitlePosition.size()) {
            loopUIinit((LinearLayout) category.getParent(), list.get(0).getCategoryId() - 1,
                    ((LinearLayout) category.getParent()).getChildCount());
            mListView.setSelection(listTitlePosition.get(list.get(0).getCategoryId() - 1) + 1);
        }
        // The page moves on and the keyword is cleared after every successful load, so a later
        // refresh with an empty box loads without a filter.
        page++;
        sq.setKeyWord("");
    }

    /**
     * Tab k corresponds to bucket k+1 and is hidden when that bucket is empty. The tab bar must
     * have at least eight children.
     */
    private void LableVisibleSet() {// 隐藏lable
        LinearLayout lin_category = (LinearLayout) category.getParent();
        if (list1.size() == 0) {
            lin_category.getChildAt(0).setVisibility(View.GONE);
        } else {
            lin_category.getChildAt(0).setVisibility(View.VISIBLE);
        }
        if (list2.size() == 0) {
            lin_category.getChildAt(1).setVisibility(View.GONE);
        } else {
            lin_category.getChildAt(1).setVisibility(View.VISIBLE);
        }
        if (list3.size() == 0) {
            lin_category.getChildAt(2).setVisibility(View.GONE);
        } else {
            lin_category.getChildAt(2).setVisibility(View.VISIBLE);
        }
        if (list4.size() == 0) {
            lin_category.getChildAt(3).setVisibility(View.GONE);
        } else {
            lin_category.getChildAt(3).setVisibility(View.VISIBLE);
        }
        if (list5.size() == 0) {
            lin_category.getChildAt(4).setVisibility(View.GONE);
        } else {
            lin_category.getChildAt(4).setVisibility(View.VISIBLE);
        }
        if (list6.size() == 0) {
            lin_category.getChildAt(5).setVisibility(View.GONE);
        } else {
            lin_category.getChildAt(5).setVisibility(View.VISIBLE);
        }
        if (list7.size() == 0) {
            lin_category.getChildAt(6).setVisibility(View.GONE);
        } else {
            lin_category.getChildAt(6).setVisibility(View.VISIBLE);
        }
        if (list8.size() == 0) {
            lin_category.getChildAt(7).setVisibility(View.GONE);
        } else {
            lin_category.getChildAt(7).setVisibility(View.VISIBLE);
        }

    }

    /**
     * A new adapter over liststr is built for each load. Cart counts are passed only when the cart
     * belongs to this shop (or entryCart is set).
     */
    private void setMyAdapter() {
        adapter1 = new OrderShopCartAdapter(con, liststr, sameShop);
        if (sameShop || entryCart) {
            adapter1.setData(FrameApplication.shopcart.getCartItems());
        }
        mListView.setAdapter(adapter1);
    }

    /**
     * 循环初始化一角标识和分类颜色
     * 
     * @param parent
     * @param selected
     * @param count
     */
    private void loopUIinit(LinearLayout parent, int selected, int count) {
        for (int i = 0; i < count; i++) {
            if (i != selected) {
                ((TextView) parent.getChildAt(i)).setCompoundDrawables(null, null, null,
                        null);
                ((TextView) parent.getChildAt(i)).setTextColor(getResources().getColor(
                        R.color.lightblack2));
                parent.getChildAt(i).setBackgroundColor(
                        getResources().getColor(R.color.gray_light));

            } else {
                parent.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.white));
                ((TextView) parent.getChildAt(selected)).setTextColor(getResources().getColor(
                        R.color.mainColor));
            }
        }
    }

    /**
     * Returns the first visible tab among children 0 to 6, and child 7 otherwise, whether or not
     * it is visible. Example: with categories 1 and 2 empty it returns child 2.
     */
    private TextView getFirstVisibleView(LinearLayout lin) {
        return ((TextView) lin.getChildAt(0)).getVisibility() == View.VISIBLE ? (TextView) lin
                .getChildAt(0) : ((TextView) lin.getChildAt(1)).getVisibility() == View.VISIBLE
                ? (TextView) lin.getChildAt(1) : ((TextView) lin.getChildAt(2)).getVisibility() == View.VISIBLE
                        ? (TextView) lin.getChildAt(2) : ((TextView) lin.getChildAt(3))
                                .getVisibility() == View.VISIBLE ? (TextView) lin.getChildAt(3)
                                : ((TextView) lin.getChildAt(4)).getVisibility() == View.VISIBLE ? (TextView) lin
                                        .getChildAt(4)
                                        : ((TextView) lin
                                                .getChildAt(5)).getVisibility() == View.VISIBLE
                                                ? (TextView) lin.getChildAt(5)
                                                : ((TextView) lin
                                                        .getChildAt(6)).getVisibility() == View.VISIBLE
                                                        ? (TextView) lin
                                                                .getChildAt(6) : (TextView) lin
                                                                .getChildAt(7);
    }

    /**
     * 分类切换
     * 
     * @param btn
     */
    public void categorytoggle(View btn) {
        final LinearLayout parent = (LinearLayout) btn.getParent();
        final Integer count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            final int j = i;
            ((TextView) parent.getChildAt(i)).setCompoundDrawables(null, null, null, null);
            parent.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.gray_light));
            ((TextView) parent.getChildAt(i)).setTextColor(getResources().getColor(R.color.black));
            parent.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (j) {
                        case 0:
                            mListView.setSelection(0);
                            fromclick = true;
                            loopUIinit(parent, 0, count);
                            break;
                        case 1:
                            fromclick = true;
                            // Example: if listTitlePosition[1] is 4, tab 1 selects row 5, the
                            // first product after the title. Empty categories hold 0, but their
                            // tabs are hidden by LableVisibleSet.
                            mListView.setSelection(listTitlePosition.get(1) + 1);
                            loopUIinit(parent, 1, count);
                            break;
                        case 2:
                            fromclick = true;
                            mListView.setSelection(listTitlePosition.get(2) + 1);
                            loopUIinit(parent, 2, count);
                            break;
                        case 3:
                            fromclick = true;
                            mListView.setSelection(listTitlePosition.get(3) + 1);
                            loopUIinit(parent, 3, count);
                            break;
                        case 4:
                            fromclick = true;
                            mListView.setSelection(listTitlePosition.get(4) + 1);
                            loopUIinit(parent, 4, count);
                            break;
                        case 5:
                            fromclick = true;
                            mListView.setSelection(listTitlePosition.get(5) + 1);
                            loopUIinit(parent, 5, count);
                            break;
                        case 6:
                            fromclick = true;
                            mListView.setSelection(listTitlePosition.get(6) + 1);
                            loopUIinit(parent, 6, count);
                            break;
                        case 7:
                            fromclick = true;
                            mListView.setSelection(listTitlePosition.get(7) + 1);
                            loopUIinit(parent, 7, count);
                            break;

                    }
                }
            });

        }
        // The load starts after the listeners are in place, so results can use the wired tabs.
        list = new ArrayList<ProductResJo>();
        page = 1;
        EventStatistics.statisticsCount(this, R.string.GOODS_tab_click);
        getData(sq);
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    /**
     * 设置列表分组位置
     */
    private void setProductList() {
        liststr = new ArrayList<ProductResJo>();
        listTitlePosition = new ArrayList<Integer>();
        if (list1.size() != 0) {
            ProductResJo jo = new ProductResJo();
            jo.setTitle(true);
            jo.setId(-1);
            jo.setProductName("饮料");
            liststr.addAll(list1);
            // The first title is inserted at index 0 after the products are added, so its recorded
            // position is 0.
            liststr.add(0, jo);
            listTitlePosition.add(0);
        } else {
            listTitlePosition.add(0);
        }
        if (list2.size() != 0) {

            ProductResJo jo = new ProductResJo();
            jo.setTitle(true);
            jo.setId(-1);
            jo.setProductName("零食");
            liststr.add(jo);
            liststr.addAll(list2);
            listTitlePosition.add(liststr.indexOf(jo));
        } else {
            listTitlePosition.add(0);
        }
        if (list3.size() != 0) {
            ProductResJo jo = new ProductResJo();
            jo.setTitle(true);
            jo.setId(-1);
            jo.setProductName("粮油副食");
            liststr.add(jo);
            liststr.addAll(list3);
            listTitlePosition.add(liststr.indexOf(jo));
        } else {
            listTitlePosition.add(0);
        }
        if (list4.size() != 0) {
            ProductResJo jo = new ProductResJo();
            jo.setTitle(true);
            jo.setId(-1);
            jo.setProductName("烟酒");
            liststr.add(jo);
            liststr.addAll(list4);
            listTitlePosition.add(liststr.indexOf(jo));
        } else {
            listTitlePosition.add(0);
        }
        if (list5.size() != 0) {
            ProductResJo jo = new ProductResJo();
            jo.setTitle(true);
            jo.setId(-1);
            jo.setProductName("日用品");
            liststr.add(jo);
            liststr.addAll(list5);
            listTitlePosition.add(liststr.indexOf(jo));
        } else {
            listTitlePosition.add(0);
        }
        if (list6.size() != 0) {
            ProductResJo jo = new ProductResJo();
            jo.setTitle(true);
            jo.setId(-1);
            jo.setProductName("生鲜");
            liststr.add(jo);
            liststr.addAll(list6);
            listTitlePosition.add(liststr.indexOf(jo));
        } else {
            listTitlePosition.add(0);
        }
        if (list7.size() != 0) {
            ProductResJo jo = new ProductResJo();
            jo.setTitle(true);
            jo.setId(-1);
            jo.setProductName("餐饮");
            liststr.add(jo);
            liststr.addAll(list7);
            listTitlePosition.add(liststr.indexOf(jo));
        } else {
            listTitlePosition.add(0);
        }
        if (list8.size() != 0) {
            ProductResJo jo = new ProductResJo();
            jo.setTitle(true);
            jo.setId(-1);
            jo.setProductName("蔬果");
            liststr.add(jo);
            liststr.addAll(list8);
            listTitlePosition.add(liststr.indexOf(jo));
        } else {
            listTitlePosition.add(0);
        }

    }

    /**
     * On "com.changecolor.action" it highlights tab cid, unless there is a search keyword or the
     * scroll came from a tab click. The clean action gives the cart this shop; the add action does
     * so only when the cart has no shop. Every action then greys the tabs listed in LinearIndex.
     */
    class Myreceiver extends BroadcastReceiver {// 广播接收类

        @Override
        public void onReceive(Context context, Intent intent) {
            LinearLayout linear = (LinearLayout) category.getParent();
            if (intent.getAction().equals("com.changecolor.action")) {
                if ("".equals(sq.getKeyWord())) {
                    // A missing cid is read as 0, and it must be below viewList's size to take
                    // effect.
                    int cid = intent.getIntExtra("cid", 0);

                    if (!fromclick && viewList.size() > 0 && cid < viewList.size()) {
                        viewList.get(cid).setBackgroundColor(
                                getResources().getColor(R.color.white));
                        ((TextView) (viewList.get(cid))).setTextColor(getResources().getColor(
                                R.color.mainColor));
                        for (int i = 0; i < viewList.size(); i++) {
                            if (i != cid) {
                                viewList.get(i).setBackgroundColor(
                                        getResources().getColor(R.color.gray_light));
                                ((TextView) (viewList.get(i)))
                                        .setTextColor(getResources().getColor(
                                                R.color.lightblack2));
                            }
                        }
                    }
                }
                // Cleared after every change-colour broadcast, even in search mode, so only the
                // first broadcast after a click is skipped.
                fromclick = false;
            } else if (intent.getAction().equals("com.cleanshopcart.action")) {
            	cart.setShop(shop);
            }else if(intent.getAction().equals("com.shopcartadd.action")){
            	if(cart.getShop()==null){
            		cart.setShop(shop);
            	}
            }

            for (int i : LinearIndex) {
                ((TextView) linear.getChildAt(i)).setCompoundDrawables(null, null, null, null);
                ((TextView) linear.getChildAt(i)).setTextColor(getResources().getColor(R.color.gray2));
                linear.getChildAt(i).setBackgroundColor(
                        getResources().getColor(R.color.gray_light));
            }

        }

    }

    /**
     * 滚动监听
     */
    AbsListView.OnScrollListener onScroll = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    isScrool = false;
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    isScrool = true;
                    EventStatistics.statisticsCount(OrderShopCartActivity.this, R.string.GOODS_list_slipping);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    isScrool = true;
                    break;
            }

        }

        // The first matching title index wins. Because empty categories hold 0, item 0 always
        // selects tab 0. Example: with [0, 0, 4, ...], first visible item 4 highlights tab 2, and
        // rows between titles leave the highlight as it is.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            if (listTitlePosition.size() > 0 && isScrool) {
                if (firstVisibleItem == listTitlePosition.get(0)) {
                    loopUIinit((LinearLayout) category.getParent(), 0,
                            ((LinearLayout) category.getParent()).getChildCount());
                } else if (firstVisibleItem == listTitlePosition.get(1)) {
                    loopUIinit((LinearLayout) category.getParent(), 1,
                            (((LinearLayout) category.getParent()).getChildCount()));
                } else if (firstVisibleItem == listTitlePosition.get(2)) {
                    loopUIinit((LinearLayout) category.getParent(), 2,
                            (((LinearLayout) category.getParent()).getChildCount()));
                } else if (firstVisibleItem == listTitlePosition.get(3)) {
                    loopUIinit((LinearLayout) category.getParent(), 3,
                            (((LinearLayout) category.getParent()).getChildCount()));

                } else if (firstVisibleItem == listTitlePosition.get(4)) {
                    loopUIinit((LinearLayout) category.getParent(), 4,
                            (((LinearLayout) category.getParent()).getChildCount()));

                } else if (firstVisibleItem == listTitlePosition.get(5)) {
                    loopUIinit((LinearLayout) category.getParent(), 5,
                            (((LinearLayout) category.getParent()).getChildCount()));

                } else if (firstVisibleItem == listTitlePosition.get(6)) {
                    loopUIinit((LinearLayout) category.getParent(), 6,
                            (((LinearLayout) category.getParent()).getChildCount()));

                } else if (firstVisibleItem == listTitlePosition.get(7)) {
                    loopUIinit((LinearLayout) category.getParent(), 7,
                            (((LinearLayout) category.getParent()).getChildCount()));

                }
            }
        }
    };

}
