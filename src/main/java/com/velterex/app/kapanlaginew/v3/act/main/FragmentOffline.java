/*
 * Shows the news saved for offline reading. It pages rows from a local database into a static list
 * of item groups that backs a pull-to-refresh parallax list. onCreate opens the database and reads
 * the save-count setting. onActivityCreated binds the views and the adapter. onStart wires the
 * click, scroll and refresh listeners and posts the first page load, and onResume reloads when no
 * start preceded it. A "save all" download runs as a background task that reports back through
 * onTaskComplete and replaces the whole list. The list, the paging counters and several views are
 * static, so any code using the class's static methods shares them.
 */
package com.velterex.app.kapanlaginew.v3.act.main;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.db.AADBOffline;
import com.velterex.app.kapanlaginew.network.GetNetworkInfo;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseFragment;
import com.velterex.app.kapanlaginew.v3.adp.main.OfflineListAdapter;
import com.velterex.app.kapanlaginew.v3.async.AsyncGetOfflineListNews;
import com.velterex.app.kapanlaginew.v3.async.AsyncTaskCompleteListener;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppDialog;
import com.velterex.app.kapanlaginew.v3.constant.AppGoTo;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshParallaxListView;
import com.handmark.pulltorefresh.library.parallax.ParallaxListView;

import java.util.ArrayList;

/**
 * Implements the async listener so the offline download task can hand its list of item groups back
 * to this fragment.
 */
public class FragmentOffline extends CustomBaseFragment implements AsyncTaskCompleteListener<ArrayList<ArrayList<NewsDetailObject>>>{
	public static String THIS_CLASS_NAME;
	public static ParallaxListView actualListView;
	public static PullToRefreshParallaxListView mPullParallaxList;
	public static OfflineListAdapter adapter;
	/**
	 * mLimit is the page size for database reads, and mOffset is the first row of the next read.
	 * mFocusPosition is the list position selected after the list is rebuilt or appended.
	 */
	public static int mLimit = 20, mOffset = 0, mFocusPosition = 0;
	public static LinearLayout layout_overlay;
	private TextView txtOverlayTitle, txtOverlayDetail, txtOverlayQuestion, txtOverlaySave;
	private ImageView imgSearch, imgDeleteAll;
	private int mOffline;
	/**
	 * Row count in the OfflineFront table, refreshed by every SetArrayContent call; the scroll
	 * listener compares it with the loaded size to decide whether more pages exist.
	 */
	public static int mTotalOffline = 0;

	// DATABASE
	public AADBOffline dbManager;
	private AsyncGetOfflineListNews task_offline;

	/**
	 * Each element is one list entry holding its own list of NewsDetailObject. The adapter is
	 * built over this same list object, so notifyDataSetChanged shows changes made to it.
	 */
	public static ArrayList<ArrayList<NewsDetailObject>> mArrOffline;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getContext();
		mActivity = getActivity();
		mArrOffline = new ArrayList<ArrayList<NewsDetailObject>>(); 
		THIS_CLASS_NAME = AppConstant.FRAG_OFFLINE;
		metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		dialogAds = AppDialog.DialogAdsV2(mActivity, THIS_CLASS_NAME, "");
		init();

