/*
 * Shows one page of the tutorial pager. onCreateView inflates the page layout and reads the page
 * index and image resource id from the arguments that TutorialMerdekaAdapter.getItem sets. It then
 * highlights the matching bullet through SetTampilan and loads the page image with Picasso. The
 * row of six bullets is shown only when AppConstant.DIGEST_STATUS is 0.
 */
package com.velterex.app.kapanlaginew.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;
import com.squareup.picasso.Picasso;

public class FragmentTutorialMerdeka  extends Fragment 
{
	/**
	 * This field is static, so every page instance shares it. Each onCreateView overwrites it with
	 * its own index, so it holds the index of the page created most recently, which need not be
	 * the page on screen.
	 */
	public static int current_page;
	DisplayMetrics metrics_fragment;
	boolean done_fragment 					= false;
	LinearLayout layout_teks_bullet			;
	TextView 	tutorial_teks_1				;
	TextView 	tutorial_teks_2				;
	TextView 	tutorial_teks_3				;
	TextView 	tutorial_teks_4				;
	TextView 	tutorial_teks_5				;
	TextView 	tutorial_teks_6				;
	ImageView imgTutorial;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		super.onCreateView(inflater, container, savedInstanceState);
		
		// The arguments must exist and carry current_page and image_id. For a missing key, getInt
		// returns 0, which highlights the first bullet.
		Bundle bundle			= this.getArguments();
		View v 					= inflater.inflate(R.layout.item_tutorial_merdeka, container, false);
		metrics_fragment 		= new DisplayMetrics();    	
    	getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics_fragment);
    	
    	
    	// The six bullet TextViews are looked up inside this container, so they must be its
    	// descendants in item_tutorial_merdeka.
    	layout_teks_bullet		= (LinearLayout) v.findViewById(R.id.layout_teks_bullet_1);
	    tutorial_teks_1			= (TextView) layout_teks_bullet.findViewById(R.id.tutorial_teks_1_1);
	    tutorial_teks_2			= (TextView) layout_teks_bullet.findViewById(R.id.tutorial_teks_2_1);	
	    tutorial_teks_3			= (TextView) layout_teks_bullet.findViewById(R.id.tutorial_teks_3_1);
	    tutorial_teks_4			= (TextView) layout_teks_bullet.findViewById(R.id.tutorial_teks_4_1);
	    tutorial_teks_5			= (TextView) layout_teks_bullet.findViewById(R.id.tutorial_teks_5_1);
	    tutorial_teks_6			= (TextView) layout_teks_bullet.findViewById(R.id.tutorial_teks_6_1);
	    
	    // When DIGEST_STATUS has any value other than 0, the bullets are GONE, but they are still
	    // found and styled below.
	    if (AppConstant.DIGEST_STATUS == 0) {
    	    layout_teks_bullet	.setVisibility(View.VISIBLE);
    	} else {
    		layout_teks_bullet	.setVisibility(View.GONE);
    	}
    	
    	// This must run after the six TextViews are assigned, because SetTampilan dereferences all
    	// of them.
    	current_page = bundle.getInt("current_page");
     	SetTampilan(current_page);
    	
        imgTutorial = (ImageView) v.findViewById(R.id.imv_item_tutorial_merdeka);
        
        // The image id is a drawable resource id, so Picasso loads it locally; fit() waits for imgTutorial
        // to be measured before decoding.
        Picasso.with(getActivity().getApplicationContext())
			   .load(bundle.getInt("image_id"))
			   .fit()
			   .centerCrop()
			   .noFade()
			   .into(imgTutorial);
		
		return v;
    }
	
	/**
	 * Gives the red ellipse to the one bullet whose zero-based index equals the page, and the
	 * plain ellipse to the other five. For example, page 2 turns tutorial_teks_3 red. An index
	 * outside 0 to 5 leaves all six plain. The TextView fields must already be set by
	 * onCreateView.
	 */
	public void SetTampilan(int current_page_)
	{

		if (current_page_ == 0)
		{
	    	tutorial_teks_1			.setBackgroundResource(R.drawable.shape_ellipse_red);
	    } else {
	    	tutorial_teks_1			.setBackgroundResource(R.drawable.shape_ellipse);
	    }
		
		if (current_page_ == 1)
		{
	    	tutorial_teks_2			.setBackgroundResource(R.drawable.shape_ellipse_red);
	    } else {
	    	tutorial_teks_2			.setBackgroundResource(R.drawable.shape_ellipse);
	    }
		
		if (current_page_ == 2)
		{
	    	tutorial_teks_3			.setBackgroundResource(R.drawable.shape_ellipse_red);
	    } else {
	    	tutorial_teks_3			.setBackgroundResource(R.drawable.shape_ellipse);
	    }
		
		if (current_page_ == 3)
		{
	    	tutorial_teks_4			.setBackgroundResource(R.drawable.shape_ellipse_red);
	    } else {
	    	tutorial_teks_4			.setBackgroundResource(R.drawable.shape_ellipse);
	    }
		
		if (current_page_ == 4)
		{
	    	tutorial_teks_5			.setBackgroundResource(R.drawable.shape_ellipse_red);
	    } else {
	    	tutorial_teks_5			.setBackgroundResource(R.drawable.shape_ellipse);
	    }
		
		if (current_page_ == 5)
		{
	    	tutorial_teks_6			.setBackgroundResource(R.drawable.shape_ellipse_red);
	    } else {
	    	tutorial_teks_6			.setBackgroundResource(R.drawable.shape_ellipse);
	    }
		
	}
	
	
}
