/*
 * Maps the device's screen-size class to fixed display numbers, and holds the key names and
 * default values that other code pairs up for stored settings. Each sizing method masks
 * Configuration.screenLayout with SCREENLAYOUT_SIZE_MASK, tests the result against the size
 * constants in a fixed order, and returns the first matching branch's value. Integer methods
 * return sizes, and double methods return factors below one. SetWebViewText also reads the stored
 * font-size choice from the default SharedPreferences and combines it with the size class to build
 * a CSS body rule. Nothing is cached between calls, so methods can be called in any order and each
 * call rereads the current configuration.
 */
package com.velterex.app.kapanlaginew.v3.constant;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Every method is static and depends only on the passed Activity, which must be non-null because
 * its resources are dereferenced at once. The fields are public static and not final, so any code
 * can reassign them, and every later reader then sees the new value.
 */
public class AppSetting {
	/**
	 * Returns 30 when the size class is XLARGE or LARGE, and 24 otherwise; NORMAL, SMALL and an
	 * undefined size (0 after masking) all share the else branch.
	 */
	public static int SetHomeHeaderTitle( Activity in_context ){
		int ukuran = 0;
		// The mask keeps only the size bits of screenLayout and drops other bits such as layout
		// direction and long/notlong, so the equality tests compare size classes alone.
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE)||((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE))
		{
			ukuran = 30;}
		else{ukuran = 24;}
		
