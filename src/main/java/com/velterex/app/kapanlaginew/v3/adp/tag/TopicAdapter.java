/*
 * Binds a list of topics, each shown as a header with its name and image plus up to two related
 * news rows with a capitalized category. The image height is a share of the screen height measured
 * once in the constructor, and the placeholder image comes from the saved theme preference. Every
 * tap first records the row in FragmentTopic.mFocusPosition. A news row tap then opens the related
 * detail for that news id, and a header tap opens the topic list by name.
 */
package com.velterex.app.kapanlaginew.v3.adp.tag;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.obj.ThemeObject;
import com.velterex.app.kapanlaginew.obj.TopicObject;
import com.velterex.app.kapanlaginew.v3.act.tag.FragmentTopic;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppGoTo;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TopicAdapter extends ArrayAdapter<TopicObject>{

	private int m_resource;
	private static ViewHolder holder;
	/**
	 * Static, so all instances share the list from the most recent constructor call; getView and
	 * getCount read it.
	 */
	private static List<TopicObject> m_arr;
	private Activity m_activity;
	/**
	 * Passed to every navigation call as the caller's tag.
	 */
	private static String THIS_CLASS_NAME = AppConstant.FRAG_TAG;
	
	private SharedPreferences preferences;
	private DisplayMetrics metrics;
	
	private Typeface typeface;
	private Typeface typefaceSemi;
	private Typeface typefaceBold;
	
	private String mThemeImage;
	
	private int positionTheme;
	private ThemeObject image_default;
	
	public TopicAdapter(Activity activity, int textViewResourceId,
			List<TopicObject> objects) {
		super(activity, textViewResourceId, objects);

		m_resource = textViewResourceId;
		m_activity = activity;	
		m_arr = objects;
		
		//get application's preference to access user's preference
		preferences = PreferenceManager.getDefaultSharedPreferences(m_activity);
		
		// Screen size is measured once here and later used to scale each topic image's height.
		metrics = new DisplayMetrics();
		m_activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		typeface = AppConstant.getAllFont(m_activity);
		typefaceSemi = AppConstant.getAllFontSemi(m_activity);
		typefaceBold = AppConstant.getAllFontBold(m_activity);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(m_activity);
		// The saved image theme picks which set of placeholders the topic images use.
		mThemeImage = preferences.getString(AppSetting.SETTING_IMAGE, AppSetting.SETTING_IMAGE_DEFF);
		positionTheme = AppFunction.GetPositionTheme(mThemeImage);
		image_default = AppFunction.GetInternalTheme(m_activity, positionTheme);
	
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		holder = new ViewHolder();
		// Lookups and styling run only for newly inflated rows; recycled rows get the holder back
		// from the tag.
		if(convertView == null){
			LayoutInflater inflater = m_activity.getLayoutInflater();
			convertView = inflater.inflate(m_resource, parent, false);
			
			holder.layoutItemTopik = (RelativeLayout)convertView.findViewById(R.id.layout_item_header_topik);
			holder.imgTopik = (ImageView)convertView.findViewById(R.id.imgTopik);
			holder.txtTitleTag = (TextView)convertView.findViewById(R.id.txtTitleTag);
			holder.txtTitleDua = (TextView)convertView.findViewById(R.id.txtTitleTopikDua);
			holder.txtTitleTiga = (TextView)convertView.findViewById(R.id.txtTitleTopikTiga);
			holder.txtKategoriNewsDua = (TextView)convertView.findViewById(R.id.txtKategoriNewsDua);
			holder.txtKategoriNewsTiga = (TextView)convertView.findViewById(R.id.txtKategoriNewsTiga);
			holder.layoutKategoriDua = (LinearLayout)convertView.findViewById(R.id.layoutKategoriDua);
			holder.layoutKategoriTiga = (LinearLayout)convertView.findViewById(R.id.layoutKategoriTiga);
			
			// The image height is the screen height times the configured factor, truncated; for
			// example, 1920 px × 0.3 gives 576 px.
			holder.imgTopik.getLayoutParams().height = (int)(metrics.heightPixels * AppSetting.SetTopicViewImage(m_activity));
			
			holder.txtTitleTag.setTypeface(typefaceBold);
			holder.txtTitleDua.setTypeface(typeface);
			holder.txtTitleTiga.setTypeface(typeface);

			holder.txtTitleTag.setTextColor(m_activity.getResources().getColor(R.color.list_header_title_main));
			holder.txtKategoriNewsDua.setTextColor(m_activity.getResources().getColor(R.color.list_header_category_related));
			holder.txtKategoriNewsTiga.setTextColor(m_activity.getResources().getColor(R.color.list_header_category_related));
			holder.txtTitleDua.setTextColor(m_activity.getResources().getColor(R.color.list_header_title_related));
			holder.txtTitleTiga.setTextColor(m_activity.getResources().getColor(R.color.list_header_title_related));
			
			holder.txtTitleTag.setBackgroundResource(R.drawable.title_head_frontpage_background);
			holder.txtTitleTag.setTypeface(typefaceBold);
			holder.txtKategoriNewsDua.setTypeface(typefaceSemi);
			holder.txtTitleDua.setTypeface(typeface);
			holder.txtKategoriNewsTiga.setTypeface(typefaceSemi);
			holder.txtTitleTiga.setTypeface(typeface);
			
			holder.txtTitleTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeHeaderTitle(m_activity));
			holder.txtTitleDua.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeHeaderTitleRelated(m_activity));
			holder.txtKategoriNewsDua.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeHeaderCategoryRelated(m_activity));
			holder.txtTitleTiga.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeHeaderTitleRelated(m_activity));
			holder.txtKategoriNewsTiga.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeHeaderCategoryRelated(m_activity));
			convertView.setTag(holder);
		}else
			holder = (ViewHolder)convertView.getTag();
		
		final TopicObject o = m_arr.get(position);
		holder.txtTitleTag.setText(Html.fromHtml(o.m_name));
		// Cycles the theme placeholders by row position, wrapping at TOTAL_PART_THEME.
		int pos_image = position%AppConstant.TOTAL_PART_THEME;
		// An empty source skips the load and clears a recycled view's previous image.
		if(!o.m_source.equals("")){
			Log.w("Rina", "Source : "+o.m_name+"-"+o.m_source);
			Picasso.with(m_activity)
			.load(o.m_source)
			.placeholder(image_default.m_theme[pos_image])
			.error(R.drawable.blank_image)
			.into(holder.imgTopik);}
		else{
			Picasso.with(m_activity).cancelRequest(holder.imgTopik);
			holder.imgTopik.setImageDrawable(null);}
		
		// The first news item fills the second row. Its category must be non-empty, since
		// substring(0, 1) throws on an empty string; for example, "olahraga" is shown as
		// "Olahraga".
		if(o.m_news.size()>0){
			final NewsDetailObject news01 = o.m_news.get(0);
			holder.layoutKategoriDua.setVisibility(View.VISIBLE);
			String category = news01.getKategori().substring(0, 1).toUpperCase()+news01.getKategori().substring(1);
			holder.txtKategoriNewsDua.setText(category);
			holder.txtTitleDua.setText(Html.fromHtml(news01.getJudul()));
			
			if(!o.m_source.equals(""))
				Picasso.with(m_activity)
				.load(o.m_source)
				.placeholder(image_default.m_theme[pos_image])
				.error(R.drawable.blank_image)
				.into(holder.imgTopik);
			
			holder.layoutKategoriDua.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FragmentTopic.mFocusPosition = position;
					AppGoTo.GoToDetailRelated(m_activity, THIS_CLASS_NAME, news01.getId());
				}
			});
		}else{
			// With no news, both related rows are hidden and take no space.
			holder.layoutKategoriDua.setVisibility(View.GONE);
			holder.layoutKategoriTiga.setVisibility(View.GONE);
		}
		
		// Runs after the first block, so a second news item makes the second row visible again,
		// and with no news it stays GONE.
		if(o.m_news.size()>1){
			final NewsDetailObject news02 = o.m_news.get(1);
			holder.layoutKategoriTiga.setVisibility(View.VISIBLE);
			String category = news02.getKategori().substring(0, 1).toUpperCase()+news02.getKategori().substring(1);
			holder.txtKategoriNewsTiga.setText(category);
			holder.txtTitleTiga.setText(Html.fromHtml(news02.getJudul()));
			
			holder.layoutKategoriTiga.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FragmentTopic.mFocusPosition = position;
					AppGoTo.GoToDetailRelated(m_activity, THIS_CLASS_NAME, news02.getId());
				}
			});
		}else if(o.m_news.size()>0)
			holder.layoutKategoriTiga.setVisibility(View.INVISIBLE);

		// A header tap opens the topic's list by its name rather than by any news id.
		holder.layoutItemTopik.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				FragmentTopic.mFocusPosition = position;
				Log.d("Tari-Merdeka", 
					"cek focus 1 : "+FragmentTopic.mFocusPosition+" posisi : "+position);
				AppGoTo.GoToTopikList(m_activity,THIS_CLASS_NAME,o.m_name);
			}
		});
		
		return convertView;
	}
	
	static class ViewHolder {
		private RelativeLayout layoutItemTopik;
		private ImageView imgTopik;
		private TextView txtTitleTag;
		private TextView txtTitleDua;
		private TextView txtTitleTiga;
		private TextView txtKategoriNewsDua;
		private TextView txtKategoriNewsTiga;
		private LinearLayout layoutKategoriDua;
		private LinearLayout layoutKategoriTiga;
	}
	
	/**
	 * The count comes from the shared static list, not from the adapter's own storage.
	 */
	@Override
	public int getCount() {
		return m_arr.size();
	}
}
