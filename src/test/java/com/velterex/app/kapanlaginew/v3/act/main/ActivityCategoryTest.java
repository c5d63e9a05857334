/*
 * Checks the category screen reached from the front page's drawer: its title, that every row is of
 * the chosen category, and that the rows match the category URL's first 20 articles. Two more
 * tests pick the category through the _NAME preference before opening the screen directly. One
 * points URL_CATEGORY at a failing path for a pull-to-refresh. The other checks the thumbnail of a
 * row recycled with no network.
 */
package com.velterex.app.kapanlaginew.v3.act.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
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
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(HttpClientFriendlyTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ActivityCategoryTest {

	@Test
	public void drawerCategoryOpensAListOfOnlyThatCategorysArticles() throws Exception {
		String category = "Asian Star";
		Activity front = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityFrontPage.class));
		// The category is chosen by tapping its text in the drawer menu that Screens.openMenu
		// returns.
		assertTrue(Screens.tap(Screens.openMenu(front), category));
		Intent next = AppStart.settle();
		assertEquals(ActivityCategory.class.getName(), next.getComponent().getClassName());

		Activity screen = Screens.open(next);
		assertEquals(category, ((TextView) screen.findViewById(R.id.txtTitlePage)).getText().toString());
		List<NewsDetailObject> shown = Screens.rows(((PullToRefreshParallaxListView) screen.findViewById(R.id.listNews))
				.getRefreshableView());
		// The list must not be empty, or the per-row category check below would pass with nothing
		// to check.
		assertFalse(shown.isEmpty());
		for (NewsDetailObject o : shown)
			assertEquals(category, o.getKategori());
		// The same category name goes into SettingURL as its filter, so the expected ids are that
		// category's first 20 articles.
		assertEquals(Screens.ids(Screens.news(screen,
				AppFunction.SettingURL(AppConstant.FRAG_CATEGORY, "0", 0, 20, category, null))), Screens.ids(shown));
	}

	@Test
	public void pullFromTheTopWhoseReloadFailsLeavesNoLoadingDialog() throws Exception {
		// The category the screen opens with is read from the _NAME preference, since the Intent
		// below carries no extra. commit() writes it at once, before the screen starts.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(AppSetting._NAME, "Asian Star").commit();
		Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityCategory.class));
		String url = AppConstant.URL_CATEGORY;
		// The category template takes four placeholders, one more than the all-news template. The
		// real template is put back in finally so later tests use it.
		AppConstant.URL_CATEGORY = AppConstant.URL_Prefix + "missing/%1$s/%2$s/%3$s/%4$s/";
		try {
			Screens.pullFailing(screen, R.id.listNews);
		} finally {
			AppConstant.URL_CATEGORY = url;
		}
	}

	@Test
	public void aRowRecycledWithNoNetworkDropsTheThumbnailItShowed() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(AppSetting._NAME, "Film").commit();
		Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityCategory.class));
		ListView list = ((PullToRefreshParallaxListView) screen.findViewById(R.id.listNews)).getRefreshableView();
		int first = list.getHeaderViewsCount();
		// The first two article rows after the headers are handed to the helper, which is expected
		// to return null.
		assertNull(Screens.thumbnailRecycledOffline(list, first, first + 1));
	}
}
