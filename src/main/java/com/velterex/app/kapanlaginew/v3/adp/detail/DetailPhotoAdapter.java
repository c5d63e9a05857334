package com.velterex.app.kapanlaginew.v3.adp.detail;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.obj.NewsDetailObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pages of the photo gallery: one per photo of the article, the picture filling the page (the
 * screen shows the caption under the pager).
 */
public class DetailPhotoAdapter extends PagerAdapter {

	private Activity m_activity;
	private ArrayList<NewsDetailObject> m_arr;

	public DetailPhotoAdapter(Activity activity, ArrayList<NewsDetailObject> objects) {
		m_activity = activity;
		m_arr = objects;
	}

	@Override
	public int getCount() {
		return m_arr.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's view is also its key object, as instantiateItem returns the page itself.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Position runs from 0 to getCount() - 1. The pager learns of changes to the list only
		// through notifyDataSetChanged.
		NewsDetailObject o = m_arr.get(position);

		FrameLayout page = new FrameLayout(m_activity);
		page.setBackgroundColor(Color.BLACK);

		ImageView imgPhoto = new ImageView(m_activity);
		imgPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
		page.addView(imgPhoto, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Picasso refuses an empty path, so a photo without one shows the blank image.
		if (!o.getUrlGambar().equals("")) {
			// The blank image shows while the photo loads and stays if the load fails.
			Picasso.with(m_activity).load(o.getUrlGambar()).placeholder(R.drawable.blank_image)
					.error(R.drawable.blank_image).into(imgPhoto);
		} else {
			imgPhoto.setImageResource(R.drawable.blank_image);
		}

		// The page has to be in the container before it is returned; destroyItem removes this same
		// view.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
