/*
 * Covers the front page's home tab. The home list starts empty with no network, and fills once a
 * connectivity broadcast reports the network back. The list still loads when the breaking-news
 * request fails. A row recycled offline drops its thumbnail. In the more menu, Save For Offline
 * stores the article, reports to the listener and closes the menu, and Share also closes it.
 * Network state is faked through the shadow ConnectivityManager, and the original NetworkInfo is
 * kept so it can be restored.
 */
package com.velterex.app.kapanlaginew.v3.act.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshParallaxListView;
import com.velterex.app.kapanlaginew.AppStart;
import com.velterex.app.kapanlaginew.HttpClientFriendlyTestRunner;
import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.Screens;
import com.velterex.app.kapanlaginew.db.AADBOffline;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppDialog;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.dialog.DialogHomeMore;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(HttpClientFriendlyTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FragmentHomeTest {

	@Test
	public void homeLeftEmptyWithNoNetworkLoadsWhenTheNetworkComesBack() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active NetworkInfo is kept so it can be restored and sent in the broadcast later.
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity front = Robolectric.buildActivity(ActivityFrontPage.class).setup().get();
		// settle is called until it returns null, so every screen started on the way has been
		// drained before the list is checked.
		while (AppStart.settle() != null) {
			// with no network the app also opens Bookmarked
		}
		// The article at index 1 of the home feed is the marker: it must be absent while offline
		// and present once the network is back.
		String title = Screens.news(front, AppFunction.SettingURL(AppConstant.FRAG_HOME, "0", 0, 20, "", null))
				.get(1).get(0).getJudul();
		assertFalse(Screens.texts(front.findViewById(R.id.listNews)).contains(title));

		shadowOf(cm).setActiveNetworkInfo(network);
		// Restoring the shadow network alone is not enough. The CONNECTIVITY_ACTION broadcast
		// carrying the restored info is what tells the app to load.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network));
		AppStart.settle();
		assertTrue(Screens.texts(front.findViewById(R.id.listNews)).contains(title));
	}

	@Test
	public void homeLoadsWhenTheBreakingNewsRequestFails() throws Exception {
		String url = AppConstant.URL_BREAKING_NEWS;
		// The breaking-news URL takes no placeholders, so it is replaced by a plain path. The real
		// URL is restored in finally.
		AppConstant.URL_BREAKING_NEWS = AppConstant.URL_Prefix + "missing/";
		try {
			Activity front = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityFrontPage.class));
			String title = Screens.news(front, AppFunction.SettingURL(AppConstant.FRAG_HOME, "0", 0, 20, "", null))
					.get(1).get(0).getJudul();
			assertTrue(Screens.texts(front.findViewById(R.id.listNews)).contains(title));
		} finally {
			AppConstant.URL_BREAKING_NEWS = url;
		}
	}

	@Test
	public void aRowRecycledWithNoNetworkDropsTheThumbnailItShowed() throws Exception {
		Activity front = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityFrontPage.class));
		ListView list = ((PullToRefreshParallaxListView) front.findViewById(R.id.listNews)).getRefreshableView();
		int first = list.getHeaderViewsCount();
		assertNull(Screens.thumbnailRecycledOffline(list, first, first + 1));
	}

	@Test
	public void menuSaveEntrySavesTheArticleAndShareClosesTheMenu() throws Exception {
		Activity front = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityFrontPage.class));
		// The row at index 1 goes into the menu with position 1, and the listener must hear that
		// same position back.
		NewsDetailObject o = Screens.news(front, AppFunction.SettingURL(AppConstant.FRAG_HOME, "0", 0, 20, "", null)).get(1).get(0);
		final List<String> heard = new ArrayList<String>();
		// The listener records each callback as "type position isSaved" so one string comparison
		// checks all three values and the call count.
		DialogHomeMore.DialogHomeMoreListener listener = new DialogHomeMore.DialogHomeMoreListener() {
			@Override
			public void onDialogMoreSave(String type, int position, boolean isSaved) {
				heard.add(type + " " + position + " " + isSaved);
			}
		};
		// The two trailing zeros are passed to DialogMore unchanged.
		DialogHomeMore menu = AppDialog.DialogMore(front, o, 1, listener, 0, 0);
		assertTrue(Screens.tap(menu.getWindow().getDecorView(), "Save For Offline"));
		AppStart.settle();
		assertFalse(menu.isShowing());
		// CheckOffline confirms the article is now stored under "OfflineFront".
		assertTrue(new AADBOffline(front).CheckOffline("OfflineFront", o.getId()));
		// Exactly one callback is expected, with RESULT_SUCCESS, position 1 and true.
		assertEquals("[" + AppConstant.RESULT_SUCCESS + " 1 true]", heard.toString());

		// The first menu closed after saving, so a new one is opened for the Share check.
		menu = AppDialog.DialogMore(front, o, 1, listener, 0, 0);
		assertTrue(Screens.tap(menu.getWindow().getDecorView(), "Share"));
		assertFalse(menu.isShowing());
	}
}
