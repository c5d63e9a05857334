/*
 * Feeds pages to a VerticalViewPager, building each page from the first item of a group: a large
 * image loaded through Picasso, an overlay image that rotates with the position, and the item's
 * body text parsed as HTML. Pages are inflated fresh in instantiateItem and removed in
 * destroyItem, and no views are reused between them.
 */
package com.velterex.app.kapanlaginew.v3.adp.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.lib.verticalpager2.VerticalViewPager;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.obj.ThemeObject;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DigestListAdapter extends PagerAdapter{
	/**
	 * Static, so every DigestListAdapter instance reads the list from the most recent constructor
	 * call.
	 */
	private static List<ArrayList<NewsDetailObject>> m_arr;
	private int m_resource;
	private Activity m_activity;
	
	private Typeface typeface, typeface_;
	
	private SharedPreferences preferences;
	private String mThemeImage;
	private int positionTheme;
	private ThemeObject image_default; 
	
	public DigestListAdapter(Activity activity, int textViewResourceId, List<ArrayList<NewsDetailObject>> objects){
		m_resource = textViewResourceId;
        m_activity = activity;
        m_arr = objects;   
		
		// The semibold face is for the body text, and the regular face is for the second text
		// view.
		typeface = AppConstant.getAllFontRalewaySemiBold(m_activity);
		typeface_ = AppConstant.getAllFontRaleway(m_activity);
			
		preferences = PreferenceManager.getDefaultSharedPreferences(m_activity);
		mThemeImage = preferences.getString(AppSetting.SETTING_IMAGE, AppSetting.SETTING_IMAGE_DEFF);
		
		positionTheme = AppFunction.GetPositionTheme(mThemeImage);
		image_default = AppFunction.GetInternalTheme(m_activity, positionTheme);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so a page matches its key by
		// identity; the cast requires the layout root to be a RelativeLayout.
		return view == ((RelativeLayout) object);
	}
	
	@Override
    public int getCount() {
    	return m_arr.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((VerticalViewPager) container).removeView((RelativeLayout) object);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater)m_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without being attached, then added to the pager by hand below.
        View convertView = inflater.inflate(m_resource, container, false);
        
        ViewHolder holder = new ViewHolder();
        
        holder.txtItem = (TextView) convertView.findViewById(R.id.txtItemDigest);
        holder.imgItem = (ImageView) convertView.findViewById(R.id.imgItemDigest);
        holder.txtItem_ = (TextView) convertView.findViewById(R.id.txtItemDigest_);
        holder.imgOverlay = (ImageView) convertView.findViewById(R.id.imgOverlayDigest);
        
        holder.txtItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDigestTextDetail(m_activity));
        holder.txtItem.setTypeface(typeface);
        holder.txtItem_.setTypeface(typeface_);
        
        convertView.setTag(holder);
        
        // Every group must hold at least one item, since element 0 is read without a size check.
        NewsDetailObject o = m_arr.get(position).get(0);
        
        // No placeholder or error image is set, so the view stays empty until the load succeeds.
        Picasso.with(m_activity).load(o.getUrlThumbGambar()).into(holder.imgItem);
       
        // Cycles through the overlay images. With TOTAL_PART_DIGEST equal to 5, pages 0 to 9 use
        // overlays 0,1,2,3,4,0,1,2,3,4.
        int pos_digest = position % AppConstant.TOTAL_PART_DIGEST;
        holder.imgOverlay.setImageResource(AppConstant.THEME_DIGEST[pos_digest]);
        
        holder.txtItem.setText(Html.fromHtml(o.getIsi()));
        
        ((VerticalViewPager) container).addView(convertView);
        
        return convertView;
    }
    
    /**
     * Groups the page's views so they can be reached from the page's tag.
     */
    static class ViewHolder{
    	private TextView txtItem, txtItem_;
		private ImageView imgItem, imgOverlay;
    }
}
