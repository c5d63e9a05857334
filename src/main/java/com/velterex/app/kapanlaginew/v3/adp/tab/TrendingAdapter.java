/*
 * Binds the rows of the trending news list the same way as the home list: each row is a list of
 * news items, and only the first item is drawn, with its title, date, thumbnail, type badge and
 * save button. getView reuses holders through the view tag and shows an ad slot at one index when
 * the top-index placement is on. The row click opens the detail screen, and the save button runs
 * AddRemoveOffline and then notifyDataSetChanged. Rows here share their index with
 * FragmentTrending.mArrTrending, so the detail screen opens at the same position and saves update
 * that same entry.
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
import com.velterex.app.kapanlaginew.v3.act.tab.FragmentTrending;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppGoTo;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Home Adapter Trending
 */

public class TrendingAdapter extends ArrayAdapter<ArrayList<NewsDetailObject>> {

	private int m_resource;
	private Activity m_activity;

	/**
	 * Static, so it is shared by every TrendingAdapter and holds the list from the last
	 * constructor call. Row binding, counting and the save toggle all index into it.
	 */
	private static List<ArrayList<NewsDetailObject>> m_arr;
	/**
	 * Static and overwritten on each getView call; it is valid only while one row is being bound.
	 */
	private static ViewHolder holder;

	private AADBOffline dbManager;

	private Typeface typeface;
	private Typeface typefaceSemi;
	private Typeface typefaceBold;

	private SharedPreferences preferences;
	private String mThemeImage;
	private int positionTheme;
	/**
	 * Supplies the small placeholder images chosen through the saved image theme preference.
	 */
	private ThemeObject image_default;

	/**
	 * Read from AppConstant.AdsRevealer at construction. A null value means no ad slot is shown on
	 * any row.
	 */
	private AdsObject ads;

