/*
 * Shows a small menu for one news item with entries to save or remove it offline, to comment and
 * to change the display. The save entry's icon and label follow the item's current offline flag.
 * Tapping save dismisses the menu and starts an AsyncAddOffline task with this dialog as its
 * completion listener. When the task reports back under its TAG, the result, the position and a
 * saved flag are forwarded to the DialogDetailMoreListener. The comment and display entries only
 * dismiss the menu.
 */
package com.velterex.app.kapanlaginew.v3.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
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

public class DialogDetailMore extends Dialog implements OnClickListener,
														AsyncTaskCompleteListenerThree<NewsDetailObject>{

	protected static Context context;
	protected Activity activity;
	protected DialogDetailMoreListener callback;
	protected Typeface typeface;
	protected NewsDetailObject news;
	protected int position;
	
	protected LinearLayout layoutMenuSave, layoutMenuComment, layoutMenuFont;
	protected TextView txtMenuSave, txtMenuComment, txtMenuFont;
	protected ImageView imgMenuOffline;
	
	private AsyncAddOffline task_offline;
	
	/**
	 * position is handed to the task, and the callback forwards whatever position the task reports
	 * back.
	 */
	public DialogDetailMore(final Activity activity, NewsDetailObject object, 
							int position, DialogDetailMoreListener listener) {
		super(activity);
		context = activity;
		this.activity = activity;
		news = object;
		callback = listener;
		this.position = position;
		typeface = AppConstant.getAllFont(context);
	}

	public static interface DialogDetailMoreListener {
		/**
		 * type carries the task's result string, not the task tag.
		 */
		public void onDialogMoreSave(String type, int position, boolean isSaved);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.dialog_detail_menu);
    	
    	layoutMenuSave = (LinearLayout) findViewById(R.id.layout_menu_save);
    	layoutMenuComment = (LinearLayout) findViewById(R.id.layout_menu_comment);
    	layoutMenuFont = (LinearLayout) findViewById(R.id.layout_menu_display);
    	layoutMenuSave.setOnClickListener(this);
    	layoutMenuComment.setOnClickListener(this);
    	layoutMenuFont.setOnClickListener(this);
    	
    	txtMenuSave = (TextView) findViewById(R.id.txtMenuOffline);
    	txtMenuComment = (TextView) findViewById(R.id.txtMenuComment);
    	txtMenuFont = (TextView) findViewById(R.id.txtMenuDisplay);
    	
    	imgMenuOffline = (ImageView) findViewById(R.id.imgMenuOffline);
    	
    	txtMenuSave.setTypeface(typeface);
    	txtMenuComment.setTypeface(typeface);
    	txtMenuFont.setTypeface(typeface);
    	
    	// An item already flagged offline gets the filled icon and a remove label, and any other
    	// item gets the save label.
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
    	
    	// The progress message is chosen from the flag before the task runs.
    	if (!news.getOffline()) {
			message = "Adding news to offline...";
		}
		else {
			message = "Removing news to offline...";
		}
    	
    	// If an earlier task is still held, it is asked to cancel, and a new task object is always
    	// built for this request.
    	if(task_offline!=null){  
			task_offline.cancel(true);  
		}
		
		task_offline = new AsyncAddOffline(activity, true, message, position, news, this);
		task_offline.execute();
	}

	public void onTaskCompleteThree(String type, String result,
                                    int position, NewsDetailObject object) {
		// Completions from other task types are ignored.
		if (type.equals(AsyncAddOffline.TAG)) {
			// isSaved is the inverse of the returned object's offline flag, so an object flagged
			// true reports false and one flagged false reports true.
			boolean isSaved = !object.getOffline();
			
			callback.onDialogMoreSave(result, position, isSaved);
		}
	}
	
	public void onClick(View view) {
		switch (view.getId()) {

		
		// The menu closes before the task starts, and the task is given the activity rather than
		// the dialog but still reports to this object.
		case R.id.layout_menu_save:
			dismiss();
			AddRemoveOffline();
		break;
		
		case R.id.layout_menu_comment:
			dismiss();
			
		break;
		
		case R.id.layout_menu_display:
			dismiss();
		break;
		}
	}
	
	public void dismiss() {
		super.dismiss();
	}
}
