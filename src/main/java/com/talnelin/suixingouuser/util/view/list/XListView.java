/*
 * ListView whose touch handling grows a header for pull-to-refresh and a footer margin for
 * pull-to-load-more. onTouchEvent tracks vertical finger movement: at the top, downward movement
 * becomes header height, and at the bottom, upward movement becomes footer bottom margin, each
 * divided by 1.8. On release, a header taller than its natural height starts a refresh, and a
 * footer margin over 50 pixels starts loading. mPullRefreshing and mPullLoading keep each action
 * from starting twice until stopRefresh or stopLoadMore clears them. The footer is added on the
 * first setAdapter, and tapping its content also loads more.
 */
package com.talnelin.suixingouuser.util.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnelin.suixingouuser.R;

/**
 * 下拉刷新、上拉(或点底部)加载更多的ListView。第0行总是下拉头，底部一行是"查看更多"。
 * 刷新和加载更多默认分别为开和关，结束时调用stopRefresh()/stopLoadMore()。
 */
public class XListView extends ListView {
	private static final float OFFSET_RADIO = 1.8f;		// 手指移动距离与拉出高度之比
	private static final int PULL_LOAD_MORE_DELTA = 50;	// 底部拉起超过这个距离松手就加载更多
	/**
	 * -1 means there is no previous y. It is reset on every non-move action, so the first move
	 * after that only records a starting point.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;
	private View mHeaderContainer, mHeaderContent, mArrow, mHeaderProgress;
	private TextView mHeaderHint, mHeaderTime;
	private int mHeaderHeight;
	private boolean mEnablePullRefresh = true, mPullRefreshing;
	private View mFooterView, mFooterContent, mFooterProgress;
	private TextView mFooterHint;
	private boolean mEnablePullLoad, mPullLoading, mFooterAdded;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderContainer = inflater.inflate(R.layout.view_xlistview_header, null);
		mHeaderContent = mHeaderContainer.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_time);
		mArrow = mHeaderContainer.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = mHeaderContainer.findViewById(R.id.xlistview_header_progressbar);
		// Read from the layout params, so it is the fixed height written in the header layout.
		// Dragging past it arms the refresh.
		mHeaderHeight = mHeaderContent.getLayoutParams().height;
		LinearLayout header = new LinearLayout(context);
		// The container starts at height 0, so the header row takes no space until it is pulled.
		header.addView(mHeaderContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header);

		mFooterView = inflater.inflate(R.layout.view_xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Loading is off by default, which sets the footer content to GONE.
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次，保证它在最后一行
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// INVISIBLE keeps the header container in place. Pulling is blocked separately by
		// mEnablePullRefresh in onTouchEvent.
		mHeaderContent.setVisibility(enable ? VISIBLE : INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterContent.setVisibility(enable ? VISIBLE : GONE);
		setFooterState(0);
	}

	/** 没有在刷新时调用也无妨 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			// Collapses the header to 0. Because mPullRefreshing is already false, this also
			// resets the hint to 下拉刷新.
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(0);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private void startLoadMore() {
		// Ignores a second request while loading, whether it comes from a tap or a pull.
		if (mPullLoading) return;
		mPullLoading = true;
		setFooterState(2);
		if (mListViewListener != null) mListViewListener.onLoadMore();
	}

	/** 0 下拉刷新, 1 松开刷新, 2 正在刷新 */
	private void setHeaderState(int state) {
		mArrow.setVisibility(state == 2 ? INVISIBLE : VISIBLE);
		mArrow.setRotation(state == 1 ? 180 : 0);
		mHeaderProgress.setVisibility(state == 2 ? VISIBLE : INVISIBLE);
		mHeaderHint.setText(state == 0 ? "下拉刷新" : state == 1 ? "松开刷新数据" : "正在加载...");
	}

	private void setHeaderHeight(int height) {
		// Negative heights clamp to 0. While not refreshing, the hint becomes 松开刷新数据 once the
		// height passes mHeaderHeight, for example 61 over a natural 60.
		mHeaderContainer.getLayoutParams().height = height < 0 ? 0 : height;
		mHeaderContainer.requestLayout();
		if (!mPullRefreshing) setHeaderState(height > mHeaderHeight ? 1 : 0);
	}

	/** 0 查看更多, 1 松开载入更多, 2 正在加载 */
	private void setFooterState(int state) {
		mFooterProgress.setVisibility(state == 2 ? VISIBLE : INVISIBLE);
		mFooterHint.setVisibility(state == 2 ? INVISIBLE : VISIBLE);
		mFooterHint.setText(state == 1 ? "松开载入更多" : "查看更多");
	}

	private void setFooterMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = margin < 0 ? 0 : margin;
		mFooterContent.setLayoutParams(lp);
		// Same rule for the footer: a margin of 51 or more shows 松开载入更多, unless loading is already
		// in progress.
		if (!mPullLoading) setFooterState(margin > PULL_LOAD_MORE_DELTA ? 1 : 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Both sizes are read before the switch, so the release branch acts on the sizes reached
		// by the last move.
		int header = mHeaderContainer.getLayoutParams().height;
		int footer = ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) mLastY = ev.getRawY();
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// header > 0 keeps the drag going when the finger moves back up, so the header shrinks
			// instead of the list scrolling. Moving 90 px down adds 50 px of height.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && (header > 0 || deltaY > 0)) {
				// 在顶部往下拉：拉出下拉头
				setHeaderHeight(header + (int) (deltaY / OFFSET_RADIO));
				// Keeps the list pinned to its first row while the header grows.
				setSelection(0);
			} else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1 && (footer > 0 || deltaY < 0)) {
				// 在底部往上拉：拉起底部
				setFooterMargin(footer - (int) (deltaY / OFFSET_RADIO));
			}
			break;
		default:
			// Handles UP, CANCEL and every other action: it forgets the last y and settles the
			// header and footer.
			mLastY = -1;
			// A refresh starts only once per pull, when the finger is released with the header
			// taller than its natural height.
			if (mEnablePullRefresh && !mPullRefreshing && header > mHeaderHeight) {
				mPullRefreshing = true;
				setHeaderState(2);
				if (mListViewListener != null) mListViewListener.onRefresh();
			}
			// While refreshing, the header snaps back to its natural height so the progress stays
			// visible. Otherwise it collapses.
			setHeaderHeight(mPullRefreshing ? mHeaderHeight : 0);
			// Uses the margin measured before this event, so a 60 px margin starts loading, and
			// setFooterMargin(0) then resets it.
			if (mEnablePullLoad && footer > PULL_LOAD_MORE_DELTA) startLoadMore();
			setFooterMargin(0);
			break;
		}
		// The event always continues to ListView, so normal scrolling and item clicks still work.
		return super.onTouchEvent(ev);
	}

	/** 刷新和加载更多的回调 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
