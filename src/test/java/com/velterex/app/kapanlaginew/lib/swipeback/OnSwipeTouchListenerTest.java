/*
 * Feeds synthetic touch streams to a new OnSwipeTouchListener and counts its onSwipeTop calls. An
 * upward fling must count once, while sideways and downward flings add nothing.
 */
package com.velterex.app.kapanlaginew.lib.swipeback;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnSwipeTouchListenerTest {

	private int swipesTop;

	@Test
	public void onlyAFlingUpCountsAsSwipeTop() {
		// Upward: y falls by 600 px over 80 ms while x stays the same.
		fling(200, 900, 200, 300); // up
		assertEquals(1, swipesTop);
		fling(100, 500, 700, 520); // sideways
		fling(200, 300, 200, 900); // down
		assertEquals(1, swipesTop);
	}

	/**
	 * Sends a down, three moves and an up at 20 ms steps, each a quarter of the way from start to
	 * end. A new view and listener per fling keeps one gesture's state out of the next.
	 */
	private void fling(float x0, float y0, float x1, float y1) {
		View view = new View(RuntimeEnvironment.getApplication());
		OnSwipeTouchListener listener = new OnSwipeTouchListener(RuntimeEnvironment.getApplication()) {
			@Override
			public void onSwipeTop() {
				super.onSwipeTop();
				swipesTop++;
			}
		};
		long t = 1000;
		listener.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 4; i++) {
			float f = i / 4f;
			listener.onTouch(view, MotionEvent.obtain(t, t + i * 20, i < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
					x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0));
		}
	}
}
