package com.velterex.app.kapanlaginew.obj;

import android.graphics.drawable.Drawable;

/**
 * Pairs a text label with a Drawable for a share option.
 */
public class ShareObject {
	private String mText;
    private Drawable mImage;

    /**
     * Create a new ShareObject object with the given text and image.
     */
    public ShareObject(String text, Drawable image) {
        setText(text);
        setImage(image);
    }

    /**
     * Get the text
     */
    public String getText() {
        return mText;
    }
    /**
     * Set the text
     */
    public void setText(String text) {
        this.mText = text;
    }

    /**
     * Get the image
     */
    public Drawable getImage() {
        return mImage;
    }

    /**
     * Set the image
     */
    public void setImage(Drawable image) {
        this.mImage = image;
    }
}
