/*
 * Covers the bookmark screen: articles saved from the detail menu, their newest-first order,
 * opening one with no network, Delete All with a No then a Yes answer, and downloading the default
 * set again from the overlay. A second test stores an article straight in AADBOffline and adds an
 * empty group to the static FragmentOffline.mArrOffline. It checks that a row tap still reaches
 * ActivityDetailBookmark. The list and ids helpers read the bookmark ListView and the ids of its
 * article rows.
 */
package com.velterex.app.kapanlaginew.v3.act.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshParallaxListView;
import com.velterex.app.kapanlaginew.AppStart;
import com.velterex.app.kapanlaginew.HttpClientFriendlyTestRunner;
import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.Screens;
import com.velterex.app.kapanlaginew.db.AADBOffline;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.detail.ActivityDetailBookmark;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(HttpClientFriendlyTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ActivityBookmarkTest {

	@Test
	public void savedFromDetailMenuReadOfflineDeletedAllAndDownloadedAgain() throws Exception {
		Activity list = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityAllNews.class));
		List<NewsDetailObject> rows = new ArrayList<NewsDetailObject>();
		// The first two articles of the static FragmentAllNews.mArrNews are bookmarked. Each is
		// opened from the list, saved through the detail's more menu, and the detail is finished
		// so the next pass starts from the list again.
		for (int i = 0; i < 2; i++) {
			rows.add(FragmentAllNews.mArrNews.get(i).get(0));
			Screens.tap(list.findViewById(R.id.listNews), rows.get(i).getJudul());
			// settle returns the Intent the tap started, and that Intent opens the detail screen.
			Activity detail = Screens.open(AppStart.settle());
			detail.findViewById(R.id.buttonMore).performClick();
			View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
			Screens.tap(menu, "Bookmark");
			AppStart.settle();
			// The menu's texts are the failure message, so a failed check shows what the menu said
			// after Bookmark was tapped.
			assertTrue(Screens.texts(menu), Screens.texts(menu).contains("Bookmarked"));
			detail.finish();
		}

		Activity bookmarks = Screens.open(new Intent(list, ActivityBookmark.class));
		View shown = bookmarks.findViewById(R.id.listNewsOffline);
		// The second article saved comes first, so the list is ordered newest bookmark first.
		assertEquals(Arrays.asList(rows.get(1).getId(), rows.get(0).getId()), ids(list(bookmarks).getAdapter()));

		ConnectivityManager cm = (ConnectivityManager) bookmarks.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// A null active network makes the app see no connection. The saved NetworkInfo is put back
		// once the offline detail has been checked.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertTrue(Screens.tap(shown, rows.get(0).getJudul()));
		Intent next = AppStart.settle();
		assertEquals(ActivityDetailBookmark.class.getName(), next.getComponent().getClassName());
		Activity offline = Screens.open(next);
		assertEquals(rows.get(0).getJudul(), Screens.title(offline));
		offline.finish();
		shadowOf(cm).setActiveNetworkInfo(online);

		// Answering No must leave both rows (2) and Yes must clear them (0). The order matters
		// because Yes empties the list the No check needs.
		for (String answer : new String[] { "No", "Yes" }) {
			bookmarks.findViewById(R.id.buttonDeleteAllFooter).performClick();
			Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), answer);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(answer.equals("No") ? 2 : 0, ids(list(bookmarks).getAdapter()).size());
		}
		// With no bookmarks left the overlay is shown, and its Save entry is used next.
		assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.layout_overlay).getVisibility());

		Screens.tap(bookmarks.findViewById(R.id.layout_overlay), "Save");
		Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
		AppStart.settle();
		List<Integer> expected = new ArrayList<Integer>();
		// The expected ids come from URL_OFFLINE formatted with the default offline setting, which
		// is the set Save downloads.
		for (ArrayList<NewsDetailObject> row : Screens.news(bookmarks,
				String.format(AppConstant.URL_OFFLINE, AppSetting.SETTING_OFFLINE_DEFF)))
			expected.add(row.get(0).getId());
		assertEquals(expected, ids(list(bookmarks).getAdapter()));
		// Once the list has rows again the overlay is hidden.
		assertEquals(View.GONE, bookmarks.findViewById(R.id.layout_overlay).getVisibility());
	}

	@Test
	public void bookmarkedRowOpensItsDetailWhenTheListHoldsAnArticleWithNoPages() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// A bare Activity is the context for the read and for the database. The article is taken
		// from URL_OFFLINE formatted with 1.
		NewsDetailObject saved = Screens.news(host, String.format(AppConstant.URL_OFFLINE, 1)).get(0).get(0);
		// The row is written to the database under the same "OfflineFront" name, so the bookmark
		// screen lists it without any tap on a detail menu.
		new AADBOffline(host).addOffline("OfflineFront", saved.getId(), saved.getJson().toString(), saved.getJudul(), saved.getRawTanggal(), null);
		Activity bookmarks = Screens.open(new Intent(host, ActivityBookmark.class));
		// an article saved with no content array is read as a group with no pages
		FragmentOffline.mArrOffline.add(new ArrayList<NewsDetailObject>());
		assertTrue(Screens.tap(bookmarks.findViewById(R.id.listNewsOffline), saved.getJudul()));
		assertEquals(ActivityDetailBookmark.class.getName(), AppStart.settle().getComponent().getClassName());
	}

	/**
	 * The ListView inside the bookmark screen's pull-to-refresh wrapper.
	 */
	private static ListView list(Activity bookmarks) {
		return ((PullToRefreshParallaxListView) bookmarks.findViewById(R.id.listNewsOffline)).getRefreshableView();
	}

	/**
	 * Only items that are ArrayLists count as articles, and other adapter items are skipped. Each
	 * group's id is taken from its first element, so every group counted must hold at least one
	 * object.
	 */
	private static List<Integer> ids(ListAdapter adapter) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i) instanceof ArrayList)
				ids.add(((NewsDetailObject) ((ArrayList<?>) adapter.getItem(i)).get(0)).getId());
		return ids;
	}
}
