/*
 * Shows digest items one per page in a vertical pager, fetched in pages of 20 from
 * AppConstant.URL_DIGEST by AsyncGetListDigest and appended to the static mArrDigest. onStart adds
 * a page listener that requests the next page when the user reaches the third-last page. It also
 * posts SetContent, followed 2 s later by a screen view. onPause and onStop cancel the running
 * task, and onResume restarts a page that was still marked as loading. onTaskComplete appends
 * results, or opens the bookmark screen when nothing came back or the call failed.
 */
package com.velterex.app.kapanlaginew.v3.act.main;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.lib.AnalyticsApplication;
import com.velterex.app.kapanlaginew.lib.verticalpager2.VerticalViewPager;
import com.velterex.app.kapanlaginew.network.GetNetworkInfo;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseFragment;
import com.velterex.app.kapanlaginew.v3.adp.main.DigestListAdapter;
import com.velterex.app.kapanlaginew.v3.async.AsyncGetListDigest;
import com.velterex.app.kapanlaginew.v3.async.AsyncTaskCompleteListener;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppDialog;
import com.velterex.app.kapanlaginew.v3.constant.AppGoTo;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

public class FragmentDigest extends CustomBaseFragment implements
		AsyncTaskCompleteListener<ArrayList<ArrayList<NewsDetailObject>>> {

	public static String THIS_CLASS_NAME;

	/**
	 * Static and replaced with an empty list in every onCreate; its size is the paging offset and
	 * is capped at 600.
	 */
	public static ArrayList<ArrayList<NewsDetailObject>> mArrDigest;

	private AsyncGetListDigest task_digest;
	private DigestListAdapter mAdapter;

	private VerticalViewPager mDigestPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getContext();
		mActivity = getActivity();

		mArrDigest = new ArrayList<ArrayList<NewsDetailObject>>();
		THIS_CLASS_NAME = AppConstant.FRAG_DIGEST;

		AnalyticsApplication application = (AnalyticsApplication) mActivity
				.getApplication();
		mTracker = application.getDefaultTracker();

		mTracker.setScreenName("digest screen");

		metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		dialogAds = AppDialog.DialogAdsV2(mActivity, THIS_CLASS_NAME, "");

		init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.new_fragment_digest, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The base elements are set up before the pager is looked up from the activity.
		setContentElements();
		mDigestPager = (VerticalViewPager) mActivity
				.findViewById(R.id.listDigestNews);
		// Pages within one page of the centre are fully opaque, and all others are hidden, e.g.
		// position 0.4 gives alpha 1 and -1.5 gives 0.
		mDigestPager.setPageTransformer(true, new ViewPager.PageTransformer() {

			@Override
			public void transformPage(View view, float position) {
				if (position < -1) { // [-Infinity,-1)
					// This page is way off-screen.
					view.setAlpha(0);
				} else if (position <= 1) { // [-1,1]
					view.setAlpha(1);
				} else { // (1,+Infinity]
					// This page is way off-screen.
					view.setAlpha(0);
				}
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		inStart = true;

		mDigestPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// mLastLoadingSize is the size when the last load began, so if that load added
				// nothing, no further load is attempted.
				if (mArrDigest.size() < 600) {
					if (mLastLoadingSize != mArrDigest.size()) {
						YesLoading = true;
					} else {
						YesLoading = false;
					}
				} else {
					YesLoading = false;
				}

				// Fires only on exactly the third-last page, e.g. page 17 of 20.
				if (position == mArrDigest.size() - 3 && !isLoading && YesLoading) {
					isLoading = true;
					mLastLoadingSize = mArrDigest.size();
					NextNews(true);
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});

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
			NextNews(true);
		}
	}

	@Override
	public void onPause() {
		if (task_digest != null) {
			task_digest.cancel(true);
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		if (task_digest != null) {
			task_digest.cancel(true);
		}
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		task_digest = null;
	}

	/**
	 * The digest URL always uses id "0"; paging depends only on offset, which is the current item
	 * count.
	 */
	public void NextNews(boolean show) {
		mId = "0";
		mOffset = mArrDigest.size();
		mLimit = 20;
		if (task_digest != null) {
			task_digest.cancel(true);
		}
		if (mOffset < 600) {
			mFocusPosition = mArrDigest.size();
			CallDigestNewsApi(show, "");
		}
	}

	public void PrevNews(boolean show) {
		mId = "0";
		mLimit = 20;
		mOffset = 0;
		mArrDigest.clear();
		if (task_digest != null) {
			task_digest.cancel(true);
		}
		CallDigestNewsApi(show, "");
		mFocusPosition = 0;
	}

	/**
	 * If nothing is loaded it fetches with a loading message; otherwise it puts the kept items
	 * back into a new adapter.
	 */
	private void SetContent() {
		Log.d("Debug-Merdeka", "Size " + THIS_CLASS_NAME + " News - "
				+ mArrDigest.size());
		if (mArrDigest.size() == 0) {
			CallDigestNewsApi(true, "Loading " + THIS_CLASS_NAME + " page...");
		} else {
			mAdapter = new DigestListAdapter(mActivity,
					R.layout.item_digest, mArrDigest);
			mDigestPager.setAdapter(mAdapter);
		}
		if (GetNetworkInfo.NetworkInfo(mActivity)) {
			state_home = 1;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// URL Setting Specific for Digest
	public String SettingURL() {
		// Fills the format with id, offset and limit in that order, e.g. "0", 40, 20.
		return String.format(AppConstant.URL_DIGEST, mId, mOffset, mLimit);
	}

	/**
	 * When offline it shows an error toast and opens the bookmark screen instead of fetching.
	 */
	public void CallDigestNewsApi(boolean dialog_show, String message) {
		if (GetNetworkInfo.NetworkInfo(mActivity)) {
			String url = SettingURL();
			if (task_digest != null) {
				task_digest.cancel(true);
			}
			task_digest = new AsyncGetListDigest(mActivity, dialog_show,
					THIS_CLASS_NAME, message, this);
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				task_digest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						url);
			} else {
				task_digest.execute(url);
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
		// Cleared before checking the result, so a failed or empty page still allows the next
		// load.
		isLoading = false;
		if (type.equals(AsyncGetListDigest.TAG)
				&& result.equals(AppConstant.RESULT_SUCCESS)) {
			Log.d("Debug-Merdeka", THIS_CLASS_NAME + " API Success : "
					+ object.size());
			for (int i = 0; i < object.size(); i++) {
				mArrDigest.add(object.get(i));
			}
			// Only a total of zero items leads to the bookmark screen; an empty later page leaves
			// the current items in place.
			if (mArrDigest.size() > 0) {
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				} else {
					mAdapter = new DigestListAdapter(mActivity,
							R.layout.item_digest, mArrDigest);
					mDigestPager.setAdapter(mAdapter);
				}
			} else {
				AppGoTo.GoToBookmark(mActivity);
			}
		} else {
			Toast.makeText(mActivity,
					Html.fromHtml(AppConstant.Message_Error),
					Toast.LENGTH_LONG).show();
			AppGoTo.GoToBookmark(mActivity);
		}

	}
}
