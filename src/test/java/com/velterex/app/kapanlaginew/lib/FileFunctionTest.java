/*
 * Checks that FileFunction.ConvertJson turns a news feed's JSON into one list of NewsDetailObject
 * per item in the response array, with one object per page in news_content. The helpers page and
 * item build that JSON by plain concatenation, so the values passed to them must not contain
 * quotes or backslashes. The tests cover plain, paging and photo items, a non-numeric id, the
 * offline flag taken from the last argument, the SAVE_IMAGE_STATUS switch, and answers that have
 * no response array or are not JSON.
 */
package com.velterex.app.kapanlaginew.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileFunctionTest {

	/**
	 * Builds one page object. With a null subTitle, the title and thumbnail keys are left out.
	 * Otherwise the thumbnail is "t-" plus the sub-title, so subTitle "first" gives
	 * news_image_url_thumb "t-first".
	 */
	private static String page(String text, String image, String subTitle) {
		return "{\"news_description\":\"" + text + "\",\"news_image_url\":\"" + image + "\",\"news_url\":\"u\""
				+ (subTitle == null ? "" : ",\"news_title\":\"" + subTitle + "\",\"news_image_url_thumb\":\"t-" + subTitle + "\"") + "}";
	}

	/**
	 * Builds one feed item. The tags text is inserted raw, so the caller passes either a JSON
	 * array or a quoted string, and pages is spliced into news_content. Every item gets the
	 * description "main" and one related article with the numeric id 7.
	 */
	private static String item(String id, String type, String tags, String pages) {
		return "{\"news_id\":\"" + id + "\",\"news_title\":\"Title " + id + "\",\"news_description\":\"main\","
				+ "\"news_rubric_name\":\"Film\",\"news_date_publish\":\"2026-12-01 10:00:00\",\"news_type\":\"" + type + "\","
				+ "\"news_image_thumb\":\"thumb\",\"news_shortened_url\":\"short\",\"news_tags\":" + tags + ","
				+ "\"news_content\":[" + pages + "],"
				+ "\"related_news\":[{\"news_id\":7,\"news_title\":\"Related\",\"news_rubric_name\":\"Musik\"}]}";
	}

	@Test
	public void newsListBecomesOneGroupOfPagesPerItem() {
		// Four items: a plain one with an array of tags, a paging item whose tags are a single
		// string, a photo item with three pages, and one whose id "abc" is not a number.
		String json = "{\"banner_footer\":\"x\",\"response\":["
				+ item("11", "news", "[\"film\",\"aktor\"]", page("one", "img1", null)) + ","
				+ item("12", "paging_news", "\"film, aktor\"", page("p0", "i0", "zero") + "," + page("p1", "i1", "first")) + ","
				+ item("13", "photo_news", "[]", page("c0", "f0", "a") + "," + page("c1", "f1", "b") + "," + page("c2", "f2", "c")) + ","
				+ item("abc", "news", "[]", page("x", "y", null)) + "]}";

		// The last argument true is expected to mark every object as offline; the first and third
		// arguments are null here.
		ArrayList<ArrayList<NewsDetailObject>> groups = FileFunction.ConvertJson(null, json, null, true);

		assertEquals(4, groups.size());
		NewsDetailObject plain = groups.get(0).get(0);
		assertEquals(1, groups.get(0).size());
		assertEquals(11, plain.getId());
		assertEquals("one", plain.getIsi());
		assertEquals("main", plain.getMainIsi());
		assertEquals("img1", plain.getUrlGambar());
		// The two tags in the array keep their order in getTag.
		assertEquals("[film, aktor]", plain.getTag().toString());
		assertEquals("Related", plain.getTerkait().get(0).getJudul());
		assertEquals(7, plain.getTerkait().get(0).getId());
		assertTrue(plain.getOffline());

		// a paging item: page 0 has no sub-title, later pages read theirs; a tag string gives no tags
		ArrayList<NewsDetailObject> paging = groups.get(1);
		assertEquals(2, paging.size());
		assertEquals("", paging.get(0).getSubJudul());
		assertEquals("first", paging.get(1).getSubJudul());
		// The thumbnail comes from the page itself, here "t-" plus its sub-title.
		assertEquals("t-first", paging.get(1).getUrlGambarThumb());
		assertTrue(paging.get(1).getTag().isEmpty());

		ArrayList<NewsDetailObject> photo = groups.get(2);
		assertEquals(3, photo.size());
		assertEquals("c", photo.get(2).getSubJudul());
		// The last of the three pages keeps its own image, not the first page's.
		assertEquals("f2", photo.get(2).getUrlGambar());

		// a non-numeric id gives an empty group
		assertTrue(groups.get(3).isEmpty());
	}

	@Test
	public void pagesKeepTheirTextWhenImagesAreSavedWithThem() {
		// SAVE_IMAGE_STATUS is a shared static, so the finally block sets it back to 0 for the
		// other tests.
		AppConstant.SAVE_IMAGE_STATUS = 1;
		try {
			ArrayList<ArrayList<NewsDetailObject>> one = FileFunction.ConvertJson(null,
					"{\"response\":[" + item("5", "news", "[]", page("a", "b", null)) + "]}", null, false);
			assertEquals("a", one.get(0).get(0).getIsi());
		} finally {
			AppConstant.SAVE_IMAGE_STATUS = 0;
		}
	}

	@Test
	public void answerWithoutResponseGivesNoGroups() {
		assertTrue(FileFunction.ConvertJson(null, "{\"banner_footer\":\"x\"}", null, false).isEmpty());
		// Text that is not JSON gives an empty list rather than an exception.
		assertTrue(FileFunction.ConvertJson(null, "not json", null, false).isEmpty());
		ArrayList<ArrayList<NewsDetailObject>> one = FileFunction.ConvertJson(null,
				"{\"response\":[" + item("5", "news", "[]", page("a", "b", null)) + "]}", null, false);
		// With false as the last argument, the object is not marked offline.
		assertFalse(one.get(0).get(0).getOffline());
	}
}
