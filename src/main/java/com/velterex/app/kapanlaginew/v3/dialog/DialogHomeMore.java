/*
 * Shows a compact front-page menu for one news item with a save-or-remove-offline entry and a
 * share entry, drawn over a transparent window. onCreate sets the save icon and label from the
 * item's offline flag. Tapping save dismisses the menu and runs an AsyncAddOffline task that
 * reports back to this dialog, and tapping share only dismisses it. A completed offline task under
 * AsyncAddOffline.TAG is turned into a DialogHomeMoreListener call with the task's result, the
 * reported position and a saved flag. At most one task reference is kept, and a new request
 * cancels the held one first.
 */
package com.velterex.app.kapanlaginew.v3.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.async.AsyncAddOffline;
import com.velterex.app.kapanlaginew.v3.async.AsyncTaskCompleteListenerThree;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;

public class DialogHomeMore extends Dialog implements OnClickListener,
        AsyncTaskCompleteListenerThree<NewsDetailObject>{

    protected static Context context;
    protected Activity activity;
    protected DialogHomeMoreListener callback;
    protected Typeface typeface;
    protected NewsDetailObject news;
    protected int position;

    protected LinearLayout layoutMenuSave, layoutMenuShare;
    protected TextView txtMenuSave, txtMenuShare;
    protected ImageView imgMenuOffline;

    private AsyncAddOffline task_offline;

    /**
     * position travels through the task and comes back in onTaskCompleteThree; object must be
     * non-null, since onCreate and AddRemoveOffline read its offline flag.
     */
    public DialogHomeMore(final Activity activity, NewsDetailObject object,
                          int position, DialogHomeMoreListener listener) {
        super(activity);
        context = activity;
        this.activity = activity;
        news = object;
        callback = listener;
        this.position = position;
        typeface = AppConstant.getAllFont(context);
    }

    public static interface DialogHomeMoreListener {
        /**
         * type receives the task's result string rather than the tag used to filter completions.
         */
        public void onDialogMoreSave(String type, int position, boolean isSaved);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // A transparent background means only the menu layout is visible, with no theme frame
        // around it.
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        // The title feature is requested before setContentView, which the framework requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_dialog_front_menu);

        layoutMenuSave = (LinearLayout) findViewById(R.id.layout_menu_save);
        layoutMenuShare = (LinearLayout) findViewById(R.id.layout_menu_share);
        layoutMenuSave.setOnClickListener(this);
        layoutMenuShare.setOnClickListener(this);

        txtMenuSave = (TextView) findViewById(R.id.txtMenuOffline);
        txtMenuShare = (TextView) findViewById(R.id.txtMenuShare);

        imgMenuOffline = (ImageView) findViewById(R.id.imgMenuOffline);

        txtMenuSave.setTypeface(typeface);
        txtMenuShare.setTypeface(typeface);

        // A saved item shows the filled icon and offers removal, and an unsaved one offers saving.
        if (news.getOffline()) {
            imgMenuOffline.setImageResource(R.drawable.button_saved_dark);
            txtMenuSave.setText("Remove From Offline");
        }
        else {
            imgMenuOffline.setImageResource(R.drawable.button_save_dark);
            txtMenuSave.setText("Save For Offline");
        }
    }

    public void AddRemoveOffline() {
        String message = "";

        // The message reflects the flag as it stands before the task runs.
        if (!news.getOffline()) {
            message = "Adding news to offline...";
        }
        else {
            message = "Removing news to offline...";
        }

        // Any held earlier task is asked to cancel, and a fresh AsyncAddOffline object is built
        // for every request.
        if(task_offline!=null){
            task_offline.cancel(true);
        }

        task_offline = new AsyncAddOffline(activity, true, message, position, news, this);
        task_offline.execute();
    }

    public void onTaskCompleteThree(String type, String result,
                                    int position, NewsDetailObject object) {
        // Completions from other task types are dropped.
        if (type.equals(AsyncAddOffline.TAG)) {
            // The saved flag is the negation of the returned object's offline flag: true yields
            // false and false yields true.
            boolean isSaved = !object.getOffline();

            callback.onDialogMoreSave(result, position, isSaved);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.layout_menu_save:
                // Dismissal comes first, and the task still reports to this dialog object after it
                // has closed.
                dismiss();
                AddRemoveOffline();
                break;

            case R.id.layout_menu_share:
                dismiss();

                break;

        }
    }

    public void dismiss() {
        super.dismiss();
    }
}
