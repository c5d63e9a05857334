/*
 * Shows a dimmed full-screen picker with two font-size options and gives the stored size a grey
 * background. Tapping an option dismisses the dialog, saves that size to the default shared
 * preferences and reports it to the listener. The constructor keeps the current size and a bold
 * typeface, onCreate builds the views and sets the highlight, and onClick passes the chosen
 * constant to DoChangeFontSize. The context field and the three TextViews are static, so they
 * refer to whichever instance was created or shown last.
 */
package com.velterex.app.kapanlaginew.v3.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;

public class DialogDetailDisplay extends Dialog implements OnClickListener {
	
	protected static Context context;
	protected Activity activity;
	protected String fontSize;
	protected DialogDetailDisplayListener callback;
	protected Typeface typefaceBold;
	
	public static TextView txtFontType, txtFontSizeSmall, txtFontSizeNormal;
	private LinearLayout layoutMenuFontSize;
	private RelativeLayout layoutMenuFontType;
	
	/**
	 * font is the size now in effect and must be non-null, because onCreate calls equals on it.
	 */
	public DialogDetailDisplay(final Activity activity, String font, DialogDetailDisplayListener listener) {
		super(activity, android.R.style.Theme_Light);
		context = activity;
		this.activity = activity;
		callback = listener;
		typefaceBold = AppConstant.getAllFontBold(context);
		
		fontSize = font;
	}

	/**
	 * Receives the same string that was just committed to preferences.
	 */
	public static interface DialogDetailDisplayListener {
		public void onUpdateSize(String font);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
    	// #88000000 is black at alpha 0x88, so the screen behind shows through dimmed instead of
    	// the light theme's solid background.
    	window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#88000000")));
    	setContentView(R.layout.dialog_detail_display);
    	
    	layoutMenuFontType = (RelativeLayout) findViewById(R.id.layout_menu_font_type);
    	layoutMenuFontSize = (LinearLayout) findViewById(R.id.layout_menu_font_size);
    	
    	txtFontType = (TextView) findViewById(R.id.txtMenuFontType);
    	txtFontSizeSmall = (TextView) findViewById(R.id.txtMenuFontSmall);
    	txtFontSizeNormal = (TextView) findViewById(R.id.txtMenuFontNormal);
    	txtFontSizeSmall.setOnClickListener(this);
    	txtFontSizeNormal.setOnClickListener(this);
    	
    	txtFontSizeSmall.setTypeface(typefaceBold);
    	txtFontSizeNormal.setTypeface(typefaceBold);
    	
    	layoutMenuFontType.setVisibility(View.GONE);
    	
    	// Only SETTING_FONT_SIZE_1 highlights the small option; any other value, even one that is
    	// not recognised, highlights the normal option.
    	if (fontSize.equals(AppSetting.SETTING_FONT_SIZE_1)) {
    		txtFontSizeSmall.setBackgroundColor(Color.parseColor("#AEAEAE"));
    		txtFontSizeNormal.setBackgroundColor(Color.parseColor("#FFFFFF"));
    	}
    	else {
    		txtFontSizeSmall.setBackgroundColor(Color.parseColor("#FFFFFF"));
    		txtFontSizeNormal.setBackgroundColor(Color.parseColor("#AEAEAE"));
    	}
	}

	public void onClick(View view) {
		switch (view.getId()) {


		// Dismissing first means the listener runs after the dialog has started closing.
		case R.id.txtMenuFontSmall:
		dismiss();
		DoChangeFontSize(AppSetting.SETTING_FONT_SIZE_1);
		break;
			
		case R.id.txtMenuFontNormal:
		dismiss();
		DoChangeFontSize(AppSetting.SETTING_FONT_SIZE_2);
		break;
			
		case R.id.txtMenuFontType:
			dismiss();
			
		break;
		}
	}
	
	public void DoChangeFontSize(String FontSize) {
		SharedPreferences.Editor editor;
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		editor = sharedPreferences.edit();
		editor.putString(AppSetting.SETTING_FONT_SIZE, FontSize);
		// commit writes synchronously, so the listener can read the new value from preferences as
		// soon as it is called.
		editor.commit();
		
		callback.onUpdateSize(FontSize);
	}
	
	public void dismiss() {
		super.dismiss();
	}
}
