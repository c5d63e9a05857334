/*
 * Stand-in for the parallax fork of the pull-to-refresh library (not served): a ListView whose
 * parallaxed header scrolls at half the speed of the list.
 */
package com.handmark.pulltorefresh.library.parallax;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ParallaxListView extends ListView {

	private View mParallaxedView;
	private OnScrollListener mOnScrollListener;

	public ParallaxListView(Context context) {
		this(context, null);
	}

	public ParallaxListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mOnScrollListener != null) {
					mOnScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (mParallaxedView != null && firstVisibleItem == 0 && getChildCount() > 0) {
					mParallaxedView.setTranslationY(-getChildAt(0).getTop() / 2f);
				}
				if (mOnScrollListener != null) {
					mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	public void addParallaxedHeaderView(View view) {
		addHeaderView(view);
		mParallaxedView = view;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		mOnScrollListener = listener;
	}
}
