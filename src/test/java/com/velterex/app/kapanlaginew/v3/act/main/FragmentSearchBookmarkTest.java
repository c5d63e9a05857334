/*
 * Saves three home articles to the offline database, searches the bookmark search screen by the
 * first word of one title, and opens that result in ActivityDetailBookmark. The search screen is
 * then taken through a stop and restart, as on coming back from the detail. After that the title
 * is expected to be absent from the list's texts.
 */
package com.velterex.app.kapanlaginew.v3.act.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.velterex.app.kapanlaginew.AppStart;
import com.velterex.app.kapanlaginew.HttpClientFriendlyTestRunner;
import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.Screens;
import com.velterex.app.kapanlaginew.db.AADBOffline;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.detail.ActivityDetailBookmark;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(HttpClientFriendlyTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FragmentSearchBookmarkTest {

	@Test
	public void backFromAResultShowsWhatTheListHolds() throws Exception {
		// A bare Activity serves as the context for reading the home feed and for the database.
		Activity any = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<ArrayList<NewsDetailObject>> news = Screens.news(any,
				AppFunction.SettingURL(AppConstant.FRAG_HOME, "0", 0, 20, "", null));
		for (int i = 0; i < 3; i++) {
			NewsDetailObject o = news.get(i).get(0);
			// Each of the first three home articles is stored under "OfflineFront", so the search
			// has saved articles to find.
			new AADBOffline(any).addOffline("OfflineFront", o.getId(), o.getJson().toString(), o.getJudul(), o.getRawTanggal(), null);
		}
		String title = news.get(0).get(0).getJudul();
		ActivityController<ActivitySearchBookmark> search = Robolectric.buildActivity(ActivitySearchBookmark.class,
				new Intent(any, ActivitySearchBookmark.class)).setup();
		((EditText) search.get().findViewById(R.id.edtSearchKeyWord)).setText(title.split(" ")[0]);
		AppStart.settle();
		View list = search.get().findViewById(R.id.listNewsSearch);
		assertTrue(Screens.tap(list, title));
		assertEquals(ActivityDetailBookmark.class.getName(), AppStart.settle().getComponent().getClassName());

		// The full pause, stop, restart, start and resume cycle is what the screen goes through
		// when the detail is closed and it comes back.
		search.pause().stop().restart().start().resume();
		AppStart.settle();
		// The list view found before the cycle is read again. After returning, the tapped title
		// must no longer be among its texts.
		assertFalse(Screens.texts(list).contains(title));
	}
}
