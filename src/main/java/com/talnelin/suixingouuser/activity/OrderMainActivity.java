/*
 * Shows a pull-to-refresh list of nearby shops for one shop type, searchable by a typed or scanned
 * keyword, with a red-envelope count on the title bar. Overridden FSubpageActivity hooks set it
 * up: init fills the shared ShopReqJo with the current location, handleIntentData reads the shop
 * type, setupView and setViewOnClickListener wire the views, and baseRequest issues the first
 * load. Every load goes through getData, which stamps shop type and keyword onto that request and
 * hands it to FMainActivityHelper; its callback swaps in a fresh adapter and advances page.
 * onResume reloads the red-envelope totals, and results from child screens re-run init and a
 * refresh.
 */
package com.talnelin.suixingouuser.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.frame.lib.modle.FRequestCallBack;
import com.frame.lib.utils.FUtils;
import com.frame.lib.utils.SystemUtil;
import com.readystatesoftware.viewbadger.BadgeView;
import com.talnelin.suixingouuser.FLoginActivity;
import com.talnelin.suixingouuser.FSubpageActivity;
import com.talnelin.suixingouuser.FrameApplication;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.activity.helper.FMainActivityHelper;
import com.talnelin.suixingouuser.activity.helper.model.FConstants;
import com.talnelin.suixingouuser.adapter.FMainActivityAdapter;
import com.talnelin.suixingouuser.share.umeng.EventStatistics;
import com.talnelin.suixingouuser.util.android.UtilAndroid;
import com.talnelin.suixingouuser.util.log.Trace;
import com.talnelin.suixingouuser.util.view.MyButton;
import com.talnelin.suixingouuser.util.view.list.XListView;
import com.ytoxl.module.suixingou.core.req.jsonobject.RedEnvelopesReqJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.RedEnvelopesResJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.ResponseDTO2;
import com.ytoxl.module.suixingou.core.req.jsonobject.ShopReqJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.ProductResJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.ShopResJo;

import java.util.HashMap;
import java.util.List;

/**
 * 主页面
 */
