package com.velterex.app.kapanlaginew.v3.adp.all;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.obj.AdsObject;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;

/**
 * Rows of the full-screen lift ad (AppDialog.DialogAdsV2): a transparent spacer one screen tall,
 * the lift ad image, and another screen-tall spacer. The dialog closes once the last spacer alone
 * fills the list, so scrolling the ad away in either direction needs these three rows.
 */
public class ListV2Adapter extends BaseAdapter {

	/**
	 * The middle of the three rows; rows 0 and 2 are the spacers.
	 */
	private static final int ROW_ADS = 1;

	private Activity m_activity;
	private int m_resource;
	private DisplayMetrics m_metrics;
	private AdsObject ads;

	public ListV2Adapter(Activity activity, int resource, DisplayMetrics metrics) {
		this.m_activity = activity;
		this.m_resource = resource;
		this.m_metrics = metrics;
		// The ad is taken when the adapter is made; reassigning AppConstant.AdsLift later does not
		// change it.
		ads = AppConstant.AdsLift;
	}

	@Override
	public int getCount() {
		// Always three rows, even with no ad. The middle row is then an empty transparent spacer
		// one screen tall.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return position == ROW_ADS ? ads : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = m_activity.getLayoutInflater();
			convertView = inflater.inflate(m_resource, parent, false);
		}
		// Every row is one screen tall; a recycled view is reset for the row it now shows.
		convertView.getLayoutParams().height = m_metrics.heightPixels;
		convertView.setBackgroundColor(Color.TRANSPARENT);

		ImageView imgAds = (ImageView) convertView.findViewById(R.id.imgItemAds);
		if (position == ROW_ADS && ads != null) {
			imgAds.setVisibility(View.VISIBLE);
			imgAds.getLayoutParams().width = m_metrics.widthPixels;
			imgAds.getLayoutParams().height = m_metrics.heightPixels;
			// fit() waits for the view's measured size, which the screen-sized params set above
			// provide.
			Picasso.with(m_activity)
					.load(ads.m_image_url)
					.fit()
					.centerCrop()
					.into(imgAds);
			imgAds.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With an empty click url a tap on the ad does nothing.
					if (!ads.m_click_url.equals("")) {
						AppFunction.OpenBrowser(m_activity, ads.m_click_url);
					}
				}
			});
		} else {
			imgAds.setVisibility(View.GONE);
			// A recycled view that was the ad row drops its listener when it becomes a spacer.
			imgAds.setOnClickListener(null);
		}
		return convertView;
	}
}
