/*
 * Shows a category's news as a pull-to-refresh parallax list, fetched in pages of 20 by
 * AsyncGetListNews and appended to the static mArrNews. onCreate resets the list and prepares the
 * dialogs and tracker. onActivityCreated binds the list view. onStart wires the listeners and
 * posts a runnable that fills the content, then after 2 s loads reveal ads and sends a screen
 * view. Scrolling near the end calls NextNews, and pulling from the start calls PrevNews, which
 * clears the list and reloads from offset 0. onTaskComplete appends results and clears isLoading,
 * onPause and onStop cancel the running task, and onResume restarts a load that was still marked
 * as running.
 */
package com.velterex.app.kapanlaginew.v3.act.main;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.lib.AnalyticsApplication;
import com.velterex.app.kapanlaginew.network.GetNetworkInfo;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseFragment;
import com.velterex.app.kapanlaginew.v3.adp.main.CategoryAdapter;
import com.velterex.app.kapanlaginew.v3.async.AsyncGetListNews;
import com.velterex.app.kapanlaginew.v3.async.AsyncTaskCompleteListener;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppDialog;
import com.velterex.app.kapanlaginew.v3.constant.AppEvent;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppGoTo;
import com.google.android.gms.analytics.HitBuilders;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshParallaxListView;
import com.handmark.pulltorefresh.library.parallax.ParallaxListView;

import java.util.ArrayList;

