/*
 * Checks DetailPhotoAdapter as a pager adapter over two NewsDetailObject photos. instantiateItem
 * adds one page per position to the container and returns that page as its key. Each page's first
 * child ImageView holds a drawable, even when the photo has an empty address. destroyItem takes
 * the page out again.
 */
package com.velterex.app.kapanlaginew.v3.adp.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velterex.app.kapanlaginew.obj.NewsDetailObject;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailPhotoAdapterTest {

	@Test
	public void onePagePerPhotoWithItsPicture() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<NewsDetailObject> photos = new ArrayList<NewsDetailObject>();
		photos.add(new NewsDetailObject("2026-12-01 09:00:00", "https://app.newsportal.example/img/1.jpg", 1,
				"<b>Foto</b> pertama", "", null));
		// The second photo has an empty image address, which covers the no-address case.
		photos.add(new NewsDetailObject("2026-12-01 09:00:00", "", 1, "Foto kedua", "", null));
		DetailPhotoAdapter adapter = new DetailPhotoAdapter(activity, photos);
		// A plain FrameLayout serves as the container. Child i is the page for position i only
		// because items are instantiated in order 0, 1.
		FrameLayout pager = new FrameLayout(activity);

		assertEquals(2, adapter.getCount());
		for (int i = 0; i < photos.size(); i++) {
			Object page = adapter.instantiateItem(pager, i);
			// The returned key must match the view just added.
			assertTrue(adapter.isViewFromObject(pager.getChildAt(i), page));
			ViewGroup g = (ViewGroup) page;
			// A placeholder while loading, or the blank image when the photo has no address.
			assertNotNull(((ImageView) g.getChildAt(0)).getDrawable());
		}

		adapter.destroyItem(pager, 0, pager.getChildAt(0));
		// Two pages added and one destroyed leaves one child.
		assertEquals(1, pager.getChildCount());
	}
}
