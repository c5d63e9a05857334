/*
 * Base fragment for list-style screens. init() fills per-instance fields from the default
 * preferences (source, id, name, type, paging), resolves the theme, loads three typefaces and
 * takes the app-wide revealer and lift ad objects. setContentElements() then wires up the ad image
 * and web views and the pull-next overlay, found in the host activity's layout. Calls must go
 * init() first, then setContentElements(), because the overlay text uses the typefaces that init()
 * loads. The lifecycle callbacks only log, using FragmentHome's class name for every subclass.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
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

public class CustomBaseFragment extends Fragment {

    /**
     * Each instance's own state, read by its init() call.
     */
    protected String mId;
    protected String mFrom;
    protected String mName;
    protected String mType;
    protected int mLimit, mOffset;

    protected Activity mActivity;
    protected Context mContext;
    protected Typeface typeface,typefaceSemi,typefaceBold;

    // Ads Object

    protected AdsObject adsLift,adsRevealer;
    protected Dialog dialogAds;

    protected boolean auto_networking = false;
    protected int state_home = 0;
    protected boolean inStart = false;

    // Setting theme

    protected String mThemeImage;

    protected ThemeObject image_default;
    protected int positionTheme;
    protected Tracker mTracker;
    protected SharedPreferences preferences;
    protected Handler handler;
    protected Runnable runnable;

    protected DisplayMetrics metrics;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Allow network access on the main thread
        if(Build.VERSION.SDK_INT>10 ){
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            // This disables every StrictMode thread check for the calling thread, not only the
            // network one.
            StrictMode.setThreadPolicy(policy);
        }
    }

    /**
     * mContext must be set before this runs, because every value below is read through it.
     */
    public void init() {

        // All content data object set
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        // Default ID and Name
        mFrom = preferences.getString(AppSetting._FROM, "");
        mId = preferences.getString(AppSetting._ID, AppSetting._DEFF_ID);
        mName = preferences.getString(AppSetting._NAME, AppSetting._DEFF_NAME);
        mType = preferences.getString(AppSetting._TYPE, "");
        // Limit and offset are stored as strings. A non-numeric stored value or default makes
        // parseInt throw NumberFormatException, and init() then stops, leaving the theme, fonts
        // and ads unset.
        mLimit = Integer.parseInt(preferences.getString(AppSetting._LIMIT, AppSetting._DEFF_LIMIT));
        mOffset = Integer.parseInt(preferences.getString(AppSetting._OFFSET, AppSetting._DEFF_OFFSET));


        // Setting theme
        mThemeImage = preferences.getString(AppSetting.SETTING_IMAGE, AppSetting.SETTING_IMAGE_DEFF);
        // The theme image name maps to a position, and that position selects the internal theme,
        // so these two lines must keep this order.
        positionTheme= AppFunction.GetPositionTheme(mThemeImage);
        image_default =  AppFunction.GetInternalTheme(mContext,positionTheme);

        //Font
        typeface = AppConstant.getAllFont(mContext);
        typefaceSemi = AppConstant.getAllFontSemi(mContext);
        typefaceBold = AppConstant.getAllFontBold(mContext);


        adsRevealer=AppConstant.AdsRevealer;
        adsLift=AppConstant.AdsLift;

        // These fallbacks ensure both ad objects are non-null after init(), even when the app-wide
        // ones were never set.
        if(adsRevealer==null){
            adsRevealer=new AdsObject();

        }
        if(adsLift==null){
            adsLift=new AdsObject();

        }

    }


    protected TextView txtPullNext,txtPullNextArticle;
    protected LinearLayout layout_home_pull_next;
    protected ImageView imgPullNext,imgAds;
    protected WebView webAds;
    protected boolean PullFromStart,showAds;
    protected int mLastLoadingSize=0;
    protected boolean isLoading=false;
    protected boolean YesLoading=true;
    /**
     * Public and static, so a single value is shared by all instances and can be read or changed
     * from other classes.
     */
    public static int mFocusPosition=0;
    /**
     * Both helpers look up views through mActivity, so the activity's content view must already
     * contain those ids; otherwise the calls on the returned null views throw
     * NullPointerException.
     */
    public void setContentElements() {

        initAds();
        initPullNext();
    }

    void initAds(){

        // The views come from the activity, not from this fragment's own view, so any other code
        // using the same activity layout shares them.
        imgAds=(ImageView)mActivity.findViewById(R.id.imgAds);

        imgAds.setScaleType(ImageView.ScaleType.CENTER_CROP);
        webAds=(WebView)mActivity.findViewById(R.id.webAds);
        // JavaScript and plugins are enabled for whatever is loaded into webAds, and the
        // single-column layout fits its content to the view width.
        webAds.getSettings().setJavaScriptEnabled(true);
        webAds.getSettings().setPluginState(WebSettings.PluginState.ON);
        webAds.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

    }
    void initPullNext(){
        layout_home_pull_next = (LinearLayout)mActivity.findViewById(R.id.layout_overlay_home_pull);
        imgPullNext=(ImageView)mActivity.findViewById(R.id.imgHomePullArrow);
        txtPullNext=(TextView)mActivity.findViewById(R.id.txtHomePull);
        txtPullNextArticle=(TextView)mActivity.findViewById(R.id.txtHomePullArticle);
        // This uses typeface and typefaceSemi, which stay null until init() has run.
        txtPullNext.setTypeface(typeface);
        txtPullNextArticle.setTypeface(typefaceSemi);
        // Sizes come from the AppSetting helpers for this activity and are applied in sp units, so
        // they scale with the user's font setting.
        txtPullNext.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppSetting.SetHomeDate(mActivity));
        txtPullNextArticle.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeTitleTwo(mActivity));
        // The overlay starts hidden every time this method runs.
        layout_home_pull_next.setVisibility(View.GONE);


    }


    @Override
    public  void onStart() {
        super.onStart();
        // This logs the static FragmentHome.THIS_CLASS_NAME, so every subclass logs the same name.
        Log.d("Tono-Harian", FragmentHome.THIS_CLASS_NAME + " On Start");
    }

    @Override
    public  void onResume() {
        super.onResume();

        Log.d("Tono-Harian", FragmentHome.THIS_CLASS_NAME + " On Resume");
    }

    @Override
    public void onPause() {
        Log.d("Tono-Harian", FragmentHome.THIS_CLASS_NAME + " On Pause");
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.d("Tono-Harian", FragmentHome.THIS_CLASS_NAME + " On Stop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
