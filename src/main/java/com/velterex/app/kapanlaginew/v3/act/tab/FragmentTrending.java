/*
 * Shows trending news as a pull-to-refresh parallax list, one day's results per request.
 * SetContent fetches today when the static list mArrTrending is empty and otherwise rebinds it.
 * NextNews steps the date back a day and appends; PrevNews resets to today and clears. Both go
 * through CallNewsApi, which runs AsyncGetListNews and reports back to onTaskComplete. Pulls and
 * scrolling near the end trigger these loads. A connectivity receiver registered in onResume
 * reloads when a network appears, and onPause and onStop unregister it and cancel the running
 * task. onStart and onDismiss drive the ad views and a recurring ad dialog.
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
import com.velterex.app.kapanlaginew.v3.adp.tab.TrendingAdapter;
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
import java.util.Calendar;

@SuppressWarnings("deprecation")
public class FragmentTrending extends CustomBaseFragment
		implements
		AsyncTaskCompleteListener<ArrayList<ArrayList<NewsDetailObject>>>,
		DialogInterface.OnDismissListener {
	public static String THIS_CLASS_NAME;
	private AsyncGetListNews task_trending;
	private Dialog progress;
	private Calendar date;
	private TrendingAdapter adapter;
	private Handler handler_dismiss;
	private Runnable runnable_dismiss;
	/**
	 * Each element is one inner list taken from a result's outer list, so size() counts groups,
	 * not articles.
	 */
	public static ArrayList<ArrayList<NewsDetailObject>> mArrTrending;
	public ParallaxListView actualListView;
	public PullToRefreshParallaxListView mPullParallaxList;

	/**
	 * BroadcastReceiver untuk reload frommobile network ke wifi atau
	 * sebaiknya...
	 */
	private BroadcastReceiver myWifiReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reacts to a connectivity broadcast. If the network it names is wifi or mobile and
			// GetNetworkInfo reports that network up, content reloads only while state_home is
			// still 0. If a network of either type is down, a toast is shown instead.
			NetworkInfo networkInfo = intent.getParcelableExtra(
					ConnectivityManager.EXTRA_NETWORK_INFO);
			if ((networkInfo.getType() == ConnectivityManager.TYPE_WIFI && GetNetworkInfo
					.DisplayWifiState(mActivity))
					|| (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && GetNetworkInfo
							.DisplayMobileNetworkState(mActivity))) {
				if (state_home == 0) {
					SetContent("Broadcast");
				}
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				Toast.makeText(mActivity,
						"Maaf, koneksi network pada wifi tidak tersedia",
						Toast.LENGTH_LONG).show();
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				Toast.makeText(mActivity,
						"Maaf, koneksi network pada mobile data tidak tersedia",
						Toast.LENGTH_LONG).show();
			}
			// Set on every broadcast. It is already true while the receiver is registered, and
			// CancelAllProcess uses it to unregister only once.
			auto_networking = true;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getContext();
		mActivity = getActivity();
		// A new list is made on each onCreate. Data outlives a view rebuild, where SetContent
		// rebinds it, but not a new onCreate.
		mArrTrending = new ArrayList<ArrayList<NewsDetailObject>>();
		THIS_CLASS_NAME = AppConstant.FRAG_TOP_NEWS;

		// Get tracker.
		AnalyticsApplication application = (AnalyticsApplication) mActivity
				.getApplication();
		mTracker = application.getDefaultTracker();
		// Send Screen Name
		mTracker.setScreenName("trending screen");

		// This loading dialog is shown by a pull from the top and dismissed in onTaskComplete.
		progress = AppDialog.DialogLoading(mActivity);

		metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The ad dialog for this screen is built here; the scroll listener in onStart may later
		// hand it to LoadLiftAds.
		dialogAds = AppDialog.DialogAdsV2(mActivity, THIS_CLASS_NAME, "");

		// Holds the day to request. It starts at now; NextNews moves it back and PrevNews resets
		// it.
		date = Calendar.getInstance();
		
		init(); // from superclass
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.new_fragment_trending, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mPullParallaxList = (PullToRefreshParallaxListView) mActivity
				.findViewById(R.id.listNewsTrending);
		mPullParallaxList.setPullToRefreshOverScrollEnabled(false);
		mPullParallaxList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// BOTH enables pulls from the top and from the bottom; RefreshListener tells them apart
		// with getCurrentMode.
		mPullParallaxList.setMode(PullToRefreshBase.Mode.BOTH);
		actualListView = mPullParallaxList.getRefreshableView();
		registerForContextMenu(actualListView); // Long hold
		actualListView.setVerticalScrollBarEnabled(false); // Non aktifkan
															// scroll bas

		// Initialize AdsImage, webView, layout_PullNext + Text
		initAds();
		initPullNext();

		handler = new Handler();
		// The first load is posted rather than run directly. It sets inStart so that onResume does
		// not load a second time.
		runnable = new Runnable() {
			@Override
			public void run() {
				inStart = true;
				SetContent("On Create");
			}
		};
		handler.post(runnable);
	}

	void initAds() {
		imgAds = (ImageView) mActivity.findViewById(R.id.imgAdsTrending);
		imgAds.setScaleType(ImageView.ScaleType.CENTER_CROP);

		webAds = (WebView) mActivity.findViewById(R.id.webAdsTrending);
		webAds.getSettings().setJavaScriptEnabled(true);
		webAds.getSettings().setPluginState(WebSettings.PluginState.ON);
		webAds.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		imgAds.setVisibility(View.GONE);
		webAds.setVisibility(View.GONE);
	}

	void initPullNext() {
		layout_home_pull_next = (LinearLayout) mActivity
				.findViewById(R.id.layout_overlay_trending_pull);
		imgPullNext = (ImageView) mActivity
				.findViewById(R.id.imgTrendingPullArrow);
		txtPullNext = (TextView) mActivity
				.findViewById(R.id.txtTrendingPull);
		txtPullNextArticle = (TextView) mActivity
				.findViewById(R.id.txtTrendingPullArticle);
		
		txtPullNext.setTypeface(typeface);
		txtPullNextArticle.setTypeface(typefaceSemi);
		txtPullNext.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeDate(mActivity));
		txtPullNextArticle.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeTitleTwo(mActivity));
		layout_home_pull_next.setVisibility(View.GONE);
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// These listeners are set again on every start and replace the ones set earlier.
		mPullParallaxList.setOnRefreshListener(new RefreshListener());
		mPullParallaxList.setOnPullEventListener(new AppEvent.ShowHideAds(imgAds));
		actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// timeReload counts the items up to the last visible one. For example, first
				// visible 10 with 5 visible gives 15.
				int timeReload = firstVisibleItem + visibleItemCount;
				// Paging stops once 600 groups are loaded.
				if (mArrTrending.size() < 600) {
					YesLoading = true;
				} else {
					YesLoading = false;
				}

				// The previous day loads when exactly POSITION_LOAD items lie below the visible
				// ones, e.g. 15 against a total of 15 + POSITION_LOAD. isLoading blocks a second
				// request until onTaskComplete clears it.
				if (timeReload == totalItemCount - AppConstant.POSITION_LOAD
						&& !isLoading && YesLoading) {
					isLoading = true;
					NextNews(true, "");
				}

				Log.d("Nara-Ads", "Ads trending : " + showAds + "-"
						+ (adsLift != null && adsLift.isFIndexTop()));
				// A lift ad loads at most once while showAds is false, when the visible end
				// reaches the ad's interval position and isFIndexTop holds.
				if (!showAds && adsLift != null && adsLift.isFIndexTop()) {
					if (timeReload == adsLift.m_interval_position) {
						AppFunction.LoadLiftAds(adsLift, dialogAds, mActivity);
						showAds = true;
					}
				}
			}
		});

		// Removes the SetContent posted by onActivityCreated if it has not run yet. inStart then
		// stays false, so onResume does the load instead.
		handler.removeCallbacks(runnable);
		handler = new Handler();
		// After one second the reveal ads load and the screen view is sent. The runnable is posted
		// once per start.
		runnable = new Runnable() {
			@Override
			public void run() {
				AppFunction.LoadRevealAds(THIS_CLASS_NAME, "", mActivity,
						adsRevealer, imgAds, webAds); 
				mTracker.send(new HitBuilders.ScreenViewBuilder().build());
				handler.removeCallbacks(runnable);
			}
		};
		handler.postDelayed(runnable, 1000); // Tunda 1 detik
	}

	@Override
	public void onStop() {
		// Called from both onPause and onStop. The auto_networking flag keeps the second call from
		// unregistering again, which would throw IllegalArgumentException.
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
		task_trending = null;
		// Drops a reshow of the ad dialog that onDismiss scheduled, so it cannot run after the
		// view is gone.
		if (handler_dismiss != null) {
			handler_dismiss.removeCallbacks(runnable_dismiss);
		}
		handler_dismiss = null;
		runnable_dismiss = null;
		super.onDestroyView();
	}

	public void CancelAllProcess() {
		if (auto_networking) {
			// Unregisters from the application context, the same context onResume registers on.
			mActivity.getApplicationContext().unregisterReceiver(
					myWifiReceiver);
			auto_networking = false;
		}
		if (task_trending != null) {
			task_trending.cancel(true);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers the receiver on resume; the flag stays true until CancelAllProcess unregisters
		// it.
		if (!auto_networking) {
			mActivity.getApplicationContext().registerReceiver(myWifiReceiver,
					new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			auto_networking = true;
		}
		// inStart is true here only when the posted first load already ran, so the screen is not
		// loaded twice.
		if (!inStart) {
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
			SetContent("On Resume");
		}
		inStart = false;
		// A page load that onPause cancelled is started again, for the same day.
		if (isLoading) {
			CallNewsApi(true, "");
		}
		
		// Restores the scroll position. mFocusPosition is the list size before the last NextNews,
		// so the first group of that day is selected; PrevNews sets it to 0.
		if (mArrTrending.size() > mFocusPosition) {
			actualListView.setSelection(mFocusPosition);
		}
	}

	/**
	 * Fungsi initiate NextPage - Read Next 1 Page
	 */
	public void NextNews(boolean dialogShow, String msg) {
		// Steps one day back, so after today's page the next request is for yesterday, then the
		// day before. The old size becomes the index of the first new group.
		date.add(Calendar.DAY_OF_YEAR, -1);
		mFocusPosition = mArrTrending.size();
		CallNewsApi(dialogShow, msg);
	}

	/**
	 * Fungsi initiate Previous Page - Read Last 1 Page
	 */
	public void PrevNews(boolean dialogShow, String msg) {
		// Restarts from today. The list is cleared and the adapter notified before the request, so
		// old rows disappear at once.
		date = Calendar.getInstance();
		mArrTrending.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		CallNewsApi(dialogShow, msg);
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		mFocusPosition = 0;
	}

	/**
	 * 
	 * DISMISSED POP IKLAN
	 * 
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Load Ads again
		if (handler_dismiss != null && runnable_dismiss != null) {
			handler_dismiss.removeCallbacks(runnable_dismiss);
		}

		// Each dismissal replaces any pending reshow and schedules a new ad dialog 600000 ms (ten
		// minutes) later. That dialog gets this listener too, so dismissing it schedules the next
		// one, until onDestroyView removes the pending runnable.
		handler_dismiss = new Handler();
		runnable_dismiss = new Runnable() {
			@Override
			public void run() {
				Log.d("Nara-Log", "Ads Dissmiss - Run");
				dialogAds = AppDialog.DialogAdsV2(mActivity, THIS_CLASS_NAME, "");
				dialogAds.setOnDismissListener(FragmentTrending.this);
				if (!dialogAds.isShowing()) {
					dialogAds.show();
				}

				handler_dismiss.removeCallbacks(runnable_dismiss);
			}
		};
		handler_dismiss.postDelayed(runnable_dismiss, 600000);
	}
	
	/**
	 * 
	 * Refresh Complete
	 * 
	 */
	public void RefreshComplete() {
		// Completion is posted to the calling thread's looper and applied only if the list is
		// still refreshing, so a call when no refresh is active does nothing.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (mPullParallaxList.isRefreshing()) {
					mPullParallaxList.onRefreshComplete();
				}
			}
		});
	}

	/**
	 * 
	 * Set Content -> Current
	 * 
	 * @param from
	 */
	private void SetContent(String from) {
		// An empty list means nothing has loaded yet, so today's page is fetched with a loading
		// message. Otherwise the kept groups are bound to the list view through a new adapter.
		if (mArrTrending.size() == 0) {
			CallNewsApi(true, "Loading front page...");
		} else {
			adapter = new TrendingAdapter(mActivity, R.layout.new_item_list_home,
					mArrTrending);
			actualListView.setAdapter(adapter);
		}
		
		// Set State untuk identifikasi jaringan
		if (GetNetworkInfo.NetworkInfo(mActivity)) {
			// state_home becomes 1 once a call finds a network, which stops the connectivity
			// receiver from reloading later.
			state_home = 1;
		}
	}

	// Call API more News
	public void CallNewsApi(boolean dialog_show, String message) {
		if (GetNetworkInfo.NetworkInfo(mActivity)) {
			// The URL is built from this screen's name, the paging fields and the date, so
			// whatever day NextNews or PrevNews set is the day requested.
			String url = AppFunction.SettingURL(THIS_CLASS_NAME, mId, mOffset,
					mLimit, "", date);

			// Only one request runs at a time: a newer call cancels the one still in flight.
			if (task_trending != null) {
				task_trending.cancel(true);
			}
			task_trending = new AsyncGetListNews(mActivity, dialog_show, THIS_CLASS_NAME ,
					message, this);
			// executeOnExecutor exists from API 11 on, so older devices use execute.
			if (Build.VERSION.SDK_INT > 10) {
				task_trending.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						url);
			} else {
				task_trending.execute(url);
			}
		} else {
			Toast.makeText(mActivity,
					Html.fromHtml(AppConstant.Message_Error),
					Toast.LENGTH_LONG).show();
			AppGoTo.GoToBookmark(mActivity);
		}
	}

	// Task Complete Start Here...
	@Override
	public void onTaskComplete(String type, String result,
			ArrayList<ArrayList<NewsDetailObject>> object) {
		// On success the groups are appended in order, and the adapter is created on the first
		// data or notified after that. A success that still leaves the list empty, or any failure,
		// goes to bookmarks; a failure also shows an error toast.
		if (type.equals(AsyncGetListNews.TAG)
				&& result.equals(AppConstant.RESULT_SUCCESS)) {
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}
			
			for (int i = 0; i < object.size(); i++) {
				mArrTrending.add(object.get(i));
			}

			if (mArrTrending.size() > 0) {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				} else {
					adapter = new TrendingAdapter(mActivity,
							R.layout.new_item_list_home, mArrTrending);
					actualListView.setAdapter(adapter);
				}
				
				RefreshComplete(); // Change State into View
			} else {
				AppGoTo.GoToBookmark(mActivity);
			}
		} else {
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}
			Toast.makeText(mActivity,
					Html.fromHtml(AppConstant.Message_Error),
					Toast.LENGTH_LONG).show();
			AppGoTo.GoToBookmark(mActivity);
		}
		// Cleared in every case so the scroll listener can request again.
		isLoading = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		task_trending = null;
	}

	// //// -------------------- CLASS untuk Pull Refresh ---------------- /////

	/**
	 * Pull dari bawah => NextNews, pull dari atas => PrevNews
	 */
	public class RefreshListener implements PullToRefreshBase.OnRefreshListener {
		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			// RefreshComplete runs before each load, so the pull indicator closes at once. For
			// pulls from the top, the progress dialog shows loading instead.
			if (GetNetworkInfo.NetworkInfo(mActivity)) {
				PullFromStart = false; // inisiasi ketika pull to refresh bawah
										// untuk NextNews

				if (mPullParallaxList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					PullFromStart = false;
					RefreshComplete();
					
					NextNews(true, "");
				} else if (mPullParallaxList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					PullFromStart = true;
					RefreshComplete();
					PrevNews(true, ""); // Pull to Refresh Previous News

					if (progress != null) {
						if (!progress.isShowing()) {
							progress.show();
						}
					}
				}
			} else {
				RefreshComplete();
				Toast.makeText(mActivity,
						"Maaf, Koneksi tidak tersedia", Toast.LENGTH_LONG)
						.show();
			}
		}
	}
}
