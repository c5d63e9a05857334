/*
 * Converts JSON news responses into lists of NewsDetailObject, and topic responses into
 * TopicObject lists. Each String overload parses a whole document, walks its response array and
 * passes each element to the matching per-item overload, collecting one inner list per element.
 * The per-item overloads build one NewsDetailObject per entry of the item's content array and copy
 * the article-level fields onto each one. AppConstant.SAVE_IMAGE_STATUS chooses the
 * NewsDetailObject constructor. Exceptions are caught inside each method, so callers get whatever
 * was built before the failure, often an empty list, and never an exception.
 */
package com.velterex.app.kapanlaginew.lib;

import android.app.Activity;
import android.app.Service;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.obj.TopicObject;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileFunction {

	private static String TAG = "File Function";

	/**
	 * Parses result and returns one inner list per element of the response array, in array order.
	 * If the response array is missing, optJSONArray gives null and the length() call throws
	 * NullPointerException. That exception is caught and logged, and the method returns an empty
	 * outer list. The loop index is passed as i, so it is never -1 here and the image argument
	 * never reaches the built objects.
	 */
	public static ArrayList<ArrayList<NewsDetailObject>> ConvertJson(
			Activity activity, String result, Drawable image, boolean offline) {
		ArrayList<ArrayList<NewsDetailObject>> arrNews = new ArrayList<ArrayList<NewsDetailObject>>();
		try {
			arrNews.clear();

			JSONObject json_data = new JSONObject(result);

			if (json_data.has(AppConstant.JSON_BANNER_FOOTER)) {
				json_data.optString(AppConstant.JSON_BANNER_FOOTER);
			}

			JSONArray jArray_response = json_data.optJSONArray(AppConstant.JSON_RESPONSE);
			// If an element is not a JSON object, optJSONObject returns null and the toString() in
			// the log call throws. Lists added for earlier elements are kept, and all later
			// elements are dropped.
			for (int i = 0; i < jArray_response.length(); i++) {
				JSONObject jDataResponse = jArray_response.optJSONObject(i);
				Log.d("Rina - JSON News", "" + jDataResponse.toString());
				ArrayList<NewsDetailObject> arr = ConvertJson(activity, jDataResponse, i, image, offline);
				arrNews.add(arr);
			}

		} catch (Exception e) {
			Log.d(TAG, "Error : " + e.toString());
		}
		return arrNews;
	}

	/**
	 * Returns one NewsDetailObject per content entry of a single article. The index i only matters
	 * when it equals -1: then image is attached to every object and status is 1. Otherwise the
	 * drawable is null and status is 0. Any exception is swallowed, and the partly built list is
	 * returned.
	 */
	public static ArrayList<NewsDetailObject> ConvertJson(Activity activity,
			JSONObject jDataResponse, int i, Drawable image, boolean offline) {
		Drawable d = null;
		ArrayList<NewsDetailObject> arr = new ArrayList<NewsDetailObject>();
		try {
			String id = jDataResponse.optString(AppConstant.JSON_NEWS_ID);
			String Judul = jDataResponse.optString(AppConstant.JSON_NEWS_TITLE);
			String JudulAlias = jDataResponse.optString(AppConstant.JSON_NEWS_TITLE_ALIAS);
			String mainDeskripsi = jDataResponse.optString(AppConstant.JSON_NEWS_DESCRIPTION);
			String Kategori = jDataResponse.optString(AppConstant.JSON_NEWS_CATEGORY);
			String Tanggal = jDataResponse.optString(AppConstant.JSON_NEWS_DATE);
			String Reporter = jDataResponse.optString(AppConstant.JSON_NEWS_REPORTER);
			String Type_News = jDataResponse.optString(AppConstant.JSON_NEWS_TYPE);
			String Image_Thumb = jDataResponse.optString(AppConstant.JSON_NEWS_THUMB);
			String Image_Thumb_Small = jDataResponse.optString(AppConstant.JSON_NEWS_THUMB_SMALL);
			String url_news_shortened = jDataResponse.optString(AppConstant.JSON_NEWS_URL_SHORT);
			String url_news_main = jDataResponse.optString(AppConstant.JSON_NEWS_URL);

			ArrayList<String> arrTag = new ArrayList<String>();
			 // Tags are read only when the tag value is a JSON array. A missing tag value or a
			 // plain string leaves arrTag empty rather than failing.
			 Object item = jDataResponse.opt(AppConstant.JSON_NEWS_TAG);
			 if (item instanceof JSONArray){
		    	JSONArray jArray_tag = jDataResponse.optJSONArray(AppConstant.JSON_NEWS_TAG);		
				for (int k = 0; k < jArray_tag.length(); k++) {
					arrTag.add(jArray_tag.getString(k));
				}	
		    } 
			 
			 String Video = jDataResponse.optString(AppConstant.JSON_NEWS_VIDEO);
			JSONArray jArray_content = jDataResponse.optJSONArray(AppConstant.JSON_NEWS_CONTENT);
			JSONArray jArray_terkait = jDataResponse.optJSONArray(AppConstant.JSON_NEWS_TERKAIT);

			// The related list is built once and the same list instance is passed to every object
			// created for this article. A missing related array leaves it empty.
			ArrayList<NewsDetailObject> arrRelated = new ArrayList<NewsDetailObject>();
			if(jArray_terkait != null){
			for (int k = 0; k < jArray_terkait.length(); k++) {
				JSONObject jDataRelated = jArray_terkait.getJSONObject(k);
				NewsDetailObject terkait = new NewsDetailObject();
				terkait.setId(jDataRelated.optInt(AppConstant.JSON_NEWS_ID));
				terkait.setJudul(jDataRelated.optString(AppConstant.JSON_NEWS_TITLE));
				terkait.setUrlThumbGambar(jDataRelated.optString(AppConstant.JSON_NEWS_THUMB));
				terkait.setUrlGambarThumb(jDataRelated.optString(AppConstant.JSON_NEWS_THUMB));
				terkait.setUrlThumbSmall(jDataRelated.optString(AppConstant.JSON_NEWS_THUMB_SMALL));
				terkait.setKategori(jDataRelated.optString(AppConstant.JSON_NEWS_CATEGORY));
				arrRelated.add(terkait);
			}}

			// With no content array, no object is created for the article, so the caller receives
			// an empty inner list for it.
			if (jArray_content != null) {
				Log.d(TAG, "Size Array : " + jArray_content.length());
				for (int j = 0; j < jArray_content.length(); j++) {
					JSONObject jDataContent = jArray_content.getJSONObject(j);
					String Deskripsi = jDataContent.optString(AppConstant.JSON_NEWS_DESCRIPTION);
					String url_gambar = jDataContent.optString(AppConstant.JSON_NEWS_IMAGE);
					String url_gambar_thumb = "";
					String url_news = jDataContent.optString(AppConstant.JSON_NEWS_URL);
					String Sub_Judul = "";

					// Only paging and photo articles read a subtitle and sub-thumbnail, and only
					// for entries after the first. For example, a photo article with three content
					// entries gives entry 0 an empty subtitle and thumbnail, while entries 1 and 2
					// take theirs from JSON.
					if ((Type_News.equals(AppConstant.TYPE_2_PAGING) || Type_News.equals(AppConstant.TYPE_3_PHOTO)) && j > 0) {
						Sub_Judul = jDataContent.optString(AppConstant.JSON_NEWS_SUB_TITLE);
						if (jDataContent.has(AppConstant.JSON_NEWS_SUB_URL_THUMB)) {
							url_gambar_thumb = jDataContent .optString(AppConstant.JSON_NEWS_SUB_URL_THUMB);
						} else {
							url_gambar_thumb = "";
						}
					}

					if ((Type_News.equals(AppConstant.TYPE_2_PAGING) || Type_News.equals(AppConstant.TYPE_3_PHOTO)) && j > 0) {
						Sub_Judul = jDataContent.optString(AppConstant.JSON_NEWS_SUB_TITLE);
						if (jDataContent.has(AppConstant.JSON_NEWS_SUB_URL_THUMB)) {
							url_gambar_thumb = jDataContent .optString(AppConstant.JSON_NEWS_SUB_URL_THUMB);
						} else {
							url_gambar_thumb = "";
						}
					}

					// status is reset for each entry. d is only ever set to image, so every entry
					// of one article gets the same drawable.
					int status = 0;
					if (i == -1) {
						d = image;
						status = 1;
					}
	
					// When saving images is enabled, the constructor with three drawable slots is
					// used, and all three slots receive d.
					if(AppConstant.SAVE_IMAGE_STATUS == 1){
						// A missing id becomes an empty string through optString, so
						// Integer.parseInt throws NumberFormatException on the first entry. The
						// catch then returns an empty list for the whole article.
						arr.add(new NewsDetailObject(Judul, JudulAlias, Sub_Judul, Reporter, Tanggal, Kategori, Image_Thumb, Image_Thumb_Small, url_gambar, url_gambar_thumb, d, d, d, Integer.parseInt(id), Deskripsi, Type_News, Video, arrTag, arrRelated, url_news, url_news_shortened, url_news_main, jDataResponse, status, offline, mainDeskripsi));
					}else{
						arr.add(new NewsDetailObject(Judul, JudulAlias, Sub_Judul, Reporter, Tanggal, Kategori, Image_Thumb, Image_Thumb_Small, url_gambar, url_gambar_thumb, Integer.parseInt(id), Deskripsi, Type_News, Video, arrTag, arrRelated, url_news, url_news_shortened, url_news_main, jDataResponse, status, offline, mainDeskripsi));
					}
					
				}

			}

		} catch (Exception e) {

		}
		return arr;
	}

	/**
	 * Builds objects for a Service caller, with no index or image argument. The short URL comes
	 * from each content entry instead of the article, and no video, related items or main URL are
	 * passed on. The content array is not null-checked, so a missing one throws at the size log
	 * and the method returns an empty list.
	 */
	public static ArrayList<NewsDetailObject> ConvertJson(Service service, JSONObject jDataResponse, boolean offline) {
		ArrayList<NewsDetailObject> arr = new ArrayList<NewsDetailObject>();
		try {
			String id = jDataResponse.optString(AppConstant.JSON_NEWS_ID);
			String Judul = jDataResponse.optString(AppConstant.JSON_NEWS_TITLE);
			String JudulAlias = jDataResponse.optString(AppConstant.JSON_NEWS_TITLE_ALIAS);
			String mainDeskripsi = jDataResponse.optString(AppConstant.JSON_NEWS_DESCRIPTION);
			String Kategori = jDataResponse.optString(AppConstant.JSON_NEWS_CATEGORY);
			String Tanggal = jDataResponse.optString(AppConstant.JSON_NEWS_DATE);
			String Reporter = jDataResponse.optString(AppConstant.JSON_NEWS_REPORTER);
			String Type_News = jDataResponse.optString(AppConstant.JSON_NEWS_TYPE);
			String Image_Thumb = jDataResponse.optString(AppConstant.JSON_NEWS_THUMB);
			String Image_Thumb_Small = jDataResponse.optString(AppConstant.JSON_NEWS_THUMB_SMALL);

			ArrayList<String> arrTag = new ArrayList<String>();
			 Object item = jDataResponse.opt(AppConstant.JSON_NEWS_TAG);
			 if (item instanceof JSONArray){
		    	JSONArray jArray_tag = jDataResponse.optJSONArray(AppConstant.JSON_NEWS_TAG);		
				for (int k = 0; k < jArray_tag.length(); k++) {
					arrTag.add(jArray_tag.getString(k));
				}	
		    }
			 
			 
			JSONArray jArray_content = jDataResponse.optJSONArray(AppConstant.JSON_NEWS_CONTENT);

				Log.d(TAG, "Size Array : " + jArray_content.length());
				for (int j = 0; j < jArray_content.length(); j++) {
					JSONObject jDataContent = jArray_content.getJSONObject(j);
					String Deskripsi = jDataContent.optString(AppConstant.JSON_NEWS_DESCRIPTION);
					String url_gambar = jDataContent.optString(AppConstant.JSON_NEWS_IMAGE);
					String url_gambar_thumb = "";
					String url_news = jDataContent.optString(AppConstant.JSON_NEWS_URL);
					String url_news_shortened = jDataContent.optString(AppConstant.JSON_NEWS_URL_SHORT);
					String Sub_Judul = "";

					if ((Type_News.equals(AppConstant.TYPE_2_PAGING) || Type_News.equals(AppConstant.TYPE_3_PHOTO)) && j > 0) {
						Sub_Judul = jDataContent.optString(AppConstant.JSON_NEWS_SUB_TITLE);
						if (jDataContent.has(AppConstant.JSON_NEWS_SUB_URL_THUMB)) {
							url_gambar_thumb = jDataContent .optString(AppConstant.JSON_NEWS_SUB_URL_THUMB);
						} else {
							url_gambar_thumb = "";
						}
					}
					

					if ((Type_News.equals(AppConstant.TYPE_2_PAGING) || Type_News.equals(AppConstant.TYPE_3_PHOTO)) && j > 0) {
						Sub_Judul = jDataContent.optString(AppConstant.JSON_NEWS_SUB_TITLE);
						if (jDataContent.has(AppConstant.JSON_NEWS_SUB_URL_THUMB)) {
							url_gambar_thumb = jDataContent .optString(AppConstant.JSON_NEWS_SUB_URL_THUMB);
						} else {
							url_gambar_thumb = "";
						}
					}

					int status = 0;
					// The blank placeholder is loaded from resources once per content entry. When
					// saving images is enabled, it fills all three drawable slots.
					Drawable blankImage = service.getApplicationContext().getResources().getDrawable(R.drawable.blank_image);
	
					if(AppConstant.SAVE_IMAGE_STATUS == 1){
						arr.add(new NewsDetailObject(Judul, JudulAlias, Sub_Judul, Reporter, Tanggal, Kategori, Image_Thumb, Image_Thumb_Small, url_gambar, url_gambar_thumb, blankImage, blankImage, blankImage, Integer.parseInt(id), Deskripsi, Type_News, arrTag, url_news, url_news_shortened, jDataResponse, status, offline, mainDeskripsi));
					}else{
						// Integer.parseInt(id) has the same effect as in the Activity overload: a
						// missing or non-numeric id yields an empty list.
						arr.add(new NewsDetailObject(Judul, JudulAlias, Sub_Judul, Reporter, Tanggal, Kategori, Image_Thumb, Image_Thumb_Small, url_gambar, url_gambar_thumb, Integer.parseInt(id), Deskripsi, Type_News, arrTag, url_news, url_news_shortened, jDataResponse, status, offline, mainDeskripsi));
					}
					
				}

		} catch (Exception e) {

		}
		return arr;
	}

	/**
	 * Builds one TopicObject per response element, using its tag-today name, its type and a
	 * lightweight NewsDetailObject for each content entry. The small thumbnail comes from the
	 * JSON_NEWS_THUMB_SMALL2 key rather than JSON_NEWS_THUMB_SMALL. A missing response array is
	 * caught and returns an empty list.
	 */
	public static ArrayList<TopicObject> ConvertJsonTopik(
			Activity activity, String result, Drawable image, boolean offline) {
		ArrayList<TopicObject> arrNews = new ArrayList<TopicObject>();
		try {
			arrNews.clear();

			JSONObject json_data = new JSONObject(result);

			JSONArray jArray_response = json_data.optJSONArray(AppConstant.JSON_RESPONSE);
			for (int i = 0; i < jArray_response.length(); i++) {
				JSONObject jDataResponse = jArray_response.optJSONObject(i);				
				TopicObject o = new TopicObject();
				o.m_name = jDataResponse.optString(AppConstant.JSON_NEWS_TAG_TODAY);
				o.m_type = jDataResponse.optString(AppConstant.JSON_NEWS_TYPE);
				o.m_news = new ArrayList<NewsDetailObject>();
				JSONArray jArray_content = jDataResponse.optJSONArray(AppConstant.JSON_NEWS_CONTENT);				
				if(jArray_content != null && jArray_content instanceof JSONArray){
					for(int j = 0; j < jArray_content.length(); j++){
						JSONObject jDataContent = jArray_content.getJSONObject(j);	
						NewsDetailObject terkait = new NewsDetailObject();
						
						terkait.setId(jDataContent.optInt(AppConstant.JSON_NEWS_ID));
						terkait.setJudul(jDataContent.optString(AppConstant.JSON_NEWS_TITLE));
						terkait.setUrlThumbGambar(jDataContent.optString(AppConstant.JSON_NEWS_THUMB));
						terkait.setUrlGambarThumb(jDataContent.optString(AppConstant.JSON_NEWS_THUMB));
						terkait.setUrlThumbSmall(jDataContent.optString(AppConstant.JSON_NEWS_THUMB_SMALL2));
						
						terkait.setKategori(jDataContent.optString(AppConstant.JSON_NEWS_CATEGORY));

						// The first item's thumbnail is used as the topic image
						if(j == 0){		
							// When the content array is empty or missing, m_source is never
							// assigned for that topic.
							o.m_source = jDataContent.optString(AppConstant.JSON_NEWS_THUMB);
						}

						o.m_news.add(terkait);
					}
				}

				// A topic is added only after its content loop has finished. An exception inside
				// that loop therefore loses the topic being built and every later one, while
				// earlier topics are kept.
				arrNews.add(o);
			}

		} catch (Exception e) {
			Log.d(TAG, "Error : " + e.toString());
		}
		return arrNews;
	}

	/**
	 * Follows the same outer walk as ConvertJson, but each inner list holds at most one digest
	 * object per response element. A missing response array returns an empty outer list.
	 */
	public static ArrayList<ArrayList<NewsDetailObject>> ConvertJsonDigest(
			Activity activity, String result, Drawable image, boolean offline) {
		ArrayList<ArrayList<NewsDetailObject>> arrNews = new ArrayList<ArrayList<NewsDetailObject>>();
		try {
			arrNews.clear();

			JSONObject json_data = new JSONObject(result);

			if (json_data.has(AppConstant.JSON_BANNER_FOOTER)) {
				json_data.optString(AppConstant.JSON_BANNER_FOOTER);
			}

			JSONArray jArray_response = json_data.optJSONArray(AppConstant.JSON_RESPONSE);
			for (int i = 0; i < jArray_response.length(); i++) {
				JSONObject jDataResponse = jArray_response.optJSONObject(i);
				Log.d("Rina - JSON News", "" + jDataResponse.toString());
				ArrayList<NewsDetailObject> arr = ConvertJsonDigest(activity, jDataResponse, i, image, offline);
				arrNews.add(arr);
			}

		} catch (Exception e) {
			Log.d(TAG, "Error : " + e.toString());
		}
		return arrNews;
	}

	/**
	 * Builds a single NewsDetailObject from the item's date, summary, digest image, short URL and
	 * raw JSON. A missing or non-numeric id makes Integer.parseInt throw, and the exception is
	 * swallowed. The item then contributes an empty inner list.
	 */
	public static ArrayList<NewsDetailObject> ConvertJsonDigest(
			Activity activity, JSONObject jDataResponse, int i, Drawable image,
			boolean offline) {
		ArrayList<NewsDetailObject> arr = new ArrayList<NewsDetailObject>();
		try {
			String id = jDataResponse.optString(AppConstant.JSON_NEWS_ID);
			String Tanggal = jDataResponse.optString(AppConstant.JSON_NEWS_DATE);
			String Deskripsi = jDataResponse.optString(AppConstant.JSON_NEWS_SUMMARY);
			String url_gambar = jDataResponse.optString(AppConstant.JSON_NEWS_IMAGE_DIGEST);
			String url_news_shortened = jDataResponse.optString(AppConstant.JSON_NEWS_URL_SHORT);

					arr.add(new NewsDetailObject(Tanggal, url_gambar, 						
								Integer.parseInt(id), Deskripsi, url_news_shortened, jDataResponse));

		} catch (Exception e) {

		}
		return arr;
	}		
}
