/*
 * Shows saved offline news as a list, one row per inner list, drawing only the first
 * NewsDetailObject of each row with its title, date, thumbnail, a type badge and a saved-state
 * icon. The constructor loads fonts and the current theme image set once, and getView then binds
 * rows from the static m_arr. Tapping the save menu starts AsyncAddOffline. Its completion
 * callback, onTaskCompleteThree, removes the entry at that position from
 * FragmentOffline.mArrOffline, lowers its total and refreshes the list. Tapping the row clears the
 * isHomeMore flag on every non-empty row and opens the detail screen for that position.
 */
package com.velterex.app.kapanlaginew.v3.adp.main;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.network.GetNetworkInfo;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.velterex.app.kapanlaginew.obj.ThemeObject;
import com.velterex.app.kapanlaginew.v3.act.main.FragmentOffline;
import com.velterex.app.kapanlaginew.v3.async.AsyncAddOffline;
import com.velterex.app.kapanlaginew.v3.async.AsyncTaskCompleteListenerThree;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppGoTo;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OfflineListAdapter extends ArrayAdapter<ArrayList<NewsDetailObject>> implements AsyncTaskCompleteListenerThree<NewsDetailObject> {

	/**
	 * Static and public, so every instance and any other class share one list. Each new adapter
	 * replaces it with its own objects, and getCount, getView and resetDialogMore all read from
	 * it.
	 */
	public static List<ArrayList<NewsDetailObject>> m_arr;
	private int m_resource;
	private Activity m_activity;
	private DisplayMetrics m_metrics;

	public OfflineListAdapter(Activity activity, int textViewResourceId, List<ArrayList<NewsDetailObject>> objects, DisplayMetrics metrics) {
		super(activity, textViewResourceId, objects);
		this.m_resource = textViewResourceId;
		this.m_activity = activity;
		m_arr = objects;
		this.m_metrics = metrics;
		
		// Initialize font
		typeface = AppConstant.getAllFont(m_activity);
		typeface_ = AppConstant.getAllFontBold(m_activity);
		
		// Initialize theme
		preferences = PreferenceManager.getDefaultSharedPreferences(m_activity);
		// The theme is read from default preferences only here, so a theme change reaches the rows
		// only when a new adapter is built.
		mThemeImage = preferences.getString(AppSetting.SETTING_IMAGE, AppSetting.SETTING_IMAGE_DEFF);
		positionTheme = AppFunction.GetPositionTheme(mThemeImage);
		// image_default holds the small theme images that getView uses as placeholder and fallback
		// thumbnails.
		image_default = AppFunction.GetInternalTheme(m_activity, positionTheme);
	}

	static class ViewHolder {
		private LinearLayout layout_two, layoutMore, layoutSpace;
		private TextView txtTitleTwo, txtDateTwo, txtLineTop;
		private ImageView imgItemTwo, imgNewsType, imgMenuOffline;
		private int pos;
		private LinearLayout layoutMenuSave;
	}

	/**
	 * Static and reassigned at the start of every getView, so it refers only to the row being
	 * bound in that call.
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		Log.d("Dev-Merdeka", "Home Adapter Position : " + position);

		// A fresh holder is built on each call; for a recycled view it is at once replaced by the
		// one stored in the view's tag.
		holder = new ViewHolder();

		if (convertView == null) {

			LayoutInflater inflater = m_activity.getLayoutInflater();
			convertView = inflater.inflate(m_resource, parent, false);

			// hide line top
			holder.txtLineTop = (TextView) convertView.findViewById(R.id.txtLineTop);
			// These three views are hidden once at inflation. The line top and spacer stay hidden
			// for this list, while the type badge may be made visible again below.
			holder.txtLineTop.setVisibility(View.GONE);

			// hide
			holder.layoutSpace = (LinearLayout) convertView.findViewById(R.id.layoutSpace);
			holder.layoutSpace.setVisibility(View.GONE);

			holder.imgNewsType = (ImageView) convertView.findViewById(R.id.imgNewsType);
			holder.imgNewsType.setVisibility(View.GONE);

			// layout two
			holder.layout_two = (LinearLayout) convertView.findViewById(R.id.layout_item_home_two);
			holder.layout_two.setPadding(AppFunction.pxFromDp(m_activity, 10), AppFunction.pxFromDp(m_activity, 15), AppFunction.pxFromDp(m_activity, 10), AppFunction.pxFromDp(m_activity, 15));
			holder.layoutMore = (LinearLayout) convertView.findViewById(R.id.layoutSaveOfflineTwo);
			holder.txtTitleTwo = (TextView) convertView.findViewById(R.id.txtTitleItemHomeTwo);
			holder.txtDateTwo = (TextView) convertView.findViewById(R.id.txtDateItemHomeTwo);
			holder.imgItemTwo = (ImageView) convertView.findViewById(R.id.imgItemHomeTwo);

			// apply font
			holder.txtTitleTwo.setTypeface(typeface);
			holder.txtDateTwo.setTypeface(typeface);
			holder.txtTitleTwo.setTextColor(m_activity.getResources().getColor(R.color.list_home_item_title));
			holder.txtDateTwo.setTextColor(m_activity.getResources().getColor(R.color.list_home_item_date));

			// apply font size
			holder.txtTitleTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeTitleTwo(m_activity));
			holder.txtDateTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetHomeDateTwo(m_activity));
			
			// apply menu
			holder.layoutMenuSave = (LinearLayout) convertView.findViewById(R.id.layout_menu_save);
			holder.imgMenuOffline = (ImageView) convertView.findViewById(R.id.imgMenuOffline);

			// The tag keeps the holder so a recycled row skips the findViewById lookups and
			// styling above.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A row whose inner list is empty, or whose first item is null, is returned without
		// binding, so a recycled view keeps what it showed before.
		if (m_arr.get(position).size() > 0) {

			final NewsDetailObject o = m_arr.get(position).get(0);

			if (o != null) {

				// set text
				holder.txtTitleTwo.setText(Html.fromHtml(o.getJudul()));
				holder.txtDateTwo.setText(o.getTanggalNew());
				
				// Rows cycle through the theme's small images: row TOTAL_PART_THEME uses the same
				// slot as row 0, and row TOTAL_PART_THEME + 1 the same slot as row 1.
				int pos_image = position % AppConstant.TOTAL_PART_THEME;

				// set image view
				if(GetNetworkInfo.NetworkInfo(m_activity)){
					
					// Online with an empty thumbnail URL, nothing is loaded, and the image view
					// shows the theme image for this slot.
					if (!o.getUrlThumbGambarSmall().isEmpty()) {
						Picasso.with(this.m_activity)
								.load(o.getUrlThumbGambarSmall())
								.placeholder(image_default.m_theme_small[pos_image])
								.error(R.drawable.blank_image)
								.into(holder.imgItemTwo);
					}else{
						// Cancelling stops a load that an earlier row started for this recycled
						// ImageView from replacing the theme image set next.
						Picasso.with(this.m_activity).cancelRequest(holder.imgItemTwo);
						holder.imgItemTwo.setImageResource(image_default.m_theme_small[pos_image]);
					}
					
				}else{
					// Without a network the theme image is shown directly, even when a thumbnail
					// URL exists.
					holder.imgItemTwo.setImageResource(image_default.m_theme_small[pos_image]);
				}
				
				// display news type
				if (o.getNewsType().equalsIgnoreCase(AppConstant.TYPE_1_NEWS) || o.getNewsType().equalsIgnoreCase(AppConstant.TYPE_2_PAGING)) {
					holder.imgNewsType.setVisibility(View.GONE);
				} else {
					holder.imgNewsType.setVisibility(View.VISIBLE);
					// The comparisons ignore case; any type other than news, paging or photo shows
					// the video logo.
					if (o.getNewsType().equalsIgnoreCase(AppConstant.TYPE_3_PHOTO)) {
						Picasso.with(this.m_activity).load(R.drawable.logo_photo).into(holder.imgNewsType);
					} else {
						Picasso.with(this.m_activity).load(R.drawable.logo_video).into(holder.imgNewsType);
					}
				}

				// set image offline
				if (o.getOffline()) {
					holder.imgMenuOffline.setImageResource(R.drawable.button_saved_dark);
				} else {
					holder.imgMenuOffline.setImageResource(R.drawable.button_save_dark);
				}

				// set listener offline
				holder.layoutMenuSave.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						// o and position are captured from this binding. The list refresh right
						// after runs before the async task finishes, and the entry itself is
						// removed only in onTaskCompleteThree.
						AddRemoveOffline(o, position);
						OfflineListAdapter.this.notifyDataSetChanged();

					}
				});

				// set listener
				holder.layout_two.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passing -1 matches no index, so the flag is cleared on every non-empty
						// row before the detail screen opens.
						resetDialogMore(-1);
						AppGoTo.GoToDetailBookmark(m_activity, FragmentOffline.THIS_CLASS_NAME, position, AppConstant.DETAIL_OFFLINE);
					}
				});
			}
		}

		return convertView;
	}
	
	@Override
	public int getCount() {
		return m_arr.size();
	}
	
	/**
	 * This clears isHomeMore on the first item of every row except pos. Empty rows are skipped.
	 */
	public void resetDialogMore(int pos) {
		for (int i = 0; i < m_arr.size(); i++) {
			if (i != pos && m_arr.get(i).size() > 0) {
				m_arr.get(i).get(0).setIsHomeMore(false);
			}
		}
	}
	
	public void AddRemoveOffline(NewsDetailObject o, int position) {
		String msg = ("Removing news to offline...");
		// The position and item are handed to the task together with this adapter, which
		// implements onTaskCompleteThree, as its listener.
		task_offline = new AsyncAddOffline(m_activity, true, msg, position, o, this);
		task_offline.execute();
	}
	
	@Override
	public void onTaskCompleteThree(String type, String result, int position, NewsDetailObject object) {
		if (type.equals(AsyncAddOffline.TAG) && result.equals(AppConstant.RESULT_SUCCESS)) {
			// The size check skips removal when position is out of range, for instance after an
			// earlier removal has shortened the list; the success log still runs.
			if (FragmentOffline.mArrOffline.size() > position) {
				FragmentOffline.mArrOffline.remove(position);
				FragmentOffline.mTotalOffline--;
				
				// Once the last entry is gone, the fragment is asked to update its view for the
				// empty list.
				if (FragmentOffline.mArrOffline.size() == 0) {
					FragmentOffline.UpdateViewBasedOnArray();
				}

				OfflineListAdapter.this.notifyDataSetChanged();
			}

			Log.d("Dev-Merdeka", "Offline Adapter - Remove offline - Success - " + position);
		} else {
			Log.d("Dev-Class", "Offline Adapter - Delete Offline Fail");
		}
	}
}
