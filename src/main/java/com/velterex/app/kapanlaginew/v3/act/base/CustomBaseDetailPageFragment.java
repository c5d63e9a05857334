/*
 * Base fragment for detail pages. onCreate relaxes the StrictMode thread policy, and init() loads
 * the default preferences, three typefaces, the app-wide lift ad object and two dialogs for
 * subclasses to use. The lifecycle callbacks only log using THIS_CLASS_NAME, and the dialog-save
 * callback does nothing here.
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

import com.velterex.app.kapanlaginew.obj.AdsObject;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppDialog;
import com.velterex.app.kapanlaginew.v3.dialog.DialogDetailDisplay;
import com.velterex.app.kapanlaginew.v3.dialog.DialogDetailMore;
import com.google.android.gms.analytics.Tracker;

public class CustomBaseDetailPageFragment extends Fragment implements DialogDetailMore.DialogDetailMoreListener{
    protected String THIS_CLASS_NAME;

    protected Activity mActivity;
    protected Context mContext;
    protected Typeface typeface,typefaceSemi,typefaceBold;

    protected boolean auto_networking = false;
    protected int state_home = 0;
    protected boolean inStart = false;

    protected SharedPreferences preferences;
    protected Tracker mTracker;

    protected Dialog dialogAds;
    protected Dialog dialogLoading;
    protected DialogDetailDisplay dialogDisplay;
    protected DialogDetailMore dialogMenu;

    protected Handler handler;
    protected Runnable runnable;
    protected AdsObject adsLift;

    /**
     * Package-private and false by default; nothing in this class changes it.
     */
    boolean showAds=false;

    protected DisplayMetrics metrics;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Allow network access on the main thread
        if(Build.VERSION.SDK_INT>10 ){
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            // This turns off all StrictMode thread checks for the calling thread, not just network
            // access.
            StrictMode.setThreadPolicy(policy);
        }
    }

    /**
     * Needs mContext, mActivity and THIS_CLASS_NAME assigned beforehand: preferences and fonts
     * come from mContext, both dialogs are built on mActivity, and the ad dialog also takes
     * THIS_CLASS_NAME.
     */
    public void init() {

        // All content data object set
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);


        typeface = AppConstant.getAllFont(mContext);
        typefaceSemi = AppConstant.getAllFontSemi(mContext);
        typefaceBold = AppConstant.getAllFontBold(mContext);

        // Takes the app-wide lift ad object; when none is set it falls back to a new AdsObject, so
        // adsLift is never null after init().
        adsLift=AppConstant.AdsLift;

        if(adsLift==null){
            adsLift=new AdsObject();

        }


        // Both dialogs are only created here; nothing in this class shows them.
        dialogAds= AppDialog.DialogAdsV2(mActivity,THIS_CLASS_NAME,"");
        dialogLoading= AppDialog.DialogLoading(mActivity);

    }


    @Override
    public void onStart() {
        super.onStart();
        Log.d("Tono-Harian", THIS_CLASS_NAME + " On Start");
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("Tono-Harian", THIS_CLASS_NAME + " On Resume");
    }

    @Override
    public void onPause() {
        Log.d("Tono-Harian", THIS_CLASS_NAME + " On Pause");
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.d("Tono-Harian", THIS_CLASS_NAME + " On Stop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDialogMoreSave(String result, int position, boolean offline) {

    }
}
