/*
 * Binds a list in which each entry is a group of NewsDetailObject items, and each row shows only
 * the group's first item. The constructor loads the fonts, the saved image theme and the ad
 * settings once. getView then binds the title, date, themed thumbnail, type badge, save icon and
 * an optional ad space, and reuses row views through the ViewHolder kept in each row's tag.
 * Tapping the save button calls AddRemoveOffline, which changes the database and the offline flags
 * in both m_arr and FragmentPhoto.mArrNews, and then redraws the list. Tapping the row clears
 * every group's more flag and opens the detail screen for that position.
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
import com.velterex.app.kapanlaginew.v3.act.main.FragmentPhoto;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppGoTo;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Each adapter element is a whole group of items, so positions and getCount refer to groups, not
 * to single news items.
 */
public class PhotoAdapter extends ArrayAdapter<ArrayList<NewsDetailObject>> {

    /**
     * The holder is static, so it is shared by every PhotoAdapter instance, and each getView call
     * overwrites it with the row being bound.
     */
    private static ViewHolder holder;
    /**
     * The list is static and is assigned in the constructor, so building another PhotoAdapter
     * replaces the list that all instances read.
     */
    private static List<ArrayList<NewsDetailObject>> m_arr;
    private int m_resource;
    private Activity m_activity;

    private AADBOffline dbManager;
    private Typeface typeface, typefaceSemi, typefaceBold;

    private SharedPreferences preferences;
    private String mThemeImage;
    private int positionTheme;

    /**
     * Supplies the placeholder drawables in m_theme_small. Rows pick one by position modulo
     * TOTAL_PART_THEME.
     */
    private ThemeObject image_default;
    /**
     * Holds the object that AppConstant.AdsRevealer referred to at construction. If that static is
     * reassigned later, this adapter keeps the old object.
     */
    private AdsObject ads;

    public PhotoAdapter(Activity activity, int textViewResourceId,
                        List<ArrayList<NewsDetailObject>> objects) {
        super(activity, textViewResourceId, objects);

        this.m_resource = textViewResourceId;
        this.m_activity = activity;
        this.m_arr = objects;

        dbManager = new AADBOffline(m_activity);
        typeface = AppConstant.getAllFont(m_activity);
        typefaceSemi = AppConstant.getAllFontSemi(m_activity);
        typefaceBold = AppConstant.getAllFontBold(m_activity);

        preferences = PreferenceManager.getDefaultSharedPreferences(m_activity);
        // The theme name comes from the default shared preferences, with SETTING_IMAGE_DEFF used
        // when it is unset. It is read only here, so a changed setting shows only in an adapter
        // built afterwards.
        mThemeImage = preferences.getString(AppSetting.SETTING_IMAGE, AppSetting.SETTING_IMAGE_DEFF);
        positionTheme = AppFunction.GetPositionTheme(mThemeImage);

        image_default = AppFunction.GetInternalTheme(m_activity, positionTheme);
        ads = AppConstant.AdsRevealer;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new holder is created on every call. In the recycled branch it is immediately replaced
        // by the tag, so only newly inflated rows use it.
        holder = new ViewHolder();
        // One-time setup for a fresh row: hiding the top line, the ad space and the badge, and
        // setting padding, fonts, colors and text sizes. A recycled view keeps all of these, so
        // they are not repeated.
        if (convertView == null) {
            LayoutInflater inflater = m_activity.getLayoutInflater();
            convertView = inflater.inflate(m_resource, parent, false);

            holder.txtLineTop = (TextView) convertView.findViewById(R.id.txtLineTop);
            holder.txtLineTop.setVisibility(View.GONE);

            holder.layoutSpace = (LinearLayout) convertView.findViewById(R.id.layoutSpace);
            holder.layoutSpace.setVisibility(View.GONE);

            holder.imgNewsType = (ImageView) convertView.findViewById(R.id.imgNewsType);
            holder.imgNewsType.setVisibility(View.GONE);

            holder.layout_two = (LinearLayout) convertView.findViewById(R.id.layout_item_home_two);
            // The padding is 10dp on the left and right and 15dp on the top and bottom, converted
            // to pixels for the current screen density.
            holder.layout_two.setPadding(AppFunction.pxFromDp(m_activity, 10), AppFunction.pxFromDp(m_activity, 15),
                    AppFunction.pxFromDp(m_activity, 10), AppFunction.pxFromDp(m_activity, 15));

            holder.txtTitleTwo = (TextView) convertView.findViewById(R.id.txtTitleItemHomeTwo);
            holder.txtDateTwo = (TextView) convertView.findViewById(R.id.txtDateItemHomeTwo);
            holder.imgItemTwo = (ImageView) convertView.findViewById(R.id.imgItemHomeTwo);


            holder.txtTitleTwo.setTypeface(typeface);
            holder.txtDateTwo.setTypeface(typeface);
            holder.txtTitleTwo.setTextColor(
                    m_activity.getResources().getColor(R.color.list_home_item_title));
            holder.txtDateTwo.setTextColor(
                    m_activity.getResources().getColor(R.color.list_home_item_date));
            holder.txtTitleTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    AppSetting.SetHomeTitleTwo(m_activity));
            holder.txtDateTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    AppSetting.SetHomeDateTwo(m_activity));