		return ukuran;
	}
	/**
	 * Uses the same two-way split as SetHomeHeaderTitle: 19 for XLARGE or LARGE, and 11 for every
	 * other size class.
	 */
	public static int SetHomeHeaderCategory( Activity in_context ){
		int ukuran = 0;
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE)||((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE))
		{
			ukuran = 19;
		}
		else{ukuran = 11;}
		return ukuran;
	}
	/**
	 * Returns 22 for XLARGE or LARGE and 15 otherwise, the same pair that SetDetailContent and
	 * SetDetailTerkaitTitle return for the same cases.
	 */
	public static int SetHomeHeaderTitleRelated( Activity in_context ){
		int ukuran = 0;
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE)||((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE))
		{
			ukuran = 22;
		}
		else{ukuran = 15;}
		return ukuran;
	}
	/**
	 * Returns 19 for XLARGE or LARGE and 13 otherwise, so the large value matches
	 * SetHomeHeaderCategory's but the fallback is two higher.
	 */
	public static int SetHomeHeaderCategoryRelated( Activity in_context ){
		int ukuran = 0;
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE)||((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE))
		{
			ukuran = 19;
		}
		else{ukuran = 13;}
		return ukuran;
	}
	/**
	 * Returns a factor rather than a size: XLARGE gives 0.45, LARGE 0.47 and everything else 0.45,
	 * so only LARGE differs; SetHomeViewHeader returns the identical mapping.
	 */
	public static double SetTopicViewImage( Activity in_context ){
		double ukuran = 0;
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE))
		{
			ukuran = 0.45;
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			ukuran = 0.47;
		}
		else{ukuran = 0.45;}
		
		return ukuran;
	}
	/**
	 * Unlike most methods here, the larger classes get the smaller value: XLARGE or LARGE yields
	 * 16, and every other class yields 18.
	 */
	public static int SetTopicTitle( Activity in_context ){
		int ukuran = 0;
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE)||((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE))
		{
			ukuran = 16;
		}
		else{ukuran = 18;}
		return ukuran;
	}
	/**
	 * Three-way factor of 0.3 for XLARGE, 0.32 for LARGE and 0.35 for anything else, so the factor
	 * grows as the size class shrinks.
	 */
	public static double SetDetailImage( Activity in_context ){
		double ukuran = 0;
		if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{
			ukuran = 0.3;
		}
		else if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE))
		{
			ukuran = 0.32;
		}
		else{ukuran = 0.35;}
		return ukuran;
	}
	/**
	 * Returns 30 for XLARGE or LARGE and 25 otherwise.
	 */
	public static int SetDetailTitle( Activity in_context ){
		int ukuran = 0;
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE)||((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE))
		{
			ukuran = 30;
		}
		else{ukuran = 25;}
		return ukuran;
	}
	/**
	 * Returns 30 for XLARGE or LARGE against 14 otherwise, a gap of 16 and the widest among the
	 * two-way methods.
	 */
	public static int SetDetailCategory( Activity in_context ){
		int ukuran = 0;
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE)||((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE))
		{
			ukuran = 30;
		}
		else{ukuran = 14;}
		return ukuran;
	}
	public static int SetDetailContent( Activity in_context ){
		int ukuran = 0;
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE)||((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE))
		{
			ukuran = 22;
		}
		else{ukuran = 15;}
		return ukuran;
	}
	/**
	 * Returns 30 for XLARGE or LARGE and 20 otherwise.
	 */
	public static int SetDetailTerkait( Activity in_context ){
		int ukuran = 0;
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE)||((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE))
		{
			ukuran = 30;
		}
		else{ukuran = 20;}
		return ukuran;
	}
	public static int SetDetailTerkaitTitle( Activity in_context ){
		int ukuran = 0;
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE)||((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE))
		{
			ukuran = 22;
		}
		else{ukuran = 15;}
		return ukuran;
	}
	/**
	 * Three-way split in which XLARGE and LARGE differ: 29, then 24, and 15 for NORMAL, SMALL or
	 * an undefined size.
	 */
	public static int SetIntroDigestOne( Activity in_context ){
		int ukuran = 0;
		if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{
			ukuran = 29;
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			ukuran = 24;
		}
		else{ukuran = 15;}
		return ukuran;
	}
	/**
	 * Returns 24 for XLARGE, 20 for LARGE and 15 otherwise; the fallback equals
	 * SetIntroDigestOne's.
	 */
	public static int SetIntroDigestTwo( Activity in_context ){
		int ukuran = 0;
		if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{
			ukuran = 24;
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			ukuran = 20;
		}
		else{ukuran = 15;}
		return ukuran;
	}
	/**
	 * Returns 45, 35 and 28 for XLARGE, LARGE and the rest, the largest numbers any method here
	 * returns.
	 */
	public static int SetIntroDigestThree( Activity in_context ){
		int ukuran = 0;
		if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{
			ukuran = 45;
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			ukuran = 35;
		}
		else{ukuran = 28;}
		return ukuran;
	}
	/**
	 * Returns 22 for XLARGE; LARGE and the else branch both give 17, so the LARGE test does not
	 * change the result.
	 */
	public static int SetMenuTextTitle( Activity in_context ){
		int ukuran = 0;
		if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{
			ukuran = 22;
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			ukuran = 17;
		}
		else{ukuran = 17;}
		return ukuran;
	}
	/**
	 * Returns 20 for XLARGE, 15 for LARGE and 16 otherwise, so a LARGE screen gets one less than a
	 * NORMAL one.
	 */
	public static int SetMenuTextDetail( Activity in_context ){
		int ukuran = 0;
		if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{
			ukuran = 20;
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			ukuran = 15;
		}
		else{ukuran = 16;}
		return ukuran;
	}
	/**
	 * Returns 25, 19 and 16 for XLARGE, LARGE and every other class.
	 */
	public static int SetDigestTextDetail( Activity in_context ){
		int ukuran = 0;
		if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{
			ukuran = 25;
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			ukuran = 19;
		}
		else{ukuran = 16;}
		return ukuran;
	}
	/**
	 * Returns 29, 23 and 19 for XLARGE, LARGE and the rest.
	 */
	public static int SetHomeTitleOne( Activity in_context ){
		int ukuran = 0;
		if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{
			ukuran = 29;
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			ukuran = 23;
		}
		else{ukuran = 19;}
		return ukuran;
	}
	/**
	 * Returns 29 for XLARGE, and 23 for LARGE and every other class alike.
	 */
	public static int SetHomeTitleBreakingnews( Activity in_context ){
		int ukuran = 0;
		if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{
			ukuran = 29;
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			ukuran = 23;
		}
		else{ukuran = 23;}
		return ukuran;
	}
	/**
	 * Returns 20, 17 and 11 for XLARGE, LARGE and the rest.
	 */
	public static int SetHomeBreakingnews( Activity in_context ){
		int ukuran = 0;
		if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{
			ukuran = 20;
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			ukuran = 17;
		}
		else{ukuran = 11;}
		return ukuran;
	}
	
	/**
	 * Each value is two below SetHomeTitleOne's: 27 for XLARGE, 21 for LARGE and 17 otherwise.
	 */
	public static int SetHomeTitleOne_( Activity in_context ){
		int ukuran = 0;
		if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{
			ukuran = 27;
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			ukuran = 21;
		}
		else{ukuran = 17;}
		return ukuran;
	}
	
	/**
	 * Returns 20, 17 and 13; SetHomeDateTwo returns the same values except 12 in the fallback.
	 */
	public static int SetHomeDate( Activity in_context ){
		int ukuran = 0;
		if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{
			ukuran = 20;
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			ukuran = 17;
		}
		else{ukuran = 13;}
		return ukuran;
	}
	
	/**
	 * Returns 27, 19 and 15 for XLARGE, LARGE and the rest.
	 */
	public static int SetHomeTitleTwo( Activity in_context ){
		int ukuran = 0;
		if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{
			ukuran = 27;
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			ukuran = 19;
		}
		else{ukuran = 15;}
		return ukuran;
	}
	
	public static int SetHomeDateTwo( Activity in_context ){
		int ukuran = 0;
		if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{
			ukuran = 20;
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			ukuran = 17;
		}
		else{ukuran = 12;}
		return ukuran;
	}
	
	/**
	 * Returns the same factors as SetTopicViewImage: 0.47 for LARGE, and 0.45 for XLARGE and
	 * everything else.
	 */
	public static double SetHomeViewHeader( Activity in_context ){
		double ukuran = 0;
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE))
		{
			ukuran = 0.45;
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			ukuran = 0.47;
		}
		else{ukuran = 0.45;}
		return ukuran;
	}
	
	/**
	 * Returns 0.3 for XLARGE and for the fallback, and 0.32 for LARGE only.
	 */
	public static double SetHomeViewOne( Activity in_context ){
		double ukuran = 0;
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE))
		{
			ukuran = 0.3;
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			ukuran = 0.32;
		}
		else{ukuran = 0.3;}
		return ukuran;
	}
	
	/**
	 * Returns 0.2 for XLARGE and LARGE, and 0.18 otherwise.
	 */
	public static double SetHomeViewFour( Activity in_context ){
		double ukuran = 0;
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE))
		{
			ukuran = 0.2;
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			ukuran = 0.2;
		}
		else{ukuran = 0.18;}
		return ukuran;
	}
	
	/**
	 * Four-way split of 27 for XLARGE, 17 for LARGE and 16 for NORMAL; SMALL and undefined sizes
	 * fall into the else branch and get 27, the same as XLARGE.
	 */
	public static int SettingWebViewText( Activity in_context ){
		int ukuran = 0;

		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE))
		{
			ukuran = 27;
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			ukuran = 17;
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_NORMAL)
		{
			ukuran = 16;
		}
		else{ukuran = 27;}
		return ukuran;
	}
	
	/**
	 * Returns 25, 20 and 18 for XLARGE, LARGE and the rest.
	 */
	public static int SetDetailPhotoTitle( Activity in_context ){
		int ukuran = 0;
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE))
		{
			ukuran = 25;
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			ukuran = 20;
		}
		else{ukuran = 18;}
		return ukuran;
	}
	
	/**
	 * Returns 22, 18 and 16 for XLARGE, LARGE and the rest.
	 */
	public static int SetDetailPhotoText( Activity in_context ){
		int ukuran = 0;
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE))
		{
			ukuran = 22;
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			ukuran = 18;
		}
		else{ukuran = 16;}
		return ukuran;
	}
	/**
	 * Tests LARGE and NORMAL rather than XLARGE: either gives 14, while XLARGE, SMALL and
	 * undefined sizes all reach the else branch and get 25.
	 */
	public static int SetDialogOfflineHeader( Activity in_context ){
		int ukuran = 0;
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE)||((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_NORMAL))
		{
			ukuran = 14;
		}
		else{ukuran = 25;}
		return ukuran;
	}
	
	/**
	 * Returns 15 for LARGE and 16 for NORMAL; anything else, including both XLARGE and SMALL, gets
	 * 22.
	 */
	public static int SetDialogOfflineItem( Activity in_context ){
		int ukuran = 0;
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE))
		{
			ukuran = 15;
		}
		else if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_NORMAL))
		{
			ukuran = 16;
		}
		else{ukuran = 22;}
		return ukuran;
	}
	
	/**
	 * Tests LARGE and then NORMAL, giving 30 and 27; XLARGE, SMALL and undefined sizes all take
	 * the else branch and get 35.
	 */
	public static int SettingDetailTitle( Activity in_context ){
		int ukuran = 0;
		PreferenceManager.getDefaultSharedPreferences(in_context);
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE))
		{
			ukuran = 30;
		}
		else if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_NORMAL))
		{
			ukuran = 27;
		}
		else{ukuran = 35;}
		return ukuran;
	}
	
	/**
	 * Returns 17, 14 and 20 for LARGE, NORMAL and the rest; SettingDetailTag returns exactly the
	 * same numbers.
	 */
	public static int SettingDetailCategory( Activity in_context ){
		int ukuran = 0;
		PreferenceManager.getDefaultSharedPreferences(in_context);
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE))
		{
			ukuran = 17;
		}
		else if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_NORMAL))
		{
			ukuran = 14;
		}
		else{ukuran = 20;}
		return ukuran;
	}
	
	/**
	 * Uses the same LARGE/NORMAL/else mapping as SettingDetailCategory: 17, 14 and 20.
	 */
	public static int SettingDetailTag( Activity in_context ){
		int ukuran = 0;
		PreferenceManager.getDefaultSharedPreferences(in_context);
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE))
		{
			ukuran = 17;
		}
		else if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_NORMAL))
		{
			ukuran = 14;
		}
		else{ukuran = 20;}
		return ukuran;
	}
	
	/**
	 * Returns 15, 12 and 18 for LARGE, NORMAL and the rest, three below SettingDetailCategory in
	 * every branch.
	 */
	public static int SettingDetailDate( Activity in_context ){
		int ukuran = 0;
		PreferenceManager.getDefaultSharedPreferences(in_context);
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE))
		{
			ukuran = 15;
		}
		else if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_NORMAL))
		{
			ukuran = 12;
		}
		else{ukuran = 18;}
		return ukuran;
	}
	
	/**
	 * SHARED PREFF
	 * */
	
	//setting font size
	public static String SETTING_FONT_SIZE 		= "ukurantulisan";
	/**
	 * SetWebViewText compares the stored string to this value and to SETTING_FONT_SIZE_2 with
	 * equals, so case and spelling must match exactly.
	 */
	public static String SETTING_FONT_SIZE_1 	= "small";
	public static String SETTING_FONT_SIZE_2 	= "medium";
	/**
	 * SetWebViewText never compares against this value: any stored string other than the first
	 * two, including this one or an unknown string, takes the last branch.
	 */
	public static String SETTING_FONT_SIZE_3	= "large";
	/**
	 * Used when nothing is stored under SETTING_FONT_SIZE, so with no saved choice SetWebViewText
	 * takes its first, small branch.
	 */
	public static String	SETTING_FONT_SIZE_DEFF		= SETTING_FONT_SIZE_1;
	
	
	/**
	 * Set to 3; it sits with the SETTING_THUMBNAIL_POS key and that key's default of 0.
	 */
	public static int SETTING_THUMBNAIL_POS_MAX		= 3;
	public static String SETTING_THUMBNAIL_POS			= "TypeListPos";
	public static int SETTING_THUMBNAIL_POS_DEFF		= 0;
	
	public static String SETTING_IMAGE			= "ImageDefault";
	/**
	 * Reading AppConstant.THEME_ARR[0] while this class initializes forces AppConstant to
	 * initialize first. If that array were empty, the index would throw and initialization of this
	 * class would fail with ExceptionInInitializerError.
	 */
	public static String SETTING_IMAGE_DEFF				= AppConstant.THEME_ARR[0].m_name;
	
	public static String SETTING_OFFLINE			= "OfflineSave";
	/**
	 * The int is copied from AppConstant.OFFLINE_ARR[0] once, at class initialization, so later
	 * writes to that array slot do not change this default.
	 */
	public static int SETTING_OFFLINE_DEFF				= AppConstant.OFFLINE_ARR[0];
	
	/**
	 * The two toggle values; SETTING_TUTORIAL_DEFF and DIGEST_INTRO_DEFF both start from "Enable".
	 */
	public static String SETTING_TUTORIAL_1			= "Enable";
	public static String SETTING_TUTORIAL_2			= "Disable";
	public static String SETTING_TUTORIAL			= "ToggleTutorial";
	public static String SETTING_TUTORIAL_DEFF				= SETTING_TUTORIAL_1;
	
	/**
	 * Its default is the tutorial's SETTING_TUTORIAL_1 string, so this key and SETTING_TUTORIAL
	 * start from the same value.
	 */
	public static String DIGEST_INTRO				= "DigestIntro";
	public static String DIGEST_INTRO_DEFF			= SETTING_TUTORIAL_1;
	
	public static String DIGEST_DATE				= "DigestIntroDate";
	/**
	 * The empty default means no date is stored, and it cannot be parsed with DIGEST_DATE_FORMAT,
	 * so a reader must test for it before parsing.
	 */
	public static String DIGEST_DATE_DEFF			= "";
	/**
	 * This uses 24-hour HH, as _ADS_LAST_FORMAT does. A value written with one pattern must be
	 * read back with the same pattern.
	 */
	public static String DIGEST_DATE_FORMAT			= "yyyy-MM-dd HH:mm:ss";
	
	public static String FRONT_INDEX				= "FrontIndex";
	public static int FRONT_INDEX_DEFF				= 0;
	
	/**
	 * _DATE_NOTIFICATION and _NEWS_ID contain spaces, so any lookup has to use these fields or the
	 * exact same strings.
	 */
	public static String _DATE_NOTIFICATION 		= "Date Notification";
	public static String _ID 					= "Id";
	/**
	 * Numeric defaults such as _DEFF_ID, _DEFF_OFFSET, _DEFF_LIMIT, _DEFF_POSITION and _DEFF_INDEX
	 * are held as strings ("0", "20"), so a reader that needs a number must parse them.
	 */
	public static String _DEFF_ID 				= "0";
	public static String _OFFSET 				= "Offset";
	public static String _DEFF_OFFSET 			= "0";
	public static String _LIMIT 				= "Limit";
	public static String _DEFF_LIMIT 			= "20";
	public static String _FROM 					= "From";
	
	public static String _TYPE 					= "Type";
	public static String _RUN_FROM 				= "RunningFrom";
	public static String _CLICK_POSITION 		= "ClickPos";
	public static String _POST_ID				= "PostID";
	public static String _DATE					= "Date";
	public static String _GROUP					= "GroupPos";
	public static String _CHILD 				= "ChildPos";
	
	public static String _POSITION 				= "Position";
	public static String _DEFF_POSITION 		= "0";
	public static String _INDEX 				= "Index";
	public static String _DEFF_INDEX 			= "0";
	public static String _NAME 					= "Name";
	/**
	 * The reference is taken from AppConstant.FRAG_ALL_NEWS when this class initializes, which
	 * again requires AppConstant to initialize first.
	 */
	public static String _DEFF_NAME 			= AppConstant.FRAG_ALL_NEWS;
	public static String _URL 					= "Url";
	public static String _DEFF_URL 				= "";
	public static String _TITLE 				= "Title";
	public static String _DEFF_TITLE			= "";
	public static String _START_TAB 			= "start_tab";
	public static String _NEWS_ID				= "News Id";
	/**
	 * _DEFF_START_TAB is an int while the other defaults in this group are strings, so it pairs
	 * with int-typed reads.
	 */
	public static int _DEFF_START_TAB 			= 0;
	public static String _CLICK_URL 			= "ClickURL";
	
	public static String _LAST_FACT_POS			= "LastFactsPosition";
	public static int _DEFF_LAST_FACT_POS		= 0;
	public static String _ADS_LAST 				= "LastTimeAds";
	public static String _DEFF_ADS_LAST 			= "";
	public static String _ADS_SPLASH_LAST 		= "LastTimeSplashAds";
	public static String _DEFF_ADS_SPLASH_LAST 	= "";
	/**
	 * Pattern shared by _ADS_LAST and _ADS_SPLASH_LAST. Their empty defaults mean no time is
	 * recorded and must be checked before parsing.
	 */
	public static String _ADS_LAST_FORMAT 		= "dd/MM/yyyy HH:mm:ss";
	
	/**
	 * This group has one string default, the empty _DEFF_UP_STRING, and one int default,
	 * _DEFF_UP_INT of 0, rather than a separate default for each key.
	 */
	public static String _UP_LOGO 				= "UpLogo";	
	public static String _UP_YES 				= "UpBtnYes";
	public static String _UP_YES_CLICK			= "UpBtnYesClick";
	public static String _UP_NO 				= "UpBtnNo";
	public static String _UP_BACK 				= "UpBackground";	
	public static String _UP_TITLE 				= "UpTeksTitle";
	public static String _UP_DESCRIPTION 		= "UpTeksDescription";
	public static String _UP_INTERVAL 			= "UpInterval";
	public static String _UP_VERSION 			= "UpVersion";
	public static String _UP_VERSION_NAME 		= "UpVersionName";	
	public static String _UP_LAST 				= "LastTimeUpdate";
	public static String _DEFF_UP_STRING			= "";
	public static int _DEFF_UP_INT				= 0;
	
	/**
	 * Chooses one of twelve CSS body rules: the size class picks a block, and the stored
	 * SETTING_FONT_SIZE value picks small, medium or the last entry within it.
	 */
	public static String SetWebViewText( Activity in_context ){
		String ukuran = "";
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(in_context);
		// Logs the stored font size under the tag Dev-Log on every call, using the same key and
		// default as the comparisons below.
		Log.d("Dev-Log", "Detail - "+settings.getString(SETTING_FONT_SIZE, SETTING_FONT_SIZE_DEFF));
		// Branch order is LARGE, NORMAL, SMALL, then else, so XLARGE and undefined sizes take the
		// last block. For example, a NORMAL screen with "medium" stored gives font-size:19px.
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE))
		{
			// Each test calls getString again rather than reusing one value; with nothing stored,
			// the default "small" makes this first test pass.
			if (settings.getString(SETTING_FONT_SIZE, SETTING_FONT_SIZE_DEFF).equals(SETTING_FONT_SIZE_1)){
				ukuran = "body{margin: 0; padding: 0; text-align:left; font-size:21px;}";
			}else if (settings.getString(SETTING_FONT_SIZE, SETTING_FONT_SIZE_DEFF).equals(SETTING_FONT_SIZE_2)){
				ukuran = "body{margin: 0; padding: 0; text-align:left; font-size:25px;}";
			}else{
				// LARGE's last entry is the CSS keyword large rather than a pixel size like its
				// first two entries.
				ukuran = "body{margin: 0; padding: 0; text-align:left; font-size:large;}";
			}
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_NORMAL)
		{
			if (settings.getString( SETTING_FONT_SIZE, SETTING_FONT_SIZE_DEFF).equals(SETTING_FONT_SIZE_1)){
				ukuran = "body{margin: 0; padding: 0; text-align:left; font-size:17px;}";
			}else if (settings.getString( SETTING_FONT_SIZE, SETTING_FONT_SIZE_DEFF).equals(SETTING_FONT_SIZE_2)){
				ukuran = "body{margin: 0; padding: 0; text-align:left; font-size:19px;}";
			}else{
				ukuran = "body{margin: 0; padding: 0; text-align:left; font-size:23px;}";
			}
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_SMALL)
		{
			if (settings.getString(SETTING_FONT_SIZE, SETTING_FONT_SIZE_DEFF).equals(SETTING_FONT_SIZE_1)){
				// SMALL screens use the CSS keywords x-small, small and medium instead of pixel
				// sizes.
				ukuran = "body{margin: 0; padding: 0; text-align:left; font-size:x-small;}";
			}else if (settings.getString(SETTING_FONT_SIZE, SETTING_FONT_SIZE_DEFF).equals(SETTING_FONT_SIZE_2)){
				ukuran = "body{margin: 0; padding: 0; text-align:left; font-size:small;}";
			}else{
				ukuran = "body{margin: 0; padding: 0; text-align:left; font-size:medium;}";
			}
		}else{
			// XLARGE and undefined size classes get 24, 27 or 30px.
			if (settings.getString(SETTING_FONT_SIZE, SETTING_FONT_SIZE_DEFF).equals(SETTING_FONT_SIZE_1)){
				ukuran = "body{margin: 0; padding: 0; text-align:left; font-size:24px;}";
			}else if (settings.getString(SETTING_FONT_SIZE, SETTING_FONT_SIZE_DEFF).equals(SETTING_FONT_SIZE_2)){
				ukuran = "body{margin: 0; padding: 0; text-align:left; font-size:27px;}";
			}else{
				ukuran = "body{margin: 0; padding: 0; text-align:left; font-size:30px;}";
			}
		}
	// The result is never empty, because every one of the twelve inner branches assigns a rule.
	return ukuran;
	}
	
	/**
	 * Returns 30 for XLARGE, and 22 for LARGE and every other class.
	 */
	public static int SetCommentTitle( Activity in_context ){
		int ukuran = 0;
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE))
		{
			ukuran = 30;
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			ukuran = 22;
		}
		else{ukuran = 22;}
		return ukuran;
	}
	/**
	 * Returns 27 for XLARGE and 20 for every other class, which is below SetCommentTitle's value
	 * in each case.
	 */
	public static int SetCommentTitle_( Activity in_context ){
		int ukuran = 0;
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE))
		{
			ukuran = 27;
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			ukuran = 20;
		}
		else{ukuran = 20;}
		return ukuran;
	}
	/**
	 * Returns 22, 18 and 17 for XLARGE, LARGE and the rest.
	 */
	public static int SetTagItem( Activity in_context ){
		int ukuran = 0;
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE))
		{
			ukuran = 22;
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			ukuran = 18;
		}
		else{ukuran = 17;}
		return ukuran;
	}

	/**
	 * A factor that rises as the size class shrinks: 0.06 for XLARGE, 0.07 for LARGE and 0.09
	 * otherwise.
	 */
	public static double SetTagItemHeight( Activity in_context ){
		double ukuran = 0;
		if(((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_XLARGE))
		{
			ukuran = 0.06;
		}
		else if((in_context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) ==Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			ukuran = 0.07;
		}
		else{ukuran = 0.09;}
		return ukuran;
	}
	
}
