/*
 * Backs the offline search results list. getView inflates one row layout that holds three item
 * layouts and looks up their title, date, save and image views. It then styles their fonts,
 * colors, sizes, paddings and image heights and keeps them in a ViewHolder tag for reuse. The
 * constructor stores the shared static list and loads a font and the current theme image set once.
 * Removal goes through AsyncAddOffline, whose completion callback deletes the entry at the given
 * position from FragmentSearchBookmark.mArrOfflineSearch and refreshes the list. GetUrlThumb
 * rewrites a thumbnail URL for some categories.
 */
package com.velterex.app.kapanlaginew.v3.adp.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.obj.ThemeObject;
import com.velterex.app.kapanlaginew.v3.act.main.FragmentSearchBookmark;
import com.velterex.app.kapanlaginew.v3.async.AsyncAddOffline;
import com.velterex.app.kapanlaginew.v3.async.AsyncTaskCompleteListenerThree;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;

import java.util.ArrayList;
import java.util.List;

public class OfflineSearchListAdapter extends ArrayAdapter<ArrayList<NewsDetailObject>> implements AsyncTaskCompleteListenerThree<NewsDetailObject> {
	
	/**
	 * Static, so all instances share it. Each constructor call replaces it with that adapter's
	 * list, and getCount reads from it.
	 */
	private static List <ArrayList<NewsDetailObject>> m_arr;
	private int m_resource;
	private Activity m_activity;
	private DisplayMetrics m_metrics;
	
	public OfflineSearchListAdapter(Activity activity, int textViewResourceId, List <ArrayList<NewsDetailObject>> objects, DisplayMetrics metrics) {
		super(activity, textViewResourceId, objects);
		this.m_resource = textViewResourceId;
		this.m_activity = activity;
		m_arr = objects;
		this.m_metrics = metrics;
		
		// Initialize font
		typeface = AppConstant.getAllFont(m_activity);
		
		// Initialize theme
		preferences = PreferenceManager.getDefaultSharedPreferences(m_activity);
		// The theme key falls back to SETTING_IMAGE_DEFF when unset and is read only here, so a
		// new adapter is needed to pick up a changed theme.
		mThemeImage = preferences.getString(AppSetting.SETTING_IMAGE, AppSetting.SETTING_IMAGE_DEFF);
		positionTheme = AppFunction.GetPositionTheme(mThemeImage);
		image_default = AppFunction.GetInternalTheme(m_activity, positionTheme);
	}
	
	/**
	 * One holder covers all three item layouts of a row (one, two, and the paired three_01 and
	 * three_02), so a recycled row reuses every lookup.
	 */
	static class ViewHolder {
		private LinearLayout layout_one, layout_two, layout_three;
		private LinearLayout layout_three_01, layout_three_02;
        private TextView txtTitleOne, txtDateOne, txtSaveOne, txtTitleOne_;
        private TextView txtTitleTwo, txtDateTwo, txtSaveTwo;
        private TextView txtTitleThree_01, txtDateThree_01, txtSaveThree_01;
        private TextView txtTitleThree_02, txtDateThree_02, txtSaveThree_02;
        private ImageView imgItemOne, imgItemTwo, imgItemThree_01, imgItemThree_02;
        private ImageView imgSaveOne, imgSaveTwo, imgSaveThree_01, imgSaveThree_02;
        private LinearLayout layoutSaveOfflineOne, layoutSaveOfflineTwo, layoutSaveOfflineThree_01, layoutSaveOfflineThree_02;
        private int pos;
    }
	
	/**
	 * Static and reassigned on every getView call, so it refers only to the row handled by the
	 * latest call.
	 */
	private static ViewHolder holder;
	
    private Typeface typeface, typeface_;
    private ThemeObject image_default;

    // task add/remove offline
    private AsyncAddOffline task_offline;

    // theme settings
    private SharedPreferences preferences;
    private String mThemeImage;
    private int positionTheme;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			
		Log.d("Dev-Merdeka", "Home Adapter Position : " + position);
		
