/*
 * Base fragment for a detail screen. Once init() runs, it loads the article context, paging
 * values, font size and theme from the default shared preferences into fields that subclasses use.
 * onCreate relaxes the StrictMode thread policy, and the lifecycle callbacks only log using
 * THIS_CLASS_NAME. Several fields are static, so every instance of this class and its subclasses
 * shares them, and the last init() call to run sets them for all.
 */
package com.velterex.app.kapanlaginew.v3.act.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.velterex.app.kapanlaginew.obj.ThemeObject;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.velterex.app.kapanlaginew.v3.dialog.DialogDetailMore;
import com.google.android.gms.analytics.Tracker;

public class CustomBaseDetailFragmentYoutube extends Fragment implements DialogDetailMore.DialogDetailMoreListener {
    /**
     * Static, so it is shared across all instances: two live fragments always see the same value,
     * written by whichever init() ran last.
     */
    protected static String mId;
    protected String THIS_CLASS_NAME;

    protected Activity mActivity;
    protected Context mContext;
    protected Typeface typeface;
    protected ViewPager mViewPager;
    protected int positionTheme;


    protected int mNewsID;
    protected static String mFrom;
    protected static String mDate;
    protected String mType;
    protected static String mName;
    protected static int mLimit, mOffset, mPosition, mIndex;

    protected static String mFontSize;
    protected static int mIndexFont;
    protected Tracker mTracker;


    // Setting theme
    protected String mThemeImage;
    protected ThemeObject image_default;

    protected Handler handler;
    protected Runnable runnable;
    protected SharedPreferences preferences;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Allow network access on the main thread
        if(Build.VERSION.SDK_INT>10 ){
            // permitAll switches off every StrictMode thread check, not only the network one, for
            // the calling thread from here on.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    /**
     * Every preference below is read through mContext, so mContext has to be assigned before this
     * call.
     */
    public void init() {

        // All content data object set
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        mFrom = preferences.getString(AppSetting._FROM, "");
        mType = preferences.getString(AppSetting._TYPE, "");
        mNewsID = preferences.getInt(AppSetting._NEWS_ID, 0);
        mId = preferences.getString(AppSetting._DATE_NOTIFICATION, "");

        mDate = preferences.getString(AppSetting._ID, AppSetting._DEFF_ID);
        // Paging values are stored as strings and parsed here. A stored value or default that is
        // not a whole number makes parseInt throw NumberFormatException, and init() stops there,
        // leaving the later fields unset.
        mLimit = Integer.parseInt(preferences.getString(AppSetting._LIMIT, AppSetting._DEFF_LIMIT));
        mOffset = Integer.parseInt(preferences.getString(AppSetting._OFFSET, AppSetting._DEFF_OFFSET));
        mPosition = Integer.parseInt(preferences.getString(AppSetting._POSITION, AppSetting._DEFF_POSITION));
        mIndex = Integer.parseInt(preferences.getString(AppSetting._INDEX, AppSetting._DEFF_INDEX));

        mFontSize = preferences.getString(AppSetting.SETTING_FONT_SIZE, AppSetting.SETTING_FONT_SIZE_DEFF);

        mThemeImage = preferences.getString(AppSetting.SETTING_IMAGE, AppSetting.SETTING_IMAGE_DEFF);
        // The stored image setting is mapped to a theme position, and that position then picks the
        // internal theme, so these two lines must stay in this order.
        positionTheme= AppFunction.GetPositionTheme(mThemeImage);
        image_default = AppFunction.GetInternalTheme(mContext, positionTheme);

        typeface = AppConstant.getAllFont(mContext);

    }


    @Override
    public void onStart() {
        super.onStart();
        // THIS_CLASS_NAME is never assigned in this class; if a subclass leaves it unset, string
        // concatenation logs "null On Start".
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
