/*
 * Names a menu group and holds its child entry strings.
 */
package com.velterex.app.kapanlaginew.obj;

import java.util.ArrayList;

public class MenuObject {
	
	public String m_group_name;
	public ArrayList<String> m_children;
	
	public MenuObject()
	{
		m_group_name ="";
		m_children = new ArrayList<String>();
	}
	
	/**
	 * Uses the given list directly, without copying.
	 */
	public MenuObject(String group, ArrayList<String> child)
	{
		m_group_name = group;
		m_children = child;
	}
	
}
