/*
 * Loads the lists of news related to mNewsID and shows each list as one page of a ViewPager,
 * building a FragmentDetailEach per page through DetailPagerAdapter. onCreate resets the static
 * lists and builds the two bottom dialogs. onActivityCreated finds the views and starts the
 * request, and onTaskComplete fills mArrDetail and mArr and attaches the adapter. The header
 * buttons, the floating plus menu and the dialogs then act on the current page's group,
 * mArr.get(mPosition), and its selected item m_index. Public static fields and methods let other
 * classes reach the lists, header views, font size and position.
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.lib.AnalyticsApplication;
import com.velterex.app.kapanlaginew.network.GetNetworkInfo;
import com.velterex.app.kapanlaginew.obj.GroupNewsDetailObject;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseDetailFragment;
import com.velterex.app.kapanlaginew.v3.act.tab.ActivityFrontPage;
import com.velterex.app.kapanlaginew.v3.async.AsyncAddOffline;
import com.velterex.app.kapanlaginew.v3.async.AsyncGetListNews;
import com.velterex.app.kapanlaginew.v3.async.AsyncTaskCompleteListener;
import com.velterex.app.kapanlaginew.v3.async.AsyncTaskCompleteListenerThree;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppGoTo;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

/**
 * Receives two kinds of async results: the related-news lists from AsyncGetListNews, and the
 * per-page outcome of a bookmark change from AsyncAddOffline.
 */
public class FragmentDetailRelated extends CustomBaseDetailFragment implements AsyncTaskCompleteListener<ArrayList<ArrayList<NewsDetailObject>>>, AsyncTaskCompleteListenerThree<NewsDetailObject> {

	private ImageView imgPlus, imgClose , imgComment , imgShare , imgHome ;
	/**
	 * Dimming overlay shown while the plus menu is open; tapping it closes the menu.
	 */
	private View layoutGone;

	/**
	 * Built once, on the first layout pass, in createAnimation; isPlusOpen decides which of the
	 * two togglePlus starts next.
	 */
	private AnimatorSet plusOpen ,  plusClose;
	private boolean isPlusOpen = false;

	public LinearLayout layoutMenuBookmark , layoutMenuComment , layoutMenuFont;
	/**
	 * mArrDetail and mArr are indexed by page, so index i in both comes from the same result list;
	 * each mArr group also carries m_index, the item the page shows, and m_alpha, the header alpha
	 * for that page.
	 */
	public static ArrayList<GroupNewsDetailObject> mArr;
	public static ArrayList<ArrayList<NewsDetailObject>> mArrDetail;
	/**
	 * Header background shared by all pages; SetHeader sets its alpha from the current page's
	 * m_alpha.
	 */
	public static ColorDrawable colorDrawable;
	private AsyncGetListNews task_related;
	private AsyncAddOffline task_offline;

	public static ImageView imgMenuOffline;
	public static DisplayMetrics metrics;
	public static LinearLayout layoutHeader, layoutMenuFontSize;
	public static ImageView btnMoreDetail, btnShareDetail, btnBackDetail;
	public static TextView btnCancel , txtFontSizeSmall , txtFontSizeNormal;
	public static TextView txtMenuFont, txtMenuComment, txtMenuBookmark;
	public LinearLayout layoutMenuLike;
	public Dialog dialogMenu, dialogDisplay;
	public DetailPagerAdapter adapter;
	public Typeface typeface;
	/**
	 * Key of the chosen font size, read from preferences in onCreate and changed through the
	 * display dialog.
	 */
	public static String mFontSize;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		mContext = getContext();
		mActivity = getActivity();

		// The lists are static, so fresh ones are assigned here so that no pages from an earlier
		// instance carry over.
		mArr = new ArrayList<>();
		mArrDetail = new ArrayList<>();

		THIS_CLASS_NAME = AppConstant.FRAG_DETAIL_RELATED;
		AnalyticsApplication application = (AnalyticsApplication) mActivity.getApplication();
		mTracker = application.getDefaultTracker();

		metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		typeface = AppConstant.getAllFont(mActivity);

		init();
		// Both dialogs need only the activity, so they are built here before any view exists;
		// their rows get listeners later, just before use.
		DialogMore();
		DialogDisplay();