		// SET DATABASE OFFLINE
		dbManager = new AADBOffline(mActivity);
		// Number of news items to download, used both in the download URL and in the save-all
		// dialog text.
		mOffline = preferences.getInt(AppSetting.SETTING_OFFLINE, AppSetting.SETTING_OFFLINE_DEFF);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_offline, null);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("DevA-Log", "Offline On Activity Created");	

		mPullParallaxList = (PullToRefreshParallaxListView) mActivity.findViewById(R.id.listNewsOffline);
		mPullParallaxList.setPullToRefreshOverScrollEnabled(false);
		mPullParallaxList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// BOTH lets the user pull from the top, which reloads the first page, and from the bottom,
		// which appends the next page; RefreshListener tells them apart by the current mode.
		mPullParallaxList.setMode(Mode.BOTH);

		actualListView = mPullParallaxList.getRefreshableView();
		registerForContextMenu(actualListView);
		actualListView.setVerticalScrollBarEnabled(false);

		layout_overlay = (LinearLayout) mActivity.findViewById(R.id.layout_overlay);
		txtOverlayTitle = (TextView) mActivity.findViewById(R.id.txtOverlayTitle);
		txtOverlayDetail = (TextView) mActivity.findViewById(R.id.txtOverlayDetail);
		txtOverlayQuestion = (TextView) mActivity.findViewById(R.id.txtOverlayQuestion);
		txtOverlaySave = (TextView) mActivity.findViewById(R.id.txtOverlaySave);

		imgSearch = (ImageView) mActivity.findViewById(R.id.buttonSearchFooter);
		imgDeleteAll = (ImageView) mActivity.findViewById(R.id.buttonDeleteAllFooter);

		txtOverlayTitle.setTypeface(typefaceSemi);
		txtOverlayDetail.setTypeface(typeface);
		txtOverlayQuestion.setTypeface(typeface);
		txtOverlayTitle.setTypeface(typefaceSemi);
		txtOverlaySave.setTypeface(typefaceBold);

		// Replaced by a new adapter over the same list when SetContent runs with a non-empty list.
		adapter = new OfflineListAdapter(mActivity, R.layout.new_item_list_home, mArrOffline, metrics);
		actualListView.setAdapter(adapter);
	}

	public void onStart() {
		super.onStart();
		// Marks that onStart just ran, so the onResume that follows skips SetContent because the
		// runnable posted below already loads the content. onResume clears the flag, so a later
		// resume without a start reloads.
		inStart = true;
		Log.d("DevB-Log", "cek size" + mArrOffline.size()); 

		// Click Save All Offline
		txtOverlaySave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogSaveAll();
			}
		});

		imgDeleteAll.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				DialogDeleteAll();
			}
		});

		imgSearch.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// GOTO SEARCH BOOKMARK ACTIVITY
				AppGoTo.GoToSearchBookmark(mActivity, AppConstant.FRAG_SEARCH_OFFLINE, "0", 0, 0, 20);
			}
		});

		actualListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Position just past the last visible row. For example, with firstVisibleItem 10
				// and visibleItemCount 8 it is 18.
				int timeReload = firstVisibleItem + visibleItemCount;

				// more rows remain in the database, capped at 600 loaded items
				if ((mArrOffline.size() < mTotalOffline) && (mArrOffline.size() < 600)) 
					YesLoading = true;
				else 
					YesLoading = false;

				// LOAD DATA
				if (timeReload == (totalItemCount - AppConstant.POSITION_LOAD) && !isLoading && YesLoading) {
					isLoading = true;
					NextNews();
				}
				// Runs on every scroll callback, so the search and delete icons follow the current
				// list size.
				SetEnableIcon();
			}
		});

		mPullParallaxList.setOnRefreshListener(new RefreshListener());

		// set content
		handler = new Handler();
		// Resets paging to the first page of 20 before SetContent. With an empty list this reads
		// from the database; otherwise it only rebinds the adapter.
		runnable = new Runnable() {
			public void run() {
				mOffset = 0;
				mLimit = 20;
				SetContent();
				handler.removeCallbacks(runnable);
			}
		};
		// Posting runs the load on a later pass of the main thread's message queue instead of
		// inside onStart itself.
		handler.post(runnable);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!inStart) {
			SetContent();
		}
		inStart = false;
		Log.d("DevB-Log", "mArrOffline : " + mArrOffline.size() + " --- cek mFocusPosition : " + mFocusPosition);
		// Restores the saved position only when that index exists in the list. The post delays
		// setSelection until the list has handled its pending work.
		if(mArrOffline.size() > mFocusPosition) {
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
	 * Needs a connection; otherwise it only shows the error toast. The URL is formatted with the
	 * save count. On API levels above 10 the task runs on the thread pool instead of the default
	 * serial executor. The result arrives in onTaskComplete.
	 */
	public void CallSaveOffline() {
		if (GetNetworkInfo.NetworkInfo(mActivity)) {
			String url = String.format(AppConstant.URL_OFFLINE, mOffline); 
			task_offline = new AsyncGetOfflineListNews(mActivity, false, THIS_CLASS_NAME, "Downloading News to Offline", this);
			Log.d("DevB-Log", "cek async offline");
			if (Build.VERSION.SDK_INT > 10) {
				task_offline.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { url });
			} else {
				task_offline.execute(new String[] { url });
			}
		} else {
			Toast.makeText(mActivity, Html.fromHtml(AppConstant.Message_Error), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * An empty list triggers a database read of the page at mOffset. A non-empty list is not read
	 * again; a new adapter is bound over it and the focus position is restored.
	 */
	public void SetContent () {
		if (mArrOffline.size() == 0) {
			SetArrayContent();
		} else {
			adapter = new OfflineListAdapter(mActivity, R.layout.new_item_list_home, mArrOffline, metrics);
			actualListView.setAdapter(adapter);
			actualListView.setSelection(mFocusPosition);
		}
	}

	/**
	 * With no items both footer icons are tinted with the offline icon colour and disabled.
	 * Otherwise the tint is cleared and they are enabled again.
	 */
	public void SetEnableIcon () {
		if (mArrOffline.size() == 0) {
			imgSearch.setColorFilter(ContextCompat.getColor(mContext, R.color.icon_offline), PorterDuff.Mode.SRC_IN);
			imgDeleteAll.setColorFilter(ContextCompat.getColor(mContext, R.color.icon_offline), PorterDuff.Mode.SRC_IN);
			imgSearch.setEnabled(false);
			imgDeleteAll.setEnabled(false);
		} else {
			imgSearch.setEnabled(true);
			imgDeleteAll.setEnabled(true);
			imgSearch.setColorFilter(null);
			imgDeleteAll.setColorFilter(null);
		}
	}

	/**
	 * Appends up to mLimit rows starting at mOffset to the shared list. For example, with 40 items
	 * loaded NextNews sets the offset to 40, and rows 40 to 59 are appended if they exist. The
	 * overlay is then shown or hidden to match.
	 */
	public void SetArrayContent () {
		mTotalOffline = dbManager.getTotalOffline("OfflineFront");
		ArrayList<ArrayList<NewsDetailObject>> arr = dbManager.getOfflineAll("OfflineFront", mActivity, mOffset, mLimit);
		for (int i=0; i < arr.size(); i++) {
			mArrOffline.add(arr.get(i));
		}
		adapter.notifyDataSetChanged();
		actualListView.setSelection(mFocusPosition);
		UpdateViewBasedOnArray();	
	}

	/**
	 * The offset is taken from the current list size, and the focus moves to the first row about
	 * to be appended. At 600 or more items nothing is read and only the refresh indicator is
	 * ended.
	 */
	public void NextNews () {
		mLimit = 20;
		mOffset = mArrOffline.size();
		if (mOffset < 600) {
			mFocusPosition = mArrOffline.size(); 
			SetArrayContent();
			RefreshComplete();
		} else {
			RefreshComplete();
		}

		// Clearing isLoading in a posted runnable keeps the scroll listener from starting another
		// load during the current pass. The mode is also set back to BOTH.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				isLoading = false;
				mPullParallaxList.setMode(Mode.BOTH);
			}
		});
	}

	public void PrevNews () {
		mLimit = 20;
		mOffset = 0;
		// Cleared before the reload, so the first page replaces the list and is not appended. The
		// focus is reset before the load, so the reloaded list is shown from the top.
		mArrOffline.clear();
		mFocusPosition = 0;
		SetArrayContent();
		RefreshComplete();
	}

	/**
	 * Posted so it runs after the current callback returns. It only completes a refresh that is
	 * actually in progress, since NextNews is also called from scrolling with no pull active.
	 */
	public static void RefreshComplete () {
		new Handler().post(new Runnable() {
			public void run() {
				if (mPullParallaxList.isRefreshing()) { 
					mPullParallaxList.onRefreshComplete();
				}
			}
		});
	}

	/**
	 * An empty list hides the pull list and shows the overlay with its save prompt; any items
	 * reverse this.
	 */
	public static void UpdateViewBasedOnArray () {
		if (mArrOffline.size() > 0) {
			layout_overlay.setVisibility(View.GONE);
			mPullParallaxList.setVisibility(View.VISIBLE);
		} else {
			layout_overlay.setVisibility(View.VISIBLE);
			mPullParallaxList.setVisibility(View.GONE);
		}
	}

	@Override
	public void onTaskComplete(String type, String result, ArrayList<ArrayList<NewsDetailObject>> object) {
		if (type.equals(AsyncGetOfflineListNews.TAG) && result.equals(AppConstant.RESULT_SUCCESS)) {
			Log.d("DevB-Log", "cek sukses offline");
			mArrOffline.clear();
			for (int i=0; i < object.size(); i++) {
				mArrOffline.add(object.get(i)); 
			}				
			adapter.notifyDataSetChanged();
			UpdateViewBasedOnArray();	
			SetEnableIcon();
		} else {
			Toast.makeText(mActivity, Html.fromHtml(AppConstant.Message_Error), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * With a connection, the direction of the pull picks the action: the end appends the next page
	 * and the start reloads from the top. Without one, the indicator is ended and a toast is
	 * shown, and no page is loaded.
	 */
	public class RefreshListener implements OnRefreshListener{
		public void onRefresh(PullToRefreshBase refreshView) {
			if(GetNetworkInfo.NetworkInfo(mActivity)){
				if(mPullParallaxList.getCurrentMode() == Mode.PULL_FROM_END){
					NextNews();
				} else if(mPullParallaxList.getCurrentMode() == Mode.PULL_FROM_START){
					PrevNews();
				}
			} else {
				RefreshComplete();
				Toast.makeText(mActivity, "Maaf, Koneksi tidak tersedia", Toast.LENGTH_LONG).show();
			}
		}
	}

	public void DialogSaveAll() {
		// The preference is read again here, so the dialog and the download that Yes starts both use
		// the current setting.
		mOffline = preferences.getInt(AppSetting.SETTING_OFFLINE, AppSetting.SETTING_OFFLINE_DEFF);
		final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Light);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#88000000")));
		// Reuses the delete-all layout; the question and both buttons are given new texts below.
		dialog.setContentView(R.layout.dialog_delete_all);

		TextView txtQuestion = (TextView) dialog.findViewById(R.id.txtDialogDeleteQuestion);
		txtQuestion.setText("Are you sure want to save " + mOffline + " news ?");
		txtQuestion.setTypeface(typeface);
		TextView txtYes = (TextView) dialog.findViewById(R.id.txtDialogYes);
		txtYes.setText("Yes");
		txtYes.setTypeface(typefaceBold);
		TextView txtNo = (TextView) dialog.findViewById(R.id.txtDialogNo);
		txtNo.setText("No");
		txtNo.setTypeface(typefaceBold);

		txtNo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		txtYes.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// The dialog is dismissed first, then the download starts with the count read at
				// the top of this method.
				CallSaveOffline();
			}
		});
		dialog.show();
	}

	/**
	 * Same layout as the save dialog, but it keeps the texts defined in the layout.
	 */
	public void DialogDeleteAll() {
		final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Light);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#88000000")));
		dialog.setContentView(R.layout.dialog_delete_all);

		TextView txtQuestion = (TextView) dialog.findViewById(R.id.txtDialogDeleteQuestion);
		txtQuestion.setTypeface(typeface);
		TextView txtYes = (TextView) dialog.findViewById(R.id.txtDialogYes);
		txtYes.setTypeface(typefaceBold);
		TextView txtNo = (TextView) dialog.findViewById(R.id.txtDialogNo);
		txtNo.setTypeface(typefaceBold);

		txtNo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		txtYes.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// On success the count is zeroed. PrevNews then clears the list and reloads the
				// now-empty first page, and the overlay and disabled icons follow. On failure the
				// list is left as it was.
				Boolean deleteAll = dbManager.deleteOfflineAll("OfflineFront");
				if (deleteAll) {
					Toast.makeText(mActivity, "Berhasil menghapus semua berita di bookmarked", Toast.LENGTH_LONG).show();
					mTotalOffline = 0;
					PrevNews();
					UpdateViewBasedOnArray();
					SetEnableIcon();
				} else {
					Toast.makeText(mActivity, "Gagal menghapus semua berita di bookmarked!", Toast.LENGTH_LONG).show();
				}
			}
		});
		dialog.show();
	}

	public void onPause() {
		super.onPause();
		// Cancelling with true may interrupt the worker thread, so a download started from this
		// screen stops once the fragment is no longer in the foreground.
		if (task_offline != null) {
			task_offline.cancel(true);
		}
	}

	public void onStop() {
		if (task_offline != null) {
			task_offline.cancel(true);
		}
		super.onStop();
	}

	public void onDestroyView() {
		super.onDestroyView();
		// Drops the task reference so later lifecycle callbacks have no task to cancel.
		task_offline = null;
	}

}
