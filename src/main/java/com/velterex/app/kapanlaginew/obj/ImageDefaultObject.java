/*
 * Mutable holder for an image record: a date, a name, lists of link strings and drawables, an
 * integer status and one header drawable, read and written only through paired getters and
 * setters.
 */
package com.velterex.app.kapanlaginew.obj;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class ImageDefaultObject {
    
	private String	 image_date = "";
	private String	 image_name = "";
	private ArrayList<String> image_link;
	private ArrayList<Drawable> image_picture;
    private int      image_status;
    private Drawable image_header;

	/**
	 * Starts with a null header, empty lists and status zero, so the getters return non-null lists
	 * until a setter replaces them.
	 */
	public ImageDefaultObject()
	{
		setImageHeader(null);
		image_link = new ArrayList<String>();
		image_picture = new ArrayList<Drawable>();
        image_status = 0;
	}
	
	public void setImageDate(String date) {
		image_date = date;
	}
	public String getImageDate() {
		return image_date;
	}
	
	public void setImageName(String name) {
		image_name = name;
	}
	public String getImageName() {
		return image_name;
	}
	
	/**
	 * Stores the caller's list reference; passing null makes getImageLink return null.
	 */
	public void setImageLink(ArrayList<String> links) {
		image_link = links;
	}
	public ArrayList<String> getImageLink() {
		return image_link;
	}
	
	public void setImagePicture(ArrayList<Drawable> pictures) {
		image_picture= pictures;
	}
	public ArrayList<Drawable> getImagePicture() {
		return image_picture;
	}

    public void setImageStatus(int status) {
        image_status = status;
    }
    public int getImageStatus() {
        return image_status;
    }

    public Drawable getImageHeader() {
        return image_header;
    }
    public void setImageHeader(Drawable image_header) {
        this.image_header = image_header;
    }

}