public class OrderMainActivity extends FSubpageActivity implements XListView.IXListViewListener,
        AdapterView.OnItemClickListener {
    private FrameApplication app;
    private XListView mListView;
    private LinearLayout line;
    private TextView stitlebarTitle, fmain_keyword;
    private MyButton stitlebarRight;
    /**
     * Static, so shopId and shopName are shared across instances; shopId falls back to -1 when the
     * intent extra is absent.
     */
    public static int shopId;
    public static String shopName;
    private ImageView erroriv = null;
    /**
     * Page size used only to position the list after a load.
     */
    private int limit = 20;
    /**
     * Next page number; reset to 1 on refresh and incremented after each successful load.
     */
    private int page = 1;
    private int page_tot;
    private ShopReqJo sqj;
    private PopupWindow popupWindow;
    private TextView hb_tips;
    /**
     * Count and price sum of the red envelopes from the last getHbMsg call, shown in the popup.
     */
    private int hb_num;
    private double hb_totleValue;
    private BadgeView badge;
    private HashMap<ProductResJo, Integer> myhash = new HashMap<ProductResJo, Integer>();
    /**
     * Static flag: when set, the next onResume opens OrderMyListActivity once and clears it.
     */
    public static boolean isresult = false;
    /**
     * Set after an address change so an empty result is reported as "no shops nearby" rather than
     * "product not found"; cleared only in that branch.
     */
    private boolean onActivityResultFlat = false;

    FMainActivityHelper fmah = new FMainActivityHelper();

    @Override
    protected void init() {
        // The request object is created once and reused; later calls, such as those after an
        // address change, only refresh its coordinates and reset type to 0.
        super.init();
        if (sqj == null) {
            sqj = new ShopReqJo();
        }

        sqj.setLatitude(FConstants.getBaiduAddress().getLatitude());
        sqj.setLongitude(FConstants.getBaiduAddress().getLongtitude());
        sqj.setType(0);
    }

    List<ShopResJo> shops;

    @Override
    protected void handleIntentData() {
        super.handleIntentData();
        Intent it = getIntent();
        // getExtras() is used without a null check, so the launching intent must carry extras.
        shopId = it.getExtras().getInt("shopId", -1);
        shopName = it.getExtras().getString("shopName");
        stitlebarTitle.setText(shopName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getHbMsg adds each price onto hb_totleValue, so the sum is zeroed here first; otherwise
        // every resume would double the total.
        hb_totleValue = 0;
        getHbMsg();
        if (isresult) {
            FUtils.startActivity(mContext, OrderMyListActivity.class, "", "");
            isresult = false;
        }

    }

    @Override
    protected void setupView() {
        setContentView(R.layout.fmaina);
        super.commonalityView();
        app = (FrameApplication) getApplication();
        stitlebarTitle = (TextView) findViewById(R.id.stitlebarTitle);
        stitlebarRight = (MyButton) findViewById(R.id.stitlebarRight);
        stitlebarRight.setBackgroundColor(Color.TRANSPARENT);
        stitlebarRight.setText("红包");
        stitlebarRight.setVisibility(View.VISIBLE);
        badge = new BadgeView(this, stitlebarRight);
        badge.setBadgePosition(BadgeView.POSITION_TOP_LEFT);
        badge.setText("");
        // 120 is the margin for any width not listed below; widths of 480, 540 and 720 pixels get
        // 60, 70 and 80.
        badge.setBadgeMargin(120, 0);
        switch (SystemUtil.SCREEN_WIDTH) {
        case 480:
            badge.setBadgeMargin(60, 0);
            break;
        case 540:
            badge.setBadgeMargin(70, 0);
            break;
        case 720:
            badge.setBadgeMargin(80, 0);
            break;
        default:
            break;
        }
        badge.setTextSize(6);
        badge.show();

        hb_tips = (TextView) findViewById(R.id.hb_tips);
        line = (LinearLayout) findViewById(R.id.common_loadDataPro);
        erroriv = (ImageView) findViewById(R.id.common_erroriv);
        erroriv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The error image works as a retry button, reloading with the current keyword.
                getData(sqj);
            }
        });
        hb_tips.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                showPopupWindow();

            }

            private void showPopupWindow() {
                // 加载popupWindow的布局文件
                View view = getLayoutInflater().inflate(R.layout.hb_tips_layout, null);
                // The popup is 90% of the screen width; at 720 pixels that is 648.
                popupWindow = new PopupWindow(view, SystemUtil.SCREEN_WIDTH * 9 / 10,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // 设置popupWindow显示的模式
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setAnimationStyle(R.style.AnimBottom);
                popupWindow.showAtLocation(mListView, Gravity.CENTER, 0, 0);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);

                Button mclose = (Button) view.findViewById(R.id.close_hb);
                TextView om_redhip_num = (TextView) view.findViewById(R.id.om_redhip_num);
                // The popup shows the values from the latest red-envelope fetch, not a new
                // request.
                om_redhip_num.setText(String.valueOf(hb_num));
                TextView om_redhip_money = (TextView) view.findViewById(R.id.om_redhip_money);
                om_redhip_money.setText(String.valueOf(hb_totleValue));

                mclose.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
        });
        mListView = (XListView) findViewById(R.id.common_listview);
        mListView.setOnItemClickListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        fmain_keyword = (TextView) findViewById(R.id.fmain_keyword);
    }

    @Override
    protected void baseRequest() {
        super.baseRequest();
        // Initial load; the keyword comes from the search field.
        getData(sqj);
    }

    @Override
    protected void setViewOnClickListener() {
        super.setViewOnClickListener();
        stitlebarTitle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 修改地址
                Intent it = new Intent(OrderMainActivity.this, ZChooseNeighborhoodsActivity.class);
                it.putExtra("data", stitlebarTitle.getText().toString());
                // Request code 10 is matched in onActivityResult to apply the chosen address.
                startActivityForResult(it, 10);
            }
        });

        stitlebarRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EventStatistics.statisticsCount(OrderMainActivity.this, R.string.STORE_discount_click); 
                // An empty FConstants.UUID sends the tap to FLoginActivity; any other value opens
                // ZMakeMoneyActivity.
                if (FConstants.UUID.equals("")) {
                    startActivity(new Intent(OrderMainActivity.this, FLoginActivity.class));
                } else {
                    startActivity(new Intent(OrderMainActivity.this, ZMakeMoneyActivity.class));
                }

            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Only the start of a finger drag is counted, not flings or idle transitions.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    EventStatistics.statisticsCount(OrderMainActivity.this, R.string.STORE_list_slipping);
                }

            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        
            }
        });
    }

    public void fonclick(View v) {
        // Dispatches by view id; ids not listed fall through and do nothing.
        switch (v.getId()) {
        case R.id.fmain_keyword:
            EventStatistics.statisticsCount(OrderMainActivity.this, R.string.STORE_search_click); 
            Intent in = new Intent(OrderMainActivity.this, SearchActivity.class);
            startActivity(in);
            break;
        case R.id.ordermain_scan:
            EventStatistics.statisticsCount(OrderMainActivity.this, R.string.STORE_qr_click);
            /** 关闭键盘 */
            UtilAndroid.closeKeyboard(this);

            // The scanned code becomes the keyword: it fills the search field and is also passed
            // directly to getData.
            UtilAndroid.twodimensioncode("商品条码扫描", new FRequestCallBack() {
                public void onSuccess(Object t) {
                    String num = (String) t;
                    fmain_keyword.setText(num);
                    // A scanned search is a fresh first page: the list selection lands on row 0.
                    page = 1;
                    sqj.setKeyWord(num);
                    getData(sqj, num);
                }

                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    UtilAndroid.toastMsg("二维码扫描失败.");
                }
            });

            break;
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Item taps are only counted for statistics here; any navigation is left to the adapter's
        // views.
        EventStatistics.statisticsCount(this, R.string.STORE_list_click);
    }

    public void onRefresh() {
        // Restarting at page 1 makes the success callback scroll to row 0.
        page = 1;
        getData(sqj);
        // The refresh header is stopped right after the request is sent, not when the response
        // arrives.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    public void onLoadMore() {
        Trace.i(page + "!" + page_tot);
        // A load is issued only while page has not passed page_tot; otherwise the user is told
        // there is no more data.
        if (page <= page_tot) {
            getData(sqj);
        } else {
            UtilAndroid.toastMsg("没有更多数据");
        }

        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    private void getData(ShopReqJo sqj) {
        // Reads the keyword from the search field so refresh, retry and paging reuse whatever
        // search is shown.
        final String keyWord = fmain_keyword.getText().toString();
        getData(sqj, keyWord);
    }

    private void getData(ShopReqJo sqj, final String keyWord) {
        // The parameter shadows the field; callers pass the shared request, so these setters
        // change the field object too.
        sqj.setShopTypeId(shopId);
        sqj.setKeyWord(keyWord);
        // The loading indicator is shown and the error image hidden until a callback decides what
        // to show.
        line.setVisibility(View.VISIBLE);
        erroriv.setVisibility(View.GONE);
        fmah.getData(sqj, new FRequestCallBack() {

            public void onSuccess(Object t) {
                mListView.setVisibility(View.VISIBLE);
                line.setVisibility(View.GONE);
                erroriv.setVisibility(View.GONE);
                // A success result equal to this message string carries no shop list and means
                // nothing matched.
                if (t.toString().equals("操作成功")) {
                    mListView.setVisibility(View.INVISIBLE);
                    // With a keyword typed and no address change pending, the empty result is
                    // blamed on the product; otherwise on the location, which also clears the
                    // address flag.
                    if (!onActivityResultFlat && fmain_keyword.getText().toString().length() != 0) {
                        UtilAndroid.toastMsg("附近店铺没有该商品");
                    } else {
                        onActivityResultFlat = false;
                        UtilAndroid.toastMsg("周围没有店铺, 请换个地址");
                    }
                } else {
                    shops = (List<ShopResJo>) t;
                    // Each load builds a new adapter over the returned list instead of appending
                    // to the old one.
                    FMainActivityAdapter fmaa = new FMainActivityAdapter(OrderMainActivity.this, shops, keyWord);
                    mListView.setAdapter(fmaa);
                    // Scrolls to the first row of the batch just loaded: page 3 with limit 20
                    // gives row 40; page is then advanced for the next load.
                    mListView.setSelection(page * limit - limit);
                    mListView.refreshDrawableState();
                    page++;
                }

            }

            public void onFailure(Throwable t, int errorNo, String strMsg) {
                line.setVisibility(View.GONE);
                fail(errorNo);
                // The error image appears only when nothing was loaded before, so a failed reload
                // keeps the old list visible.
                if (shops == null || shops.size() == 0) {
                    erroriv.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    private void getHbMsg() {
        FMainActivityHelper.getRedEnvelopes(new RedEnvelopesReqJo(), new FRequestCallBack() {

            public void onSuccess(Object t) {
                // Hidden until the response proves there is at least one envelope.
                hb_tips.setVisibility(View.GONE);
                ResponseDTO2<RedEnvelopesResJo, RedEnvelopesResJo> dto2 = (ResponseDTO2) t;
                List<RedEnvelopesResJo> redResJO = dto2.getList();
                // A null list leaves hb_num, the badge and the stored envelopes unchanged.
                if (redResJO != null) {
                    hb_num = redResJO.size();
                    for (RedEnvelopesResJo redEnvelopesResJo : redResJO) {
                        hb_totleValue += redEnvelopesResJo.getPrice();
                    }
                    if (redResJO.size() > 0) {

                        hb_tips.setVisibility(View.VISIBLE);
                        badge.setVisibility(View.VISIBLE);
                    } else {
                        hb_tips.setVisibility(View.GONE);
                        badge.setVisibility(View.GONE);
                    }
                    // The fetched list is kept on FrameApplication for other screens.
                    FrameApplication.redEnvelop = redResJO;
                }
            }

            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // On failure both the tips line and the title-bar badge are hidden.
                hb_tips.setVisibility(View.GONE);
                badge.setVisibility(View.GONE);
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Code 10 returns from the address chooser: the new address becomes the title, init
            // picks up its coordinates and the list reloads from page 1.
            if (requestCode == 10) {
                onActivityResultFlat = true;
                stitlebarTitle.setText(FConstants.getBaiduAddress().getAddress());
                init();
                onRefresh();
            } else if (requestCode == 11) {
                // Code 11 brings back a keyword, which the refresh then reads from the search
                // field.
                fmain_keyword.setText(data.getStringExtra("keyword"));
                init();
                onRefresh();
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }
}
