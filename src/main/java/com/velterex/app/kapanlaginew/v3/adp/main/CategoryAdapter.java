/*
 * Shows a category's news as a list in which each row draws only the first item of its group: an
 * HTML title, a date, a thumbnail, a badge for photo or video items and a saved or unsaved icon.
 * Rows are inflated once and rebound through a ViewHolder kept in the row's tag. An ad slot
 * appears at the ad's interval position when category ads are enabled. The save control goes
 * through AddRemoveOffline, which updates the "OfflineFront" table and, on success, mirrors the
 * flag into FragmentCategory.mArrNews at the same index. A row tap clears every "more" flag and
 * opens the detail screen for that position.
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
import com.velterex.app.kapanlaginew.v3.act.main.FragmentCategory;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppGoTo;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends
		ArrayAdapter<ArrayList<NewsDetailObject>> {
	/**
	 * Being static, the holder and list are shared by all CategoryAdapter instances, and the
	 * newest constructor call decides which list they all read.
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
	
	public CategoryAdapter(Activity a, int textViewResourceId,
			List<ArrayList<NewsDetailObject>> objects) {
		super(a, textViewResourceId, objects);
		m_resource = textViewResourceId;
		m_activity = a;
		
		// The adapter keeps the caller's list itself rather than a copy, and every lookup by
		// position goes through it.
		m_arr = objects;
		
		dbManager = new AADBOffline(m_activity);
		
		typeface = AppConstant.getAllFont(m_activity);
		typefaceSemi = AppConstant.getAllFontSemi(m_activity);
		typefaceBold = AppConstant.getAllFontBold(m_activity);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(m_activity);
		// The theme name saved in default preferences selects the internal theme whose small
		// images act as thumbnail placeholders.
		mThemeImage = preferences.getString(AppSetting.SETTING_IMAGE, AppSetting.SETTING_IMAGE_DEFF);
		positionTheme = AppFunction.GetPositionTheme(mThemeImage);
		image_default = AppFunction.GetInternalTheme(m_activity, positionTheme);
		
		ads = AppConstant.AdsRevealer;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder created here only survives for newly inflated rows; recycled rows use the
		// holder from their tag instead.
		holder = new ViewHolder();
		if (convertView == null) {
			LayoutInflater inflater = m_activity.getLayoutInflater();
			convertView = inflater.inflate(m_resource, parent, false);

			holder.txtLineTop = (TextView) convertView.findViewById(R.id.txtLineTop);
			holder.txtLineTop.setVisibility(View.GONE);
			
			holder.layoutSpace = (LinearLayout) convertView.findViewById(R.id.layoutSpace);
			// These start hidden at inflation; the ad slot is shown or hidden again on each bind,
			// but the top line and badge depend on later code.
			holder.layoutSpace.setVisibility(View.GONE);	
			
			holder.imgNewsType = (ImageView) convertView.findViewById(R.id.imgNewsType);
			holder.imgNewsType.setVisibility(View.GONE);

			holder.layout_two = (LinearLayout) convertView
					.findViewById(R.id.layout_item_home_two);
			
			holder.layout_two.setPadding(AppFunction.pxFromDp(m_activity, 10), AppFunction.pxFromDp(m_activity, 15), AppFunction.pxFromDp(m_activity, 10), AppFunction.pxFromDp(m_activity, 15));
			
			holder.layoutMore = (LinearLayout) convertView.findViewById(R.id.layoutSaveOfflineTwo);
						
			holder.txtTitleTwo = (TextView) convertView.findViewById(R.id.txtTitleItemHomeTwo);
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
		
		// The slot is visible only if ads exist, category ads are on, and this row sits exactly at
		// the ad's interval position.
		if(ads!=null && ads.isFIndexCat()){
			if(position == ads.m_interval_position){
					holder.layoutSpace.setVisibility(View.VISIBLE);
			
					holder.layoutSpace.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Focus stays on the interval when the list is longer than it and
							// steps back one otherwise. For example, with interval 3 and 3 groups,
							// focus becomes 2.
							if(m_arr.size() > ads.m_interval_position){
								FragmentCategory.mFocusPosition = ads.m_interval_position;
							}else{
								FragmentCategory.mFocusPosition = ads.m_interval_position - 1;
							}
									
							// An empty click URL means a tap only moves the focus and opens
							// nothing.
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
		
		// Nothing is bound for an empty group, so the row shows whatever a recycled view last
		// held.
		if (m_arr.get(position).size() > 0) {
			
			final NewsDetailObject o = m_arr.get(position).get(0);
			if (o != null) {	
				holder.txtTitleTwo.setText(Html.fromHtml(o.getJudul()));
				holder.txtDateTwo.setText(o.getTanggalNew());

				if(GetNetworkInfo.NetworkInfo(m_activity)){
					// The index wraps by TOTAL_PART_THEME so placeholders rotate by position. If
					// that were 4, positions 0, 4 and 8 would share placeholder 0.
					int pos_image = position % AppConstant.TOTAL_PART_THEME;
					
					Picasso.with(m_activity)
							.load(o.getUrlThumbGambarSmall()).placeholder(image_default.m_theme_small[pos_image])
							.error(R.drawable.blank_image).into(holder.imgItemTwo);
				}else{
					// Without a network, any pending Picasso request for this view is dropped
					// before clearing it, so a late result for an earlier position cannot appear.
					Picasso.with(m_activity).cancelRequest(holder.imgItemTwo);
					holder.imgItemTwo.setImageDrawable(null);
				}
				
				// Only photo items get the photo logo; any type other than news, paging or photo
				// gets the video logo.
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
                        // The list redraws after the toggle so the save icon follows the item's
                        // updated flag.
                        AddRemoveOffline(o, position);
                        notifyDataSetChanged();
                    }
                });
				
				holder.layout_two.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The index -1 is never a valid position, so the first item of every group
						// is reset.
						resetDialogMore(-1);
						
						AppGoTo.GoToDetail(m_activity, FragmentCategory.THIS_CLASS_NAME, position, AppConstant.DETAIL_MAIN);
					}
				});				
			}
		}

		return convertView;
	}

	/**
	 * Clears the "more" flag on the first item of each group except the one at pos.
	 */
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
	 * Delete or insert is chosen from the tapped item's flag, and the whole group is flipped only
	 * when the database reports success. FragmentCategory.mArrNews must hold a group at position
	 * with at least as many items as this one.
	 */
	public void AddRemoveOffline(NewsDetailObject o, int position){
    	if(o.getOffline()){
    		boolean remove = dbManager.deleteOfflineById("OfflineFront", o.getId());
    	    if(remove){
    	    	for (int j = 0; j < m_arr.get(position).size(); j++) {
    	    		m_arr.get(position).get(j).setOffline(false);
    	    		FragmentCategory.mArrNews.get(position).get(j).setOffline(false);
    			}	    	    	
    	    }
    	}else{
    		// The item is saved with its id, JSON text, title and date, plus a null final value.
    		boolean add = dbManager.addOffline("OfflineFront", o.getId(), o.getJson().toString(), o.getJudul(),  o.getTanggal(), null);
    	    if(add){
    	    	for (int j = 0; j < m_arr.get(position).size(); j++) {
    	    		m_arr.get(position).get(j).setOffline(true);	    
    	    		FragmentCategory.mArrNews.get(position).get(j).setOffline(true);
    			}
    	    }
    	}
    }
	
	/**
	 * Holds references to the row's views, found once when the row is inflated.
	 */
	static class ViewHolder {
		private LinearLayout layout_two, layoutSpace;
		private LinearLayout layoutMenuSave, layoutMore;
		private TextView txtLineTop, txtTitleTwo, txtDateTwo;
		private ImageView imgItemTwo, imgNewsType, imgMenuOffline;
		private int pos;
	}
	
	@Override
	public int getCount() {
		// Returns the number of groups, counting empty groups too.
		return m_arr.size();
	}
}
