/*
 * Checks that ShareAdapter shows one row per ShareObject, with the object's drawable in the row's
 * first child and its name in the second. A row passed back as convertView must be reused and
 * refilled rather than replaced.
 */
package com.velterex.app.kapanlaginew.v3.adp.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velterex.app.kapanlaginew.obj.ShareObject;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareAdapterTest {

	@Test
	public void rowShowsTheIconAndNameOfTheShareTargetAtItsIndex() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Drawable mail = new ColorDrawable(Color.RED);
		Drawable chat = new ColorDrawable(Color.BLUE);
		ShareAdapter adapter = new ShareAdapter(activity,
				Arrays.asList(new ShareObject("Mail", mail), new ShareObject("Chat", chat)));

		assertEquals(2, adapter.getCount());
		// Index 1 is built first, so the fresh "Chat" row is the one recycled for index 0.
		View row = adapter.getView(1, null, null);
		assertRow(row, "Chat", chat);
		// A recycled row takes the item of its new index.
		assertSame(row, adapter.getView(0, row, null));
		assertRow(row, "Mail", mail);
	}

	private static void assertRow(View row, String name, Drawable icon) {
		ViewGroup group = (ViewGroup) row;
		// The same Drawable instance must be shown, not an equal one.
		assertSame(icon, ((ImageView) group.getChildAt(0)).getDrawable());
		assertEquals(name, ((TextView) group.getChildAt(1)).getText().toString());
	}
}
