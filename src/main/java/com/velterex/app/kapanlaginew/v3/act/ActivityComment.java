/*
 * Shows the Facebook comments plugin for a URL read from shared preferences inside a WebView.
 * ShowComment builds the HTML page, which is loaded 2 seconds after onCreate and again whenever
 * the login button fetches user info. When the page's JavaScript opens a window, MyChromeClient
 * layers a child WebView over the comments, clicks the login button, and removes the child view
 * when the window closes. Every lifecycle call is forwarded to the Facebook UiLifecycleHelper, and
 * the session callback and updateUI only log whether a session is open. A single analytics screen
 * view is sent 500 ms after each onStart.
 */
package com.velterex.app.kapanlaginew.v3.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public class ActivityComment extends FragmentActivity 
{
	private ImageView 		btnClose		;
	private TextView 		txtTitle		;
	private WebView 		webViewComment	;
	private RelativeLayout 	parentLayout	;
	private ProgressBar 	loadingWebView	;
	private WebView 		childView		;
	private SharedPreferences preferences	;
	/**
	 * This field is static, so all instances share it. Each onCreate reassigns it from preferences
	 * before any load uses it.
	 */
	private static String 	mUrl			= "";
	private String 			mTitle			= "";
	private Tracker 		mTracker		;
	private HomeWatcher 	mHomeWatcher	;
	private GraphUser 		mUser			;
	private Typeface 		typeface		;
	private UiLifecycleHelper uiHelper		;
	private Dialog 			progress		;
	private Handler 		handler			;
	private Handler 		handler_all		;
	private Runnable 		runnable_all	;
	private Activity 		mActivity		;
	private String 			THIS_CLASS_NAME	;
	private int 			mWidth 			= 470	;
	private int 			mTotalPos 		= 3		;
	private Handler 		fbComment_handler;
	/**
	 * This id goes into both the fb:app_id meta tag and FB.init in the generated page.
	 */
	private static String 	appID			= AppConstant.FACEBOOK_ID;
	private LoginButton loginButton			;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or Android throws.
        requestWindowFeature	(Window.FEATURE_NO_TITLE);
        
        setContentView			(R.layout.activity_comment);

    	// On API levels above 10, this thread policy permits every operation on the calling
    	// thread.
    	if (Build.VERSION.SDK_INT > 10)
    	{
    	    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    		StrictMode.setThreadPolicy(policy);
    	}
    	
    	mActivity					= this;
        THIS_CLASS_NAME				= AppConstant.FRAG_DETAIL_BREAKING;
	    
	    // The status callback field is set by its initializer when the object is constructed, so
	    // it is non-null here. The helper must then receive onCreate, onResume, onPause,
	    // onSaveInstanceState, onActivityResult and onDestroy, which the overrides below forward.
	    uiHelper					= new UiLifecycleHelper(mActivity, callback);
		uiHelper					.onCreate(savedInstanceState);
    	preferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
	   
	    // The URL becomes the comments plugin's data-href. Both values fall back to the AppSetting
	    // defaults when they were never stored.
	    mUrl			= preferences.getString(AppSetting._URL, AppSetting._DEFF_URL);
	    mTitle			= preferences.getString(AppSetting._TITLE, AppSetting._DEFF_TITLE);
	    
	    typeface		= AppConstant.getAllFont(mActivity);
	    AnalyticsApplication application = (AnalyticsApplication) mActivity.getApplication();
	    mTracker 		= application.getDefaultTracker();
	    mTracker		.setScreenName("comment page screen");
	    
	    progress		= AppDialog.DialogLoading(mActivity);
	    
	    txtTitle		= (TextView) 	mActivity.findViewById(R.id.txtLinkTitle);
	    btnClose		= (ImageView) 	mActivity.findViewById(R.id.buttonLinkClose);
	    parentLayout	= (RelativeLayout) 	mActivity.findViewById(R.id.layout_comment);
	    loadingWebView	= (ProgressBar) 	findViewById(R.id.loadingWebView);
	    // MULTIPLY tints the spinner drawable with the grey colour.
	    loadingWebView	.getIndeterminateDrawable().setColorFilter(Color.parseColor("#b0aeaf"), PorterDuff.Mode.MULTIPLY);
	    webViewComment	= (WebView) 	mActivity.findViewById(R.id.webViewComment);
	    webViewComment	.setWebViewClient(new FaceBookClient());
	    webViewComment	.setWebChromeClient(new MyChromeClient());
		webViewComment	.getSettings().setJavaScriptEnabled(true);
		webViewComment	.getSettings().setAppCacheEnabled(true);
		// Together with multiple-window support, this lets the page's scripts open windows, which
		// then reach MyChromeClient.onCreateWindow.
		webViewComment	.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webViewComment	.getSettings().setSupportMultipleWindows(true);
		webViewComment	.getSettings().setSupportZoom(true);
		webViewComment	.getSettings().setBuiltInZoomControls(false);
		webViewComment.getSettings().setDefaultFontSize(AppSetting.SettingWebViewText(mActivity));
		webViewComment	.setOnTouchListener(new AppEvent.WebViewTouchListener());
		txtTitle		.setTypeface(typeface);
		
		
	    
		loginButton 			= (LoginButton) 	mActivity.findViewById(R.id.authButton);
		loginButton				.setReadPermissions(Arrays.asList("email"));
		
	    // Runs when the login button has fetched user info. It stores the user and reloads the
	    // generated page, so the plugin renders again under the new login state.
	    loginButton				.setUserInfoChangedCallback(new LoginButton.UserInfoChangedCallback()
	    {
	        @Override
	        public void onUserInfoFetched(GraphUser user) 
	        {
	            Log.d("Vany-Login", "User changed");
	            mUser = user;
	            webViewComment.loadDataWithBaseURL("http://www.google.com", ShowComment(mUrl, mWidth, mTotalPos).toString(), "text/html", null, null);
	            updateUI();
	        }
	    });
	    
	    fbComment_handler	= new Handler();
	    // The Handler is created on the UI thread, so the first load runs there 2000 ms after
	    // onCreate.
	    fbComment_handler.postDelayed(new Runnable() 
	    {
			@Override
		    public void run() 
		    {
				webViewComment.loadDataWithBaseURL("http://www.google.com", ShowComment(mUrl, mWidth, mTotalPos).toString(), "text/html", null, null);
				Log.d("message", ShowComment(mUrl, mWidth, mTotalPos).toString());
		    }
	    }, 2000);
	    
		updateUI();
	}

    /**
     * Routes load progress to the window progress and hosts windows opened by the page's
     * JavaScript in child WebViews over the comments.
     */
    @SuppressLint("SetJavaScriptEnabled")
	final class MyChromeClient extends WebChromeClient 
    {
        @Override
        public void onProgressChanged(WebView view, int newProgress) 
        {
            // newProgress runs from 0 to 100, and the window progress scale runs from 0 to 10000,
            // so 45 becomes 4500.
            mActivity.setProgress(newProgress * 100);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) 
        {
            // The child WebView uses the same clients, so its loads drive the spinner and its own
            // popups and closing come back here.
            childView					= new WebView(mActivity, null, android.R.attr.webViewStyle);
            childView					.getSettings().setJavaScriptEnabled(true);
            childView					.getSettings().setSupportZoom(true);
            childView					.getSettings().setBuiltInZoomControls(true);
            childView					.setWebViewClient(new FaceBookClient());
            childView					.setWebChromeClient(this);
            childView					.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            childView					.requestFocus();
            childView					.setOnTouchListener(new AppEvent.WebViewTouchListener());
            // Shown over the comments until the popup closes itself.
            parentLayout				.addView(childView);

            // The child view must be placed in the transport before sendToTarget, because the
            // WebView loads the new window into whatever view the transport holds.
            WebView.WebViewTransport transport 	= (WebView.WebViewTransport)resultMsg.obj;
            transport					.setWebView(childView);
            resultMsg					.sendToTarget();
            
            // Every opened window also runs the login button's click handling.
            loginButton 				.performClick();
            
            // Returning true tells the WebView that a window was created and handed over through
            // resultMsg.
            return true;
        }

        @Override
        public void onCloseWindow(WebView window)
        {
            // Removing the view uncovers the comments WebView behind it.
            parentLayout				.removeView(window);
        }
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        
        txtTitle						.setText(mTitle);
        
        // A fresh Handler and Runnable are made on each onStart. Each start therefore sends one
        // screen view, under the screen name set in onCreate, after 500 ms.
        handler_all = new Handler();
	    runnable_all = new Runnable() 
	    {
		    public void run() 
		    {	
		    	mTracker 	.send(new HitBuilders.ScreenViewBuilder().build());
		    	
		    	handler_all.removeCallbacks(runnable_all);
		    }
		};
		handler_all									.postDelayed(runnable_all, 500);	
        
		// Close only finishes the activity. Cleanup runs through onPause and onDestroy.
		btnClose										.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v)
			{	
				mActivity								.finish();
			}
		});
		
    }

    
    /**
     * Builds the comment page. Only url and appID are inserted; the markup fixes 10 posts and a
     * width of 650. The SDK script is appended to fb-root asynchronously, and FB.init with xfbml
     * true then renders the fb-comments div.
     */
    public String ShowComment(String url, int width, int totalPos) 
    {
    	return " <!DOCTYPE html>\n " +
    		   " <html>\n " +
    		   " <head>\n" +
    		   "<meta property=\"fb:app_id\" content=\"" + appID + "\"/>\n" +
    		   "</head>\n " +
    		   " <body>\n" +
    		   "<div class=\"fb-comments\" data-href=\"" + url +"\" data-num-posts=\"10\" data-width=\"650\"></div>\n" +
    		   "<div id=\"fb-root\"></div>\n" +
                "                    <script>\n" +
                "                        window.fbAsyncInit = function() {\n" +
                "                            FB.init({appId: '"+appID+"', status: true, cookie: true, xfbml: true});\n" +
                "                          };\n" +
                "                          (function() { \n" +
                "                            var e = document.createElement('script');\n" +
                "                            e.type = 'text/javascript';\n" +
                "                            e.src = document.location.protocol + '//connect.facebook.net/en_US/all.js';\n" +
                "                            e.async = true;\n" +
                "                            document.getElementById('fb-root').appendChild(e);\n" +
                "                          }());\n" +
                "                    \n" +	
                "                          document.addEventListener('DOMContentLoaded', function(){\n" +
				"                            var s = document.createElement('script');\n" +
				"                            s.type = 'text/javascript';\n" +
				"                            s.src = 'https://static.ak.fbcdn.net/connect.php/js/FB.Share';\n" +
				"                            s.async = true;\n" +
				"                            document.getElementById('fb-root').appendChild(s);\n" +
				"                          });\n" +
                "                    </script>   </div> " +
                " </body>\n" +
                "</html>\n";
    }
    /**
     * webViewComment and every popup child share this client. A popup load therefore also hides
     * webViewComment behind the spinner until that load finishes.
     */
    private class FaceBookClient extends WebViewClient 
    {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) 
		{
			super.onPageStarted(view, url, favicon);
			Log.d("Vany-Merdeka", "Comment onPageStarted : " + url + ShowComment(mUrl, mWidth, mTotalPos).toString());
			loadingWebView	.setVisibility(View.VISIBLE);
			webViewComment	.setVisibility(View.GONE);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			Log.d("Vany-Merdeka", "Comment on shouldOverrideUrlLoading");
			// Returning false keeps every navigation inside the WebView that started it instead of
			// handing it to another app.
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			Log.d("Vany-Merdeka", "Comment on Page finished : " + view.getUrl());
			loadingWebView	.setVisibility(View.GONE);
			webViewComment	.setVisibility(View.VISIBLE);
		}
	}
    /**
     * The UiLifecycleHelper calls this on each session state change. It only triggers the logging
     * in updateUI.
     */
    private Session.StatusCallback callback = new Session.StatusCallback() 
	{
        @Override
        public void call(Session session, SessionState state, Exception exception) 
        {
        	
            Log.d("Vany-Merdeka", "Comment On Call Session Change");
            updateUI();
        }
    };
    @Override
    public void onResume() 
    {
        super				.onResume();
        Log.d("Vany-Merdeka", "Comment On Resume");
        uiHelper			.onResume();
        // activateApp here is paired with deactivateApp in onPause for Facebook app event logging.
        AppEventsLogger		.activateApp(mActivity);
    }
    @Override
    public void onSaveInstanceState(Bundle savedState) 
    {
        super				.onSaveInstanceState(savedState);
        Log.d("Vany-Merdeka", "Comment On SavedInstance");
        uiHelper			.onSaveInstanceState(savedState);
    }
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
    	 super				.onActivityResult(requestCode, resultCode, data);
    	 Log.d("Vany-Merdeka", " Comment On ActivityResult");
    	 // Passes results from Facebook activities, such as login, to the helper, which reports
    	 // dialog outcomes to dialogCallback.
    	 uiHelper					.onActivityResult(requestCode, resultCode, data, dialogCallback);
    }
     
    /**
     * Both outcomes are only logged; nothing on screen changes.
     */
    private FacebookDialog.Callback dialogCallback = new FacebookDialog.Callback()
    {
        @Override
        public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data)
        {
            Log.d("HelloFacebook", String.format("Error: %s",  error.toString()));
        }

        @Override
        public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data)
        {
        	Log.d("HelloFacebook", "Success!");
        }
    };
     
    
    
    
    @Override
	public void onPause() 
    {
        super.onPause				();
        Log.d("Vany-Merdeka", "Comment On Pause");
        
        uiHelper					.onPause();
        AppEventsLogger				.deactivateApp(mActivity);
    }

    @Override
    public void onDestroy() 
    {
        super			.onDestroy();
        Log.d("Vany-Merdeka", "Comment On Destroy");
        uiHelper		.onDestroy();
    }
     
    /**
     * Treats the user as logged in only when an active session exists and is open. Either way it
     * only writes a log line.
     */
    private void updateUI() 
    {
    	Log.d("Facebook", "Update UI");
        Session session = Session.getActiveSession();
        boolean enableButtons = (session != null && session.isOpened());

        if (enableButtons) 
        {
        	Log.d("Facebook", "With User");
        } else 
        {
        	Log.d("Facebook", "No User");
        }
    }
}
