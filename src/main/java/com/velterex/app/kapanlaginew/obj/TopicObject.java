/*
 * Groups news items under a topic name, source and type, with every field starting empty rather
 * than null.
 */
package com.velterex.app.kapanlaginew.obj;

import java.util.ArrayList;

public class TopicObject {
	public String m_name = "";
	public String m_source = "";
	public String m_type = "";
	public ArrayList<NewsDetailObject> m_news = new ArrayList<NewsDetailObject>();
}
