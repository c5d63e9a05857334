/*
 * Expand measures the view at its parent's width with unbounded height to learn its full height,
 * then grows it from 0 to that height. Collapse shrinks it from its last measured height to 0 and
 * then hides it with GONE. Both animations set the layout height on each frame and request layout.
 * Their length comes from duration(), which scales with the distance travelled.
 */
package com.velterex.app.kapanlaginew.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Opens or closes a view by animating its height between zero and the height its content needs.
 */
public class ExpandOrCollapse {

	public static void expand(final View v) {
		// The parent must already be laid out; before layout getWidth() is 0 and the measured
		// height will be wrong.
		int parentWidth = ((View) v.getParent()).getWidth();
		v.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int targetHeight = v.getMeasuredHeight();

		// The height is set to 0 before the view becomes visible, so the first frame does not show
		// it at full size.
		v.getLayoutParams().height = 0;
		v.setVisibility(View.VISIBLE);
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// At the end the view goes back to wrapping its content.
				v.getLayoutParams().height = interpolatedTime == 1
						? ViewGroup.LayoutParams.WRAP_CONTENT
						: (int) (targetHeight * interpolatedTime);
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				// Declaring that bounds change makes the animation framework treat each frame as a
				// layout change rather than a pure transform.
				return true;
			}
		};
		a.setDuration(duration(v, targetHeight));
		v.startAnimation(a);
	}

	public static void collapse(final View v) {
		final int initialHeight = v.getMeasuredHeight();

		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// On the last frame the view is hidden and its height stays at the previous
				// frame's value; expand resets it to 0 before showing it again.
				if (interpolatedTime == 1) {
					v.setVisibility(View.GONE);
				} else {
					// For example, initialHeight 400 at interpolatedTime 0.25 gives 400 - 100 =
					// 300.
					v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		a.setDuration(duration(v, initialHeight));
		v.startAnimation(a);
	}

	/** About one dp per millisecond. */
	private static long duration(View v, int height) {
		// The pixel height is divided by density and truncated. For example, 300 px at density 2.0
		// gives 150 ms, and a height of 0 gives a zero-length animation.
		return (long) (height / v.getContext().getResources().getDisplayMetrics().density);
	}
}
