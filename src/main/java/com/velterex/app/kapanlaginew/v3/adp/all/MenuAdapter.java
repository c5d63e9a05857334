/*
 * Backs an ExpandableListView with the list it was given, keeping that list's reference. Group
 * headers are built anew on each call. Child rows reuse convertView and only get new text and a
 * new click listener. A tap on a child reaches the listener with both positions and the child's
 * label, which getChild returns as the path.
 */
package com.velterex.app.kapanlaginew.v3.adp.all;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velterex.app.kapanlaginew.obj.MenuObject;
import com.velterex.app.kapanlaginew.v3.constant.AppFunction;
import com.velterex.app.kapanlaginew.v3.constant.AppSetting;

import java.util.ArrayList;

/**
 * The drawer menu: one group per MenuObject, titled by its group name, whose children are the menu
 * labels. A group with an empty name has no header to show.
 */
public class MenuAdapter extends BaseExpandableListAdapter {

	public interface OnItemChildClickListener {
		void onItemClick(int groupPosition, int childPosition, String path);
	}

	private Activity m_activity;
	private ArrayList<MenuObject> m_arr;
	/**
	 * Must not be null: every child click calls it without a check.
	 */
	private OnItemChildClickListener m_listener;

	public MenuAdapter(Activity activity, ArrayList<MenuObject> objects, OnItemChildClickListener listener) {
		m_activity = activity;
		m_arr = objects;
		m_listener = listener;
	}

	@Override
	public int getGroupCount() {
		return m_arr.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group's m_children must be non-null, or counting its children throws.
		return m_arr.get(groupPosition).m_children.size();
	}

	@Override
	public MenuObject getGroup(int groupPosition) {
		return m_arr.get(groupPosition);
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		return m_arr.get(groupPosition).m_children.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are only the child index, so they repeat across groups. hasStableIds returns false,
		// so the list does not rely on them.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		String name = getGroup(groupPosition).m_group_name;
		// convertView is ignored here, so a zero-height header never passes its size to a named
		// one.
		TextView txtGroup = new TextView(m_activity);
		txtGroup.setText(name);
		// The group name must not be null, since equals is called on it.
		if (name.equals("")) {
			// No header: the list measures it at zero height.
			txtGroup.setHeight(0);
		} else {
			int pad = AppFunction.pxFromDp(m_activity, 16);
			txtGroup.setPadding(pad, AppFunction.pxFromDp(m_activity, 20), pad, AppFunction.pxFromDp(m_activity, 8));
			txtGroup.setTypeface(Typeface.DEFAULT_BOLD);
			txtGroup.setTextColor(Color.parseColor("#d71f26"));
			txtGroup.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetMenuTextTitle(m_activity));
		}
		return txtGroup;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// Child views from this adapter are always TextViews, so the cast holds for recycled rows.
		TextView txtChild = (TextView) convertView;
		if (txtChild == null) {
			txtChild = new TextView(m_activity);
			int pad = AppFunction.pxFromDp(m_activity, 16);
			txtChild.setPadding(pad, AppFunction.pxFromDp(m_activity, 12), pad, AppFunction.pxFromDp(m_activity, 12));
			txtChild.setTextColor(Color.parseColor("#333333"));
			// Styling is set only when the view is created; recycled rows keep it.
			txtChild.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSetting.SetMenuTextDetail(m_activity));
		}
		final String path = getChild(groupPosition, childPosition);
		txtChild.setText(path);
		// The listener is replaced on every bind. A recycled row would otherwise report the
		// positions and label of the item it showed before.
		txtChild.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_listener.onItemClick(groupPosition, childPosition, path);
			}
		});
		return txtChild;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
