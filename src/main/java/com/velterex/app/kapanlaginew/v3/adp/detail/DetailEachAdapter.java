/*
 * Binds each news-detail group in a list to a recycled row that shows a title, date, category,
 * reporter, an HTML body in a WebView, tag chips, up to four related stories, a comment button and
 * a banner ad. getView fills or reuses a ViewHolder, stores it in the shared holder field, then
 * calls the Set* helpers, which all write through that field, so they only make sense during a
 * bind. Each group keeps a list of items and an m_index choosing the one on screen; the paging
 * arrows change m_index and call notifyDataSetChanged to rebind. Article HTML is rewritten so
 * YouTube iframes become thumbnails with numbered play buttons, and a touch listener maps taps on
 * those buttons or on links to navigation calls. Tag chips are wrapped into rows by measured
 * width, and a long press on a chip toggles that tag in the offline database.
 */
package com.velterex.app.kapanlaginew.v3.adp.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.db.AADBOffline;
import com.velterex.app.kapanlaginew.network.GetNetworkInfo;
import com.velterex.app.kapanlaginew.obj.FontObject;
import com.velterex.app.kapanlaginew.obj.GroupNewsDetailObject;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppDialog;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppGoTo;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DetailEachAdapter extends ArrayAdapter<GroupNewsDetailObject> {	
	
	/**
	 * YouTube ids found in the most recently bound article body, in page order. SetContentNews
	 * clears and refills this on every bind, so it reflects only the last row bound, and each id's
	 * index is the number written into its play-button asset name.
	 */
	public ArrayList<String> Source = new ArrayList<String>();
	/**
	 * Cleared together with Source at each SetContentNews call that has a non-empty body.
	 */
	public ArrayList<String> SourceLinkURL = new ArrayList<String>();
	/**
	 * Page count and 1-based current page for paged articles. These are shared by all rows and
	 * recomputed by SetContentPaging on each bind.
	 */
	private int maxPage = 1;
	private int nowPage = 1;
	/**
	 * True when the last bound body holds at least one "<iframe". It is copied per row before the
	 * touch listener reads it.
	 */
	private boolean AdaVideo;
	/**
	 * True when the last bound body holds at least one "<a href". Taps on links are acted on only
	 * when this was set at bind time.
	 */
	private boolean AdaUrl;	
	/**
	 * Offline database used by the tag long-press dialog to check, add and remove followed tags.
	 */
	private AADBOffline dbManager;
	private FontObject mFontDetail;	
	private Context m_context;
	private int m_resource;
	private List<GroupNewsDetailObject> m_arr;
	private Activity mActivity;
	private DisplayMetrics metrics;		
	private String THIS_CLASS_NAME;
	private Typeface typeface, typefaceSemi, typefaceBold;	
	/**
	 * Holder of the row currently being bound. getView sets it before any Set* helper runs, and
	 * every helper and RequestBanner writes through it, so calling them outside getView targets
	 * whichever row was bound last.
	 */
	private ViewHolder holder;	
	/**
	 * Loading dialog built once in the constructor; WebClient shows it when a page starts and
	 * dismisses it after the page finishes.
	 */
	private Dialog progressNews;
    private Handler handler;
    /**
     * Delay in milliseconds between a finished page and dismissing the loading dialog.
     */
    private int TIME_DELAY_WEB = 1000; // 1 s
	
	/**
	 * Keeps the same list the superclass adapts, so getCount and getView read m_arr directly.
	 * Fonts, database and loading dialog are created once here and shared by all rows.
	 */
	public DetailEachAdapter(Activity activity, int resource, ArrayList<GroupNewsDetailObject> arr,
			DisplayMetrics metric, String this_class_name) {
		super(activity, resource, arr);
		
		this.m_resource = resource;
		this.mActivity = activity;
		this.m_arr = arr;
		this.metrics = metric;
		this.THIS_CLASS_NAME = this_class_name;
		dbManager = new AADBOffline(mActivity);		
		typeface = AppConstant.getAllFont(mActivity);
		typefaceSemi = AppConstant.getAllFontSemi(mActivity);
		typefaceBold = AppConstant.getAllFontBold(mActivity);
		progressNews = AppDialog.DialogLoading(mActivity);
	}
	
	/**
	 * A fresh ViewHolder is made on each call but replaced by the stored tag when a view is
	 * recycled. Only newly inflated rows get view lookups, fonts, colours, text sizes and ad
	 * sizes. Binding runs on every call because a recycled row still shows the previous group's
	 * data.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		holder = new ViewHolder();
		
		if (convertView == null) {
			
			LayoutInflater inflater = mActivity.getLayoutInflater();			
			convertView = inflater.inflate(m_resource, parent, false);						
			holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitleDetail);
			holder.txtCategory = (TextView) convertView.findViewById(R.id.txtCategoryDetail);
			holder.txtDate= (TextView) convertView.findViewById(R.id.txtDateDetail);
			holder.txtReporter= (TextView) convertView.findViewById(R.id.txtReporter);
			holder.txtReporterDetail= (TextView) convertView.findViewById(R.id.txtReporterDetail);
			holder.webNews = (WebView) convertView.findViewById(R.id.WebViewNewsDetail);
			holder.webNews.getSettings().setJavaScriptEnabled(true);
			holder.webNews.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			holder.layout_photo = (LinearLayout) convertView.findViewById(R.id.layout_photo);
			holder.imgPhoto01 = (ImageView) convertView.findViewById(R.id.imgPhoto1);
			holder.imgPhoto02 = (ImageView) convertView.findViewById(R.id.imgPhoto2);
			holder.imgPhoto03 = (ImageView) convertView.findViewById(R.id.imgPhoto3);
			holder.layoutPhoto03 = (RelativeLayout)convertView.findViewById(R.id.layoutImgPhoto03);
			holder.txtViewGallery= (TextView) convertView.findViewById(R.id.txtViewGallery);
			holder.txtBanyakPhoto= (TextView) convertView.findViewById(R.id.txtBanyakPhoto);
			holder.layout_page = (RelativeLayout) convertView.findViewById(R.id.layout_detail_page);
			holder.imgNextBottomNews = (ImageView) convertView.findViewById(R.id.imgNextBottomDetail);
			holder.imgPrevBottomNews = (ImageView) convertView.findViewById(R.id.imgPrevBottomDetail);
			holder.txtPage = (TextView) convertView.findViewById(R.id.txtDetailPage);
			holder.layout_tag = (LinearLayout) convertView.findViewById(R.id.layout_detail_tag);
			holder.txtTopikSejenis = (TextView) convertView.findViewById(R.id.txtTopikSejenis);
			holder.txtTerkaitHariIni = (TextView) convertView.findViewById(R.id.txtTerlarisHariIni);
			holder.txtComment = (TextView) convertView.findViewById(R.id.txtComment);
			holder.layoutListDetailTerkait = (LinearLayout) convertView.findViewById(R.id.layout_list_detail_terlaris);
			holder.layoutTerkait01 = (LinearLayout) convertView.findViewById(R.id.layout_terlaris);
			holder.layoutTerkait02 = (LinearLayout) convertView.findViewById(R.id.layout_terlaris2);
			holder.layoutTerkait03 = (LinearLayout) convertView.findViewById(R.id.layout_terlaris3);
			holder.layoutTerkait04 = (LinearLayout) convertView.findViewById(R.id.layout_terlaris4);
			holder.txtLineTerkait01 = (TextView) convertView.findViewById(R.id.txtLineTerlaris);
			holder.txtLineTerkait02 = (TextView) convertView.findViewById(R.id.txtLineTerlaris2);
			holder.txtLineTerkait03 = (TextView) convertView.findViewById(R.id.txtLineTerlaris3);
			holder.txtLineTerkait04 = (TextView) convertView.findViewById(R.id.txtLineTerlaris4);
			holder.txtJudulTerkait01 = (TextView) convertView.findViewById(R.id.txtJudulTerlaris);
			holder.txtJudulTerkait02 = (TextView) convertView.findViewById(R.id.txtJudulTerlaris2);
			holder.txtJudulTerkait03 = (TextView) convertView.findViewById(R.id.txtJudulTerlaris3);
			holder.txtJudulTerkait04 = (TextView) convertView.findViewById(R.id.txtJudulTerlaris4);
			holder.imgTerkait01 = (ImageView) convertView.findViewById(R.id.imgTerlaris);
			holder.imgTerkait02 = (ImageView) convertView.findViewById(R.id.imgTerlaris2);
			holder.imgTerkait03 = (ImageView) convertView.findViewById(R.id.imgTerlaris3);
			holder.imgTerkait04 = (ImageView) convertView.findViewById(R.id.imgTerlaris4);				
			holder.mPublisherAdView = (PublisherAdView) convertView.findViewById(R.id.publisherAdView);
			// The ad view may show either a standard banner or a 300 by 250 box. The request is
			// built once per inflated row and reused by RequestBanner.
			holder.mPublisherAdView.setAdSizes(AdSize.BANNER, new AdSize(300,250));
			holder.adRequestBanner = new PublisherAdRequest.Builder().build();
			
			holder.txtCategory.setTypeface(typeface);
			holder.txtDate.setTypeface(typeface);
			holder.txtTitle.setTypeface(typefaceBold);
			holder.txtReporter.setTypeface(typefaceSemi);
			holder.txtReporterDetail.setTypeface(typeface);
			holder.txtTerkaitHariIni.setTypeface(typefaceSemi);
			holder.txtTopikSejenis.setTypeface(typefaceSemi);			
			holder.txtViewGallery.setTypeface(typefaceSemi);
			holder.txtBanyakPhoto.setTypeface(typeface);
			holder.txtPage.setTypeface(typeface);
			holder.txtJudulTerkait01.setTypeface(typefaceSemi);
			holder.txtJudulTerkait02.setTypeface(typefaceSemi);
			holder.txtJudulTerkait03.setTypeface(typefaceSemi);
			holder.txtJudulTerkait04.setTypeface(typefaceSemi);
			holder.txtComment.setTypeface(typefaceBold);

			holder.txtTitle.setTextColor(Color.parseColor("#000000"));
			holder.txtCategory.setTextColor(Color.parseColor("#FFFFFF"));
			holder.txtDate.setTextColor(Color.parseColor("#828282"));
			holder.txtReporter.setTextColor(Color.parseColor("#828282"));
			holder.txtReporterDetail.setTextColor(Color.parseColor("#ff4e00"));
			holder.txtTerkaitHariIni.setTextColor(Color.parseColor("#ac1e23"));
			holder.txtTopikSejenis.setTextColor(Color.parseColor("#ac1e23"));
			holder.txtViewGallery.setTextColor(Color.parseColor("#FFFFFF"));
			holder.txtBanyakPhoto.setTextColor(Color.parseColor("#FFFFFF"));
			holder.txtPage.setTextColor(Color.parseColor("#828282"));
			holder.txtJudulTerkait01.setTextColor(Color.parseColor("#000000"));
			holder.txtJudulTerkait02.setTextColor(Color.parseColor("#000000"));
			holder.txtJudulTerkait03.setTextColor(Color.parseColor("#000000"));
			holder.txtJudulTerkait04.setTextColor(Color.parseColor("#000000"));
			holder.txtComment.setTextColor(Color.parseColor("#FFFFFF"));
			holder.txtCategory.setBackgroundResource(R.drawable.category_background);
			holder.txtComment.setBackgroundResource(R.drawable.comment_background);
			
			// Set Font Size
			holder.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailTitle(mActivity));
			holder.txtCategory.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailCategory(mActivity));
			holder.txtDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailCategory(mActivity));
			holder.txtReporter.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailCategory(mActivity));		
			holder.txtReporterDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailCategory(mActivity));
			holder.txtTerkaitHariIni.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailTerkait(mActivity));
			holder.txtTopikSejenis.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailTerkait(mActivity));
			holder.txtViewGallery.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailContent(mActivity));
			holder.txtBanyakPhoto.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailContent(mActivity));
			holder.txtPage.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailContent(mActivity));		
			holder.txtJudulTerkait01.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailTerkaitTitle(mActivity));
			holder.txtJudulTerkait02.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailTerkaitTitle(mActivity));
			holder.txtJudulTerkait03.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailTerkaitTitle(mActivity));
			holder.txtJudulTerkait04.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailTerkaitTitle(mActivity));
			holder.txtComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetDetailTerkait(mActivity));
			
			// Font Setting
			mFontDetail = AppConstant.FONT_ALL;
						
			convertView.setTag(holder);			
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The item shown is the one at the group's m_index, so a group of three items with m_index
		// 2 shows its third item; an m_index outside the item list throws
		// IndexOutOfBoundsException here.
		final GroupNewsDetailObject rowGroup = m_arr.get(position);
		final NewsDetailObject rowNews = rowGroup.m_arr_news.get(m_arr.get(position).m_index);
				
		// Title, content and comment take the whole group because they depend on m_index or the
		// item count. Date, category, reporter, tags and related stories read only the selected
		// item.
		SetTitle(rowGroup);			
		SetDate(rowNews);
		SetCategory(rowNews);
		SetReporter(rowNews);
		SetContent(rowGroup, position);
		SetTag(rowNews);	
		SetComment(rowGroup);
		SetTerkait(rowNews);						
		
		return convertView;
	}	
	
	/**
	 * Only delegates. The paging arrows call it after changing m_index so the list rebinds the row
	 * with the new item.
	 */
	@Override
	public void notifyDataSetChanged() {	    
	    super.notifyDataSetChanged();	    
	}	

	/**
	 * Counts m_arr, which is the same list handed to the superclass.
	 */
	@Override
	public int getCount() {
		
		return m_arr.size();
	}
		
	/**
	 * loaded is set only when the network check passes. An offline row therefore retries the
	 * banner on each later bind and shows the error toast each time.
	 */
	public void RequestBanner() {
		
		if(GetNetworkInfo.NetworkInfo(mActivity)) { // Ada Internet
			holder.loaded = true;
			holder.mPublisherAdView.loadAd(holder.adRequestBanner);
		} else {
			Toast.makeText(mActivity, Html.fromHtml(AppConstant.Message_Error), Toast.LENGTH_LONG).show();
		}		
	}
	
	/**
	 * Views of one inflated row, looked up once and kept as the row's tag. loaded records that
	 * this row's banner request was sent, so rebinding the row does not send it again.
	 */
	static class ViewHolder {

		/**
	    Title
	        Category
        	Date
        Reporter
        ReporterDetail
        
        Content
        
        Tag
        Terlaris
	        Title
	        Cover
        Comment
        
        Page
        Photo
	 */
		
        private TextView txtTitle;
        private TextView txtCategory;
        private TextView txtDate;
        private TextView txtReporter;
        private TextView txtReporterDetail;
        
        private TextView txtTopikSejenis;
        private TextView txtTerkaitHariIni;
        private TextView txtTerlarisHariIni;
        private TextView txtComment;
        
        private ImageView imgPhoto01;
        private ImageView imgPhoto02;
        private ImageView imgPhoto03;
        private ImageView imgNextBottomNews;
        private ImageView imgPrevBottomNews;
        private ImageView imgTerkait01;
        private ImageView imgTerkait02;
        private ImageView imgTerkait03;
        private ImageView imgTerkait04;
		
        private TextView txtLineTerkait01;
        private TextView txtLineTerkait02;
        private TextView txtLineTerkait03;
        private TextView txtLineTerkait04;
        private TextView txtViewGallery;
        private TextView txtBanyakPhoto;
        private TextView txtPage;
        private TextView txtJudulTerkait01;
        private TextView txtJudulTerkait02;
        private TextView txtJudulTerkait03;
        private TextView txtJudulTerkait04;
		
        private LinearLayout layoutTerkait01;
        private LinearLayout layoutTerkait02;
        private LinearLayout layoutTerkait03;
        private LinearLayout layoutTerkait04;	
        private LinearLayout layoutListDetailTerkait;
		private RelativeLayout layoutPhoto03;
        
        private WebView webNews;
        private LinearLayout layout_tag;
        private LinearLayout layout_photo;
        private RelativeLayout layout_page;
        
        private PublisherAdView mPublisherAdView;
		private PublisherAdRequest adRequestBanner;
		private boolean loaded = false;
	}
	
	/**
	 * Item 0 of a group shows its main title, and any later item (m_index above 0) shows its
	 * sub-title, so pages 2 to n of a paged article carry their own headings. Both are parsed as
	 * HTML.
	 */
	private void SetTitle(GroupNewsDetailObject group) {
		
		NewsDetailObject temp = group.m_arr_news.get(group.m_index);
		
		if(temp != null) { 
			
			if(group.m_index > 0){
				holder.txtTitle.setText(Html.fromHtml(temp.getSubJudul()));
			}
			else{
				holder.txtTitle.setText(Html.fromHtml(temp.getJudul()));
			}							
		}
	}
	
	/**
	 * Both the first character and the rest are uppercased, so the whole category is uppercased;
	 * "showbiz" becomes "SHOWBIZ".
	 */
	private void SetCategory(NewsDetailObject temp){
	
		holder.txtCategory.setText(temp.getKategori().substring(0, 1).toUpperCase()+ temp.getKategori().substring(1).toUpperCase());
	}
	
	private void SetReporter(NewsDetailObject temp){		
		
		holder.txtReporter.setText("Reporter : ");
		holder.txtReporterDetail.setText(temp.getReporter());
	}
	
	/**
	 * Chips from the previous bind are removed first because rows are recycled. The section header
	 * is shown only when the item has at least one tag.
	 */
	private void SetTag(NewsDetailObject temp){
		
		holder.layout_tag.removeAllViews();
		
		if(temp != null) {
			
			if(temp.getTag() != null) {
				
				if(temp.getTag().size() > 0) {
					
					holder.txtTopikSejenis.setVisibility(View.VISIBLE);
					populateLinks(holder.layout_tag, temp.getTag(), "");
				}
				else{
					
					holder.txtTopikSejenis.setVisibility(View.GONE);
				}
			}
		}
	}				
	
	/**
	 * temp is fixed at bind time, while group.m_index is read when the button is tapped. Paging
	 * rebinds the row, so the two normally refer to the same item.
	 */
	private void SetComment(final GroupNewsDetailObject group) {
		
		final NewsDetailObject temp = group.m_arr_news.get(group.m_index);
		
		holder.txtComment.setText("Komentar Anda");
		holder.txtComment.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				AppFunction.FComment(mActivity, group.m_index, temp);
			}
		});
	}
	
	/**
	 * Fills up to four related-story slots. Slot k is shown when the list has more than k entries,
	 * so a list of two shows slots 1 and 2 and hides 3 and 4. The section header follows slot 1
	 * only. Thumbnails load through Picasso only when the network check passes; otherwise the
	 * image view is left untouched. Each tap opens the related story by its id.
	 */
	private void SetTerkait(final NewsDetailObject temp) {
		
		if(temp.getTerkait().size() > 0) { // Terkait List 1
			
			holder.txtTerkaitHariIni.setVisibility(View.VISIBLE);
			holder.layoutTerkait01.setVisibility(View.VISIBLE);
			holder.txtLineTerkait01.setVisibility(View.VISIBLE);								
			final NewsDetailObject terkait = temp.getTerkait().get(0);			
			holder.txtJudulTerkait01.setText(terkait.getJudul());			
			 if(GetNetworkInfo.NetworkInfo(mActivity)){

				 Picasso.with(mActivity).load(terkait.getUrlThumbSmall()).placeholder(R.drawable.blank_image).into(holder.imgTerkait01);
			 }
			 holder.layoutTerkait01.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						AppGoTo.GoToDetailRelated(mActivity, THIS_CLASS_NAME, terkait.getId());			
					}
				});
		}
		else {
			
			holder.txtTerkaitHariIni.setVisibility(View.GONE);
			holder.layoutTerkait01.setVisibility(View.GONE);
			holder.txtLineTerkait01.setVisibility(View.GONE);
		}
		
		if(temp.getTerkait().size() > 1) { // Terkait List 2
			
			holder.layoutTerkait02.setVisibility(View.VISIBLE);
			holder.txtLineTerkait02.setVisibility(View.VISIBLE);
			final NewsDetailObject terkait = temp.getTerkait().get(1);			
			holder.txtJudulTerkait02.setText(terkait.getJudul());
			 if(GetNetworkInfo.NetworkInfo(mActivity)){
				
				 Picasso.with(mActivity).load(terkait.getUrlThumbSmall()).placeholder(R.drawable.blank_image).into(holder.imgTerkait02);
			 }
			 holder.layoutTerkait02.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
				
						AppGoTo.GoToDetailRelated(mActivity, THIS_CLASS_NAME, terkait.getId());			
					}
				});
		}
		else {
			
			holder.layoutTerkait02.setVisibility(View.GONE);
			holder.txtLineTerkait02.setVisibility(View.GONE);
		}
		
		if(temp.getTerkait().size() > 2) { // Terkait List 3
			
			holder.layoutTerkait03.setVisibility(View.VISIBLE);
			holder.txtLineTerkait03.setVisibility(View.VISIBLE);
			final NewsDetailObject terkait = temp.getTerkait().get(2);			
			holder.txtJudulTerkait03.setText(terkait.getJudul());
			 if(GetNetworkInfo.NetworkInfo(mActivity)){
				
				 Picasso.with(mActivity).load(terkait.getUrlThumbSmall()).placeholder(R.drawable.blank_image).into(holder.imgTerkait03);
			 }
			 holder.layoutTerkait03.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
				
						AppGoTo.GoToDetailRelated(mActivity, THIS_CLASS_NAME, terkait.getId());			
					}
				});
		}
		else {
			
			holder.layoutTerkait03.setVisibility(View.GONE);
			holder.txtLineTerkait03.setVisibility(View.GONE);
		}
		
		if(temp.getTerkait().size() > 3) { // Terkait List 4
			
			holder.layoutTerkait04.setVisibility(View.VISIBLE);
			holder.txtLineTerkait04.setVisibility(View.VISIBLE);
			final NewsDetailObject terkait = temp.getTerkait().get(3);			
			holder.txtJudulTerkait04.setText(terkait.getJudul());
			 if(GetNetworkInfo.NetworkInfo(mActivity)){

				 Picasso.with(mActivity).load(terkait.getUrlThumbSmall()).placeholder(R.drawable.blank_image).into(holder.imgTerkait04);
			 }
			 holder.layoutTerkait04.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
				
						AppGoTo.GoToDetailRelated(mActivity, THIS_CLASS_NAME, terkait.getId());			
					}
				});
		}
		else {
			
			holder.layoutTerkait04.setVisibility(View.GONE);
			holder.txtLineTerkait04.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Requests the banner once per row view, then writes the body and picks the extra panel from
	 * the selected item's news type. Paging shows the page arrows, photo shows the thumbnail
	 * strip, and any other type hides both. Both panels are set in every branch because a recycled
	 * row may have shown the other one.
	 */
	public void SetContent(GroupNewsDetailObject group, int position) {
		
		// Banner
		if (!holder.loaded){
			
			RequestBanner();
		}
						
		NewsDetailObject temp = group.m_arr_news.get(group.m_index);
		
		if(temp != null) {
			
			SetContentNews(temp);
			
			if(temp.getNewsType().equals(AppConstant.TYPE_2_PAGING)){
				
				holder.layout_photo.setVisibility(View.GONE);
				holder.layout_page.setVisibility(View.VISIBLE);
				SetContentPaging(group, position);				
			}
			else if(temp.getNewsType().equals(AppConstant.TYPE_3_PHOTO)){
				
				holder.layout_photo.setVisibility(View.VISIBLE);
				holder.layout_page.setVisibility(View.GONE);
				SetContentPhoto(group, position);
			}
			else{
				
				holder.layout_photo.setVisibility(View.GONE);
				holder.layout_page.setVisibility(View.GONE);
			}														
		}				
	}
	
	/**
	 * Counts pages as the group's item count and shows the 1-based position. With 3 items and
	 * m_index 1 the label reads "2 of 3" and both arrows are enabled; m_index 0 disables previous,
	 * and m_index 2 disables next.
	 */
	public void SetContentPaging(final GroupNewsDetailObject group, final int position){
		
		maxPage = group.m_arr_news.size();
		// When m_index is not below the item count, nowPage keeps the value left by an earlier
		// bind, since the field is shared.
		if(group.m_arr_news.size() > group.m_index){
			
			nowPage = group.m_index+1;
		}			
		holder.txtPage.setText(nowPage + " of " + maxPage);
		
		// The arrows change m_index on the group at this position in m_arr, which is the same
		// object as group, and then rebind. The enabled states set below keep m_index within 0 to
		// count minus 1.
		holder.imgNextBottomNews.setOnClickListener(new OnClickListener() {				
			
			@Override
			public void onClick(View v) {
				
				m_arr.get(position).m_index++;				
				notifyDataSetChanged();							   	    	   	    											  	   				
			}
		});
		
		holder.imgPrevBottomNews.setOnClickListener(new OnClickListener() {				
			
			@Override
			public void onClick(View v) {
				
				m_arr.get(position).m_index--;
				notifyDataSetChanged();							   	    	   	    											  	   				
			}
		});
		
		// The images are reset on every bind. The disabled state, not the image, is what stops
		// taps at either end.
		holder.imgPrevBottomNews.setImageResource(R.drawable.button_prev_white_);   	    			
		if (nowPage == 1) {
			
			holder.imgPrevBottomNews.setClickable(false);
			holder.imgPrevBottomNews.setEnabled(false);							   	    		
		}
		else{
			
			holder.imgPrevBottomNews.setClickable(true);
			holder.imgPrevBottomNews.setEnabled(true);
		}
		
		holder.imgNextBottomNews.setImageResource(R.drawable.button_next_white_); 	    			
		if(nowPage == maxPage){
			
			holder.imgNextBottomNews.setClickable(false);
			holder.imgNextBottomNews.setEnabled(false);						   	   		
		}
		else{
			
			holder.imgNextBottomNews.setClickable(true);
			holder.imgNextBottomNews.setEnabled(true);
		}
	}
	
	/**
	 * Shows up to three thumbnails taken from the image URLs of items 0, 1 and 2. The third sits
	 * in a layout that also carries the total item count, so a group of 7 reads "7 Photos". A tap
	 * opens the photo view for this list position, with start index 0 for the first and third
	 * thumbnails and 1 for the second.
	 */
	public void SetContentPhoto(final GroupNewsDetailObject group, final int position){
		
		if(group.m_arr_news.size() > 0){
			
			holder.imgPhoto01.setVisibility(View.VISIBLE);
			String url_thumb = group.m_arr_news.get(0).getUrlGambar();				
			
			// A failed load also falls back to the blank image, so the slot keeps its size.
			Picasso.with(mActivity).load(url_thumb).placeholder(R.drawable.blank_image).error(R.drawable.blank_image).into(holder.imgPhoto01);
			holder.imgPhoto01.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					AppGoTo.GoToDetailPhoto(mActivity, THIS_CLASS_NAME, position, 0);	    		   				
				}
			});								
		}
		else{
		
			holder.imgPhoto01.setVisibility(View.GONE);
		}
	
		if(group.m_arr_news.size() > 1){
			
			holder.imgPhoto02.setVisibility(View.VISIBLE);
			String url_thumb = group.m_arr_news.get(1).getUrlGambar();				
				
			Picasso.with(mActivity).load(url_thumb).placeholder(R.drawable.blank_image).error(R.drawable.blank_image).into(holder.imgPhoto02);
			holder.imgPhoto02.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					AppGoTo.GoToDetailPhoto(mActivity, THIS_CLASS_NAME, position, 1);										
				}				
			});				
		}
		else{
		
			holder.imgPhoto02.setVisibility(View.GONE);
		}
	
		if(group.m_arr_news.size() > 2){
			
			holder.layoutPhoto03.setVisibility(View.VISIBLE);
			holder.txtBanyakPhoto.setText(group.m_arr_news.size() + " Photos");

			String url_thumb = group.m_arr_news.get(2).getUrlGambar();
			Picasso.with(mActivity).load(url_thumb).placeholder(R.drawable.blank_image).error(R.drawable.blank_image).into(holder.imgPhoto03);
			holder.imgPhoto03.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					AppGoTo.GoToDetailPhoto(mActivity, THIS_CLASS_NAME, position, 0);										
				}				
			});							
			
			
		}
		else{
		
			holder.layoutPhoto03.setVisibility(View.GONE);
		}		
	}
	
	/**
	 * Builds the article page. The body is prefixed with a source label, each YouTube iframe is
	 * replaced by a thumbnail with a numbered play button, the result is wrapped in a styled HTML
	 * page and loaded, and a touch listener turns taps on play buttons or links into navigation.
	 * An empty body leaves the WebView and its listener as the previous bind set them.
	 */
	public void SetContentNews(NewsDetailObject temp){
		
		if(!temp.getIsi().equals("")){
	
			String newString ="Merdeka.com - " + temp.getIsi();		
			AdaVideo = false;
			Source.clear();
			// Splitting gives one more piece than there are "<iframe" occurrences, so a length
			// above 1 means at least one frame. The same count bounds the loop below.
			String[] arriFrame = newString.split("<iframe");
			int jumlahiFrame = arriFrame.length;
			
			if(jumlahiFrame > 1){
				
				AdaVideo = true;
			}
			
			AdaUrl = false;
			SourceLinkURL.clear();
			String[] arraHref = newString.split("<a href");
			int jumlahaHref = arraHref.length;
			
			if(jumlahaHref > 1){
				
				AdaUrl = true;
			}		
						
			// The thumbnail box is 60% of the screen width by 30% of its height, in pixels; on a
			// 1080 by 1920 screen that is 648 by 576. The same size is used for iframes and classV
			// images in the CSS.
			int w = (int)(metrics.widthPixels * 0.60);
			int h = (int)(metrics.heightPixels * 0.30);
			
			// The loop runs once per split piece, one more than the iframe count. Each pass looks
			// up the first "<iframe" after the one the previous pass examined, so a frame that is
			// not from YouTube is passed over and the following one is looked at next.
			int dari = 0;
			for (int i = 0; i < jumlahiFrame; i++){
				
				// When no frame remains, awal is -1; indexOf then treats the -1 start for akhir as
				// 0, and the awal > 0 test skips the pass. Because of the label prefix, a real
				// frame never starts at 0.
				int awal = newString.indexOf("<iframe", dari);
				int akhir = newString.indexOf("</iframe>", awal);
				// Moving one past the frame start lets the next pass find the following frame. The
				// replacement markup contains no "<iframe", so swapping it in does not disturb the
				// search.
				dari = awal + 1;
				
				if(awal > 0 && akhir > 0 && newString.substring(awal, akhir).contains("youtube")){					
			    	   
					String link = newString.substring(awal, akhir) + "</iframe>";
					// The id runs from just after "embed/" to two characters before "frameborder",
					// which expects a quote and a space between the src value and that attribute.
					// For ".../embed/abc123?rel=0" frameborder" the slice is "abc123?rel=0".
					int aw = link.indexOf("embed/");
					int ak = link.indexOf("frameborder");
					String src = link.substring(aw+6, ak-2);
					// Everything from the first "?" onward is removed, so "abc123?rel=0" becomes
					// "abc123".
					if(src.contains("?")){
						
						int queryStart = src.indexOf("?");
						String query = src.substring(queryStart);
						src = src.replace(query, "");
					}
					// After this add, the id's position in Source is its size minus one, which is
					// the number written into the play button below.
					Source.add(src);					
														
					// The thumbnail is the video's preview image from the public YouTube image
					// host, sized w by h. The play button is layered above it by absolute
					// positioning.
					String tampil = "<center><div style='position: relative; z-index:100; display: inline-block; '><img width='"+w+"px' height='"+h+"px' style='display: inline-block; margin-left: auto; margin-right: auto; ' src='http://img.youtube.com/vi/"+ src+"/0.jpg' />";
					if((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
							== Configuration.SCREENLAYOUT_SIZE_LARGE){				
						
						// The id's index in Source is written into the play-button asset name. The
						// touch handler matches "video_play_button_" plus that index to choose
						// which Source entry to open. Large, normal and small screens each get
						// their own image file, and other size classes get no play button.
						tampil += "<div style='position: absolute; z-index:200;left:35%; bottom:35%'><img class='classA' src='file:///android_asset/images/video_play_button_" + (Source.size() - 1) + "_large.png' /></div>";		    			
					} 
					else if((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
							== Configuration.SCREENLAYOUT_SIZE_NORMAL){
						
						tampil += "<div style='position: absolute; z-index:200;left:35%; bottom:35%'><img class='classA' src='file:///android_asset/images/video_play_button_" + (Source.size() - 1) + ".png' /></div>";		    			
					}
					else if((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
							== Configuration.SCREENLAYOUT_SIZE_SMALL){
						
						tampil += "<div style='position: absolute; z-index:200;left:35%; bottom:35%'><img class='classA' src='file:///android_asset/images/video_play_button_" + (Source.size() - 1) + "_medium.png' /></div>";		    			
					}
					tampil += "</div></center>"; 
					
					// String.replace swaps every identical copy of this frame markup, so repeated
					// identical frames share one thumbnail and one id.
					newString = newString.replace(link, tampil);
				}
			}
			
			// Links get bold blue styling, images are capped at the page width, and the body font
			// comes from the app asset named by mFontDetail. The body rules also turn off text
			// selection, the touch callout and the tap highlight. AppSetting appends its own text
			// rules before the body opens.
			String css = "<html><head><style type='text/css'> ";
			css += "a{color: #2464c6; text-decoration:none; font-weight: bold; line-height:1.8; display: inline; margin: 0px;}";
			css += "img{ max-width: 100%; width:auto; height: auto; } img.classA{width:auto;} img.classV{ width:"+w+"px; height:"+h+"px } iframe{ width:"+w+"px; height:"+h+"px } ";
			css += "@font-face{ font-family:myface; font-weight:normal; font-style:normal; src:url('file:///android_asset/"+mFontDetail.m_source+"');}";
			css += " body{line-height:1.8; font-family:myface; border-style:none; outline-style:none;-webkit-tap-highlight-color: rgba(0, 0, 0, 0); -webkit-touch-callout: none; -webkit-user-select: none;-khtml-user-select: none;-moz-user-select: none;-ms-user-select: none;user-select: none;}";
			css += AppSetting.SetWebViewText(mActivity);
			css += "</style></head><body>";
			
			// The page is loaded as a string in UTF-8 with no base URL; asset images and the font
			// are referenced by absolute file URLs.
			holder.webNews.loadDataWithBaseURL(null, css+newString+"</body></html>", "text/html", "UTF-8", null);
			// The touch handler keeps this row's ids and flags, since the fields are refilled by
			// each later bind.
			final ArrayList<String> rowSource = new ArrayList<String>(Source);
			final boolean rowAdaVideo = AdaVideo, rowAdaUrl = AdaUrl;
			// Only ACTION_UP is inspected and reported as handled, so other events still reach the
			// WebView for scrolling. The hit test gives the type and the image or link URL under
			// the touch.
			holder.webNews.setOnTouchListener(new OnTouchListener() {
			
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					boolean handled = false;
					
					if (event.getAction() == MotionEvent.ACTION_UP) { // onTouchUp				
						
						WebView.HitTestResult hr = ((WebView) v).getHitTestResult();
						if(hr != null) {
							
							Log.d("Tester-Merdeka", "WebView On Touch Up - " + hr.getType() + " - " + hr.getExtra());
						}												
					
						// For each stored index i, a tap on an image whose URL contains
						// "video_play_button_" plus i opens that id, so the button numbered 0
						// opens rowSource entry 0.
						for(int i= 0; i < rowSource.size(); i++){
							 
							if (hr != null && hr.getType() == WebView.HitTestResult.IMAGE_TYPE) {
							
								if(rowAdaVideo == true && hr.getExtra() != null && hr.getExtra().contains("android_asset/images/video_play_button_"+i)){
																				
									AppGoTo.GoToYouTube(mActivity, THIS_CLASS_NAME, rowSource.get(i));																		
								}								
							}														
						}
						
						if(hr != null && hr.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE && rowAdaUrl == true){
							 
							AppGoTo.GoToLink(mActivity, THIS_CLASS_NAME, hr.getExtra());    					    		   					    		    			    					
						}					
						handled = true;						
					}	
					
					return handled;									
				}
			});		
		}		
	}
	
	/**
	 * Lays tag chips into horizontal rows added to ll, starting a new row when the running width
	 * reaches the screen width minus 40 px. Each chip's width is counted with 35 px extra for
	 * spacing. With maxWidth 1040 and chips of 400, 400 and 300 px the sum goes 435, 870, 1205, so
	 * the third chip starts a second row whose sum restarts at 335.
	 */
	private void populateLinks(LinearLayout ll, ArrayList<String> collection, String header) {
		
		Display display = mActivity.getWindowManager().getDefaultDisplay(); 
		int maxWidth = display.getWidth() - 40;
		
		if (collection.size() > 0) {
			
			// Handling dynamic row
		   	LinearLayout llAlso = new LinearLayout(mActivity);
		   	
		   	// Parents Layout
		    android.widget.LinearLayout.LayoutParams params_parent = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
			
		    if((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
					== Configuration.SCREENLAYOUT_SIZE_LARGE){
		    	
		    	params_parent.setMargins(0, 0, 0, 0);
		    	
		    } 
		    else if((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
					== Configuration.SCREENLAYOUT_SIZE_NORMAL){
		    	
		    	params_parent.setMargins(0, 0, 0, 0);
		    }
		    else{
		    	
		    	params_parent.setMargins(0, 0, 0, 0);
		    }
		    
		    llAlso.setLayoutParams(params_parent);		    
		    llAlso.setOrientation(LinearLayout.HORIZONTAL);
			
			int widthSoFar = 0; // On New Row
			
			for (final String samItem : collection) {
				
				final TextView txtSamItem = new TextView(mActivity, null, android.R.attr.textColorLink);
				
			    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
								android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
			    				    
			    if((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
						== Configuration.SCREENLAYOUT_SIZE_LARGE){
			    	
			    	params.setMargins(0, 15, 30, 15);
			    	
			    } 
			    else if((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
						== Configuration.SCREENLAYOUT_SIZE_NORMAL){
			    	
			    	params.setMargins(0, 15, 30, 15);
			    }
			    else{
			    	
			    	params.setMargins(0, 15, 30, 15);
			    }
			    
			    txtSamItem.setBackgroundResource(R.drawable.topiksejenis_background);
			    txtSamItem.setText(samItem);					
			    txtSamItem.setTypeface(typeface);
			    
			    if((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
						== Configuration.SCREENLAYOUT_SIZE_LARGE){
			    	
			    	txtSamItem.setPadding(15, 15, 15, 15);
			    	
			    } 
			    else if((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
						== Configuration.SCREENLAYOUT_SIZE_NORMAL){
			    	
			    	txtSamItem.setPadding(25, 20, 25, 20);
			    }
			    else{
			    	
			    	txtSamItem.setPadding(15, 15, 15, 15);
			    }
			    
			    txtSamItem.setLayoutParams(params);
			    txtSamItem.setTextColor(Color.parseColor("#000000"));
			    txtSamItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SettingDetailTag(mActivity)); // Tag Topik Sejenis Font Size

			    txtSamItem.setTag(samItem);
			    
			    // measure(0, 0) passes unspecified size limits, so getMeasuredWidth gives the
			    // chip's natural width before it is laid out.
			    txtSamItem.measure(0, 0);       //must call measure!
	            
			    if((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
						== Configuration.SCREENLAYOUT_SIZE_LARGE){
			    	widthSoFar += txtSamItem.getMeasuredWidth() + 35;
			    } 
			    else if((mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
						== Configuration.SCREENLAYOUT_SIZE_NORMAL){
			    	widthSoFar += txtSamItem.getMeasuredWidth() + 35;
			    }
			    else{
			    	widthSoFar += txtSamItem.getMeasuredWidth() + 35;
			    }			    			    
	            
			    Log.d("Tester", widthSoFar + "-" + maxWidth + "-"+ samItem);
			    if(widthSoFar >= maxWidth){
	            	
	            	Log.d("Tester", "Add and Make New");
	            	
	            	// we rolled over to a new line, so add the prior line to
		            // the main list, and start a fresh row.
		            ll.addView(llAlso);
		            llAlso = new LinearLayout(mActivity);
		           		           
		            // The new row reuses the same LayoutParams object as the earlier rows.
		            llAlso.setLayoutParams(params_parent);
		            llAlso.setOrientation(LinearLayout.HORIZONTAL);
		            llAlso.addView(txtSamItem);
		            widthSoFar = txtSamItem.getMeasuredWidth() + 35;
	            }
	            else{
	            	
	            	Log.d("Tester", "Just Add");
	            	llAlso.addView(txtSamItem);
	            }						
						
				// A tap opens the topic list for the chip's text.
				txtSamItem.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						AppGoTo.GoToTopikList(mActivity, THIS_CLASS_NAME, txtSamItem.getText().toString());
					}
				});
				
				// Add OnLongListener
				txtSamItem.setOnLongClickListener(new OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						
						final String tag = samItem;
						// followed is read once per long press, so the dialog text and its Yes
						// branch act on the same state.
						final boolean followed = dbManager.CheckFollowedTag("FollowedTag", tag);
						
						DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
							
							@Override
						    public void onClick(DialogInterface dialog, int which) {
								
						        switch (which){
						        
						        case DialogInterface.BUTTON_POSITIVE:
						        	
						        	if(followed){
						        		
						        		boolean remove = dbManager.deleteTagByName("FollowedTag", samItem);
						            	
						                if(remove) {
						                	
						                	Toast.makeText(mActivity, "# " + samItem + " telah dihapus dari followed tag.", Toast.LENGTH_LONG).show();
						                }
						                else{
						                	
						                	Toast.makeText(mActivity, "# " + samItem + " gagal dihapus dari followed tag.", Toast.LENGTH_LONG).show();
						                }						        		
					        		}
						        	else{						        		
						        		
						                boolean add = dbManager.addFollowedTag("FollowedTag", samItem);
						            	
						                if(add){						                	
						                
						                	Toast.makeText(mActivity, "# " + samItem + " telah ditambahkan dalam followed tag.", Toast.LENGTH_LONG).show();
						                }
						                else{                	
						                	
						                	Toast.makeText(mActivity, "# " + samItem + " gagal ditambahkan dalam followed tag.", Toast.LENGTH_LONG).show();
						                }
						        	}					                				                					                                                                          
						        
						        // The positive case has no break and runs on into this case, which
						        // only breaks.
						        case DialogInterface.BUTTON_NEGATIVE: break;
						            
						        }						        						        						        	                    
					    }
					};

					AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
					if(followed){
						
						builder.setMessage("# " + tag + " telah masuk sebagai followed tag. Unfollow # " + tag+ " ?")	
						.setPositiveButton("Yes", dialogClickListener)	
						.setNegativeButton("No", dialogClickListener)
						.show();
			    	}
					else{		    		
					
						builder.setMessage("Follow # " + tag + " ?")	
						.setPositiveButton("Yes", dialogClickListener)	
						.setNegativeButton("No", dialogClickListener)
						.show();
					}	
					
					return true;						
				}
				});				
	        }		
			ll.addView(llAlso);
		}
	}
		
	/**
	 * A raw timestamp of at least 19 characters is read at fixed offsets: year 0-4, month 5-7, day
	 * 8-10, hour 11-13, minute 14-16, second 17-19. Separator characters are never checked, and
	 * non-digits in those ranges make parseInt throw. The month is lowered by one because Calendar
	 * months start at 0. Shorter or null raw values fall back to the preformatted date, and a null
	 * item clears the label.
	 */
	private void SetDate(NewsDetailObject temp) {
		
		if(temp != null) {			
						
			if(temp.getRawTanggal() != null && temp.getRawTanggal().length() >= 19) {
				
				Calendar ca = Calendar.getInstance();
				ca.set(Integer.parseInt(temp.getRawTanggal().substring(0, 4)), Integer.parseInt(temp.getRawTanggal().substring(5, 7))-1, Integer.parseInt(temp.getRawTanggal().substring(8, 10)), 
						Integer.parseInt(temp.getRawTanggal().substring(11, 13)), Integer.parseInt(temp.getRawTanggal().substring(14, 16)), Integer.parseInt(temp.getRawTanggal().substring(17, 19)));
				// The text becomes day name, day, month name, year and time, with English day and
				// month names swapped for Indonesian ones.
				String Tanggal = ConvertHari(DateFormat.format("EEEE", ca).toString()) + ", ";
				Tanggal += DateFormat.format("dd ", ca).toString();
				Tanggal += ConvertBulan(DateFormat.format("MMMM", ca).toString());
				// kk gives hours 1 to 24, so midnight shows as 24.
				Tanggal += DateFormat.format(" yyyy kk:mm ", ca).toString();
				holder.txtDate.setText("" + Tanggal);
			}
			else{
				
				holder.txtDate.setText(temp.getTanggal());
			}
		}	
		else {
			
			holder.txtDate.setText("");
		}
	}
	
	/**
	 * Maps English full month names to Indonesian. Names that do not match exactly, such as those
	 * produced under another locale, are returned unchanged.
	 */
	public String ConvertBulan (String bulan){
		  
 	  if(bulan.equals("January"))
 	   bulan = "Januari";
 	  else if(bulan.equals("February"))
 	   bulan = "Februari";
 	  else if(bulan.equals("March"))
 	   bulan = "Maret";
 	  else if(bulan.equals("April"))
 	   bulan = "April";
 	  else if(bulan.equals("May"))
 	   bulan = "Mei";
 	  else if(bulan.equals("June"))
 	   bulan = "Juni";
 	  else if(bulan.equals("July"))
 	   bulan = "Juli";
 	  else if(bulan.equals("August"))
 	   bulan = "Agustus";
 	  else if(bulan.equals("September"))
 	   bulan = "September";
 	  else if(bulan.equals("October"))
 	   bulan = "Oktober";
 	  else if(bulan.equals("November"))
 	   bulan = "November";
 	  else if(bulan.equals("December"))
 	   bulan = "Desember";
 	  
 	  return bulan;
	}
	
	/**
	 * Maps English full day names to Indonesian. Unmatched names are returned unchanged.
	 */
	public String ConvertHari (String hari){
	  
 	  if(hari.equals("Sunday"))
 	   hari = "Minggu";
 	  else if(hari.equals("Monday"))
 	   hari = "Senin";
 	  else if(hari.equals("Tuesday"))
 	   hari = "Selasa";
 	  else if(hari.equals("Wednesday"))
 	   hari = "Rabu";
 	  else if(hari.equals("Thursday"))
 	   hari = "Kamis";
 	  else if(hari.equals("Friday"))
 	   hari = "Jumat";
 	  else if(hari.equals("Saturday"))
 	   hari = "Sabtu";
 	  
 	  return hari;
	}
	
	/**
	 * Shows the loading dialog when a page starts and dismisses it TIME_DELAY_WEB ms after the
	 * page finishes. It returns false from shouldOverrideUrlLoading, so the WebView loads every
	 * URL itself.
	 */
	private class WebClient extends WebViewClient {
        
		@Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            
			super.onPageStarted(view, url, favicon);
			Log.d("Tester-Merdeka", "Detail onPageStarted : " + url);
			
            if (progressNews != null && !progressNews.isShowing()) {
            	
            	progressNews.show();            	
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	        	
        	Log.d("Tester-Merdeka", "Detail on shouldOverrideUrlLoading");
        	return false;
        }   
       
        @Override
        public void onPageFinished(WebView view, String url) {
        	
        	Log.d("Tester-Merdeka", "Detail on Page finished : " + view.getUrl());
        	
        	// A new Handler is made for each finished page on the calling thread's looper, and the
        	// posted runnable removes itself after it runs.
        	handler = new Handler();
        	handler.postDelayed(new Runnable() {
		   		
		   		public void run() {
		   			
		   			if (progressNews != null && progressNews.isShowing()) {
			        	
		   				progressNews.dismiss();
		   			}
		   			handler.removeCallbacks(this);
		   		}
		    }, TIME_DELAY_WEB);       	
        }
    }
}
