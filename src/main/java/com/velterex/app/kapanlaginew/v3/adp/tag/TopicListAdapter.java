/*
 * Shows topic news in a list, one row per group of `NewsDetailObject`s; each row draws only the
 * group's first item. It adds an optional ad slot at one position and a save-offline toggle. The
 * constructor reads the theme placeholders, fonts and current ad settings once. `getView` builds
 * or reuses a `ViewHolder`, then binds text, thumbnail, type badge and the offline icon. The save
 * click goes through `AddRemoveOffline`, which writes to the offline database. It then sets the
 * offline flag on the adapter's list and on `FragmentTopicList.mArrNews`, so both must hold groups
 * of the same shape at each position.
 */
package com.velterex.app.kapanlaginew.v3.adp.tag;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Html;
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
import com.velterex.app.kapanlaginew.db.AADBOffline;
import com.velterex.app.kapanlaginew.network.GetNetworkInfo;
import com.velterex.app.kapanlaginew.obj.AdsObject;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.obj.ThemeObject;
import com.velterex.app.kapanlaginew.v3.act.tag.FragmentTopicList;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppGoTo;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends ArrayAdapter<ArrayList<NewsDetailObject>> {

	//variable
	private Activity m_activity;
    private int m_resource; 
    private AADBOffline dbManager;
    
    private AdsObject ads;
    private Typeface typeface;
    private Typeface typefaceSemi;
    private Typeface typefaceBold;

    private SharedPreferences preferences;
    private String mThemeImage;
    private int positionTheme;
    /**
     * Theme picked from the saved image setting; its `m_theme_small` array supplies the per-row
     * placeholder drawables.
     */
    private ThemeObject image_default;
    
    //data			
	private static List<ArrayList<NewsDetailObject>> m_arr;
	/**
	 * Static and reassigned on every `getView` call, so it only holds the row currently being
	 * bound.
	 */
	private static ViewHolder holder;

	public TopicListAdapter(Activity activity, int textViewResourceId , List<ArrayList<NewsDetailObject>> objects)
	{
		super(activity, textViewResourceId, objects);
		this.m_resource = textViewResourceId;
		this.m_activity = activity;
		m_arr = objects;
		
		dbManager = new AADBOffline(m_activity);

		typeface = AppConstant.getAllFont(m_activity);
		typefaceSemi = AppConstant.getAllFontSemi(m_activity);
		typefaceBold = AppConstant.getAllFontBold(m_activity);

        preferences = PreferenceManager.getDefaultSharedPreferences(m_activity);
		mThemeImage = preferences.getString(AppSetting.SETTING_IMAGE, AppSetting.SETTING_IMAGE_DEFF);
		positionTheme = AppFunction.GetPositionTheme(mThemeImage);
		image_default = AppFunction.GetInternalTheme(m_activity, positionTheme);
		
		// Ad settings are read once here; later changes to `AppConstant.AdsRevealer` are not seen
		// by this adapter.
		ads		= AppConstant.AdsRevealer;
	}
	 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		Log.d("Vany-Merdeka", "Home Adapter Position : "+position);
		
		// Replaced by the view's tag when a recycled view is passed in; only a fresh inflation
		// fills this new holder.
		holder			= new ViewHolder();
		if (convertView == null) 
        {
			LayoutInflater inflater = m_activity.getLayoutInflater();
			convertView = inflater.inflate(m_resource, parent, false);
			
			holder.txtLineTop = (TextView)convertView.findViewById(R.id.txtLineTop);
			// These three views start hidden on inflation; the ad and news-type steps below switch
			// them back on per row.
			holder.txtLineTop.setVisibility(View.GONE);
			
			holder.layoutSpace = (LinearLayout)convertView.findViewById(R.id.layoutSpace);
			holder.layoutSpace.setVisibility(View.GONE);
			
			holder.imgNewsType 		= (ImageView)convertView.findViewById(R.id.imgNewsType);
			holder.imgNewsType.setVisibility(View.GONE);
			
			holder.layout_two 		= (LinearLayout)convertView.findViewById(R.id.layout_item_home_two);
        	// Padding is in dp converted to pixels: 10 left and right, 15 top and bottom.
        	holder.layout_two.setPadding(AppFunction.pxFromDp(m_activity, 10), 
					AppFunction.pxFromDp(m_activity, 15), 
					AppFunction.pxFromDp(m_activity, 10), 
					AppFunction.pxFromDp(m_activity, 15));
        	
        	holder.layoutMore	    = (LinearLayout)convertView.findViewById(R.id.layoutSaveOfflineTwo);
        	holder.txtTitleTwo 		= (TextView)convertView.findViewById(R.id.txtTitleItemHomeTwo);
			holder.txtDateTwo 		= (TextView)convertView.findViewById(R.id.txtDateItemHomeTwo);
			holder.imgItemTwo 		= (ImageView)convertView.findViewById(R.id.imgItemHomeTwo);
			
			holder.txtTitleTwo.setTypeface(typeface);
			holder.txtDateTwo.setTypeface(typeface);
			
			holder.txtTitleTwo.setTextColor(Color.parseColor("#0B0B0B"));
			holder.txtDateTwo.setTextColor(Color.parseColor("#828282"));
			
			holder.txtTitleTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeTitleTwo(m_activity));
			holder.txtDateTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeDateTwo(m_activity));
			
			
			holder.layoutMenuSave   = (LinearLayout)convertView.findViewById(R.id.layout_menu_save);
			holder.imgMenuOffline   = (ImageView)convertView.findViewById(R.id.imgMenuOffline);
			
			convertView.setTag(holder);
        }
		else 
        {
        	holder = (ViewHolder)convertView.getTag();
        }
		
		// The ad slot appears only at the single position `ads.m_interval_position`, and only when
		// ads are enabled for home. Every other row hides it, because recycled views may still
		// have it visible.
		if(ads != null && ads.isFHome()){
			if(position == ads.m_interval_position){
				holder.layoutSpace.setVisibility(View.VISIBLE);
				holder.layoutSpace.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Chooses the row to refocus on when returning. With interval 5, a list of
						// 10 gives 5, while a list of 5 gives 4, the last row.
						if(m_arr.size() > ads.m_interval_position){
							FragmentTopicList.mFocusPosition = ads.m_interval_position;
						} else {
							FragmentTopicList.mFocusPosition = ads.m_interval_position - 1;
						}
						// The browser opens only for a non-empty click URL and when this row is
						// the ad row.
						if(ads != null && !ads.m_click_url.equals("")){
							if(position == ads.m_interval_position){
								AppFunction.OpenBrowser(m_activity, ads.m_click_url);
							}
						} 
					}
				});
			} else {
				holder.layoutSpace.setVisibility(View.GONE);
			}
		} else {
			holder.layoutSpace.setVisibility(View.GONE);
		}
        
		holder.pos = position;
        // An empty group skips all binding, so a recycled row keeps whatever it showed last.
        if(m_arr.get(position).size() > 0){
        	final NewsDetailObject o = m_arr.get(position).get(0);
        	if(o != null){
				holder.txtTitleTwo.setText(Html.fromHtml(o.getJudul()));
				holder.txtDateTwo.setText(o.getTanggalNew());

				// No image is loaded when offline or when the thumbnail URL is empty, so the
				// recycled view is cleared first.
				Picasso.with(m_activity).cancelRequest(holder.imgItemTwo);
				holder.imgItemTwo.setImageDrawable(null);
				if(GetNetworkInfo.NetworkInfo(m_activity)) {
					// The row position cycles through the theme's placeholder array; with a total
					// of 4, position 7 uses index 3.
					int pos_image = position % AppConstant.TOTAL_PART_THEME;
	            	if(!o.getUrlThumbGambarSmall().isEmpty()){
			    		Picasso.with(m_activity)
									.load(o.getUrlThumbGambarSmall())
									.placeholder(image_default.m_theme_small[pos_image])
									.error(R.drawable.blank_image)
									.into(holder.imgItemTwo);
            		}
				}
				
				// Types 1 and 2 show no badge. Type 3 gets the photo logo, and any other type gets
				// the video logo.
				if(o.getNewsType().equalsIgnoreCase(AppConstant.TYPE_1_NEWS) || o.getNewsType().equalsIgnoreCase(AppConstant.TYPE_2_PAGING)){
					holder.imgNewsType.setVisibility(View.GONE);
				} else {
					holder.imgNewsType.setVisibility(View.VISIBLE);
					
					if(o.getNewsType().equalsIgnoreCase(AppConstant.TYPE_3_PHOTO))
						Picasso.with(m_activity).load(R.drawable.logo_photo).into(holder.imgNewsType);
					else
						Picasso.with(m_activity).load(R.drawable.logo_video).into(holder.imgNewsType);
				}
				
				if(o.getOffline()) holder.imgMenuOffline.setImageResource(R.drawable.button_saved_dark);
				else holder.imgMenuOffline.setImageResource(R.drawable.button_save_dark);

				holder.layoutMenuSave.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// After the toggle updates the flags, `notifyDataSetChanged` redraws rows
						// so the icon matches the new state.
						AddRemoveOffline(o, position);
						notifyDataSetChanged();
					}
				});
				
				holder.layout_two.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the detail screen by position, tagged with the fragment's class
						// name so detail can find the matching list.
						AppGoTo.GoToDetail(m_activity, FragmentTopicList.THIS_CLASS_NAME, position, AppConstant.DETAIL_MAIN);
					}
				});
			}
        }
		
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	/**
	 * Toggles one group's offline state in the "OfflineFront" table. If the first item is saved,
	 * its id is deleted; otherwise its JSON, title and date are inserted. Flags on every item of
	 * the group change only when the database call succeeds. A failed call leaves both lists
	 * untouched and is only logged.
	 */
	public void AddRemoveOffline(NewsDetailObject o, int position){
    	if(o.getOffline()) {
    		boolean remove = dbManager.deleteOfflineById("OfflineFront", o.getId());
    		if(remove){
    			for (int j = 0; j < m_arr.get(position).size(); j++) {
					m_arr.get(position).get(j).setOffline(false);
					// Indexes `FragmentTopicList.mArrNews` with the same position and item index,
					// so that list must have at least as many groups and items.
					FragmentTopicList.mArrNews.get(position).get(j).setOffline(false);
				}
    		}
    		Log.d("Vany-Merdeka", "Home Adapter - Remove offline - "+remove+"-"+position);
    	} else {
    		boolean add = dbManager.addOffline("OfflineFront", o.getId(), o.getJson().toString(), o.getJudul(), o.getTanggal(), null);
    		if(add){
    			for (int j = 0; j < m_arr.get(position).size(); j++) {
					m_arr.get(position).get(j).setOffline(true);
					FragmentTopicList.mArrNews.get(position).get(j).setOffline(true);
				}
    		}
       		Log.d("Vany-Merdeka", "Home Adapter - Add offline - "+add+"-"+position);
    	}
    }
	  
	static class ViewHolder 
    {
		private TextView txtLineTop;
		private LinearLayout layoutSpace;
		
		private ImageView imgNewsType;
    	
    	private LinearLayout layout_two, layoutMore;
    	private TextView txtTitleTwo, txtDateTwo;
    	private ImageView imgItemTwo;
 
    	private LinearLayout layoutMenuSave;
    	private ImageView imgMenuOffline;
    	
    	private int pos;
    }
	
	@Override
	public int getCount() {
	   // Counts groups, not news items, and reads the shared static list.
	   return m_arr.size();
	}
	
}
