/*
 * Pairs a font name with its source string; both default to empty strings.
 */
package com.velterex.app.kapanlaginew.obj;

public class FontObject {

	public String m_name ="";
	public String m_source ="";
	
	public FontObject()
	{
		
	}
	
	public FontObject(String name, String resource)
	{
		m_name = name;
		m_source = resource;
	}
	
}
