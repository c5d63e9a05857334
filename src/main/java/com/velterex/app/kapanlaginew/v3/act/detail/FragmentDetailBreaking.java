/*
 * Shows breaking news groups in a swipeable pager with a fading header, a floating action menu and
 * two bottom dialogs for bookmarking, comments and font size. onCreate builds both dialogs and
 * reads the saved font size. onActivityCreated looks up the views and starts an
 * AsyncGetSingleBreakingNews load, and onTaskComplete fills the static group lists and attaches
 * DetailPagerAdapter. onPageSelected records the page in mPosition, which the header and
 * floating-menu handlers read at click time to pick the current group and its m_index entry.
 * Bookmark changes go through AsyncAddOffline and return in onTaskCompleteThree, while font
 * changes are saved and rebuild the pager.
 */
package com.velterex.app.kapanlaginew.v3.act.detail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.network.GetNetworkInfo;
import com.velterex.app.kapanlaginew.obj.GroupNewsDetailObject;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseDetailFragment;
import com.velterex.app.kapanlaginew.v3.act.tab.ActivityFrontPage;
import com.velterex.app.kapanlaginew.v3.async.AsyncAddOffline;
import com.velterex.app.kapanlaginew.v3.async.AsyncGetSingleBreakingNews;
import com.velterex.app.kapanlaginew.v3.async.AsyncTaskCompleteListener;
import com.velterex.app.kapanlaginew.v3.async.AsyncTaskCompleteListenerThree;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppGoTo;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;

import java.util.ArrayList;

