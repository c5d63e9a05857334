/*
 * Builds each share-list row in code rather than from a layout resource: a horizontal row with 12
 * dp padding, a 32 by 32 dp icon, and a 16 sp name padded away from it. A new row is built only
 * when the list passes no view to reuse. Its child views are then kept in a ViewHolder stored as
 * the row's tag. Every call, new or recycled, binds the icon and name of the ShareObject at that
 * position.
 */
package com.velterex.app.kapanlaginew.v3.adp.all;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velterex.app.kapanlaginew.obj.ShareObject;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;

import java.util.List;

/**
 * Rows of the share dialog: the app's icon and name. Row i is list item i, which the dialog's
 * click handler maps back to the matching share target.
 */
public class ShareAdapter extends ArrayAdapter<ShareObject> {

	private Activity m_activity;

	public ShareAdapter(Activity activity, List<ShareObject> objects) {
		// The resource id is 0 because getView below builds every row itself, so ArrayAdapter
		// never inflates anything with it.
		super(activity, 0, objects);
		m_activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LinearLayout row = new LinearLayout(m_activity);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			int pad = AppFunction.pxFromDp(m_activity, 12);
			row.setPadding(pad, pad, pad, pad);

			holder = new ViewHolder();
			holder.imgIcon = new ImageView(m_activity);
			row.addView(holder.imgIcon, new LinearLayout.LayoutParams(AppFunction.pxFromDp(m_activity, 32), AppFunction.pxFromDp(m_activity, 32)));

			holder.txtName = new TextView(m_activity);
			holder.txtName.setPadding(pad, 0, 0, 0);
			holder.txtName.setTextColor(Color.parseColor("#333333"));
			holder.txtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			row.addView(holder.txtName);

			// The tag lets a recycled row reach its icon and name without searching. The cast
			// below works only because every view this list hands back was built here.
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ShareObject o = getItem(position);
		// Both views are rebound on every call, so a recycled row never keeps the previous item's
		// icon or name.
		holder.imgIcon.setImageDrawable(o.getImage());
		holder.txtName.setText(o.getText());
		return convertView;
	}


	/**
	 * Holds the two children of one row, created once when the row is built.
	 */
	static class ViewHolder {
		private ImageView imgIcon;
		private TextView txtName;
	}
}
