package com.velterex.app.kapanlaginew.lib;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swipe paging can be turned off; pages can then only be changed from code.
 */
public class CustomViewPager extends ViewPager {

	/**
	 * Starts enabled, so the pager swipes like a plain ViewPager until setPagingEnabled(false).
	 */
	private boolean m_paging_enabled = true;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When paging is off, the touch is reported as unhandled and the pager does not move.
		return m_paging_enabled && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Not intercepting leaves the touches to the page's own views.
		return m_paging_enabled && super.onInterceptTouchEvent(event);
	}

	public void setPagingEnabled(boolean enabled) {
		m_paging_enabled = enabled;
	}
}
