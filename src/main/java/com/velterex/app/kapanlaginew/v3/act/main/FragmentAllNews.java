/*
 * Shows the paged all-news list with pull-to-refresh. SetContent either rebinds the stored groups
 * or starts the first fetch; scrolling near the end calls NextNews, and pulling from the start
 * calls PrevNews. Both build a request through CallNewsApi, whose background task reports back to
 * onTaskComplete, which appends the groups and refreshes the adapter. The static mArrNews, the
 * paging fields mId, mOffset and mLimit, and the flags isLoading and mFocusPosition tie these
 * steps together across lifecycle callbacks.
 */
package com.velterex.app.kapanlaginew.v3.act.main;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.velterex.app.kapanlaginew.v3.adp.main.AllNewsAdapter;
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

public class FragmentAllNews extends CustomBaseFragment implements AsyncTaskCompleteListener<ArrayList<ArrayList<NewsDetailObject>>>{

    /**
     * Each element is one group of news items, and NextNews reads the first item of the last group
     * as the paging cursor. The list is static, but onCreate creates it again for each new
     * fragment.
     */
    public static ArrayList<ArrayList<NewsDetailObject>> mArrNews;
    private AsyncGetListNews task_news;
    public  static String THIS_CLASS_NAME;
    private Dialog progress;
    public ParallaxListView actualListView;
    public PullToRefreshParallaxListView mPullParallaxList;
    public AllNewsAdapter adapter;

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        mActivity = getActivity();
        mArrNews		= new ArrayList<ArrayList<NewsDetailObject>>();
        THIS_CLASS_NAME	= AppConstant.FRAG_ALL_NEWS;
        AnalyticsApplication application = (AnalyticsApplication) mActivity.getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("all list screen");
        progress = AppDialog.DialogLoading(mActivity);
        metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The lift-ad dialog is built here once and is shown by the scroll listener at most once
        // per fragment.
        dialogAds = AppDialog.DialogAdsV2(mActivity,THIS_CLASS_NAME,"");
        init();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, and views are found later through the activity in
        // onActivityCreated.
        return inflater.inflate(R.layout.new_fragment_all_news, null);
    }

    /**
     * Views are looked up only after the activity exists; the list refreshes only by pulling from
     * the start.
     */
    @Override public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        mPullParallaxList = (PullToRefreshParallaxListView) mActivity.findViewById(R.id.listNews);
        mPullParallaxList.setPullToRefreshOverScrollEnabled(false);
        mPullParallaxList.setOverScrollMode(PullToRefreshParallaxListView.OVER_SCROLL_NEVER);
        mPullParallaxList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        actualListView = mPullParallaxList.getRefreshableView();
        registerForContextMenu(actualListView);
        actualListView.setVerticalScrollBarEnabled(false);
        setContentElements();
    }

    @Override public void onStart(){
        super.onStart();
        // Tells the following onResume that the posted runnable below will already run SetContent
        // and send the screen hit.
        inStart = true;
        mPullParallaxList.setOnRefreshListener(new RefreshListener());
        mPullParallaxList.setOnPullEventListener(new AppEvent.ShowHideAds(imgAds));
        actualListView.setOnScrollListener(new AbsListView.OnScrollListener(){
            public void onScrollStateChanged(AbsListView view, int scrollState) {}
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: firstVisibleItem 12 plus visibleItemCount 6 gives 18, so with 20 rows
                // the next page loads when POSITION_LOAD is 2. It loads only at that exact
                // position, and isLoading blocks repeat calls.
                int timeReload = firstVisibleItem+visibleItemCount;
                // Paging stops once 600 groups are held.
                if (mArrNews.size() < 600) {YesLoading = true;} else {YesLoading = false;}
                // load the next page shortly before the end of the list is reached
                if (timeReload == totalItemCount - AppConstant.POSITION_LOAD) {
                    if (!isLoading && YesLoading) {
                        isLoading = true;
                        NextNews(true,"");
                    }
                }
                // Fires when the last visible row reaches the ad's interval position; showAds
                // keeps it to once.
                if(!showAds && adsLift != null && adsLift.isFIndexNews() && timeReload == adsLift.m_interval_position) {
                    AppFunction.LoadLiftAds(adsLift,dialogAds,mActivity);
                    showAds = true;
                }

            }
        });
        handler = new Handler();
        // SetContent runs on the next main-loop turn, and a screen hit follows 2000 ms later. The
        // runnable field is swapped first so that removeCallbacks targets the currently posted
        // runnable.
        runnable = new Runnable() {
            @Override public void run() {
                SetContent();
                handler.removeCallbacks(runnable);
                handler = new Handler();
                runnable = new Runnable() {
                    public void run() {
                        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                        handler.removeCallbacks(runnable);
                    }
                };handler.postDelayed(runnable, 2000);
            }
        };handler.post(runnable);
    }

    @Override public void onResume(){
        super.onResume();
        // When resuming without a new onStart, as after onPause only, the hit and SetContent run
        // here instead.
        if(!inStart){
            mTracker.send(new HitBuilders.ScreenViewBuilder().build()); SetContent();
        } inStart = false;
        // A page load that onPause cancelled is started again.
        if (isLoading) {NextNews(true,"");}
        // Restores the position saved by NextNews. It is posted so setSelection runs after the
        // list has laid out.
        if (mArrNews.size()>mFocusPosition) {
            actualListView.clearFocus();
            actualListView.post(new Runnable() {
                @Override public void run() {
                    actualListView.setSelection(mFocusPosition);
                }
            });
        }
    }

    /**
     * An empty list starts the first fetch with a loading dialog; otherwise a new adapter is bound
     * to the groups already held. state_home is set whenever a network is available.
     */
    private void SetContent(){
        if (mArrNews.size()==0) {
            CallNewsApi(true,"loading...");
        } else {
            adapter = new AllNewsAdapter(mActivity,R.layout.new_item_list_home, mArrNews);
            actualListView.setAdapter(adapter);
        }
        if (GetNetworkInfo.NetworkInfo(mActivity)){
            state_home=1;
        }
    }


    @Override public void onDestroy(){
        super.onDestroy();
    }

    /**
     * The URL comes from the current paging fields. A running task is cancelled first, so only the
     * latest result arrives. Offline, an error toast is shown and the bookmark screen opens.
     */
    public void CallNewsApi(boolean dialog_show, String message){
        if (GetNetworkInfo.NetworkInfo(mActivity)){
            String url = AppFunction.SettingURL(THIS_CLASS_NAME, mId, mOffset, mLimit, mName, null);
            if(task_news!=null){task_news.cancel(true);}
            task_news = new AsyncGetListNews(mActivity, dialog_show, THIS_CLASS_NAME, message, this);
            // Above SDK 10 the thread pool is used so the fetch does not queue behind other
            // AsyncTasks.
            if(Build.VERSION.SDK_INT > 10){task_news.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);}else{task_news.execute(url);}
        } else {
            Toast.makeText(mActivity, Html.fromHtml(AppConstant.Message_Error), Toast.LENGTH_LONG).show();
            AppGoTo.GoToBookmark(mActivity);
        }
    }

    /**
     * On success the groups are appended in order. The first response creates the adapter and
     * later responses only notify it. On any failure the error toast is shown and the bookmark
     * screen opens. isLoading is cleared either way.
     */
    @Override public void onTaskComplete(String type, String result, ArrayList<ArrayList<NewsDetailObject>> object) {
        if(type.equals(AsyncGetListNews.TAG) && result.equals(AppConstant.RESULT_SUCCESS)){
            if (progress!=null && progress.isShowing()) {progress.dismiss();}
            for (int i = 0; i< object.size(); i++){mArrNews.add(object.get(i));}
            if (adapter==null){
                adapter = new AllNewsAdapter(mActivity, R.layout.new_item_list_home, mArrNews);
                actualListView.setAdapter(adapter);
            } else {
                Log.d("Susi-Merdeka","cek error : 2");
                adapter.notifyDataSetChanged();
            }
        } else {
            if (progress!=null && progress.isShowing()) {progress.dismiss();}
            Toast.makeText(mActivity, Html.fromHtml(AppConstant.Message_Error), Toast.LENGTH_LONG).show();
            AppGoTo.GoToBookmark(mActivity);
        }
        isLoading = false;
    }

    /**
     * Resets paging to the first 20 from offset 0, empties the list and notifies the adapter
     * before fetching, so no stale rows show.
     */
    public void PrevNews(boolean dialogShow, String msg){
        mId = "0"; mLimit = 20; mOffset = 0;
        mArrNews.clear();
        if (adapter!=null) {adapter.notifyDataSetChanged();}
        CallNewsApi(dialogShow, msg);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mFocusPosition = 0;
    }

    /**
     * The cursor is the first item's date of the last group, with spaces turned into underscores,
     * for example "a b" becomes "a_b". The offset is the group count: 40 groups ask for 20 from
     * offset 40. This assumes each group has at least one item.
     */
    public void NextNews(boolean dialogShow, String msg){
        if(mArrNews.size()>0){
            ArrayList<NewsDetailObject> arrNewsObject = mArrNews.get(mArrNews.size()-1);
            NewsDetailObject newsObject = arrNewsObject.get(0);
            mId = newsObject.getTanggal().replace(" ", "_");
        } else {mId = "0";}

        mOffset = mArrNews.size(); mLimit=20;
        // mId is "0" only when the list was empty, so the screen hit is sent only for that first
        // page. At 600 groups or more, the pull indicator is only closed.
        if(mOffset<600){mFocusPosition = mArrNews.size(); CallNewsApi(dialogShow, msg); if(mId.equals("0")){mTracker.send(new HitBuilders.ScreenViewBuilder().build());}}
        else {RefreshComplete();}
    }

    /**
     * Cancelling here leaves isLoading set, and onResume uses that to request the page again.
     */
    @Override public void onPause() {if(task_news!=null){task_news.cancel(true);} super.onPause();}
    @Override public void onStop() {if(task_news!=null){task_news.cancel(true);} super.onStop();}
    @Override public void onDestroyView() {super.onDestroyView(); task_news=null;}

    public class RefreshListener implements PullToRefreshBase.OnRefreshListener {
        /**
         * A pull from the end loads the next page. A pull from the start reloads from scratch and
         * forces the progress dialog. Offline, the indicator is closed and a toast is shown.
         */
        @Override public void onRefresh(PullToRefreshBase refreshView) {
            if(GetNetworkInfo.NetworkInfo(mActivity)){
                PullFromStart = false;
                if (mPullParallaxList.getCurrentMode()== PullToRefreshBase.Mode.PULL_FROM_END) {
                    PullFromStart = false;
                    RefreshComplete();
                    NextNews(true,"");
                }else if(mPullParallaxList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    PullFromStart = true;
                    RefreshComplete();
                    PrevNews(true, "");
                    if(progress!=null){if(!progress.isShowing()){progress.show();}}
                }
            } else {
                RefreshComplete();
                Toast.makeText(mActivity, "Maaf, Koneksi tidak tersedia", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void RefreshComplete(){
        // Posted so onRefreshComplete runs after the current refresh callback returns, and only if
        // the view is still refreshing.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override public void run() {
                if(mPullParallaxList.isRefreshing()){mPullParallaxList.onRefreshComplete();}
            }
        });
    }

}