		mFontSize = preferences.getString(AppSetting.SETTING_FONT_SIZE, AppSetting.SETTING_FONT_SIZE_DEFF);
		// Starts on the first page.
		mPosition = 0;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		// Waits for the first layout pass so that imgPlus has a measured width, which
		// createAnimation bases its offsets on. The listener then removes itself, so the
		// animations are not rebuilt on later layout passes.
		container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				createAnimation();
				container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
		return inflater.inflate(R.layout.new_fragment_detail, null);

	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Views are looked up through the activity rather than through this fragment's own view.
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
		colorDrawable = new ColorDrawable(Color.rgb(247, 247, 247));
		layoutHeader.setBackgroundDrawable(colorDrawable);
		// The header starts at MIN_ALPHA; each page's stored alpha replaces this once SetHeader
		// runs.
		colorDrawable.setAlpha(AppConstant.MIN_ALPHA);

		// With no news id or no network, CallNewsApi shows an error and goes to bookmarks instead
		// of loading.
		CallNewsApi(true,"Loading...");
		Log.d("Dev-Merdeka","Masuk 2");


	}

	@Override
	public void onStart() {
		super.onStart();

		Log.d("Dev-Merdeka", "cek mArrDetail related : " + mArrDetail.size() + " - Posisi : " + mPosition);
		// onStart runs again on every return to the foreground, so the listener an earlier start
		// added goes first.
		mViewPager.clearOnPageChangeListeners();
		// mPosition must change before SetHeader, because the header alpha, the screen tracking
		// and the button listeners all read the page at mPosition.
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                SetHeader();
            }@Override
            public void onPageScrollStateChanged(int state) {
            }
        });
		btnBackDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				getActivity().finish();

			}
		});

		// Runs on every start; setting a click listener replaces the one already set, so the
		// listeners do not pile up.
		SetFloating();
	}

	public void SetFloating(){

		imgPlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				togglePlus();
			}
		});

		layoutGone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				togglePlus();
			}
		});

		// Binds the dialog rows to the current page's shown item, then fires the comment row's
		// listener directly, so the comment screen opens without the menu dialog being shown.
		imgComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int index = mArr.get(mPosition).m_index;
				NewsDetailObject object = mArr.get(mPosition).m_arr_news.get(index);
				SettingMoreClick(object, index, mPosition);
				layoutMenuComment.performClick();
				togglePlus();

			}
		});

		imgShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reuses the header share listener, which SetHeader bound to the current page.
				btnShareDetail.performClick();
				togglePlus();
			}
		});

		imgHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tab 0 is stored as the start tab. The front page is then opened with the task
				// cleared, and this activity is closed.
				int start_tab = 0;
				final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt(AppSetting._START_TAB, start_tab);
				editor.commit();

				startActivity(new Intent(mActivity , ActivityFrontPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					mActivity.finish();
				togglePlus();
			}
		});
	}

	/**
	 * Offsets come from the plus button's width. With a width of 100 px, comment rises 150, share moves
	 * 100 left and 100 up, and home moves 150 left, fanning out around the button. Close runs the
	 * same offsets back to 0.
	 */
	private void createAnimation() {
		final float width = imgPlus.getWidth();
		final float halfWidth = (float) (imgPlus.getWidth() * 0.5);
		Log.d("Dev-Merdeka" , "cek width : " + width);
		Log.d("Dev-Merdeka" , "cek halfWidth : " + halfWidth);
		Log.d("Dev-Merdeka" , "cek -width : " + (-width));

		// OPEN
		plusOpen = new AnimatorSet();
		// Comment keeps an X translation of 0, so it only rises straight up; home keeps a Y of 0,
		// so it only slides left.
		ObjectAnimator moveRightImgComment =ObjectAnimator.ofFloat(imgComment, "translationX", 0f, 0f);
		ObjectAnimator moveUpImgComment =ObjectAnimator.ofFloat(imgComment, "translationY", 0f, -width - halfWidth);
		ObjectAnimator moveLeftImgShare = ObjectAnimator.ofFloat(imgShare, "translationX", 0f, -width);
		ObjectAnimator moveUpImgShare = ObjectAnimator.ofFloat(imgShare, "translationY", 0f, -width);
		ObjectAnimator moveLeftImgHome = ObjectAnimator.ofFloat(imgHome, "translationX", 0f, -width - halfWidth);
		ObjectAnimator moveUpImgHome = ObjectAnimator.ofFloat(imgHome, "translationY", 0f, 0f);
		ObjectAnimator alphaInImgPlusClose = ObjectAnimator.ofFloat(imgClose, "alpha", 0f, 1f);
		plusOpen.playTogether(moveRightImgComment, moveUpImgComment, moveLeftImgShare, moveUpImgShare, moveLeftImgHome, moveUpImgHome, alphaInImgPlusClose);

		// CLOSE
		plusClose = new AnimatorSet();
		ObjectAnimator moveLeftImgComment =ObjectAnimator.ofFloat(imgComment, "translationX", 0f, 0f);
		ObjectAnimator moveDownImgComment =ObjectAnimator.ofFloat(imgComment, "translationY", -width - halfWidth, 0f);
		ObjectAnimator moveRightImgShare = ObjectAnimator.ofFloat(imgShare, "translationX", -width, 0f);
		ObjectAnimator moveDownImgShare = ObjectAnimator.ofFloat(imgShare, "translationY", -width, 0f);
		ObjectAnimator moveRightImgHome = ObjectAnimator.ofFloat(imgHome, "translationX", -width - halfWidth, 0f);
		ObjectAnimator moveDownImgHome = ObjectAnimator.ofFloat(imgHome, "translationY", 0f, 0f);
		ObjectAnimator alphaOutImgPlusClose = ObjectAnimator.ofFloat(imgClose, "alpha", 1f, 0f);
		plusClose.playTogether(moveLeftImgComment, moveDownImgComment, moveRightImgShare, moveDownImgShare, moveRightImgHome, moveDownImgHome, alphaOutImgPlusClose);

		// The close icon stays hidden until the first open fades it in.
		imgClose.setAlpha(0f);
	}

	/**
	 * Opening shows the overlay at half-transparent black and hides the plus icon so that the
	 * fading close icon takes its place. Closing reverses this. The flag flips after either
	 * branch, so calls alternate.
	 */
	public void togglePlus(){
		if(!isPlusOpen){
			plusOpen.start();
			layoutGone.setVisibility(View.VISIBLE);
			layoutGone.setBackgroundColor(Color.parseColor("#80000000"));
			imgPlus.setVisibility(View.INVISIBLE);
		}
		else{
			plusClose.start();
			layoutGone.setVisibility(View.GONE);
			imgPlus.setVisibility(View.VISIBLE);
		}
		isPlusOpen = !isPlusOpen;
	}
	/**
	 * Static, so code without a reference to this fragment can show or hide the header; it relies
	 * on the static views set in onActivityCreated.
	 */
	public static void ToggleHeader(int visible) {
		layoutHeader.setVisibility(visible);
		btnBackDetail.setVisibility(visible);
		btnShareDetail.setVisibility(visible);
		btnMoreDetail.setVisibility(visible);
	}

	public void CallNewsApi(boolean show, String message) {
		if (mNewsID > 0 && GetNetworkInfo.NetworkInfo(mActivity)) {
			String url = String.format(AppConstant.URL_RELATED, mNewsID);
			// Cancels any earlier request so only one load is in flight.
			if (task_related != null) task_related.cancel(true);
			task_related = new AsyncGetListNews(mActivity, show, THIS_CLASS_NAME, message, this);
			// Above API 10 the task is placed on the thread pool, so it does not wait behind other
			// AsyncTasks on the default serial executor.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
				task_related.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
			else
				task_related.execute(url);
		} else {
			Toast.makeText(mActivity, Html.fromHtml(AppConstant.Message_Error), Toast.LENGTH_LONG).show();
			AppGoTo.GoToBookmark(mActivity);
		}
	}


	/**
	 * Each inner result list becomes one page. Pages are appended, not replaced, and the adapter
	 * is created only while the fragment still has a FragmentManager. SetHeader then binds the
	 * header to mPosition. Any other action or status shows the error and goes to bookmarks.
	 */
	@Override
	public void onTaskComplete(String action, String status, ArrayList<ArrayList<NewsDetailObject>> list_results) {

		if (action.equals(AsyncGetListNews.TAG) && status.equals(AppConstant.RESULT_SUCCESS)) {

			for (int i=0; i<list_results.size(); i++){
				mArrDetail.add(list_results.get(i));
				mArr.add(new GroupNewsDetailObject(list_results.get(i)));
			}

			if (getFragmentManager() != null) {
				adapter = new DetailPagerAdapter(getFragmentManager());
				if (mViewPager != null && adapter != null)
					mViewPager.setAdapter(adapter);
			}

			SetHeader();

		} else {
			Toast.makeText(mActivity, Html.fromHtml(AppConstant.Message_Error), Toast.LENGTH_LONG).show();
			AppGoTo.GoToBookmark(mActivity);
		}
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

		// Leaves the task in a cancelled state, which onResume checks to decide whether to load
		// again.
		if (task_related != null) task_related.cancel(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A request that a pause cancelled before the related news arrived is made again.
		if (task_related != null && task_related.isCancelled() && mArr.isEmpty()) CallNewsApi(true, "Loading...");
	}

	/**
	 * Does nothing until the page at mPosition exists. The click listeners read mPosition when
	 * tapped, not when bound, so they follow whichever page is showing. Screen tracking is sent
	 * only while online, named by the item's lowercased category and title.
	 */
	public void SetHeader() {
		if(mArr.size() > mPosition){
			colorDrawable.setAlpha(mArr.get(mPosition).m_alpha);

			if (GetNetworkInfo.NetworkInfo(mActivity)) {
				int index = mArr.get(mPosition).m_index;
					final NewsDetailObject object = mArr.get(mPosition).m_arr_news.get(index);
				mTracker.setScreenName(object.getKategori().toLowerCase()+" detail screen : " + object.getJudul());
				mTracker.send(new HitBuilders.ScreenViewBuilder().build());
				Log.d("Dev-Merdeka", "cek : " + object.getKategori().toLowerCase() + " detail terkait screen : " + object.getJudul());
			}

			btnMoreDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = mArr.get(mPosition).m_index;
					final NewsDetailObject object = mArr.get(mPosition).m_arr_news.get(index);

					SettingDialogMore(object);
					SettingMoreClick(object, index, mPosition);

					if (dialogMenu != null && !dialogMenu.isShowing())
						dialogMenu.show();
				}
			});

			btnShareDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = mArr.get(mPosition).m_index;
					final NewsDetailObject object = mArr.get(mPosition).m_arr_news.get(index);
					AppFunction.FShare(mActivity, index, object);

					SharedPreferences.Editor editor = preferences.edit();
					// The position is stored as a string under _POSITION.
					editor.putString(AppSetting._POSITION, mPosition +"");
					editor.apply();
				}
			});
		}
	}

	/**
	 * Sets the bookmark row's icon and label from the item's offline flag.
	 */
	public void SettingDialogMore(final NewsDetailObject object) {
		if(object.getOffline()) {
			imgMenuOffline.setImageResource(R.drawable.button_saved_dark);
			txtMenuBookmark.setText("Bookmarked");
		}
		else {
			imgMenuOffline.setImageResource(R.drawable.button_save_dark);
			txtMenuBookmark.setText("Bookmark");
		}
	}

	/**
	 * Rebinds the menu rows to one item. The item, index and position are captured when binding,
	 * so this must run again before each use for a new page, as the more button and the plus-menu
	 * comment button do.
	 */
	public void SettingMoreClick(final NewsDetailObject object, final int index, final int position) {

		layoutMenuBookmark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddRemoveOffline(object, position);
			}
		});

		layoutMenuComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogMenu != null && dialogMenu.isShowing())
					dialogMenu.dismiss();
				AppFunction.FComment(mActivity, index, object);
			}
		});

		layoutMenuFont.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogMenu != null && dialogMenu.isShowing())
					dialogMenu.dismiss();

				// The highlight and listeners are refreshed before showing, so the display dialog
				// reflects the current mFontSize.
				if (dialogDisplay != null && !dialogDisplay.isShowing()) {
				    SettingDialogDisplay();
				    SettingDisplayClick();
                    dialogDisplay.show();
                }
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogMenu != null && dialogMenu.isShowing())
					dialogMenu.dismiss();
			}
		});
	}

	/**
	 * Builds a title-less dialog pinned to the bottom at full width over a transparent background.
	 * If getWindow returns null, the styling is skipped and the row lookups and typefaces still
	 * run.
	 */
	public void DialogMore() {
		dialogMenu = new Dialog(mActivity);
		dialogMenu.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogMenu.setContentView(R.layout.dialog_detail_menu);

		try {
			dialogMenu.getWindow().getAttributes().windowAnimations = R.style.DialogListAnim;
			dialogMenu.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			WindowManager.LayoutParams wlp = dialogMenu.getWindow().getAttributes();
			wlp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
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

		txtMenuBookmark.setTypeface(typeface, Typeface.NORMAL);
		txtMenuComment.setTypeface(typeface, Typeface.NORMAL);
		txtMenuFont.setTypeface(typeface, Typeface.NORMAL);
		btnCancel.setTypeface(typeface, Typeface.NORMAL);

	}

	/**
	 * Same bottom-sheet setup as DialogMore, for the font-size choices.
	 */
	public void DialogDisplay() {
        dialogDisplay = new Dialog(mActivity);
        dialogDisplay.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDisplay.setContentView(R.layout.dialog_detail_display);

        try {
            dialogDisplay.getWindow().getAttributes().windowAnimations = R.style.DialogListAnim;
            dialogDisplay.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = dialogDisplay.getWindow().getAttributes();
            wlp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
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
	 * Each option sets its size key, then DoChangeFontSize saves and applies it.
	 */
	public void SettingDisplayClick(){
		txtFontSizeSmall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFontSize = AppSetting.SETTING_FONT_SIZE_1;
				DoChangeFontSize();
			}
		});

		txtFontSizeNormal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFontSize = AppSetting.SETTING_FONT_SIZE_2;
				DoChangeFontSize();
			}
		});
	}

	/**
	 * Marks the chosen size in grey and leaves the other white; a value matching neither key
	 * leaves both white.
	 */
	public void SettingDialogDisplay(){
		if(mFontSize.equals(AppSetting.SETTING_FONT_SIZE_1))
			txtFontSizeSmall.setBackgroundColor(Color.parseColor("#AEAEAE"));
		else
			txtFontSizeSmall.setBackgroundColor(Color.parseColor("#FFFFFF"));

		if(mFontSize.equals(AppSetting.SETTING_FONT_SIZE_2))
			txtFontSizeNormal.setBackgroundColor(Color.parseColor("#AEAEAE"));
		else
			txtFontSizeNormal.setBackgroundColor(Color.parseColor("#FFFFFF"));
	}
	/**
	 * commit writes the setting before returning, ahead of the pages being rebuilt. A new adapter
	 * rebuilds every page, and the current item is read before setAdapter and set again after it,
	 * so the reader stays on the same page.
	 */
	public void DoChangeFontSize(){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(AppSetting.SETTING_FONT_SIZE, mFontSize);
        editor.commit();

		SettingDialogDisplay();

        if (dialogDisplay != null && dialogDisplay.isShowing())
            dialogDisplay.dismiss();

        int mpos = mViewPager.getCurrentItem();
        adapter = new DetailPagerAdapter(getFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(mpos);
    }
	/**
	 * The message follows the item's current flag: not offline means add, offline means remove.
	 * The result comes back through onTaskCompleteThree with the same position.
	 */
	public void AddRemoveOffline(final NewsDetailObject object, int position) {
		String msg;
		if (!object.getOffline())
			msg = "Adding news to offline...";
		else
			msg = "Removing news to offline...";

		task_offline = new AsyncAddOffline(mActivity, true, msg, position, object, this);
		task_offline.execute();

	}

	@Override
	public void onTaskCompleteThree(String action, String status, int position, final NewsDetailObject object) {
		// The item's flag is read as it stood before the change. False means an add succeeded, so
		// every item in that page's mArrDetail list and mArr group is marked offline. True means a
		// removal, which clears the flags in mArrDetail. The bookmark row is then refreshed;
		// failures are only logged.
		if (action.equals(AsyncAddOffline.TAG) && status.equals(AppConstant.RESULT_SUCCESS)) {
			if (!object.getOffline()) {
				for(int j=0; j<mArrDetail.get(position).size(); j++) {
					mArrDetail.get(position).get(j).setOffline(true);
					mArr.get(position).m_arr_news.get(j).setOffline(true);
				}
				Log.d("Debug-Merdeka", "Detail - Adding offline - Success - " + position);
			}

			else {
				for(int j=0; j<mArrDetail.get(position).size(); j++) {
					mArrDetail.get(position).get(j).setOffline(false);
				}
				Log.d("Debug-Merdeka", "Detail - Remove offline - Success - " + position);
			}

			SettingDialogMore(object);

		} else {
			if (!object.getOffline())
				Log.d("Debug-Class", "Detail - Add Offline Fail");
			else
				Log.d("Debug-Class", "Detail - Delete Offline Fail");
		}
	}

	/**
	 * Pages get only the source class name and their position as arguments; the page count follows
	 * mArr, so it changes only when the adapter is rebuilt after new data.
	 */
	public class DetailPagerAdapter extends FragmentStatePagerAdapter {

		public DetailPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position) {

			Bundle bundle = new Bundle();
			bundle.putString(AppSetting._FROM, THIS_CLASS_NAME);
			bundle.putInt(AppSetting._POSITION, position);
			FragmentDetailEach frag = new FragmentDetailEach();
			frag.setArguments(bundle);

			return frag;

		}

		@Override
		public int getCount() {
			return mArr.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position,  object);
			// A destroyed page goes back to MIN_ALPHA, so when it is built again its header starts
			// faint.
			mArr.get(position).m_alpha = AppConstant.MIN_ALPHA;
		}


	}

	/**
	 * A static method can only return mPosition if it is a static field, so this reports the page
	 * last set by any instance.
	 */
	public static int getPosition() {
		return mPosition;
	}
}
