/*
 * Shows a list of video news rows in which each row is backed by a group of news items, and only
 * the first item of each group is drawn. getView builds or reuses a row through ViewHolder and
 * fills in the title, date, thumbnail and type icon. It can also show an ad space at one
 * configured position. The save button calls AddRemoveOffline, which writes to or deletes from the
 * offline database and flags the whole group both in m_arr and in FragmentVideo.mArrVideo, then
 * redraws. A row tap clears the "more" flags through resetDialogMore and opens the detail screen
 * for that position.
 */
package com.velterex.app.kapanlaginew.v3.adp.tab;

import android.app.Activity;
import android.content.SharedPreferences;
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
import com.velterex.app.kapanlaginew.v3.act.tab.FragmentVideo;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppGoTo;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends ArrayAdapter<ArrayList<NewsDetailObject>>{
	private int m_resource;
	private static ViewHolder holder;
	/**
	 * Static, so every instance reads the list handed to the most recently constructed adapter;
	 * getCount, resetDialogMore and the click handlers all index into it.
	 */
	private static List<ArrayList<NewsDetailObject>> m_arr;
	private Activity m_activity;
	private AADBOffline dbManager;
	
	private Typeface typeface;
	private Typeface typefaceSemi;
	private Typeface typefaceBold;
	
	private String mThemeImage;
	private SharedPreferences preferences;
	
	private int positionTheme;
	private ThemeObject image_default;
	private AdsObject ads;
	
	/**
	 * Fonts, the image theme and the ad settings are read once here, so changing the theme
	 * preference or AppConstant.AdsRevealer later has no effect on this adapter.
	 */
	public VideoAdapter(Activity activity, int textViewResourceId,
			List<ArrayList<NewsDetailObject>> objects) {
		super(activity, textViewResourceId, objects);

		m_resource = textViewResourceId;
		m_activity = activity;	
		m_arr = objects;
		dbManager = new AADBOffline(m_activity);
		
		typeface = AppConstant.getAllFont(m_activity);
		typefaceSemi = AppConstant.getAllFontSemi(m_activity);
		typefaceBold = AppConstant.getAllFontBold(m_activity);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(m_activity);
		mThemeImage = preferences.getString(AppSetting.SETTING_IMAGE, AppSetting.SETTING_IMAGE_DEFF);
		positionTheme = AppFunction.GetPositionTheme(mThemeImage);
		// The chosen theme supplies the placeholder images shown while thumbnails download.
		image_default = AppFunction.GetInternalTheme(m_activity, positionTheme);
		
		ads = AppConstant.AdsRevealer;
	}
	
	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {

		holder = new ViewHolder();
		
		// Views are looked up and styled only when a row is first inflated (10dp side and 15dp
		// top/bottom padding, fonts, colours, sizes); recycled rows take the same holder back from
		// the tag.
		if(convertView == null){
			LayoutInflater inflater = m_activity.getLayoutInflater();
			convertView = inflater.inflate(m_resource, parent, false);
			holder.txtLineTop = (TextView) convertView.findViewById(R.id.txtLineTop);
			holder.layoutSpace = (LinearLayout)convertView.findViewById(R.id.layoutSpace);
			holder.layoutSpace.setVisibility(View.GONE);
			holder.imgNewsType = (ImageView)convertView.findViewById(R.id.imgNewsType);
			holder.imgNewsType.setVisibility(View.GONE);
			
			holder.layout_two = (LinearLayout)convertView.findViewById(R.id.layout_item_home_two);
			holder.layout_two.setPadding(AppFunction.pxFromDp(m_activity, 10),
					AppFunction.pxFromDp(m_activity, 15), 
					AppFunction.pxFromDp(m_activity, 10), 
					AppFunction.pxFromDp(m_activity, 15));
			
			holder.txtTitleTwo = (TextView)convertView.findViewById(R.id.txtTitleItemHomeTwo);
			holder.txtDateTwo = (TextView)convertView.findViewById(R.id.txtDateItemHomeTwo);
			holder.imgItemTwo = (ImageView)convertView.findViewById(R.id.imgItemHomeTwo);
			
			holder.txtTitleTwo.setTypeface(typeface);
			holder.txtDateTwo.setTypeface(typeface);
			
			holder.txtTitleTwo.setTextColor(m_activity.getResources().getColor(R.color.list_home_item_title));
			holder.txtDateTwo.setTextColor(m_activity.getResources().getColor(R.color.list_home_item_date));
			
			holder.txtTitleTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeTitleTwo(m_activity));
			holder.txtDateTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeDateTwo(m_activity));
			
			holder.layoutMenuSave = (LinearLayout)convertView.findViewById(R.id.layout_menu_save);
			holder.imgMenuOffline = (ImageView)convertView.findViewById(R.id.imgMenuOffline);
			
			convertView.setTag(holder);
		}else
			holder = (ViewHolder)convertView.getTag();
		
		// The ad space is shown only when ads exist, the video-index flag is on and this row's
		// position equals the ad interval position; every other case hides it, so recycled rows
		// never carry a stale ad.
		if(ads!=null)
			if(ads.isFIndexVideo()){
				if(position==ads.m_interval_position){
					holder.layoutSpace.setVisibility(View.VISIBLE);
					holder.layoutSpace.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Focus falls back one row when the list is not longer than the
							// interval position, e.g. with 5 groups and interval 5 the focus
							// becomes 4.
							if(m_arr.size()>ads.m_interval_position)
							FragmentVideo.mFocusPosition = ads.m_interval_position;
							else
							FragmentVideo.mFocusPosition = ads.m_interval_position - 1;
							
							// The browser opens only for a non-empty click URL.
							if(ads!=null)
								if(!ads.m_click_url.equals(""))
									if(position==ads.m_interval_position){
										AppFunction.OpenBrowser(m_activity, ads.m_click_url);}
						}
					});
				}else
					holder.layoutSpace.setVisibility(View.GONE);
			}else{
				holder.layoutSpace.setVisibility(View.GONE);
			}
		else
		holder.layoutSpace.setVisibility(View.GONE);
		
		// Only the first row shows the top divider line.
		if(position==0)
			holder.txtLineTop.setVisibility(View.VISIBLE);
		else
			holder.txtLineTop.setVisibility(View.GONE);
		
		holder.pos = position;
		// Each group must hold at least one item, because get(0) on an empty group throws.
		final NewsDetailObject o = m_arr.get(position).get(0);
		if(o!=null){					
			holder.txtTitleTwo.setText(Html.fromHtml(o.getJudul()));
			holder.txtDateTwo.setText(o.getTanggalNew());
			
			// Thumbnails load only while the network is reported available.
			if(GetNetworkInfo.NetworkInfo(m_activity)){
				String url_thumb = GetUrlThumbSmall(o);
				// Cycles through the theme's small placeholders by position; for example, if the
				// total were 4, row 6 would use index 2.
				int pos_image = position%AppConstant.TOTAL_PART_THEME;
				Picasso.with(m_activity)
				.load(url_thumb)
				.placeholder(image_default.m_theme_small[pos_image])
				.error(R.drawable.blank_image)
				.into(holder.imgItemTwo);
			}
			
			// News and paging types show no type icon; the photo type shows the photo logo and any
			// other type shows the video logo.
			if(o.getNewsType().equalsIgnoreCase(AppConstant.TYPE_1_NEWS) ||
					o.getNewsType().equalsIgnoreCase(AppConstant.TYPE_2_PAGING)){
				holder.imgNewsType.setVisibility(View.GONE);
			}else{
				holder.imgNewsType.setVisibility(View.VISIBLE);
				if(o.getNewsType().equalsIgnoreCase(AppConstant.TYPE_3_PHOTO)){
					Picasso.with(m_activity)
					.load(R.drawable.logo_photo)
					.into(holder.imgNewsType);
				}else{
					Picasso.with(m_activity)
					.load(R.drawable.logo_video)
					.into(holder.imgNewsType);
				}
			}
			
			// The save icon mirrors the item's offline flag, which AddRemoveOffline updates.
			if(o.getOffline())
				holder.imgMenuOffline.setImageResource(R.drawable.button_saved_dark);
			else
				holder.imgMenuOffline.setImageResource(R.drawable.button_save_dark);
			
			holder.layoutMenuSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AddRemoveOffline(o, position);
					// Redraw so the save icon picks up the flag changed by AddRemoveOffline.
					notifyDataSetChanged();
				} 
			});

			holder.layout_two.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// No index equals -1, so this clears the "more" flag on every group before
					// leaving.
					resetDialogMore(-1);
					AppGoTo.GoToDetail(m_activity, FragmentVideo.THIS_CLASS_NAME, 
						position, AppConstant.DETAIL_MAIN);
				}
			});
		}
		return convertView;
	}
	
	/**
	 * Clears the home "more" flag on the first item of every group except the one at pos.
	 */
	public void resetDialogMore(int pos){
		for(int i = 0; i < m_arr.size(); i++)
		{
			if(i!=pos)
			m_arr.get(i).get(0).setIsHomeMore(false);
		}
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	static class ViewHolder {
		private TextView txtLineTop;
		private LinearLayout layout_two;
		private TextView txtTitleTwo;
		private TextView txtDateTwo;
		private ImageView imgItemTwo;
		private ImageView imgNewsType;
		private int pos;

		private LinearLayout layoutSpace;
		private LinearLayout layoutMore;
		private LinearLayout layoutMenuSave;
		private ImageView imgMenuOffline;
	}
	
	@Override
	public int getCount() {
		return m_arr.size();
	}
	
	/**
	 * For the four listed categories (compared in lower case), every "670x335" in the thumbnail
	 * URL is replaced with "540x270", e.g. ".../670x335/a.jpg" under "Artis" becomes
	 * ".../540x270/a.jpg"; other categories keep the URL unchanged.
	 */
	public String GetUrlThumbSmall(NewsDetailObject o){
		String url_thumb = o.getUrlThumbGambarSmall();
		if(o.getKategori().toLowerCase().equals("artis") ||
				o.getKategori().toLowerCase().equals("sepakbola") ||
				o.getKategori().toLowerCase().equals("olahraga") ||
				o.getKategori().toLowerCase().equals("otomotif"))
			url_thumb = url_thumb.replaceAll("670x335", "540x270");
		Log.d("URLTHUMB", url_thumb);
		return url_thumb;
	}
	
	/**
	 * Toggles storage in the "OfflineFront" table by item id. Only on a successful delete or add
	 * does the flag change, and it changes for every item in the group in both lists, so
	 * FragmentVideo.mArrVideo must have a group of at least the same size at this position. On
	 * failure the flags and the icon stay as they were.
	 */
	public void AddRemoveOffline(NewsDetailObject o, int position){
		if(o.getOffline()){
			boolean remove = dbManager.deleteOfflineById("OfflineFront",o.getId());
			if(remove){for(int j = 0; j < m_arr.get(position).size(); j++){
				m_arr.get(position).get(j).setOffline(false);
				FragmentVideo.mArrVideo.get(position).get(j).setOffline(false);}
			}
			Log.d("Rina-Merdeka", "Home Adapter - Remove offline - "+remove+"-"+position);
		}else{			
			// Stores the item's JSON together with its title and date.
			boolean add = dbManager.addOffline("OfflineFront",o.getId(), 
					o.getJson().toString(), o.getJudul(), o.getTanggal(),null);
			if(add){	for(int j = 0; j < m_arr.get(position).size(); j++){
				m_arr.get(position).get(j).setOffline(true);
				FragmentVideo.mArrVideo.get(position).get(j).setOffline(true);}}
			Log.d("Rina-Merdeka", "Home Adapter - Add offline - "+add+"-"+position);
		}
	}
}
