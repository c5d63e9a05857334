package com.velterex.app.kapanlaginew;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost and TabSpec shadows add each tab indicator to the TabHost itself,
 * where it covers the tab content; these shadows replace them and let the platform's TabHost run
 * as on a phone, with the indicators in the TabWidget. Registered for every run in
 * robolectric.properties.
 */
@Implements(TabHost.class)
public class PhoneTabHost extends ShadowViewGroup {

	/**
	 * No method is shadowed here, so every TabSpec call runs the platform's code.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class PhoneTabSpec {
	}
}
