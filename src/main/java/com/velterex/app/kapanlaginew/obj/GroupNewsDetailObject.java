/*
 * Serializable group of news detail entries with an index, alpha and top value, all starting at
 * zero.
 */
package com.velterex.app.kapanlaginew.obj;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupNewsDetailObject implements Serializable{
    
	private static final long serialVersionUID = -7939622283566462006L;

	public int m_index = 0;
	public int m_alpha = 0;
	public int m_top = 0;
	
	public ArrayList<NewsDetailObject> m_arr_news =  new ArrayList<NewsDetailObject>();
	
	public GroupNewsDetailObject()
	{
		
	}
	
	/**
	 * Keeps the passed list itself, not a copy, so later changes by the caller show through
	 * getNews.
	 */
	public GroupNewsDetailObject(ArrayList<NewsDetailObject> arr)
	{
		m_arr_news = arr;
		m_index = 0;
		m_alpha = 0;
		m_top = 0;
	}
	
	public ArrayList<NewsDetailObject> getNews() {
		return m_arr_news;
	}
	
	public int getIndex() {
		return m_index;
	}
	
}
