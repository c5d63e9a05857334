/*
 * Feeds the tutorial ViewPager one FragmentTutorialMerdeka per entry of image_tutorial. Each
 * fragment gets its position as current_page and the drawable at that position as image_id.
 */
package com.velterex.app.kapanlaginew.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velterex.app.kapanlaginew.R;

public class TutorialMerdekaAdapter extends FragmentPagerAdapter
{
	/**
	 * The order of this array is the page order. Page n shows merdeka_(n+1) and highlights bullet
	 * n.
	 */
	Integer[] image_tutorial 		= {R.drawable.merdeka_1, R.drawable.merdeka_2, R.drawable.merdeka_3, R.drawable.merdeka_4,  R.drawable.merdeka_5, R.drawable.merdeka_6};
    /**
     * The count comes from the array length when the adapter is built, so there are six pages. A
     * seventh drawable would add a page but has no bullet of its own in FragmentTutorialMerdeka.
     */
    int page_count 					= image_tutorial.length;
    
    public TutorialMerdekaAdapter(FragmentManager fm) 
    {
        super(fm);
    }

    @Override
    public Fragment getItem(int position)
    {
    	// A new fragment is built on each call. position must lie between 0 and page_count - 1, or
    	// the array lookup throws.
    	Fragment 		f 			= new FragmentTutorialMerdeka();
        Bundle 			data		= new Bundle();
        data				.putInt("current_page"		, position);
        data				.putInt("image_id"			, image_tutorial[position]);
        f					.setArguments(data);
        return f;
    }

    @Override
    public int getCount() 
    {
        return page_count;
    }
}
