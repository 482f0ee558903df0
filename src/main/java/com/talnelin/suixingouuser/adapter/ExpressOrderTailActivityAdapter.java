/*
 * Adapter that turns a list of express tracking records into rows of a tracking timeline. getView
 * inflates a row on first use and then reuses it through the MyHodler tag. Each bind first resets
 * colours and visibility, then applies its own settings: row 0 gets the start icon and green text,
 * and later rows get the common icon. The description text is the record's context plus an
 * operator suffix and a phone label. The time string is split into a date part and an hour-minute
 * part.
 */
package com.talnelin.suixingouuser.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnelin.suixingouuser.R;
import com.ytoxl.module.suixingou.core.res.jsonobject.ExpressTrackingResJo;

import java.util.List;

/**
 * 快递详单尾
 */
public class ExpressOrderTailActivityAdapter extends BaseAdapter {
	/**
	 * Holder of the row bound by the latest getView call; it is reassigned on every call, so it is
	 * only valid inside that call.
	 */
	private MyHodler mHodler;
	private Context context;
	private List<ExpressTrackingResJo> mlist;


	public ExpressOrderTailActivityAdapter(Context context, List<ExpressTrackingResJo> mlist) {
		super();
		this.context = context;
		this.mlist = mlist;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The list position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views and their holder are looked up only when a row is first inflated, and recycled
		// rows reuse the holder stored in the tag.
		if (convertView == null) {
			mHodler = new MyHodler();
			convertView = LayoutInflater.from(context).inflate(R.layout.expressorderraila_item, null);
			mHodler.expressorderrail_start = (ImageView) convertView.findViewById(R.id.expressorderrail_start);
			mHodler.expressOrdertail_servicepoint = (TextView) convertView.findViewById(R.id.expressOrdertail_servicepoint);
			mHodler.expressOrderTail_time = (TextView) convertView.findViewById(R.id.expressOrderTail_time);
			mHodler.time = (TextView) convertView.findViewById(R.id.time);
			mHodler.expressOrdertail_phonenum = (TextView) convertView.findViewById(R.id.expressOrdertail_phonenum);
			convertView.setTag(mHodler);
		} else {
			mHodler = (MyHodler) convertView.getTag();
		}
		// 订单跟踪
		ExpressTrackingResJo res = mlist.get(position);
		// Default colours are restored first because a recycled view that last showed row 0 would
		// otherwise keep its green text.
		mHodler.expressOrdertail_servicepoint.setTextColor(context.getResources().getColor(R.color.mainColor_text1));
		mHodler.expressOrderTail_time.setTextColor(context.getResources().getColor(R.color.mainColor_text1));
		mHodler.time.setTextColor(context.getResources().getColor(R.color.mainColor_text1));
		mHodler.expressOrdertail_phonenum.setVisibility(View.VISIBLE);
		// Only the newest entry, at index 0, is highlighted with the start drawable and green
		// text.
		if (position == 0) {
			mHodler.expressorderrail_start.setBackgroundResource(R.drawable.expressorderrail_start);
			mHodler.expressOrdertail_servicepoint.setTextColor(context.getResources().getColor(R.color.green));
			mHodler.expressOrderTail_time.setTextColor(context.getResources().getColor(R.color.green));
			mHodler.time.setTextColor(context.getResources().getColor(R.color.green));
		} else {
			mHodler.expressorderrail_start.setBackgroundResource(R.drawable.expressorderrail_common);
		}
		StringBuffer tem = new StringBuffer();
		// A null operator adds nothing, but an empty operator string still adds the label.
		if (res.getOperator() != null) {
			tem.append(" , 操作员 : " + res.getOperator());
		}
		// The number goes into its own view and only the label is appended to the description.
		// INVISIBLE keeps the row's layout space when there is no number.
		if (res.getTelephone() != null && !res.getTelephone().equals("")) {
			tem.append(" 联系电话");
			mHodler.expressOrdertail_phonenum.setVisibility(View.VISIBLE);
			mHodler.expressOrdertail_phonenum.setText(res.getTelephone());
		} else {
			mHodler.expressOrdertail_phonenum.setVisibility(View.INVISIBLE);
		}
		mHodler.expressOrdertail_servicepoint.setText(res.getContext() + tem.toString());
		if (res.getTime() != null && !res.getTime().equals("")) {
			String dateTime = res.getTime();
			// The time string must be at least 16 characters. Characters 0–9 become the date and
			// characters 11–15 the hour and minute, which fits a "yyyy-MM-dd HH:mm..." shape;
			// shorter strings throw StringIndexOutOfBoundsException.
			String date = dateTime.substring(0, 10);
			mHodler.expressOrderTail_time.setText(date);
			String time = dateTime.substring(11, 16);
			mHodler.time.setText(time);
		} else {
			mHodler.expressOrderTail_time.setText("");
			mHodler.time.setText("");
		}
		Log.i("xxx", "position=" + position + ",size=" + mlist.size());
		return convertView;
	}

	public final class MyHodler {
		private TextView expressOrdertail_phonenum;
		private TextView expressOrdertail_servicepoint;
		private ImageView expressorderrail_start;
		private ImageView expressorderrail_verticalline;
		private TextView expressOrderTail_time;
		private TextView time;
	}

}
