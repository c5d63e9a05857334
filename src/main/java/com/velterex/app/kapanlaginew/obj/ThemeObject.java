/*
 * Pairs a name with a fixed cover drawable and four quote drawables; m_theme and m_theme_small
 * refer to one array, so editing an element changes both.
 */
package com.velterex.app.kapanlaginew.obj;

import com.velterex.app.kapanlaginew.R;

public class ThemeObject {
	public String m_name;
	public int m_cover;
	public int[] m_theme_small;
	public int[] m_theme;

	public ThemeObject(String name, int hours){
		m_name = name;
		m_cover = R.drawable.quotes;
		m_theme = new int[]{R.drawable.quotes_small_01, R.drawable.quotes_small_02, R.drawable.quotes_small_03, R.drawable.quotes_small_04};
		m_theme_small = m_theme;
	}
}
