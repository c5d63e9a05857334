/*
 * Shows the home news feed: one lead story with up to two related links and an optional
 * breaking-news banner as list headers, with the rest of the stories in a pull-to-refresh parallax
 * list. The first load fetches breaking news, and onTaskComplete then chains the home-list
 * request. Pages are appended to the static mArrHome as groups, and mArrHomeParallax mirrors every
 * group after the first for the adapter. Scrolling near the end or pulling from the bottom loads
 * the next page, and pulling from the top clears the list and reloads. Lifecycle callbacks
 * register a connectivity receiver, cancel running tasks, and schedule ad dialogs.
 */
package com.velterex.app.kapanlaginew.v3.act.tab;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.lib.AnalyticsApplication;
import com.velterex.app.kapanlaginew.lib.ImageFunction;
import com.velterex.app.kapanlaginew.network.GetNetworkInfo;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseFragment;
import com.velterex.app.kapanlaginew.v3.adp.tab.HomeAdapter;
import com.velterex.app.kapanlaginew.v3.async.AsyncGetListNews;
import com.velterex.app.kapanlaginew.v3.async.AsyncGetSingleBreakingNews;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Both async tasks report to onTaskComplete, told apart by their TAG, and the fragment also
 * re-arms the ads dialog each time it is dismissed.
 */
public class FragmentHome extends CustomBaseFragment implements AsyncTaskCompleteListener<ArrayList<ArrayList<NewsDetailObject>>>, DialogInterface.OnDismissListener {
	
	private HomeAdapter adapter;
	
	private TextView txtTitleHead, txtTitleRelated01, txtTitleRelated02;
	private View header;
	private ImageView imgHead;
	private LinearLayout layoutRelated01, layoutRelated02, layout_head_all;
	private RelativeLayout layoutHead;
	
	private Dialog progress;
	
	/**
	 * Holds every loaded group in order; group 0 feeds the header, and size() counts groups,
	 * giving the next offset and the 600 cap.
	 */
	public static ArrayList<ArrayList<NewsDetailObject>> mArrHome;
	/**
	 * Kept as the same instance and refilled in place, so the adapter built on it sees new rows
	 * after notifyDataSetChanged.
	 */
	public static ArrayList<ArrayList<NewsDetailObject>> mArrHomeParallax;
	
	public static String THIS_CLASS_NAME;
	
	private AsyncGetListNews task_home;
	private AsyncGetSingleBreakingNews task_breaking;
	private Handler handler_dismiss;
	private Runnable runnable_dismiss;
	
	
	/*ParalaxListView*/
	public ParallaxListView actualListView;
	public PullToRefreshParallaxListView mPullParallaxList;
	
	/*Breaking News*/
	public String mTitle,mUrlNews;
	public View mBreakingNews;
	public ImageView imgBreakingNews;
	public TextView txtBreakingNews, txtBreakingNewsTitle;
	public LinearLayout layout_breaking_news;
	/**
	 * Replaced only when the breaking-news request succeeds; while it is empty, SetHeaderContent
	 * hides the breaking banner.
	 */
	public ArrayList<ArrayList<NewsDetailObject>> mBreakingNewsObj = new ArrayList<ArrayList<NewsDetailObject>>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = getContext();
		mActivity = getActivity();
		
		// Being static, both lists are recreated on each onCreate, so data from an earlier
		// instance is dropped.
		mArrHome = new ArrayList<ArrayList<NewsDetailObject>> ();
		mArrHomeParallax = new ArrayList<ArrayList<NewsDetailObject>> ();
		
		THIS_CLASS_NAME = AppConstant.FRAG_HOME;
		
		AnalyticsApplication application = (AnalyticsApplication) mActivity.getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName("home screen");
		
        progress = AppDialog.DialogLoading(mActivity);
        
        metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		dialogAds = AppDialog.DialogAdsV2(mActivity, THIS_CLASS_NAME,"");
        
        init();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.new_fragment_home, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mPullParallaxList = (PullToRefreshParallaxListView)mActivity.findViewById(R.id.listNews);
		// BOTH allows pulling at the top, which reloads, and at the bottom, which loads the next
		// page; RefreshListener tells them apart.
		mPullParallaxList.setMode(PullToRefreshBase.Mode.BOTH);
		
		actualListView = mPullParallaxList.getRefreshableView();
		registerForContextMenu(actualListView);
		actualListView.setVerticalScrollBarEnabled(false);
		
