package com.velterex.app.kapanlaginew.v3.act.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the video detail page (fragment_video), whose full-screen video is handled by
 * VideoEnabledWebChromeClient.
 */
public class VideoEnabledWebView extends WebView {

	/**
	 * Only the XML constructor exists, so this view is made by layout inflation.
	 */
	public VideoEnabledWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
