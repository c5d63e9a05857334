/*
 * Shows a list in which each row stands for a group of NewsDetailObject items, but only the
 * group's first item is drawn: its HTML title, its date, a thumbnail, a type badge and a saved or
 * unsaved icon. getView inflates a row once and keeps its views in a ViewHolder stored in the
 * row's tag, then rebinds every time the row is shown. An ad slot appears only at the ad's
 * interval position. Tapping the save area runs AddRemoveOffline, which changes the "OfflineFront"
 * table and the offline flags in both this list and FragmentAllNews.mArrNews, then redraws.
 * Tapping the row opens the detail screen.
 */
package com.velterex.app.kapanlaginew.v3.adp.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.velterex.app.kapanlaginew.v3.act.main.FragmentAllNews;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppGoTo;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AllNewsAdapter extends ArrayAdapter<ArrayList<NewsDetailObject>> {
	/**
	 * Both fields are static, so every AllNewsAdapter instance shares them, and constructing a new
	 * adapter replaces the list that all existing instances read.
	 */
	private static ViewHolder holder;
	private static List<ArrayList<NewsDetailObject>> m_arr;
	private int m_resource;
	private Activity m_activity;
	
	private AADBOffline dbManager;

	private Typeface typeface, typefaceSemi, typefaceBold;
	private SharedPreferences preferences;
	
	private String mThemeImage;
	private int positionTheme;
	private ThemeObject image_default; 
	
	private AdsObject ads;
	
	public AllNewsAdapter(Activity a, int textViewResourceId,
			List<ArrayList<NewsDetailObject>> objects) {
		super(a, textViewResourceId, objects);
		m_resource = textViewResourceId;
		m_activity = a;

		// getCount and getView read this caller-owned list directly, so changes the caller makes
		// to it show once notifyDataSetChanged runs.
		m_arr = objects;
		
		dbManager = new AADBOffline(m_activity);
		
		typeface = AppConstant.getAllFont(m_activity);
		typefaceSemi = AppConstant.getAllFontSemi(m_activity);
		typefaceBold = AppConstant.getAllFontBold(m_activity);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(m_activity);
		// The saved image-theme name is turned into a theme index, and that index picks the set of
		// placeholder images shown while thumbnails load.
		mThemeImage = preferences.getString(AppSetting.SETTING_IMAGE, AppSetting.SETTING_IMAGE_DEFF);
		positionTheme = AppFunction.GetPositionTheme(mThemeImage);
		image_default = AppFunction.GetInternalTheme(m_activity, positionTheme);
		
		ads = AppConstant.AdsRevealer; 
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The new holder is only filled for a freshly inflated row; a recycled row swaps it for
		// the holder kept in its tag.
		holder = new ViewHolder();
		if (convertView == null) {
			LayoutInflater inflater = m_activity.getLayoutInflater();
			convertView = inflater.inflate(m_resource, parent, false);

			holder.txtLineTop = (TextView) convertView.findViewById(R.id.txtLineTop);
			// The top line and ad slot start hidden; the ad slot is decided again on every bind
			// below, while the top line is never shown again.
			holder.txtLineTop.setVisibility(View.GONE);
			
			holder.layoutSpace = (LinearLayout) convertView.findViewById(R.id.layoutSpace);
			holder.layoutSpace.setVisibility(View.GONE);
			
			holder.imgNewsType = (ImageView) convertView.findViewById(R.id.imgNewsType);
			holder.imgNewsType.setVisibility(View.GONE);
			
			holder.layout_two = (LinearLayout) convertView
					.findViewById(R.id.layout_item_home_two);
			holder.layout_two.setPadding(AppFunction.pxFromDp(m_activity, 10), AppFunction.pxFromDp(m_activity, 15), AppFunction.pxFromDp(m_activity, 10), AppFunction.pxFromDp(m_activity, 15));
			
			holder.layoutMore = (LinearLayout) convertView.findViewById(R.id.layoutSaveOfflineTwo);

			holder.txtTitleTwo = (TextView) convertView
					.findViewById(R.id.txtTitleItemHomeTwo);
			holder.txtDateTwo = (TextView) convertView.findViewById(R.id.txtDateItemHomeTwo);
			holder.imgItemTwo = (ImageView) convertView.findViewById(R.id.imgItemHomeTwo);
			
			holder.txtTitleTwo.setTypeface(typeface);
			holder.txtDateTwo.setTypeface(typeface);
			
			holder.txtTitleTwo.setTextColor(m_activity.getResources().getColor(R.color.list_home_item_title));
			holder.txtDateTwo.setTextColor(m_activity.getResources().getColor(R.color.list_home_item_date));
			
			holder.txtTitleTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeTitleTwo(m_activity));
			holder.txtDateTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeDateTwo(m_activity));

			holder.layoutMenuSave = (LinearLayout) convertView.findViewById(R.id.layout_menu_save);
			holder.imgMenuOffline = (ImageView) convertView.findViewById(R.id.imgMenuOffline);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The ad slot is shown only when an ads object exists, enables news-list ads and its
		// interval position equals this row; every other row hides it.
		if(ads!=null && ads.isFIndexNews()){
			if(position == ads.m_interval_position){
					holder.layoutSpace.setVisibility(View.VISIBLE);
			
					holder.layoutSpace.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The focus position is clamped to the list. With interval 5 and 8
							// groups, focus is 5; with interval 5 and 5 groups, focus becomes 4.
							if(m_arr.size() > ads.m_interval_position){
								FragmentAllNews.mFocusPosition = ads.m_interval_position;
							}else{
								FragmentAllNews.mFocusPosition = ads.m_interval_position - 1;
							}
									
							// The browser opens only when the ad has a non-empty click URL.
							if(ads!=null && !ads.m_click_url.equals("")){
								if(position == ads.m_interval_position){
									AppFunction.OpenBrowser(m_activity, ads.m_click_url);
								}
							}
						}
					});
				}else{
					holder.layoutSpace.setVisibility(View.GONE);
				}
			}else{
				holder.layoutSpace.setVisibility(View.GONE);
			}
		
		holder.pos = position;

		// An empty group skips all binding, so a recycled row keeps the text, images and listeners
		// from its previous position.
		if (m_arr.get(position).size() > 0) {
			final NewsDetailObject o = m_arr.get(position).get(0);
			
			if (o != null) {	
				holder.txtTitleTwo.setText(Html.fromHtml(o.getJudul()));
				holder.txtDateTwo.setText(o.getTanggalNew());

				if(GetNetworkInfo.NetworkInfo(m_activity)){	
					// The position cycles through the theme's small placeholders. If
					// TOTAL_PART_THEME were 4, position 6 would use placeholder 2.
					int pos_image = position % AppConstant.TOTAL_PART_THEME;
					
					Picasso.with(m_activity)
							.load(o.getUrlThumbGambarSmall()).placeholder(image_default.m_theme_small[pos_image])
							.error(R.drawable.blank_image).into(holder.imgItemTwo);
				}else{
					// Offline, any pending load for this recycled ImageView is cancelled so an
					// older image cannot land in it later, and the view is cleared.
					Picasso.with(m_activity).cancelRequest(holder.imgItemTwo);
					holder.imgItemTwo.setImageDrawable(null);
				}
				
				// News and paging items show no badge; photo items show the photo logo, and every
				// other type falls through to the video logo.
				if (o.getNewsType().equalsIgnoreCase(AppConstant.TYPE_1_NEWS) || o.getNewsType().equalsIgnoreCase(AppConstant.TYPE_2_PAGING)) {
					holder.imgNewsType.setVisibility(View.GONE);
				} else {
					holder.imgNewsType.setVisibility(View.VISIBLE);
					if (o.getNewsType().equalsIgnoreCase(AppConstant.TYPE_3_PHOTO)) {
						Picasso.with(m_activity).load(R.drawable.logo_photo).into(holder.imgNewsType);
					} else {
						Picasso.with(m_activity).load(R.drawable.logo_video).into(holder.imgNewsType);
					}
				}
				
				if(o.getOffline()){
					holder.imgMenuOffline.setImageResource(R.drawable.button_saved_dark);
				}else{
					holder.imgMenuOffline.setImageResource(R.drawable.button_save_dark);
				}
				
				holder.layoutMenuSave.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The redraw runs whether or not the database call succeeded, so the icon
                        // reflects the flag that AddRemoveOffline left.
                        AddRemoveOffline(o, position);
                        notifyDataSetChanged();
                    }
                });
				
				holder.layout_two.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Passing -1 matches no index, so the "more" flag is cleared on the first
						// item of every group before the detail screen opens.
						resetDialogMore(-1);
						
						AppGoTo.GoToDetail(m_activity, FragmentAllNews.THIS_CLASS_NAME, position, AppConstant.DETAIL_MAIN);
					}
				});
			}
		}

		return convertView;
	}

	public void resetDialogMore(int pos) {
		// Reads element 0 of every group; empty groups are skipped.
		for (int i = 0; i < m_arr.size(); i++) {
			if (i != pos && m_arr.get(i).size() > 0) {
				NewsDetailObject o = m_arr.get(i).get(0);
				o.setIsHomeMore(false);
			}
		}
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	/**
	 * The item's current flag picks delete or insert, and flags change only when the database call
	 * reports success. The group at position must be at least as long in FragmentAllNews.mArrNews
	 * as here, since both are indexed by the same j.
	 */
	public void AddRemoveOffline(NewsDetailObject o, int position){
    	if(o.getOffline()){
    		boolean remove = dbManager.deleteOfflineById("OfflineFront", o.getId());
    	    if(remove){
    	    	for (int j = 0; j < m_arr.get(position).size(); j++) {
    	    		m_arr.get(position).get(j).setOffline(false);
    	    		FragmentAllNews.mArrNews.get(position).get(j).setOffline(false);
    			}	    	    	
    	    }
    	}else{
    		// The stored row carries the item's id, its JSON as text, its title and its date, with
    		// null passed as the last value.
    		boolean add = dbManager.addOffline("OfflineFront", o.getId(), o.getJson().toString(), o.getJudul(),  o.getTanggal(), null);
    	    if(add){
    	    	for (int j = 0; j < m_arr.get(position).size(); j++) {
    	    		m_arr.get(position).get(j).setOffline(true);	    
    	    		FragmentAllNews.mArrNews.get(position).get(j).setOffline(true);
    			}
    	    }
    	}
    }
	
	/**
	 * Caches the row's views once per inflation so later binds skip findViewById.
	 */
	static class ViewHolder {
		private LinearLayout layoutMenuSave, layout_two, layoutMore, layoutSpace;
		private TextView txtLineTop, txtTitleTwo, txtDateTwo;
		private ImageView imgItemTwo, imgNewsType, imgMenuOffline;
		private int pos;
	}

	@Override
	public int getCount() {
		// Counts every group, including empty ones, which still produce a row.
		return m_arr.size();
	}
}
