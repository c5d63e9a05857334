/*
 * Holds one ad's settings as a serializable value: unit id, type, image, click and tracker
 * addresses, interval numbers and a list of show-at strings, plus one boolean per screen slot.
 * Each isF method pairs a slot flag with the image address, so callers fill the fields first and
 * then ask whether the ad can appear in that slot.
 */
package com.velterex.app.kapanlaginew.obj;

import java.io.Serializable;
import java.util.ArrayList;

public class AdsObject implements Serializable{
    

	private static final long serialVersionUID = -7939622283566462006L;

	public String m_unit_id = "";
	public String m_type = "";
	public String m_image_url = "";
	public String m_click_url = "";
	public String m_click_location = "";
	public String m_tracker_url = "";
	public int m_interval_time = 0;
	public int m_interval_position = 0;
	/**
	 * Starts as an empty list rather than null, so callers can add to it at once.
	 */
	public ArrayList<String> m_show_at = new ArrayList<String>();
	
	/**
	 * All slot flags default to false, so no slot is usable until its flag is set.
	 */
	public boolean isSplash = false;
	public boolean isHome = false;
	public boolean isIndexNews = false;
	public boolean isIndexTop = false;
	public boolean isIndexPhoto = false;
	public boolean isIndexCat = false;
	public boolean isIndexTag = false;
	public boolean isDetail = false;
	public boolean isDetailBreaking = false;
	public boolean isDetailTag = false;

    public boolean isIndexVideo	= false;
	
	public AdsObject()
	{
		
	}
	
	/**
	 * Returns true only when both conditions hold; for example an image URL of "" with isHome true
	 * gives false. If m_image_url is set to null, equals throws NullPointerException here and in
	 * each other isF method.
	 */
	public boolean isFHome()
	{
		if (!m_image_url.equals("") && isHome == true)
			return true;
		else
			return false;
	}

    public boolean isFIndexVideo()
    {
        if (!m_image_url.equals("") && isIndexVideo == true)
            return true;
        else
            return false;
    }
	
	public boolean isFSplash()
	{
		if (!m_image_url.equals("") && isSplash == true)
			return true;
		else
			return false;
	}
	
	public boolean isFIndexNews()
	{
		if (!m_image_url.equals("") && isIndexNews == true)
			return true;
		else
			return false;
	}
	
	public boolean isFIndexTop()
	{
		if (!m_image_url.equals("") && isIndexTop == true)
			return true;
		else
			return false;
	}
	
	public boolean isFIndexPhoto()
	{
		if (!m_image_url.equals("") && isIndexPhoto == true)
			return true;
		else
			return false;
	}
	
	public boolean isFIndexCat()
	{
		if (!m_image_url.equals("") && isIndexCat == true)
			return true;
		else
			return false;
	}
	
	public boolean isFIndexTag()
	{
		if (!m_image_url.equals("") && isIndexTag == true)
			return true;
		else
			return false;
	}
	
	public boolean isFDetail()
	{
		if (!m_image_url.equals("") && isDetail == true)
			return true;
		else
			return false;
	}
	
	public boolean isFDetailBreaking()
	{
		if (!m_image_url.equals("") && isDetailBreaking == true)
			return true;
		else
			return false;
	}
	
	public boolean isFDetailTag()
	{
		if (!m_image_url.equals("") && isDetailTag == true)
			return true;
		else
			return false;
	}
}