            holder.layoutMenuSave = (LinearLayout) convertView.findViewById(R.id.layout_menu_save);

            holder.imgMenuOffline = (ImageView) convertView.findViewById(R.id.imgMenuOffline);

            // Storing the holder as the tag lets recycled views skip findViewById on later binds.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The ad space is shown only when ads exist, the photo flag is on, and this row's position
        // equals m_interval_position. For example, with an interval of 4, only row 4 shows it.
        // Every other case sets it to GONE, so a recycled view that once held the ad space does
        // not keep it.
        if (ads != null && ads.isFIndexPhoto()) {
            if (position == ads.m_interval_position) {
                holder.layoutSpace.setVisibility(View.VISIBLE);
                holder.layoutSpace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Sets the focus position FragmentPhoto returns to. It is the interval
                        // when there are more groups than the interval, otherwise one less. For
                        // example, an interval of 5 with exactly 5 groups gives a focus of 4.
                        if (m_arr.size() > ads.m_interval_position) {
                            FragmentPhoto.mFocusPosition = ads.m_interval_position;
                        } else {
                            FragmentPhoto.mFocusPosition = ads.m_interval_position - 1;
                        }

                        // The browser opens only when the click URL is non-empty. The position
                        // used here is the one captured when the row was bound.
                        if (ads != null && !ads.m_click_url.equals("")) {
                            if (position == ads.m_interval_position) {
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
        // Only the group's first item is displayed. An empty group skips all of the binding below.
        if (m_arr.get(position).size() > 0) {
            final NewsDetailObject o = m_arr.get(position).get(0);
            if (o != null) {

                // The title may carry HTML markup, so it is rendered through Html.fromHtml rather
                // than set as plain text.
                holder.txtTitleTwo.setText(Html.fromHtml(o.getJudul()));
                holder.txtDateTwo.setText(o.getTanggalNew());

                // Thumbnails load only with a network connection. Offline, the image view is
                // cleared, so a recycled row does not keep another row's picture.
                if (GetNetworkInfo.NetworkInfo(m_activity)) {
                    // The placeholder cycles through the theme's small images by row. For example,
                    // if TOTAL_PART_THEME were 3, rows 0, 3 and 6 would share the first image.
                    int pos_image = position % AppConstant.TOTAL_PART_THEME;
                    Picasso.with(m_activity)
                            .load(o.getUrlThumbGambarSmall())
                            .placeholder(image_default.m_theme_small[pos_image])
                            .error(R.drawable.blank_image)
                            .into(holder.imgItemTwo);
                } else {
                    // Cancelling first stops a pending load for this view from finishing after the
                    // view has been cleared.
                    Picasso.with(m_activity).cancelRequest(holder.imgItemTwo);
                    holder.imgItemTwo.setImageDrawable(null);
                }

                // News and paging types hide the badge. The photo type shows the photo logo, and
                // every other type shows the video logo.
                if (o.getNewsType().equalsIgnoreCase(AppConstant.TYPE_1_NEWS) ||
                        o.getNewsType().equalsIgnoreCase(AppConstant.TYPE_2_PAGING)) {
                    holder.imgNewsType.setVisibility(View.GONE);
                } else {
                    holder.imgNewsType.setVisibility(View.VISIBLE);
                    if (o.getNewsType().equalsIgnoreCase(AppConstant.TYPE_3_PHOTO)) {
                        Picasso.with(m_activity)
                                .load(R.drawable.logo_photo)
                                .into(holder.imgNewsType);
                    } else {
                        Picasso.with(m_activity)
                                .load(R.drawable.logo_video)
                                .into(holder.imgNewsType);
                    }
                }

                // The save icon reflects only the first item's offline flag. AddRemoveOffline
                // keeps the whole group's flags equal.
                if (o.getOffline()) {
                    holder.imgMenuOffline.setImageResource(R.drawable.button_saved_dark);
                } else {
                    holder.imgMenuOffline.setImageResource(R.drawable.button_save_dark);
                }

                holder.layoutMenuSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // o and position are captured when the row is bound. notifyDataSetChanged
                        // redraws the list, so the icon updates after the toggle.
                        AddRemoveOffline(o, position);
                        notifyDataSetChanged();
                    }
                });

                holder.layout_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // -1 matches no index, so every group's first item has its more flag
                        // cleared before the detail screen opens.
                        resetDialogMore(-1);
                        AppGoTo.GoToDetail(m_activity, FragmentPhoto.THIS_CLASS_NAME, position,
                                AppConstant.DETAIL_MAIN);
                    }
                });
            }
        }
        return convertView;
    }

    static class ViewHolder {
        private LinearLayout layoutSpace, layout_two, layoutMenuSave;

        private ImageView imgItemTwo, imgNewsType, imgMenuOffline;

        private TextView txtTitleTwo, txtDateTwo, txtLineTop;

        private int pos;
    }

    /**
     * Clears the more flag on every group's first item except the one at pos. Empty groups are
     * skipped.
     */
    public void resetDialogMore(int pos) {
        for (int i = 0; i < m_arr.size(); i++) {
            if (i != pos && m_arr.get(i).size() > 0) {
                m_arr.get(i).get(0).setIsHomeMore(false);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Toggles according to o's current flag. If it is set, the item is deleted by id from
     * "OfflineFront". Otherwise it is added with its JSON, title and date. Only when the database
     * call succeeds does the loop set the new flag on every item in the group, in both m_arr and
     * FragmentPhoto.mArrNews. On failure nothing changes. FragmentPhoto.mArrNews must hold a group
     * at position that is at least as long as the one in m_arr.
     */
    public void AddRemoveOffline(NewsDetailObject o, int position) {
        if (o.getOffline()) {
            boolean remove = dbManager.deleteOfflineById("OfflineFront", o.getId());

            if (remove) {
                for (int j = 0; j < m_arr.get(position).size(); j++) {
                    m_arr.get(position).get(j).setOffline(false);
                    FragmentPhoto.mArrNews.get(position).get(j).setOffline(false);
                }
            }
        } else {
            boolean add = dbManager.addOffline("OfflineFront", o.getId(),
                    o.getJson().toString(), o.getJudul(), o.getTanggal(), null);

            if (add) {
                for (int j = 0; j < m_arr.get(position).size(); j++) {
                    m_arr.get(position).get(j).setOffline(true);
                    FragmentPhoto.mArrNews.get(position).get(j).setOffline(true);
                }

            }
        }

    }

    @Override
    public int getCount() {
        // Counts groups, so an empty group still takes up a row.
        return m_arr.size();
    }

}
