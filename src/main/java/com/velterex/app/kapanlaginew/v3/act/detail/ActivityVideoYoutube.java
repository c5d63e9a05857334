/*
 * Reads the stored value once in onCreate and picks how to load it. A value containing an iframe
 * tag is wrapped in a black, margin-free page sized to the screen. Any other value is taken as a
 * video id and added to the embed URL. The WebView is built in code, and its pause, resume and
 * destroy follow the activity's lifecycle.
 */
package com.velterex.app.kapanlaginew.v3.act.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.velterex.app.kapanlaginew.v3.constant.AppSetting;

/**
 * Plays a YouTube video of a news detail. AppGoTo.GoToYouTube stores either the video id or the
 * article's whole iframe snippet under _URL.
 */
public class ActivityVideoYoutube extends Activity {

	private WebView webVideo;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView further down, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// When nothing is stored under _URL, the default value is used.
		String mUrl = preferences.getString(AppSetting._URL, AppSetting._DEFF_URL);

		webVideo = new WebView(this);
		webVideo.setBackgroundColor(Color.BLACK);
		webVideo.getSettings().setJavaScriptEnabled(true);
		webVideo.setWebChromeClient(new WebChromeClient());
		setContentView(webVideo);

		if (mUrl.contains("<iframe")) {
			String html = "<html><head>"
					+ "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" />"
					+ "<style type='text/css'>body{margin: 0; background: #000;} iframe{width: 100%; height: 100%;}</style>"
					+ "</head><body>" + mUrl + "</body></html>";
			// The base URL gives the snippet's protocol-relative src a scheme.
			webVideo.loadDataWithBaseURL("https://www.youtube.com", html, "text/html", "UTF-8", null);
		} else {
			// For example, a stored value of abc123 loads the embed page for abc123.
			webVideo.loadUrl("https://www.youtube.com/embed/" + mUrl);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing the WebView stops the page's JavaScript, so the video does not keep playing
		// while the screen is hidden.
		webVideo.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webVideo.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view is not used after destroy, which is why this comes last.
		webVideo.destroy();
	}
}
