/*
 * Shows a web page in a WebView under a header with back, share and reload buttons. onCreate reads
 * the URL from the default shared preferences and gets the analytics tracker. onActivityCreated
 * finds the views and sets up the WebView. onStart binds the header, loads the URL and queues a
 * delayed screen view, and the reload button runs onStart again. Share opens a dialog listing the
 * apps that accept a plain-text send and sends the URL to the one picked. The inner client shows a
 * loading dialog while each page loads.
 */
package com.velterex.app.kapanlaginew.v3.act.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.lib.AnalyticsApplication;
import com.velterex.app.kapanlaginew.network.GetNetworkInfo;
import com.velterex.app.kapanlaginew.obj.ShareObject;
import com.velterex.app.kapanlaginew.v3.adp.all.ShareAdapter;
import com.velterex.app.kapanlaginew.v3.constant.AppDialog;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class FragmentLink extends Fragment{
	private Activity mActivity;
	private WebView webLink;
	
	private ImageView btnBackDetail;
	private ImageView btnShareDetail;
	private ImageView btnMoreDetail;
	private LinearLayout layoutHeader;

	private ColorDrawable colorDrawable;
	private Tracker mTracker;
	private Handler handler_link;
	private Runnable runnable_link;
	
	private String mUrl;
	private Dialog progressBar;
	private String mUrlNews;
	private SharedPreferences preferences;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API levels above 10, this thread's StrictMode policy is replaced by one that permits
		// every operation it would otherwise flag.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		mActivity=getActivity();
		
		preferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
		// When no URL is stored under the key, the default from AppSetting is used.
		mUrlNews=preferences.getString(AppSetting._URL, AppSetting._DEFF_URL);
		
		AnalyticsApplication application = (AnalyticsApplication) mActivity.getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName("link page");
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_link, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		layoutHeader = (LinearLayout)mActivity.findViewById(R.id.layoutHeader);
		btnBackDetail=(ImageView) mActivity.findViewById(R.id.buttonBack);
		btnShareDetail=(ImageView) mActivity.findViewById(R.id.buttonShare);
		btnMoreDetail=(ImageView) mActivity.findViewById(R.id.buttonMore);
		layoutHeader.setBackgroundColor(Color.rgb(247, 247, 247));
		
		webLink = (WebView) mActivity.findViewById(R.id.webLink);
		webLink.setWebViewClient(new webViewClient());
		// The page's scripts run because JavaScript is enabled, and the default font size follows
		// the app's text setting.
		webLink.getSettings().setJavaScriptEnabled(true);	
		webLink.getSettings().setDefaultFontSize(AppSetting.SettingWebViewText(mActivity));
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
			SetHeader();
			SetContent();
			
		handler_link = new Handler();
		runnable_link = new Runnable() {
			@Override
			public void run() {
				// The network check runs when the runnable fires, half a second after onStart, not
				// when it is posted.
				if(GetNetworkInfo.NetworkInfo(mActivity)){
					mTracker.send(new HitBuilders.ScreenViewBuilder().build());
				}
				handler_link.removeCallbacks(runnable_link);
			}
		};
		handler_link.postDelayed(runnable_link, 500);
	}
	
	public void SetHeader(){
		layoutHeader.setVisibility(View.VISIBLE);
		btnBackDetail.setVisibility(View.VISIBLE);
		btnShareDetail.setVisibility(View.VISIBLE);
		btnMoreDetail.setVisibility(View.VISIBLE);
		// The "more" button is given the reload icon and acts as reload.
		btnMoreDetail.setImageResource(R.drawable.reload);
		
		btnBackDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		btnMoreDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reload reruns the whole start sequence: listeners are bound again, the URL is
				// reloaded and another delayed screen view is queued.
				onStart();
				
			}
		});
		
		btnShareDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(android.content.Intent.ACTION_SEND);
					intent.setType("text/plain");
					// With flags 0, this lists every activity that can receive a plain-text send;
					// the dialog rows are built in the same order.
					final List<ResolveInfo> activities = mActivity.getPackageManager().queryIntentActivities(intent, 0);
					List<ShareObject> appNames = new ArrayList<ShareObject>();
					for (ResolveInfo info : activities) {
						ShareObject object = new ShareObject(info.loadLabel(mActivity.getPackageManager()).toString(), info.loadIcon(mActivity.getPackageManager()));
						appNames.add(object);
					}
		
					View view = mActivity.getLayoutInflater().inflate(R.layout.header_dialog_share, null,false);
					
					ShareAdapter adapter = new ShareAdapter(mActivity, appNames);
					AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
					builder.setCustomTitle(view);
					builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int item) {
							String shareBody;
							String shareSubject = "";
							
							// The clicked row index maps straight back to its ResolveInfo because
							// both lists share one order.
							ResolveInfo resolve = activities.get(item);
							// Three package names each get their own text; only the third adds a
							// suffix to the body. Those three also get an empty subject, and any
							// other app gets only the prefixed body.
							if (resolve.activityInfo.packageName.equals("com.facebook.katana")) {

								shareSubject = "";
								shareBody = "" + mUrlNews;
								intent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
								intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

							} else if (resolve.activityInfo.packageName.equals("com.google.android.apps.plus")) {

								shareSubject = "";
								shareBody = "" + mUrlNews;
								intent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
								intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
							} else if (resolve.activityInfo.packageName.equals("com.twitter.android")) {

								shareSubject = "";
								shareBody = "Newsroom.example : " + mUrlNews;
								shareBody = shareBody + " via @portaldotcom ";
								intent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
								intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
							}else{
								shareBody = "Newsroom.example : " + mUrlNews;
								intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
							}
		
							// The package is set on the intent, so the chosen app opens directly
							// and no system chooser appears.
							intent.setPackage(resolve.activityInfo.packageName);
							mActivity.startActivity(intent);
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				} catch (Exception e) {}				
			}
		});
	}
	
	public void SetContent(){
		// An empty URL loads nothing and leaves the WebView as it is.
		if(!mUrlNews.equals("")){
			webLink.loadUrl(mUrlNews);
		}
	}
	
	public class webViewClient extends WebViewClient 
	{
		@Override
	      public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
			// A dialog still showing from an earlier start is dismissed first, so a new page load
			// does not leave an old dialog on screen.
			if (progressBar != null && progressBar.isShowing()) {
				progressBar.dismiss();
			}
			progressBar = AppDialog.DialogLoading(mActivity);
			progressBar.show();
			
	        super.onPageStarted(view, url, favicon);
	    }
		
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) 
	    {
	        view.loadUrl(url);
	        boolean result = false;
	        
	        // WhatsApp links are handed off to the installed app
	        if (url != null && url.startsWith("whatsapp://")) {
	            view.getContext().startActivity(
	                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	            view.loadUrl("");
	            // Returning true marks the URL as handled by this client; every other URL returns
	            // false.
	            result = true;
	        }
	        
	        
	        return result;
	    }
	    
	    @Override
		public void onPageFinished(WebView view, String url) {
			
			// Dismisses only a dialog that is still showing; if onPageFinished fires with none
			// showing, nothing happens.
			if (progressBar != null && progressBar.isShowing()) {
				Log.d("Alpha-Link", "OnPageFinished - ProgressBar Showing then Dismiss");
		        progressBar.dismiss();
		    }
		}
	   
	} 
}