public class FragmentCategory extends CustomBaseFragment implements
		AsyncTaskCompleteListener<ArrayList<ArrayList<NewsDetailObject>>> {

	/**
	 * Set in onCreate to AppConstant.FRAG_CATEGORY and passed as the type key to URL building, the
	 * ad dialogs and the fetch task.
	 */
	public static String THIS_CLASS_NAME;

	/**
	 * Each inner list is one row of the adapter; the list is static, is replaced with an empty one
	 * in every onCreate, and its size is held under a 600-row cap.
	 */
	public static ArrayList<ArrayList<NewsDetailObject>> mArrNews;

	/**
	 * Holds only the latest request, because CallNewsApi cancels the previous task before
	 * replacing it.
	 */
	private AsyncGetListNews task_news;
	public CategoryAdapter adapter;

	public PullToRefreshParallaxListView mPullParallaxList;
	public ParallaxListView actualListView;

	private Dialog progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getContext();
		mActivity = getActivity();

		mArrNews = new ArrayList<ArrayList<NewsDetailObject>>();
		THIS_CLASS_NAME = AppConstant.FRAG_CATEGORY;

		// Shown only on a pull from the start and dismissed in onTaskComplete.
		progress = AppDialog.DialogLoading(mActivity);

		metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		dialogAds = AppDialog.DialogAdsV2(mActivity, THIS_CLASS_NAME, "");

		init();

		AnalyticsApplication application = (AnalyticsApplication) mActivity
				.getApplication();
		mTracker = application.getDefaultTracker();

		mTracker.setScreenName(mName + " list screen");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.new_fragment_all_news, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mPullParallaxList = (PullToRefreshParallaxListView) mActivity
				.findViewById(R.id.listNews);

		mPullParallaxList.setPullToRefreshOverScrollEnabled(false);
		mPullParallaxList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mPullParallaxList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		actualListView = mPullParallaxList.getRefreshableView();
		this.registerForContextMenu(actualListView);
		actualListView.setVerticalScrollBarEnabled(false);

		setContentElements();
	}

	@Override
	public void onStart() {
		super.onStart();
		// onResume runs right after onStart, so this flag makes it skip a second SetContent and
		// screen view; onResume resets it.
		inStart = true;

		mPullParallaxList.setOnRefreshListener(new RefreshListener());
		mPullParallaxList
				.setOnPullEventListener(new AppEvent.ShowHideAds(imgAds));
		actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Position just past the last visible row, e.g. first 15 plus 5 visible gives 20.
				int timeReload = firstVisibleItem + visibleItemCount;
				if (mArrNews.size() < 600) {
					YesLoading = true;
				} else {
					YesLoading = false;
				}
				// The load starts only when that sum equals exactly totalItemCount minus
				// POSITION_LOAD; isLoading stops one scroll from starting several requests.
				if (timeReload == totalItemCount - AppConstant.POSITION_LOAD
						&& !isLoading && YesLoading) {
					isLoading = true;
					NextNews(true, "");
				}
				// The lift ad opens at most once while showAds stays true, when the visible end
				// reaches m_interval_position.
				if (!showAds && adsLift != null && adsLift.isFIndexCat()) {
					if (timeReload == adsLift.m_interval_position) {
						AppFunction.LoadLiftAds(adsLift, dialogAds, mActivity);
						showAds = true;
					}
				}
			}
		});

		// The outer runnable fills the content on the next message loop turn, then swaps in a
		// second runnable that loads reveal ads and sends the screen view 2000 ms later.
		handler = new Handler();
		runnable = new Runnable() {

			@Override
			public void run() {
				SetContent();
				handler.removeCallbacks(runnable);
				handler = new Handler();
				runnable = new Runnable() {

					@Override
					public void run() {
						AppFunction.LoadRevealAds(THIS_CLASS_NAME, "",
								mActivity, adsRevealer, imgAds, webAds);
						mTracker.send(new HitBuilders.ScreenViewBuilder()
								.build());
						handler.removeCallbacks(runnable);
					}
				};
				handler.postDelayed(runnable, 2000);

			}
		};
		handler.post(runnable);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!inStart) {
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
			SetContent();
		}
		inStart = false;
		// A page load that onPause cancelled is started again.
		if (isLoading) {
			NextNews(true, "");
		}

		// Restores the row that NextNews (first row of the new page) or PrevNews (0) stored; it is
		// posted so it runs after the list is laid out.
		if (mArrNews.size() > mFocusPosition) {
			actualListView.clearFocus();
			actualListView.post(new Runnable() {
				@Override
				public void run() {
					actualListView.setSelection(mFocusPosition);
				}
			});
		}
	}

	/**
	 * If the list is empty it fetches with a loading dialog; otherwise it rebuilds the adapter
	 * over the rows already kept in the static list.
	 */
	private void SetContent() {
		if (mArrNews.size() == 0) {
			CallNewsApi(true, "loading...");
		} else {
			adapter = new CategoryAdapter(mActivity,
					R.layout.new_item_list_home, mArrNews);
			actualListView.setAdapter(adapter);
		}

		if (GetNetworkInfo.NetworkInfo(mActivity)) {
			state_home = 1;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Builds the URL from mId, mOffset, mLimit and mName; when offline it shows an error toast and
	 * opens the bookmark screen instead.
	 */
	public void CallNewsApi(boolean dialog_show, String message) {
		if (GetNetworkInfo.NetworkInfo(mActivity)) {
			String url = AppFunction.SettingURL(THIS_CLASS_NAME, mId, mOffset,
					mLimit, mName, null);
			if (task_news != null) {
				task_news.cancel(true);
			}
			task_news = new AsyncGetListNews(mActivity, dialog_show,
					THIS_CLASS_NAME, message, this);
			// Newer SDKs use the thread pool so this task can run alongside other AsyncTasks;
			// older ones use plain execute.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				task_news.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, url);
			} else {
				task_news.execute(url);
			}
		} else {
			Toast.makeText(mActivity,
					Html.fromHtml(AppConstant.Message_Error), Toast.LENGTH_LONG)
					.show();
			AppGoTo.GoToBookmark(mActivity);
		}
	}

	@Override
	public void onTaskComplete(String type, String result,
			ArrayList<ArrayList<NewsDetailObject>> object) {
		// Every group from a successful result is appended; any other tag or result leads to an
		// error toast and the bookmark screen, and isLoading is cleared in both cases.
		if (type.equals(AsyncGetListNews.TAG)
				&& result.equals(AppConstant.RESULT_SUCCESS)) {
			if (progress != null) {
				if (progress.isShowing()) {
					progress.dismiss();
				}
			}
			for (int i = 0; i < object.size(); i++) {
				mArrNews.add(object.get(i));
			}
			// The adapter is created on the first page and only refreshed for later pages.
			if (adapter == null) {
				adapter = new CategoryAdapter(mActivity,
						R.layout.new_item_list_home, mArrNews);
				actualListView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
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
		isLoading = false;
	}

	/**
	 * Resets to the first page (id "0", offset 0, limit 20) and empties the visible list before
	 * the request goes out.
	 */
	public void PrevNews(boolean dialogShow, String msg) {
		mId = "0";
		mLimit = 20;
		mOffset = 0;
		mArrNews.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		CallNewsApi(dialogShow, msg);
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		mFocusPosition = 0;
	}

	public void NextNews(boolean dialogShow, String msg) {
		if (mArrNews.size() > 0) {
			// The cursor is the date of the first item in the last row with spaces turned into
			// underscores, e.g. "a b" becomes "a_b".
			mId = mArrNews.get(mArrNews.size() - 1).get(0)
					.getTanggal().replace(" ", "_");
		} else {
			mId = "0";
		}
		// Offset is the number of rows already held, e.g. 40 after two pages; from 600 on, no
		// request is made and only the refresh spinner is stopped.
		mOffset = mArrNews.size();
		mLimit = 20;
		if (mOffset < 600) {
			mFocusPosition = mArrNews.size();
			CallNewsApi(dialogShow, msg);
			if (mId.equals("0")) {
				mTracker.send(new HitBuilders.ScreenViewBuilder().build());
			}
		} else {
			RefreshComplete();
		}
	}

	@Override
	public void onPause() {
		// isLoading stays set here, so onResume restarts the cancelled page.
		if (task_news != null) {
			task_news.cancel(true);
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		if (task_news != null) {
			task_news.cancel(true);
		}
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		task_news = null;
	}

	public class RefreshListener implements PullToRefreshBase.OnRefreshListener<ParallaxListView> {

		@Override
		public void onRefresh(PullToRefreshBase<ParallaxListView> refreshView) {
			if (GetNetworkInfo.NetworkInfo(mActivity)) {
				PullFromStart = false;
				// Both branches stop the spinner first, then load; the start branch reloads from
				// the top and also shows the progress dialog.
				if (mPullParallaxList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					PullFromStart = false;
					RefreshComplete();
					NextNews(true, "");
				} else if (mPullParallaxList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					PullFromStart = true;
					RefreshComplete();
					PrevNews(true, "");
					if (progress != null) {
						if (!progress.isShowing()) {
							progress.show();
						}
					}
				}
			} else {
				RefreshComplete();
				Toast.makeText(mActivity, "Maaf, Koneksi tidak tersedia",
						Toast.LENGTH_LONG).show();
			}

		}

	}

	/**
	 * Posted through a Handler on the calling thread's looper; it stops the spinner only if a
	 * refresh is running.
	 */
	public void RefreshComplete() {
		Handler mHandler = new Handler();
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (mPullParallaxList.isRefreshing()) {
					mPullParallaxList.onRefreshComplete();
				}
			}
		});
	}
}
