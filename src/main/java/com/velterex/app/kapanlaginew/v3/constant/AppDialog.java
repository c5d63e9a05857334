/*
 * Builds and configures the app's dialogs: a blocking progress dialog, two positioned "more"
 * popups, a display-settings dialog and a full-screen ad dialog. DialogLoading and DialogAdsV2
 * return the dialog unshown, so the caller decides when to show it; the others call show()
 * themselves before returning. The ad dialog loads the tracker URL of AppConstant.AdsLift when it
 * is shown, and closes itself once its list has been scrolled past the earlier rows.
 */
package com.velterex.app.kapanlaginew.v3.constant;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.obj.AdsObject;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.adp.all.ListV2Adapter;
import com.velterex.app.kapanlaginew.v3.dialog.DialogDetailDisplay;
import com.velterex.app.kapanlaginew.v3.dialog.DialogDetailMore;
import com.velterex.app.kapanlaginew.v3.dialog.DialogHomeMore;

public class AppDialog {

    /**
     * Neither back nor an outside touch closes this dialog, so the caller must dismiss it when
     * loading ends.
     */
    public static ProgressDialog DialogLoading(Context context){
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Loading data...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * With TOP|LEFT gravity, x and y are pixel offsets from the window's top-left corner, so the
     * popup appears at the caller's coordinates. Clearing FLAG_DIM_BEHIND leaves the screen behind
     * undimmed, and the transparent background lets only the dialog's own layout show.
     */
    public static DialogHomeMore DialogMore(Activity activity, NewsDetailObject news, int position, DialogHomeMore.DialogHomeMoreListener callback, int x, int y){

        DialogHomeMore dialog = new DialogHomeMore(activity, news, position, callback);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(android.R.color.transparent)));
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.TOP | Gravity.LEFT;
        wlp.x = x;
        wlp.y = y;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog.show();

        return dialog;
    }

    /**
     * This overload is chosen by the callback type. With no x and y it sits in the top-right
     * corner, sized to its content, and it keeps the window's default background.
     */
    public static DialogDetailMore DialogMore(Activity activity, NewsDetailObject news, int position, DialogDetailMore.DialogDetailMoreListener callback){

        DialogDetailMore dialog = new DialogDetailMore(activity, news, position, callback);
        Window window = dialog.getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.TOP | Gravity.RIGHT;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog.show();

        return dialog;
    }

    public static DialogDetailDisplay DialogDisplay(Activity activity, String fontSize, DialogDetailDisplay.DialogDetailDisplayListener callback){

        DialogDetailDisplay dialog = new DialogDetailDisplay(activity, fontSize, callback);

        dialog.show();

        return dialog;
    }

    /**
     * Sizes the window to the full display in pixels. Back and outside touches can't cancel it, so
     * it closes only through the scroll listener below or a caller's dismiss.
     */
    public static Dialog DialogAdsV2(final Activity context, String className, String name){

        DisplayMetrics mt = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(mt);

        final Dialog dialogAds = new Dialog(context, R.style.Custom_Theme_Dialog);
        // This must come before setContentView, because Android rejects window features once
        // content has been added.
        dialogAds.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAds.getWindow().setLayout(mt.widthPixels, mt.heightPixels);
        dialogAds.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        dialogAds.setContentView(R.layout.dialog_ads);
        dialogAds.setCancelable(false);
        dialogAds.setCanceledOnTouchOutside(false);

        final WebView webAds = (WebView) dialogAds.findViewById(R.id.webDialogAds);
        webAds.getSettings().setJavaScriptEnabled(true);
        webAds.getSettings().setPluginState(WebSettings.PluginState.ON);
        webAds.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        dialogAds.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                // AdsLift is read when the dialog is shown, not when it is built, so an ad
                // assigned in between is used; an empty tracker URL skips the load.
                AdsObject ads = AppConstant.AdsLift;
                if(ads != null) {
                    if(!ads.m_tracker_url.equals(""))
                        webAds.loadUrl(ads.m_tracker_url);
                }
            }
        });

        final ListView listAds = (ListView) dialogAds.findViewById(R.id.listAds);

        ListV2Adapter adapterAds = new ListV2Adapter(context, R.layout.item_ads, mt);
        listAds.setAdapter(adapterAds);
        listAds.setVerticalScrollBarEnabled(false);
        listAds.setOnScrollListener(new AbsListView.OnScrollListener() {
            // This is kept per listener so that crossing the threshold logs only once until the
            // list returns to the top.
            boolean showed = false;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.d("AdsScroll", "OnScroll - " + firstVisibleItem + " - " + visibleItemCount);

                // When the first row is at the top and two rows are visible, the list is partway
                // through the first row. Destination is 15% of the display height: on a 1920-pixel
                // display, (int)(1920 * 0.15) = 288, so the crossing logs once the first row's top
                // has moved more than 288 pixels.
                if(firstVisibleItem == 0 && visibleItemCount == 2){
                  if(listAds.getChildAt(0).getTop() == 0){
                      showed = false;
                  }

                    int Destination = Math.abs((int) (mt.heightPixels * 0.15));

                    Log.d("AdsScroll", Destination + " : " + listAds.getChildAt(0).getTop());

                    if (Math.abs(listAds.getChildAt(0).getTop()) > Destination) {
                        if(!showed) {
                            Log.d("AdsScroll", "Yup!!!!!");
                            showed = true;
                        }
                    }

                }
                else if(firstVisibleItem == 0 && visibleItemCount == 1){
                    // When only the first row is visible, the list is back at the top, so the next
                    // crossing logs again.
                    showed = false;
                }
                else if(firstVisibleItem == 2 && visibleItemCount == 1){
                    // The ad has been scrolled out of view
                    Log.d("AdsScroll", "ListView - GONE");
                    // Item 2 alone on screen means the earlier rows have scrolled away; this is
                    // the only place the dialog dismisses itself.
                    dialogAds.dismiss();
                }
            }
        });

        return dialogAds;
    }
}
