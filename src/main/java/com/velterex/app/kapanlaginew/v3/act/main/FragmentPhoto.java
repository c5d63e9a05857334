/*
 * Shows a paged list of photo news in a pull-to-refresh parallax list, fetching pages with
 * AsyncGetListNews and appending each result to the static mArrNews. onActivityCreated binds the
 * views and posts a first SetContent call, which either fetches the first page or binds an adapter
 * to news already held. Scrolling near the end or pulling from the end calls NextNews, and pulling
 * from the start calls PrevNews to clear and reload. Both set mId, mOffset and mLimit before
 * CallNewsApi builds the URL, and onTaskComplete appends the rows and clears isLoading. Pausing or
 * stopping cancels the running task, onResume starts the load again while isLoading is still set,
 * and paging stops once 600 rows are held.
 */
package com.velterex.app.kapanlaginew.v3.act.main;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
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
import com.velterex.app.kapanlaginew.v3.adp.main.PhotoAdapter;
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

public class FragmentPhoto extends CustomBaseFragment implements AsyncTaskCompleteListener<ArrayList<ArrayList<NewsDetailObject>>> {
    public static String THIS_CLASS_NAME;
    /**
     * Each element is one list row made of NewsDetailObject items; NextNews reads the first item
     * of the last row to build the next page's id. The list is static, but onCreate replaces it
     * with a new empty list.
     */
    public static ArrayList<ArrayList<NewsDetailObject>> mArrNews;
    
    public PullToRefreshParallaxListView mPullParallaxList;
    public ParallaxListView actualListView;
    public PhotoAdapter adapter;
    
    private Dialog progress;
    private AsyncGetListNews task_news;

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getContext();
        mActivity = getActivity();
        // Starting empty makes the first SetContent call fetch the first page instead of binding
        // an adapter.
        mArrNews = new ArrayList<ArrayList<NewsDetailObject>>();
        THIS_CLASS_NAME = AppConstant.FRAG_PHOTO_NEWS;
        
        AnalyticsApplication application = (AnalyticsApplication) mActivity.getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("photo list screen");
        progress = AppDialog.DialogLoading(mActivity);
        
        metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        dialogAds = AppDialog.DialogAdsV2(mActivity, THIS_CLASS_NAME, "");
        
