/*
 * Runs the app's AsyncTask loaders on URLs built from AppConstant and checks what they hand their
 * completion listener: a result code and the parsed groups, topics or ads. Some tests also check
 * side effects in AADBOffline, shared preferences or AppConstant.AdsSplash. Each step starts a
 * task and then polls until a listener sets result. The result and data fields are therefore state
 * shared across steps, and they must be cleared before each wait.
 */
package com.velterex.app.kapanlaginew.v3.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.velterex.app.kapanlaginew.HttpClientFriendlyTestRunner;
import com.velterex.app.kapanlaginew.db.AADBOffline;
import com.velterex.app.kapanlaginew.obj.AdsObject;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.obj.TopicObject;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The app's loading tasks against the services stand-in. */
@RunWith(HttpClientFriendlyTestRunner.class)
public class AsyncTasksTest {

	private Activity activity;
	private String result;
	private Object data;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Stores both the result code and the payload. The other listener kinds in these tests store
	 * only the code.
	 */
	private final AsyncTaskCompleteListener<Object> listener = new AsyncTaskCompleteListener<Object>() {
		@Override
		public void onTaskComplete(String tag, String res, Object object) {
			result = res;
			data = object;
		}
	};

	@SuppressWarnings("unchecked")
	private <T> T run(AsyncTask<String, ?, ?> task, String url) throws InterruptedException {
		result = null;
		task.execute(url);
		waitForResult();
		return (T) data;
	}

