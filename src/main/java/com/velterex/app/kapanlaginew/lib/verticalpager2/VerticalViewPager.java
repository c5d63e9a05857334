package com.velterex.app.kapanlaginew.lib.verticalpager2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that pages vertically: touches reach the pager with x and y swapped, and every page
 * is moved from its horizontal slot to the same offset downwards.
 */
public class VerticalViewPager extends ViewPager {

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Installs the vertical placement even when no caller ever sets a transformer.
		setPageTransformer(true, null);
		// An edge glow would be drawn for horizontal overscroll.
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	/**
	 * The caller's transformer runs after the vertical placement, which stays in force.
	 */
	@Override
	public void setPageTransformer(boolean reverseDrawingOrder, final PageTransformer transformer) {
		super.setPageTransformer(reverseDrawingOrder, new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				// Cancels the horizontal slide and moves the page down instead. For example,
				// position 1 on a 1080 by 1920 page is moved back 1080 px and down 1920 px.
				page.setTranslationX(page.getWidth() * -position);
				page.setTranslationY(page.getHeight() * position);
				if (transformer != null) {
					transformer.transformPage(page, position);
				}
			}
		});
	}

	/**
	 * Maps each axis onto the other in proportion. For example, y 960 on a 1080 by 1920 pager
	 * becomes x 540. Applying it twice gives back the original point.
	 */
	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		float newX = (ev.getY() / height) * width;
		float newY = (ev.getX() / width) * height;
		ev.setLocation(newX, newY);
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		// The pages' own views get the touch as it was.
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The event is not swapped back, because the pager itself consumes it.
		return super.onTouchEvent(swapXY(ev));
	}
}
