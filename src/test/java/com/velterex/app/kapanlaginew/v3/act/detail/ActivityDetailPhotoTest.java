/*
 * Follows a photo article from the Photo tab of the front page into its detail and on to the
 * gallery. The first group of FRAG_PHOTO_NEWS must be TYPE_3_PHOTO, and its size is taken as the
 * photo count N. The test taps that row, then the first photo of the current page. The gallery
 * counter must read 1 of N, then 2 of N after Next, with the pager on item 1.
 */
package com.velterex.app.kapanlaginew.v3.act.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshParallaxListView;
import com.velterex.app.kapanlaginew.AppStart;
import com.velterex.app.kapanlaginew.HttpClientFriendlyTestRunner;
import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.Screens;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.tab.ActivityFrontPage;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(HttpClientFriendlyTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ActivityDetailPhotoTest {

	@Test
	public void photoArticleOpensAGalleryCountingItsPhotosThatMovesToTheNext() throws Exception {
		Activity front = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityFrontPage.class));
		// Tapping the tab labeled Photo loads that tab's list, and settle lets the load finish.
		assertTrue(Screens.tap(front.findViewById(android.R.id.tabs), "Photo"));
		AppStart.settle();
		ArrayList<NewsDetailObject> article = Screens.news(front,
				AppFunction.SettingURL(AppConstant.FRAG_PHOTO_NEWS, "0", 0, 20, "", null)).get(0);
		assertEquals(AppConstant.TYPE_3_PHOTO, article.get(0).getNewsType());
		ListView list = ((PullToRefreshParallaxListView) front.findViewById(R.id.listNewsPhoto)).getRefreshableView();
		assertTrue(Screens.tap(list, article.get(0).getJudul()));
		Activity detail = Screens.open(AppStart.settle());

		assertEquals(article.get(0).getJudul(), Screens.title(detail));
		// the photo strip shows once the article's web view has loaded, which Robolectric never reports
		Screens.page(detail).findViewById(R.id.imgPhoto1).performClick();
		// The click on the hidden photo still starts the gallery, and its intent is read back
		// here.
		Intent next = AppStart.settle();
		assertEquals(ActivityDetailPhoto.class.getName(), next.getComponent().getClassName());

		Activity gallery = Screens.open(next);
		TextView counter = (TextView) gallery.findViewById(R.id.txtTitlePage);
		// A three-photo article reads "1 of 3" when the gallery opens.
		assertEquals("1 of " + article.size(), counter.getText().toString());
		gallery.findViewById(R.id.btnDetPhotoNext).performClick();
		assertEquals("2 of " + article.size(), counter.getText().toString());
		assertEquals(1, ((ViewPager) gallery.findViewById(R.id.gallery)).getCurrentItem());
	}
}