public class FragmentDetailBreaking extends CustomBaseDetailFragment 
implements AsyncTaskCompleteListener<ArrayList<ArrayList<NewsDetailObject>>>, AsyncTaskCompleteListenerThree<NewsDetailObject>{
	/**
	 * Static header views, assigned in onActivityCreated, so they are null before it runs; the
	 * static ToggleHeader depends on them.
	 */
	public static LinearLayout layoutHeader;
	public static ImageView btnBackDetail, btnShareDetail, btnMoreDetail;
	/**
	 * The current load is kept so a new load, or onPause, can cancel it.
	 */
	private AsyncGetSingleBreakingNews task_breaking;
	
	/**
	 * Both sets are built once in createAnimation after the first layout; togglePlus starts the
	 * one that matches isPlusOpen.
	 */
	private AnimatorSet plusOpen, plusClose;
	/**
	 * False means the floating menu is closed; each togglePlus call flips it.
	 */
	private boolean isPlusOpen = false;
	private ImageView imgPlus, imgClose, imgComment, imgShare, imgHome;
	/**
	 * Overlay shown while the menu is open; tapping it closes the menu.
	 */
	private View layoutGone;
	
	/**
	 * Rows of dialogMenu whose click handlers SettingMoreClick rebinds to the selected news item.
	 */
	public LinearLayout layoutMenuBookmark, layoutMenuFont, layoutMenuComment, layoutMenuLike;
	public static TextView txtMenuBookmark, txtMenuFont, txtMenuComment, btnCancel;
	public static ImageView imgMenuOffline;
	public static LinearLayout layoutMenuFontSize;
	public static TextView txtFontSizeSmall, txtFontSizeNormal;
	/**
	 * Holds one of the AppSetting font size values; read from preferences in onCreate and changed
	 * through the display dialog.
	 */
	public static String mFontSize;
	private AsyncAddOffline task_offline;
	
	/**
	 * mArr holds one GroupNewsDetailObject per group, at the same index as its list in mArrDetail,
	 * so an index into one matches the other; the pager count is mArr's size. Both are static, and
	 * each onCreate replaces them with empty lists.
	 */
	public static ArrayList<GroupNewsDetailObject> mArr;
	public static ArrayList<ArrayList<NewsDetailObject>> mArrDetail;
	public Dialog dialogMenu, dialogDisplay;
	public DetailPagerAdapter adapter;
	public static DisplayMetrics metrics;
	/**
	 * The header gets its own drawable, so changing this alpha fades the header without changing
	 * its color.
	 */
	public static ColorDrawable colorDrawable;
	public Typeface typeface;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = getContext();
		mActivity = getActivity();
		mArr = new ArrayList<GroupNewsDetailObject>();
		mArrDetail = new ArrayList<ArrayList<NewsDetailObject>>();
		THIS_CLASS_NAME = AppConstant.FRAG_DETAIL_BREAKING;
		
		metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		typeface = AppConstant.getAllFont(mActivity);

		init();
		// The dialogs use typeface, so it must be loaded first; SettingMoreClick and
		// SettingDisplayClick later rely on the views these two calls find.
		DialogMore();
		DialogDisplay();
		
		// Falls back to the default size when nothing has been saved.
		mFontSize = preferences.getString(AppSetting.SETTING_FONT_SIZE, AppSetting.SETTING_FONT_SIZE_DEFF);
		// Starts on the first page; onPageSelected updates it afterwards, and SetHeader reads it
		// once news arrives.
		mPosition = 0;
	}

	// Animation Floating
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// getWidth returns 0 before layout, so the animations are built in the first global layout
		// callback. The listener then removes itself, so they are built once per created view.
		container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				createAnimation();
				container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
		// Inflated without a parent; onActivityCreated finds its views through the activity.
		return inflater.inflate(R.layout.new_fragment_detail, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Found through the activity, whose hierarchy contains the fragment's view by now; every
		// later handler relies on these fields.
		mViewPager = (ViewPager) mActivity.findViewById(R.id.vpDetail);
		layoutHeader = (LinearLayout) mActivity.findViewById(R.id.layoutHeader);
		btnBackDetail = (ImageView) mActivity.findViewById(R.id.buttonBack);
		btnShareDetail = (ImageView) mActivity.findViewById(R.id.buttonShare);
		btnMoreDetail = (ImageView) mActivity.findViewById(R.id.buttonMore);
		
		imgPlus = (ImageView) mActivity.findViewById(R.id.img_plus);
		imgClose = (ImageView) mActivity.findViewById(R.id.img_plus_close);
		imgComment = (ImageView) mActivity.findViewById(R.id.img_comment);
		imgShare = (ImageView) mActivity.findViewById(R.id.img_share);
		imgHome = (ImageView) mActivity.findViewById(R.id.img_home);
		layoutGone = mActivity.findViewById(R.id.layout_gone);
		
		// Starts at MIN_ALPHA, so the header is faded until SetHeader applies a page's own alpha.
		colorDrawable = new ColorDrawable(Color.rgb(247, 247, 247));
		layoutHeader.setBackgroundDrawable(colorDrawable);
		colorDrawable.setAlpha(AppConstant.MIN_ALPHA);
		
		// Breaking News
		CallBreakingNews(true, "Loading...");
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// onStart runs again on each return, so the listener an earlier start added goes first.
		mViewPager.clearOnPageChangeListeners();
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				mPosition = position;
				// Reapplies the new page's header alpha and rebinds the header buttons.
				SetHeader();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
		btnBackDetail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		
		// The floating-menu listeners are set again on each start, replacing the earlier ones.
		SetFloating();
	}

	public void SetFloating(){
		imgPlus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				togglePlus();
			}
		});
		
		layoutGone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				togglePlus();
			}
		});
		
		imgComment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Picks the current group and its m_index page; SettingMoreClick binds the comment
				// row to that item, and performClick runs its handler without showing the menu
				// dialog.
				int index = mArr.get(mPosition).m_index;
				NewsDetailObject object = mArr.get(mPosition).m_arr_news.get(index);
				SettingMoreClick(object, index, mPosition);
				layoutMenuComment.performClick();
				
				togglePlus();
			}
		});
		
		imgShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reuses the header share handler that SetHeader installs, which reads the same
				// current item.
				btnShareDetail.performClick();
				
				togglePlus();
			}
		});
		
		imgHome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves tab 0 so the front page opens on its first tab; commit writes it before
				// the activity starts.
				int start_tab = 0;
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt(AppSetting._START_TAB, start_tab);
				editor.commit();
				
				// These flags clear the existing task so the front page starts as a fresh root,
				// after which this activity finishes.
				startActivity(new Intent(mActivity, ActivityFrontPage.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				
				mActivity.finish();
				
				togglePlus();
			}
		});
	}
	
	/**
	 * Each close animator runs from the matching open end value back to 0, so opening then closing
	 * returns every icon to its start. imgClose fades in with the open set and out with the close
	 * set.
	 */
	private void createAnimation() {
		// Offsets scale with the plus button size. For example, a 100 px button gives width = 100 and
		// halfWidth = 50, so comment moves up 150, share moves 100 left and 100 up, and home moves 150
		// left.
		float width = imgPlus.getWidth();
		float halfWidth = (float) (width * 0.5);
		
		Log.d("DevA-Merdeka", "cek width : " + width);
		Log.d("DevA-Merdeka", "cek halfWidth : " + halfWidth);
		Log.d("DevA-Merdeka", "cek -width : " + (-width));
		
		plusOpen = new AnimatorSet();

		// A 0 to 0 translation keeps the comment icon in its column while it moves up; the home
		// icon's Y animator does the same for its row.
		ObjectAnimator moveRightImgComment = ObjectAnimator.ofFloat(imgComment, "translationX", 0, 0);
		ObjectAnimator moveUpImgComment = ObjectAnimator.ofFloat(imgComment, "translationY", 0, -width - halfWidth);
		
		ObjectAnimator moveLeftImgShare = ObjectAnimator.ofFloat(imgShare, "translationX", 0, -width);
		ObjectAnimator moveUpImgShare = ObjectAnimator.ofFloat(imgShare, "translationY", 0, -width);
		
		ObjectAnimator moveLeftImgHome = ObjectAnimator.ofFloat(imgHome, "translationX", 0, -width - halfWidth);
		ObjectAnimator moveUpImgHome = ObjectAnimator.ofFloat(imgHome, "translationY", 0, 0);
		
		ObjectAnimator alphaInImgPlusClose = ObjectAnimator.ofFloat(imgClose, "alpha", 0, 1);
		plusOpen.playTogether(moveRightImgComment, moveUpImgComment, moveLeftImgShare, moveUpImgShare, moveLeftImgHome, moveUpImgHome, alphaInImgPlusClose);
		
		plusClose = new AnimatorSet();
		
		ObjectAnimator moveLeftImgComment = ObjectAnimator.ofFloat(imgComment, "translationX", 0, 0);
		ObjectAnimator moveDownImgComment = ObjectAnimator.ofFloat(imgComment, "translationY", -width - halfWidth, 0);
		
		ObjectAnimator moveRightImgShare = ObjectAnimator.ofFloat(imgShare, "translationX", -width, 0);
		ObjectAnimator moveDownImgShare = ObjectAnimator.ofFloat(imgShare, "translationY", -width, 0);
		
		ObjectAnimator moveRightImgHome = ObjectAnimator.ofFloat(imgHome, "translationX", -width - halfWidth, 0);
		ObjectAnimator moveDownImgHome = ObjectAnimator.ofFloat(imgHome, "translationY", 0, 0);
		
		ObjectAnimator alphaOutImgPlusClose = ObjectAnimator.ofFloat(imgClose, "alpha", 1, 0);
		plusClose.playTogether(moveLeftImgComment, moveDownImgComment, moveRightImgShare, moveDownImgShare, moveRightImgHome, moveDownImgHome, alphaOutImgPlusClose);
		
		// The close icon stays invisible until the menu is first opened.
		imgClose.setAlpha(0);
	}
	
	/**
	 * Opening shows the tinted overlay and hides the plus button so the fading-in close icon takes
	 * its place, and closing reverses this. plusOpen stays null until createAnimation has run.
	 */
	public void togglePlus() {
		if (!isPlusOpen) {
			plusOpen.start();
			layoutGone.setVisibility(View.VISIBLE);
			layoutGone.setBackgroundColor(Color.parseColor("#80000000"));
			imgPlus.setVisibility(View.INVISIBLE);
		} else {
			plusClose.start();
			layoutGone.setVisibility(View.GONE);
			imgPlus.setVisibility(View.VISIBLE);
		}
		isPlusOpen = !isPlusOpen;
	}
	
	/**
	 * Static, so it can be called without an instance, but only after onActivityCreated has
	 * assigned the views; visible is a View visibility constant such as View.GONE.
	 */
	public static void ToggleHeader(int visible){
		layoutHeader.setVisibility(visible);
		btnBackDetail.setVisibility(visible);
		btnShareDetail.setVisibility(visible);
		btnMoreDetail.setVisibility(visible);
	}

	// Open Breaking News
	public void CallBreakingNews(boolean show, String message){
		String url = String.format(AppConstant.URL_BREAKING_NEWS);
		if (GetNetworkInfo.NetworkInfo(mActivity)) {
			// Cancels any earlier load so only the newest task delivers results.
			if(task_breaking != null){
				task_breaking.cancel(true);
			}
			task_breaking = new AsyncGetSingleBreakingNews(mActivity, show, message, this);
			// From API 11 the default execute runs tasks one at a time, so the thread pool lets
			// this load run beside other AsyncTasks.
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){
				task_breaking.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
			} else{
				task_breaking.execute(url);
			}
		} else{
			// Without a network connection the user sees the error and is sent to the bookmark
			// screen.
			Toast.makeText(mActivity, Html.fromHtml(AppConstant.Message_Error), Toast.LENGTH_LONG).show();
			AppGoTo.GoToBookmark(mActivity);
		}
	}
	
	@Override
	public void onTaskComplete(String tag, String result, ArrayList<ArrayList<NewsDetailObject>> objects) {
		// A failure, or a result under another tag, shows the error and leaves for the bookmark
		// screen.
		if(tag.equals(AsyncGetSingleBreakingNews.TAG) && result.equals(AppConstant.RESULT_SUCCESS)){
			// Appends each group to both lists at the same index. An empty result leaves the pager
			// with no pages, and SetHeader's size check then skips the alpha.
			for(int i = 0; i<objects.size(); i++){
				mArrDetail.add(objects.get(i));
				mArr.add(new GroupNewsDetailObject(objects.get(i)));
			}
			// A new adapter picks up the filled mArr. SetHeader is called directly because
			// onPageSelected does not fire for the first page shown.
			adapter = new DetailPagerAdapter(getFragmentManager());
			mViewPager.setAdapter(adapter);
			SetHeader();
		} else{
			Toast.makeText(mActivity, Html.fromHtml(AppConstant.Message_Error), Toast.LENGTH_LONG).show();
			AppGoTo.GoToBookmark(mActivity);
		}
	}
	
	/**
	 * The message follows the current flag: an item not yet offline is being added. position is
	 * the group index, returned to onTaskCompleteThree as index.
	 */
	public void AddRemoveOffline(NewsDetailObject object, int position){
		String msg = "";
		if(!object.getOffline()){
			msg = "Adding news to offline...";
		} else{
			msg = "Removing news to offline...";
		}
		task_offline = new AsyncAddOffline(mActivity, true, msg, position, object, this);
		// Runs on the default executor, unlike the news load.
		task_offline.execute();
	}
	
	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Cancels the load on pause; onResume restarts it if nothing has been loaded.
		if(task_breaking != null){
			task_breaking.cancel(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A load that a pause cancelled before its news arrived is started again.
		if(task_breaking != null && task_breaking.isCancelled() && mArr.isEmpty()){
			CallBreakingNews(true, "Loading...");
		}
	}
	
	public void SetHeader() {
		// The size check keeps an empty or too-short list from throwing; each group's m_alpha
		// restores the header fade for that page.
		if(mArr.size() > mPosition) colorDrawable.setAlpha(mArr.get(mPosition).m_alpha);
		
		// These handlers read mPosition when clicked, not when bound.
		btnMoreDetail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = mArr.get(mPosition).m_index;
				NewsDetailObject object = mArr.get(mPosition).m_arr_news.get(index);
				// Sets the bookmark label first, then binds the dialog rows to this item and
				// group, and shows the menu only if it is not already showing.
				SettingDialogMore(object);
				SettingMoreClick(object, index, mPosition);
				
				if(dialogMenu != null && !dialogMenu.isShowing()){
					dialogMenu.show();
				}
			}
		});

		btnShareDetail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = mArr.get(mPosition).m_index;
				NewsDetailObject object = mArr.get(mPosition).m_arr_news.get(index);
				AppFunction.FShare(mActivity, index, object);
				
				// Stores the shared position as text under _POSITION; apply writes it in the
				// background.
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString(AppSetting._POSITION, mPosition+"");
				editor.apply();
			}
		});
	}

	/**
	 * Shows the item's offline flag as the bookmark icon and label.
	 */
	public void SettingDialogMore(NewsDetailObject object){
		if (object.getOffline()) {
			imgMenuOffline.setImageResource(R.drawable.button_saved_dark);
			txtMenuBookmark.setText("Bookmarked");
		} else {
			imgMenuOffline.setImageResource(R.drawable.button_save_dark);
			txtMenuBookmark.setText("Bookmark");
		}
	}

	/**
	 * The listeners capture these arguments, so this must run again whenever a different item is
	 * chosen, before the dialog is shown or a row is clicked. Bookmark uses the group position,
	 * while comment uses the page index within the group.
	 */
	public void SettingMoreClick(final NewsDetailObject object, final int index, final int position){
		layoutMenuBookmark.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AddRemoveOffline(object, position);
			}
		});
		
		layoutMenuComment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialogMenu != null && dialogMenu.isShowing()){
					dialogMenu.dismiss();
				}
				AppFunction.FComment(mActivity, index, object);
			}
		});
		
		// The menu is dismissed before the display dialog opens; its highlight and font handlers
		// are refreshed each time it is shown.
		layoutMenuFont.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialogMenu != null && dialogMenu.isShowing()){
					dialogMenu.dismiss();
				}
				
				if(dialogDisplay != null && !dialogDisplay.isShowing()){
					SettingDialogDisplay();
					SettingDisplayClick();
					dialogDisplay.show();
				}
			}
		});
		
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialogMenu != null && dialogMenu.isShowing()){
					dialogMenu.dismiss();
				}
			}
		});
	}

	/**
	 * Built once in onCreate; the views it finds stay in fields for later binding.
	 */
	public void DialogMore(){
		dialogMenu = new Dialog(mActivity);
		dialogMenu.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogMenu.setContentView(R.layout.dialog_detail_menu);

		// getWindow can return null, and the NullPointerException is caught so the dialog keeps
		// its default placement. Otherwise it sits at the bottom, full width, on a transparent
		// background.
		try {
			dialogMenu.getWindow().getAttributes().windowAnimations = R.style.DialogListAnim;
			dialogMenu.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			WindowManager.LayoutParams wlp = dialogMenu.getWindow().getAttributes();
			wlp.gravity = Gravity.BOTTOM|Gravity.FILL_HORIZONTAL;
			wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
			dialogMenu.getWindow().setAttributes(wlp);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		layoutMenuBookmark = (LinearLayout) dialogMenu.findViewById(R.id.layout_menu_bookmark);
		layoutMenuComment = (LinearLayout) dialogMenu.findViewById(R.id.layout_menu_comment);
		layoutMenuFont = (LinearLayout) dialogMenu.findViewById(R.id.layout_menu_display);
		
		txtMenuBookmark = (TextView) dialogMenu.findViewById(R.id.txtMenuOffline);
		txtMenuComment = (TextView) dialogMenu.findViewById(R.id.txtMenuComment);
		txtMenuFont = (TextView) dialogMenu.findViewById(R.id.txtMenuDisplay);
		btnCancel = (TextView) dialogMenu.findViewById(R.id.btnCancel);
		imgMenuOffline = (ImageView) dialogMenu.findViewById(R.id.imgMenuOffline);
		
		// typeface must already be loaded, which onCreate does before calling this.
		txtMenuBookmark.setTypeface(typeface, Typeface.NORMAL);
		txtMenuComment.setTypeface(typeface, Typeface.NORMAL);
		txtMenuFont.setTypeface(typeface, Typeface.NORMAL);
		btnCancel.setTypeface(typeface, Typeface.NORMAL);
	}
	
	/**
	 * Built the same way as the menu dialog, for the font size choices.
	 */
	public void DialogDisplay(){
		dialogDisplay = new Dialog(mActivity);
		dialogDisplay.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogDisplay.setContentView(R.layout.dialog_detail_display);

		try {
			dialogDisplay.getWindow().getAttributes().windowAnimations = R.style.DialogListAnim;
			dialogDisplay.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			WindowManager.LayoutParams wlp = dialogDisplay.getWindow().getAttributes();
			wlp.gravity = Gravity.BOTTOM|Gravity.FILL_HORIZONTAL;
			wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
			dialogDisplay.getWindow().setAttributes(wlp);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		layoutMenuFontSize = (LinearLayout) dialogDisplay.findViewById(R.id.layout_menu_font_size);
		txtFontSizeSmall = (TextView) dialogDisplay.findViewById(R.id.txtMenuFontSmall);
		txtFontSizeNormal = (TextView) dialogDisplay.findViewById(R.id.txtMenuFontNormal);

		txtFontSizeSmall.setTypeface(typeface, Typeface.BOLD);
		txtFontSizeNormal.setTypeface(typeface, Typeface.BOLD);
	}

	/**
	 * Each option sets mFontSize, and DoChangeFontSize then saves it and rebuilds the pages.
	 */
	public void SettingDisplayClick(){
		txtFontSizeSmall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mFontSize = AppSetting.SETTING_FONT_SIZE_1;
				DoChangeFontSize();
			}
		});
		
		txtFontSizeNormal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mFontSize = AppSetting.SETTING_FONT_SIZE_2;
				DoChangeFontSize();
			}
		});
	}

	/**
	 * The selected size gets the grey background and the other gets white; a value matching
	 * neither leaves both white.
	 */
	public void SettingDialogDisplay(){
		if(mFontSize.equals(AppSetting.SETTING_FONT_SIZE_1)){
			txtFontSizeSmall.setBackgroundColor(Color.parseColor("#AEAEAE"));
		} else{
			txtFontSizeSmall.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		if(mFontSize.equals(AppSetting.SETTING_FONT_SIZE_2)){
			txtFontSizeNormal.setBackgroundColor(Color.parseColor("#AEAEAE"));
		} else{
			txtFontSizeNormal.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
	}

	/**
	 * commit writes synchronously, so the new size is saved before the pages are recreated.
	 */
	public void DoChangeFontSize(){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(AppSetting.SETTING_FONT_SIZE, mFontSize);
		editor.commit();

		SettingDialogDisplay();
		if(dialogDisplay != null && dialogDisplay.isShowing()){
			dialogDisplay.dismiss();
		}
		// setAdapter returns the pager to its first page, so the current item is saved and
		// restored; for example, a reader on page 3 is put back on page 3.
		int mpos = mViewPager.getCurrentItem();
		adapter = new DetailPagerAdapter(getFragmentManager());
		mViewPager.setAdapter(adapter);
		mViewPager.setCurrentItem(mpos);
	}
	
	/**
	 * index is the group position passed to AddRemoveOffline, and the branch follows the object's
	 * offline flag.
	 */
	@Override
	public void onTaskCompleteThree(String tag, String result, int index, NewsDetailObject object) {
		if(tag.equals(AsyncAddOffline.TAG) && result.equals(AppConstant.RESULT_SUCCESS)){
			if(!object.getOffline()){
				// mArrDetail and mArr hold the same inner lists, so every page of the group is
				// marked on both.
				for(int n = 0; n<mArrDetail.get(index).size(); n++){
					mArrDetail.get(index).get(n).setOffline(true);
					mArr.get(index).m_arr_news.get(n).setOffline(true);
				}
				Log.d("DevB-Merdeka", "Detail - Adding offline - Success - "+index);
			} else{
				for(int n = 0; n<mArrDetail.get(index).size(); n++){
					mArrDetail.get(index).get(n).setOffline(false);
				}
				Log.d("DevB-Merdeka", "Detail - Remove offline - Success - "+index);
			}
			// Refreshes the menu's bookmark icon and label for this object.
			SettingDialogMore(object);
		} else{
			// A failure is only logged; the lists are left unchanged.
			if(!object.getOffline()){
				Log.d("DevB-Class", "Detail - Add Offline Fail");
			} else{
				Log.d("DevB-Class", "Detail - Delete Offline Fail");
			}
		}
	}
	
	/**
	 * Supplies one FragmentDetailEach per group; the state adapter destroys fragments that move
	 * off screen and keeps their saved state.
	 */
	public class DetailPagerAdapter extends FragmentStatePagerAdapter{

		public DetailPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			// Each page receives only this fragment's name and its group index, not the news
			// itself.
			Bundle args = new Bundle();
			args.putString(AppSetting._FROM, THIS_CLASS_NAME);
			args.putInt(AppSetting._POSITION, index);
			
			Fragment fragment = new FragmentDetailEach();
			fragment.setArguments(args);
			
			return fragment;
		}

		@Override
		public int getCount() {
			// The count follows mArr, so a change to mArr needs a new adapter, as onTaskComplete
			// and DoChangeFontSize create.
			return mArr.size();
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// Resets the destroyed page's alpha so the header starts faded when that page is built
			// again.
			mArr.get(position).m_alpha = AppConstant.MIN_ALPHA;
		}
		
	}
	
	/**
	 * Gives static access to the last page recorded by onPageSelected, or 0 after onCreate.
	 */
	public static int getPosition(){
		return mPosition;
	}
	
}
