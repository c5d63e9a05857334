/*
 * Shows one article entry of a parent detail screen. onCreate picks this fragment's group of pages
 * from the static list of the parent screen named in its arguments, and for most sources a
 * neighbouring group as well. onStart then builds a one-row DetailEachAdapter and wires the
 * parallax header and the scroll listener. The header shows either the article image or an
 * embedded video WebView; the adapter row renders the title, date, body HTML, tags, paging
 * controls, photo thumbnails, related articles and a banner ad. Scrolling fades the parent's
 * shared toolbar drawable, but only while this fragment's position is the parent's current one,
 * and paging re-runs onStart to rebuild the row.
 */
package com.velterex.app.kapanlaginew.v3.act.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.lib.AnalyticsApplication;
import com.velterex.app.kapanlaginew.network.GetNetworkInfo;
import com.velterex.app.kapanlaginew.obj.FontObject;
import com.velterex.app.kapanlaginew.obj.GroupNewsDetailObject;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppDialog;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppGoTo;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.velterex.app.kapanlaginew.widget.ExpandOrCollapse;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.analytics.Tracker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshParallaxListView;
import com.handmark.pulltorefresh.library.parallax.ParallaxListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FragmentDetailEach extends Fragment {
	
	/* Variable */
	private Activity mActivity;
	/**
	 * Filled once in onCreate from the default display; its pixel sizes later scale the header
	 * image, the video view and the video thumbnails built into the body HTML.
	 */
	private DisplayMetrics metrics;
	private SharedPreferences preferences;
	private DetailEachAdapter adapter;
	private View header;
	private RelativeLayout layout_header_detail;
	protected ImageView imgNewsDetail;
	private Tracker mTracker;
	
	private Handler handler_all;
	private Runnable runnable_all;
	
	private ParallaxListView actualListView;
	/**
	 * Source key from the arguments; it is compared against the AppConstant.FRAG_DETAIL_* values
	 * to choose which parent's static list, header views and toolbar drawable this fragment reads
	 * and writes.
	 */
	private String mFrom;
	/**
	 * Index of this fragment's group in the parent's list; it is also written to shared
	 * preferences before most outbound navigations and checked against the parent's getPosition()
	 * before the toolbar alpha is touched.
	 */
	private int mPosition;
	private PullToRefreshParallaxListView mPullParallaxList;
	protected NewsDetailObject news;
	/**
	 * group is the article shown here and groupSwipe the neighbour whose title the swipe hint
	 * shows; both start as empty objects so later reads of m_arr_news work even when no list entry
	 * matched.
	 */
	protected GroupNewsDetailObject group, groupSwipe;
	private boolean inStart=false;

	protected WebView webVideo;
	/**
	 * Milliseconds between the video page reporting finished and the placeholder image being
	 * swapped for the WebView.
	 */
	private int TIME_DELAY_WEB_VIDEO = 1000;
	private Handler handlerVideo;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("Susi-Merdeka", "Susi Detail : onCreate");
		
		// Display metrics are read here, before any view exists, because initView sizes the header
		// from metrics.heightPixels.
		mActivity = getActivity();
		metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        // fetch application data
        AnalyticsApplication application = (AnalyticsApplication) mActivity.getApplication();
        // The screen name set here goes with the hits the tracker sends later.
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("detail page");
        
        preferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
		// The arguments must carry the source key and position; the position defaults to 0 when it
		// is absent.
		Bundle extras = getArguments();
		if (extras != null) {
			mFrom = extras.getString(AppSetting._FROM, "");
			Log.d("Susi-Merdeka", "cek mFrom : " + mFrom);
			mPosition = extras.getInt(AppSetting._POSITION, 0);
		}
		Log.d("Susi-Merdeka", "cek susi FragmentDetailEach -------- cek posisi : "+mPosition);
		
		group = new GroupNewsDetailObject();
		groupSwipe = new GroupNewsDetailObject();
		
		// For the detail, bookmark and related sources the neighbour is the next entry, or the
		// previous one when this is the last. With 10 entries, position 3 pairs with 4 and
		// position 9 pairs with 8; a one-entry list leaves groupSwipe as the empty object.
		if(mFrom.equalsIgnoreCase(AppConstant.FRAG_DETAIL)) {
			if (FragmentDetail.mArr != null && FragmentDetail.mArr.size() > mPosition) {
				group = FragmentDetail.mArr.get(mPosition);
				if ((mPosition+1) < FragmentDetail.mArr.size()) {
					groupSwipe = FragmentDetail.mArr.get(mPosition+1);
				} else if (((mPosition-1) >= 0) && (FragmentDetail.mArr.size() >(mPosition-1))) {
					groupSwipe = FragmentDetail.mArr.get(mPosition-1);
				}
			}
		} else if(mFrom.equalsIgnoreCase(AppConstant.FRAG_DETAIL_BOOKMARK)) {
			if (FragmentDetailBookmark.mArr != null && FragmentDetailBookmark.mArr.size() > mPosition) {
				group = FragmentDetailBookmark.mArr.get(mPosition);
				if ((mPosition+1) < FragmentDetailBookmark.mArr.size()) {				
					groupSwipe = FragmentDetailBookmark.mArr.get(mPosition+1);
				} else if (((mPosition-1) >= 0) && (FragmentDetailBookmark.mArr.size() > (mPosition-1))) {
					groupSwipe = FragmentDetailBookmark.mArr.get(mPosition-1);
				}
			}
		} else if(mFrom.equalsIgnoreCase(AppConstant.FRAG_DETAIL_RELATED)) {
			if (FragmentDetailRelated.mArr != null && FragmentDetailRelated.mArr.size() > mPosition) {
				group = FragmentDetailRelated.mArr.get(mPosition);
				if ((mPosition+1) < FragmentDetailRelated.mArr.size()) {				
					groupSwipe = FragmentDetailRelated.mArr.get(mPosition+1);
				} else if (((mPosition-1) >= 0) && (FragmentDetailRelated.mArr.size() > (mPosition-1))) {
					groupSwipe = FragmentDetailRelated.mArr.get(mPosition-1);
				}
			}
		} else if (mFrom.equalsIgnoreCase(AppConstant.FRAG_DETAIL_BREAKING)) {
			// Breaking and notification sources take no neighbour, matching SetSwipe, which hides
			// the swipe hint for them.
			if (FragmentDetailBreaking.mArr != null && FragmentDetailBreaking.mArr.size() > mPosition) {
				group = FragmentDetailBreaking.mArr.get(mPosition);
			}
		} else if (mFrom.equalsIgnoreCase(AppConstant.FRAG_DETAIL_NOTIFICATION)) {
			if (FragmentDetailNotification.mArr != null && FragmentDetailNotification.mArr.size() > mPosition) {
				group = FragmentDetailNotification.mArr.get(mPosition);
			}
		}
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		// When the framework passes a null inflater, the activity's inflater is used instead; with
		// no activity attached, no view is built.
		if (inflater == null) {
			if (getActivity() == null) {
				return null;
			} else {
				inflater = getActivity().getLayoutInflater();
			}
		}
	
	    View root = inflater.inflate(R.layout.new_item_list_detail, container, false);
	    initView(root, inflater);
	    return root;
	}
	
	private void initView (View root, LayoutInflater inflater) {

		/* LOAD LAYOUT */
		Log.d("Susi-Merdeka", "Susi Detail : onCreateView");
		Log.d("Susi-Merdeka", "cek susi onCreateView");
		mPullParallaxList = (PullToRefreshParallaxListView) root.findViewById(R.id.listDetailNews);
		// Pull-to-refresh is turned off, so the widget serves only as a list with a parallax
		// header.
		mPullParallaxList.setMode(PullToRefreshBase.Mode.DISABLED);
		actualListView = mPullParallaxList.getRefreshableView();
		registerForContextMenu(actualListView);
		actualListView.setVerticalScrollBarEnabled(false);
			
		header = inflater.inflate(R.layout.item_header_detail, null, false);
		layout_header_detail = (RelativeLayout)header.findViewById(R.id.layout_header_detail);
		imgNewsDetail = (ImageView) header.findViewById(R.id.imgNewsDetail);
		// The header image and the video view take the same height, screen height times the factor
		// from AppSetting.SetDetailImage, so swapping one for the other keeps the header size
		// steady.
		imgNewsDetail.getLayoutParams().height = (int) (metrics.heightPixels * AppSetting.SetDetailImage(mActivity));
		
		webVideo = (WebView) header.findViewById(R.id.webviewVideo);
		// JavaScript is needed for the embedded player markup that SetHeader loads into this view.
		webVideo.getSettings().setJavaScriptEnabled(true);
		webVideo.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
		webVideo.getLayoutParams().height = (int) (metrics.heightPixels * AppSetting.SetDetailImage(mActivity));
		
		// WebClientVideo keeps this view hidden behind the placeholder image until a delay after
		// loading ends.
		webVideo.setWebViewClient(new WebClientVideo());
		// The header becomes the list's parallax header; getAlphaForActionBar and the scroll
		// listener measure scrolling against its measured height.
		actualListView.addParallaxedHeaderView(header);
	}
		
	/**
	 * Wraps the single group in a fresh list, so the adapter always has exactly one row, and
	 * replaces any adapter set by an earlier call; paging reaches this method again through
	 * onStart.
	 */
	private void setAdapter() {
				
		Log.d("Susi-Merdeka", "cek posisi txtsam 2 : "+mPosition);
		
		inStart = true;
		
		ArrayList<GroupNewsDetailObject> groups = new ArrayList<GroupNewsDetailObject>();
		groups.add(group);
		
		adapter = new DetailEachAdapter(mActivity, R.layout.new_item_list_detail_each, groups, metrics, mFrom);
		actualListView.setAdapter(adapter);	
	}
	
	/**
	 * SetHeader fills the image or video header for the group's current page, and SetContent
	 * installs the scroll listener that drives the toolbar.
	 */
	private void setListener() {
		SetHeader(mActivity);
		SetContent();
	}
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
    
	@Override
	public void onStart() {
		super.onStart();
		
		// rebuilds the list, also called again when paging
		setAdapter();
		// Runs after setAdapter, so the header is rebuilt from the same group page that the new
		// row shows.
		setListener();
		
		handler_all = new Handler();
		runnable_all = new Runnable() {
			public void run() {
				handler_all.removeCallbacks(runnable_all);
			}
		};
		handler_all.postDelayed(runnable_all, 500);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d("Susi-Merdeka", "Susi Detail : onResume");
		Log.d("Susi-Merdeka", "cek posisi txtsam onresume: " + mPosition);
		inStart = false;
	}
		
	/**
	 * Maps the header's scroll offset to a toolbar alpha, rising linearly from
	 * AppConstant.MIN_ALPHA at 0 to 255 once the offset passes the header height minus 50 pixels.
	 */
	public int getAlphaForActionBar(int scrollPosition) {
		int minDist = 0;
		int maxDist = header.getMeasuredHeight()-50;
		   Log.d("Susi-Merdeka", "cek maxDist : " + maxDist);
		if (scrollPosition > maxDist) {
		    return 255;
		} else if (scrollPosition < minDist){
		    return AppConstant.MIN_ALPHA;
		} else {
		    // With a 550-pixel header, maxDist is 500, and a 250-pixel scroll gives MIN_ALPHA plus
		    // half of (255 minus MIN_ALPHA), truncated toward zero before MIN_ALPHA is added.
		    return ((int)(((255-AppConstant.MIN_ALPHA) / (double)maxDist) * (double)scrollPosition)) + AppConstant.MIN_ALPHA;
		}
	}

    public void SetContent() {
    		
		// On every scroll the listener first refreshes the shared header's look, then recomputes
		// the toolbar alpha while the header is still partly on screen.
		actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			private int mLastFirstVisibleItem;
			
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
	
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			   Log.d("Susi-Merdeka","Susi cek :  firstVisibleItem : "+firstVisibleItem+" visibleItemCount : "+visibleItemCount+" totalItemCount : "+totalItemCount);
			   View v = view.getChildAt(0);
			   
			   ShowingHeader(v, firstVisibleItem);
			   
			   
			   // Two visible items means the parallax header and the article row are both on
			   // screen; the absolute top of the first child is then how far the header has
			   // scrolled.
			   if (v != null && visibleItemCount == 2) {
				    if((Math.abs(v.getTop())) == 0) {
				    	// The alpha is stored on the group as well as applied, so it travels with
				    	// the group object held in the parent's list.
				    	group.m_alpha = AppConstant.MIN_ALPHA;
				    	SettingColorDrawable(group.m_alpha);
				    } else if((Math.abs(v.getTop())) < header.getMeasuredHeight()) {
				    	group.m_alpha = getAlphaForActionBar(Math.abs(v.getTop()));
				    	SettingColorDrawable(group.m_alpha);
				    }
				    Log.d("Susi-Merdeka", "Susi cek putih : "+group.m_alpha+"Lalala : "+Math.abs(v.getTop()));
			   }
			}
		});
    }
    
    /**
     * Applies alpha to the toolbar drawable of the parent named by mFrom, but only when that
     * parent's current position equals mPosition, so a fragment that is not the page on show
     * leaves the shared header alone.
     */
    public void SettingColorDrawable(int alpha) {
    	
    	if(mFrom.equalsIgnoreCase(AppConstant.FRAG_DETAIL)) {
    		if (FragmentDetail.getPosition() == mPosition) {
    			FragmentDetail.colorDrawable.setAlpha(alpha);
    		}
		} else if(mFrom.equalsIgnoreCase(AppConstant.FRAG_DETAIL_BOOKMARK)) {
			if (FragmentDetailBookmark.getPosition() == mPosition) {
				FragmentDetailBookmark.colorDrawable.setAlpha(alpha);
			}
		} else if(mFrom.equalsIgnoreCase(AppConstant.FRAG_DETAIL_RELATED)) {
			if (FragmentDetailRelated.getPosition() == mPosition) {
				FragmentDetailRelated.colorDrawable.setAlpha(alpha);
			}
		} else if (mFrom.equalsIgnoreCase(AppConstant.FRAG_DETAIL_BREAKING)) {
			if (FragmentDetailBreaking.getPosition() == mPosition) {
				FragmentDetailBreaking.colorDrawable.setAlpha(alpha);
			}
		} else if (mFrom.equalsIgnoreCase(AppConstant.FRAG_DETAIL_NOTIFICATION)) {
			if (FragmentDetailNotification.getPosition() == mPosition) {
				FragmentDetailNotification.colorDrawable.setAlpha(alpha);
			}
		}
    }

    /**
     * Restyles the parent's shared header. While the first list item (the parallax header) is at
     * the top, it gets a shadow background and white icons; once scrolled past, it shows the
     * fading colorDrawable with the dark icons. ToggleHeader(0) is called in both cases.
     */
    public void ShowingHeader(View v, int firstVisibleItem) {
    	
   if(mFrom.equalsIgnoreCase(AppConstant.FRAG_DETAIL)) {
	   if (v != null && firstVisibleItem != 0) {
		Log.d("Susi-Merdeka", "firstVisibleItem lalala : "+firstVisibleItem);
		FragmentDetail.ToggleHeader(0);
		FragmentDetail.layoutHeader.setBackgroundDrawable(FragmentDetail.colorDrawable);
		FragmentDetail.btnBackDetail.setImageResource(R.drawable.button_back_);
		FragmentDetail.btnShareDetail.setImageResource(R.drawable.a_share);
		FragmentDetail.btnMoreDetail.setImageResource(R.drawable.a_more);
	   } else {
			FragmentDetail.ToggleHeader(0);
			FragmentDetail.layoutHeader.setBackgroundResource(R.drawable.header_shadow);
			FragmentDetail.btnBackDetail.setImageResource(R.drawable.button_back_white);
			FragmentDetail.btnShareDetail.setImageResource(R.drawable.a_share_white);
			FragmentDetail.btnMoreDetail.setImageResource(R.drawable.a_more_white);
	   }
	} else if(mFrom.equalsIgnoreCase(AppConstant.FRAG_DETAIL_BOOKMARK)) {
		if (v != null && firstVisibleItem != 0) {
			Log.d("Susi-Merdeka", "firstVisibleItem lalala : "+firstVisibleItem);
			FragmentDetailBookmark.ToggleHeader(0);
			FragmentDetailBookmark.layoutHeader.setBackgroundDrawable(FragmentDetailBookmark.colorDrawable);
			FragmentDetailBookmark.btnBackDetail.setImageResource(R.drawable.button_back_);
			FragmentDetailBookmark.btnShareDetail.setImageResource(R.drawable.a_share);
			FragmentDetailBookmark.btnMoreDetail.setImageResource(R.drawable.a_more);
		} else {
			FragmentDetailBookmark.ToggleHeader(0);
			FragmentDetailBookmark.layoutHeader.setBackgroundResource(R.drawable.header_shadow);
			FragmentDetailBookmark.btnBackDetail.setImageResource(R.drawable.button_back_white);
			FragmentDetailBookmark.btnShareDetail.setImageResource(R.drawable.a_share_white);
			FragmentDetailBookmark.btnMoreDetail.setImageResource(R.drawable.a_more_white);
		}
	} else if(mFrom.equalsIgnoreCase(AppConstant.FRAG_DETAIL_RELATED)) {
		if (v != null && firstVisibleItem != 0) {
			Log.d("Susi-Merdeka", "firstVisibleItem lalala : "+firstVisibleItem);
			FragmentDetailRelated.ToggleHeader(0);
			FragmentDetailRelated.layoutHeader.setBackgroundDrawable(FragmentDetailRelated.colorDrawable);
			FragmentDetailRelated.btnBackDetail.setImageResource(R.drawable.button_back_);
			FragmentDetailRelated.btnShareDetail.setImageResource(R.drawable.a_share);
			FragmentDetailRelated.btnMoreDetail.setImageResource(R.drawable.a_more);
		} else {
			FragmentDetailRelated.ToggleHeader(0);
			FragmentDetailRelated.layoutHeader.setBackgroundResource(R.drawable.header_shadow);
			FragmentDetailRelated.btnBackDetail.setImageResource(R.drawable.button_back_white);
			FragmentDetailRelated.btnShareDetail.setImageResource(R.drawable.a_share_white);
			FragmentDetailRelated.btnMoreDetail.setImageResource(R.drawable.a_more_white);
		}
	} else if (mFrom.equalsIgnoreCase(AppConstant.FRAG_DETAIL_BREAKING)) {
		if (v != null && firstVisibleItem != 0) {
			Log.d("Susi-Merdeka", "firstVisibleItem lalala : "+firstVisibleItem);
			FragmentDetailBreaking.ToggleHeader(0); 
			FragmentDetailBreaking.layoutHeader.setBackgroundDrawable(FragmentDetailBreaking.colorDrawable);
			FragmentDetailBreaking.btnBackDetail.setImageResource(R.drawable.button_back_);
			FragmentDetailBreaking.btnShareDetail.setImageResource(R.drawable.a_share);
			FragmentDetailBreaking.btnMoreDetail.setImageResource(R.drawable.a_more);
		} else {
			FragmentDetailBreaking.ToggleHeader(0); 
			FragmentDetailBreaking.layoutHeader.setBackgroundResource(R.drawable.header_shadow);
			FragmentDetailBreaking.btnBackDetail.setImageResource(R.drawable.button_back_white);
			FragmentDetailBreaking.btnShareDetail.setImageResource(R.drawable.a_share_white);
			FragmentDetailBreaking.btnMoreDetail.setImageResource(R.drawable.a_more_white);
		}
	} else if (mFrom.equalsIgnoreCase(AppConstant.FRAG_DETAIL_NOTIFICATION)) {
		if (v != null && firstVisibleItem != 0) {
			Log.d("Susi-Merdeka", "firstVisibleItem lalala : "+firstVisibleItem);
			FragmentDetailNotification.ToggleHeader(0); 
			FragmentDetailNotification.layoutHeader.setBackgroundDrawable(FragmentDetailNotification.colorDrawable);
			FragmentDetailNotification.btnBackDetail.setImageResource(R.drawable.button_back_);
			FragmentDetailNotification.btnShareDetail.setImageResource(R.drawable.a_share);
			FragmentDetailNotification.btnMoreDetail.setImageResource(R.drawable.a_more);
		} else {
			FragmentDetailNotification.ToggleHeader(0); 
			FragmentDetailNotification.layoutHeader.setBackgroundResource(R.drawable.header_shadow);
			FragmentDetailNotification.btnBackDetail.setImageResource(R.drawable.button_back_white);
			FragmentDetailNotification.btnShareDetail.setImageResource(R.drawable.a_share_white);
			FragmentDetailNotification.btnMoreDetail.setImageResource(R.drawable.a_more_white);
		}
	}
   }
        
    /**
     * Picks the news entry for the group's current page; when m_index is out of range it keeps a
     * blank NewsDetailObject. A video entry loads its markup into the header WebView and sends
     * taps to a player; any other entry shows the image thumbnail.
     */
    public void SetHeader(final Activity activity){ 
       	news = new NewsDetailObject();
		// m_index is checked against the list size because paging changes it from the adapter's
		// buttons.
		if (group.m_arr_news.size() > group.m_index) {
			news = group.m_arr_news.get(group.m_index);
		}
		
		
		if (news != null) {			
			// The video branch relies on getVideo() returning the player's iframe markup.
			if (news.getNewsType().equals(AppConstant.TYPE_4_VIDEO)) {

				int w = (int) (metrics.widthPixels * 0.6); 
				int h = (int) (metrics.heightPixels * 0.3); 
				
				String tampilVideo = news.getVideo();
				// src is the text between the end of "embed/" and two characters before
				// "frameborder". With "embed/" at 10 and "frameborder" at 30, it covers characters
				// 16 to 27, so the closing quote and the space before the attribute are dropped.
				int aw = tampilVideo.indexOf("embed/");
				int ak = tampilVideo.indexOf("frameborder");
				// Markup without the embed path or the frameborder attribute is handed on whole.
				final String src = (aw >= 0 && ak > aw + 8) ? tampilVideo.substring(aw+6, ak-2) : tampilVideo;
				
				// The iframe rule stretches the player over the whole header view, and the font
				// face loads from the app's assets.
				String css = "<!DOCTYPE html><html><head><style type='text/css'> a{color: #2464c6; text-decoration:none; font-weight: bold; line-height:1.5; display: inline; margin: 0px;}img{ max-width: 100%; width:auto; height: auto; } img.classA{width:auto;} iframe{ width: 100%; height: 100%; position:absolute; top:0; left:0 } ";
				css = css + "@font-face{ font-family:myface; font-weight:normal; font-style:normal; src:url('file:///android_asset/LATO-REG.TTF');} body{line-height:1.5; font-family:myface; border-style:none; outline-style:none;-webkit-tap-highlight-color: rgba(0, 0, 0, 0); -webkit-touch-callout: none; -webkit-user-select: none;-khtml-user-select: none;-moz-user-select: none;-ms-user-select: none;user-select: none;}";
				css = css + "</style></head><body>";
				// The full video markup is wrapped in the styled page; the src extracted above is
				// only used when a tap is routed to YouTube.
				webVideo.loadDataWithBaseURL(null, css + tampilVideo + "</body></html>", "text/html", "UTF-8", null);
				
				final String videoMarkup = news.getVideo();
				
				// On each tap the listener hands the video to a player screen instead of letting
				// the page play it inline.
				webVideo.setOnTouchListener(new View.OnTouchListener() {

		    		@Override
		    		public boolean onTouch(View v, MotionEvent event) {
		    			
		    			boolean handled = false;
		    			
		    	        // Only the finger-up event is acted on, so one tap opens the player once
		    	        // rather than on both down and up.
		    	        if (event.getAction() == MotionEvent.ACTION_UP) {
		    	            WebView.HitTestResult hr = ((WebView)v).getHitTestResult();
		    	            if (hr != null) {
		    	            	Log.d("Vany-Merdeka", "WebView On Touch Up - " + hr.getType()+" - "+hr.getExtra());
		    	            }
		    	            int awal = videoMarkup.indexOf("<iframe");
		    	            int akhir = videoMarkup.indexOf("</iframe>");
		    	            
		    				// Markup mentioning youtube opens with the extracted src; any other
		    				// markup, including the one with the "vidio" marker, is passed whole
		    				// to GoToVidio.
		    				if(videoMarkup.contains("youtube")) {
		    					
								if (videoMarkup.length() > awal && videoMarkup.length() > akhir) {
									String link  =  videoMarkup.substring(awal, akhir) + "</iframe>";
									
									int aw = link.indexOf("embed/");
				    				Log.d("Susi-Merdeka", "cek link : " + aw);
				    				int ak = link.substring(aw).indexOf("\"")+aw;
				    				Log.d("Susi-Merdeka", "cek link 2 : " + ak);
				    				int startA = link.indexOf("http");
				    				String linkSrc = link.substring(aw+6, ak);
				    				String youtubeLink  =  link.substring(startA, ak);
				    				if (linkSrc.contains("?")) {
				    					int queryStart = linkSrc.indexOf("?");
				    					String query = linkSrc.substring(queryStart);
				    					linkSrc.replace(query, "");
				    				}
								}
								// The position is saved to preferences right after the player is
								// launched, the same order as the other outbound taps in this
								// file.
								AppGoTo.GoToYouTube(mActivity, mFrom, src);
								SharedPreferences.Editor editor = preferences.edit();
								editor.putString(AppSetting._POSITION, ""+mPosition);
								editor.apply();
								handled = true;
		    				}
		    				else if(videoMarkup.contains("vidio")) {
		    					AppGoTo.GoToVidio(mActivity, mFrom, videoMarkup);
								SharedPreferences.Editor editor = preferences.edit();
								editor.putString(AppSetting._POSITION, ""+mPosition);
								editor.apply();
		    					handled = true;
		    				} else {
		    					AppGoTo.GoToVidio(mActivity, mFrom, videoMarkup);
								SharedPreferences.Editor editor = preferences.edit();
								editor.putString(AppSetting._POSITION, ""+mPosition);
								editor.apply();
		    					handled = true;
		    				}
		    	        }
		    	        
						// Returning true for the up event consumes it, so the WebView does not
						// also react to that tap.
						return handled;
		    		}
				});
			} else {
				// Hides the video view and shows the image view, so a header reused for a
				// non-video page does not keep an old player visible.
				webVideo.setVisibility(View.GONE);
				imgNewsDetail.setVisibility(View.VISIBLE);
				// The thumbnail is fetched only when an image URL exists and the network is up;
				// RGB_565 decoding uses two bytes per pixel instead of the four of ARGB_8888, and
				// noFade skips Picasso's fade-in.
				if (!news.getUrlGambar().equals("") && (GetNetworkInfo.NetworkInfo(activity))) {
					Picasso.with(activity).load(news.getUrlThumbGambar()).placeholder(R.drawable.blank_image).error(R.drawable.blank_image).config(Bitmap.Config.RGB_565).noFade().into(imgNewsDetail);
				}
			}
       	}
    }
    
    /**
     * Keeps the blank placeholder image in front while the video page loads, then swaps it for the
     * WebView.
     */
    private class WebClientVideo extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Each new page load hides the WebView and puts the blank image back, so a page change
			// never shows a half-drawn player.
			imgNewsDetail.setVisibility(View.VISIBLE);
			Picasso.with(getActivity()).load(R.drawable.blank_image).config(Bitmap.Config.RGB_565).noFade().into(imgNewsDetail);
			webVideo.setVisibility(View.GONE);
		}
		
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	return false;
	    }
	    
		@Override
		public void onPageFinished(WebView view, String url) {
			
			// The swap is posted on a new Handler TIME_DELAY_WEB_VIDEO milliseconds after the page
			// finishes, and the runnable removes its own callback after running.
			handlerVideo = new Handler();
			handlerVideo.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					imgNewsDetail.setVisibility(View.GONE);
					webVideo.setVisibility(View.VISIBLE);
					handlerVideo.removeCallbacks(this);
				}
			}, TIME_DELAY_WEB_VIDEO);
		}
	}
    
	/**
	 * Renders the article row: getView binds one ViewHolder, then the Set* helpers fill it in
	 * sequence. Its WebView calls back through WebClient and the JavaScriptInterface exposed as
	 * "interface", and several helpers read the outer fragment's fields (mFrom, mPosition, group,
	 * groupSwipe).
	 */
	public class DetailEachAdapter extends ArrayAdapter<GroupNewsDetailObject> {

		private List<GroupNewsDetailObject> m_arr;
		/**
		 * Raw iframe markup collected by SetContentNews for the YouTube and "vidio" frames in the
		 * body; playVideo searches it for the entry that contains the tapped link.
		 */
		public ArrayList<String> Source = new ArrayList<String>();
		public ArrayList<String> SourceLinkURL = new ArrayList<String>();
		private String THIS_CLASS_NAME;
		private DisplayMetrics metrics;
		private SharedPreferences preferences;
		private Dialog dialogSwipe;
		private Handler handler;
		private Typeface typeface, typefaceSemi, typefaceBold;
		/**
		 * The most recently bound holder; every Set* helper, RequestBanner and the WebClient
		 * callbacks act on this field instead of taking a holder argument, so they must run after
		 * getView assigns it.
		 */
		private ViewHolder holder;
		private FontObject mFontDetail;
		/**
		 * Page count and the 1-based current page, set by SetContentPaging and read by its button
		 * checks.
		 */
		private int m_resource, maxPage=1, nowPage = 1;
		private Context m_context;
		private Activity mActivity;
		/**
		 * Whether the extra tag rows are expanded. It lives on the adapter, so it survives
		 * rebinding, but it resets to collapsed whenever onStart creates a new adapter.
		 */
		private boolean AdaVideo, AdaUrl, isVisible = false;
		private ExpandOrCollapse mAnimationManager;
		private Dialog progressNews;
		private int TIME_DELAY_WEB = 1000;

		/**
		 * className is kept as THIS_CLASS_NAME and passed to the AppGoTo screens as the caller's
		 * source; fonts are loaded once here and reused for every bind.
		 */
		public DetailEachAdapter(Activity activity, int textViewResourceId, ArrayList<GroupNewsDetailObject> objects, DisplayMetrics metric, String className) {
			super(activity, textViewResourceId, objects);
			Log.d("Susi-Merdeka", "cek susi DetailEachAdapter");
			m_resource = textViewResourceId;
			mActivity = activity;
			m_arr = objects;
			metrics = metric;
			THIS_CLASS_NAME = className;
			mAnimationManager = new ExpandOrCollapse();
			preferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
			
			typeface = AppConstant.getAllFont(mActivity);
			typefaceSemi = AppConstant.getAllFontSemi(mActivity);
			typefaceBold = AppConstant.getAllFontBold(mActivity);
			progressNews = AppDialog.DialogLoading(mActivity);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh holder is created on every call but is replaced by the stored one when a
			// view is reused.
			holder = new ViewHolder();
			// All view lookups, fonts, colours and text sizes are applied only on first inflation;
			// a reused view keeps them through the tag.
			if (convertView == null) {

			    LayoutInflater inflater = mActivity.getLayoutInflater();
			    convertView = inflater.inflate(m_resource, parent, false);
				
			    holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitleDetail);
				holder.txtCategory = (TextView) convertView.findViewById(R.id.txtCategoryDetail);
				holder.txtDate = (TextView) convertView.findViewById(R.id.txtDateDetail);
				holder.txtReporter = (TextView) convertView.findViewById(R.id.txtReporter);
				holder.txtReporterDetail = (TextView) convertView.findViewById(R.id.txtReporterDetail);
				
				holder.webNews = (WebView) convertView.findViewById(R.id.WebViewNewsDetail);
				holder.webNews.getSettings().setJavaScriptEnabled(true);
				holder.webNews.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				holder.webNews.setWebViewClient(new WebClient());
				// The name "interface" must match the onclick handlers that SetContentNews writes
				// into the body HTML, or taps on thumbnails and links reach no Java code.
				holder.webNews.addJavascriptInterface(new JavaScriptInterface(), "interface");
				holder.loadingWebView = (ProgressBar) convertView.findViewById(R.id.loadingWebView);
				holder.dummy_layout_photo = (LinearLayout)convertView.findViewById(R.id.dummy_layout_photo);
				holder.dummyA = (ImageView)convertView.findViewById(R.id.dummy_a);
				holder.dummyB = (ImageView)convertView.findViewById(R.id.dummy_b);
				holder.dummyC = (ImageView)convertView.findViewById(R.id.dummy_c);
				holder.dummyD = (ImageView)convertView.findViewById(R.id.dummy_d);
				holder.dummyE = (ImageView)convertView.findViewById(R.id.dummy_e);
				holder.dummyF = (ImageView)convertView.findViewById(R.id.dummy_f);
				holder.dummyG = (ImageView)convertView.findViewById(R.id.dummy_g);
				holder.dummyH = (ImageView)convertView.findViewById(R.id.dummy_h);
				
				holder.layout_photo = (LinearLayout)convertView.findViewById(R.id.layout_photo);
				holder.imgPhoto01 = (ImageView)convertView.findViewById(R.id.imgPhoto1);
				holder.imgPhoto02 = (ImageView)convertView.findViewById(R.id.imgPhoto2);
				holder.imgPhoto03 = (ImageView)convertView.findViewById(R.id.imgPhoto3);
				holder.layoutPhoto03 = (RelativeLayout)convertView.findViewById(R.id.layoutImgPhoto03);
				holder.txtViewGallery = (TextView)convertView.findViewById(R.id.txtViewGallery);
				holder.txtBanyakPhoto = (TextView)convertView.findViewById(R.id.txtBanyakPhoto);
				
				holder.layout_page = (RelativeLayout)convertView.findViewById(R.id.layout_detail_page);
				holder.imgNextBottomNews = (ImageView)convertView.findViewById(R.id.imgNextBottomDetail);
				holder.imgPrevBottomNews = (ImageView)convertView.findViewById(R.id.imgPrevBottomDetail);
				holder.txtPage = (TextView)convertView.findViewById(R.id.txtDetailPage);
				
				holder.layout_tag = (LinearLayout)convertView.findViewById(R.id.layout_detail_tag);
				holder.layout_tag_stay = (LinearLayout)convertView.findViewById(R.id.layout_detail_tag_stay);
				holder.layout_tag_not_stay = (LinearLayout)convertView.findViewById(R.id.layout_detail_tag_not_stay);
				holder.txtTopikSejenis = (TextView)convertView.findViewById(R.id.txtTopikSejenis);
				holder.imgMore = (ImageView)convertView.findViewById(R.id.imgMore);
				
				holder.txtTerkaitHariIni = (TextView)convertView.findViewById(R.id.txtTerlarisHariIni);
				
				holder.txtComment = (TextView)convertView.findViewById(R.id.txtComment);
				
				holder.layoutSwipe = (LinearLayout)convertView.findViewById(R.id.layoutSwipe);
				holder.txtSwipe = (TextView)convertView.findViewById(R.id.txtSwipe);
				holder.txtNextArticle = (TextView)convertView.findViewById(R.id.txtNextArticle);
				holder.buttonSwipe = (LinearLayout)convertView.findViewById(R.id.button_swipe);
				
				holder.layoutListDetailTerkait = (LinearLayout) convertView.findViewById(R.id.layout_list_detail_terlaris);
				
				holder.layoutTerkait01 = (LinearLayout) convertView.findViewById(R.id.layout_terlaris);
				holder.layoutTerkait02 = (LinearLayout) convertView.findViewById(R.id.layout_terlaris2);
				holder.layoutTerkait03 = (LinearLayout) convertView.findViewById(R.id.layout_terlaris3);
				holder.layoutTerkait04 = (LinearLayout) convertView.findViewById(R.id.layout_terlaris4);
				
				holder.txtLineTerkait01 = (TextView) convertView.findViewById(R.id.txtLineTerlaris);
				holder.txtLineTerkait02 = (TextView) convertView.findViewById(R.id.txtLineTerlaris2);
				holder.txtLineTerkait03 = (TextView) convertView.findViewById(R.id.txtLineTerlaris3);
				holder.txtLineTerkait04 = (TextView) convertView.findViewById(R.id.txtLineTerlaris4);
				
				holder.txtJudulTerkait01 = (TextView) convertView.findViewById(R.id.txtJudulTerlaris);
				holder.txtJudulTerkait02 = (TextView) convertView.findViewById(R.id.txtJudulTerlaris2);
				holder.txtJudulTerkait03 = (TextView) convertView.findViewById(R.id.txtJudulTerlaris3);
				holder.txtJudulTerkait04 = (TextView) convertView.findViewById(R.id.txtJudulTerlaris4);
				
				holder.imgTerkait01 = (ImageView) convertView.findViewById(R.id.imgTerlaris);
				holder.imgTerkait02 = (ImageView) convertView.findViewById(R.id.imgTerlaris2);
				holder.imgTerkait03 = (ImageView) convertView.findViewById(R.id.imgTerlaris3);
				holder.imgTerkait04 = (ImageView) convertView.findViewById(R.id.imgTerlaris4);
				
				holder.mPublisherAdView = (PublisherAdView) convertView.findViewById(R.id.publisherAdView);
				// The ad view may serve either a standard banner or a 300×250 unit; the request is
				// built once per holder and reused by RequestBanner.
				holder.mPublisherAdView.setAdSizes(AdSize.BANNER, new AdSize(300, 250));
				holder.adRequestBanner = new PublisherAdRequest.Builder().build();
				
				holder.txtCategory.setTypeface(typeface);
				holder.txtDate.setTypeface(typeface);
				holder.txtTitle.setTypeface(typefaceBold);
				holder.txtReporter.setTypeface(typefaceSemi);
				holder.txtReporterDetail.setTypeface(typeface);
				holder.txtTerkaitHariIni.setTypeface(typefaceSemi);
				holder.txtTopikSejenis.setTypeface(typefaceSemi);
				holder.txtViewGallery.setTypeface(typefaceSemi);
				holder.txtBanyakPhoto.setTypeface(typeface);
				holder.txtPage.setTypeface(typeface);
				holder.txtJudulTerkait01.setTypeface(typeface);
				holder.txtJudulTerkait02.setTypeface(typeface);
				holder.txtJudulTerkait03.setTypeface(typeface);
				holder.txtJudulTerkait04.setTypeface(typeface);
				holder.txtComment.setTypeface(typeface);
				
				holder.txtTitle.setTextColor(Color.parseColor("#000000"));
				holder.txtCategory.setTextColor(Color.parseColor("#FFFFFF"));
				holder.txtDate.setTextColor(Color.parseColor("#828282"));
				holder.txtReporter.setTextColor(Color.parseColor("#828282"));
				holder.txtReporterDetail.setTextColor(Color.parseColor("#f68b29"));
				holder.txtTerkaitHariIni.setTextColor(Color.parseColor("#f68b29"));
				holder.txtTopikSejenis.setTextColor(Color.parseColor("#f68b29"));
				holder.txtViewGallery.setTextColor(Color.parseColor("#FFFFFF"));
				holder.txtBanyakPhoto.setTextColor(Color.parseColor("#FFFFFF"));
				holder.txtPage.setTextColor(Color.parseColor("#828282"));
				holder.txtJudulTerkait01.setTextColor(Color.parseColor("#000000"));
				holder.txtJudulTerkait02.setTextColor(Color.parseColor("#000000"));
				holder.txtJudulTerkait03.setTextColor(Color.parseColor("#000000"));
				holder.txtJudulTerkait04.setTextColor(Color.parseColor("#000000"));
				holder.txtComment.setTextColor(Color.parseColor("#f68b29"));
				holder.loadingWebView.getIndeterminateDrawable().setColorFilter(Color.parseColor("#b0aeaf"), PorterDuff.Mode.MULTIPLY);
				
				holder.txtCategory.setBackgroundResource(R.drawable.category_background);
				holder.txtComment.setBackgroundResource(R.drawable.comment_background);
				
				holder.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailTitle(mActivity));
				holder.txtCategory.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailCategory(mActivity));
				holder.txtDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailCategory(mActivity));
				holder.txtReporter.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailCategory(mActivity));
				holder.txtReporterDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailCategory(mActivity));
				holder.txtTerkaitHariIni.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailTerkait(mActivity));
				holder.txtTopikSejenis.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailTerkait(mActivity));
				holder.txtViewGallery.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailContent(mActivity));
				holder.txtBanyakPhoto.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailContent(mActivity));
				holder.txtPage.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailContent(mActivity));
				holder.txtJudulTerkait01.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailTerkaitTitle(mActivity));
				holder.txtJudulTerkait02.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailTerkaitTitle(mActivity));
				holder.txtJudulTerkait03.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailTerkaitTitle(mActivity));
				holder.txtJudulTerkait04.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailTerkaitTitle(mActivity));
				holder.txtComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailTerkait(mActivity));
				// mFontDetail is set only in this first-inflation branch; SetContentNews reads its
				// m_source for the HTML font, so binding relies on at least one inflation having
				// happened first.
				mFontDetail = AppConstant.FONT_ALL;
				// Storing the holder on the view lets the next getView for a reused view skip all
				// the setup above.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The row's page is the group's current m_index, the same index SetHeader used for the
			// header.
			final GroupNewsDetailObject rowGroup = m_arr.get(position);
			final NewsDetailObject rowNews = rowGroup.m_arr_news.get(m_arr.get(position).m_index);
			
			// SetTag runs before SetMoreTag, so the tag rows exist before the more button's
			// listener can expand them.
			SetTitle(rowGroup);
			SetDate(rowNews);
			SetCategory(rowNews);
			SetReporter(rowNews);
			SetContent(rowGroup, position);
			SetTag(rowNews);
			SetComment(rowGroup);
			SetMoreTag(rowGroup);
			SetSwipe();
			SetTerkait(rowNews);
			// The swipe dialog is built after SetSwipe attaches its listener; that works because
			// DialogInfoSwipe reads dialogSwipe only when clicked.
			SetDialogSwipe();

			return convertView;
		}
		
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return m_arr.size();
		}
		
		/**
		 * Starts the banner load when the network is up and marks the holder as loaded first, so
		 * later binds of the same view skip the request; when offline it shows an error toast and
		 * leaves loaded false, so the next bind tries again.
		 */
		public void RequestBanner() {
			if (GetNetworkInfo.NetworkInfo(mActivity)) {
				holder.loaded = true;
				holder.mPublisherAdView.loadAd(holder.adRequestBanner);
			} else {
				Toast.makeText(mActivity, Html.fromHtml(AppConstant.Message_Error), Toast.LENGTH_LONG).show();
			}
		}

		/**
		 * Pages after the first show the entry's subtitle and the first page shows the main title,
		 * both parsed as HTML.
		 */
		private void SetTitle(GroupNewsDetailObject group) {
			NewsDetailObject temp = group.m_arr_news.get(group.m_index);
			if (temp != null) {
				if (group.m_index > 0) {
					holder.txtTitle.setText(Html.fromHtml(temp.getSubJudul()));
				} else {
					holder.txtTitle.setText(Html.fromHtml(temp.getJudul()));
				}
			}
		}
		
		/**
		 * Both halves are uppercased, so the whole category shows in capitals.
		 */
		private void SetCategory(NewsDetailObject temp) {
			holder.txtCategory.setText(temp.getKategori().substring(0, 1).toUpperCase() + temp.getKategori().substring(1).toUpperCase());
		}
		
		private void SetReporter(NewsDetailObject temp) {
			holder.txtReporter.setText("Reporter : ");
			holder.txtReporterDetail.setText(temp.getReporter());
		}
		
		/**
		 * Applies the current expand state to the extra rows first, then clears both tag
		 * containers before refilling them, so rebinding never stacks duplicate tags.
		 */
		private void SetTag(NewsDetailObject temp) {
			
			ExpandCollapseTag();

			// When the news entry or its tag list is null, the old visibility of the heading and
			// more button is kept and the containers stay empty.
			holder.layout_tag_stay.removeAllViews();
			holder.layout_tag_not_stay.removeAllViews();
			if (temp != null) {
				if (temp.getTag() != null) {
					if (temp.getTag().size() > 0) {
						holder.txtTopikSejenis.setVisibility(View.VISIBLE);
						holder.imgMore.setVisibility(View.VISIBLE);
						populateLinks(holder.layout_tag_stay, holder.layout_tag_not_stay, holder.imgMore, temp.getTag(), "");
					} else {
						holder.txtTopikSejenis.setVisibility(View.GONE);
						holder.imgMore.setVisibility(View.GONE);
					}
				}
			}
		}
		
		/**
		 * Tapping the comment label opens comments for the current page index and entry, then
		 * records mPosition in preferences.
		 */
		private void SetComment(final GroupNewsDetailObject group) {
			
			final NewsDetailObject temp = group.m_arr_news.get(group.m_index);
			holder.txtComment.setText("Komentar Anda");
			holder.txtComment.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					AppFunction.FComment(mActivity, group.m_index, temp);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString(AppSetting._POSITION, ""+mPosition);
					Log.d("Susi-Merdeka", "cek posisi 123 ; "+mPosition);
					editor.apply();
				}
			});
		}
		
		/**
		 * Each tap flips isVisible and animates the extra tag rows to match.
		 */
		private void SetMoreTag(GroupNewsDetailObject group) {
			holder.imgMore.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.d("Vany", "OnClickMore - " + isVisible);
					isVisible = !isVisible;
					
					ExpandCollapseTag();
				}
			});
		}
		
		/**
		 * Expands or collapses only the not-stay container; the first tag row always stays
		 * visible.
		 */
		public void ExpandCollapseTag() {
			if (isVisible) {
				ExpandOrCollapse.expand(holder.layout_tag_not_stay);	
			} else {
				ExpandOrCollapse.collapse(holder.layout_tag_not_stay);
			}
		}
		
		/**
		 * Shows the swipe help dialog built by SetDialogSwipe on the latest bind.
		 */
		class DialogInfoSwipe implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				dialogSwipe.show();
			}
		}
		
		/**
		 * Shows the neighbour article's title under the swipe hint. It is hidden for breaking and
		 * notification sources and for a bookmark list of one entry; the text is filled only when
		 * groupSwipe's current index is in range.
		 */
		private void SetSwipe() {
			
			if (mFrom.equalsIgnoreCase(AppConstant.FRAG_DETAIL_BREAKING) || mFrom.equalsIgnoreCase(AppConstant.FRAG_DETAIL_NOTIFICATION)) {
				holder.layoutSwipe.setVisibility(View.GONE);
			} else if (mFrom.equalsIgnoreCase(AppConstant.FRAG_DETAIL_BOOKMARK)) {
				// A single bookmark has no neighbour, so the hint would point nowhere.
				if (FragmentDetailBookmark.mArr.size() == 1) {
					holder.layoutSwipe.setVisibility(View.GONE);
				} else {
					holder.txtSwipe.setTextColor(Color.parseColor("#f68b29"));
					
					// The empty default groupSwipe has no pages, so this guard skips filling the
					// hint and attaching the listener.
					if (groupSwipe.m_arr_news.size() > groupSwipe.m_index) {
						
						NewsDetailObject temp = groupSwipe.m_arr_news.get(groupSwipe.m_index);
						
				    	holder.buttonSwipe.setOnClickListener(new DialogInfoSwipe());
				    	
				    	Log.d("Susi-Merdeka", "cek 123 : "+ group.m_index);
				    	if (group.m_index > 0) {
				    		holder.txtNextArticle.setText(Html.fromHtml(temp.getJudul()));
				    		holder.txtNextArticle.setTypeface(adapter.typefaceSemi);
				    		holder.txtNextArticle.setTextColor(Color.parseColor("#000000"));
				    		holder.txtNextArticle.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailTerkaitTitle(mActivity));
				    	} else {
				    		Log.d("Susi-Merdeka", "cek Judul : " + temp.getJudul());
				    		holder.txtNextArticle.setText(Html.fromHtml(temp.getJudul()));
				    		holder.txtNextArticle.setTypeface(adapter.typefaceSemi);
				    		holder.txtNextArticle.setTextColor(Color.parseColor("#000000"));
				    		holder.txtNextArticle.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailTerkaitTitle(mActivity));
				    	}
					}					
				}
			} else {
				holder.txtSwipe.setTextColor(Color.parseColor("#f68b29"));
				
				if (groupSwipe.m_arr_news.size() > groupSwipe.m_index) {
					
					NewsDetailObject temp = groupSwipe.m_arr_news.get(groupSwipe.m_index);
					
			    	holder.buttonSwipe.setOnClickListener(new DialogInfoSwipe());
			    	
			    	Log.d("Susi-Merdeka", "cek 123 : "+ group.m_index);
			    	if (group.m_index > 0) {
			    		holder.txtNextArticle.setText(Html.fromHtml(temp.getJudul()));
			    		holder.txtNextArticle.setTypeface(adapter.typefaceSemi);
			    		holder.txtNextArticle.setTextColor(Color.parseColor("#000000"));
			    		holder.txtNextArticle.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailTerkaitTitle(mActivity));
			    	} else {
			    		Log.d("Susi-Merdeka", "cek Judul : " + temp.getJudul());
			    		holder.txtNextArticle.setText(Html.fromHtml(temp.getJudul()));
			    		holder.txtNextArticle.setTypeface(adapter.typefaceSemi);
			    		holder.txtNextArticle.setTextColor(Color.parseColor("#000000"));
			    		holder.txtNextArticle.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailTerkaitTitle(mActivity));
			    	}
				}
			}
		}
		
		/**
		 * Builds a new untitled, cancelable dialog with a transparent window background on every
		 * bind; only its title and subtitle styling is set in code.
		 */
		private void SetDialogSwipe() {
			
			dialogSwipe = new Dialog(mActivity);
			dialogSwipe.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogSwipe.setContentView(R.layout.dialog_swipe_detail);
			dialogSwipe.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialogSwipe.setCancelable(true);
			
			TextView txtTitleSwipe = (TextView)dialogSwipe.findViewById(R.id.txtTitleSwipe);
			TextView txtSubTitleSwipe = (TextView)dialogSwipe.findViewById(R.id.txtSubTitleSwipe);
			
			txtTitleSwipe.setTypeface(typefaceSemi);
			
			txtTitleSwipe.setTextColor(Color.parseColor("#000000"));
			txtSubTitleSwipe.setTextColor(Color.parseColor("#828282"));
		}
		
		/**
		 * Fills up to four related-article slots. Slot k is shown when the related list holds more
		 * than k−1 entries, so two entries show slots 1 and 2 and hide 3 and 4; the section
		 * heading is hidden only when the list is empty or null.
		 */
		private void SetTerkait(NewsDetailObject temp) {
			
			if (temp.getTerkait() != null && temp.getTerkait().size() > 0) {
					
				holder.layoutTerkait01.setVisibility(View.VISIBLE);
				holder.txtLineTerkait01.setVisibility(View.VISIBLE);
				
				final NewsDetailObject terkait = temp.getTerkait().get(0);
				
				holder.txtJudulTerkait01.setText(Html.fromHtml(terkait.getJudul()));
				if (GetNetworkInfo.NetworkInfo(mActivity)) {
					Picasso.with(mActivity).load(terkait.getUrlThumbSmall()).placeholder(R.drawable.blank_image).into(holder.imgTerkait01);
				}
				
				holder.layoutTerkait01.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AppGoTo.GoToDetailRelated(mActivity, THIS_CLASS_NAME, terkait.getId());
						
						// When this screen was itself opened as a related article, it is finished
						// after the next one starts, so related screens replace one another rather
						// than piling up.
						if (mFrom.equalsIgnoreCase(AppConstant.FRAG_DETAIL_RELATED)) {
							mActivity.finish();
						}
					}
				});
			} else {
				holder.txtTerkaitHariIni.setVisibility(View.GONE);
				holder.layoutTerkait01.setVisibility(View.GONE);
				holder.txtLineTerkait01.setVisibility(View.GONE);
			}
			
			// Slots 2 to 4 repeat the first slot's pattern with the next index of the related
			// list.
			if (temp.getTerkait() != null && temp.getTerkait().size() > 1) {
					
				holder.layoutTerkait02.setVisibility(View.VISIBLE);
				holder.txtLineTerkait02.setVisibility(View.VISIBLE);
				
				final NewsDetailObject terkait = temp.getTerkait().get(1);
				
				holder.txtJudulTerkait02.setText(Html.fromHtml(terkait.getJudul()));
				if (GetNetworkInfo.NetworkInfo(mActivity)) {
					Picasso.with(mActivity).load(terkait.getUrlThumbSmall()).placeholder(R.drawable.blank_image).into(holder.imgTerkait02);
				}
				
				holder.layoutTerkait02.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AppGoTo.GoToDetailRelated(mActivity, THIS_CLASS_NAME, terkait.getId());
						
						if (mFrom.equalsIgnoreCase(AppConstant.FRAG_DETAIL_RELATED)) {
							mActivity.finish();
						}
					}
				});
			} else {
				holder.layoutTerkait02.setVisibility(View.GONE);
				holder.txtLineTerkait02.setVisibility(View.GONE);
			}
			
			if (temp.getTerkait() != null && temp.getTerkait().size() > 2) {
					
				holder.layoutTerkait03.setVisibility(View.VISIBLE);
				holder.txtLineTerkait03.setVisibility(View.VISIBLE);
				
				final NewsDetailObject terkait = temp.getTerkait().get(2);
				
				holder.txtJudulTerkait03.setText(Html.fromHtml(terkait.getJudul()));
				if (GetNetworkInfo.NetworkInfo(mActivity)) {
					Picasso.with(mActivity).load(terkait.getUrlThumbSmall()).placeholder(R.drawable.blank_image).into(holder.imgTerkait03);
				}
				
				holder.layoutTerkait03.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AppGoTo.GoToDetailRelated(mActivity, THIS_CLASS_NAME, terkait.getId());
						
						if (mFrom.equalsIgnoreCase(AppConstant.FRAG_DETAIL_RELATED)) {
							mActivity.finish();
						}
					}
				});
			} else {
				holder.layoutTerkait03.setVisibility(View.GONE);
				holder.txtLineTerkait03.setVisibility(View.GONE);
			}
			
			if (temp.getTerkait() != null && temp.getTerkait().size() > 3) {
					
				holder.layoutTerkait04.setVisibility(View.VISIBLE);
				holder.txtLineTerkait04.setVisibility(View.VISIBLE);
				
				final NewsDetailObject terkait = temp.getTerkait().get(3);
				
				holder.txtJudulTerkait04.setText(Html.fromHtml(terkait.getJudul()));
				if (GetNetworkInfo.NetworkInfo(mActivity)) {
					Picasso.with(mActivity).load(terkait.getUrlThumbSmall()).placeholder(R.drawable.blank_image).into(holder.imgTerkait04);
				}
				
				holder.layoutTerkait04.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AppGoTo.GoToDetailRelated(mActivity, THIS_CLASS_NAME, terkait.getId());
						
						if (mFrom.equalsIgnoreCase(AppConstant.FRAG_DETAIL_RELATED)) {
							mActivity.finish();
						}
					}
				});
			} else {
				holder.layoutTerkait04.setVisibility(View.GONE);
				holder.txtLineTerkait04.setVisibility(View.GONE);
			}
		}
		
		/**
		 * Requests the banner once per holder, renders the body HTML, then shows the paging bar
		 * for paged entries or the photo placeholder for photo entries, hiding both for any other
		 * type.
		 */
		public void SetContent(GroupNewsDetailObject group, int position) {
			
			if (!holder.loaded) {
				RequestBanner();
			}
			
			NewsDetailObject temp = group.m_arr_news.get(group.m_index);
			if (temp != null) {
				SetContentNews(temp);
				
				// Photo entries show the dummy placeholder layout here; WebClient replaces it with
				// the real thumbnails once the body has finished loading.
				if (temp.getNewsType().equals(AppConstant.TYPE_2_PAGING)) {
					holder.layout_photo.setVisibility(View.GONE);
					holder.dummy_layout_photo.setVisibility(View.GONE);
					holder.layout_page.setVisibility(View.VISIBLE);
					SetContentPaging(group, position);
				} else if (temp.getNewsType().equals(AppConstant.TYPE_3_PHOTO)) {
					holder.dummy_layout_photo.setVisibility(View.VISIBLE);
					holder.layout_photo.setVisibility(View.GONE);
					holder.layout_page.setVisibility(View.GONE);
					SetContentPhoto(group, position);
				} else {
					holder.dummy_layout_photo.setVisibility(View.GONE);
					holder.layout_photo.setVisibility(View.GONE);
					holder.layout_page.setVisibility(View.GONE);
				}
			}
		}
		
		/**
		 * Labels the page bar and wires the arrows. With three pages and m_index 1 the label reads
		 * "2 of 3" and both arrows work; at m_index 2 the next arrow is disabled.
		 */
		public void SetContentPaging(final GroupNewsDetailObject group, final int position) {
			maxPage = group.m_arr_news.size();
			if (group.m_arr_news.size() > group.m_index) {
				// When m_index is out of range, nowPage keeps the value from the previous bind,
				// since it is an adapter field.
				nowPage = group.m_index + 1;
			}
			holder.txtPage.setText(nowPage + " of " + maxPage);
			
			holder.imgNextBottomNews.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Moves the group to the next page and resets its alpha to 0; the group object
					// is shared with the fragment, so the new index is what setAdapter and
					// SetHeader read.
					m_arr.get(position).m_index++; 
					m_arr.get(position).m_alpha = 0;
					SettingColorDrawable(m_arr.get(position).m_alpha);
					// This resolves to the fragment's onStart, which builds a new adapter and
					// header for the changed page.
					onStart();
				}
			});
			
			holder.imgPrevBottomNews.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					m_arr.get(position).m_index--;
					m_arr.get(position).m_alpha = 0;
					SettingColorDrawable(m_arr.get(position).m_alpha);
					onStart();
				}
			});
			
			holder.imgPrevBottomNews.setImageResource(R.drawable.button_prev_white_);
			// Disabling as well as making the arrow unclickable keeps the first page from stepping
			// to index −1.
			if (nowPage == 1) {
				holder.imgPrevBottomNews.setClickable(false);
				holder.imgPrevBottomNews.setEnabled(false);
			} else {
				holder.imgPrevBottomNews.setClickable(true);
				holder.imgPrevBottomNews.setEnabled(true);
			}
			
			holder.imgNextBottomNews.setImageResource(R.drawable.button_next_white_);
			if (nowPage == maxPage) {
				holder.imgNextBottomNews.setClickable(false);
				holder.imgNextBottomNews.setEnabled(false);
			} else {
				holder.imgNextBottomNews.setClickable(true);
				holder.imgNextBottomNews.setEnabled(true);
			}
		}
		
		/**
		 * Shows up to three thumbnails from the first three entries of the group. The third also
		 * shows the total count, so seven entries read "7 Photos"; every thumbnail opens the photo
		 * screen at index 0 for this fragment's position.
		 */
		public void SetContentPhoto(final GroupNewsDetailObject group, final int position) {
			
			if (group.m_arr_news.size() > 0) {
				holder.imgPhoto01.setVisibility(View.VISIBLE);
				
			    String url_thumb = group.m_arr_news.get(0).getUrlGambar(); 
			    Picasso.with(mActivity).load(url_thumb).placeholder(R.drawable.blank_image).error(R.drawable.blank_image).into(holder.imgPhoto01);
			    
			    holder.imgPhoto01.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Log.d("Vany", "DP : " + position);
						// The photo index passed is 0 for all three thumbnails, so the photo
						// screen always starts at the first image.
						AppGoTo.GoToDetailPhoto(mActivity, THIS_CLASS_NAME, mPosition, 0);
					}
				});
			    
			} else {
				holder.imgPhoto01.setVisibility(View.GONE);
			}
			
			if (group.m_arr_news.size() > 1) {
				holder.imgPhoto02.setVisibility(View.VISIBLE);
			    String url_thumb = group.m_arr_news.get(1).getUrlGambar(); 
			    Picasso.with(mActivity).load(url_thumb).placeholder(R.drawable.blank_image).error(R.drawable.blank_image).into(holder.imgPhoto02);
			    
			    holder.imgPhoto02.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						AppGoTo.GoToDetailPhoto(mActivity, THIS_CLASS_NAME, mPosition, 0);
					}
				});
			} else {
				holder.imgPhoto02.setVisibility(View.GONE);
			}
			
			if (group.m_arr_news.size() > 2) {
				holder.layoutPhoto03.setVisibility(View.VISIBLE);
				// The count is the size of the whole group, not just the three thumbnails shown.
				holder.txtBanyakPhoto.setText(group.m_arr_news.size()+" Photos");
			    String url_thumb = group.m_arr_news.get(2).getUrlGambar(); 
			    Picasso.with(mActivity).load(url_thumb).placeholder(R.drawable.blank_image).error(R.drawable.blank_image).into(holder.imgPhoto03);
			    
			    holder.imgPhoto03.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						AppGoTo.GoToDetailPhoto(mActivity, THIS_CLASS_NAME, mPosition, 0);
					}
				});
			} else {
				holder.layoutPhoto03.setVisibility(View.GONE);
			}
		}
		
		/**
		 * Turns the entry's body into a styled HTML page. YouTube iframes become tappable
		 * thumbnails, anchors become onclick calls into the JavaScript interface, and the result
		 * is loaded into the row's WebView.
		 */
		public void SetContentNews(NewsDetailObject temp){
			
			String newString;
			
			// Photo entries take their body from getMainIsi and all others from getIsi.
			if (temp.getNewsType().equals(AppConstant.TYPE_3_PHOTO)) {
				newString = temp.getMainIsi();
			} else {
				newString = temp.getIsi();
			}
			Log.d("Susi-Merdeka", "cek get isi : " + newString);
			
			// An empty body loads nothing, so the WebView keeps whatever it showed before.
			if (!newString.equals("")) {

				
				AdaVideo = false;
				Source.clear();
				// Splitting on "<iframe" yields one more piece than the number of frames: a body
				// with two frames gives three pieces, and the loop below runs three times.
				String arriFrame[] = newString.split("<iframe");
				Log.d("Susi-Merdeka", "cek arriFrame" + arriFrame);
				int jumlahiFrame = arriFrame.length;
				if (jumlahiFrame > 1) {
					AdaVideo = true;				
				}
				
				AdaUrl = false;
				SourceLinkURL.clear();
				String arraHref[] = newString.split("<a href");
				int jumlahaHref = arraHref.length;
				if ((jumlahaHref) >= 1) {
					AdaUrl = true;
				}
				Log.d("Susi-Merdeka", "cek lala aye : "+jumlahaHref);
				
				int w = (int) (metrics.widthPixels * 0.6); 
				int h = (int) (metrics.heightPixels * 0.3); 
				
				// replace embedded YouTube iframes with a clickable thumbnail; each pass looks
				// after the frame the previous pass examined, so a frame from another player is
				// passed over
				int dari = 0;
				for (int i = 0; i < jumlahiFrame; i++) {
					// Each pass searches from just past the previous frame's start; once no frame
					// remains, indexOf returns −1 and the check below skips the pass.
					int awal = newString.indexOf("<iframe", dari);
					int akhir = newString.indexOf("</iframe>", awal);
					dari = awal + 1;
					String link;
					
					// Only a frame found after the first character and with a closing tag is
					// handled.
					if (awal > 0 && akhir > 0) {
						if (newString.substring(awal, akhir).contains("youtube")) {
		    				if (newString.length() > awal && newString.length() > akhir) {
		    					link = newString.substring(awal, akhir) + "</iframe>";
				    			
		    					// src is the text from after "embed/" up to the first quote after
		    					// it. With "embed/" at 40 and that quote at 57, src covers
		    					// characters 46 to 56; youtubeLink runs from the first "http" in
		    					// the frame to that same quote.
		    					int aw = link.indexOf("embed/");
			    				int ak = link.substring(aw).indexOf("\"")+aw;
			    				int startA = link.indexOf("http");
			    				String src = link.substring(aw+6, ak);
			    				String youtubeLink  =  link.substring(startA, ak);
			    				// Any query string is cut from src, so the thumbnail path gets
			    				// only the part before "?".
			    				if (src.contains("?")) {
			    					int queryStart = src.indexOf("?");
			    					String query = src.substring(queryStart);
			    					src = src.replace(query, "");
			    				}
			    				
			    				// The untouched frame markup is kept so playVideo can match it by
			    				// the youtubeLink passed back from the thumbnail.
			    				Source.add(link);

			    				Log.d("Susi-Merdeka", "cek link : " + src);
			    				Log.d("Susi-Merdeka", "cek link : " + newString);
			    				// The thumbnail takes the width and height computed above: 60% and
			    				// 30% of the screen, so a 1080×1920 display gives 648×576 pixels.
			    				// Tapping it calls interface.playVideo with youtubeLink.
			    				String tampil = "<center><div style='position: relative; z-index:100; display: inline-block; '><img width='"+w+"px' height='"+h+"px' style='display: inline-block; margin-left: auto; margin-right: auto; ' onclick='javascript:interface.playVideo(\""+youtubeLink+"\")' src='http://img.youtube.com/vi/"+src+"/0.jpg' />";
			    				
			    				// The play-button overlay file is chosen by screen size class and
			    				// by the frame's pass number i; a screen class other than large,
			    				// normal or small gets no overlay.
			    				if ((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			    					tampil = tampil + "<div style='position: absolute; z-index:200;left:35%; bottom:35%'><img class='classA' onclick='javascript:interface.playVideo(\""+youtubeLink+"\")' src='file:///android_asset/images/video_play_button_"+ i +"_large.png' /></div>";
			    				} else if ((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			    					tampil = tampil + "<div style='position: absolute; z-index:200;left:35%; bottom:35%'><img class='classA' onclick='javascript:interface.playVideo(\""+youtubeLink+"\")' src='file:///android_asset/images/video_play_button_"+ i +".png' /></div>";
			    				} else if ((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			    					tampil = tampil + "<div style='position: absolute; z-index:200;left:35%; bottom:35%'><img class='classA' onclick='javascript:interface.playVideo(\""+youtubeLink+"\")' src='file:///android_asset/images/video_play_button_"+ i +"_medium.png' /></div>";
			    				}
			    				
			    				
			    				// Replacing the frame's markup removes its "<iframe", so later
			    				// passes cannot match this frame again.
			    				newString = newString.replace(link, tampil+"</div></center>");
		    				}
						} else if(newString.substring(awal, akhir).contains("vidio")) {
		    				if (newString.length() > awal && newString.length() > akhir) {
		    					
		    					link = newString.substring(awal, akhir)+"</iframe>";
		    					Source.add(link);
		    				}
		    			}
					}
				}
				
				// route anchor clicks through the JavaScript interface
				String splitLink[] = newString.split("</a>");
				// Splitting on "</a>" gives one more piece than the number of closing tags, so a
				// body with two anchors yields three pieces and two passes.
				int linkCount = splitLink.length-1;
				if (linkCount > 0) {
	    			for (int i = 0; i < linkCount; i++) {
	    				// In each piece, the href value runs from just after href=" to the next
	    				// quote; pieces without both are left as they are.
	    				int aw = splitLink[i].indexOf("href=\"");
	    				int ak = splitLink[i].indexOf("\"", aw+6);
	    				if (aw>=0 && ak>=0) {
	    				String link  =  splitLink[i].substring(aw+6, ak);
	    				String href  =  splitLink[i].substring(aw, ak+1);
							Log.d("Susi-KapanLagi", "cek ewew : " +link+" - "+href);
	    				// The whole href="…" attribute, quotes included, becomes an onclick into
	    				// interface.link; String.replace changes every identical attribute in the
	    				// body at once.
	    				newString = newString.replace(href, "onclick='javascript:interface.link(\""+link+"\")'");
	    				}
	    			}
	    		}
				
				// Image rules keep pictures within the page width, and the font face loads from
				// the asset named by mFontDetail; user text settings from
				// AppSetting.SetWebViewText are appended after the fixed rules.
				String css = "<html><head><style type='text/css'> a{color: #2464c6; text-decoration:none; font-weight: bold; line-height:1.8; display: inline; margin: 0px;}img{ object-fit: contain; max-width: 100%; width:auto; height: auto; vertical-align: middle;  } img.classA{width:auto;} img.classV{ width:"+w+"px; height:"+h+"px } iframe{ width:100%; height:390px} ";
				css = css + "@font-face{ font-family:myface; font-weight:normal; font-style:normal; src:url('file:///android_asset/"+mFontDetail.m_source+"');} body{line-height:1.8; font-family:myface; border-style:none; outline-style:none;-webkit-tap-highlight-color: rgba(0, 0, 0, 0); -webkit-touch-callout: none; -webkit-user-select: none;-khtml-user-select: none;-moz-user-select: none;-ms-user-select: none;user-select: none;}";
				css = css + AppSetting.SetWebViewText(mActivity);
				css = css + "</style></head><body>";
				// Only the closing tags are added to the body; the opening html, head and body
				// tags come at the end of css.
				newString = newString + "</body></html>";

				Log.d("Susi-KapanLagi", "cek ala : "+css);
				Log.d("Susi-KapanLagi", "cek alala : "+newString);
				// The page is loaded from a string rather than a URL, so every load passes through
				// WebClient's start and finish callbacks.
				holder.webNews.loadDataWithBaseURL(null, css+newString, "text/html", "UTF-8", null);
			}
		}

		/**
		 * Hides the body WebView behind eight dummy images while a page loads and brings it back a
		 * second after loading ends, using the shared holder field.
		 */
		private class WebClient extends WebViewClient {
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				
				Log.d("Vany-Merdeka", "Detail onPageStarted : " + url);
				// The photo strip is hidden on every page start, and onPageFinished shows it again
				// only for photo entries.
				holder.layout_photo.setVisibility(View.GONE);
				holder.dummyA.setVisibility(View.VISIBLE);
				holder.dummyB.setVisibility(View.VISIBLE);
				holder.dummyC.setVisibility(View.VISIBLE);
				holder.dummyD.setVisibility(View.VISIBLE);
				holder.dummyE.setVisibility(View.VISIBLE);
				holder.dummyF.setVisibility(View.VISIBLE);
				holder.dummyG.setVisibility(View.VISIBLE);
				holder.dummyH.setVisibility(View.VISIBLE);
				holder.webNews.setVisibility(View.GONE);
			}
			
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.d("Vany-Merdeka", "Detail on shouldOverrideUrlLoading");
		    	return false;
		    }
		    
			@Override
			public void onPageFinished(WebView view, String url) {
				Log.d("Vany-Merdeka", "Detail on Page finished : " + view.getUrl());
				
				// The reveal is posted TIME_DELAY_WEB milliseconds after the finish, and the
				// runnable removes its own callback.
				handler = new Handler();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						holder.dummy_layout_photo.setVisibility(View.GONE);
						// group here is the fragment's field, which is the adapter's only row, so
						// the page type checked is the row's current page.
						NewsDetailObject temp = group.m_arr_news.get(group.m_index);
						if (temp.getNewsType().equals(AppConstant.TYPE_3_PHOTO)) {
							holder.layout_photo.setVisibility(View.VISIBLE);
						}
						holder.dummyA.setVisibility(View.GONE);
						holder.dummyB.setVisibility(View.GONE);
						holder.dummyC.setVisibility(View.GONE);
						holder.dummyD.setVisibility(View.GONE);
						holder.dummyE.setVisibility(View.GONE);
						holder.dummyF.setVisibility(View.GONE);
						holder.dummyG.setVisibility(View.GONE);
						holder.dummyH.setVisibility(View.GONE);
						holder.webNews.setVisibility(View.VISIBLE);
						handler.removeCallbacks(this);
					}
				}, TIME_DELAY_WEB);				
			}
		}

		/**
		 * Receives the onclick calls written into the body HTML: thumbnail taps arrive in
		 * playVideo and rewritten anchors in link.
		 */
		private class JavaScriptInterface {

			@JavascriptInterface
			public void playVideo(String arg) {

				Log.d("Susi-KapanLagi", "cek sedang di klik 1 : "+arg);
				// Only the tapped video plays: the source whose markup holds the link it was tapped with.
				for (int i = 0; i < Source.size(); i++) {
					if (arg != null && Source.get(i).contains(arg)) {
						AppGoTo.GoToYouTube(mActivity, THIS_CLASS_NAME, Source.get(i));
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString(AppSetting._POSITION, ""+mPosition);
						editor.apply();
						break;
					}
				}
			}
			
			@JavascriptInterface
			public void link(String arg) {
	    		Log.d("Alzera", "link arg : " + arg);
				if (arg != null) {
					Log.d("Susi-KapanLagi", "cek sedang di klik 2 : ");
					AppGoTo.GoToLink(mActivity, THIS_CLASS_NAME, arg);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString(AppSetting._POSITION, ""+mPosition);
					editor.apply();
				}
			}
		}

		/**
		 * Formats a raw timestamp laid out as yyyy-MM-dd HH:mm:ss, read by fixed character
		 * positions, into day, Indonesian month name, year and time. Shorter or null raw values
		 * fall back to getTanggal(), and a null entry clears the text.
		 */
		private void SetDate(NewsDetailObject temp) {
			if (temp != null) {
				// At least 19 characters are needed because the seconds field ends at index 19.
				if (temp.getRawTanggal() != null && temp.getRawTanggal().length() >= 19) {
					Calendar ca = Calendar.getInstance();
					
					// Calendar months count from 0, so the two-digit month is lowered by one
					// before it is set.
					ca.set(Integer.parseInt(temp.getRawTanggal().substring(0, 4)), Integer.parseInt(temp.getRawTanggal().substring(5, 7)) - 1,
							Integer.parseInt(temp.getRawTanggal().substring(8, 10)), Integer.parseInt(temp.getRawTanggal().substring(11, 13)),
							Integer.parseInt(temp.getRawTanggal().substring(14, 16)), Integer.parseInt(temp.getRawTanggal().substring(17, 19)));
					String Tanggal = "";
					
					// The month name is formatted separately so ConvertBulan can swap it, while
					// day, year and time come from their own format calls.
					Tanggal = Tanggal + DateFormat.format("dd ", ca).toString();
					Tanggal = Tanggal + ConvertBulan(DateFormat.format("MMMM", ca).toString());
					Tanggal = Tanggal + DateFormat.format(" yyyy kk:mm ", ca).toString();
					holder.txtDate.setText("" + Tanggal);
				} else {
					// getTanggal() is shown unchanged when the raw value is null or too short to
					// parse.
					holder.txtDate.setText(temp.getTanggal());
				}
			} else {
				holder.txtDate.setText("");
			}
		}

		/**
		 * Maps an English month name to its Indonesian form; any other string, such as a name
		 * formatted under a non-English locale, is returned unchanged.
		 */
		public String ConvertBulan(String bulan) {
			if (bulan.equals("January"))
				bulan = "Januari";
			else if (bulan.equals("February"))
				bulan = "Februari";
			else if (bulan.equals("March"))
				bulan = "Maret";
			else if (bulan.equals("April"))
				bulan = "April";
			else if (bulan.equals("May"))
				bulan = "Mei";
			else if (bulan.equals("June"))
				bulan = "Juni";
			else if (bulan.equals("July"))
				bulan = "Juli";
			else if (bulan.equals("August"))
				bulan = "Agustus";
			else if (bulan.equals("September"))
				bulan = "September";
			else if (bulan.equals("October"))
				bulan = "Oktober";
			else if (bulan.equals("November"))
				bulan = "November";
			else if (bulan.equals("December"))
				bulan = "Desember";

			return bulan;
		}

		public String ConvertHari(String hari) {
			if (hari.equals("Sunday")) { hari = "Minggu"; }
			else
				if (hari.equals("Monday")) { hari = "Senin"; }
				else
					if (hari.equals("Tuesday")) { hari = "Selasa"; }
					else
						if (hari.equals("Wednesday")) { hari = "Rabu"; }
						else
							if (hari.equals("Thursday")) { hari = "Kamis"; }
							else
								if (hari.equals("Friday")) { hari = "Jumat"; }
								else
									if (hari.equals("Saturday")) { hari = "Sabtu"; }

			return hari;
		}
		
		// lays tags out in rows; the first row goes to ll, the rest to the collapsible ll2
		private void populateLinks(LinearLayout ll, LinearLayout ll2, ImageView img, ArrayList<String> collection, String header) {

			// Rows are packed against the display width minus 65 pixels, so a 1080-pixel display
			// gives a limit of 1015.
			Display display = mActivity.getWindowManager().getDefaultDisplay();
			Log.d("Susi-Merdeka", "Cek display : "+display);
			int maxWidth = display.getWidth() - 65;
			Log.d("Susi-Merdeka", "Cek display 2 : "+maxWidth);
			int widthSoFar = 0;
			boolean collapse = false;
			
			if (collection.size() > 0) {
				
				LinearLayout llAlso = new LinearLayout(mActivity);
				LinearLayout.LayoutParams params_parent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				if ((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
					params_parent.setMargins(0, 0, 0, 0);
				} else if ((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
					params_parent.setMargins(0, 0, 0, 0);
				} else {
					params_parent.setMargins(0, 0, 0, 0);
				}
				
				llAlso.setLayoutParams(params_parent);
				llAlso.setOrientation(LinearLayout.HORIZONTAL);

				// Each tag becomes a styled TextView added to the current horizontal row until the
				// running width reaches the limit, and then a new row is started.
				for (String samItem : collection) {
					
					final TextView txtSamItem;
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					if ((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
						params.setMargins(0, 15, 30, 15);
					} else if ((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
						params.setMargins(0, 15, 30, 15);
					} else {
						params.setMargins(0, 15, 30, 15);
					}
					
					txtSamItem = new TextView(mActivity, null, android.R.attr.textColorLink);
					txtSamItem.setBackgroundResource(R.drawable.topiksejenis_background);
					txtSamItem.setText(Html.fromHtml(samItem));
					txtSamItem.setTypeface(typeface);
					if ((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
						txtSamItem.setPadding(15, 15, 15, 15);
					} else if ((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
						txtSamItem.setPadding(25, 20, 25, 20);
					} else {
						txtSamItem.setPadding(15, 15, 15, 15);
					}
					
					txtSamItem.setLayoutParams(params);
					txtSamItem.setTextColor(Color.parseColor("#000000"));
					txtSamItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SettingDetailTag(mActivity));
					txtSamItem.setTag(samItem);
					// A measure spec of 0 is UNSPECIFIED with size 0, so getMeasuredWidth returns
					// the tag's natural width.
					txtSamItem.measure(0, 0);
					
					if ((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
						// Each tag counts its measured width plus 100 pixels; all three
						// screen-size branches add the same amount.
						widthSoFar += (txtSamItem.getMeasuredWidth()+100);
					} else if ((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
						widthSoFar += (txtSamItem.getMeasuredWidth()+100);
					} else {
						widthSoFar += (txtSamItem.getMeasuredWidth()+100);
					}

					Log.d("Vany", widthSoFar + "-" + maxWidth + "-" + samItem);
					// With a limit of 1015 and tags measuring 200, 250 and 300, the total goes
					// 300, 650, 1050. The third tag crosses the limit, so the first two form the
					// top row in ll and the third opens a new row counted at 335.
					if (widthSoFar >= maxWidth) {
						Log.d("Vany", "Add and Make New");
						if (!collapse) {
							ll.addView(llAlso);
							collapse = true;
						} else {
							ll2.addView(llAlso);
						}
						llAlso = new LinearLayout(mActivity);
						llAlso.setLayoutParams(params_parent);
						llAlso.setOrientation(LinearLayout.HORIZONTAL);
						llAlso.addView(txtSamItem);
						// The new row's running width starts from this tag's width plus 35, not
						// plus 100.
						widthSoFar = txtSamItem.getMeasuredWidth() + 35;
					} else {
						Log.d("Vany", "Just Add");
						llAlso.addView(txtSamItem);
					}

					txtSamItem.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Log.d("Susi-Merdeka", "cek posisi txtsam : "+mPosition);
							// The tapped tag's displayed text, after HTML parsing, is passed as
							// the topic, and mPosition is saved afterwards.
							AppGoTo.GoToTopikList(mActivity, THIS_CLASS_NAME, txtSamItem.getText().toString());
							SharedPreferences.Editor editor = preferences.edit();
							editor.putString(AppSetting._POSITION, ""+mPosition);
							editor.apply();
						}

					});
				}

				// The last row goes to ll when no wrap occurred, and the more button is then
				// hidden because nothing is collapsible; otherwise it joins the collapsible ll2.
				if (!collapse) {
					ll.addView(llAlso);
					Log.d("Susi-Merdeka", "cek 123 : 123");
					img.setVisibility(View.GONE);
				} else {
					ll2.addView(llAlso);
					Log.d("Susi-Merdeka", "cek 123 : 456");
				}
			}
		}

		/**
		 * Holds the row's views so a reused convertView skips the lookups; it is stored as the
		 * view's tag.
		 */
		class ViewHolder {
			private TextView txtTitle, txtCategory, txtDate, txtTerkaitHariIni, txtSwipe, txtReporter, txtReporterDetail,
			txtPage, txtViewGallery, txtBanyakPhoto, txtTopikSejenis, txtComment, txtLineTerkait01, txtLineTerkait02, 
			txtLineTerkait03, txtLineTerkait04, txtNextArticle, txtJudulTerkait01, txtJudulTerkait02, txtJudulTerkait03, 
			txtJudulTerkait04, txtTerlarisHariIni;
			private WebView webNews;
			private ImageView imgNextBottomNews, imgPrevBottomNews, imgPhoto01, imgPhoto02, imgPhoto03, imgMore, imgTerkait01, 
			imgTerkait02, imgTerkait03, imgTerkait04, dummyA, dummyB, dummyC, dummyD, dummyE, dummyF, dummyG, dummyH;
			private LinearLayout layout_photo, layout_tag, layout_tag_stay, layout_tag_not_stay,
			layoutSwipe, buttonSwipe, layoutListDetailTerkait, layoutTerkait01, layoutTerkait02, layoutTerkait03, layoutTerkait04, dummy_layout_photo;
			private RelativeLayout layout_page, layoutPhoto03;
			private ProgressBar loadingWebView;
			/**
			 * Set by RequestBanner so that later binds of the same view do not request another
			 * banner.
			 */
			private boolean loaded = false;
			
			private PublisherAdView mPublisherAdView;
			private PublisherAdRequest adRequestBanner;

		}

	}
}
