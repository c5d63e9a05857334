/*
 * Base fragment for detail screens: init copies the reading position, paging values, font size and
 * image theme from the default shared preferences into fields. It also resolves the theme name to
 * an internal theme object and loads the shared typeface. A subclass must assign mContext before
 * calling init, and should set THIS_CLASS_NAME, which tags the lifecycle logs.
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

public class CustomBaseDetailFragment extends Fragment implements DialogDetailMore.DialogDetailMoreListener {


	protected String THIS_CLASS_NAME;

	protected Activity mActivity;
	protected Context mContext;

	protected SharedPreferences preferences;
	protected Typeface typeface;
	protected ThemeObject image_default;

	/**
	 * These static fields are shared by every instance of every subclass, so the most recent init
	 * call sets them for all of them.
	 */
	protected static String mFrom, mDate, mId;
	protected String mType;
	protected static int mIndex, mLimit;
	protected int mNewsID;
	protected static int mOffset, mPosition;
	protected static String mFontSize, mName;
	protected static int mIndexFont;
	protected String mThemeImage;
	protected int positionTheme;

	protected Tracker mTracker;

	protected Handler handler;

	protected Runnable runnable;

	protected ViewPager mViewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API levels above 10, the calling thread's StrictMode policy is replaced by one that
		// permits all operations.
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
	}

	public void init() {
		preferences = PreferenceManager.getDefaultSharedPreferences(mContext);

		mFrom = preferences.getString(AppSetting._FROM, "");
		mType = preferences.getString(AppSetting._TYPE, "");
		mNewsID = preferences.getInt(AppSetting._NEWS_ID, 0);
		mId = preferences.getString(AppSetting._DATE_NOTIFICATION, "");

		mDate = preferences.getString(AppSetting._ID, AppSetting._DEFF_ID);
		// Limit, offset, position and index are stored as strings and parsed here; a stored value
		// that is not a decimal integer makes parseInt throw.
		mLimit = Integer.parseInt(preferences.getString(AppSetting._LIMIT,
				AppSetting._DEFF_LIMIT));
		mOffset = Integer.parseInt(preferences.getString(AppSetting._OFFSET,
				AppSetting._DEFF_OFFSET));
		mPosition = Integer.parseInt(preferences.getString(AppSetting._POSITION,
				AppSetting._DEFF_POSITION));
		mIndex = Integer.parseInt(preferences.getString(AppSetting._INDEX,
				AppSetting._DEFF_INDEX));

		mFontSize = preferences.getString(AppSetting.SETTING_FONT_SIZE,
				AppSetting.SETTING_FONT_SIZE_DEFF);
		mThemeImage = preferences.getString(AppSetting.SETTING_IMAGE,
				AppSetting.SETTING_IMAGE_DEFF);

		// The stored theme name is first mapped to a position, and that position then selects the
		// internal theme object.
		positionTheme = AppFunction.GetPositionTheme(mThemeImage);
		image_default = AppFunction.GetInternalTheme(mContext, positionTheme);

		typeface = AppConstant.getAllFont(mContext);
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d("Vany-Merdeka", THIS_CLASS_NAME + " On Start");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("Vany-Merdeka", THIS_CLASS_NAME + " On Resume");
	}

	@Override
	public void onPause() {
		Log.d("Vany-Merdeka", THIS_CLASS_NAME + " On Pause");
		super.onPause();
	}

	@Override
	public void onStop() {
		Log.d("Vany-Merdeka", THIS_CLASS_NAME + " On Stop");
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDialogMoreSave(String result, int position, boolean isSaved) {

	}


}
