/*
 * Shows the digest reminder screen and lets the user choose between the digest and the front page,
 * recording the choice in default SharedPreferences. onCreate copies the launch extras into public
 * static fields. onStart attaches an upward-swipe handler and a skip-text click handler, and both
 * call ChangePage. ChangePage repacks the static fields into a new bundle, commits the intro
 * setting, current date and front index, starts the chosen activity and finishes this one. The
 * back key is consumed without action.
 */
package com.velterex.app.kapanlaginew.v3.act.digest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.lib.HomeWatcher;
import com.velterex.app.kapanlaginew.lib.swipeback.OnSwipeTouchListener;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.main.ActivityDigest;
import com.velterex.app.kapanlaginew.v3.act.tab.ActivityFrontPage;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ActivityDigestReminder extends FragmentActivity {

	private static String THIS_CLASS_NAME 			= AppConstant.CLASS_TUTORIAL;
	public static Activity digest_reminder_activity;
	public static ArrayList<ArrayList<NewsDetailObject>> arrNews = new ArrayList<ArrayList<NewsDetailObject>>();
	private ImageView imgDigest;
	@SuppressWarnings("unused") 
	private String mFrom;
	private RelativeLayout layout_content;

	private SharedPreferences preferences;
	private Typeface typeface_;
    @SuppressWarnings("unused") 
	private HomeWatcher mHomeWatcher;

	public static TextView txtSkip;

    /**
     * These are static, so values from an earlier launch remain when a later launch carries no
     * extras.
     */
    public static String RunningFrom 	= "";
    public static String PostID 			= "";
    public static String DateNotify 		= "";
    public static int ClickPos = 0;
    private Bundle extras;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.RGBA_8888);

		setContentView(R.layout.activity_digest_reminder);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		mFrom 		= preferences.getString(AppSetting._FROM, "");
		typeface_  	= AppConstant.getAllFontRalewayMedium(this);

		extras = getIntent().getExtras();
        if (extras != null) {
        	// A missing key gives null. ChangePage then forwards the text "null" for the date and
        	// post id, while RunningFrom is forwarded as null.
        	RunningFrom 	= getIntent().getStringExtra(AppSetting._RUN_FROM);
        	PostID 			= getIntent().getStringExtra(AppSetting._POST_ID);
        	DateNotify 		= getIntent().getStringExtra(AppSetting._DATE);
        	if(RunningFrom != null){
        		// Integer.parseInt throws NumberFormatException when a "SERVICE" launch lacks a
        		// numeric click position; "5" gives 5.
        		if(RunningFrom.equals("SERVICE"))
        			ClickPos = Integer.parseInt(getIntent().getStringExtra(AppSetting._CLICK_POSITION));
        	}

        	Log.d("Dev-Widget", "Main : "+RunningFrom+"-"+PostID+"-"+DateNotify);
        }
		
		// Stores this instance in a static field, and nothing in this class clears it.
		digest_reminder_activity = ActivityDigestReminder.this;

		txtSkip = (TextView) findViewById(R.id.txtSkip);
		txtSkip.setTypeface(typeface_);
		txtSkip.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetIntroDigestOne(this));

		layout_content = (RelativeLayout)findViewById(R.id.layout_content);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Swiping up chooses index 0 and tapping the skip text chooses index 1. Unlike the intro
		// screen, the skip text is left enabled here.
		layout_content.setOnTouchListener(new OnSwipeTouchListener(ActivityDigestReminder.this){
            public void onSwipeTop() {
                super.onSwipeTop(); 
                ChangePage(0);
            }
		});
		
		txtSkip.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ChangePage(1);
			}
		});

			
	}


	public void ChangePage(int front_index){
		// The bundle built here is forwarded, so a launch without extras still opens the next
		// screen.
		Bundle extra = new Bundle();
		extra.putString(AppSetting._RUN_FROM, RunningFrom);
		extra.putString(AppSetting._DATE,String.valueOf(DateNotify));
		extra.putString(AppSetting._CLICK_POSITION, String.valueOf(ClickPos));
		extra.putString(AppSetting._POST_ID, String.valueOf(PostID));

		SimpleDateFormat sdf 	= new SimpleDateFormat(AppSetting.DIGEST_DATE_FORMAT);
		Calendar now 			= Calendar.getInstance();
		String nowTime 			= sdf.format(now.getTime());

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = preferences.edit();
		
		// Example: skip (1) stores SETTING_TUTORIAL_1 and opens ActivityFrontPage, while swipe (0)
		// stores SETTING_TUTORIAL_2 and opens ActivityDigest. Any other index stores
		// SETTING_TUTORIAL_2 but opens ActivityFrontPage, because the two branches test different
		// values.
		if(front_index == 1){
			edit.putString(AppSetting.DIGEST_INTRO, AppSetting.SETTING_TUTORIAL_1);
		}else{
			edit.putString(AppSetting.DIGEST_INTRO, AppSetting.SETTING_TUTORIAL_2);
		}
		
		edit.putString(AppSetting.DIGEST_DATE, nowTime);
		edit.putInt(AppSetting.FRONT_INDEX, front_index);
		// commit writes synchronously, so the values are in place before the chosen activity
		// starts.
		edit.commit();

		if(front_index == 0){
			startActivity(new Intent(ActivityDigestReminder.this, ActivityDigest.class).putExtras(extra));
		}else{
			startActivity(new Intent(ActivityDigestReminder.this, ActivityFrontPage.class).putExtras(extra));
		}
		overridePendingTransition(R.animator.push_left_in, R.animator.push_left_out);
		finish();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed with no action; every other key is handled by the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			break;

		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}




}
