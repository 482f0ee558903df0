/*
 * Lists the user's red envelopes and returns the one picked to the calling activity. baseRequest
 * calls checkHB, which requests the list through FMainActivityHelper, stores it in
 * FrameApplication.redEnvelop and binds MyAdapter, or shows a no-data toast and view when the list
 * is empty. Tapping a row's use button finishes this activity with RESULT_OK and the extras
 * "price", "redId" and "position".
 */
package com.talnelin.suixingouuser.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frame.lib.modle.FRequestCallBack;
import com.frame.lib.utils.FUtils;
import com.talnelin.suixingouuser.FSubpageActivity;
import com.talnelin.suixingouuser.FrameApplication;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.activity.helper.FMainActivityHelper;
import com.ytoxl.module.suixingou.core.req.jsonobject.RedEnvelopesReqJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.RedEnvelopesResJo;
import com.ytoxl.module.suixingou.core.req.jsonobject.ResponseDTO2;

import java.util.List;

public class RedBagActivity extends FSubpageActivity {
	private Button stitlebarMenu;
	private TextView stitlebarTitle;
	private ListView hb_List;
	/**
	 * MyAdapter reads this list on every call, and the adapter is attached only after a non-null
	 * list has been stored here.
	 */
	private List<RedEnvelopesResJo> redResJO = null;
	private RelativeLayout redbag_nodata;

	@Override
	protected void setupView() {
		setContentView(R.layout.redbag_layout);
		stitlebarTitle = (TextView) findViewById(R.id.stitlebarTitle);
		stitlebarTitle.setText("红包");
		hb_List = (ListView) findViewById(R.id.hb_List);
		redbag_nodata = (RelativeLayout) findViewById(R.id.redbag_nodata);
		super.commonalityView();
	}

	@Override
	protected void baseRequest() {
		super.baseRequest();
		checkHB();
	}

	private void checkHB() {
		RedEnvelopesReqJo redEnvelopesReqJo = new RedEnvelopesReqJo();
		FMainActivityHelper.getRedEnvelopes(redEnvelopesReqJo, new FRequestCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object t) {
				ResponseDTO2<RedEnvelopesResJo, RedEnvelopesResJo> redDto = (ResponseDTO2<RedEnvelopesResJo, RedEnvelopesResJo>) t;
				redResJO = redDto.getList();
				// A null list changes nothing: no toast, no adapter and no no-data view.
				if (redResJO != null) {
					FrameApplication.redEnvelop = redResJO;
					// An empty list shows the no-data toast and view.
					if (!FrameApplication.redEnvelop.isEmpty()) {
						redResJO = FrameApplication.redEnvelop;
						hb_List.setAdapter(new MyAdapter());
					} else {
						FUtils.showToast(mContext, "抱歉，暂无可用红包");
						redbag_nodata.setVisibility(View.VISIBLE);
					}

				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				fail(errorNo);
			}
		});
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return redResJO.size();
		}

		@Override
		public Object getItem(int position) {
			return redResJO.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Every call inflates a new row and ignores convertView.
			View view = LayoutInflater.from(RedBagActivity.this).inflate(R.layout.zmakemoney_item, null);
			Button btn = (Button) view.findViewById(R.id.hb_icon);
			TextView lose_date = (TextView) view.findViewById(R.id.lose_date);
			TextView hb_use = (TextView) view.findViewById(R.id.hb_use);
			hb_use.setVisibility(View.VISIBLE);
			lose_date.setText("截止日期" + "\n" + redResJO.get(position).getEndDate());
			btn.setText(redResJO.get(position).getPrice() + "元");
			hb_use.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// Price and id are sent as strings through concatenation with "", and position
					// is sent as an int.
					intent.putExtra("price", "" + redResJO.get(position).getPrice());
					intent.putExtra("redId", "" + redResJO.get(position).getId());
					intent.putExtra("position", position);
					// The result is set before finish() so that the caller's onActivityResult
					// receives RESULT_OK with these extras.
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			return view;
		}

	}
}
