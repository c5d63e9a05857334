/*
 * Runs a first-launch tutorial: a ViewPager shows pages from TutorialMerdekaAdapter, and a
 * Skip/Finish label leaves it. onCreate copies the launch extras into static fields. The label's
 * click handler, set in onStart, records in preferences that the tutorial was seen and forwards
 * those values to the next screen. That screen is the digest intro when AppConstant.DIGEST_STATUS
 * is 1, otherwise the front page. The back key is swallowed, so the label is the only way out.
 */
package com.velterex.app.kapanlaginew.v3.act;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.lib.HomeWatcher;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.tutorial.TutorialMerdekaAdapter;
import com.velterex.app.kapanlaginew.v3.act.digest.ActivityDigestIntro;
import com.velterex.app.kapanlaginew.v3.act.tab.ActivityFrontPage;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;

import java.util.ArrayList;

public class ActivityTutorial extends FragmentActivity {

	private static String THIS_CLASS_NAME = AppConstant.CLASS_TUTORIAL;

	public static ArrayList<ArrayList<NewsDetailObject>> arrNews = new ArrayList<ArrayList<NewsDetailObject>>();

	/**
	 * These are static, so they persist across instances in the process; a launch without extras
	 * keeps whatever an earlier launch stored.
	 */
	public static String RunningFrom = "";
	public static String PostID = "";
	public static String DateNotify = "";
	public static int ClickPos;

	public static Activity tutorial_activity;
	private SharedPreferences preferences;
	private String mFrom;

	public static TextView txtSkip;

	private ViewPager tutorial_pager_merdeka;
	TutorialMerdekaAdapter tutorial_merdeka_adapter;

	private HomeWatcher mHomeWatcher;

	private Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.activity_tutorial);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		mFrom = preferences.getString(AppSetting._FROM, "");

		extras = getIntent().getExtras();
		if (extras != null) {
			RunningFrom = getIntent().getStringExtra(AppSetting._RUN_FROM);
			PostID = getIntent().getStringExtra(AppSetting._POST_ID);
			DateNotify = getIntent().getStringExtra(AppSetting._DATE);
			// The click position is parsed only for launches from "SERVICE", and that extra must
			// then be a decimal integer string, or Integer.parseInt throws and onCreate fails;
			// other launches leave ClickPos at its previous value, 0 if never set.
			if (RunningFrom != null && RunningFrom.equals("SERVICE"))
				ClickPos = Integer.parseInt(getIntent().getStringExtra(
						AppSetting._CLICK_POSITION));

			Log.d("Vany-Widget", "Main : " + RunningFrom + "-" + PostID + "-"
					+ DateNotify);
		}

		tutorial_activity = this;

		tutorial_pager_merdeka = (ViewPager) findViewById(R.id.tutorial_pager_merdeka);
		tutorial_merdeka_adapter = new TutorialMerdekaAdapter(
				getSupportFragmentManager());
		tutorial_pager_merdeka.setAdapter(tutorial_merdeka_adapter);

		txtSkip = (TextView) findViewById(R.id.txtSkip);

	}

	@Override
	protected void onStart() {
		super.onStart();

		// Reset on every start so the label begins as "Skip" before the pager reports any page
		// selection.
		txtSkip.setText("Skip");

		txtSkip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle extra = new Bundle();
                extra.putString(AppSetting._RUN_FROM, RunningFrom);
                // String.valueOf turns a null date or post ID into the text "null", while
                // RunningFrom is put as is and can stay null.
                extra.putString(AppSetting._DATE, String.valueOf(DateNotify));
                extra.putString(AppSetting._CLICK_POSITION,
                        String.valueOf(ClickPos));
                extra.putString(AppSetting._POST_ID, String.valueOf(PostID));

                SharedPreferences preferences = PreferenceManager
                        .getDefaultSharedPreferences(ActivityTutorial.this);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString(AppSetting.SETTING_TUTORIAL,
                        AppSetting.SETTING_TUTORIAL_2);
                // commit writes synchronously, so the tutorial flag is stored before the next
                // activity starts and this one finishes.
                edit.commit();

                // The Bundle built above is forwarded, so a launch without extras still opens the
                // next screen.
                if (AppConstant.DIGEST_STATUS == 1) {
                    startActivity(new Intent(ActivityTutorial.this,
                            ActivityDigestIntro.class).putExtras(extra));
                    finish();
                } else {
                    startActivity(new Intent(ActivityTutorial.this,
                            ActivityFrontPage.class).putExtras(extra));
                    finish();
                }
			}
		});

		tutorial_pager_merdeka
				.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageSelected(int pos) {
						// The final page index depends on the digest: with DIGEST_STATUS 0,
						// selecting index 5 (the sixth page) turns the label to "Finish"; with any
						// other status the final index is 6, one page later, and every other page
						// shows "Skip".
						int last_page = 0;

						if (AppConstant.DIGEST_STATUS == 0) {
							last_page = 5;
						} else {
							last_page = 6;
						}

						if (pos == last_page) {
							txtSkip.setText("Finish");
						} else {
							txtSkip.setText("Skip");
						}
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so the tutorial can only be left through the Skip/Finish label;
		// other keys get the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
