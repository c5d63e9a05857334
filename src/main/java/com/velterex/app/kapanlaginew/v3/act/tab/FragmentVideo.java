/*
 * A video news tab that shows a pull-to-refresh parallax list filled page by page from a remote
 * API, with reveal and lift ads shown alongside it. Creation posts SetContent, which either starts
 * a fetch through CallNewsApi or rebinds an adapter to the groups already held. Each finished
 * fetch arrives in onTaskComplete, which appends its groups to the static mArrVideo and refreshes
 * the list. Scrolling near the bottom or pulling from the end calls NextNews to append a page, and
 * pulling from the top calls PrevNews to clear the list and reload from the start. A connectivity
 * receiver is registered in onResume and removed in CancelAllProcess, with auto_networking keeping
 * the two calls paired.
 */
package com.velterex.app.kapanlaginew.v3.act.tab;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.lib.AnalyticsApplication;
import com.velterex.app.kapanlaginew.network.GetNetworkInfo;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseFragment;
import com.velterex.app.kapanlaginew.v3.adp.tab.VideoAdapter;
import com.velterex.app.kapanlaginew.v3.async.AsyncGetListNews;
import com.velterex.app.kapanlaginew.v3.async.AsyncTaskCompleteListener;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppDialog;
import com.velterex.app.kapanlaginew.v3.constant.AppEvent;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppGoTo;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.google.android.gms.analytics.HitBuilders;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshParallaxListView;
import com.handmark.pulltorefresh.library.parallax.ParallaxListView;

import java.util.ArrayList;