		// The header views must exist before SetContent or SetHeaderContent fill and attach them.
		initBreakingNews();
		initHeader();
		setContentElements();
		
		handler = new Handler();
		runnable = new Runnable() {
			@Override
			public void run() {
				inStart = true;
				SetContent("On Create");
			}
		};
		// Posting defers the first load until the current lifecycle pass ends; inStart tells
		// onResume that a load is already under way so it does not start another.
		handler.post(runnable);
	}
	
	public void onStart() {
		super.onStart();
		
		mPullParallaxList.setOnRefreshListener(new RefreshListener());
		mPullParallaxList.setOnPullEventListener(new AppEvent.ShowHideAds(imgAds));
		// set onscroll listener
		actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					actualListView.invalidateViews();  
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            	// One past the last visible row: with first 10 and 8 visible this is 18, and a
            	// page loads when that equals totalItemCount minus POSITION_LOAD.
            	int timeReload = firstVisibleItem + visibleItemCount;
            	// Paging stops once 600 groups are loaded, matching the cap checked in NextNews.
            	if (mArrHome.size()<600) {
            		YesLoading = true;
            	} else {
            		YesLoading = false;
            	}
            	
				if (timeReload == totalItemCount - AppConstant.POSITION_LOAD) {
					// Scroll events fire repeatedly at the same position, so isLoading blocks
					// duplicate requests until onTaskComplete clears it.
					if (!isLoading && YesLoading ) {
	                    isLoading = true;
	                    NextNews(true,"");
	                }
				}
				
				Log.d("Vany-Ads","Ads Home : "+showAds+"-"+(adsLift != null && adsLift.isFHome()));
				
				// The lift ad shows once, and only when the visible-end position hits the
				// configured interval exactly.
				if(!showAds && adsLift != null &&adsLift.isFHome()){
					if(timeReload==adsLift.m_interval_position){
						AppFunction.LoadLiftAds(adsLift, dialogAds, mActivity);
						showAds = true;
					}
				}
            }
        });
		
		// Drops any pending runnable on the shared handler before it is replaced with the delayed
		// ad and tracking job.
		handler.removeCallbacks(runnable);
		handler = new Handler();
		runnable = new Runnable() {
			@Override
			public void run() {
				AppFunction.LoadRevealAds(THIS_CLASS_NAME, "", mActivity, adsRevealer, imgAds,webAds);
				mTracker.send(new HitBuilders.ScreenViewBuilder().build());
				handler.removeCallbacks(runnable);
			}
		};
		// Reveal ads and the screen-view hit run one second after the fragment becomes visible.
		handler.postDelayed(runnable, 1000);
	}
	
	public void onStop() {
		CancelAllProcess();
		super.onStop();
	}
	
	public void onPause() {
		CancelAllProcess();
		super.onPause();
	}
	
	public void onDestroyView() {
		task_breaking = null;
		task_home = null;
		if (handler_dismiss != null) handler_dismiss.removeCallbacks(runnable_dismiss);
		handler_dismiss = null;
		runnable_dismiss = null;
		super.onDestroyView();
	}
	
	/**
	 * Runs from both onPause and onStop; the auto_networking flag keeps the second call from
	 * unregistering the receiver again, which would throw IllegalArgumentException.
	 */
	public void CancelAllProcess(){
		if (auto_networking ){
			mActivity.getApplicationContext().unregisterReceiver(myWifiReceiver);
			auto_networking = false;
		}
		if (task_home != null) task_home.cancel(true);
		if (task_breaking != null) task_breaking.cancel(true);
	}
	
	//BROADCAST
	private BroadcastReceiver myWifiReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			NetworkInfo netinfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if ((netinfo.getType() == ConnectivityManager.TYPE_WIFI && GetNetworkInfo.DisplayWifiState(mActivity)) 
					|| (netinfo.getType() == ConnectivityManager.TYPE_MOBILE && GetNetworkInfo.DisplayMobileNetworkState(mActivity))) {
				// state_home stays 0 until SetContent has run with a network, so a regained
				// connection reloads only a feed that never loaded.
				if (state_home == 0){
					SetContent("Broadcast");
				}
			} else {
				if (netinfo.getType() == ConnectivityManager.TYPE_WIFI){
					Toast.makeText(mActivity, "Maaf, koneksi network pada wifi tidak tersedia", Toast.LENGTH_LONG).show();	
				} else if (netinfo.getType() == ConnectivityManager.TYPE_MOBILE){
					Toast.makeText(mActivity, "Maaf, koneksi network pada mobile data tidak tersedia", Toast.LENGTH_LONG).show();
				}
			}
			// Marks the receiver as registered so CancelAllProcess will unregister it.
			auto_networking = true;
		}
	};
	
	@Override 
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (!auto_networking) {
			// The application context is used for both register and unregister, so they must keep
			// using the same context.
			mActivity.getApplicationContext().registerReceiver(myWifiReceiver,
					new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			auto_networking = true;
		}
		if (!inStart) {	//Karena onResume dipanggil pada saat create sehingga akan ngedobel kalo ga di kasi kondisi
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
			SetContent("On Resume");
		}
		// Cleared so that every later resume reloads the content.
		inStart=false;
		// A page load that onPause cancelled is started again.
		if (isLoading) NextNews(true,"");
		actualListView.invalidateViews();
        // mFocusPosition is the group count before the last page request, so the list returns to
        // the first new row, or to 0 after a full reload.
        actualListView.setSelection(mFocusPosition);
	}
	
	public void CallBreakingNews(boolean show,String message){
		// With no arguments the constant is returned with any format escapes resolved.
		String url = String.format(AppConstant.URL_BREAKING_NEWS);
		if (GetNetworkInfo.NetworkInfo(mActivity)){
			if (task_breaking != null) task_breaking.cancel(true);
			task_breaking =  new AsyncGetSingleBreakingNews (mActivity, show, message, this);
			// On these versions the thread-pool executor lets this task run alongside other
			// AsyncTasks instead of waiting in the default serial queue.
			if (Build.VERSION.SDK_INT > 10){  
				task_breaking.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
			} else {
				task_breaking.execute(url);
			}
		} else {
			// Without a network the user gets an error toast and is sent to bookmarks instead.
			Toast.makeText(mActivity, Html.fromHtml(AppConstant.Message_Error), Toast.LENGTH_LONG).show();
			AppGoTo.GoToBookmark(mActivity);
		}
	}
	
	public void PrevNews(boolean dialogShow,String msg){
		// Resets paging to the first page; clearing mArrHome matters because onTaskComplete
		// appends results rather than replacing them.
		mId = "0"; mLimit=20;mOffset=0;
		mArrHome.clear();
		CallHomeApi(dialogShow,msg);
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		mFocusPosition = 0;
	}

	public void NextNews(boolean dialogShow,String msg){
		if (mArrHome.size()>0) {
			// The paging key is the date of the first item in the last group, with spaces replaced
			// so it fits the URL: "a b" becomes "a_b".
			mId = mArrHome.get(mArrHome.size()-1).get(0).getTanggal().replace(" ", "_");
		}else{
			mId = "0";
		}
		
		// With 40 groups loaded the request uses offset 40 and limit 20, and the list later
		// refocuses on row 40.
		mOffset = mArrHome.size();
		mLimit = 20;
		if (mOffset<600) {
			mFocusPosition = mArrHome.size();
			CallHomeApi(dialogShow,msg);
			// mId is "0" only when the list was empty, so the screen view is sent only for the
			// first page.
			if (mId.equals("0")) mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		}else{
			// At the cap no request is made; the pull indicator is just released.
			RefreshComplete();
		}
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Each dismissal cancels any pending re-show before scheduling a new one, so only one is
		// ever queued.
		if (handler_dismiss  != null && runnable_dismiss != null ){
			handler_dismiss.removeCallbacks(runnable_dismiss);
		}
		
		handler_dismiss  = new Handler();
		runnable_dismiss = new Runnable() {
			@Override
			public void run() {
				Log.d("Vany-Log","Ads Dissmiss - Run");
				dialogAds = AppDialog.DialogAdsV2(mActivity, THIS_CLASS_NAME,"");
				// The new dialog gets this fragment as its dismiss listener, so closing it starts
				// the next delay.
				dialogAds.setOnDismissListener(FragmentHome.this);
				
				if (!dialogAds.isShowing()) {dialogAds.show();}
				
				handler_dismiss.removeCallbacks(runnable_dismiss);
			}
		};
		// 600000 ms is ten minutes before the ads dialog appears again.
		handler_dismiss.postDelayed(runnable_dismiss, 600000);
		
	}
	
	public void RefreshComplete(){

		// Deferred to a later looper pass so it runs after the current refresh callback has
		// returned.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				if (mPullParallaxList.isRefreshing()){
					mPullParallaxList.onRefreshComplete();
				}
			}
		});
	}
	
	public class RefreshListener implements PullToRefreshBase.OnRefreshListener {
		@Override
		public void onRefresh(PullToRefreshBase refreshView){
			if (GetNetworkInfo.NetworkInfo(mActivity)) {
				PullFromStart = false;
				
				// The pull indicator is released at once; progress comes from the task's own
				// dialog or the progress dialog shown for a reload.
				if (mPullParallaxList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					PullFromStart = false;
					RefreshComplete();
					NextNews(true,"");
				} else if (mPullParallaxList.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					PullFromStart = true;
					RefreshComplete();
					PrevNews(true,"");
					if (progress != null && !progress.isShowing()) progress.show();
				}
			}else{
				RefreshComplete();
				Toast.makeText(mActivity, "Maaf, Koneksi tidak tersedia", Toast.LENGTH_LONG).show();
			}
			
		}
	}
	
	/**
	 * Only inflates and styles the header; SetHeaderContent fills it and attaches it to the list.
	 */
	void initHeader(){
		
		// inflate header
		header = mActivity.getLayoutInflater().inflate(R.layout.new_item_header_home, null, false);
		
		layout_head_all= (LinearLayout) header.findViewById(R.id.layout_item_header_home_all);
		layoutHead = (RelativeLayout) header.findViewById(R.id.layout_item_header_home);
		imgHead = (ImageView) header.findViewById(R.id.imgHead);
		
		txtTitleHead = (TextView) header.findViewById(R.id.txtTitleHead);
		txtTitleRelated01 = (TextView) header.findViewById(R.id.txtTitleRelated01);
		txtTitleRelated02 = (TextView) header.findViewById(R.id.txtTitleRelated02);
		
		layoutRelated01 = (LinearLayout) header.findViewById(R.id.layoutRelated01);
		layoutRelated02 = (LinearLayout) header.findViewById(R.id.layoutRelated02);
		
		txtTitleHead.setTextColor(getResources().getColor(R.color.list_header_title_main));
		txtTitleRelated01.setTextColor(getResources().getColor(R.color.list_header_title_related));
		txtTitleRelated02.setTextColor(getResources().getColor(R.color.list_header_title_related));
		
		txtTitleHead.setTypeface(typefaceBold);
		txtTitleRelated01.setTypeface(typeface);
		txtTitleRelated02.setTypeface(typeface);
		
		txtTitleHead.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeHeaderTitle(mActivity));
		txtTitleRelated01.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeHeaderTitleRelated(mActivity));
		txtTitleRelated02.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeHeaderTitleRelated(mActivity));
	}
	
	/*Breaking News header*/
	void initBreakingNews(){
		
		// inflate header
		mBreakingNews 			  = mActivity.getLayoutInflater().inflate(R.layout.header_breaking_news, null, false);
		
		layout_breaking_news= (LinearLayout) mBreakingNews.findViewById(R.id.layout_breaking_news);
		txtBreakingNews = (TextView) mBreakingNews.findViewById(R.id.txtBreakingNews);
		txtBreakingNewsTitle = (TextView) mBreakingNews.findViewById(R.id.txtBreakingNewsTitle);
		imgBreakingNews			  = (ImageView) mBreakingNews.findViewById(R.id.imgBreaking);
				
		txtBreakingNewsTitle.setTextColor(getResources().getColor(R.color.breaking_title));
		layout_breaking_news.setBackgroundResource(R.color.breaking_info);
		txtBreakingNews.setTextColor(Color.parseColor("#ffffff"));
		txtBreakingNews.setAllCaps(true);
		txtBreakingNews.setBackgroundResource(R.drawable.breakingnews_background);
		
		txtBreakingNewsTitle.setTypeface(typefaceSemi);
		txtBreakingNews.setTypeface(typefaceBold);
		
		txtBreakingNewsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppSetting.SetHomeTitleBreakingnews(mActivity));
		txtBreakingNews.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppSetting.SetHomeBreakingnews(mActivity));
	}

	
	/*Set Content Head*/
	private void SetContent(String from){
		// An empty feed starts with the breaking-news request, whose callback then requests the
		// home list.
		if (mArrHome.size()==0){//state dari home jika semula 1 menjadi 0
			CallBreakingNews(false, "Loading front page...");
		}else{
			SetHeaderContent(mActivity);
			
			//parsing home yg bukan headernya ke listview parallax
			mArrHomeParallax.clear();
			// Starts at 1 because group 0 is shown in the header, not as a list row.
			for(int i =1 ; i < mArrHome.size() ; i ++){
				mArrHomeParallax.add(mArrHome.get(i));
			}
			
			adapter = new HomeAdapter(mActivity, R.layout.new_item_list_home, mArrHomeParallax);
			actualListView.setAdapter(adapter);
		}
		if (GetNetworkInfo.NetworkInfo(mActivity)){
			// Recorded only when online, so the connectivity receiver can still load later after
			// an offline start.
			state_home = 1;
		}
	}
	
	/*Method set home header*/
	public void SetHeaderContent(Activity mActivity){
		if (mArrHome.size()>0) {
			
			//ref to head
			final NewsDetailObject head = mArrHome.get(0).get(0);
			//get main head
			head.getKategori().toUpperCase();
			txtTitleHead.setText(Html.fromHtml(head.getJudul()));
			// With no related stories both rows are hidden; with one, only the second is hidden
			// below.
			if (head.getTerkait().size() > 0){
				NewsDetailObject related01 = head.getTerkait().get(0);
				txtTitleRelated01.setText(related01.getJudul());
				layoutRelated01.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.d("Vany-Home","Related01 Clicked");
						AppGoTo.GoToDetailRelated(mActivity, THIS_CLASS_NAME, related01.getId());
					}
				});
				
			}else{
				layoutRelated01.setVisibility(View.GONE);
				layoutRelated02.setVisibility(View.GONE);
			}
			
			if (head.getTerkait().size() > 1){
				NewsDetailObject related02 = head.getTerkait().get(1);
				txtTitleRelated02.setText(related02.getJudul());
				layoutRelated02.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AppGoTo.GoToDetailRelated(mActivity, THIS_CLASS_NAME, related02.getId());
					}
				});
			}else{
				layoutRelated02.setVisibility(View.GONE);
			}
			
			if (GetNetworkInfo.NetworkInfo(mActivity)){
				String url_thumb = head.getUrlThumbGambar();
				Picasso.with(mActivity)
				.load(url_thumb)
				.placeholder(R.drawable.blank_image)
				.into(imgHead);		
			}
			
			layoutHead.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the detail screen at index 0 in the DETAIL_MAIN mode.
					AppGoTo.GoToDetail(mActivity, THIS_CLASS_NAME, 0, AppConstant.DETAIL_MAIN);
				}
			});
			
			txtTitleHead.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps on the title are forwarded to the lead layout so both open the same
					// story.
					layoutHead.performClick();
				}
			});
			
			
		}
		
		
		/*Breaking News*/
		if (mBreakingNewsObj.size() > 0){
			// Both headers are removed before being added again so repeated calls do not stack
			// copies; adding the banner first puts it above the lead story.
			if (actualListView.getHeaderViewsCount()>0){
				actualListView.removeHeaderView(mBreakingNews);
				actualListView.removeHeaderView(header);
				Log.d("Susi-Merdeka","Susi : lulululu123");
			}
			actualListView.addHeaderView(mBreakingNews);
			actualListView.addHeaderView(header);
			Log.d("Susi-Merdeka","Susi : lalalala123");
			mTitle = mBreakingNewsObj.get(0).get(0).getJudul();
			
			String shortened = mBreakingNewsObj.get(0).get(0).getUrlNewsShort();
			// The short link is preferred unless it is null, empty or the literal text "null".
			if (shortened!=null && !shortened.equals("") && !shortened
																	.equals("null")){
				mUrlNews = shortened;
			}else{
				mUrlNews = mBreakingNewsObj.get(0).get(0).getUrlNews();
			}
			
			layout_breaking_news.setVisibility(View.VISIBLE);
			
			txtBreakingNewsTitle.setText(Html.fromHtml(mBreakingNewsObj.get(0).get(0).getJudulAlias()));
			layout_breaking_news.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppGoTo.GoToDetailBreaking(mActivity);
				}
			});
		} else {
			// Without breaking news only the lead header is removed and re-added.
			if (actualListView.getHeaderViewsCount()>0){
				actualListView.removeHeaderView(header);
			}
			actualListView.addHeaderView(header);
			
			layout_breaking_news.setVisibility(View.GONE);
		}
	}
	
	/*Method get Home API*/
	public void CallHomeApi(boolean dialog_show, String message) {
		
		if (GetNetworkInfo.NetworkInfo(mActivity)){
			
			// Detail images are cleared from the cache before each list request.
			ImageFunction.clearDetailImageCache();
			// The URL is built from the current mId, mOffset and mLimit, so PrevNews and NextNews
			// set them before calling here.
			String url = AppFunction.SettingURL(THIS_CLASS_NAME, mId, mOffset, mLimit, "", null);
			if (task_home != null) task_home.cancel(true);
			task_home =  new AsyncGetListNews (mActivity, dialog_show, THIS_CLASS_NAME, message, this);
			if (Build.VERSION.SDK_INT > 10){  
				task_home.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
			} else {
				task_home.execute(url);
			}
			
		} else {
			Toast.makeText(mActivity, Html.fromHtml(AppConstant.Message_Error), Toast.LENGTH_LONG).show();
			AppGoTo.GoToBookmark(mActivity);
		}
	}
	
	/*Implementation On Task Complete*/
	@Override
	public void onTaskComplete(String type, String result, 
			ArrayList<ArrayList<NewsDetailObject>> object) {
		
		// The home list is requested whether or not breaking news succeeded; on failure the
		// previous mBreakingNewsObj is kept.
		if (type.equals(AsyncGetSingleBreakingNews.TAG)) {
			if (result.equals(AppConstant.RESULT_SUCCESS)) mBreakingNewsObj = object;
			CallHomeApi(true, "Loading front page...");
			
		}else if (type.equals(AsyncGetListNews.TAG) && result.equals(AppConstant.RESULT_SUCCESS)) {
			if (progress != null && progress.isShowing()) progress.dismiss();
			
			// New groups are appended, so a fresh page only follows if PrevNews has cleared the
			// list.
			for(int i=0;i<object.size();i++){ mArrHome.add(object.get(i));}
			Log.d("Vany-Merdeka","Home API Success - ArrHome: "+mArrHome.size());
			
			/*Intent From Service*/
			//ReFind click position
			int ClickPos = -1;
			// The loop has no break, so the last group whose first id matches the front page's
			// post id wins.
			for (int i =0; i< mArrHome.size(); i++){
				if (String.valueOf(mArrHome.get(i).get(0).getId()).equals(FragmentFrontPage.getPostID())){
					ClickPos = i;
				}
			}
			
			if (this.mFrom.equals(AppConstant.CLASS_SPLASH) && FragmentFrontPage.RunningFrom != null && FragmentFrontPage.RunningFrom.equals("SERVICE")){
				// ClickPos stays -1 when nothing matches, and then no detail screen opens.
				if (mArrHome.size() > ClickPos && ClickPos > -1){
					AppGoTo.GoToDetail(mActivity, THIS_CLASS_NAME, ClickPos, AppConstant.DETAIL_WIDGET);
				} 
			}
			
			//parsing home yg bukan headernya ke listview 
			mArrHomeParallax.clear();
			for(int i =1; i < mArrHome.size() ; i++){
				mArrHomeParallax.add(mArrHome.get(i));
			}
			
			if (mArrHome.size()>0) {
                // The adapter is reused when present; otherwise it is created once and bound to
                // the refilled list.
                if (adapter != null) {
				    adapter.notifyDataSetChanged();
                } else {
                    adapter = new HomeAdapter(mActivity, R.layout.new_item_list_home, mArrHomeParallax);
                    actualListView.setAdapter(adapter);
                    actualListView.setBackgroundResource(R.drawable.tab_indicator_selector_red);
                }

				RefreshComplete();
		        // The header is rebuilt after every successful page so the lead story and banner
		        // reflect mArrHome.
		        SetHeaderContent(mActivity);
			
			}
		} else {
			// Any other outcome, a failed home request or an unknown type, shows the error and
			// goes to bookmarks.
			if (progress != null && progress.isShowing()) progress.dismiss();
			Toast.makeText(mActivity, Html.fromHtml(AppConstant.Message_Error), Toast.LENGTH_LONG).show();
			AppGoTo.GoToBookmark(mActivity);
		}
		// Cleared after every callback so scrolling can request pages again.
		isLoading=false;
		
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// References are dropped so the fragment no longer holds the finished or cancelled tasks.
		task_home = null;
		task_breaking = null;
	}
	
	
}
