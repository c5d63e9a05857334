/*
 * Searches bookmarked offline news as the user types and shows the matches in a pull-to-refresh
 * parallax list. Each text change clears the static result list, fills it from
 * AADBOffline.getOfflineAllByKeyword for the "OfflineFront" set, and notifies the adapter created
 * in onActivityCreated. onStart empties the results with PrevNews and wires up the search field
 * and the cancel button, which finishes the activity.
 */
package com.velterex.app.kapanlaginew.v3.act.main;

import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.db.AADBOffline;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseSearchFragment;
import com.velterex.app.kapanlaginew.v3.adp.main.SearchBookmarkAdapter;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshParallaxListView;
import com.handmark.pulltorefresh.library.parallax.ParallaxListView;

import java.util.ArrayList;

public class FragmentSearchBookmark extends CustomBaseSearchFragment
{
    public static String THIS_CLASS_NAME;
    /**
     * The adapter keeps a reference to this list, so after onActivityCreated it must be changed in
     * place with clear and add, never reassigned. onCreate replaces it before the adapter exists.
     */
    public static ArrayList<ArrayList<NewsDetailObject>> mArrOfflineSearch;
    public static AADBOffline dbManager;  
    public static DisplayMetrics metrics;
    /**
     * Kept at 0 by every reset, so each new result set is shown from the top.
     */
    public static int mFocusPosition;
    
    public PullToRefreshParallaxListView mPullParallaxList;
    public ParallaxListView actualListView;
    private SearchBookmarkAdapter adapter;
    private boolean inStart = false;
    private Handler handler_all;
    private Runnable runnable_all;


    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        mActivity = getActivity();
        preferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
        mFocusPosition = 0;
        
        metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics); 
        mArrOfflineSearch = new ArrayList<ArrayList<NewsDetailObject>>();
        
        dbManager = new AADBOffline(mActivity);
        THIS_CLASS_NAME = AppConstant.FRAG_SEARCH_BOOKMARK;
    }

    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_fragment_search, null);
    }

    @Override 
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mPullParallaxList = (PullToRefreshParallaxListView) mActivity.findViewById(R.id.listNewsSearch);
        mPullParallaxList.setPullToRefreshOverScrollEnabled(false);
        mPullParallaxList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullParallaxList.setMode(PullToRefreshBase.Mode.BOTH);
        
        actualListView = mPullParallaxList.getRefreshableView();
        registerForContextMenu(actualListView);
        actualListView.setVerticalScrollBarEnabled(false);
        
        // The adapter is built once over mArrOfflineSearch. Later searches only refill that list
        // and call notifyDataSetChanged.
        adapter = new SearchBookmarkAdapter (mActivity, R.layout.new_item_list_home, mArrOfflineSearch);
        actualListView.setAdapter(adapter);
        
        setContentElements();
    }

    @Override
    public void onStart() {        
        super.onStart();
        
        inStart = true;
        // Each start shows an empty list until the user types.
        PrevNews();
        
        edtSearchKeyWord.addTextChangedListener(new TextWatcher()
        {       
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            }   
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Results are rebuilt from scratch on every change, so typing "a" and then "ab"
                // shows only the matches for "ab". An empty keyword skips the database query and
                // leaves the list empty.
                mArrOfflineSearch.clear();
                mFocusPosition = 0;
                
                String keyword = edtSearchKeyWord.getText().toString();
                if(!keyword.equals("")){
                    ArrayList<ArrayList<NewsDetailObject>> arr = dbManager.getOfflineAllByKeyword("OfflineFront", mActivity, keyword);
                    for (int i=0; i < arr.size() ; i++) 
                    {
                        mArrOfflineSearch.add(arr.get(i));
                    }
                }
                
                adapter.notifyDataSetChanged();
                // Returns the list to the top for the new result set.
                actualListView.setSelection(mFocusPosition);
            }
        });
        
        btnSearchCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	mActivity.finish();
            	Log.d("Rina-Jaya", "cek onStart offline ");
            }
        });
    }
    
    
    /**
     * Resets the paging fields and empties the results without loading anything; RefreshComplete
     * then closes any open pull indicator.
     */
    public void PrevNews() {
        mLimit = 20;
        mOffset = 0;

        mArrOfflineSearch.clear();
        adapter.notifyDataSetChanged();
        mFocusPosition = 0;
        RefreshComplete();
    }
    
    /**
     * Posted so onRefreshComplete runs after the current callback, and skipped when no refresh is
     * in progress.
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
