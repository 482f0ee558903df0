/*
 * Lets the user pick a reason and cancel an order. setupView binds three reason rows, a text box
 * and a confirm button, and presets a default remark. handleIntentData fills the shared update
 * request with the order passed in the intent and a user-cancel status. Tapping a row records the
 * choice in SELECTITEM and restyles the rows; the confirm button turns that choice into the
 * request remark and cancelMyorder sends it through the helper. A successful call returns
 * RESULT_OK and closes the screen, while a failed one sets RESULT_CANCELED and leaves it open.
 */
package com.talnelin.suixingouuser.activity;

import android.annotation.SuppressLint;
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
import com.talnelin.suixingouuser.activity.helper.CancelMyOrderHelper;
import com.talnelin.suixingouuser.model.OrderStatusEnum;
import com.ytoxl.module.suixingou.core.req.jsonobject.OrderUpdateReqJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.OrderHeadResJo;

/**
 * 
 * 取消订单
 * 
 */
@SuppressLint("ResourceAsColor")
public class OrderCancelActivity extends FSubpageActivity implements
        View.OnClickListener {

    private RelativeLayout stitlebar;

    private TextView stitlebarTitle;

    private LinearLayout line;

    private ImageView erroriv = null;

    private EditText medit;

    /**
     * A single update request shared by setupView, handleIntentData, onClick and cancelMyorder;
     * each step adds fields to this same object, and the helper finally receives it.
     */
    private OrderUpdateReqJo req;

    private RelativeLayout mcancel_rel1, mcancel_rel2, mcancel_rel3;

    private Button mcancel_btn1, mcancel_btn2, mcancel_btn3, mconfrim_cancel_btn;

    private TextView mcancel_tex1, mcancel_tex2, mcancel_tex3;

    private LinearLayout mcancel_liner1, mcancel_liner2, mcancel_liner3;

    {
        // The instance initializer runs before the field declaration below, but that declaration
        // has no initializer, so the helper assigned here is kept.
        ch = new CancelMyOrderHelper();
    }

    private CancelMyOrderHelper ch;

    /**
     * SELECTITEM holds the chosen reason: 1 and 2 map to fixed remarks, and 0 means the typed text
     * is used. It starts at 1, which matches the default remark set in setupView and
     * handleIntentData.
     */
    private int SELECTITEM = 1, ITEM1 = 1, ITEM2 = 2, ITEM3 = 3;

    @Override
    protected void setupView() {

        setContentView(R.layout.cancelmyorder);

        stitlebar = (RelativeLayout) findViewById(R.id.stitlebar);
        stitlebarTitle = (TextView) findViewById(R.id.stitlebarTitle);
        line = (LinearLayout) findViewById(R.id.common_loadDataPro);
        erroriv = (ImageView) findViewById(R.id.common_erroriv);

        stitlebarTitle.setText("取消订单");

        // The loading view stays hidden until cancelMyorder starts a request.
        line.setVisibility(View.GONE);

        // handleIntentData writes into this object, so it relies on this assignment having already
        // run.
        req = new OrderUpdateReqJo();

        mcancel_rel1 = (RelativeLayout) findViewById(R.id.cancel_rel1);
        mcancel_rel2 = (RelativeLayout) findViewById(R.id.cancel_rel2);
        mcancel_rel3 = (RelativeLayout) findViewById(R.id.cancel_rel3);

        mcancel_btn1 = (Button) findViewById(R.id.cancel_btn1);
        mcancel_btn2 = (Button) findViewById(R.id.cancel_btn2);
        mcancel_btn3 = (Button) findViewById(R.id.cancel_btn3);

        mconfrim_cancel_btn = (Button) findViewById(R.id.confrim_cancel_btn);

        mcancel_tex1 = (TextView) findViewById(R.id.cancel_tex1);
        mcancel_tex2 = (TextView) findViewById(R.id.cancel_tex2);
        mcancel_tex3 = (TextView) findViewById(R.id.cancel_tex3);

        mcancel_liner1 = (LinearLayout) findViewById(R.id.cancel_liner1);
        mcancel_liner2 = (LinearLayout) findViewById(R.id.cancel_liner2);
        mcancel_liner3 = (LinearLayout) findViewById(R.id.cancel_liner3);

        mcancel_rel1.setOnClickListener(this);
        mcancel_rel2.setOnClickListener(this);
        mcancel_rel3.setOnClickListener(this);
        mconfrim_cancel_btn.setOnClickListener(this);

        medit = (EditText) findViewById(R.id.cancel_edit);
        // The text box stays read-only until the custom-reason row is picked.
        medit.setEnabled(false);

        // 默认取消理由
        req.setRemark("不好意思，下错单了");
        super.commonalityView();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key clears the shared static flag on OrderMyListActivity; every key is
        // still passed on to the superclass.
        if (keyCode == event.KEYCODE_BACK) {
            OrderMyListActivity.isreflush = false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Each row case gives the picked row un_point and mainColor and gives the other two rows
        // point and mainColor_text1. As a result, exactly one row looks selected after any tap.
        case R.id.cancel_rel1:

            SELECTITEM = ITEM1;
            mcancel_btn1.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.un_point));
            mcancel_btn2.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.point));
            mcancel_btn3.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.point));

            mcancel_tex1.setTextColor(getResources().getColor(
                    R.color.mainColor));
            mcancel_tex2.setTextColor(getResources().getColor(
                    R.color.mainColor_text1));
            mcancel_tex3.setTextColor(getResources().getColor(
                    R.color.mainColor_text1));

            mcancel_liner1.setBackgroundDrawable(getResources().getDrawable(
                    R.color.mainColor));
            mcancel_liner2.setBackgroundDrawable(getResources().getDrawable(
                    R.color.mainColor_text1));
            mcancel_liner3.setBackgroundDrawable(getResources().getDrawable(
                    R.color.mainColor_text1));

            // A fixed reason needs no typing, so the text box is disabled again.
            medit.setEnabled(false);

            break;
        case R.id.cancel_rel2:

            SELECTITEM = ITEM2;
            mcancel_btn1.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.point));
            mcancel_btn2.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.un_point));
            mcancel_btn3.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.point));

            mcancel_tex1.setTextColor(getResources().getColor(
                    R.color.mainColor_text1));
            mcancel_tex2.setTextColor(getResources().getColor(
                    R.color.mainColor));
            mcancel_tex3.setTextColor(getResources().getColor(
                    R.color.mainColor_text1));

            mcancel_liner1.setBackgroundDrawable(getResources().getDrawable(
                    R.color.mainColor_text1));
            mcancel_liner2.setBackgroundDrawable(getResources().getDrawable(
                    R.color.mainColor));
            mcancel_liner3.setBackgroundDrawable(getResources().getDrawable(
                    R.color.mainColor_text1));

            medit.setEnabled(false);

            break;
        case R.id.cancel_rel3:

            // 0 表示使用输入框中的自定义理由
            SELECTITEM = 0;
            mcancel_btn1.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.point));
            mcancel_btn2.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.point));
            mcancel_btn3.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.un_point));

            mcancel_tex1.setTextColor(getResources().getColor(
                    R.color.mainColor_text1));
            mcancel_tex2.setTextColor(getResources().getColor(
                    R.color.mainColor_text1));
            mcancel_tex3.setTextColor(getResources().getColor(
                    R.color.mainColor));

            mcancel_liner1.setBackgroundDrawable(getResources().getDrawable(
                    R.color.mainColor_text1));
            mcancel_liner2.setBackgroundDrawable(getResources().getDrawable(
                    R.color.mainColor_text1));
            mcancel_liner3.setBackgroundDrawable(getResources().getDrawable(
                    R.color.mainColor));

            // Only this choice makes the text box editable, because its content becomes the
            // remark.
            medit.setEnabled(true);

            break;
        case R.id.confrim_cancel_btn:

            line.setVisibility(View.GONE);

            // Maps the stored choice to the remark. For example, after tapping the second row
            // SELECTITEM is 2 and the second fixed reason is used; after the third row it is 0 and
            // the typed text is sent. Any other value keeps the remark already held in req.
            switch (SELECTITEM) {
            case 0:
                req.setRemark(medit.getText().toString() == null ? ""
                        : medit.getText().toString());
                break;

            case 1:
                req.setRemark("不好意思，下错单了");
                break;

            case 2:
                req.setRemark("临时有事走开，没有人在家");
                break;

            default:
                break;
            }
            // The request is sent on every confirm, whatever reason was chosen.
            cancelMyorder();
            break;

        default:
            break;
        }
    }

    @Override
    protected void handleIntentData() {
        super.handleIntentData();

        // Reads the order passed under the key "resjo"; only its id and express time are copied
        // into the request.
        OrderHeadResJo jo = (OrderHeadResJo) this.getIntent()
                .getSerializableExtra("resjo");

        req.setRemark("不好意思，下错单了");
        // An empty express time is replaced by a fixed timestamp literal, so this field is never
        // sent empty.
        req.setActualExpressTime(jo.getActualExpressTime().equals("") ? "2011-09-09 19:00:00"
                : jo.getActualExpressTime());
        // The order's Integer id is widened to long.
        req.setId((long) jo.getId().intValue());
        // The status is set to the user-cancel code here; later reason choices change only the
        // remark.
        req.setStatus(OrderStatusEnum.USER_CANCEL.getCode());

    }

    private void cancelMyorder() {

        // The loading indicator is shown and the error image hidden while the request runs.
        line.setVisibility(View.VISIBLE);
        erroriv.setVisibility(View.GONE);

        ch.getData(req, new FRequestCallBack() {
            @Override
            public void onSuccess(Object t) {
                // On success the caller receives RESULT_OK and this screen closes.
                FUtils.showToast(mContext, "订单取消成功");

                OrderCancelActivity.this.setResult(RESULT_OK);
                OrderCancelActivity.this.finish();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // On failure the screen stays open with the chosen reason intact, so confirm can
                // be pressed again. The loading indicator is hidden, and RESULT_CANCELED is set
                // for when the user leaves.
                FUtils.showToast(mContext, "订单取消失败");
                line.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                OrderCancelActivity.this.setResult(RESULT_CANCELED);
            }
        });
    }
}
