/*
 * Activity for one tag's news list: it uses the same base-layout setup as the topic index, but
 * marks the tag-list menu page, sets the title to the CLASS_TAG text and hosts a
 * FragmentTopicList.
 */
package com.velterex.app.kapanlaginew.v3.act.tag;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.velterex.app.kapanlaginew.R;
import com.velterex.app.kapanlaginew.v3.act.base.CustomBaseActivity;
import com.velterex.app.kapanlaginew.v3.constant.AppConstant;

public class ActivityTopicList extends CustomBaseActivity
{
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		
		isNavViewMenu = true;
        currentPageMenu = AppConstant.CLASS_TAG_LIST;
        setContentElements();

        txtTitle.setText(AppConstant.CLASS_TAG);
        txtLine.setVisibility(View.VISIBLE);
        
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, new FragmentTopicList()).disallowAddToBackStack();
        fragmentTransaction.commit();
	}
	
    /**
     * Back closes the activity at once instead of going through the default handling.
     */
    @Override
    public void onBackPressed()
    {
    	finish();
    }
}
