/*
 * Simulates a tapped push through OneSignal.open, with a JSON payload holding news_id and date.
 * The first test takes the sixth group of the All News feed and checks that the push starts
 * ActivityDetailNotification showing that article's title. It checks the same title after the
 * screen is left before loading and then returned to. The second test checks that an id the feed
 * lacks gives a pager with no pages.
 */
package com.velterex.app.kapanlaginew.v3.act.detail;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.onesignal.OneSignal;
import com.velterex.app.kapanlaginew.AppStart;
import com.velterex.app.kapanlaginew.HttpClientFriendlyTestRunner;
import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.Screens;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** A tapped push, delivered through the handler the application registers at start. */
@RunWith(HttpClientFriendlyTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ActivityDetailNotificationTest {

	@Test
	public void openedPushShowsItsArticle() throws Exception {
		// A bare Activity only supplies a context for reading the feed.
		Activity any = Robolectric.buildActivity(Activity.class).setup().get();
		NewsDetailObject article = Screens.news(any,
				AppFunction.SettingURL(AppConstant.FRAG_ALL_NEWS, "0", 0, 20, "", null)).get(5).get(0);

		OneSignal.open(new JSONObject().put("news_id", String.valueOf(article.getId()))
				.put("date", article.getRawTanggal()));
		Intent next = AppStart.settle();
		assertEquals(ActivityDetailNotification.class.getName(), next.getComponent().getClassName());
		Activity detail = Screens.open(next);
		TextView title = (TextView) detail.findViewById(R.id.txtTitleDetail);
		assertEquals(article.getJudul(), title.getText().toString());

		// left before the article arrived, the screen loads it again on return
		assertEquals(article.getJudul(), Screens.title(Screens.leftBeforeLoadedAndReturned(ActivityDetailNotification.class, next)));
	}

	@Test
	public void pushForAnArticleNoLongerServedOpensAnEmptyDetail() throws Exception {
		OneSignal.open(new JSONObject().put("news_id", "999999").put("date", "2026-12-01 08:00:00"));
		Activity detail = Screens.open(AppStart.settle());
		assertEquals(0, ((ViewPager) detail.findViewById(R.id.vpDetail)).getAdapter().getCount());
	}
}