	private void waitForResult() throws InterruptedException {
		// Up to 400 rounds, each of which advances the main looper by 100 ms and runs what is due.
		// The 25 ms sleep gives the background thread real time, so a task that never finishes
		// costs about 10 s, then the assertions fail on null.
		for (int i = 0; i < 400 && result == null; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(25);
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private AsyncTaskCompleteListener listener() {
		return listener;
	}

	private static String home() {
		return String.format(AppConstant.URL_HOME, "0", 0, 20);
	}

	@Test
	public void newsListMarksSavedGroupsOffline() throws Exception {
		ArrayList<ArrayList<NewsDetailObject>> first = run(new AsyncGetListNews(activity, false, "", "", listener()), home());
		assertEquals(AppConstant.RESULT_SUCCESS, result);
		NewsDetailObject saved = first.get(1).get(0);
		// Saves group 1's first item under "OfflineFront". The second load must then flag every
		// page of group 1 offline, while group 0's first page stays unflagged.
		new AADBOffline(activity).addOffline("OfflineFront", saved.getId(), saved.getJson().toString(), saved.getJudul(), saved.getRawTanggal(), null);

		ArrayList<ArrayList<NewsDetailObject>> again = run(new AsyncGetListNews(activity, false, "", "", listener()), home());
		assertFalse(again.get(0).get(0).getOffline());
		for (NewsDetailObject page : again.get(1)) {
			assertTrue(page.getOffline());
		}
	}

	@Test
	public void singleNewsAndBreakingNews() throws Exception {
		ArrayList<ArrayList<NewsDetailObject>> list = run(new AsyncGetListNews(activity, false, "", "", listener()), home());
		// The id of group 2's first item is fed to URL_NOTIFICATION, and the single-news task must
		// return that same id with a non-empty body.
		int id = list.get(2).get(0).getId();

		ArrayList<ArrayList<NewsDetailObject>> single = run(new AsyncGetSingleNews(activity, false, "", listener()), String.format(AppConstant.URL_NOTIFICATION, id));
		assertEquals(AppConstant.RESULT_SUCCESS, result);
		assertEquals(id, single.get(0).get(0).getId());
		assertFalse(single.get(0).get(0).getIsi().isEmpty());

		ArrayList<ArrayList<NewsDetailObject>> breaking = run(new AsyncGetSingleBreakingNews(activity, false, "", listener()), AppConstant.URL_BREAKING_NEWS);
		assertEquals(AppConstant.RESULT_SUCCESS, result);
		assertFalse(breaking.get(0).get(0).getJudulAlias().isEmpty());
	}

	@Test
	public void todaysTopicsAndDigest() throws Exception {
		ArrayList<TopicObject> topics = run(new AsyncGetListTopik(activity, false, listener()), AppConstant.URL_TAG_TODAY);
		assertEquals(AppConstant.RESULT_SUCCESS, result);
		assertFalse(topics.get(0).m_name.isEmpty());
		assertFalse(topics.get(0).m_news.isEmpty());
		// A topic's m_source must equal the small thumbnail of its first news item.
		assertEquals(topics.get(0).m_news.get(0).getUrlThumbGambar(), topics.get(0).m_source);

		ArrayList<ArrayList<NewsDetailObject>> digest = run(new AsyncGetListDigest(activity, false, "", "", listener()), String.format(AppConstant.URL_DIGEST, "0", 0, 20));
		assertEquals(AppConstant.RESULT_SUCCESS, result);
		assertEquals(1, digest.get(0).size());
		assertFalse(digest.get(0).get(0).getIsi().isEmpty());
	}

	@Test
	public void adsArePublished() throws Exception {
		// Cleared first, so a non-null AdsSplash afterwards proves this run set it.
		AppConstant.AdsSplash = null;
		new AsyncGetListAds(activity, false, "", "", new AsyncTaskCompleteListenerSix<ArrayList<AdsObject>>() {
			@Override
			public void onTaskCompleteSix(String tag, String res, ArrayList<AdsObject> object) {
				result = res;
			}
		}).execute(AppConstant.URL_ADS);
		waitForResult();
		assertEquals(AppConstant.RESULT_SUCCESS, result);
		assertTrue(AppConstant.AdsSplash.m_image_url.startsWith("http"));
	}

	@Test
	public void offlineDownloadSavesTheNewestItems() throws Exception {
		// Stores an offline count of 5 to match URL_OFFLINE formatted with 5. Five groups must
		// come back, and each first page must be flagged and stored.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(AppSetting.SETTING_OFFLINE, 5).commit();
		ArrayList<ArrayList<NewsDetailObject>> saved = run(new AsyncGetOfflineListNews(activity, false, "", "", listener()), String.format(AppConstant.URL_OFFLINE, 5));
		assertEquals(AppConstant.RESULT_SUCCESS, result);
		assertEquals(5, saved.size());
		AADBOffline db = new AADBOffline(activity);
		assertEquals(5, db.getTotalOffline("OfflineFront"));
		for (ArrayList<NewsDetailObject> group : saved) {
			assertTrue(group.get(0).getOffline());
			assertTrue(db.CheckOffline("OfflineFront", group.get(0).getId()));
		}
	}

	@Test
	public void failingServerGivesFail() throws Exception {
		// An unknown path gives RESULT_FAIL and an empty list rather than null.
		ArrayList<ArrayList<NewsDetailObject>> none = run(new AsyncGetListNews(activity, false, "", "", listener()), AppConstant.URL_Prefix + "no/such/path/");
		assertEquals(AppConstant.RESULT_FAIL, result);
		assertTrue(none.isEmpty());
		// Nothing listens on loopback port 9, so the connection itself fails.
		run(new AsyncGetSingleBreakingNews(activity, false, "", listener()), "http://127.0.0.1:9/breakingnews/");
		assertEquals(AppConstant.RESULT_FAIL, result);
	}

	@Test
	public void answersLackingTheirPartsAreReportedOrSkipped() throws Exception {
		// the ads answer is a JSON object with no response array
		result = null;
		new AsyncGetReminder(activity, false, "", "", new AsyncTaskCompleteListenerFive<Integer>() {
			@Override
			public void onTaskCompleteFive(String tag, String res, Integer status) {
				result = res;
			}
		}).execute(AppConstant.URL_ADS);
		waitForResult();
		// A reply missing its response array gives RESULT_ERROR, not RESULT_FAIL.
		assertEquals(AppConstant.RESULT_ERROR, result);

		// the digest's items carry no content array, so each is read as a group with no pages
		ArrayList<ArrayList<NewsDetailObject>> groups = run(new AsyncGetTerlaris(activity, false, "", "", listener()),
				String.format(AppConstant.URL_DIGEST, "0", 0, 20));
		assertEquals(AppConstant.RESULT_SUCCESS, result);
		assertFalse(groups.isEmpty());
	}
}
