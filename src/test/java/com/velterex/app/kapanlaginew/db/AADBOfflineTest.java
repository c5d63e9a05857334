/*
 * Tests AADBOffline against a single table, using items shaped like news-list JSON with one or
 * more content pages. setUp gives each test a fresh activity as the database context. The tests
 * cover saving, checking, deleting and counting by id; offset-and-count paging with the most
 * recently saved item first; and keyword search over titles. Items without content pages are
 * expected to be left out of reads but still counted.
 */
package com.velterex.app.kapanlaginew.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velterex.app.kapanlaginew.obj.NewsDetailObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AADBOfflineTest {

	private static final String TABLE = "OfflineFront";

	private Activity activity;
	private AADBOffline db;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		db = new AADBOffline(activity);
	}

	/** One item of a news-list response; a paging item has one content entry per page. */
	private static JSONObject item(int id, String title, int pages) throws Exception {
		// One content entry is added per page, numbered from 1 in its text. An item with more than
		// one page is marked paging_news below.
		JSONArray content = new JSONArray();
		for (int p = 0; p < pages; p++) {
			content.put(new JSONObject()
					.put("news_description", "<p>Halaman " + (p + 1) + " dari " + title + "</p>")
					.put("news_image_url", "https://img.example/news/" + id + "/" + p + ".jpg")
					.put("news_url", "https://www.newsportal.example/berita/" + id + "/" + p)
					.put("news_title", "Sub " + (p + 1))
					.put("news_image_url_thumb", "https://img.example/news/" + id + "/t" + p + ".jpg"));
		}
		return new JSONObject()
				.put("news_id", String.valueOf(id))
				.put("news_title", title)
				.put("news_title_alias", title)
				.put("news_description", "Ringkasan " + title)
				.put("news_rubric_name", "Selebriti")
				.put("news_date_publish", "2016-03-0" + id + " 10:15:00")
				.put("news_reporter", "Redaksi")
				.put("news_type", pages > 1 ? "paging_news" : "news")
				.put("news_image_thumb", "https://img.example/news/" + id + "/thumb.jpg")
				.put("news_image_thumb_small", "https://img.example/news/" + id + "/small.jpg")
				.put("news_shortened_url", "https://np.example/" + id)
				.put("news_url", "https://www.newsportal.example/berita/" + id)
				.put("news_tags", new JSONArray().put("Selebriti").put("Musik"))
				.put("news_content", content)
				.put("related_news", new JSONArray());
	}

	private boolean save(JSONObject o) throws Exception {
		// Each save passes the item's id, its full JSON, its title and its publish string, with
		// null as the last argument. The test relies on the boolean returned.
		return db.addOffline(TABLE, o.getInt("news_id"), o.toString(), o.getString("news_title"),
				o.getString("news_date_publish"), null);
	}

	/**
	 * An offline group's id is read from its first object; every object in a group is expected to
	 * share it.
	 */
	private static int firstId(ArrayList<NewsDetailObject> group) {
		return group.get(0).getId();
	}

	@Test
	public void saveCheckDeleteAndCount() throws Exception {
		assertTrue(save(item(1, "Raisa rilis album baru", 1)));
		assertTrue(save(item(2, "Film horor terlaris tahun ini", 1)));

		assertTrue(db.CheckOffline(TABLE, 1));
		// Id 3 was never saved, so the check must be false.
		assertFalse(db.CheckOffline(TABLE, 3));
		assertEquals(2, db.getTotalOffline(TABLE));

		assertTrue(db.deleteOfflineById(TABLE, 1));
		assertFalse(db.CheckOffline(TABLE, 1));
		// Deleting an id that is no longer there reports false instead of failing.
		assertFalse("nothing left to delete", db.deleteOfflineById(TABLE, 1));
		assertEquals(1, db.getTotalOffline(TABLE));

		assertTrue(db.deleteOfflineAll(TABLE));
		assertEquals(0, db.getTotalOffline(TABLE));
		// After deleting everything, a read at offset 0 for up to 20 items is expected to return
		// no groups.
		assertEquals(0, db.getOfflineAll(TABLE, activity, 0, 20).size());
	}

	@Test
	public void pagesNewestSavedFirstAsOfflineGroups() throws Exception {
		save(item(1, "Satu", 3));
		save(item(2, "Dua", 1));
		save(item(3, "Tiga", 1));
		// saving an id again keeps one row and moves it to the top
		assertTrue(save(item(1, "Satu", 3)));
		// After the repeat save the count stays at 3, not 4.
		assertEquals(3, db.getTotalOffline(TABLE));

		// The expected save order, newest first, is 1 (saved again), 3, 2, so offset 0 with count
		// 2 returns ids 1 and 3.
		ArrayList<ArrayList<NewsDetailObject>> page1 = db.getOfflineAll(TABLE, activity, 0, 2);
		assertEquals(2, page1.size());
		assertEquals(1, firstId(page1.get(0)));
		assertEquals(3, firstId(page1.get(1)));
		// Item 1 was built with 3 content pages, so its group holds 3 objects that all carry the
		// same title and the offline flag.
		assertEquals("one object per content page", 3, page1.get(0).size());
		for (NewsDetailObject o : page1.get(0)) {
			assertTrue(o.getOffline());
			assertEquals("Satu", o.getJudul());
		}

		// Offset 2 with count 2 leaves only the oldest item, id 2.
		ArrayList<ArrayList<NewsDetailObject>> page2 = db.getOfflineAll(TABLE, activity, 2, 2);
		assertEquals(1, page2.size());
		assertEquals(2, firstId(page2.get(0)));
	}

	@Test
	public void keywordSearchesTitlesAndSkipsItemsWithoutPages() throws Exception {
		save(item(1, "Raisa rilis album baru", 1));
		save(item(2, "Film horor terlaris tahun ini", 1));
		JSONObject noPages = item(3, "Album Raisa tanpa isi", 1);
		// Without news_content the item is saved but has no pages to read back.
		noPages.remove("news_content");
		save(noPages);

		// The lowercase keyword matches the titles of items 1 and 3, so the search ignores case.
		// Item 3 is dropped only because it has no pages.
		ArrayList<ArrayList<NewsDetailObject>> hits = db.getOfflineAllByKeyword(TABLE, activity, "raisa");
		assertEquals(1, hits.size());
		assertEquals(1, firstId(hits.get(0)));
		assertTrue(hits.get(0).get(0).getOffline());

		assertEquals(0, db.getOfflineAllByKeyword(TABLE, activity, "sepak bola").size());
		// Three items are saved, but a full read returns 2 groups; the item without pages is left
		// out here as well.
		assertEquals(2, db.getOfflineAll(TABLE, activity, 0, 20).size());
	}
}
