/*
 * Opens the article URL stored in the default SharedPreferences in an in-app WebView, with back,
 * forward, refresh, share and close buttons. onCreate reads the URL and title and finds the views.
 * onStart attaches the listeners, loads the page through SetContent, and sends one analytics hit
 * 500 ms later if the network check passes. webViewClient shows a fresh loading dialog at each
 * page start; at each page finish it calls SettingButton, which enables back and forward from the
 * WebView history. FShare lists every app that handles a plain-text send intent and builds the
 * share text for the chosen package.
 */
package com.velterex.app.kapanlaginew.v3.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.lib.AnalyticsApplication;
import com.velterex.app.kapanlaginew.lib.HomeWatcher;
import com.velterex.app.kapanlaginew.network.GetNetworkInfo;
import com.velterex.app.kapanlaginew.obj.ShareObject;
import com.velterex.app.kapanlaginew.v3.adp.all.ShareAdapter;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppDialog;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class ActivityLink extends FragmentActivity{

	
	private Activity mActivity;
	private WebView webLink;
	private TextView txtTitle;
	/**
	 * These ImageViews act as buttons; SettingButton switches their drawables and enabled state.
	 */
	private ImageView btnClose,btnPrev,btnNext,btnShare,btnRefresh;
	private Dialog progressBar;
	private Handler handler_link;
	private Runnable runnable_link;
	private HomeWatcher mHomeWatcher;

 	/**
 	 * Starts as the stored URL; the share listener replaces it with the page being shown.
 	 */
 	private String mUrlNews;
 	private String mTitle;
 	private SharedPreferences preferences;
 	private Typeface typeface;
 	private Tracker mTracker;
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_link);
		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		} 
		mActivity = this;
		preferences=PreferenceManager.getDefaultSharedPreferences(mActivity); 
		mUrlNews = preferences.getString(AppSetting._URL, AppSetting._DEFF_URL);
        mTitle = preferences.getString(AppSetting._TITLE, AppSetting._DEFF_TITLE);
		AnalyticsApplication application = (AnalyticsApplication)mActivity.getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName("link page");
		webLink=(WebView) mActivity.findViewById(R.id.webLink);
		// Keeps link taps inside this WebView through shouldOverrideUrlLoading, and drives the
		// loading dialog and button states.
		webLink.setWebViewClient(new webViewClient());
		webLink.getSettings().setJavaScriptEnabled(true);
		webLink.getSettings().setDefaultFontSize(AppSetting.SettingWebViewText(mActivity));
		typeface=AppConstant.getAllFont(mActivity);
		txtTitle=(TextView) mActivity.findViewById(R.id.txtLinkTitle);
		btnClose=(ImageView) mActivity.findViewById(R.id.buttonLinkClose);
		btnPrev=(ImageView) mActivity.findViewById(R.id.btnLinkPrev);
		btnNext=(ImageView) mActivity.findViewById(R.id.btnLinkNext);
		btnShare=(ImageView) mActivity.findViewById(R.id.btnLinkShare);
		btnRefresh=(ImageView) mActivity.findViewById(R.id.btnLinkRefresh);
		txtTitle.setTypeface(typeface);
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		// Listeners are attached in onStart rather than onCreate, together with the page load
		// through SetContent.
		btnPrev.setOnClickListener(new BackLinkClickListener());
		btnNext.setOnClickListener(new ForwardClickListener());
		btnRefresh.setOnClickListener(new RefreshClickListener());
		btnShare.setOnClickListener(new ShareLinkClickListener());
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
		
		// Runs on each start, so coming back after a share reloads the page that was shown when
		// share was tapped, because the listener changed mUrlNews.
		SetContent();
		handler_link=new Handler();
		runnable_link = new Runnable() {			
			@Override
			public void run() {
				// No hit is sent when the network check fails.
				if(GetNetworkInfo.NetworkInfo(mActivity)){ mTracker.send(new HitBuilders.ScreenViewBuilder().build()); };
				handler_link.removeCallbacks(runnable_link);
			}
		};
		handler_link.postDelayed(runnable_link, 500);
	}

	class ShareLinkClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// The page now shown is shared, not the one the screen opened with.
			String shownUrl = webLink.getUrl();
			// getUrl is null before any page has loaded; in that case the stored URL is shared.
			if (shownUrl != null) mUrlNews = shownUrl;
			FShare(mActivity);
		}
	}
	
	class ForwardClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			webLink.goForward();
		}
	}
	
	class RefreshClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			webLink.reload();
		}
	}
	
	class BackLinkClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			webLink.goBack();
		}
	}
	
	public class webViewClient extends WebViewClient{
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Closes the previous dialog before making a new one, so repeated page starts such as
			// redirects don't stack dialogs.
			if(progressBar != null && progressBar.isShowing()){
				progressBar.dismiss();
			}
			progressBar=AppDialog.DialogLoading(mActivity);
			progressBar.show();
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			// Loads the URL in this WebView. Returning true stops the WebView from loading the same
			// navigation a second time itself.
			view.loadUrl(url);
			return true;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			 if( progressBar != null && progressBar.isShowing() ){
				 Log.d("Dev-Link","OnPageFinished - ProgressBar Showing then Dismiss");
				 progressBar.dismiss();
			 }
			 // Runs after every page, so history buttons follow navigation; for example, after one
			 // link is followed, back becomes enabled.
			 SettingButton();
		}
	}
	
	public void SetContent(){
		txtTitle.setText(mTitle);
		// An empty URL skips the load, so the WebView has no history and both buttons end up
		// disabled.
		if(!mUrlNews.equals("")){
			webLink.loadUrl(mUrlNews);
		}
		SettingButton();
	}
	
	/**
	 * Sets both enabled and clickable, and swaps in the matching drawable, for each direction.
	 */
	public void SettingButton(){
		if(webLink.canGoBack()){
			btnPrev.setImageResource(R.drawable.button_back);
			btnPrev.setEnabled(true);
			btnPrev.setClickable(true);
		}else{
			btnPrev.setImageResource(R.drawable.button_back_disable);
			btnPrev.setEnabled(false);
			btnPrev.setClickable(false);
		}
		if(webLink.canGoForward()){
			btnNext.setImageResource(R.drawable.button_next);
			btnNext.setEnabled(true);
			btnNext.setClickable(true);
		}else{
			btnNext.setImageResource(R.drawable.button_next_disable);
			btnNext.setEnabled(false);
			btnNext.setClickable(false);
		}
	}
	
	public void FShare(Activity mActivity){
		try {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			// Lists every activity that accepts a plain-text send; the same intent object is later
			// filled and started for the chosen one.
			final List<ResolveInfo> activities = mActivity.getPackageManager().queryIntentActivities(intent, 0);
			
			List<ShareObject> appNames = new ArrayList<ShareObject>();
			// appNames is built in the same order as activities, so the dialog's item index picks
			// the matching ResolveInfo.
			for (ResolveInfo activity : activities) {
				ShareObject oAppNames = new ShareObject
						(activity.loadLabel(mActivity.getPackageManager()).toString(), activity.loadIcon(mActivity.getPackageManager()));
				appNames.add(oAppNames);
			}
			LayoutInflater inflate = mActivity.getLayoutInflater();
	        View titleView = inflate.inflate(R.layout.header_dialog_share, null, false);
			ShareAdapter appAdapter = new ShareAdapter(mActivity, appNames);
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setCustomTitle(titleView);
			builder.setAdapter(appAdapter, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					ResolveInfo info = activities.get(item);
					
					String shareBody = "";
					String shareSubject ="";
					
					// Chooses the text by package: one package gets the URL alone, one gets title
					// plus URL, one gets a fixed label prefix and a trailing handle, and any other
					// gets label, title and URL with no subject.
					if(info.activityInfo.packageName.equals("com.facebook.katana")){
						//Share Facebook
						shareBody += mUrlNews;
						
						intent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
						intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
					}else if(info.activityInfo.packageName.equals("com.google.android.apps.plus")){
						//Share Google +
						shareBody = mTitle + " "+ mUrlNews ;		
						
						intent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
						intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
					}else if(info.activityInfo.packageName.equals("com.twitter.android")){
						//Share Twitter		
						shareBody = "Portal.example : " + mTitle + " " + mUrlNews;
						shareBody += " via @portalexample ";
						
						intent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
						intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);	
					}else{
						shareBody = "Portal.example : "+ mTitle + " " + mUrlNews;
						
						intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
					}
					// Targets the chosen package directly, so no system chooser appears.
					intent.setPackage(info.activityInfo.packageName);
					mActivity.startActivity(intent);
				}
			});
			AlertDialog alert =  builder.create();
			alert.show();
		} catch(Exception e) {}
	}

}
