/*
 * Runs the launch screen. It fetches splash advertising, checks for an app update, then opens the
 * tutorial, the digest reminder intro or the front page. Control passes through chained callbacks:
 * the ads result schedules the update check, the update result either shows an update panel or
 * calls GoToNext, and GoToNext may start a reminder request whose result leads to CheckReminders.
 * Without a network, each stage shows an error toast and falls through to GoToNext. A separate
 * timer started in onCreate handles notification registration or a permission request, and the
 * permission answer also ends in GoToNext.
 */
package com.velterex.app.kapanlaginew.v3.act;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.lib.GCMFunction;
import com.velterex.app.kapanlaginew.lib.ImageFunction;
import com.velterex.app.kapanlaginew.lib.TimeFunction;
import com.velterex.app.kapanlaginew.network.GetNetworkInfo;
import com.velterex.app.kapanlaginew.obj.AdsObject;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.obj.UpdateObject;
import com.velterex.app.kapanlaginew.v3.act.digest.ActivityDigestReminder;
import com.velterex.app.kapanlaginew.v3.act.tab.ActivityFrontPage;
import com.velterex.app.kapanlaginew.v3.async.AsyncCheckUpdate;
import com.velterex.app.kapanlaginew.v3.async.AsyncGetListAds;
import com.velterex.app.kapanlaginew.v3.async.AsyncGetListNews;
import com.velterex.app.kapanlaginew.v3.async.AsyncGetReminder;
import com.velterex.app.kapanlaginew.v3.async.AsyncTaskCompleteListenerFive;
import com.velterex.app.kapanlaginew.v3.async.AsyncTaskCompleteListenerFour;
import com.velterex.app.kapanlaginew.v3.async.AsyncTaskCompleteListenerSix;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class ActivitySplash extends AppCompatActivity implements AsyncTaskCompleteListenerFour<Boolean>, AsyncTaskCompleteListenerFive<Integer>,
		AsyncTaskCompleteListenerSix<ArrayList<AdsObject>> {

	/**
	 * Passed to the ads and reminder tasks and stored under AppSetting._FROM when the next screen
	 * is opened.
	 */
	private static String THIS_CLASS_NAME = AppConstant.CLASS_SPLASH;
	public static ArrayList<ArrayList<NewsDetailObject>> arrNews = new ArrayList<ArrayList<NewsDetailObject>>();
	/**
	 * Points first to the offline fallback posted by CallAPIAds, then, once onCreate reassigns it,
	 * to the 750 ms notification and permission step; onDestroy sets it to null.
	 */
	private Runnable runnable_splash;
	private Handler handler_splash, handler;
	/**
	 * Calls CallApiCheckVersion; it is posted only from onTaskCompleteSix, so the update check
	 * waits for the ads request to answer.
	 */
	private Runnable runnable;
	private AsyncGetListNews task_home;
	private AsyncGetListAds get_ads;
	private AsyncCheckUpdate task_check;
	private AsyncGetReminder task_reminder;
	/**
	 * Never changed in this class; GoToHomePage and GoToTutorialPage store them as paging start
	 * values of 0, 0 and 20.
	 */
	private int id = 0, offset = 0, limit = 20;
	/**
	 * Filled from the launch intent extras in onCreate and forwarded unchanged as extras to
	 * whichever screen opens next.
	 */
	public String RunningFrom = "", PostID = "", DateNotify = "";
	/**
	 * Never assigned in this class, so 0 is always forwarded as the click position.
	 */
	public int ClickPos = 0;
	private SharedPreferences preferences;
	private WebView webAdsSplash;
	private LinearLayout layoutUpdate;
	private ImageView imgSplash, imgLogo, imgClose, imgYes, imgNo;
	private TextView txtTitle, txtDescription;
	private String ThemeImage;

	private Bundle extras;
	/**
	 * GifFinishLoading starts true and nothing in this class changes it, so each navigation gate
	 * depends only on ContentFinishLoading being set just before the check.
	 */
	private boolean GifFinishLoading = true, ContentFinishLoading = false;
	private Tracker mTracker;
	/**
	 * m_days holds the day threshold from the reminder task; m_front_index is the front tab index
	 * read from preferences in onCreate.
	 */
	private int m_days = 0, positionTheme, m_front_index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);

		// Remove Title Bar
		getSupportActionBar().hide();

		// permitAll switches off StrictMode thread checks for the main thread, so disk or network
		// work done on it is not flagged.
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Read once here; GoToHomePage passes it on as the front index on the digest paths.
		m_front_index = preferences.getInt(AppSetting.FRONT_INDEX, AppSetting.FRONT_INDEX_DEFF);

		SharedPreferences.Editor editor = preferences.edit();
		// The start tab is reset to its default on every launch, before any other screen reads it.
		editor.putInt(AppSetting._START_TAB, AppSetting._DEFF_START_TAB);
		editor.commit();

		// Fresh AdsObject instances replace the shared static ones, so ad data from an earlier
		// launch in the same process is not reused before the new ads request finishes.
		AppConstant.AdsLift = new AdsObject();
		AppConstant.AdsRevealer = new AdsObject();
		AppConstant.AdsSplash = new AdsObject();
		AppConstant.AdsSC = new AdsObject();

		// Read for CekRedesignTheme, which compares it against the first two THEME_ARR names.
		ThemeImage = preferences.getString(AppSetting.SETTING_IMAGE, AppSetting.SETTING_IMAGE_DEFF);

		extras = getIntent().getExtras();
		if (extras != null) {
			// If extras exist but a key is missing, the field becomes null, and String.valueOf
			// later forwards it as the text "null"; with no extras at all, the fields stay "".
			RunningFrom = getIntent().getStringExtra(AppSetting._RUN_FROM);
			PostID = getIntent().getStringExtra(AppSetting._POST_ID);
			DateNotify = getIntent().getStringExtra(AppSetting._DATE);

			Log.d("AppLog-Widget", "Splash" + RunningFrom + "-" + PostID + "-" + DateNotify);
		}

		Branch branch = Branch.getInstance();
		// The session is started with the launch intent's data URI; the callback only logs success
		// or the error message.
		branch.initSession(new Branch.BranchReferralInitListener() {
			@Override
			public void onInitFinished(JSONObject referringParams, BranchError error) {
				if (error == null) {
					Log.e("AppLog-Branch", "Success");
				} else {
					Log.e("AppLog-Branch", "Error : " + error.getMessage());
				}
			}
		}, this.getIntent().getData(), this);

		// Initiate View
		imgSplash = (ImageView) findViewById(R.id.imgSplash);
		webAdsSplash = (WebView) findViewById(R.id.webAdsSplash);
		// JavaScript and plugins are enabled because this view only loads the splash ad's tracker
		// URL.
		webAdsSplash.getSettings().setJavaScriptEnabled(true);
		webAdsSplash.getSettings().setPluginState(WebSettings.PluginState.ON);
		webAdsSplash.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		layoutUpdate = (LinearLayout) findViewById(R.id.layout_update);
		imgLogo = (ImageView) findViewById(R.id.imgLogo);
		imgClose = (ImageView) findViewById(R.id.imgClose);
		imgYes = (ImageView) findViewById(R.id.imgYes);
		imgNo = (ImageView) findViewById(R.id.imgNo);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtDescription = (TextView) findViewById(R.id.txtDescription);
		// The update panel and close button stay hidden until SetContentUpdate shows them.
		layoutUpdate.setVisibility(View.INVISIBLE);
		imgClose.setVisibility(View.INVISIBLE);

		// dapatkan ADS dulu
		CallAPIAds();

		// CallAPIAds runs first. Its offline branch may already have assigned handler_splash and
		// posted a 4500 ms runnable; reassigning the fields here does not unpost that runnable,
		// which stays queued on its own Handler.
		handler_splash = new Handler();
		runnable_splash = new Runnable() {
			@Override
			public void run() {
				// Offline, nothing happens here; online, notifications are registered when the
				// permission is held, and otherwise the request's answer arrives in
				// onRequestPermissionsResult.
				if (GetNetworkInfo.NetworkInfo(ActivitySplash.this)) {
					if (AppFunction.checkPermission(ActivitySplash.this)) {
						GCMFunction.GCMNotificationProcess(ActivitySplash.this);
					} else {
						AppFunction.requestPermission(ActivitySplash.this);
					}
				}

				if (handler_splash != null && runnable_splash != null)
					handler_splash.removeCallbacks(runnable_splash);
			}
		};
		// Runs 750 ms after creation, independently of the ads, update and reminder chain.
		handler_splash.postDelayed(runnable_splash, 750);

		handler = new Handler();
		runnable = new Runnable() {
			@Override
			public void run() {
				CallApiCheckVersion();
			}
		};

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Starts the ads request, whose result arrives in onTaskCompleteSix; any earlier ads task is
	 * cancelled first so that only one result comes back.
	 */
	public void CallAPIAds() {
		Log.d("AppLog", "Splash : CallApiAds");
		if (GetNetworkInfo.NetworkInfo(ActivitySplash.this)) {
			if (get_ads != null) {
				get_ads.cancel(true);
			}

			get_ads = new AsyncGetListAds(ActivitySplash.this, false, THIS_CLASS_NAME, "", ActivitySplash.this);
			if (Build.VERSION.SDK_INT > 10) {
				// The thread pool executor lets this request run in parallel with other
				// AsyncTasks, rather than queueing behind them on the serial default.
				get_ads.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, AppConstant.URL_ADS);
			} else {
				get_ads.execute(AppConstant.URL_ADS);
			}
		} else {
			// Delay a moment
			handler_splash = new Handler();
			runnable_splash = new Runnable() {
				@Override
				public void run() {

					Picasso.with(ActivitySplash.this).load(R.drawable.splash_).fit().centerCrop().into(imgSplash);

					// Toast no Internet Connection
					Toast.makeText(ActivitySplash.this, Html.fromHtml(AppConstant.Message_Error), Toast.LENGTH_LONG).show();

					GoToNext();

					if (handler_splash != null && runnable_splash != null)
						handler_splash.removeCallbacks(runnable_splash);
				}
			};
			handler_splash.postDelayed(runnable_splash, 4500);
		}
	}

	@Override
	public void onTaskCompleteSix(String type, String result, ArrayList<AdsObject> object) {
		// Reads the shared AppConstant.AdsSplash rather than the list passed in; any failure or
		// other tag falls back to the bundled splash image.
		if (type.equals(AsyncGetListAds.TAG) && result.equals(AppConstant.RESULT_SUCCESS)) {
			AdsObject o = AppConstant.AdsSplash;
			if (o != null) {
				// The ad image replaces the default only when CheckSplashAds returns true and the
				// ad is flagged as a splash ad.
				boolean status = AppFunction.CheckSplashAds(o, this);
				if (o.isFSplash() && status) {
					Log.d("AppLog", "Splash : CallApiAds Success - Inside if");
					if (!o.m_tracker_url.equals(""))
						webAdsSplash.loadUrl(o.m_tracker_url);
					Picasso.with(this).load(o.m_image_url).fit().centerCrop().into(imgSplash);
				} else {
					Log.d("AppLog", "Splash : CallApiAds Success - Inside Else");
					Picasso.with(this).load(R.drawable.splash_).fit().centerCrop().into(imgSplash);
				}
			} else {
				Log.d("AppLog", "Splash : CallApiAds Success - Inside Else");
				Picasso.with(this).load(R.drawable.splash_).fit().centerCrop().into(imgSplash);
			}

		} else {
			Picasso.with(this).load(R.drawable.splash_).fit().centerCrop().into(imgSplash);
		}

		// Delay a moment
		handler.postDelayed(runnable, 3000);
	}

	/**
	 * Starts the update check, whose result arrives in onTaskCompleteFour; offline, it goes
	 * straight to GoToNext with a toast.
	 */
	public void CallApiCheckVersion() {

		Log.d("AppLog", "Splash : CallApiCheckVersion");
		String url = "https://updates.example/update-api-v3/app/android/";
		if (GetNetworkInfo.NetworkInfo(ActivitySplash.this)) {
			if (task_check != null) {
				task_check.cancel(true);
			}
			task_check = new AsyncCheckUpdate(ActivitySplash.this, false, "", ActivitySplash.this);
			// Plain execute is used here, unlike the thread pool used for ads.
			task_check.execute(url);
		} else {
			// Toast no Internet Connection
			Toast.makeText(ActivitySplash.this, Html.fromHtml(AppConstant.Message_Error), Toast.LENGTH_LONG).show();
			GoToNext();
		}
	}

	@Override
	public void onTaskCompleteFour(String type, String result, Boolean object) {

		// Only a successful check that returns true shows the update panel; a failure or false
		// continues as if no update were needed.
		if (type.equals(AsyncCheckUpdate.TAG) && result.equals(AppConstant.RESULT_SUCCESS)) {
			Boolean mStatusUpdate = object;
			Log.d("AppLog", "Splash : CallApiCheckVersion Success - If " + object);
			if (mStatusUpdate) {
				UpdateObject o = AppFunction.GetUpdate(ActivitySplash.this);
				SetContentUpdate(o);
			} else {
				ApplicationNoNeedUpdate();
			}
		} else {
			Log.d("AppLog", "Splash : CallApiCheckVersion Success - Else ");
			ApplicationNoNeedUpdate();
		}
	}

	/**
	 * Shows the update panel over the splash and waits for the user: close and no continue through
	 * ApplicationNoNeedUpdate, and yes opens the store.
	 */
	public void SetContentUpdate(UpdateObject o) {
		layoutUpdate.setVisibility(View.VISIBLE);
		imgClose.setVisibility(View.VISIBLE);
		PackageManager manager = this.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(
					this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = info.versionName;
		// Bold the third word of the update title
		String[] titleWords = o.m_title.split(" ");
		// A title that splits on single spaces into at least six words keeps only the first six,
		// with the third one wrapped in bold tags before Html.fromHtml renders it; a shorter title
		// is shown whole.
		String titleHtml = titleWords.length < 6 ? o.m_title : titleWords[0] + " " + titleWords[1] + " <b>" + titleWords[2] + " </b> " + titleWords[3] + " " + titleWords[4] + " " + titleWords[5];
		// Example: "Get the newest build of this app" splits into seven words, giving "Get the
		// <b>newest </b> build of this" followed by " v." and the installed versionName.
		txtTitle.setText(Html.fromHtml(titleHtml + " v." + version));
		txtDescription.setText(Html.fromHtml(o.m_description));
		Picasso.with(this).load(o.m_background).fit().centerCrop().into(imgSplash);
		Picasso.with(this).load(o.m_logo).fit().centerCrop().into(imgLogo);
		Picasso.with(this).load(o.m_button_yes).fit().centerCrop().into(imgYes);
		Picasso.with(this).load(o.m_button_no).fit().centerCrop().into(imgNo);
		imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApplicationNoNeedUpdate();
			}
		});

		imgYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoToPlayStore();
			}
		});

		imgNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApplicationNoNeedUpdate();
			}
		});
	}

	/**
	 * Tries the market scheme first; if no activity handles it, the same package page opens over
	 * HTTP. The splash is not finished, so the update panel is still there when the user returns.
	 */
	public void GoToPlayStore() {
		final String packageName = getPackageName();// your application
		// package name .
		// pkg name to
		// redirect
		try {
			startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
		} catch (android.content.ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" +
					packageName)));
		}
	}

	/**
	 * When the stored theme name matches neither of the first two THEME_ARR names, both the theme
	 * and the font size are reset to their defaults and committed.
	 */
	public void CekRedesignTheme() {

		if (!ThemeImage.equals(AppConstant.THEME_ARR[0].m_name) && !ThemeImage.equals(AppConstant.THEME_ARR[1].m_name)) {
			ThemeImage = AppSetting.SETTING_IMAGE_DEFF;
			SharedPreferences.Editor edit = preferences.edit();
			edit.putString(AppSetting.SETTING_IMAGE, ThemeImage);
			edit.putString(AppSetting.SETTING_FONT_SIZE, AppSetting.SETTING_FONT_SIZE_DEFF);
			edit.commit();
		}

	}

	/**
	 * Requests the digest reminder interval; the result arrives in onTaskCompleteFive.
	 */
	public void CheckReminder() {

		String url = "http://api-dev.reminder.example/reminder/digest/apps/";
		if (GetNetworkInfo.NetworkInfo(ActivitySplash.this)) {
			if (task_reminder != null) {
				task_reminder.cancel(true);
			}
			task_reminder = new AsyncGetReminder(ActivitySplash.this, false, THIS_CLASS_NAME, "", ActivitySplash.this);
			task_reminder.execute(url);
		} else {
			Log.d("AppLog-Digest", "Splash Digest No Internet");
			// Toast no Internet Connection
			Toast.makeText(ActivitySplash.this, Html.fromHtml(AppConstant.Message_Error), Toast.LENGTH_LONG).show();
			GoToNext();
		}
	}

	/**
	 * Clears the detail image cache before routing on.
	 */
	public void ApplicationNoNeedUpdate() {
		Log.d("AppLog", "ApplicationNoNeedUpdate");
		ImageFunction.clearDetailImageCache();

		GoToNext();
	}

	/**
	 * Routes by stored state: a tutorial state equal to SETTING_TUTORIAL_1 opens the tutorial;
	 * otherwise, with digest on, a digest intro equal to SETTING_TUTORIAL_2 opens the home page at
	 * the saved index and any other value fetches the reminder; with digest off, the home page
	 * opens at index 0.
	 */
	public void GoToNext() {
		Log.d("AppLog", "Splash : GoToNext");
		// Once a path has opened the next screen (or the user left), the splash is finishing and a
		// later path opens nothing.
		if (isFinishing())
			return;
		// 1 : first time masuk
		// 2 : bukan first time masuk
		String tutorialState = preferences.getString(AppSetting.SETTING_TUTORIAL, AppSetting.SETTING_TUTORIAL_DEFF);
		if (tutorialState.equals(AppSetting.SETTING_TUTORIAL_1)) {
			ContentFinishLoading = true;
			if (GifFinishLoading && ContentFinishLoading)
				GoToTutorialPage();
		} else {

			if (AppConstant.DIGEST_STATUS == 1) { // Digest ON
				String digestIntro = preferences.getString(AppSetting.DIGEST_INTRO, AppSetting.SETTING_TUTORIAL_DEFF);
				if (digestIntro.equals(AppSetting.SETTING_TUTORIAL_2)) {
					ContentFinishLoading = true;
					if (GifFinishLoading && ContentFinishLoading) {
						GoToHomePage(m_front_index);
					}
					Log.d("AppTrace-Digest", "1. cek lagi ke home");

				} else {
					// No screen opens here; navigation continues in onTaskCompleteFive.
					CheckReminder();
				}
			} else { // digest off

				ContentFinishLoading = true;
				if (GifFinishLoading && ContentFinishLoading) {
					// Index 0 is also written back to FRONT_INDEX by GoToHomePage, replacing the
					// saved value.
					GoToHomePage(0);
				}
				Log.d("AppTrace-Digest", "2. cek lagi ke home");
			}
		}
	}

	/**
	 * Unlike the other two openers, this one writes nothing to preferences; it only forwards the
	 * launch extras.
	 */
	public void GoToDigestIntro() {
		Bundle extra = new Bundle();
		extra.putString(AppSetting._RUN_FROM, RunningFrom);
		extra.putString(AppSetting._DATE, String.valueOf(DateNotify));
		extra.putString(AppSetting._CLICK_POSITION, String.valueOf(ClickPos));
		extra.putString(AppSetting._POST_ID, String.valueOf(PostID));

		startActivity(new Intent(this, ActivityDigestReminder.class).putExtras(extra));
		finish();
	}

	/**
	 * Writes the paging start values and the chosen front index to default preferences, commits
	 * them so they are saved before the front page starts, then finishes the splash.
	 */
	public void GoToHomePage(int front_index) {
		Bundle extra = new Bundle();
		extra.putString(AppSetting._RUN_FROM, RunningFrom);
		extra.putString(AppSetting._DATE, String.valueOf(DateNotify));
		extra.putString(AppSetting._CLICK_POSITION, String.valueOf(ClickPos));
		extra.putString(AppSetting._POST_ID, String.valueOf(PostID));

		// Initial Setup - Terakhir Baru Buka
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ActivitySplash.this);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(AppSetting._ID, String.valueOf(id)); // 0
		editor.putString(AppSetting._OFFSET, String.valueOf(offset)); // 0
		editor.putString(AppSetting._LIMIT, String.valueOf(limit)); // 20
		editor.putString(AppSetting._FROM, THIS_CLASS_NAME);
		editor.putInt(AppSetting.FRONT_INDEX, front_index);

		editor.commit();
		startActivity(new Intent(this, ActivityFrontPage.class).putExtras(extra));
		finish();
	}

	/**
	 * Same preference setup as GoToHomePage, except that FRONT_INDEX is left untouched.
	 */
	public void GoToTutorialPage() {
		Bundle extra = new Bundle();
		extra.putString(AppSetting._RUN_FROM, RunningFrom);
		extra.putString(AppSetting._DATE, String.valueOf(DateNotify));
		extra.putString(AppSetting._CLICK_POSITION, String.valueOf(ClickPos));
		extra.putString(AppSetting._POST_ID, String.valueOf(PostID));

		// Initial Setup - Terakhir Baru Buka
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ActivitySplash.this);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(AppSetting._ID, String.valueOf(id)); // 0
		editor.putString(AppSetting._OFFSET, String.valueOf(offset)); // 0
		editor.putString(AppSetting._LIMIT, String.valueOf(limit)); // 20
		editor.putString(AppSetting._FROM, THIS_CLASS_NAME);
		editor.commit();
		startActivity(new Intent(this, ActivityTutorial.class).putExtras(extra));
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate.
		GCMFunction.checkPlayServices(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only later getIntent calls see the new intent; RunningFrom, PostID and DateNotify keep
		// the values read in onCreate.
		setIntent(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (task_home != null) {
			task_home.cancel(true);
			task_home = null;
		}

		// What is still pending would open the next screen after the splash is gone.
		handler_splash.removeCallbacks(runnable_splash);
		// handler_splash is still non-null at this point because onCreate always assigns it.
		handler.removeCallbacks(runnable);
		if (get_ads != null)
			get_ads.cancel(true);
		if (task_check != null)
			task_check.cancel(true);
		if (task_reminder != null)
			task_reminder.cancel(true);

		// Nulled after removal so the 750 ms runnable's own null check skips its removeCallbacks
		// call.
		handler_splash = null;
		runnable_splash = null;
	}

	@Override
	public void onTaskCompleteFive(String type, String result, Integer object) {
		// On success the threshold is stored and the intro date is compared; on failure the home
		// page opens at the saved front index.
		if (type.equals(AsyncGetReminder.TAG) && result.equals(AppConstant.RESULT_SUCCESS)) {
			ContentFinishLoading = true;

			// Unboxed into the int field used by CheckReminders.
			m_days = object;
			if (GifFinishLoading && ContentFinishLoading) {
				CheckReminders();
			}
		} else {
			// Toast no Internet Connection
			Toast.makeText(ActivitySplash.this, Html.fromHtml(AppConstant.Message_Error), Toast.LENGTH_LONG).show();
			ContentFinishLoading = true;
			if (GifFinishLoading && ContentFinishLoading) {
				GoToHomePage(m_front_index);
			}
			Log.d("AppTrace-Digest", "3. cek lagi ke home");
		}
	}

	/**
	 * Compares the days since the last digest intro with m_days. When the stored date is null or
	 * empty, neither branch runs and no screen opens.
	 */
	public void CheckReminders() {
		try {
			String intro_date = preferences.getString(AppSetting.DIGEST_DATE, AppSetting.DIGEST_DATE_DEFF);
			Log.d("AppLog-Digest", "Intro - latest intro digest date : " + intro_date);
			if (intro_date != null && !intro_date.equals("")) {
				// The stored date must match AppSetting.DIGEST_DATE_FORMAT, or the ParseException
				// branch opens the home page.
				SimpleDateFormat sdf = new SimpleDateFormat(AppSetting.DIGEST_DATE_FORMAT);
				Date lastIntro = sdf.parse(intro_date);
				Calendar now = Calendar.getInstance();
				Date nowDate = now.getTime();
				Log.d("AppLog-Digest", "Intro - Time Now " + sdf.format(nowDate));

				int DiffDays = TimeFunction.daysBetween(lastIntro, nowDate);
				Log.d("AppLog-Digest", "Intro - Difference time now and latest intro digest : " + DiffDays);
				// Example: with m_days at 7, a daysBetween result of 10 opens the digest intro,
				// while exactly 7 opens the home page because the test is strictly greater.
				if (DiffDays > m_days && AppConstant.DIGEST_STATUS == 1) {
					GoToDigestIntro();
				} else {
					GoToHomePage(m_front_index);
					Log.d("AppTrace-Digest", "4. cek lagi ke home");
				}
			}
		} catch (ParseException e) {
			Log.d("AppLog-Digest", "Error Convert Date in Splash Page");
			GoToHomePage(m_front_index);
			Log.d("AppTrace-Digest", "5. cek lagi ke home");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case AppFunction.PERMISSION_REQUEST_CODE:
			// An empty grantResults array, as when the request is cancelled, is treated as denied;
			// both outcomes continue through ApplicationNoNeedUpdate, and only a grant also
			// registers notifications.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(this, "Permission Granted.", Toast.LENGTH_LONG).show();
				GCMFunction.GCMNotificationProcess(this);
				ApplicationNoNeedUpdate();
			} else {
				Toast.makeText(this, "Permission Denied. Some feature are not available now.", Toast.LENGTH_LONG).show();
				ApplicationNoNeedUpdate();
			}
			break;

		default:
			break;
		}
	}

}
