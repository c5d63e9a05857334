package com.velterex.app.kapanlaginew.lib.swipeback;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that tells a fling up apart from other gestures; the digest screens override
 * onSwipeTop to move on.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

	/**
	 * Minimum upward travel in pixels and minimum fling speed in pixels per second.
	 */
	private static final int SWIPE_THRESHOLD = 100;
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;

	private final GestureDetector m_gesture_detector;

	public OnSwipeTouchListener(Context context) {
		m_gesture_detector = new GestureDetector(context, new GestureListener());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// onDown always returns true, so this listener consumes the touch and the view's own touch
		// handling is skipped.
		return m_gesture_detector.onTouchEvent(event);
	}

	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// Taking the down event is what makes the rest of the gesture reach the detector.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			float diffX = e2.getX() - e1.getX();
			float diffY = e2.getY() - e1.getY();
			// Mostly vertical, far and fast enough, and upwards (y grows downwards).
			if (Math.abs(diffY) > Math.abs(diffX) && diffY < -SWIPE_THRESHOLD
					&& Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
				onSwipeTop();
				return true;
			}
			// Sideways, downward, short or slow flings are left unhandled.
			return false;
		}
	}

	/**
	 * Does nothing here; subclasses override it.
	 */
	public void onSwipeTop() {
	}
}
