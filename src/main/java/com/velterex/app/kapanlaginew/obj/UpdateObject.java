/*
 * Serializable bundle of public string and int fields that start as empty strings or zero, so none
 * is null until assigned; its serialVersionUID matches NewsDetailObject's.
 */
package com.velterex.app.kapanlaginew.obj;

import java.io.Serializable;

public class UpdateObject implements Serializable {
	private static final long serialVersionUID = -7939622283566462006L;
	public String m_logo = "";
	public String m_background = "";
	public String m_button_yes = "";
	public String m_button_yes_click = "";
	public String m_button_no = "";
	public String m_title = "";
	public String m_description = "";
	public int m_version = 0;
	public String m_version_name = "";
	public int m_interval = 0;
	public String m_last = "";
}
