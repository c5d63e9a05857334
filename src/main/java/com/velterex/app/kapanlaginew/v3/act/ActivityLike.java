/*
 * Shows a Facebook Like box for an article inside a WebView, using the URL and title that the
 * default SharedPreferences hold. onCreate reads those values, sets up the WebView and the
 * Facebook login button, and loads the HTML from ShowLike. That load happens after a 2-second
 * delay, and again each time the login button fetches user info. When the page opens a popup,
 * MyChromeClient lays a child WebView over the box and also presses the login button. Every
 * lifecycle override forwards to the one UiLifecycleHelper, so the Facebook Session follows this
 * screen.
 */
package com.velterex.app.kapanlaginew.v3.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AppEventsLogger;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.LoginButton;
import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.lib.AnalyticsApplication;
import com.velterex.app.kapanlaginew.lib.HomeWatcher;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppDialog;
import com.velterex.app.kapanlaginew.v3.constant.AppEvent;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Arrays;

public class ActivityLike extends FragmentActivity {

	private Activity mActivity;
	/**
	 * Built in onCreate with the session callback, and used by every later lifecycle override, so
	 * onCreate must run before them.
	 */
	private UiLifecycleHelper uiHelper;;
	private WebView webViewComment;
	private ImageView imgBackCircle;
	private RelativeLayout parentLayout;
	private Dialog progress;
	private TextView txtTitle;
	private ImageView btnClose;
	private HomeWatcher mHomeWatcher;
	private SharedPreferences preferences;
	private GraphUser mUser;
	private LoginButton loginButton;
	/**
	 * fbComment_handler runs the delayed first page load; handler_all with runnable_all sends the
	 * single analytics screen hit from onStart.
	 */
	private Handler fbComment_handler,handler_all;
	private Runnable runnable_all;
	private Typeface typeface;
	private Tracker mTracker;
	/**
	 * Written into both the fb:app_id meta tag and the FB.init call by ShowLike.
	 */
	private static String appID=AppConstant.FACEBOOK_ID;
	private String mTitle="";
	/**
	 * Static, so every instance shares it; each onCreate overwrites it from preferences.
	 */
	private static String mUrl="";
	/**
	 * Holds the popup WebView while one is open: set in onCreateWindow, cleared in onCloseWindow.
	 */
	private WebView childView;
	/**
	 * Read from the "like" preference key, with "0" when the key is absent; here it is only
	 * logged.
	 */
	private String Like = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the platform rejects window features requested
		// after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_comment);
		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		} 
		mActivity = this; 
		uiHelper = new UiLifecycleHelper(mActivity, callback);
		// Passing savedInstanceState pairs with the uiHelper.onSaveInstanceState call below, so
		// session state saved on rotation can be restored.
		uiHelper.onCreate(savedInstanceState);
		preferences= PreferenceManager.getDefaultSharedPreferences(mActivity);
		// When either key is missing, the AppSetting default is used instead.
		mUrl = preferences.getString(AppSetting._URL, AppSetting._DEFF_URL);
		mTitle = preferences.getString(AppSetting._TITLE, AppSetting._DEFF_TITLE);
		Like = preferences.getString("like", "0");
		Log.d("Dev-Like","Like Count : "+Like);
		typeface= AppConstant.getAllFont(mActivity);
		// Get Tracker
		AnalyticsApplication application = (AnalyticsApplication)mActivity.getApplication();
		mTracker = application.getDefaultTracker();
		// The screen name is set once here; the hit that uses it is sent from onStart after 500
		// ms.
		mTracker.setScreenName("like page");
		//dialog
		progress=AppDialog.DialogLoading(mActivity);
		//component
		txtTitle=(TextView) mActivity.findViewById(R.id.txtLinkTitle);
		btnClose=(ImageView) mActivity.findViewById(R.id.buttonLinkClose);
		imgBackCircle=(ImageView) mActivity.findViewById(R.id.button_back_mini_comment);
		parentLayout=(RelativeLayout) mActivity.findViewById(R.id.layout_comment);
		webViewComment=(WebView) mActivity.findViewById(R.id.webViewComment);
		// The same FaceBookClient type is also given to popup WebViews, so one loading dialog and
		// one visibility toggle serve both views.
		webViewComment.setWebViewClient(new FaceBookClient());
		webViewComment.setWebChromeClient(new MyChromeClient());
	    webViewComment.getSettings().setJavaScriptEnabled(true);
	    webViewComment.getSettings().setAppCacheEnabled(true);
	    // With these two settings, window.open calls in the page reach
	    // MyChromeClient.onCreateWindow instead of being ignored.
	    webViewComment.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	    webViewComment.getSettings().setSupportMultipleWindows(true);
	    webViewComment.getSettings().setSupportZoom(true);
	    webViewComment.getSettings().setBuiltInZoomControls(false);
	    webViewComment.getSettings().setDefaultFontSize(AppSetting.SettingWebViewText(mActivity));
	    webViewComment.setOnTouchListener(new AppEvent.WebViewTouchListener());
	    
	    txtTitle.setTypeface(typeface);
		// Facebook Component
		loginButton = (LoginButton)mActivity.findViewById(R.id.authButton);
		loginButton.setReadPermissions(Arrays.asList("email"));
		// Each user-info fetch rebuilds the Like HTML from mUrl, so the box is drawn again after
		// the login state changes.
		loginButton.setUserInfoChangedCallback(new LoginButton.UserInfoChangedCallback() {
			@Override
			public void onUserInfoFetched(GraphUser user) {
				Log.d("Dev-Login","User changed");
				mUser = user;
				// A real http base URL gives the page an http origin, instead of the about:blank
				// origin that a null base would give.
				webViewComment.loadDataWithBaseURL("http://www.google.com", ShowLike(mUrl), "text/html", null, null);
				updateUI();
			}
		});
		// Handler
		fbComment_handler=new Handler();
		// The first load waits 2000 ms after onCreate and runs once; later loads come only from
		// the user-info callback.
		fbComment_handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				webViewComment.loadDataWithBaseURL("http://www.google.com", ShowLike(mUrl), "text/html", null, null);
			}
		}, 2000);
		updateUI();
	}

	@Override
	protected void onStart(){
		super.onStart();
		// Runs on every start, showing the title read in onCreate.
		txtTitle.setText(mTitle);
		// A new handler and runnable are made on each onStart, so each return to the screen sends
		// one more screen-view hit 500 ms later.
		handler_all=new Handler();
		runnable_all=new Runnable() {
			
			@Override
			public void run() {
				// Active Tracker
				mTracker.send(new HitBuilders.ScreenViewBuilder().build());
				handler_all.removeCallbacks(runnable_all);
			}
		};
		handler_all.postDelayed(runnable_all, 500);
		// Activity Listener
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
		// Action Listener
		imgBackCircle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Delegates to the close button, so both controls finish the activity the same
                // way.
                btnClose.performClick();
            }
        });
	}
	
	/**
	 * Builds the page: it loads the SDK script asynchronously into fb-root, and FB.init with xfbml
	 * true turns the div.fb-like into a box_count Like button for urlIn. urlIn is HTML-escaped so
	 * quotes or ampersands can't break the data-href attribute; for example "a?x=1&y=2" becomes
	 * "a?x=1&amp;y=2".
	 */
	public String ShowLike(String urlIn){
		return "<!DOCTYPE html><html><head>\n" +
			"<meta property=\"fb:app_id\" content=\""+appID+"\"/>\n" +
			"</head>\n"+
			" <body>\n" +
			"\t<div id=\"fb-root\"></div>\n"+
			"<script type=\"text/javascript\">\n"+
			"var fbAppId = '"+appID+"'\n"+
			"window.fbAsyncInit = function () {\n "+
			" FB.init({ appId: fbAppId, status: true, cookie: true,\n"+
			"      xfbml: true\n"+
			"   });\n"+
			"};\n"+
			"(function () {\n"+
			"  var e = document.createElement('script');\n"+
			"  e.type = 'text/javascript';\n"+
			"  e.src = 'https://connect.facebook.net/en_US/all.js';\n"+
			"  e.async = true;\n"+
			"  document.getElementById('fb-root').appendChild(e);\n"+
			"} ());\n"+
			"</script>\n"+
			" <center> <div style=\"padding-top:0px; padding-bottom:0px;\" class=\"fb-like\" "+
			"\t\t\tdata-href=\""+TextUtils.htmlEncode(urlIn)+"\" "+
			"\t\t\tdata-layout=\"box_count\" data-action=\"like\" data-show-faces=\"false\" data-share=\"false\"></div> </center> </body></html>";
	}
	
	@Override
	public void onResume() {
	      super.onResume();
	      Log.d("Dev-Portal","Comment On Resume");
	      uiHelper.onResume();
	      // Paired with deactivateApp in onPause, so the app-events logger sees exactly the time
	      // this screen is in front.
	      AppEventsLogger.activateApp(mActivity);
	}

	@Override
	public void onSaveInstanceState(Bundle savedState) {
	     super.onSaveInstanceState(savedState);
	     Log.d("Dev-Portal","Comment On SavedInstance");
	     uiHelper.onSaveInstanceState(savedState);
	}

	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("Dev-Portal"," Comment On ActivityResult");   	     
		// Lets the helper pass login or dialog results on to the session, and to dialogCallback
		// for dialog results.
		uiHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);  
	}

	@Override
	public void onPause() {
	     super.onPause();
	     Log.d("Dev-Portal","Comment On Pause");
	     uiHelper.onPause();
	    	AppEventsLogger.deactivateApp(mActivity);
	}

	@Override
	public void onDestroy() {
	     super.onDestroy();
	     Log.d("Dev-Portal","Comment On Destroy");
	     uiHelper.onDestroy();
	}

	private class FaceBookClient extends WebViewClient{
		   @Override
		   public void onPageStarted(WebView view, String url, Bitmap favicon) {
			    super.onPageStarted(view, url, favicon);
			    Log.d("Dev-Portal","Comment onPageStarted : "+url);
			    // Shows the dialog only if it is not already up, since the main view and a popup
			    // can both be loading at once.
			    if(progress != null && !progress.isShowing()) { progress.show(); }
			    // Always hides webViewComment, even when the load is in the popup; the box comes
			    // back in onPageFinished or onCloseWindow.
			    webViewComment.setVisibility(View.INVISIBLE);
		   }
		   
		   @Override
	   	   public boolean shouldOverrideUrlLoading (WebView view, String url) {
				Log.d("Dev-Portal","Comment on shouldOverrideUrlLoading");
				// Returning false lets whichever WebView is loading follow the navigation itself,
				// popup included.
				return false;
		   }
		   
		   @Override
		   public void onPageFinished(WebView view, String url) {
			    Log.d("Dev-Portal","Comment on Page finished : "+view.getUrl());
			    webViewComment.setVisibility(View.VISIBLE);
			    if( progress != null && progress.isShowing() ) {
			    	progress.dismiss();
			    }
			    super.onPageFinished(view, url);
		   }
		   
	   }
	
	@SuppressLint("SetJavaScriptEnabled")
	final class MyChromeClient extends WebChromeClient {
		@Override 
		public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
		        // A fresh WebView is made for each popup; childView keeps only the latest one.
		        childView = new WebView(mActivity, null, android.R.attr.webViewStyle);
		        childView.getSettings().setJavaScriptEnabled(true);
		        childView.getSettings().setSupportZoom(true);
		        childView.getSettings().setBuiltInZoomControls(true);
		        childView.setWebViewClient(new FaceBookClient());
		        // Reusing this chrome client means popups opened from inside the popup are handled
		        // the same way.
		        childView.setWebChromeClient(this);
		        childView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		        childView.requestFocus();
		        childView.setOnTouchListener(new AppEvent.WebViewTouchListener());
		        // Shown over the Like box until the popup closes itself.
		        parentLayout.addView(childView);
		        // Putting the new view into the WebViewTransport and sending resultMsg connects it
		        // to the page's window.open; returning true reports that a window was created.
		        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
		        transport.setWebView(childView);
		        resultMsg.sendToTarget();
		        // Also starts the native login flow from the login button, alongside the popup.
		        loginButton.performClick();
		        return true;
		}
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
		        // Scales the 0–100 WebView progress to the 0–10000 range that Activity.setProgress
		        // takes; for example, 50 becomes 5000.
		        mActivity.setProgress(newProgress * 100);
		}
		
		@Override
		public void onCloseWindow(WebView window) {
		        // Removes only the closing popup, so the layout's own views stay.
		        parentLayout.removeView(window);
		        childView = null;
		        webViewComment.setVisibility(View.VISIBLE);
		        webViewComment.requestFocus();
		}
	}
	
	private void updateUI() {
	    Log.d("Facebook","Update UI");
	    Session session = Session.getActiveSession();
	    // A null session, or one that is not opened, counts as no user.
	    boolean enableButtons = (session != null && session.isOpened());
	    if (enableButtons) {
	    	Log.d("Facebook","With User");
	    } else {
	    	Log.d("Facebook","No User");
	    }
	}

	/**
	 * Built as a field initializer, so it already exists when onCreate hands it to
	 * UiLifecycleHelper.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
	    @Override
	    public void call(Session session, SessionState state, Exception exception) {
	    	Log.d("Dev-Portal","Comment On Call Session Change");
	        updateUI();
	    }
	};

	/**
	 * Receives results of Facebook dialogs forwarded from onActivityResult, and only logs them.
	 */
	private FacebookDialog.Callback dialogCallback = new FacebookDialog.Callback() {
	    @Override
	    public void onError(FacebookDialog.PendingCall pendingCall,Exception error,Bundle data) {
	        Log.d("HelloFacebook",String.format("Error: %s", error.toString()));
	    }

	    @Override
	    public void onComplete(FacebookDialog.PendingCall pendingCall,Bundle data) {
	        Log.d("HelloFacebook","Success!");            
	    }
	};
	
}