	public TrendingAdapter(Activity a, int textViewResourceId, List<ArrayList<NewsDetailObject>> objects) {
		super(a, textViewResourceId, objects);
		m_resource = textViewResourceId;
		m_activity = a;
		m_arr = objects;

		dbManager = new AADBOffline(m_activity);

		typeface = AppConstant.getAllFont(m_activity);
		typefaceSemi = AppConstant.getAllFontSemi(m_activity);
		typefaceBold = AppConstant.getAllFontBold(m_activity);

		preferences = PreferenceManager.getDefaultSharedPreferences(m_activity);
		mThemeImage = preferences.getString(AppSetting.SETTING_IMAGE, AppSetting.SETTING_IMAGE_DEFF);
		positionTheme = AppFunction.GetPositionTheme(mThemeImage);
		image_default = AppFunction.GetInternalTheme(m_activity, positionTheme);

		ads = AppConstant.AdsRevealer;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		holder = new ViewHolder();

		// LAYOUT TWO
		if (convertView == null) {
			LayoutInflater inflater = m_activity.getLayoutInflater();
			convertView = inflater.inflate(m_resource, parent, false);

			holder.txtLineTop = (TextView) convertView.findViewById(R.id.txtLineTop);

			holder.layoutSpace = (LinearLayout) convertView.findViewById(R.id.layoutSpace);
			holder.layoutSpace.setVisibility(View.GONE);

			holder.imgNewsType = (ImageView) convertView.findViewById(R.id.imgNewsType);
			holder.imgNewsType.setVisibility(View.GONE);

			holder.layout_two = (LinearLayout) convertView.findViewById(R.id.layout_item_home_two);
			holder.layout_two.setPadding(AppFunction.pxFromDp(m_activity, 10), AppFunction.pxFromDp(m_activity, 15),
					AppFunction.pxFromDp(m_activity, 10), AppFunction.pxFromDp(m_activity, 15));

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

		// The slot is visible only at ads.m_interval_position while the top-index placement is
		// enabled, and hidden on all other rows.
		if (ads != null && ads.isFIndexTop()) {
			if (position == ads.m_interval_position) {
				holder.layoutSpace.setVisibility(View.VISIBLE);
				holder.layoutSpace.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// If the list is too short to contain the ad's index, focus falls back one
						// row. For example, interval 3 with 3 rows focuses row 2.
						if (m_arr.size() > ads.m_interval_position) {
							FragmentTrending.mFocusPosition = ads.m_interval_position;
						} else {
							FragmentTrending.mFocusPosition = ads.m_interval_position - 1;
						}

						if (ads != null && !ads.m_click_url.equals("") && position == ads.m_interval_position) {
							AppFunction.OpenBrowser(m_activity, ads.m_click_url);
						}
					}
				});
			} else {
				holder.layoutSpace.setVisibility(View.GONE);
			}
		} else {
			holder.layoutSpace.setVisibility(View.GONE);
		}

		if (position == 0) {
			holder.txtLineTop.setVisibility(View.VISIBLE);
		} else {
			holder.txtLineTop.setVisibility(View.GONE);
		}

		holder.pos = position;
		// Reads only element 0 of the row. The remaining items are touched only when saving, so
		// the whole row's flags stay in step.
		final NewsDetailObject o = m_arr.get(position).get(0);
		if (o != null) {
			holder.txtTitleTwo.setText(Html.fromHtml(o.getJudul()));
			holder.txtDateTwo.setText(o.getTanggalNew());

			String url_thumb = GetUrlThumbSmall(o);

			// Offline or with no thumbnail URL nothing is loaded, so the recycled view is cleared
			// first.
			Picasso.with(m_activity).cancelRequest(holder.imgItemTwo);
			holder.imgItemTwo.setImageDrawable(null);
			if (!url_thumb.equals("") || url_thumb != null) {
				if (GetNetworkInfo.NetworkInfo(m_activity)) {

					// The placeholder index wraps at TOTAL_PART_THEME, so neighbouring rows show
					// different theme images while loading.
					int pos_image = (position) % AppConstant.TOTAL_PART_THEME;

					if (!url_thumb.equals("") && url_thumb != null) {
						Picasso.with(m_activity).load(url_thumb).placeholder(image_default.m_theme_small[pos_image]).error(R.drawable.blank_image).into(holder.imgItemTwo);
					}

				}
			}

			// The badge stays hidden for plain news and paging types. The photo type shows the
			// photo logo, and every other type shows the video logo.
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

			// Saved and unsaved items show different button images, driven by the item's offline
			// flag.
			if (o.getOffline()) {
				holder.imgMenuOffline.setImageResource(R.drawable.button_saved_dark);
			} else {
				holder.imgMenuOffline.setImageResource(R.drawable.button_save_dark);
			}

			holder.layoutMenuSave.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The toggle updates the flags first; notifyDataSetChanged then redraws the
					// row with the matching icon.
					AddRemoveOffline(o, position);
					notifyDataSetChanged();
				}
			});

			holder.layout_two.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					resetDialogMore(-1);
					// Unlike the home list, the position is passed unchanged because this list and
					// FragmentTrending's list use the same indices.
					AppGoTo.GoToDetail(m_activity, FragmentTrending.THIS_CLASS_NAME, position, AppConstant.DETAIL_MAIN);
				}
			});

		}

		return convertView;
	}

	/**
	 * Clears the more flag on the first item of every row whose index differs from pos. The row
	 * click passes -1, so all rows are cleared.
	 */
	public void resetDialogMore(int pos) {
		for (int i = 0; i < m_arr.size(); i++) {
			if (i != pos) {
				m_arr.get(i).get(0).setIsHomeMore(false);
			}

		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Cached view references for one row, attached to the row root with setTag.
	 */
	static class ViewHolder {
		// Layout two
		private LinearLayout layout_two;
		private LinearLayout layoutSpace;
		private TextView txtTitleTwo;
		private TextView txtDateTwo;
		private ImageView imgItemTwo;

		private LinearLayout layoutMenuSave;
		private ImageView imgMenuOffline;
		private TextView txtLineTop;

		private ImageView imgNewsType;

		private int pos;
	}

	/**
	 * Returns the small thumbnail URL. For the artis, sepakbola, olahraga and otomotif categories,
	 * matched in any letter case, every 670x335 in it is replaced with 540x270.
	 */
	public String GetUrlThumbSmall(NewsDetailObject o) {
		String url_thumb = o.getUrlThumbGambarSmall();

		// These categories use the smaller thumbnail size
		if (o.getKategori().toLowerCase().equals("artis") || o.getKategori().toLowerCase().equals("sepakbola") || o.getKategori().toLowerCase().equals("olahraga")
				|| o.getKategori().toLowerCase().equals("otomotif")) {
			url_thumb = url_thumb.replaceAll("670x335", "540x270");
		}

		Log.d("URLTHUMB", url_thumb);

		return url_thumb;
	}

	/**
	 * Deletes the item from the OfflineFront table if it is marked saved, otherwise stores its
	 * JSON, title and date there. The offline flag of each item in the row is changed here and in
	 * FragmentTrending.mArrTrending at the same position only when the database call returns true.
	 */
	public void AddRemoveOffline(NewsDetailObject o, int position) {
		if (o.getOffline()) {
			boolean remove = dbManager.deleteOfflineById("OfflineFront", o.getId());
			if (remove) {
				for (int j = 0; j < m_arr.get(position).size(); j++) {
					m_arr.get(position).get(j).setOffline(false);
					FragmentTrending.mArrTrending.get(position).get(j).setOffline(false);
				}
			}

			Log.d("AdapterLog", "Home Adapter - Remove offline - " + remove + "-" + position);

		} else {
			boolean add = dbManager.addOffline("OfflineFront", o.getId(), o.getJson().toString(), o.getJudul(), o.getTanggal(), null);
			if (add) {
				for (int j = 0; j < m_arr.get(position).size(); j++) {
					m_arr.get(position).get(j).setOffline(true);
					FragmentTrending.mArrTrending.get(position).get(j).setOffline(true);
				}
			}

			Log.d("AdapterLog", "Home Adapter - Add offline - " + add + "-" + position);

		}

	}

	@Override
	public int getCount() {
		return m_arr.size();
	}

}
