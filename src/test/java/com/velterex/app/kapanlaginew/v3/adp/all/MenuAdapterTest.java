/*
 * Checks under Robolectric that MenuAdapter, built from AppConstant.SetMenu(), exposes two groups
 * with eight children in the second. Group 0 gets a header that measures zero high and group 1
 * gets a visible "KATEGORI" header. A recycled child row takes its new label, and clicks reach the
 * listener as group, child and path. The clicks list keeps one "group/child/path" string per click
 * in click order, so the last assertion checks order too.
 */
package com.velterex.app.kapanlaginew.v3.adp.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velterex.app.kapanlaginew.v3.constant.AppConstant;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuAdapterTest {

	@Test
	public void drawerMenuGroupsAndTheChildClickedHandsOnItsLabel() {
		// setup() takes the activity through create, start and resume, so its context can inflate
		// the adapter's rows.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> clicks = new ArrayList<String>();
		MenuAdapter adapter = new MenuAdapter(activity, AppConstant.SetMenu(),
				new MenuAdapter.OnItemChildClickListener() {
					@Override
					public void onItemClick(int groupPosition, int childPosition, String path) {
						clicks.add(groupPosition + "/" + childPosition + "/" + path);
					}
				});

		assertEquals(2, adapter.getGroupCount());
		assertEquals(8, adapter.getChildrenCount(1));
		// The unnamed main group has no header; the categories have theirs.
		assertEquals(0, measuredHeight(adapter.getGroupView(0, true, null, null)));
		TextView header = (TextView) adapter.getGroupView(1, true, null, null);
		assertEquals("KATEGORI", header.getText().toString());
		assertTrue(measuredHeight(header) > 0);

		View home = adapter.getChildView(0, 0, false, null, null);
		// A recycled row must hand on its new label.
		View hollywood = adapter.getChildView(1, 2, false, home, null);
		assertEquals("Hollywood", ((TextView) hollywood).getText().toString());
		hollywood.performClick();
		adapter.getChildView(0, 0, false, null, null).performClick();
		// The Hollywood row reports its label as the path, while the home row reports
		// AppConstant.FRAG_HOME.
		assertEquals("[1/2/Hollywood, 0/0/" + AppConstant.FRAG_HOME + "]", clicks.toString());
	}

	private static int measuredHeight(View v) {
		// UNSPECIFIED is a mode with a size of 0, so passing it as the whole spec measures the
		// view's own size with no limit.
		v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return v.getMeasuredHeight();
	}
}