        init();
    }

    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_fragment_photo, null);
    }

    @Override 
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Views are looked up through the activity, so the inflated layout must already be
        // attached to the activity's window when this runs.
        mPullParallaxList = (PullToRefreshParallaxListView) mActivity.findViewById(R.id.listNewsPhoto);
        mPullParallaxList.setPullToRefreshOverScrollEnabled(false);
        mPullParallaxList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // BOTH lets the user pull from either end; RefreshListener tells the two apart with
        // getCurrentMode.
        mPullParallaxList.setMode(PullToRefreshBase.Mode.BOTH);
        
        actualListView = mPullParallaxList.getRefreshableView();
        registerForContextMenu(actualListView);
        actualListView.setVerticalScrollBarEnabled(false);
        
        initAds();
        initPullNext();
        
        handler = new Handler();
        // The first SetContent call is posted rather than run at once. onStart removes this
        // runnable if it has not run yet, and then inStart stays unset, so onResume makes the
        // SetContent call instead.
        runnable = new Runnable() {
            @Override
            public void run() {
                inStart = true;
                SetContent("On Create");    
            }
        };
        handler.post(runnable);
    }

    void initAds(){
        imgAds = (ImageView) mActivity.findViewById(R.id.imgAdsPhoto);
        imgAds.setScaleType(ImageView.ScaleType.CENTER_CROP);
        
        webAds = (WebView) mActivity.findViewById(R.id.webAdsPhoto);
        webAds.getSettings().setJavaScriptEnabled(true); 
        webAds.getSettings().setPluginState(WebSettings.PluginState.ON);
        webAds.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        
        imgAds.setVisibility(View.GONE);
        webAds.setVisibility(View.GONE);
    }
    
    void initPullNext(){
        layout_home_pull_next = (LinearLayout) mActivity.findViewById(R.id.layout_overlay_photo_pull); 
        imgPullNext = (ImageView) mActivity.findViewById(R.id.imgPhotoPullArrow); 
        txtPullNext = (TextView) mActivity.findViewById(R.id.txtPhotoPull);
        txtPullNextArticle = (TextView) mActivity.findViewById(R.id.txtPhotoPullArticle);
        
        txtPullNext.setTypeface(typeface);
        txtPullNextArticle.setTypeface(typefaceSemi);
        // Both text sizes come from AppSetting and are applied in sp, so they follow the user's
        // font scale.
        txtPullNext.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeDate(mActivity)); 
        txtPullNextArticle.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeTitleTwo(mActivity));
        
        layout_home_pull_next.setVisibility(View.GONE);
    }
    
    @Override
    public void onStart() {        
        super.onStart();
        
        mPullParallaxList.setOnRefreshListener(new RefreshListener());
        // Pull gestures show or hide the image ad through AppEvent.ShowHideAds.
        mPullParallaxList.setOnPullEventListener(new AppEvent.ShowHideAds(imgAds));
        actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {

            
                // timeReload is the position just past the last visible row. For example, with
                // firstVisibleItem 10 and 5 rows visible it is 15, and the next page is requested
                // when totalItemCount equals 15 plus POSITION_LOAD.
                int timeReload = firstVisibleItem + visibleItemCount;
            
                // Paging is capped at 600 rows, the same limit NextNews checks against mOffset.
                if (mArrNews.size() < 600) {
                    YesLoading = true;
                } else {
                    YesLoading = false;
                }
            
                if (timeReload == totalItemCount - AppConstant.POSITION_LOAD) {
                    // isLoading keeps a second request from starting while a page is in flight;
                    // onTaskComplete clears it on success and on failure.
                    if (!isLoading && YesLoading) {
                        isLoading = true;
                        NextNews(true, "");
                    }
                }
            
            
                // Once the lift ad has been loaded at its interval position, showAds keeps later
                // scroll events from loading it again.
                if(!showAds && adsLift!= null){
                    if(adsLift.isFIndexPhoto()){
                        if(timeReload == adsLift.m_interval_position){
                            AppFunction.LoadLiftAds(adsLift, dialogAds, mActivity);
                            showAds = true;
                        }
                    }
                }
            }
        });
        
        // This cancels the pending first-content runnable from onActivityCreated and puts in its
        // place one that loads the reveal ad and sends the screen view after one second.
        handler.removeCallbacks(runnable);
        handler = new Handler();
        runnable = new Runnable() {
              public void run() {
                  AppFunction.LoadRevealAds(THIS_CLASS_NAME, "", mActivity, adsRevealer, imgAds, webAds);
                  mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                  handler.removeCallbacks(runnable);
              }
          };
        handler.postDelayed(runnable, 1000L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // inStart is set only by the runnable posted in onActivityCreated. On a later resume it is
        // false, so the screen view is sent again and SetContent rebinds an adapter to the news
        // already held.
        if(!inStart) {
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            SetContent("On Create");
        }
        // Clearing the flag makes every resume after the first one reload content and tracking.
        inStart = false;
        // A page load that onPause cancelled is started again.
        if (isLoading) {
            NextNews(true, "");
        }
        
        // mFocusPosition is the first row of the page most recently requested by NextNews, or 0
        // after PrevNews. The size check keeps the selection inside the list.
        if (mArrNews.size() > mFocusPosition) {
            actualListView.setSelection(mFocusPosition);
        }
    }

    /**
     * When news is already held, a new adapter is bound to the same list instead of fetching
     * again. state_home is set to 1 only while a network connection is reported.
     */
    private void SetContent(String from) {
        if (mArrNews.size() == 0) {
            CallNewsApi(true, "Loading front page..."); 
        } else {
            adapter = new PhotoAdapter(mActivity, R.layout.new_item_list_home, mArrNews);
            actualListView.setAdapter(adapter);
        }
        
        if (GetNetworkInfo.NetworkInfo(mActivity) == true) {
            state_home = 1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    public class RefreshListener implements PullToRefreshBase.OnRefreshListener<ParallaxListView>
    {
        @Override
        public void onRefresh(PullToRefreshBase<ParallaxListView> refreshView) {
            if (GetNetworkInfo.NetworkInfo(mActivity) == true) {
                // In both branches RefreshComplete runs before the load starts, so the pull
                // indicator closes at once and the progress dialog shows the wait instead. Without
                // a network connection, the pull is ended and a message is shown.
                PullFromStart = false;
                if (mPullParallaxList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    PullFromStart = false;
                    RefreshComplete();
                    NextNews(true, "");
                }  
                else if (mPullParallaxList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    PullFromStart = true;
                    RefreshComplete();
                    PrevNews(true, "");
                    if (progress != null && !progress.isShowing()) {
                         progress.show();
                    }
                }
            }
            else {
                RefreshComplete();
                Toast.makeText(mActivity, "Maaf, Koneksi tidak tersedia", Toast.LENGTH_LONG).show();
            }
        }
    }
    
    /**
     * Builds the request from mId, mOffset, mLimit and mName, and cancels any earlier task before
     * starting the new one. On SDK versions above 10 the task runs on the thread pool executor.
     * Without a network connection, an error is shown and the app goes to the bookmark screen.
     */
    public void CallNewsApi(boolean isDialog, String message) {
        if (GetNetworkInfo.NetworkInfo(mActivity) == true) {
            String urlString = AppFunction.SettingURL(THIS_CLASS_NAME, mId, mOffset, mLimit, mName, null);
            
            if (task_news != null) {
                task_news.cancel(true);
            }
            task_news = new AsyncGetListNews(mActivity, isDialog, THIS_CLASS_NAME, message, this);
            if (Build.VERSION.SDK_INT > 10) {
                task_news.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlString);
            }
            else {
                task_news.execute(urlString);
            }
        } 
        else {
            Toast.makeText(mActivity, Html.fromHtml(AppConstant.Message_Error), Toast.LENGTH_LONG).show();
            AppGoTo.GoToBookmark(mActivity);
        }
    }

    @Override
    public void onTaskComplete(String type, String result, ArrayList<ArrayList<NewsDetailObject>> arrTemp) {
        // On success the returned rows are appended. The adapter is created with the first result
        // and only notified after that. On any other outcome the error path sends the user to the
        // bookmark screen.
        if (type.equals(AsyncGetListNews.TAG) && result.equals(AppConstant.RESULT_SUCCESS)) {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        
            for (int i=0; i < arrTemp.size() ; i++) {
                mArrNews.add(arrTemp.get(i));
            }

            if (adapter == null) {
                adapter = new PhotoAdapter(mActivity, R.layout.new_item_list_home, mArrNews);
                actualListView.setAdapter(adapter);
            } 
            else {
                adapter.notifyDataSetChanged();
            }
        } 
        else {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            Toast.makeText(mActivity, Html.fromHtml(AppConstant.Message_Error), Toast.LENGTH_LONG).show();
            AppGoTo.GoToBookmark(mActivity);
        }
        
        isLoading = false;
    }

    /**
     * Resets paging to the first page (id "0", offset 0, limit 20) and empties the list. The
     * adapter is notified before the request so old rows disappear at once, and mFocusPosition 0
     * makes onResume scroll to the top.
     */
    public void PrevNews(boolean isDialog, String message) {
        mId = "0";
        mLimit = 20;
        mOffset = 0;
        mArrNews.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        CallNewsApi(isDialog, message);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mFocusPosition = 0;
    }
    
    public void NextNews(boolean isDialog, String message) {
        if (mArrNews.size() > 0) {
            // The next page is keyed by the tanggal of the first item in the last row, with spaces
            // replaced by underscores before it goes into SettingURL.
            mId = mArrNews.get(mArrNews.size() - 1).get(0).getTanggal().replace(" ", "_");
        } 
        else {
            mId = "0";
        }
        
        // The offset is the number of rows held. For example, with 40 rows the request asks for 20
        // rows at offset 40, and mFocusPosition becomes 40.
        mOffset = mArrNews.size();
        mLimit = 20;
        
        // At 600 rows or more no request is sent, and only the pull indicator is closed.
        if (mOffset < 600) {
            mFocusPosition = mArrNews.size();
            CallNewsApi(isDialog, message);
            // The screen view is sent only when fetching from an empty list, that is, the first
            // page.
            if(mId.equals("0"))
            {
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        } 
        else {
            RefreshComplete();
        }
    }
    
    @Override
    public void onPause() {
        // isLoading is left as it is, so an interrupted page load is started again by onResume.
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
        
        // Dropping the reference keeps onPause and onStop from cancelling a task that belongs to a
        // destroyed view.
        task_news = null;
    }
    
    /**
     * Posted rather than run at once so onRefreshComplete is called after the current refresh
     * callback returns. The isRefreshing check makes it do nothing when no pull is active.
     */
    public void RefreshComplete() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (mPullParallaxList.isRefreshing() == true) {
                    mPullParallaxList.onRefreshComplete();
                }
            }
        });
    }
}