public class FragmentVideo extends CustomBaseFragment implements
		AsyncTaskCompleteListener<ArrayList<ArrayList<NewsDetailObject>>>,
		DialogInterface.OnDismissListener {

	/**
	 * Set in onCreate and passed as the screen key to URL building, the ads dialogs and the fetch
	 * task.
	 */
	public static String THIS_CLASS_NAME;
	/**
	 * Outer entries are groups of items, and the outer size is the paging offset, capped at 600.
	 * Being static, it is shared by all instances, but onCreate replaces it with an empty list.
	 */
	public static ArrayList<ArrayList<NewsDetailObject>> mArrVideo;
	public PullToRefreshParallaxListView mPullParallaxList;
	public ParallaxListView actualListView;

	private VideoAdapter adapter;
	/**
	 * CallNewsApi cancels any earlier task before it stores a new one, so this fragment runs at
	 * most one fetch at a time.
	 */
	private AsyncGetListNews task_video;

	/**
	 * Pending re-show of the ads dialog, scheduled by onDismiss and removed in onDestroyView.
	 */
	private Runnable runnable_dismiss;
	private Handler handler_dismiss;

	/**
	 * Shown for a pull-from-top reload and dismissed when onTaskComplete runs.
	 */
	private Dialog progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getContext();
		mActivity = getActivity();

		// A new instance therefore always starts with no groups, so its first SetContent starts a
		// fetch.
		mArrVideo = new ArrayList<ArrayList<NewsDetailObject>>();
		THIS_CLASS_NAME = AppConstant.FRAG_VIDEO;

		AnalyticsApplication application = (AnalyticsApplication) mActivity
				.getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName("video screen");

		progress = AppDialog.DialogLoading(mActivity);
		metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		dialogAds = AppDialog.DialogAdsV2(mActivity, THIS_CLASS_NAME, "");

		init();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// With no parent passed, the root view's layout_ attributes are not applied.
		return inflater.inflate(R.layout.new_fragment_all_news, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// Views are looked up through the activity, so these ids must be unique in the activity's
		// whole view tree.
		mPullParallaxList = (PullToRefreshParallaxListView) mActivity
				.findViewById(R.id.listNews);
		mPullParallaxList.setPullToRefreshOverScrollEnabled(false);
		mPullParallaxList.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// BOTH enables a pull at either end, and RefreshListener branches on which end was pulled.
		mPullParallaxList.setMode(PullToRefreshBase.Mode.BOTH);

		actualListView = mPullParallaxList.getRefreshableView();
		registerForContextMenu(actualListView);
		actualListView.setVerticalScrollBarEnabled(false);

		initAds();
		initPullNext();

		// inStart tells the next onResume to skip its own SetContent and screen hit, and onResume
		// then clears it.
		handler = new Handler();
		runnable = new Runnable() {
			public void run() {
				inStart = true;
				SetContent("On Create");
			}
		};
		handler.post(runnable);
	}

	/**
	 * Both ad views start hidden. The delayed runnable in onStart passes them to
	 * AppFunction.LoadRevealAds.
	 */
	void initAds() {
		imgAds = (ImageView) mActivity.findViewById(R.id.imgAds);
		imgAds.setScaleType(ImageView.ScaleType.CENTER_CROP);

		webAds = (WebView) mActivity.findViewById(R.id.webAds);
		webAds.getSettings().setJavaScriptEnabled(true);
		webAds.getSettings().setPluginState(WebSettings.PluginState.ON);
		webAds.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		imgAds.setVisibility(View.GONE);
		webAds.setVisibility(View.GONE);
	}

	/**
	 * The pull overlay gets its fonts and its sizes from AppSetting, then starts hidden.
	 */
	void initPullNext() {
		// Pull Down Home
		layout_home_pull_next = (LinearLayout) mActivity
				.findViewById(R.id.layout_overlay_home_pull);
		imgPullNext = (ImageView) mActivity
				.findViewById(R.id.imgHomePullArrow);
		txtPullNext = (TextView) mActivity.findViewById(R.id.txtHomePull);
		txtPullNextArticle = (TextView) mActivity
				.findViewById(R.id.txtHomePullArticle);
		txtPullNext.setTypeface(typeface);
		txtPullNextArticle.setTypeface(typefaceSemi);
		txtPullNext.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				AppSetting.SetHomeDate(mActivity));
		txtPullNextArticle.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				AppSetting.SetHomeTitleTwo(mActivity));
		layout_home_pull_next.setVisibility(View.GONE);
	}

	@Override
	public void onStart() {
		super.onStart();
		mPullParallaxList.setOnRefreshListener(new RefreshListener());
		mPullParallaxList
				.setOnPullEventListener(new AppEvent.ShowHideAds(imgAds));

		actualListView.
				setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// Index just past the last visible row. For example, first 10 and visible
						// 5 give 15, and with 20 rows and a POSITION_LOAD of 5 this equals 20 - 5
						// and a page load starts. The test uses equality, and isLoading blocks
						// repeats until onTaskComplete clears it.
						int timeReload = firstVisibleItem + visibleItemCount;

						// Paging stops at 600 groups, the same limit NextNews checks.
						if (mArrVideo.size() < 600)
							YesLoading = true;
						else
							YesLoading = false;

						if (timeReload == totalItemCount
								- AppConstant.POSITION_LOAD && !isLoading
								&& YesLoading) {
							isLoading = true;
							NextNews(true, "");
						}

						// Getting Lift Ads With Interval Position
						Log.d("Kiro-Ads", "Ads trending : " + showAds + "-"
								+ (adsLift != null && adsLift.isFIndexVideo()));
						// The lift ad opens at most once while showAds stays false, and only when
						// the first row past the visible ones is the ad's interval position.
						if (!showAds && adsLift != null
								&& adsLift.isFIndexVideo()
								&& timeReload == adsLift.m_interval_position) {
							AppFunction.LoadLiftAds(adsLift, dialogAds,
									mActivity);
							showAds = true;
						}
					}
				});

		// Load reveal ads after a short delay
		handler.removeCallbacks(runnable);
		handler = new Handler();
		runnable = new Runnable() {
			public void run() {
				AppFunction.LoadRevealAds(THIS_CLASS_NAME, "", mActivity,
						adsRevealer, imgAds, webAds);
				mTracker.send(new HitBuilders.ScreenViewBuilder().build());
				handler.removeCallbacks(runnable);
			}
		};
		handler.postDelayed(runnable, 1000);
	}

	@Override
	public void onStop() {
		CancelAllProcess();
		super.onStop();
	}

	@Override
	public void onPause() {
		CancelAllProcess();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Drops the task reference and any pending ads re-show so that neither outlives the view.
		task_video = null;
		if (handler_dismiss != null)
			handler_dismiss.removeCallbacks(runnable_dismiss);
		handler_dismiss = null;
		runnable_dismiss = null;
		super.onDestroyView();
	}

	public void CancelAllProcess() {
		// onResume registers the receiver and sets auto_networking, so it is unregistered only in
		// that case, and the flag is cleared so onPause followed by onStop does not unregister twice.
		if (auto_networking) {
			mActivity.getApplicationContext().unregisterReceiver(myWifiReceiver);
			auto_networking = false;
		}

		// isLoading is left as it is, and onResume reads it to restart the interrupted page load.
		if (task_video != null)
			task_video.cancel(true);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag stops a second registration if onResume runs again without a matching
		// CancelAllProcess.
		if (!auto_networking) {
			mActivity.getApplicationContext().registerReceiver(myWifiReceiver,
					new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			auto_networking = true;
		}
		if (!inStart) {
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
			SetContent("On Resume");
		}
		inStart = false;
		// A page load that onPause cancelled is started again.
		if (isLoading)
			NextNews(true, "");

		// mFocusPosition is the start of the last requested page (from NextNews), or 0 after
		// PrevNews. The selection is set only when that index exists.
		if (mArrVideo.size() > mFocusPosition)
			actualListView.setSelection(mFocusPosition);

	}

	public class RefreshListener implements PullToRefreshBase.OnRefreshListener
	{

		@Override
		public void onRefresh(PullToRefreshBase refreshView)
		{
			// With no network the spinner is stopped and a toast is shown, and no request is made.
			if (GetNetworkInfo.NetworkInfo(mActivity))
			{
				PullFromStart = false;
				if (mPullParallaxList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					PullFromStart = false;
					// RefreshComplete posts the stop, so the spinner ends after this callback
					// returns while the fetch runs separately.
					RefreshComplete();
					NextNews(true, "");
				} else if (mPullParallaxList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					PullFromStart = true;
					RefreshComplete();
					PrevNews(true, "");
					if (progress != null && progress.isShowing() == false)
						progress.show();
				}
			} else {
				RefreshComplete();
				Toast.makeText(mActivity, "Maaf, Koneksi tidak tersedia",
						Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * Resets paging to the first page, with id "0", offset 0 and limit 20. The list is cleared and
	 * notified before the fetch so old rows vanish at once.
	 */
	public void PrevNews(boolean dialogShow, String msg) {
		mId = "0";
		mLimit = 20;
		mOffset = 0;

		mArrVideo.clear();
		if (adapter != null)
			adapter.notifyDataSetChanged();
		CallNewsApi(dialogShow, msg);
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		mFocusPosition = 0;
	}

	/**
	 * The cursor is the date of the first item in the last group, with spaces turned into
	 * underscores, so "a b" becomes "a_b". With 40 groups held, the offset is 40 and the limit is
	 * 20.
	 */
	public void NextNews(boolean dialogShow, String msg) {
		if (mArrVideo.size() > 0)
			mId = mArrVideo.get(mArrVideo.size() - 1).get(0).getTanggal()
					.replace(" ", "_");
		else
			mId = "0";
		mOffset = mArrVideo.size();
		mLimit = 20;

		if (mOffset < 600) {
			mFocusPosition = mArrVideo.size();
			CallNewsApi(dialogShow, msg);
			// A screen hit is sent only for a first-page load, which is when mId is "0".
			if (mId.equals("0"))
				mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		} else {
			// At the cap no request is made, and only the pull spinner is stopped.
			RefreshComplete();
		}
	}

	/**
	 * Each dismissal schedules a new ads dialog 600000 ms (ten minutes) later. Removing any
	 * earlier callback keeps a single one pending, and the new dialog gets this fragment as its
	 * listener, so the cycle repeats.
	 */
	public void onDismiss(DialogInterface dialog) {
		if (handler_dismiss != null && runnable_dismiss != null) {
			handler_dismiss.removeCallbacks(runnable_dismiss);
		}

		handler_dismiss = new Handler();
		runnable_dismiss = new Runnable() {
			@Override
			public void run() {
				Log.d("Kiro-Log", "Ads Dissmiss - Run");
				dialogAds = AppDialog.DialogAdsV2(mActivity,
						THIS_CLASS_NAME, "");
				dialogAds.setOnDismissListener(FragmentVideo.this);
				if (dialogAds.isShowing() == false)
					dialogAds.show();

				handler_dismiss.removeCallbacks(runnable_dismiss);
			}
		};
		handler_dismiss.postDelayed(runnable_dismiss, 600000);
	}

	/**
	 * The stop is posted to the calling thread's looper, and the isRefreshing check makes it do
	 * nothing when no refresh is in progress.
	 */
	public void RefreshComplete() {
		Handler handler_complete = new Handler();
		handler_complete.post(new Runnable() {
			@Override
			public void run() {
				if (mPullParallaxList.isRefreshing())
					mPullParallaxList.onRefreshComplete();
			}
		});
	}

	private BroadcastReceiver myWifiReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			NetworkInfo info = intent
					.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			// The content is reloaded only while state_home is 0, which means SetContent has not
			// yet seen a network.
			if ((info.getType() == ConnectivityManager.TYPE_WIFI && GetNetworkInfo
					.DisplayWifiState(mActivity))
					|| (info.getType() == ConnectivityManager.TYPE_MOBILE && GetNetworkInfo
							.DisplayMobileNetworkState(mActivity))) {
				if (state_home == 0)
					SetContent("Broadcast");
			} else {
				if (info.getType() == ConnectivityManager.TYPE_WIFI)
					Toast.makeText(
							mActivity,
							"Maaf, koneksi network pada wifi tidak tersedia",
							Toast.LENGTH_LONG).show();
				else if (info.getType() == ConnectivityManager.TYPE_MOBILE)
					Toast.makeText(
							mActivity,
							"Maaf, koneksi network pada mobile data tidak tersedia",
							Toast.LENGTH_LONG).show();
			}
			// Set on every broadcast, whether connected or not.
			auto_networking = true;
		}
	};

	/**
	 * With no groups, this fetches the first page with no dialog. Otherwise it builds a new
	 * adapter over the held groups, as needed when the list view is recreated.
	 */
	private void SetContent(String from) {
		if (mArrVideo.size() == 0) {
			CallNewsApi(false, "Loading front page...");
		} else {
			adapter = new VideoAdapter(mActivity,
					R.layout.new_item_list_home, mArrVideo);
			actualListView.setAdapter(adapter);

		}
		// Once set to 1, this stops the connectivity receiver from reloading the content.
		if (GetNetworkInfo.NetworkInfo(mActivity))
			state_home = 1;
	}

	public void CallNewsApi(boolean dialog_show, String message) {
		if (GetNetworkInfo.NetworkInfo(mActivity)) {
			// The URL is built from the screen key and the paging state that PrevNews or NextNews
			// set just before.
			String paramUrl = AppFunction.SettingURL(THIS_CLASS_NAME, mId,
					mOffset, mLimit, "", null);
			if (task_video != null)
				task_video.cancel(true);
			task_video = new AsyncGetListNews(mActivity, dialog_show,
					THIS_CLASS_NAME, message, this);
			// On API levels above 10 the task runs on the thread pool, so it does not queue behind
			// other AsyncTasks on the default serial executor.
			if (Build.VERSION.SDK_INT > 10)
				task_video.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						paramUrl);
			else
				task_video.execute(paramUrl);
		} else {
			// When offline, the code shows the error and moves to the bookmarks screen instead of
			// fetching.
			Toast.makeText(mActivity, Html.fromHtml(AppConstant.Message_Error),
					Toast.LENGTH_LONG).show();

			AppGoTo.GoToBookmark(mActivity);
		}
	}

	/**
	 * On success, returned groups are appended in order. A failure or an overall empty list leads
	 * to the bookmarks screen.
	 */
	@Override
	public void onTaskComplete(String type, String result,
			ArrayList<ArrayList<NewsDetailObject>> object) {
		if (type.equals(AsyncGetListNews.TAG)
				&& result.equals(AppConstant.RESULT_SUCCESS)) {
			if (progress != null && progress.isShowing())
				progress.dismiss();
			for (int i = 0; i < object.size(); i++) {
				mArrVideo.add(object.get(i));
			}

			// This checks the total count, not the batch, so an empty later page still refreshes
			// the list and stops the spinner.
			if (mArrVideo.size() > 0) {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				} else {
					adapter = new VideoAdapter(
							mActivity, R.layout.new_item_list_home, mArrVideo);
					actualListView.setAdapter(adapter);
				}
				RefreshComplete();
			} else {
				AppGoTo.GoToBookmark(mActivity);
			}
		} else {
			if (progress != null && progress.isShowing())
				progress.dismiss();
			Toast.makeText(mActivity, Html.fromHtml(AppConstant.Message_Error),
					Toast.LENGTH_LONG).show();

			AppGoTo.GoToBookmark(mActivity);
		}

		// Cleared on every outcome so the scroll listener can request the next page.
		isLoading = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		task_video = null;
	}
}
