package com.velterex.app.kapanlaginew.v3.act.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

/**
 * Base for the detail screens. Their layout, activity_base_detail, holds only the frame that each
 * subclass fills with its fragment; the header and its buttons belong to the fragment's layout,
 * so there is no drawer or title to set up here, unlike CustomBaseActivity.
 */
public class CustomBaseDetailActivity extends FragmentActivity {

	/**
	 * Static like its sibling's: names the detail page shown last.
	 */
	protected static String currentPageMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the subclass calls setContentView, or the window throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Called after setContentView(R.layout.activity_base_detail). The layout has no view of its own
	 * to bind; subclasses put their fragment into frame_layout_detail themselves.
	 */
	protected void setContentElements() {
	}
}
