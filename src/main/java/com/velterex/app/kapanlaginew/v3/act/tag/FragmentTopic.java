/*
 * Shows today's topics in a parallax list whose pull-to-refresh is turned off. onCreate prepares
 * tracking and screen metrics, onActivityCreated binds the list, and onStart posts a runnable that
 * fills the list and sends a screen-view hit two seconds later; onResume does both itself only
 * when onStart did not run just before. SetContent fetches topics through AsyncGetListTopik only
 * while the static mArrTopic is empty, and otherwise rebinds the cached list. On success
 * onTaskComplete stores the result and binds a new TopicAdapter; a failed reply, or no network,
 * shows an error toast and opens the bookmark screen.
 */
package com.velterex.app.kapanlaginew.v3.act.tag;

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
import android.widget.ListView;
import android.widget.Toast;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.lib.AnalyticsApplication;
import com.velterex.app.kapanlaginew.network.GetNetworkInfo;
import com.velterex.app.kapanlaginew.obj.TopicObject;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseFragment;
import com.velterex.app.kapanlaginew.v3.adp.tag.TopicAdapter;
import com.velterex.app.kapanlaginew.v3.async.AsyncGetListTopik;
import com.velterex.app.kapanlaginew.v3.async.AsyncTaskCompleteListener;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppGoTo;
import com.google.android.gms.analytics.HitBuilders;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshParallaxListView;
import com.handmark.pulltorefresh.library.parallax.ParallaxListView;

import java.util.ArrayList;

public class FragmentTopic extends CustomBaseFragment implements AsyncTaskCompleteListener<ArrayList<TopicObject>>
{
	public ParallaxListView actualListView;
	/**
	 * Static, so it outlives the fragment instance, but each onCreate resets it to empty, which
	 * makes the next SetContent call the API again.
	 */
	public static ArrayList<TopicObject> mArrTopic;
    public static String THIS_CLASS_NAME;
    public PullToRefreshParallaxListView mPullParallaxList;
    public TopicAdapter adapter;
    /**
     * Holds only the latest request: a new call cancels the previous one, and onPause and onStop
     * cancel it as well.
     */
    private AsyncGetListTopik task_topik_news;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext 		= getContext();
        mActivity 		= getActivity();
        mArrTopic 		= new ArrayList<TopicObject>();
        THIS_CLASS_NAME 	= AppConstant.FRAG_TAG;
        
    	AnalyticsApplication application = (AnalyticsApplication) mActivity.getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("topik index screen");
        
        metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.new_fragment_topik, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        mPullParallaxList 	= (PullToRefreshParallaxListView) mActivity.findViewById(R.id.listNews);
        mPullParallaxList.setPullToRefreshOverScrollEnabled(false);
        mPullParallaxList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        mPullParallaxList.setMode(Mode.DISABLED);
        actualListView 	= mPullParallaxList.getRefreshableView();
        registerForContextMenu(actualListView);
        actualListView.setVerticalScrollBarEnabled(false);
        
        setContentElements();
    }

    @Override
    public void onStart(){
        super.onStart();
        inStart = true;

        // Two stages: the first runnable runs SetContent on a later turn of the main loop, then
        // swaps in a new handler and runnable that send the screen view 2000 ms after that.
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
        // inStart is true only between onStart and this call; in that case onStart's posted
        // runnable already loads content and sends the hit, so they are not done twice.
        if (!inStart){
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            SetContent();
        }
        inStart = false;
        
        Log.d("Ayu-Merdeka", "cek focus 2 : " + mFocusPosition);
        // The saved row is restored only if it still exists: with 5 topics and mFocusPosition 7
        // nothing is selected. setSelection is posted so it runs after the current lifecycle call
        // returns.
        if (mArrTopic.size() > mFocusPosition){
        	Log.d("Ayu-Merdeka", "cek focus 3 : " + mFocusPosition);
        	actualListView.clearFocus();
            actualListView.post(new Runnable(){
                public void run(){
                    actualListView.setSelection(mFocusPosition);
                    Log.d("Ayu", "cek fokus posisi : " + mFocusPosition);
                }
            });
        }
    }

    private void SetContent(){
    	if (mArrTopic.size() == 0){
        	// An empty cache means a first load or a reset, so the API is called; otherwise the
        	// existing list is shown again without a request.
        	CallTopikNewsApi(true);
        }else{
        	adapter = new TopicAdapter(mActivity, R.layout.new_item_list_topik, mArrTopic);
        	actualListView.setAdapter(adapter);
        }

        if (GetNetworkInfo.NetworkInfo(mActivity))
            state_home = 1;

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    public void CallTopikNewsApi(boolean dialog_show) {
    	
    	// Without a connection no task starts; the user instead gets the error toast and is sent
    	// to bookmarks.
    	if (GetNetworkInfo.NetworkInfo(mActivity)){
    		
    		String url = String.format(AppConstant.URL_TAG_TODAY);
    		
    		if (task_topik_news != null)
                task_topik_news.cancel(true);
            task_topik_news = new AsyncGetListTopik(mActivity, dialog_show, this);
            
            // From API 11 execute() runs tasks one at a time on a shared serial executor, so the
            // thread pool is used there to run alongside other tasks; plain execute is used up to
            // API 10.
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
	public void onTaskComplete(String type, String result, ArrayList<TopicObject> object){
		// Both the task tag and the success result must match; any other reply takes the error
		// path. mArrTopic is replaced, not appended to, so it holds only the latest result.
		if (type.equals(AsyncGetListTopik.TAG) && result.equals(AppConstant.RESULT_SUCCESS)) {
			Log.d("Dina-Merdeka", THIS_CLASS_NAME + " API Success : " + object.size());
    		mArrTopic = object;
     		adapter = new TopicAdapter(mActivity, R.layout.new_item_list_topik, mArrTopic);
        	actualListView.setAdapter(adapter);        	
        }else {
        	Toast.makeText(mActivity, Html.fromHtml(AppConstant.Message_Error),Toast.LENGTH_LONG).show();
        	AppGoTo.GoToBookmark(mActivity);
        }
		
		isLoading = false;
	}
	
	@Override
    public void onPause(){
        // Cancelling here as well as in onStop stops a reply from arriving while the screen is
        // hidden; cancelling a task that is already cancelled has no further effect.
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
        // With the reference dropped, the next CallTopikNewsApi has nothing to cancel.
        task_topik_news = null;
    }
}
