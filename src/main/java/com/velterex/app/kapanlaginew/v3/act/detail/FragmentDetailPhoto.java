/*
 * Shows one article's images in a swipeable gallery, with a page counter, a caption and prev,
 * next, share and done controls. onCreate picks the image list out of static lists kept by other
 * screens, choosing by mFrom and then by mPosition. onActivityCreated binds the ViewPager and
 * finds the views through the activity. onStart wires the buttons and a page listener that keeps
 * mIndex, the counter, the caption and the analytics screen name in step with the shown page. The
 * header, footer, caption and hide timer are static so the static CallText and SetVisibility can
 * reach them; they are set in onActivityCreated and cleared in onDestroyView, and must not be used
 * outside that span.
 */
package com.velterex.app.kapanlaginew.v3.act.detail;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.lib.AnalyticsApplication;
import com.velterex.app.kapanlaginew.network.GetNetworkInfo;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseDetailFragment;
import com.velterex.app.kapanlaginew.v3.act.main.FragmentPhoto;
import com.velterex.app.kapanlaginew.v3.adp.detail.DetailPhotoAdapter;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class FragmentDetailPhoto extends CustomBaseDetailFragment{
	private ImageView imgPrev;
	private ImageView imgNext;
	private ImageView imgShare;
	private TextView txtDone;
	private TextView txtTotalImage;
	private int mSize;
	public DetailPhotoAdapter adapter;
	private Tracker mTracker;
	private String mTitle;
	private Handler handler_detail;
	private Runnable runnable_detail;
	public static ArrayList<NewsDetailObject> mArrDetail;
	public static Handler handler_detail_teks;
	public static Runnable runnable_detail_teks;
	public static boolean modeShow=true;
	public static DisplayMetrics metrics;
	public static LinearLayout layout_header;
	public static LinearLayout layout_footer;
	public static TextView txtDetailImage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=getContext();
		mActivity=getActivity();
		// Starts as an empty list, so the code below still has a list when no source matches or
		// the position is out of range.
		mArrDetail =new ArrayList<NewsDetailObject>();
		THIS_CLASS_NAME=AppConstant.FRAG_DETAIL_PHOTO;
		
		metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// init() runs before mFrom is read below.
		init();		
		
		ArrayList<ArrayList<NewsDetailObject>> arr=new ArrayList<>();
		if(mFrom.equals(AppConstant.FRAG_PHOTO_NEWS)){
			arr=FragmentPhoto.mArrNews;
		}else if(mFrom.equals(AppConstant.FRAG_DETAIL)){
			arr=FragmentDetail.mArrDetail;
		}else if(mFrom.equals(AppConstant.FRAG_DETAIL_BOOKMARK)){
			arr=FragmentDetailBookmark.mArrDetail;
		}else if(mFrom.equals(AppConstant.FRAG_DETAIL_RELATED)){
			arr=FragmentDetailRelated.mArrDetail;
		}else if(mFrom.equals(AppConstant.FRAG_DETAIL_BREAKING)){
			arr=FragmentDetailBreaking.mArrDetail;
		}else if(mFrom.equals(AppConstant.FRAG_DETAIL_NOTIFICATION)){
			arr=FragmentDetailNotification.mArrDetail;
		}
		
		// Falls back to the empty list when the source has too few entries: a source with 3 lists
		// and mPosition 3 leaves mSize at 0, and the title stays "".
		if(arr!=null && arr.size()>mPosition){
			mArrDetail =arr.get(mPosition);
		}
		mSize=mArrDetail.size();
		
		mTitle="";
		if(mSize>mIndex)
			mTitle=mArrDetail.get(mIndex).getJudul();

		AnalyticsApplication application = (AnalyticsApplication) mActivity.getApplication();
		mTracker = application.getDefaultTracker();
		// The screen name includes the starting image's title; onPageSelected replaces it for each
		// new page.
		mTracker.setScreenName("photo detail screen : " + mTitle);
		
		Log.d("Alpha-Portal", "Array : " + mArrDetail.size());
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_detail_photo, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The views are looked up through the activity, so this works only after the fragment's
		// layout is attached, which is why it happens here and not in onCreateView.
		mViewPager = (ViewPager) mActivity.findViewById(R.id.gallery);
		adapter=new DetailPhotoAdapter(mActivity,mArrDetail);
		mViewPager.setAdapter(adapter);
		if(mArrDetail.size()>mIndex)
			mViewPager.setCurrentItem(mIndex);
		
		layout_header = (LinearLayout) mActivity.findViewById(R.id.layout_header_detail_photo);
		txtTotalImage = (TextView)mActivity.findViewById(R.id.txtTitlePage);
		txtDone = (TextView)mActivity.findViewById(R.id.txtDone);
		// The counter is 1-based: mIndex 0 with 5 images reads "1 of 5".
		txtTotalImage.setText(mIndex+1+" of "+mSize);
		
		layout_footer = (LinearLayout) mActivity.findViewById(R.id.layout_footer_detail_photo);
		imgPrev = (ImageView)mActivity.findViewById(R.id.btnDetPhotoPrev);
		imgNext = (ImageView)mActivity.findViewById(R.id.btnDetPhotoNext);
		imgShare = (ImageView)mActivity.findViewById(R.id.btnDetPhotoShare);
		txtDetailImage = (TextView) mActivity.findViewById(R.id.txtImage);
		txtTotalImage.setTypeface(typeface);
		txtDone.setTypeface(typeface);
		txtDetailImage.setTypeface(typeface);
		
		txtTotalImage.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailPhotoTitle(mActivity));
		txtDone.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailPhotoTitle(mActivity));
		txtDetailImage.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailPhotoText(mActivity));
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The delayed screen view is queued only if the network is up when onStart runs; the
		// runnable does not check again.
		if(GetNetworkInfo.NetworkInfo(mActivity)){
			handler_detail = new Handler();
			runnable_detail = new Runnable() {
				@Override
				public void run() {
					mTracker.send(new HitBuilders.ScreenViewBuilder().build());
					// Removes any other pending post of the same runnable on this handler, so one
					// start sends at most one hit.
					handler_detail.removeCallbacks(runnable_detail);
				}
			};
			handler_detail.postDelayed(runnable_detail, 500);
		}		
		
		txtDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes the position back before finishing, so the photo list can focus the same
				// item.
				SettingBack();
				mActivity.finish();
				
			}
		});
		
		imgNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves forward with animation only if a next page exists: mIndex 4 with mSize 5
				// does nothing.
				if(mIndex+1<mSize){
					mViewPager.setCurrentItem(mIndex+1, true);
					if(!mArrDetail.isEmpty()){
					txtDetailImage.setText(Html.fromHtml(mArrDetail.get(mIndex).getIsi()));
					Log.d("Beta-Portal","Beta - Masuk 1");
					}
				}
			}
		});
		imgPrev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mIndex>0){
					
					// Moves back without animation, and only when not already on the first page.
					mViewPager.setCurrentItem(mIndex-1, false);
					if(!mArrDetail.isEmpty()){
					txtDetailImage.setText(Html.fromHtml(mArrDetail.get(mIndex).getIsi()));
					Log.d("Beta-Portal","Beta - Masuk 1");
					}
				}
			}
		});
		imgShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares only when mIndex points into the list, so an empty list never reaches
				// AppFunction.FShare.
				if(mIndex<mArrDetail.size()){
					NewsDetailObject detail=mArrDetail.get(mIndex);
					AppFunction.FShare(mActivity, mIndex, detail);
				}
			}
		});
		
		// Shows the overlays on entry and starts the hide timer.
		CallText();		
		// An mIndex past the end shows no caption, as the title in onCreate.
		if(mSize>mIndex){
			txtDetailImage.setText(Html.fromHtml(mArrDetail.get(mIndex).getIsi()));
			Log.d("Beta-Portal","Beta - Masuk 1");
		}
		
		// onStart runs again on each return, so the listener an earlier start added goes first.
		mViewPager.clearOnPageChangeListeners();
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// mIndex is the single record of the shown page; the buttons and share read it.
				mIndex=position;
				if(GetNetworkInfo.NetworkInfo(mActivity)){
					mTracker.setScreenName("photo detail screen : "+mArrDetail.get(mIndex).getJudul());
					mTracker.send(new HitBuilders.ScreenViewBuilder().build());
				}
				txtTotalImage.setText(mIndex+1+" of "+mSize);
				txtDetailImage.setText(Html.fromHtml(mArrDetail.get(mIndex).getIsi()));
				// Each page change shows the overlays again and restarts the 20 second timer.
				CallText();
				Log.d("Beta-Portal","Beta - Masuk 2");
				}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int state) {}
		
		});
		
	}
	
	/**
	 * Only the photo news source gets its position written back; the other sources are left alone.
	 */
	public void SettingBack(){
		if(mFrom.equals(AppConstant.FRAG_PHOTO_NEWS)){
			FragmentPhoto.mFocusPosition=mPosition;
		}
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		Log.d("Beta-Portal","Masuk sini");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The static views and the pending hide are let go, so they don't keep the closed screen.
		if(handler_detail_teks!=null && runnable_detail_teks!=null){
			handler_detail_teks.removeCallbacks(runnable_detail_teks);
		}
		handler_detail_teks=null;
		runnable_detail_teks=null;
		layout_header=null;
		layout_footer=null;
		txtDetailImage=null;
	}
	
	// Shows header, caption and footer, then hides them again after 20 seconds
	public static void CallText(){
		//cancel callback
		if(modeShow){
			SetVisibility(View.VISIBLE);
			// The earlier timer is cancelled first, or an older hide would cut the new 20 seconds
			// short.
			if(handler_detail_teks!=null && runnable_detail_teks!=null){
				handler_detail_teks.removeCallbacks(runnable_detail_teks);
			}
			// Handler() binds to the calling thread's looper, so CallText must be called on a
			// thread with one, such as the main thread.
			handler_detail_teks = new Handler();
			runnable_detail_teks = new Runnable() {
				@Override
				public void run() {
					SetVisibility(View.INVISIBLE);
					handler_detail_teks.removeCallbacks(runnable_detail_teks);
				}
			};
			handler_detail_teks.postDelayed(runnable_detail_teks, 20000);
		}else{
			// With modeShow off, the overlays hide at once and no timer is queued.
			SetVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Applies the same visibility to all three overlay views; each must be non-null.
	 */
	public static void SetVisibility(int mode){
		layout_header.setVisibility(mode);
		txtDetailImage.setVisibility(mode);
		layout_footer.setVisibility(mode);
	}
	
}
