package com.velterex.app.kapanlaginew.lib;

import android.content.Context;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

/**
 * The images of the news screens are loaded through Picasso, whose memory cache keeps every decoded
 * bitmap. The app gives Picasso a cache of its own at start-up so that it can be emptied before a
 * new batch of news is shown.
 */
public class ImageFunction {

	private static LruCache m_cache;

	/**
	 * Made once per process, from AnalyticsApplication.onCreate, before any screen asks Picasso for
	 * an image.
	 */
	public static void SetImageCache(Context context) {
		// Picasso allows setSingletonInstance only once, and before Picasso.with is first used;
		// the null check keeps it to one call.
		if (m_cache == null) {
			m_cache = new LruCache(context);
			Picasso.setSingletonInstance(new Picasso.Builder(context).memoryCache(m_cache).build());
		}
	}

	/**
	 * Drops every bitmap Picasso holds in memory; the next load of an image reads it again.
	 */
	public static void clearDetailImageCache() {
		if (m_cache != null) {
			m_cache.clear();
		}
	}
}