		// A new holder is made on each call; for a recycled view it is replaced at once by the one
		// kept in the tag.
		holder = new ViewHolder();
        if(convertView == null){
        	
        	LayoutInflater inflater = this.m_activity.getLayoutInflater();
        	// The row is inflated with attachToRoot false so the list itself adds it, while
        	// passing parent lets the root's layout params be resolved.
        	convertView = inflater.inflate(this.m_resource, parent, false);
        	
            // first layout
            holder.layout_one = (LinearLayout) convertView.findViewById(R.id.layout_item_home_one);
            holder.layout_one.setPadding(AppFunction.pxFromDp(m_activity, 10), AppFunction.pxFromDp(m_activity, 15), AppFunction.pxFromDp(m_activity, 10), AppFunction.pxFromDp(m_activity, 20));
            holder.layoutSaveOfflineOne = (LinearLayout) convertView.findViewById(R.id.layoutSaveOfflineOne);
            holder.txtTitleOne = (TextView) convertView.findViewById(R.id.txtTitleItemHomeOne);
            holder.txtTitleOne_ = (TextView) convertView.findViewById(R.id.txtTitleItemHomeOne_);
            holder.txtDateOne = (TextView) convertView.findViewById(R.id.txtDateItemHomeOne);
            holder.txtSaveOne = (TextView) convertView.findViewById(R.id.txtSaveItemHomeOne);
            holder.imgSaveOne = (ImageView) convertView.findViewById(R.id.imgSaveItemHomeOne);
            holder.imgItemOne = (ImageView) convertView.findViewById(R.id.imgItemHomeOne);
            // Image height is a fraction of the screen height, taken from the settings and
            // truncated by the int cast: a fraction of 0.3 on a 1920-pixel-tall screen gives 576
            // pixels. The layout params are changed here, before the new view is first measured.
            holder.imgItemOne.getLayoutParams().height = (int)(m_metrics.heightPixels * AppSetting.SetHomeViewOne(m_activity));
            
            // second layout 
            holder.layout_three = (LinearLayout) convertView.findViewById(R.id.layout_item_home_three);
            
            holder.layout_three_01 = (LinearLayout) convertView.findViewById(R.id.layout_item_home_three_01);
            // Padding is given in dp and converted to pixels, so spacing stays the same on screens
            // of different density; both halves of the paired layout use the same values.
            holder.layout_three_01.setPadding(AppFunction.pxFromDp(m_activity, 10), AppFunction.pxFromDp(m_activity, 10), AppFunction.pxFromDp(m_activity, 10), AppFunction.pxFromDp(m_activity, 20));
            holder.layoutSaveOfflineThree_01 = (LinearLayout) convertView.findViewById(R.id.layoutSaveOfflineThree_01);
            holder.txtTitleThree_01 = (TextView) convertView.findViewById(R.id.txtTitleItemHomeThree_01);
            holder.txtDateThree_01 = (TextView) convertView.findViewById(R.id.txtDateItemHomeThree_01);
            holder.txtSaveThree_01 = (TextView) convertView.findViewById(R.id.txtSaveItemHomeThree_01);
            holder.imgSaveThree_01 = (ImageView) convertView.findViewById(R.id.imgSaveItemHomeThree_01);
            holder.imgItemThree_01 = (ImageView) convertView.findViewById(R.id.imgItemHomeThree_01);
            // Both halves of the paired layout take their height from the SetHomeViewFour
            // fraction, so they stay equally tall.
            holder.imgItemThree_01.getLayoutParams().height = (int)(m_metrics.heightPixels * AppSetting.SetHomeViewFour(m_activity));
            
            holder.layout_three_02 = (LinearLayout) convertView.findViewById(R.id.layout_item_home_three_02);
            holder.layout_three_02.setPadding(AppFunction.pxFromDp(m_activity, 10), AppFunction.pxFromDp(m_activity, 10), AppFunction.pxFromDp(m_activity, 10), AppFunction.pxFromDp(m_activity, 20));
            holder.layoutSaveOfflineThree_02 = (LinearLayout) convertView.findViewById(R.id.layoutSaveOfflineThree_02);
            holder.txtTitleThree_02 = (TextView) convertView.findViewById(R.id.txtTitleItemHomeThree_02);
            holder.txtDateThree_02 = (TextView) convertView.findViewById(R.id.txtDateItemHomeThree_02);
            holder.txtSaveThree_02 = (TextView) convertView.findViewById(R.id.txtSaveItemHomeThree_02);
            holder.imgSaveThree_02 = (ImageView) convertView.findViewById(R.id.imgSaveItemHomeThree_02);
            holder.imgItemThree_02 = (ImageView) convertView.findViewById(R.id.imgItemHomeThree_02);
            holder.imgItemThree_02.getLayoutParams().height = (int)(m_metrics.heightPixels * AppSetting.SetHomeViewFour(m_activity));
            
            // third layout
            holder.layout_two = (LinearLayout) convertView.findViewById(R.id.layout_item_home_two);
            holder.layout_two.setPadding(AppFunction.pxFromDp(m_activity, 10), AppFunction.pxFromDp(m_activity, 15), AppFunction.pxFromDp(m_activity, 10), AppFunction.pxFromDp(m_activity, 15));
            holder.layoutSaveOfflineTwo = (LinearLayout) convertView.findViewById(R.id.layoutSaveOfflineTwo);
            holder.txtTitleTwo = (TextView) convertView.findViewById(R.id.txtTitleItemHomeTwo);
            holder.txtDateTwo = (TextView) convertView.findViewById(R.id.txtDateItemHomeTwo);
            holder.txtSaveTwo = (TextView) convertView.findViewById(R.id.txtSaveItemHomeTwo);
            holder.imgSaveTwo = (ImageView) convertView.findViewById(R.id.imgSaveItemHomeTwo);
            holder.imgItemTwo = (ImageView) convertView.findViewById(R.id.imgItemHomeTwo);
            
            // apply font type
            holder.txtTitleOne.setTypeface(typeface);
            // The main title of layout one uses the font loaded in the constructor. Its other
            // labels, and all labels in the other layouts, use typeface_.
            holder.txtTitleOne_.setTypeface(typeface_);
            holder.txtDateOne.setTypeface(typeface_);
            holder.txtSaveOne.setTypeface(typeface_);
            
            // apply font color
            holder.txtTitleOne.setTextColor(Color.parseColor("#0B0B0B"));
            // Titles share one fixed color, and dates and save labels share another. These colors
            // are set in code rather than from resources, so changing them means editing each of
            // these calls.
            holder.txtTitleOne_.setTextColor(Color.parseColor("#0B0B0B"));
            holder.txtDateOne.setTextColor(Color.parseColor("#828282"));
            holder.txtSaveOne.setTextColor(Color.parseColor("#828282"));
            
         	// apply font size
            holder.txtTitleOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeTitleOne(m_activity));
            // Sizes use scaled pixel units, so the system font scale applies on top of the value
            // each AppSetting getter returns.
            holder.txtTitleOne_.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeTitleOne_(m_activity));
            holder.txtDateOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeDate(m_activity));
            holder.txtSaveOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeDate(m_activity));
           
            // apply font type
            holder.txtTitleTwo.setTypeface(typeface_);
            holder.txtDateTwo.setTypeface(typeface_);
            holder.txtSaveTwo.setTypeface(typeface_);
            
            // apply font color
            holder.txtTitleTwo.setTextColor(Color.parseColor("#0B0B0B"));
            holder.txtDateTwo.setTextColor(Color.parseColor("#828282"));
            holder.txtSaveTwo.setTextColor(Color.parseColor("#828282"));
            
            // apply font size
            holder.txtTitleTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeTitleTwo(m_activity));
            holder.txtDateTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeDateTwo(m_activity));
            // The save label of layout two takes the date size, so both small lines under the
            // title match.
            holder.txtSaveTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeDateTwo(m_activity));
            
            // apply font type
            holder.txtTitleThree_01.setTypeface(typeface_, Typeface.NORMAL);
            holder.txtDateThree_01.setTypeface(typeface_);
            holder.txtSaveThree_01.setTypeface(typeface_);
           
            // apply font color
	        holder.txtTitleThree_01.setTextColor(Color.parseColor("#0B0B0B"));
	        holder.txtDateThree_01.setTextColor(Color.parseColor("#828282"));
	        holder.txtSaveThree_01.setTextColor(Color.parseColor("#828282"));
	        
	        // apply font size
	       	holder.txtTitleThree_01.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeTitleTwo(m_activity));
	       	holder.txtDateThree_01.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeDateTwo(m_activity));
	       	holder.txtSaveThree_01.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeDateTwo(m_activity));
	        
	        // apply font
	       	holder.txtTitleThree_02.setTypeface(typeface_, Typeface.NORMAL);
	       	holder.txtDateThree_02.setTypeface(typeface_);
	       	holder.txtSaveThree_02.setTypeface(typeface_);
	       	
	       	// apply font color
	        holder.txtTitleThree_02.setTextColor(Color.parseColor("#0B0B0B"));
	        holder.txtDateThree_02.setTextColor(Color.parseColor("#828282"));
	        holder.txtSaveThree_02.setTextColor(Color.parseColor("#828282"));
	        
	        // apply font size
	       	holder.txtTitleThree_02.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeTitleTwo(m_activity));
	       	holder.txtDateThree_02.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeDateTwo(m_activity));
	       	holder.txtSaveThree_02.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeDateTwo(m_activity));
	        
        	// Storing the holder in the tag is what lets the else branch skip all lookups and
        	// styling for recycled rows.
        	convertView.setTag(holder);
        }else{
        	holder = (ViewHolder) convertView.getTag();
        }
		
		return convertView;
	}
	
	/**
	 * Starts from getUrlThumbGambar and, for the four listed categories compared in lower case,
	 * swaps the size text in the URL. A category of "Artis" with a URL containing 670x335 returns
	 * the same URL with 540x270 in its place; any other category returns the URL unchanged.
	 */
	public String GetUrlThumb(NewsDetailObject o){
		
		String url_thumb = o.getUrlThumbGambar();
		if (o.getKategori().toLowerCase().equals("artis")
				|| o.getKategori().toLowerCase().equals("sepakbola")
				|| o.getKategori().toLowerCase().equals("olahraga")
				|| o.getKategori().toLowerCase().equals("otomotif")) {
			// replaceAll treats its first argument as a regex, but this pattern has no special
			// characters, so it matches the text literally and replaces every occurrence.
			url_thumb = url_thumb.replaceAll("670x335", "540x270");
		}
		
		Log.d("URLTHUMB", url_thumb);
		
		return url_thumb;
	}
	
	@Override
	public int getCount() {
		// The count is the size of the static list last passed to a constructor, one row per inner
		// list.
		return m_arr.size();
	}
	
    public void AddRemoveOffline(NewsDetailObject o, int position){
        
    	String msg = ("Removing news to offline...");
    	// The position and item go to the task along with this adapter, which implements
    	// onTaskCompleteThree, as its listener.
    	task_offline = new AsyncAddOffline(m_activity, true, msg, position, o, this);
    	task_offline.execute();
    	
    }
    
    @Override
    public void onTaskCompleteThree(String type, String result, int position, NewsDetailObject object) {
        // Only a success result from AsyncAddOffline removes anything; any other type or result
        // just logs a failure.
        if(type.equals(AsyncAddOffline.TAG) && result.equals(AppConstant.RESULT_SUCCESS)){
           
            // The bounds check skips removal when position is past the end, as can happen after
            // earlier removals have shortened the list; the success is still logged. Only the
            // search list is changed here.
            if (FragmentSearchBookmark.mArrOfflineSearch.size() > position) {
            	FragmentSearchBookmark.mArrOfflineSearch.remove(position);
            	OfflineSearchListAdapter.this.notifyDataSetChanged();
            }
            
            Log.d("Dev-Merdeka", "Offline Adapter - Remove offline - Success - " + position);
        }
        else{
            Log.d("Dev-Class", "Offline Adapter - Delete Offline Fail");
        }
    }
	
	public void GoToDetail(NewsDetailObject o, int position){}
}
