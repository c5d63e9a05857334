/*
 * Binds a list in which each entry is a group of NewsDetailObject items, and each row shows the
 * group's first item. getView binds the title, date, a themed thumbnail whose URL comes from
 * GetUrlThumbSmall, the type badge, the save icon and an optional ad space. It also shows a top
 * line on row 0 only. Tapping save starts an AsyncAddOffline task with this adapter as the
 * listener. On success, onTaskCompleteThree removes the group from
 * FragmentSearchBookmark.mArrOfflineSearch and redraws the list. Tapping a row clears all more
 * flags and opens the bookmark detail screen for that position.
 */
package com.velterex.app.kapanlaginew.v3.adp.main;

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
import com.velterex.app.kapanlaginew.v3.act.main.FragmentSearchBookmark;
import com.velterex.app.kapanlaginew.v3.async.AsyncAddOffline;
import com.velterex.app.kapanlaginew.v3.async.AsyncTaskCompleteListenerThree;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppGoTo;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing the listener lets AsyncAddOffline report its result back together with the row
 * position and the item it worked on.
 */
public class SearchBookmarkAdapter extends ArrayAdapter<ArrayList<NewsDetailObject>>
        implements AsyncTaskCompleteListenerThree<NewsDetailObject> {

    /**
     * The holder is static and shared across instances, and it is overwritten on each getView
     * call.
     */
    private static ViewHolder holder;
    /**
     * The list is static and is set in the constructor, so a newer adapter instance replaces the
     * list read by older ones.
     */
    private static List<ArrayList<NewsDetailObject>> m_arr;
    private int m_resource;
    private Activity m_activity;

    /**
     * Holds only the most recent task. Each save tap creates and runs a new one.
     */
    private AsyncAddOffline task_offline;

    private AADBOffline dbManager;
    private Typeface typeface, typefaceSemi, typefaceBold;

    private SharedPreferences preferences;
    private String mThemeImage;
    private int positionTheme;

    private ThemeObject image_default;
    private AdsObject ads;
    private int more;

    public SearchBookmarkAdapter(Activity activity, int textViewResourceId,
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
        mThemeImage = preferences.getString(AppSetting.SETTING_IMAGE, AppSetting.SETTING_IMAGE_DEFF);
        positionTheme = AppFunction.GetPositionTheme(mThemeImage);

        image_default = AppFunction.GetInternalTheme(m_activity, positionTheme);
        ads = AppConstant.AdsRevealer;
        more = -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d("DevOne-Log","Home Adapter Position : "+position);
        // In the recycled branch this new holder is replaced by the tag, so it is used only for
        // freshly inflated rows.
        holder = new ViewHolder();
        if (convertView == null) {
            LayoutInflater inflater = m_activity.getLayoutInflater();
            convertView = inflater.inflate(m_resource, parent, false);

            // Unlike the badge and ad space, the top line is not hidden here, because its
            // visibility is set on every bind further down.
            holder.txtLineTop = (TextView) convertView.findViewById(R.id.txtLineTop);

            holder.layoutSpace = (LinearLayout) convertView.findViewById(R.id.layoutSpace);
            holder.layoutSpace.setVisibility(View.GONE);

            holder.imgNewsType = (ImageView) convertView.findViewById(R.id.imgNewsType);
            holder.imgNewsType.setVisibility(View.GONE);

            holder.layout_two = (LinearLayout) convertView.findViewById(R.id.layout_item_home_two);
            // The padding is 10dp on the left and right and 15dp on the top and bottom, converted
            // to pixels.
            holder.layout_two.setPadding(AppFunction.pxFromDp(m_activity, 10), AppFunction.pxFromDp(m_activity, 15),
                    AppFunction.pxFromDp(m_activity, 10), AppFunction.pxFromDp(m_activity, 15));

            holder.layoutMore = (LinearLayout) convertView.findViewById(R.id.layoutSaveOfflineTwo);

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

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The ad space follows the home flag and appears only at m_interval_position. Every other
        // case sets it to GONE so that recycled rows do not keep it.
        if (ads != null && ads.isFHome()) {
            if (position == ads.m_interval_position) {
                holder.layoutSpace.setVisibility(View.VISIBLE);
                holder.layoutSpace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The focus position is the interval when there are more groups than it,
                        // otherwise one less. For example, an interval of 3 with 3 groups gives a
                        // focus of 2.
                        if (m_arr.size() > ads.m_interval_position) {
                            FragmentSearchBookmark.mFocusPosition = ads.m_interval_position;
                        } else {
                            FragmentSearchBookmark.mFocusPosition = ads.m_interval_position - 1;
                        }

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

        // Both branches are needed: a view recycled from row 0 would otherwise keep the line
        // visible in later rows.
        if (position == 0) {
            //FOR FIRST LOAD
            holder.txtLineTop.setVisibility(View.VISIBLE);
        } else {
            //FOR NORMAL
            holder.txtLineTop.setVisibility(View.GONE);
        }

        holder.pos = position;
        // Every group must hold at least one item, because get(0) on an empty group throws
        // IndexOutOfBoundsException.
        final NewsDetailObject o = m_arr.get(position).get(0);
        if (o != null) {

            holder.txtTitleTwo.setText(Html.fromHtml(o.getJudul()));
            Log.d("DevTwo-Log","cek judul search : "+o.getJudul());
            holder.txtDateTwo.setText(o.getTanggalNew());

            // When offline, no load starts and the image view keeps whatever drawable it last had.
            if (GetNetworkInfo.NetworkInfo(m_activity)) {
                String url_thumb = GetUrlThumbSmall(o);
                // The placeholder cycles through the theme's small images by row position, modulo
                // TOTAL_PART_THEME.
                int pos_image = position % AppConstant.TOTAL_PART_THEME;
                Picasso.with(m_activity)
                        .load(url_thumb)
                        .placeholder(image_default.m_theme_small[pos_image])
                        .error(R.drawable.blank_image)
                        .into(holder.imgItemTwo);
            }

            // News and paging types hide the badge. The photo type shows the photo logo, and any
            // other type shows the video logo.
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

            if (o.getOffline()) {
                holder.imgMenuOffline.setImageResource(R.drawable.button_saved_dark);
            } else {
                holder.imgMenuOffline.setImageResource(R.drawable.button_save_dark);
            }

            holder.layoutMenuSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only starts the background task. notifyDataSetChanged redraws right away,
                    // and the row itself is removed later, in onTaskCompleteThree, if the task
                    // succeeds.
                    AddRemoveOffline(o, position);
                    notifyDataSetChanged();
                }
            });

            holder.layout_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 matches no index, so every group's more flag is cleared before the
                    // bookmark detail screen opens with this row's position.
                    resetDialogMore(-1);
                    AppGoTo.GoToDetailBookmark(m_activity, FragmentSearchBookmark.THIS_CLASS_NAME, position,
                            AppConstant.DETAIL_MAIN);

                    Log.d("DevTwo-Log","cek posisi lalala : "+position);
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        private LinearLayout layoutSpace, layout_two, layoutMenuSave, layoutMore;

        private ImageView imgItemTwo, imgNewsType, imgMenuOffline;

        private TextView txtTitleTwo, txtDateTwo, txtLineTop;

        private int pos;
    }

    /**
     * Clears the more flag on every group's first item except the one at pos. Passing -1 clears
     * them all. Each group must be non-empty, because get(0) is called on it.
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
     * Lowercases the category and compares it with four names. On a match, every occurrence of
     * "670x335" in the thumbnail URL becomes "540x270". For example, category "Otomotif" becomes
     * "otomotif" and matches, so ".../670x335/..." turns into ".../540x270/...". Any other
     * category returns the URL unchanged.
     */
    public String GetUrlThumbSmall(NewsDetailObject o) {
        String url_thumb = o.getUrlThumbGambarSmall();

        if (o.getKategori().toLowerCase().equals("artis") ||
                o.getKategori().toLowerCase().equals("sepakbola") ||
                o.getKategori().toLowerCase().equals("olahraga") ||
                o.getKategori().toLowerCase().equals("otomotif")) {
            url_thumb = url_thumb.replaceAll("670x335", "540x270");
        }

        Log.d("URLTHUMB", url_thumb);

        return url_thumb;
    }

    /**
     * Does not branch on o's offline flag. AsyncAddOffline performs the database work, and this
     * adapter changes the list only when the result arrives in onTaskCompleteThree.
     */
    public void AddRemoveOffline(NewsDetailObject o, int position) {
        String msg = "Removing news to offline...";

        task_offline = new AsyncAddOffline(m_activity, true, msg, position, o, this);
        task_offline.execute();
    }

    @Override
    public void onTaskCompleteThree(String type, String result, int position, NewsDetailObject object) {
        if (type.equals(AsyncAddOffline.TAG) && result.equals(AppConstant.RESULT_SUCCESS)) {
            if (FragmentSearchBookmark.mArrOfflineSearch.size() > position) {
                FragmentSearchBookmark.mArrOfflineSearch.remove(position);
                notifyDataSetChanged();
            }

            Log.d("DevOne-Log", "Offline Adapter - Remove offline - Success - " + position);
        }else {
            Log.d("DevOne-Class","Offline Adapter - Delete Offline Fail");
        }

    }

    @Override
    public int getCount() {
        // Counts groups, not single items.
        return m_arr.size();
    }

    /**
     * Forwards a click to the callback along with the view list given at construction. A null
     * callback would throw NullPointerException on click.
     */
    class RemarksOnClickListener implements View.OnClickListener {
        private List<View> params;
        private RemarksListener callback;

        public RemarksOnClickListener(List<View> params, RemarksListener callback) {
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void onClick(View view) {
            callback.onClick(view, params);
        }

    }

    /**
     * Receives the clicked view together with the list of views a RemarksOnClickListener was built
     * with.
     */
    interface RemarksListener {
        public void onClick(View view, List<View> params);
    }

}
