package com.velterex.app.kapanlaginew.v3.act.detail;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Shows a page's video full screen: the video view the WebView hands over is put into videoLayout
 * while nonVideoLayout (the page) is hidden, and the other way round when the page leaves full
 * screen. The callback is told each time, so the screen can change its window flags.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

	public interface ToggledFullscreenCallback {
		void toggledFullscreen(boolean fullscreen);
	}

	private View nonVideoLayout;
	private ViewGroup videoLayout;
	private View loadingView;

	private View videoView;
	private ToggledFullscreenCallback toggledFullscreenCallback;

	/**
	 * The web view is the one this client is set on; only the three layouts are needed to switch.
	 */
	public VideoEnabledWebChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView,
			VideoEnabledWebView webView) {
		// The webView is not kept; only the three layouts are stored.
		this.nonVideoLayout = nonVideoLayout;
		this.videoLayout = videoLayout;
		this.loadingView = loadingView;
	}

	public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
		this.toggledFullscreenCallback = callback;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// Kept so that onHideCustomView can remove it again.
		videoView = view;
		// INVISIBLE rather than GONE, so the page keeps its size and place behind the video.
		nonVideoLayout.setVisibility(View.INVISIBLE);
		videoLayout.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		videoLayout.setVisibility(View.VISIBLE);
		if (toggledFullscreenCallback != null) {
			toggledFullscreenCallback.toggledFullscreen(true);
		}
	}

	@Override
	public void onHideCustomView() {
		// A hide with no video shown, such as a second hide, does nothing.
		if (videoView == null) {
			return;
		}
		videoLayout.setVisibility(View.INVISIBLE);
		videoLayout.removeView(videoView);
		nonVideoLayout.setVisibility(View.VISIBLE);
		videoView = null;
		if (toggledFullscreenCallback != null) {
			toggledFullscreenCallback.toggledFullscreen(false);
		}
	}

	@Override
	public View getVideoLoadingProgressView() {
		// The WebView shows this view while the video loads.
		return loadingView;
	}
}
