/*
 * Covers the front page's Trending and Photo tabs. Tapping a trending row must open ActivityDetail
 * and record where it came from in preferences. That detail takes its pages from
 * FragmentTrending.mArrTrending. Pull-to-refresh reloads that fail are run against both tabs, and
 * rows recycled offline against both. A Photo row must still open its detail after an empty group
 * is added to FragmentPhoto.mArrNews. Tabs are chosen by tapping their text inside
 * android.R.id.tabs, and each choice is settled before its list is read.
 */
package com.velterex.app.kapanlaginew.v3.act.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshParallaxListView;
import com.velterex.app.kapanlaginew.AppStart;
import com.velterex.app.kapanlaginew.HttpClientFriendlyTestRunner;
import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.Screens;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.detail.ActivityDetail;
import com.velterex.app.kapanlaginew.v3.act.main.FragmentPhoto;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(HttpClientFriendlyTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ActivityFrontPageTest {

	@Test
	public void trendingTabListsTodayMostViewedFirstAndARowOpensItsDetail() throws Exception {
		Activity front = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityFrontPage.class));
		assertTrue(Screens.tap(front.findViewById(android.R.id.tabs), "Trending"));
		AppStart.settle();

		ListView list = ((PullToRefreshParallaxListView) front.findViewById(R.id.listNewsTrending)).getRefreshableView();
		ViewPager pager = (ViewPager) front.findViewById(R.id.viewpager);
		// The pager's current page must be the trending fragment, so the list checked below
		// belongs to the tab just chosen.
		assertTrue(pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()) instanceof FragmentTrending);
		ArrayList<ArrayList<NewsDetailObject>> day = Screens.news(front,
				AppFunction.SettingURL(AppConstant.FRAG_TOP_NEWS, "0", 0, 20, "", Calendar.getInstance()));
		// At least two rows are needed because the row at index 1 is tapped next.
		assertTrue(day.size() > 1);
		assertEquals(Screens.ids(day), Screens.ids(Screens.rows(list)));

		NewsDetailObject second = day.get(1).get(0);
		assertTrue(Screens.tap(list, second.getJudul()));
		Intent next = AppStart.settle();
		assertEquals(ActivityDetail.class.getName(), next.getComponent().getClassName());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(front);
		// The tap records its source section and the row position as strings in the default
		// preferences. Tapping the second row gives "1".
		assertEquals(AppConstant.FRAG_TOP_NEWS, prefs.getString(AppSetting._FROM, ""));
		assertEquals("1", prefs.getString(AppSetting._POSITION, ""));
		// the detail takes its pages from the trending list, so position 1 there is the article tapped
		assertEquals(second.getId(), FragmentTrending.mArrTrending.get(1).get(0).getId());
	}

	@Test
	public void trendingAndPhotoPulledFromTheTopWhoseReloadFailsLeaveNoLoadingDialog() throws Exception {
		Activity front = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityFrontPage.class));
		assertTrue(Screens.tap(front.findViewById(android.R.id.tabs), "Trending"));
		AppStart.settle();
		// Both templates are saved before either is changed, so the finally block can put both
		// back even if the first pull fails.
		String trending = AppConstant.URL_TOP_NEWS, photo = AppConstant.URL_SECTION_PHOTO;
		// The trending template takes one placeholder and the photo template three.
		AppConstant.URL_TOP_NEWS = AppConstant.URL_Prefix + "missing/%1$s/";
		AppConstant.URL_SECTION_PHOTO = AppConstant.URL_Prefix + "missing/%1$s/%2$s/%3$s/";
		try {
			Screens.pullFailing(front, R.id.listNewsTrending);
			// The photo pull runs in the same screen after switching tabs, while both templates
			// still point at failing paths.
			assertTrue(Screens.tap(front.findViewById(android.R.id.tabs), "Photo"));
			Screens.pullFailing(front, R.id.listNewsPhoto);
		} finally {
			AppConstant.URL_TOP_NEWS = trending;
			AppConstant.URL_SECTION_PHOTO = photo;
		}
	}

	@Test
	public void trendingAndPhotoRowsRecycledWithNoNetworkDropTheThumbnailTheyShowed() throws Exception {
		Activity front = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityFrontPage.class));
		// The tab names and list ids are parallel arrays, and index i pairs a tab with its list.
		String[] tabs = { "Trending", "Photo" };
		int[] lists = { R.id.listNewsTrending, R.id.listNewsPhoto };
		for (int i = 0; i < tabs.length; i++) {
			assertTrue(Screens.tap(front.findViewById(android.R.id.tabs), tabs[i]));
			AppStart.settle();
			ListView list = ((PullToRefreshParallaxListView) front.findViewById(lists[i])).getRefreshableView();
			int first = list.getHeaderViewsCount();
			// The tab name is the failure message, so a failure shows which tab's row kept its
			// thumbnail.
			assertNull(tabs[i], Screens.thumbnailRecycledOffline(list, first, first + 1));
		}
	}

	@Test
	public void photoRowOpensItsDetailWhenTheListHoldsAnArticleWithNoPages() throws Exception {
		Activity front = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityFrontPage.class));
		assertTrue(Screens.tap(front.findViewById(android.R.id.tabs), "Photo"));
		AppStart.settle();
		// The first row is taken before the empty group is added, so the tapped article is a real
		// one.
		NewsDetailObject first = FragmentPhoto.mArrNews.get(0).get(0);
		// an article the server sends with no content array is read as a group with no pages
		FragmentPhoto.mArrNews.add(new ArrayList<NewsDetailObject>());
		assertTrue(Screens.tap(front.findViewById(R.id.listNewsPhoto), first.getJudul()));
		assertEquals(ActivityDetail.class.getName(), AppStart.settle().getComponent().getClassName());
	}
}
