/*
 * Shows the news of one tag, named by mName, as a paged pull-to-refresh parallax list. Loading
 * runs from CallNewsApi through AsyncGetListNews to onTaskComplete, which appends the returned
 * groups to mArrNews and either creates a TopicListAdapter or notifies the existing one. Paging
 * state (mId, mOffset, mLimit, mFocusPosition) is inherited from the base fragment: NextNews
 * continues after the last group when scrolling nears the end, and PrevNews, started by a pull
 * from the start, clears the list and restarts at offset 0. The first load and the delayed
 * screen-view hit follow the same onStart/onResume pattern as the topic index.
 */
package com.velterex.app.kapanlaginew.v3.act.tag;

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
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.lib.AnalyticsApplication;
import com.velterex.app.kapanlaginew.network.GetNetworkInfo;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseFragment;
import com.velterex.app.kapanlaginew.v3.adp.tag.TopicListAdapter;
import com.velterex.app.kapanlaginew.v3.async.AsyncGetListNews;
import com.velterex.app.kapanlaginew.v3.async.AsyncTaskCompleteListener;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppEvent;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppGoTo;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.google.android.gms.analytics.HitBuilders;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshParallaxListView;
import com.handmark.pulltorefresh.library.parallax.ParallaxListView;

import java.util.ArrayList;

public class FragmentTopicList extends CustomBaseFragment implements AsyncTaskCompleteListener<ArrayList<ArrayList<NewsDetailObject>>>
{
	public ParallaxListView actualListView;
	public static ArrayList<ArrayList<NewsDetailObject>> mArrNews;
	private ArrayList<ArrayList<NewsDetailObject>> mArrOwn;
    public static String THIS_CLASS_NAME;
    public PullToRefreshParallaxListView mPullParallaxList;
    public TopicListAdapter adapter;
    public TextView txtTitleTag;
    private AsyncGetListNews task_topik_news;
    /**
     * PrevNews clears this flag, so a pull from the start turns paging back on.
     */
    public boolean response_empty;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext 		= getContext();
        mActivity 		= getActivity();
        // Each instance keeps its own list and puts it in the static one on start, so the static
        // list, which the detail screen reads, is the shown tag's; every new fragment loads from
        // offset state set by the base fragment.
        mArrNews 		= mArrOwn = new ArrayList<ArrayList<NewsDetailObject>>();
        THIS_CLASS_NAME = AppConstant.FRAG_TAG_NEWS;
        
    	AnalyticsApplication application = (AnalyticsApplication) mActivity.getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("topik list screen");
        
        metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.new_fragment_topik_list, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        
        txtTitleTag		    = (TextView) mActivity.findViewById(R.id.txtTitleTopic);
        txtTitleTag.setTextColor(getResources().getColor(R.color.topic_title));
        txtTitleTag.setBackgroundColor(getResources().getColor(R.color.topic_title_back));
        txtTitleTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetTopicTitle(mActivity));
        txtTitleTag.setTypeface(typefaceBold);
        
        // Concatenation shows a null mName as the text "null" instead of throwing.
        txtTitleTag.setText(mName + "");
        
        mPullParallaxList 	= (PullToRefreshParallaxListView) mActivity.findViewById(R.id.listNews);
        mPullParallaxList.setPullToRefreshOverScrollEnabled(false);
        mPullParallaxList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // Only pulling from the start is enabled, so a pull reloads the first page; further pages
        // come from scrolling, not from pulling at the end.
        mPullParallaxList.setMode(Mode.PULL_FROM_START);
        actualListView 	= mPullParallaxList.getRefreshableView();
        registerForContextMenu(actualListView);
        actualListView.setVerticalScrollBarEnabled(false);
        
        setContentElements();
    }

    @Override
    public void onStart(){
        super.onStart();
        inStart = true;
        mArrNews = mArrOwn;
        
        // The listeners are installed on every start, and each start replaces the ones set before.
        mPullParallaxList.setOnRefreshListener(new RefreshListener());
        mPullParallaxList.setOnPullEventListener(new AppEvent.ShowHideAds(imgAds));

        actualListView.setOnScrollListener(new AbsListView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState){
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
            	// timeReload is one past the last visible row: with first row 12 and 8 rows
            	// visible it is 20.
            	int timeReload = firstVisibleItem + visibleItemCount;
            	
            	// Caps the list at 600 groups, the same bound NextNews checks against mOffset.
            	if (mArrNews.size() < 600){
                	YesLoading = true;
                } else{
                	YesLoading = false;
                }
            	
            	// Paging stops once response_empty is set, which happens only on an empty reply.
            	if (!response_empty){
	            	// This fires only when timeReload is exactly POSITION_LOAD rows short of the
	            	// end, so with 40 rows timeReload must equal 40 minus POSITION_LOAD. isLoading
	            	// blocks repeat calls until onTaskComplete clears it.
	            	if ( timeReload == totalItemCount - AppConstant.POSITION_LOAD && !isLoading && YesLoading){
	    				isLoading = true;
	    				// A page is requested only when mOffset is a multiple of 20, the page
	    				// size. mOffset is the list size at the last NextNews, or 0 after
	    				// PrevNews, so 40 passes and 37 does not. When it does not pass, no
	    				// request is made and isLoading stays true.
	    				int hasil = mOffset % 20;
	    				if (hasil == 0)
	    					NextNews(true, "");
	    			}
            	}
            	
            	Log.d("Dina-Ads", "Ads Home : " + showAds + "-" + (adsLift != null && adsLift.isFHome()) + "cek arr size : " + mArrNews.size());
            	// The lift ad loads when adsLift is for the home screen and the last visible row
            	// equals its interval position; showAds then stays true, so this check does not
            	// run again.
            	if ( !showAds && adsLift != null){
                    if (adsLift.isFHome()){
                    	if( timeReload == adsLift.m_interval_position ){
                            AppFunction.LoadLiftAds(adsLift, dialogAds, mActivity);
                            showAds = true;
                        }
                    }
            	}
            }
        });

        // Uses the same two-stage posting as the topic index: content first, then the screen-view
        // hit after 2000 ms.
        handler 	= new Handler();
		runnable 	= new Runnable(){
			public void run(){
				SetContent();
				handler.removeCallbacks(runnable);
				
				handler = new Handler();
				runnable = new Runnable(){
		            public void run(){
		        		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		                handler.removeCallbacks(runnable);
		            }
		        };
				handler.postDelayed(runnable, 2000);
			}
		};
		handler.post(runnable);
    }

    @Override
    public void onResume(){
        super.onResume();
        if (!inStart){
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            SetContent();
        }
        inStart = false;
        
        // The row remembered by NextNews or PrevNews is selected again, but only if the list still
        // has that many groups.
        if (mArrNews.size() > mFocusPosition){
        	actualListView.clearFocus();
            actualListView.post(new Runnable(){
                public void run(){
                    actualListView.setSelection(mFocusPosition);
                }
            });
        }
    }

    private void SetContent(){
    	if (mArrNews.size() == 0){
        	CallNewsApi(true, "loading...");
        }else{
        	adapter = new TopicListAdapter(mActivity, R.layout.new_item_list_home, mArrNews);
        	actualListView.setAdapter(adapter);
        }

        if (GetNetworkInfo.NetworkInfo(mActivity))
            state_home = 1;

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    public void CallNewsApi(boolean dialog_show, String message) {
    	
    	if (GetNetworkInfo.NetworkInfo(mActivity)){
    		// The regex matches literal dots, so they are removed from the tag name before it goes
    		// into the URL; "a.b.c" becomes "abc".
    		String tagName = mName.replaceAll("\\.", "");
    		Log.d("Ayu-KapanLagi", "cek isi tag : " + tagName);
    		
    		// The URL is built from the paging state that NextNews or PrevNews last set, plus the
    		// cleaned tag name.
    		String url = AppFunction.SettingURL(THIS_CLASS_NAME, mId, mOffset, mLimit, tagName, null);
    		
    		if (task_topik_news != null)
                task_topik_news.cancel(true);
            task_topik_news = new AsyncGetListNews(mActivity, dialog_show, THIS_CLASS_NAME, message, this);
            
            if (Build.VERSION.SDK_INT > 10)
                task_topik_news.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
            else
                task_topik_news.execute(new String[]{url});
            
    	}else{
    		Toast.makeText(mActivity, Html.fromHtml(AppConstant.Message_Error),Toast.LENGTH_LONG).show();
            AppGoTo.GoToBookmark(mActivity);
    	}

    }

	@Override
	public void onTaskComplete(String type, String result, ArrayList<ArrayList<NewsDetailObject>> object){
		// Results are appended rather than replaced, so each page grows the list. The adapter is
		// created only when none exists; after that, new data only triggers notifyDataSetChanged.
		if (type.equals(AsyncGetListNews.TAG) && result.equals(AppConstant.RESULT_SUCCESS)) {
    		
    		for (int i=0; i<object.size(); i++){
                mArrNews.add(object.get(i));
            }
    		
    		if (adapter == null) {
    			adapter = new TopicListAdapter(mActivity, R.layout.new_item_list_home, mArrNews);
            	actualListView.setAdapter(adapter);
            } else {
            	adapter.notifyDataSetChanged();
            }
        	
        }else if (type.equals(AsyncGetListNews.TAG) && result.equals(AppConstant.RESULT_EMPTY)) {
        	// An empty reply is not an error: it clears isLoading and sets response_empty, which
        	// stops the scroll listener's paging.
        	if (object.size() == 0){
    			isLoading = false;
    			response_empty = result.equals(AppConstant.RESULT_EMPTY);
    		}
        	
        }else {
        	Toast.makeText(mActivity, Html.fromHtml(AppConstant.Message_Error),Toast.LENGTH_LONG).show();
        	AppGoTo.GoToBookmark(mActivity);
        }
		
		// isLoading is cleared on every path, success included, so scrolling can ask for the next
		// page.
		isLoading = false;
	}
	
	/**
	 * Restarts paging from the first page: mId "0", offset 0 and limit 20. It empties the list and
	 * tells the adapter, clears response_empty, loads again, sends a screen view and moves the
	 * focus back to row 0.
	 */
	public void PrevNews(boolean dialogShow, String msg) {
		mId = "0";
    	mLimit = 20;
    	mOffset = 0;
    	mArrNews.clear();
    	if (adapter != null)
    		adapter.notifyDataSetChanged();
    	response_empty = false;
    	
    	CallNewsApi(dialogShow, msg);
    	mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    	mFocusPosition = 0;
    }
    
    /**
     * mId takes getTanggal() of the first item in the last group, with spaces turned into
     * underscores, or "0" when the list is empty; only that empty case also sends a screen view.
     * The offset equals the current group count, so after 40 groups the request starts at 40 with
     * limit 20. mFocusPosition is set to the same count, so a resume returns to the first new row.
     * At 600 groups or more no request is made and only the refresh spinner is closed.
     */
    public void NextNews(boolean dialogShow, String msg) {
    	
    	if (mArrNews.size() > 0){
			mId = mArrNews.get(mArrNews.size()-1).get(0).getTanggal().replace(" ", "_");
		}else{
			mId = "0";
		}
    	
    	mOffset = mArrNews.size();
    	mLimit = 20;
    	
    	if (mOffset < 600){
    		mFocusPosition = mArrNews.size();
        	CallNewsApi(dialogShow, msg);
        	if (mId.equals("0"))
        		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    	}else {
    		RefreshComplete();
		}
    }
	
	@Override
    public void onPause(){
        if (task_topik_news != null)
            task_topik_news.cancel(true);
        super.onPause();
    }
	
	@Override
    public void onStop(){
        if (task_topik_news != null)
            task_topik_news.cancel(true);
        super.onStop();
    }
	
    @Override
    public void onDestroyView(){
        super.onDestroyView();
        task_topik_news 	= null;
    }
    
    /**
     * Posted on a handler of the calling thread's looper, so onRefreshComplete runs after the
     * current callback. It does nothing unless the view is still refreshing.
     */
    public void RefreshComplete(){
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
     * Handles a pull by its direction: from the end it loads the next page, and from the start it
     * reloads from scratch, with PullFromStart recording which one it was. In both cases the
     * spinner is closed through RefreshComplete before loading. Without a network it only closes
     * the spinner and shows a toast.
     */
    public class RefreshListener implements PullToRefreshBase.OnRefreshListener<ParallaxListView>{  
    	
		public void onRefresh(PullToRefreshBase<ParallaxListView> refreshView){
			
			if (GetNetworkInfo.NetworkInfo(mActivity)){
				PullFromStart = false;
				
				if(mPullParallaxList.getCurrentMode() == Mode.PULL_FROM_END) {
		    		PullFromStart = false;
		    		RefreshComplete();
					NextNews(true, "");
		          
		        }else if (mPullParallaxList.getCurrentMode() == Mode.PULL_FROM_START) {
		        	PullFromStart = true;
		    		RefreshComplete();
		    		PrevNews(true, "");
		    	}
				
			} else{
				RefreshComplete();
				Toast.makeText(mActivity, "Maaf, Koneksi tidak tersedia", Toast.LENGTH_LONG).show();
			}
	    }
	}
}
