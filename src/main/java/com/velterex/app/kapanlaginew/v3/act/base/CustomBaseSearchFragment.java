/*
 * Base fragment for search-style screens. It loads saved feed settings, the theme and the fonts
 * into fields that subclasses use, then finds the search header and the pull-for-next overlay
 * views in the host activity. This class never assigns mContext or mActivity, so a subclass must
 * set both, then call init() before setContentElements(), because initPullNext applies the
 * typefaces that init loads. The id, name, type, source, limit, offset and focus fields are
 * static, so every instance shares them and the latest init() overwrites them. The lifecycle
 * overrides only log and delegate to the superclass.
 */
package com.velterex.app.kapanlaginew.v3.act.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.obj.AdsObject;
import com.velterex.app.kapanlaginew.obj.ThemeObject;
import com.velterex.app.kapanlaginew.v3.act.tab.FragmentHome;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.google.android.gms.analytics.Tracker;

public class CustomBaseSearchFragment  extends Fragment{
	
    
	protected ImageView btnSearchCancel;
	protected ImageView btnSearch;
	protected EditText edtSearchKeyWord;
	protected LinearLayout layout_search;
	protected LinearLayout layout_home_pull_next;
    protected ImageView imgPullNext;
    protected TextView txtPullNext;
    protected TextView txtPullNextArticle;

    protected DisplayMetrics metrics;
        
    protected Context mContext;    
    protected Activity mActivity;
    protected Dialog dialogAds ;
    /**
     * Public and static, so it is shared by all instances and outside classes; each init() call
     * resets it to 0.
     */
    public static int mFocusPosition =0 ;    
	protected Tracker mTracker;
    protected Typeface typeface;
    protected Typeface typefaceSemi;
    protected Typeface typefaceBold;
    
    protected WebView webAds;
    protected ImageView imgAds;
    
    protected boolean auto_networking = false;
    protected int state_home = 0;
    protected boolean inStart = false ;
    
    /**
     * Page size read from preferences in init(); it is static, like mOffset below.
     */
    static protected int mLimit ;    
    protected int mLastLoadingSize=0 ;
    
    /**
     * Taken from the shared AppConstant ads objects in init(); an empty AdsObject replaces either
     * one when it is null.
     */
    protected AdsObject adsRevealer , adsLift ; 
    protected boolean isLoading = false;
    protected boolean YesLoading = true;
    protected boolean PullFromStart;
    
    protected String mThemeImage;
    protected int positionTheme;
    protected ThemeObject image_default;
    static protected int mOffset;    
    static protected String mId;
    static protected String mName;
    static protected String mType;
    static protected String mFrom;
    
   
	protected boolean showAds ;
	 
