/*
 * Shows the first digest intro screen and routes the user onward, recording the step in default
 * SharedPreferences. onCreate copies the launch extras into public static fields. ChangePage and
 * ChangePageTutorial later repack those fields into a fresh bundle for the next activity. onStart
 * attaches an upward-swipe handler that opens ActivityDigestTutorial, and it hides and disables
 * the skip text every time the screen starts. Each route commits its preference writes, starts the
 * next activity and then finishes this one; the back key is consumed without action.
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

public class ActivityDigestIntro extends FragmentActivity {

	private static String THIS_CLASS_NAME 			= AppConstant.CLASS_TUTORIAL;
	public static Activity digest_intro_activity;
	public static ArrayList<ArrayList<NewsDetailObject>> arrNews = new ArrayList<ArrayList<NewsDetailObject>>();
	private ImageView imgDigest;
	private String mFrom;
	private RelativeLayout layout_content;
	
	private SharedPreferences preferences;
	private Typeface typeface, typeface_;
    private HomeWatcher mHomeWatcher;
    
	public static TextView txtSkip;

    /**
     * These are static, so values from an earlier launch remain when a later launch carries no
     * extras. Each starts as the empty string.
     */
    public static String RunningFrom 	= "";
    public static String PostID 			= "";
    public static String DateNotify 		= "";
    public static int ClickPos = 0;
    private Bundle extras;
    private TextView txt01, txt02, txt03, txt04, txt05; 

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.RGBA_8888);

		setContentView(R.layout.activity_digest_intro2);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		mFrom 		= preferences.getString(AppSetting._FROM, "");
		typeface  	= AppConstant.getAllFontOpenSans(this);
		typeface_  	= AppConstant.getAllFontRalewayMedium(this);

		extras = getIntent().getExtras();
        if (extras != null) {
        	// A missing key gives null here. String.valueOf in the routing methods then forwards
        	// the text "null", while RunningFrom is forwarded as null itself.
        	RunningFrom 	= getIntent().getStringExtra(AppSetting._RUN_FROM);
        	PostID 			= getIntent().getStringExtra(AppSetting._POST_ID);
        	DateNotify 		= getIntent().getStringExtra(AppSetting._DATE);
        	if(RunningFrom != null){
        		// The click position is read only for a "SERVICE" launch. Integer.parseInt throws
        		// NumberFormatException if that extra is absent or not a decimal integer: "3"
        		// gives 3, but "" fails.
        		if(RunningFrom.equals("SERVICE"))
        			ClickPos = Integer.parseInt(getIntent().getStringExtra(AppSetting._CLICK_POSITION));
        	}

        	Log.d("Dev-Widget", "Main : "+RunningFrom+"-"+PostID+"-"+DateNotify);
        }
		
		// Stores this instance in a static field, and nothing in this class clears it when the
		// activity finishes.
		digest_intro_activity = ActivityDigestIntro.this;

		txtSkip = (TextView) findViewById(R.id.txtSkip); 
		txtSkip.setTypeface(typeface_);
		txtSkip.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetIntroDigestOne(this));
		
		layout_content = (RelativeLayout)findViewById(R.id.layout_content);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The listeners are set again on every onStart. An upward swipe on the content area stores
		// FRONT_INDEX 0 and moves on to the tutorial screen.
		layout_content.setOnTouchListener(new OnSwipeTouchListener(ActivityDigestIntro.this){
            public void onSwipeTop() {
                super.onSwipeTop(); 
                ChangePageTutorial(0);
            }
		});
		
		txtSkip.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ChangePage(1);
			}
		});
		
		// While these settings hold, the skip click listener above cannot be triggered by the
		// user, so the swipe is the only way forward from this screen.
		txtSkip.setVisibility(View.INVISIBLE);
		txtSkip.setClickable(false);
		txtSkip.setEnabled(false);
	}
	

	
	public void ChangePage(int front_index){
		// This bundle is passed on, so a launch without extras still opens the next screen.
		Bundle extra = new Bundle();
		extra.putString(AppSetting._RUN_FROM, RunningFrom);
		extra.putString(AppSetting._DATE,String.valueOf(DateNotify));
	    extra.putString(AppSetting._CLICK_POSITION, String.valueOf(ClickPos));
		extra.putString(AppSetting._POST_ID, String.valueOf(PostID));

		// The stored date uses AppSetting.DIGEST_DATE_FORMAT and is taken from the device clock at
		// the moment of leaving.
		SimpleDateFormat sdf 	= new SimpleDateFormat(AppSetting.DIGEST_DATE_FORMAT);
		Calendar now 			= Calendar.getInstance();
		String nowTime 			= sdf.format(now.getTime());
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = preferences.edit();
		// SETTING_TUTORIAL_2 is stored whatever front_index is, unlike the reminder and tutorial
		// screens, which choose by index.
		edit.putString(AppSetting.DIGEST_INTRO, AppSetting.SETTING_TUTORIAL_2);
		edit.putString(AppSetting.DIGEST_DATE, nowTime);
		edit.putInt(AppSetting.FRONT_INDEX, front_index);
		// commit writes synchronously, so the new values are in place before the next activity is
		// launched.
		edit.commit();
		
		// An index of 0 opens ActivityDigest; any other value, including the 1 sent by the skip
		// text, opens ActivityFrontPage.
		if(front_index == 0){
			startActivity(new Intent(ActivityDigestIntro.this, ActivityDigest.class).putExtras(extra));
		}else{
			startActivity(new Intent(ActivityDigestIntro.this, ActivityFrontPage.class).putExtras(extra));
		}
		overridePendingTransition(R.animator.push_left_in, R.animator.push_left_out);
		finish();
	}
	
	/**
	 * Unlike ChangePage, this writes only FRONT_INDEX and leaves DIGEST_INTRO and DIGEST_DATE
	 * unchanged, so the tutorial screen records those when the user leaves it.
	 */
	public void ChangePageTutorial(int front_index){
		Bundle extra = new Bundle();
		extra.putString(AppSetting._RUN_FROM, RunningFrom);
		extra.putString(AppSetting._DATE,String.valueOf(DateNotify));
	    extra.putString(AppSetting._CLICK_POSITION, String.valueOf(ClickPos));
		extra.putString(AppSetting._POST_ID, String.valueOf(PostID));

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt(AppSetting.FRONT_INDEX, front_index);
		edit.commit();
		
		startActivity(new Intent(ActivityDigestIntro.this, ActivityDigestTutorial.class).putExtras(extra));
		overridePendingTransition(R.animator.push_left_in, R.animator.push_left_out);
		finish();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is consumed: the break reaches return true with no action, so the screen stays.
		// Every other key goes to the superclass.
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
