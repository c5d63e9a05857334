/*
 * Stand-in for the parallax fork of the pull-to-refresh library (not served): the real library's
 * pull-to-refresh around a ParallaxListView, built as its own PullToRefreshListView is.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.parallax.ParallaxListView;

public class PullToRefreshParallaxListView extends PullToRefreshAdapterViewBase<ParallaxListView> {

	public PullToRefreshParallaxListView(Context context) {
		super(context);
	}

	public PullToRefreshParallaxListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected ParallaxListView createRefreshableView(Context context, AttributeSet attrs) {
		ParallaxListView lv = new ParallaxListView(context, attrs);
		lv.setId(android.R.id.list);
		return lv;
	}
}
