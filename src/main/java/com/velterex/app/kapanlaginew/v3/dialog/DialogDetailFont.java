/*
 * Shows a dimmed full-screen panel that holds a title, a font list and a Done button. The
 * constructor loads the app typeface, and onCreate inflates the layout and applies that typeface
 * in bold to the title and the Done text. Tapping Done only dismisses the dialog, and the listener
 * passed in is kept in callback.
 */
package com.velterex.app.kapanlaginew.v3.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;

public class DialogDetailFont extends Dialog implements OnClickListener {

	protected static Context context;
	protected Activity activity;
	protected DialogDetailFontListener callback;
	protected Typeface typeface;
	
	private ListView listFontType;
	private TextView txtDFTitle, txtDFDone;
	
	public DialogDetailFont(final Activity activity, DialogDetailFontListener listener) {
		super(activity, android.R.style.Theme_Light);
		context = activity;
		this.activity = activity;
		callback = listener;
		typeface = AppConstant.getAllFont(context);
	}

	public static interface DialogDetailFontListener {
		public void onUpdate(String font);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
    	// #88000000 is black at alpha 0x88, which dims the screen behind the panel instead of
    	// drawing the theme's opaque background.
    	window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#88000000")));
    	setContentView(R.layout.dialog_detail_font_type);
    	
    	txtDFTitle = (TextView) findViewById(R.id.txtMenuFontType_);
    	txtDFDone = (TextView) findViewById(R.id.txtFontTypeDone);
    	txtDFDone.setOnClickListener(this);
    	listFontType = (ListView) findViewById(R.id.listFontType);
    	
    	// The style argument asks for the bold variant of the loaded typeface, and Android
    	// synthesises bold if the typeface has none.
    	txtDFTitle.setTypeface(typeface, Typeface.BOLD);
    	txtDFDone.setTypeface(typeface, Typeface.BOLD);
	}

	/**
	 * Only the Done view has this dialog as its click listener, so its id is the only case
	 * handled.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			
			
		case R.id.txtFontTypeDone:
			dismiss();
		break;
		}
	}
	
	public void dismiss() {
		super.dismiss();
	}
}
