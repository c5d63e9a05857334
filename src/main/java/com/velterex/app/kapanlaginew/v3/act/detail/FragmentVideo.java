/*
 * Shows a video embed in a WebView that can switch to fullscreen, and reports screen views to
 * Google Analytics. onCreate reads the embed markup from default SharedPreferences and gets the
 * tracker from the application. onActivityCreated wires the WebView, its chrome client with a
 * fullscreen toggle callback and a touch filter, then loads the markup wrapped in a small HTML
 * page. onStart and onResume share the inStart flag: a fresh start sends its screen-view hit after
 * 500 ms, while a plain resume sends one at once. onDestroy uses the WebView that
 * onActivityCreated assigns, so that call must have happened first.
 */
package com.velterex.app.kapanlaginew.v3.act.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.lib.AnalyticsApplication;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class FragmentVideo extends Fragment{
	private SharedPreferences preferences;
	private Activity mActivity;

	private Handler handler_all; 
	private Runnable runnable_all;
	
	private VideoEnabledWebView webVideo;
	private VideoEnabledWebChromeClient webChromeClient;
	
	private String mUrl;
	private boolean inStart = false;

	private Tracker mTracker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
		    android.os.StrictMode.ThreadPolicy policy = new android.os.StrictMode.ThreadPolicy.Builder().permitAll().build();
		    android.os.StrictMode.setThreadPolicy(policy);
		}
		mActivity = getActivity();
		preferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
		// Falls back to AppSetting._DEFF_URL when nothing is stored. The value is later inserted
		// into the page body as raw markup; it is not requested as a URL.
		mUrl = preferences.getString(AppSetting._URL, AppSetting._DEFF_URL);
		Log.d("Dev-KapanLagi", "cek URLnya : "+mUrl);
		
   		AnalyticsApplication application = (AnalyticsApplication) mActivity.getApplication();
   		mTracker = application.getDefaultTracker();
   		// The screen name is set once here, and every later hit built from a ScreenViewBuilder is
   		// sent under it.
   		mTracker.setScreenName("youtube page");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_video, null);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	    // These views are looked up through the host activity, so the ids must be present in its
	    // current view hierarchy when this callback runs.
	    webVideo = (VideoEnabledWebView)mActivity.findViewById(R.id.webView);
        // Initialize the VideoEnabledWebChromeClient and set event handlers
        View nonVideoLayout = mActivity.findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup)mActivity.findViewById(R.id.videoLayout);
        View loadingView = mActivity.getLayoutInflater().inflate(R.layout.fragment_video, null);
        // The anonymous subclass overrides onProgressChanged with an empty body, so load progress
        // is ignored.
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webVideo)
        {
            @Override
            public void onProgressChanged(WebView view, int progress)
            {
            }
        };
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback()
        {
            @Override
            public void toggledFullscreen(boolean fullscreen)
            {
                // Hide the status bar and keep the screen on while the video is full screen
                if (fullscreen)
                {
                    // The flags are ORed in here and cleared in the else branch with their bitwise
                    // complement, so any other window flags keep their values.
                    WindowManager.LayoutParams attrs = mActivity.getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    mActivity.getWindow().setAttributes(attrs);
                    // System UI visibility flags on the decor view are only set on API 14 and
                    // above. Below that, only the window flags change.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                    {
                        //noinspection all
                        mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                }
                else
                {
                    WindowManager.LayoutParams attrs = mActivity.getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    mActivity.getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                    {
                        //noinspection all
                        mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }

            }
        });
        
        // JavaScript is switched on so scripts in the embedded markup can run; the annotation on
        // this method silences the lint warning for that call.
        webVideo.getSettings().setJavaScriptEnabled(true);
        webVideo.getSettings().setPluginState(WebSettings.PluginState.ON);
        webVideo.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webVideo.setWebChromeClient(webChromeClient);
        // With InsideWebViewClient, links the page follows load in this same WebView instead of
        // being handed to another app.
        webVideo.setWebViewClient(new InsideWebViewClient());
        
        // Swallow move events so the page cannot be scrolled
        webVideo.setOnTouchListener(new View.OnTouchListener() {
			// Only ACTION_MOVE is consumed. DOWN, UP and other actions return false and still
			// reach the WebView, so taps keep working.
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_MOVE) {
			        return true;
			    }
			    return false;
			}
			});
        
        String head		= "<html><head>" +
        		"<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" />" +
        		"<style type='text/css'> " +
		        "iframe{" +
	        		"height: 100%; " +
		        	"margin-left: auto; " +
		        	"margin-right: auto; " +
		        	"display: block; } ";
        String bodyStart	= "</style></head><body>";
        // Example: if the stored value is an iframe element, the page becomes the head with the
        // iframe style rule, then <body>, that element and </body></html>. The iframe is then
        // centred and full height.
        String html		= head+bodyStart+mUrl+"</body></html>";
        webVideo.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	}

    @Override
    public void onStart(){
    	super.onStart();
    	// Tells the onResume that follows onStart to skip its immediate hit, because the delayed
    	// runnable below already covers this start.
    	inStart = true;
    	
		handler_all = new Handler();
		// Sends one screen-view hit 500 ms after the start, then removes any still-pending posts
		// of itself from the handler.
		runnable_all = new Runnable(){
			public void run(){
				mTracker.send(new HitBuilders.ScreenViewBuilder().build());
				handler_all.removeCallbacks(runnable_all);
			}
		};
		handler_all.postDelayed(runnable_all, 500);
    }
    
    public void onResume(){
    	super.onResume();
    	// Example: start followed by resume gives one delayed hit. Pause followed by resume
    	// without a stop gives one immediate hit, because the earlier resume reset inStart to
    	// false.
    	if(!inStart){
      		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    	}
		inStart = false;
    }
    
    public void onPause(){
    	super.onPause();
    }

    public void onDestroy() {
    	super.onDestroy();
   		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    	webVideo.stopLoading();
    	webVideo.resumeTimers();
    	// Loading empty data replaces the video page with an empty document after any pending load
    	// is stopped.
    	webVideo.loadData("", "text/html","utf-8");
    }

    /**
     * Each URL passed in is loaded into the same view, and returning true tells the WebView the
     * navigation was handled here.
     */
    private class InsideWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	view.loadUrl(url);
            return true;
        }
    }
    
}
