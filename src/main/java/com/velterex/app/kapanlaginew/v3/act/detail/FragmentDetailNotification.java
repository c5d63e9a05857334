/*
 * Shows the article a push notification points at. onCreate copies the post id, date and origin
 * from the arguments into static fields, onActivityCreated asks the server for that post, and
 * onTaskComplete turns the reply into one pager page per group and then refreshes the header.
 * SetHeader runs after every page change to set the header fade, send analytics and rebind the
 * header buttons to the page now shown. A floating plus button opens comment, share and home
 * shortcuts through two animator sets built once the layout is measured. Two bottom dialogs offer
 * bookmark, comment and font-size actions; bookmarking goes through AsyncAddOffline and comes back
 * in onTaskCompleteThree.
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
import android.os.Handler;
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
import com.velterex.app.kapanlaginew.lib.CustomViewPager;
import com.velterex.app.kapanlaginew.network.GetNetworkInfo;
import com.velterex.app.kapanlaginew.obj.GroupNewsDetailObject;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseDetailFragment;
import com.velterex.app.kapanlaginew.v3.act.tab.ActivityFrontPage;
import com.velterex.app.kapanlaginew.v3.async.AsyncAddOffline;
import com.velterex.app.kapanlaginew.v3.async.AsyncGetSingleNews;
import com.velterex.app.kapanlaginew.v3.async.AsyncTaskCompleteListener;
import com.velterex.app.kapanlaginew.v3.async.AsyncTaskCompleteListenerThree;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppGoTo;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class FragmentDetailNotification extends CustomBaseDetailFragment implements
        AsyncTaskCompleteListener<ArrayList<ArrayList<NewsDetailObject>>>,
        AsyncTaskCompleteListenerThree<NewsDetailObject> {

    /**
     * Delayed analytics callback that SetHeader posts; kept in a field so the callback can remove
     * itself from the handler.
     */
    protected Runnable runnable;
    /**
     * These three are static, so they hold the arguments of the most recently created instance and
     * a new instance overwrites them.
     */
    protected static String RunningFrom = "";
    protected static String PostID = "";
    protected static String DateNotify = "";
    private Handler handler;
    /**
     * Built by createAnimation only after the first layout pass, because the offsets need the
     * measured width of the plus button; togglePlus needs them to exist.
     */
    private AnimatorSet plusOpen;
    private AnimatorSet plusClose;
    /**
     * Tracks which animator set togglePlus runs next; it flips on every toggle, so the two sets
     * always alternate.
     */
    private boolean isPlusOpen = false;
    private ImageView imgComment, imgShare, imgHome, imgPlus, imgClose;
    private View layoutGone;
    private Tracker mTracker;
    /**
     * Kept so a running request can be cancelled before a new one starts and when the fragment
     * pauses.
     */
    private AsyncGetSingleNews task_notify;
    private AsyncAddOffline task_offline;
    public Typeface typeface;

    // dialog more
    public Dialog dialogMenu;
    public Dialog dialogDisplay;
    public LinearLayout layoutMenuBookmark, layoutMenuComment, layoutMenuFont, layoutMenuLike;
    /**
     * The dialog views and header views are static, so they point at whatever the latest call to
     * DialogMore, DialogDisplay or onActivityCreated found.
     */
    public static LinearLayout layoutMenuFontSize;
    public static ImageView imgMenuOffline;
    public static TextView txtMenuBookmark, txtMenuComment, txtMenuFont;
    public static TextView txtFontSizeSmall, txtFontSizeNormal;
    public static TextView btnCancel;

    /**
     * Static so the static ToggleHeader can reach these views without an instance.
     */
    public static LinearLayout layoutHeader;
    public DetailPagerAdapter adapter;
    public static CustomViewPager mViewPager;
    /**
     * Raw groups of news items from the last successful reply, indexed by page;
     * onTaskCompleteThree flips the offline flag of every item in a group here.
     */
    public static ArrayList<ArrayList<NewsDetailObject>> mArrDetail;
    /**
     * One wrapper per pager page: m_index picks the item shown from m_arr_news and m_alpha stores
     * the header alpha for that page. The adapter's page count is its size.
     */
    public static ArrayList<GroupNewsDetailObject> mArr;
    public static ImageView btnBackDetail;
    public static ImageView btnShareDetail;
    public static ImageView btnMoreDetail;
    /**
     * One drawable shared by the header background and SetHeader, so changing its alpha fades the
     * header without setting a new background.
     */
    public static ColorDrawable colorDrawable;
    /**
     * Current font-size key, read from preferences in onCreate and changed by the display dialog.
     */
    public static String mFontSize;
    public static DisplayMetrics metrics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        mActivity = getActivity();

        // Without arguments the three static fields keep their earlier values, and
        // CallNotificationAPI decides from those.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            RunningFrom = bundle.getString(AppSetting._RUN_FROM);
            PostID = bundle.getString(AppSetting._POST_ID);
            DateNotify = bundle.getString(AppSetting._DATE);
            Log.d("DevA-Log", "cek RunningFrom : " + RunningFrom + " - PostID : " + PostID + " - Date : " + DateNotify);
        }
        // Fresh lists per creation, so pages from an earlier notification are not counted by the
        // new adapter.
        mArr = new ArrayList<>();
        mArrDetail = new ArrayList<>();
        THIS_CLASS_NAME = AppConstant.FRAG_DETAIL_NOTIFICATION;

        AnalyticsApplication application = (AnalyticsApplication) mActivity.getApplication();
        mTracker = application.getDefaultTracker();

        metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        typeface = AppConstant.getAllFont(mActivity);
        // The two dialogs are built here, before any view exists, because they need only the
        // activity; SettingMoreClick and SettingDialogDisplay later assume their views are found.
        init();
        DialogMore();
        DialogDisplay();
        // preferences comes from the base fragment; the default applies when no size was ever
        // saved.
        mFontSize = preferences.getString(AppSetting.SETTING_FONT_SIZE, AppSetting.SETTING_FONT_SIZE_DEFF);
        // Each new notification starts at the first page.
        mPosition = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // createAnimation needs the plus button's real width, which is only known after layout, so
        // it runs from the first global layout callback.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                createAnimation();

                // Removing the listener makes the animations get built once per view creation
                // instead of on every layout pass.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        return inflater.inflate(R.layout.new_fragment_detail, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are looked up through the activity, not through the inflated view, so they
        // must be in the activity's hierarchy when this runs.
        mViewPager = (CustomViewPager) mActivity.findViewById(R.id.vpDetail);
        mViewPager.setPagingEnabled(false);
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

        // The header gets the drawable first and is then set to the minimum alpha, so it starts
        // faded until a page raises its alpha.
        colorDrawable = new ColorDrawable(Color.rgb(247, 247, 247));
        layoutHeader.setBackgroundDrawable(colorDrawable);
        colorDrawable.setAlpha(AppConstant.MIN_ALPHA);

        // The first request runs once the views exist, because the reply callback sets the adapter
        // on mViewPager and updates the header.
        CallNotificationAPI(true, "Loading...");
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again on each return, so the listener an earlier start added goes first.
        mViewPager.clearOnPageChangeListeners();
        // Paging by swipe is off, so this fires only when the page changes from code; it stores
        // the page and refreshes the header for it.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                mPosition = index;
                SetHeader();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        btnBackDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags clear the task and start the front page in a new one; finishing this
                // activity keeps the detail screen from staying under it.
                startActivity(new Intent(mActivity, ActivityFrontPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                getActivity().finish();
            }
        });

        SetFloating();
    }

    /**
     * Binds the floating buttons; each shortcut also calls togglePlus so the menu closes after
     * use.
     */
    public void SetFloating() {
        imgPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlus();
            }
        });

        layoutGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlus();
            }
        });

        imgComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment shortcut reads the page's current item at click time, rebinds the
                // menu listeners to it and then fires the comment row's listener directly without
                // opening the menu.
                int index = mArr.get(mPosition).m_index;
                NewsDetailObject object = mArr.get(mPosition).m_arr_news.get(index);
                SettingMoreClick(object, index, mPosition);
                layoutMenuComment.performClick();
                togglePlus();
            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the header share button's listener, which SetHeader binds, so the share
                // shortcut does nothing before SetHeader first runs.
                btnShareDetail.performClick();
                togglePlus();
            }
        });

        imgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero is saved as the start tab before the front page opens, so the front page
                // starts on its first tab.
                int start_tab = 0;
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt(AppSetting._START_TAB, start_tab);
                editor.commit();

                startActivity(new Intent(mActivity, ActivityFrontPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                mActivity.finish();
                togglePlus();
            }
        });

    }

    //ANIMATION FLOAT ACTION
    private void createAnimation() {
        // Uses the measured width, which is known only because this runs from the global layout
        // callback.
        float width = imgPlus.getWidth();
        // The offsets come from the plus button width: with a width of 100 px, halfWidth is 50, so the
        // comment button rises 150 px, the share button moves 100 px left and 100 px up, and the
        // home button moves 150 px left.
        float halfWidth = (float) (width * 0.5);
        Log.d("DevA-Log", "cek width : " + width);
        Log.d("DevA-Log", "cek halfWidth : " + halfWidth);
        Log.d("DevA-Log", "cek -width : " + -width);
        // The open set moves comment up, share diagonally up-left and home left while fading the
        // close icon in; the close set plays the same moves from end back to start.
        plusOpen = new AnimatorSet();
        ObjectAnimator moveRightImgComment = ObjectAnimator.ofFloat(imgComment, "translationX", 0, 0);
        ObjectAnimator moveUpImgComment = ObjectAnimator.ofFloat(imgComment, "translationY", 0, -width - halfWidth);
        ObjectAnimator moveLeftImgShare = ObjectAnimator.ofFloat(imgShare, "translationX", 0, -width);
        ObjectAnimator moveUpImgShare = ObjectAnimator.ofFloat(imgShare, "translationY", 0, -width);
        ObjectAnimator moveLeftImgHome = ObjectAnimator.ofFloat(imgHome, "translationX", 0, -width - halfWidth);
        ObjectAnimator moveUpImgHome = ObjectAnimator.ofFloat(imgHome, "translationY", 0, 0);
        ObjectAnimator alphaInImgPlusClose = ObjectAnimator.ofFloat(imgClose, "alpha", 0f, 1f);
        plusOpen.playTogether(moveRightImgComment, moveUpImgComment, moveLeftImgShare, moveUpImgShare, moveLeftImgHome, moveUpImgHome, alphaInImgPlusClose);

        plusClose = new AnimatorSet();
        ObjectAnimator moveLeftImgComment = ObjectAnimator.ofFloat(imgComment, "translationX", 0, 0);
        ObjectAnimator moveDownImgComment = ObjectAnimator.ofFloat(imgComment, "translationY", -width - halfWidth, 0);
        ObjectAnimator moveRightImgShare = ObjectAnimator.ofFloat(imgShare, "translationX", -width, 0);
        ObjectAnimator moveDownImgShare = ObjectAnimator.ofFloat(imgShare, "translationY", -width, 0);
        ObjectAnimator moveRightImgHome = ObjectAnimator.ofFloat(imgHome, "translationX", -width - halfWidth, 0);
        ObjectAnimator moveDownImgHome = ObjectAnimator.ofFloat(imgHome, "translationY", 0, 0);
        ObjectAnimator alphaOutImgPlusClose = ObjectAnimator.ofFloat(imgClose, "alpha", 1f, 0f);
        plusClose.playTogether(moveLeftImgComment, moveDownImgComment, moveRightImgShare, moveDownImgShare, moveRightImgHome, moveDownImgHome, alphaOutImgPlusClose);
        // The close icon starts hidden, matching the closed state that isPlusOpen starts in.
        imgClose.setAlpha(0f);
    }

    /**
     * Opening shows a half-transparent dark overlay whose tap closes the menu again, and hides the
     * plus so the close icon shows in its place.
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
     * Static, so other classes can show or hide the whole header by passing View.VISIBLE,
     * View.INVISIBLE or View.GONE; it acts on the views the latest onActivityCreated found.
     */
    public static void ToggleHeader(int state) {
        layoutHeader.setVisibility(state);
        btnBackDetail.setVisibility(state);
        btnShareDetail.setVisibility(state);
        btnMoreDetail.setVisibility(state);
    }

    /**
     * loading and message go to the task, which reports back to onTaskComplete because this
     * fragment is passed as its listener.
     */
    public void CallNotificationAPI(final boolean loading, final String message) {
        Log.d("DevA-Log", "cek RunningFrom 2 : " + RunningFrom + " - PostID : " + PostID + " - Date : " + DateNotify);
        // An empty date or post id counts as a bad notification; like a missing network it shows
        // the error toast and sends the user to the bookmark screen.
        if (!"".equals(DateNotify) && !"".equals(PostID)) {
            if (GetNetworkInfo.NetworkInfo(mActivity)) {
                final String url = String.format(AppConstant.URL_NOTIFICATION, PostID);
                // Only one request is in flight at a time; a new call cancels the one before it.
                if (task_notify != null)
                    task_notify.cancel(true);
                task_notify = new AsyncGetSingleNews(mActivity, loading, message, this);
                // Above Gingerbread MR1 the task runs on the thread pool, so it does not wait
                // behind other tasks on the serial executor.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    task_notify.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                } else {
                    task_notify.execute(url);
                }
                Log.d("DevA-Log", "cek url : " + url);
            } else {
                Toast.makeText(mActivity, Html.fromHtml(AppConstant.Message_Error), Toast.LENGTH_LONG).show();
                AppGoTo.GoToBookmark(mActivity);
            }
        } else {
            Toast.makeText(mActivity, Html.fromHtml(AppConstant.Message_Error), Toast.LENGTH_LONG).show();
            AppGoTo.GoToBookmark(mActivity);
        }
    }

    /**
     * Called by AsyncGetSingleNews; any other type or result counts as failure and leaves the
     * screen for the bookmark screen.
     */
    @Override
    public void onTaskComplete(String type, String result, ArrayList<ArrayList<NewsDetailObject>> object) {
        if (type.equals(AsyncGetSingleNews.TAG) && result.equals(AppConstant.RESULT_SUCCESS)) {
            //DETAIL
            mArrDetail.clear();
            Log.d("DevA-Log", "cek Object : " + object.size());
            for (int i = 0; i < object.size(); i++) {
                mArrDetail.add(object.get(i));
                // Each group becomes one page; with a reply of two groups, mArr gains two wrappers
                // and the adapter shows two pages.
                mArr.add(new GroupNewsDetailObject(object.get(i)));
            }
            Log.d("DevA-Log", "cek mArrDetail 2 : " + mArrDetail.size());
            Log.d("DevA-Log", "cek mArr 2 : " + mArr.size());

            // The adapter is only set while the fragment is still attached, since
            // getFragmentManager is null otherwise.
            if (getFragmentManager() != null) {
                adapter = new DetailPagerAdapter(getFragmentManager());
                if (mViewPager != null && adapter != null) {
                    mViewPager.setAdapter(adapter);
                }
            }
            // Runs even when no adapter was set; SetHeader then only binds the header buttons,
            // because mArr has no entry at mPosition.
            SetHeader();

        } else {
            Toast.makeText(mActivity, Html.fromHtml(AppConstant.Message_Error), Toast.LENGTH_LONG).show();
            AppGoTo.GoToBookmark(mActivity);
        }
    }

    @Override
    public void onViewStateRestored (@Nullable Bundle savedInstanceState){
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The request is cancelled on pause so a result does not arrive while the fragment is not
        // in the foreground; onResume requests again if the article had not arrived.
        if (task_notify != null)
            task_notify.cancel(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests again only when the earlier request was cancelled, as onPause does, and no page
        // has arrived yet.
        if (task_notify != null && task_notify.isCancelled() && mArr.isEmpty())
            CallNotificationAPI(true, "Loading...");
    }

    /**
     * A state adapter, so pages far from the current one are destroyed and recreated on demand.
     */
    public class DetailPagerAdapter extends FragmentStatePagerAdapter {

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            Bundle bundle = new Bundle();
            // Each page gets only its index and the origin name in its arguments.
            bundle.putString(AppSetting._FROM, THIS_CLASS_NAME);
            bundle.putInt(AppSetting._POSITION, index);
            Fragment fragment = new FragmentDetailEach();
            fragment.setArguments(bundle);
            return fragment;

        }

        @Override
        public int getCount() {
            return mArr.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Resetting the alpha when a page is destroyed makes its header start faded again when
            // the page is built anew.
            mArr.get(position).m_alpha = AppConstant.MIN_ALPHA;
        }
    }

    /**
     * The message depends on the current state: an item not yet offline is added, an offline one
     * is removed. index is the page index, which onTaskCompleteThree uses to update the lists.
     */
    public void AddRemoveOffline(NewsDetailObject object, int index) {
        String msg = "";
        if (!object.getOffline()) {
            msg = "Adding news to offline...";
        } else {
            msg = "Removing news to offline...";
        }
        // The task reports to onTaskCompleteThree because this fragment is its listener.
        task_offline = new AsyncAddOffline(mActivity, true, msg, index, object, this);
        task_offline.execute();
    }

    public void SetHeader() {
        // Nothing below runs until the page at mPosition is in mArr; a reply with no article
        // leaves the pager empty.
        if (mArr.size() > mPosition) {
            colorDrawable.setAlpha(mArr.get(mPosition).m_alpha);
        }

        if (mArr.size() > mPosition && GetNetworkInfo.NetworkInfo(mActivity)) {
            // m_index picks which item of the page's group is shown; the analytics and the buttons
            // all use that item.
            int index = mArr.get(mPosition).m_index;
            Log.d("DevA-Log", "cek index : " + index);
            NewsDetailObject object = mArr.get(mPosition).m_arr_news.get(index);

            // The screen name joins the lowercased category and the title, so each article shows
            // as its own screen.
            mTracker.setScreenName(object.getKategori().toLowerCase() + " detail screen : " + object.getJudul());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            AnalyticsApplication application = (AnalyticsApplication) mActivity.getApplication();
            mTracker = application.getDefaultTracker();

            if (GetNetworkInfo.NetworkInfo(mActivity)) {
                handler = new Handler();
                // The runnable reads mPosition when it runs, 500 ms later, so it reports the page
                // current then. Every call that reaches this point posts another event, one per
                // page change.
                runnable = new Runnable() {
                    public void run() {
                        int index = mArr.get(mPosition).m_index;
                        NewsDetailObject object = mArr.get(mPosition).m_arr_news.get(index);
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Notification")
                                .setAction("OnClick")
                                .setLabel(object.getJudul() + "-push notif tracker")
                                .build());
                        Log.d("DevA-Log", "push notif tracker");
                        handler.removeCallbacks(runnable);
                    }
                };
                // send the notification event after 500 ms
                handler.postDelayed(runnable, 500);
            }
            Log.d("DevA-Log", "cek : " + object.getKategori().toLowerCase() + " detail screen : " + object.getJudul());
        }

        // The listeners read mPosition at click time, so rebinding on each page change keeps them
        // on the page shown.
        btnMoreDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = mArr.get(mPosition).m_index;
                NewsDetailObject object = mArr.get(mPosition).m_arr_news.get(index);
                SettingDialogMore(object);
                SettingMoreClick(object, index, mPosition);
                if (dialogMenu != null && !dialogMenu.isShowing()) {
                    dialogMenu.show();
                }
            }
        });
        // Besides sharing, the current page index is saved as a string under the position key.
        btnShareDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = mArr.get(mPosition).m_index;
                NewsDetailObject object = mArr.get(mPosition).m_arr_news.get(index);
                AppFunction.FShare(mActivity, index, object);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(AppSetting._POSITION, "" + mPosition + "");
                editor.apply();
            }
        });
    }

    /**
     * The menu row shows the saved or unsaved icon and label from the item's offline flag, so it
     * must run before the menu opens.
     */
    public void SettingDialogMore(NewsDetailObject object) {
        if (object.getOffline()) {
            imgMenuOffline.setImageResource(R.drawable.button_saved_dark);
            txtMenuBookmark.setText("Bookmarked");
        } else {
            imgMenuOffline.setImageResource(R.drawable.button_save_dark);
            txtMenuBookmark.setText("Bookmark");
        }
    }

    /**
     * Rebinds the menu rows to one item; the listeners capture object, index and position, so they
     * act on that item until this runs again.
     */
    public void SettingMoreClick(final NewsDetailObject object, final int index, final int position) {

        // The page position, not the item index, is passed on, because onTaskCompleteThree updates
        // a whole group by page.
        layoutMenuBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddRemoveOffline(object, position);
            }
        });

        layoutMenuComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogMenu != null && dialogMenu.isShowing()) {
                    dialogMenu.dismiss();
                }
                AppFunction.FComment(mActivity, index, object);
            }
        });


        layoutMenuFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogMenu != null && dialogMenu.isShowing()) {
                    dialogMenu.dismiss();
                }
                // The display dialog's highlight and listeners are set just before it shows, so
                // they match the current mFontSize.
                if (dialogDisplay != null && !dialogDisplay.isShowing()) {
                    SettingDialogDisplay();
                    SettingDisplayClick();
                    dialogDisplay.show();
                }
            }
        });

        // Cancel only closes the menu.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogMenu != null && dialogMenu.isShowing()) {
                    dialogMenu.dismiss();
                }
            }
        });
    }

    /**
     * Builds the menu dialog once: a bottom-anchored, full-width window with a transparent
     * background and a slide animation.
     */
    public void DialogMore() {
        dialogMenu = new Dialog(mActivity);
        dialogMenu.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMenu.setContentView(R.layout.dialog_detail_menu);
        // getWindow can return null; then the styling is skipped but the dialog and its views are
        // still set up.
        try {
            dialogMenu.getWindow().getAttributes().windowAnimations = R.style.DialogListAnim;
            dialogMenu.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = dialogMenu.getWindow().getAttributes();
            wlp.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogMenu.getWindow().setAttributes(wlp);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // These lookups assume the menu layout has these ids; the typeface calls below fail if a
        // view is not found.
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
     * Builds the font-size dialog the same way as the menu dialog, bottom-anchored and full width.
     */
    public void DialogDisplay() {
        dialogDisplay = new Dialog(mActivity);
        dialogDisplay.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDisplay.setContentView(R.layout.dialog_detail_display);
        try {
            dialogDisplay.getWindow().getAttributes().windowAnimations = R.style.DialogListAnim;
            dialogDisplay.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = dialogDisplay.getWindow().getAttributes();
            wlp.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogDisplay.getWindow().setAttributes(wlp);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Only the two size options get listeners, in SettingDisplayClick.
        layoutMenuFontSize = (LinearLayout) dialogDisplay.findViewById(R.id.layout_menu_font_size);
        txtFontSizeSmall = (TextView) dialogDisplay.findViewById(R.id.txtMenuFontSmall);
        txtFontSizeNormal = (TextView) dialogDisplay.findViewById(R.id.txtMenuFontNormal);

        txtFontSizeSmall.setTypeface(typeface, Typeface.BOLD);
        txtFontSizeNormal.setTypeface(typeface, Typeface.BOLD);
    }

    /**
     * Each option stores its key in mFontSize and then applies it through DoChangeFontSize.
     */
    public void SettingDisplayClick() {
        txtFontSizeSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFontSize = AppSetting.SETTING_FONT_SIZE_1;
                DoChangeFontSize();
            }
        });

        txtFontSizeNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFontSize = AppSetting.SETTING_FONT_SIZE_2;
                DoChangeFontSize();
            }
        });
    }

    /**
     * The selected option gets a grey background and the other white; a key matching neither
     * leaves both white.
     */
    public void SettingDialogDisplay() {
        if (mFontSize.equals(AppSetting.SETTING_FONT_SIZE_1)) {
            txtFontSizeSmall.setBackgroundColor(Color.parseColor("#AEAEAE"));
        } else {
            txtFontSizeSmall.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        if (mFontSize.equals(AppSetting.SETTING_FONT_SIZE_2)) {
            txtFontSizeNormal.setBackgroundColor(Color.parseColor("#AEAEAE"));
        } else {
            txtFontSizeNormal.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * commit writes the size before the pages are rebuilt, so pages that read the setting see the
     * new value.
     */
    public void DoChangeFontSize() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(AppSetting.SETTING_FONT_SIZE, mFontSize);
        // The highlight is refreshed before the dialog closes, so the next opening already
        // matches.
        editor.commit();
        SettingDialogDisplay();
        if (dialogDisplay != null && dialogDisplay.isShowing()) {
            dialogDisplay.dismiss();
        }
        int mpos = mViewPager.getCurrentItem();
        // A new adapter makes the pager build its pages again at the new size.
        adapter = new DetailPagerAdapter(getFragmentManager());
        mViewPager.setAdapter(adapter);
        // setAdapter resets the pager to the first page, so the page read before is restored; with
        // the user on page 2, the pager returns there.
        mViewPager.setCurrentItem(mpos);
    }

    /**
     * Callback of AsyncAddOffline; index is the page index that AddRemoveOffline passed on.
     */
    @Override
    public void onTaskCompleteThree(String type, String result, int index, NewsDetailObject object) {
        if (type.equals(AsyncAddOffline.TAG) && result.equals(AppConstant.RESULT_SUCCESS)) {
            // The flag read here is the state before the change: an item that was not offline was
            // just added, so every item of the group is marked offline.
            if (!object.getOffline()) {
                for (int j = 0; j < mArrDetail.get(index).size(); j++) {
                    mArrDetail.get(index).get(j).setOffline(true);
                    mArr.get(index).m_arr_news.get(j).setOffline(true);
                }
                Log.d("DevB-Log", "Detail - Adding offline - Success - " + index);

            } else {
                // On removal only mArrDetail is cleared; mArr's items are left as they are.
                for (int j = 0; j < mArrDetail.get(index).size(); j++) {
                    mArrDetail.get(index).get(j).setOffline(false);
                }
                Log.d("DevB-Log", "Detail - Remove offline - Success - " + index);
            }
            // Refreshes the menu row from the object's flag after the change.
            SettingDialogMore(object);
        } else {
            // On failure nothing changes and only a log line records which way it failed.
            if (!object.getOffline()) {
                Log.d("DevB-Class", "Detail - Add Offline Fail");
            } else {
                Log.d("DevB-Class", "Detail - Delete Offline Fail");
            }
        }
    }

    /**
     * Static, so other classes can read the page index without an instance; mPosition must be
     * static for this to compile.
     */
    public static int getPosition() {
        return mPosition;
    }
}
