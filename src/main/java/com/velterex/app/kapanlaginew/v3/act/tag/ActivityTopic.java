/*
 * Activity for the topic index: it loads the shared base layout, marks the tag page as current for
 * the navigation menu, sets up the base views with the divider line shown, and puts a
 * FragmentTopic into the frame.
 */
package com.velterex.app.kapanlaginew.v3.act.tag;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseActivity;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;

public class ActivityTopic extends CustomBaseActivity
{
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		isNavViewMenu = true;
        currentPageMenu = AppConstant.CLASS_TAG;
        setContentElements();
        txtLine.setVisibility(View.VISIBLE);
        
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // No back-stack entry is made, so Back leaves the activity instead of removing the
        // fragment.
        fragmentTransaction.replace(R.id.frame_layout, new FragmentTopic()).disallowAddToBackStack();
        fragmentTransaction.commit();
	}
}