	 protected Handler handler ;
	 protected Runnable runnable ;
	 protected SharedPreferences preferences;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// On API levels above 10 this replaces the calling thread's policy with one that permits
		// every operation, so disk or network work on this thread raises no StrictMode penalty.
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
		}
		
	} 
	
	//init data 
	 public void init(){
		 	// mContext must already be non-null here, because every later read in init() goes
		 	// through these preferences.
		 	preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
	        	        
	        
	        // The empty string is returned only when the key is absent; a stored empty value is
	        // returned as is.
	        mFrom = preferences.getString(AppSetting._FROM, "");
	        mId = preferences.getString(AppSetting._ID, AppSetting._DEFF_ID);
	        mName = preferences.getString(AppSetting._NAME, AppSetting._DEFF_NAME);
	        mType = preferences.getString(AppSetting._TYPE, "");
	        // Limit and offset are stored as text, so a stored value that is not a decimal integer
	        // makes parseInt throw NumberFormatException and aborts the rest of init().
	        mLimit = Integer.parseInt(preferences.getString(AppSetting._LIMIT, AppSetting._DEFF_LIMIT));
	        mOffset = Integer.parseInt(preferences.getString(AppSetting._OFFSET, AppSetting._DEFF_OFFSET));        
	        mFocusPosition = 0;
	        
	        //IMAGE THEME
	        mThemeImage = preferences.getString(AppSetting.SETTING_IMAGE, AppSetting.SETTING_IMAGE_DEFF);
			// The stored theme image name is mapped to a position, and that position selects the
			// bundled theme object.
			positionTheme = AppFunction.GetPositionTheme(mThemeImage);
			image_default = AppFunction.GetInternalTheme(mContext, positionTheme);
			
			
			 //GET TYPE FONT
	        typeface = AppConstant.getAllFont(mContext); 
	        typefaceSemi = AppConstant.getAllFontSemi(mContext);
	        typefaceBold = AppConstant.getAllFontBold(mContext);
	        adsRevealer = AppConstant.AdsRevealer;	        	       
	        adsLift = AppConstant.AdsLift;
	        
		 
	        // The null fallbacks mean subclasses can use adsRevealer and adsLift without null
	        // checks.
	        if(adsRevealer == null){
	        	adsRevealer = new AdsObject();
	        }
	        if(adsLift == null){	        	
	        	adsLift = new AdsObject();
	        }	        
		 
	 }	 
	   
		/**
		 * Both steps look up views through mActivity, so the activity's content view must already
		 * be set when this runs.
		 */
		public void setContentElements(){
			SetHeader();
			initPullNext();
		}
		
		void SetHeader(){
	        layout_search = (LinearLayout) mActivity.findViewById(R.id.layout_search) ;
	   	 	    	 
	   	 	btnSearch = (ImageView)mActivity.findViewById(R.id.buttonSearchHeader) ;
	   	 	btnSearchCancel = (ImageView)mActivity.findViewById(R.id.buttonSearchCancel) ;
	   	 	edtSearchKeyWord = (EditText)mActivity.findViewById(R.id.edtSearchKeyWord);	        

	    }
		/**
		 * Every id must exist in the activity layout; a missing one leaves a null field, and the
		 * setTypeface calls below then throw NullPointerException.
		 */
		void initPullNext(){
	    	    
	    	    layout_home_pull_next = (LinearLayout)mActivity.findViewById(R.id.layout_overlay_home_pull);
	    	    imgPullNext = (ImageView)mActivity.findViewById(R.id.imgHomePullArrow);
	    		txtPullNext = (TextView)mActivity.findViewById(R.id.txtHomePull);  		
	    		txtPullNextArticle = (TextView)mActivity.findViewById(R.id.txtHomePullArticle);  	
	    		
	    	     
	    		// The typefaces come from init(); if init() has not run, they are still null here.
	    		txtPullNext.setTypeface(typeface);
	    		txtPullNextArticle.setTypeface(typefaceSemi);
	    		txtPullNext.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeDate(mActivity));
	    		txtPullNextArticle.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeTitleTwo(mActivity));
	    		// The overlay starts hidden; nothing in this class shows it again.
	    		layout_home_pull_next.setVisibility(View.GONE);   
	        }

			 
		 @Override
		public void onStart() {
			super.onStart();
			// Each lifecycle log uses FragmentHome's class name, whichever subclass is running.
			Log.d("Tika-Log", FragmentHome.THIS_CLASS_NAME + " On Start");
		}
		@Override
		public void onResume() {
			super.onResume();
			Log.d("Tika-Log", FragmentHome.THIS_CLASS_NAME + " On Resume");
        }
		@Override
		public void onPause() {
			Log.d("Tika-Log", FragmentHome.THIS_CLASS_NAME + " On Pause");
			super.onPause();
		}
		@Override
		public void onStop() {
			Log.d("Tika-Log", FragmentHome.THIS_CLASS_NAME + " On Stop");
			super.onStop();
	    }
		
		@Override
		public void onDestroyView() {			
			super.onDestroyView();
			
		}

}
