/*
 * Checks the video screen: that it lists exactly the FRAG_VIDEO articles, all of video type, and
 * that tapping one opens ActivityDetail. A touch on that page's video web view then starts
 * ActivityVideoYoutube, which loads the embed URL for the video id news.json gives. The test also
 * opens the detail of the last row, whose video markup has no frameborder. A second test points
 * URL_VIDEO at a failing path for a pull-to-refresh, then restores it.
 */
package com.velterex.app.kapanlaginew.v3.act.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshParallaxListView;
import com.velterex.app.kapanlaginew.AppStart;
import com.velterex.app.kapanlaginew.HttpClientFriendlyTestRunner;
import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.Screens;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.detail.ActivityDetail;
import com.velterex.app.kapanlaginew.v3.act.detail.ActivityVideoYoutube;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(HttpClientFriendlyTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ActivityVideoTest {

	@Test
	public void videoListHoldsTheVideoArticlesAndARowPlaysItsVideo() throws Exception {
		Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityVideo.class));
		ArrayList<ArrayList<NewsDetailObject>> videos = Screens.news(screen,
				AppFunction.SettingURL(AppConstant.FRAG_VIDEO, "0", 0, 20, "", null));
		// Every group's first object must be of type TYPE_4_VIDEO.
		for (ArrayList<NewsDetailObject> row : videos)
			assertEquals(AppConstant.TYPE_4_VIDEO, row.get(0).getNewsType());
		ListView list = ((PullToRefreshParallaxListView) screen.findViewById(R.id.listNews)).getRefreshableView();
		// The list must not be empty, so the id comparison cannot pass on two empty lists.
		assertFalse(videos.isEmpty());
		assertEquals(Screens.ids(videos), Screens.ids(Screens.rows(list)));

		NewsDetailObject first = videos.get(0).get(0);
		assertTrue(Screens.tap(list, first.getJudul()));
		Intent next = AppStart.settle();
		assertEquals(ActivityDetail.class.getName(), next.getComponent().getClassName());
		Activity detail = Screens.open(next);
		assertEquals(first.getJudul(), Screens.title(detail));
		// A single ACTION_UP at (10, 10) with equal down and event times is enough for the web
		// view on the shown page to start the player.
		long now = SystemClock.uptimeMillis();
		Screens.page(detail).findViewById(R.id.webviewVideo)
				.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		next = AppStart.settle();
		assertEquals(ActivityVideoYoutube.class.getName(), next.getComponent().getClassName());

		Activity player = Screens.open(next);
		WebView web = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		// The player's content view holds the WebView as its first child. Its last loaded URL must
		// be the embed address built from the id news.json gives this article.
		assertEquals("https://www.youtube.com/embed/" + video(first.getId()), shadowOf(web).getLastLoadedUrl());

		// a video from another player, whose markup has no frameborder, opens its detail too
		NewsDetailObject other = videos.get(videos.size() - 1).get(0);
		// This checks that the last row really is the other kind of video before it is opened.
		assertFalse(other.getVideo().contains("frameborder"));
		// Selecting the last row and idling the looper lays it out, so the tap can find its title.
		list.setSelection(videos.size() - 1);
		ShadowLooper.idleMainLooper();
		assertTrue(Screens.tap(list, other.getJudul()));
		assertEquals(other.getJudul(), Screens.title(Screens.open(AppStart.settle())));
	}

	@Test
	public void pullFromTheTopWhoseReloadFailsLeavesNoLoadingDialog() throws Exception {
		Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityVideo.class));
		String url = AppConstant.URL_VIDEO;
		// Three placeholders, as in the all-news template. The real value comes back in finally.
		AppConstant.URL_VIDEO = AppConstant.URL_Prefix + "missing/%1$s/%2$s/%3$s/";
		try {
			Screens.pullFailing(screen, R.id.listNews);
		} finally {
			AppConstant.URL_VIDEO = url;
		}
	}

	/** The video id news.json gives the article. */
	private static String video(int id) throws Exception {
		// The file is read from the folder the services.dir system property names, decoded as
		// UTF-8, and its "articles" array is searched by id.
		byte[] data = Files.readAllBytes(Paths.get(System.getProperty("services.dir"), "news.json"));
		JSONArray articles = new JSONObject(new String(data, StandardCharsets.UTF_8)).getJSONArray("articles");
		for (int i = 0; i < articles.length(); i++)
			if (articles.getJSONObject(i).getInt("id") == id)
				return articles.getJSONObject(i).getString("video");
		// The result is null when no article has this id.
		return null;
	}
}
