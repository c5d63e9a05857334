package com.velterex.app.kapanlaginew.obj;

import android.graphics.drawable.Drawable;

/**
 * Pairs a text label with a Drawable for a share option. Despite the field names, neither value is
 * a resource ID.
 */
public class ShareObject {
	private String mTextResourceId;
    private Drawable mImageResourceId;

    /**
     * Create a new ShareObject object with the given text and image
     * resource IDs.
     */
    public ShareObject(String textResourceId, Drawable imageResourceId) {
        setTextResourceId(textResourceId);
        setImageResourceId(imageResourceId);
    }

    /**
     * Get the Text resource ID
     */
    public String getTextResourceId() {
        return mTextResourceId;
    }
    /**
     * Set the Text resource ID
     */
    public void setTextResourceId(String textResourceId) {
        this.mTextResourceId = textResourceId;
    }

    /**
     * Get the Image resource ID
     */
    public Drawable getImageResourceId() {
        return mImageResourceId;
    }

    /**
     * Set the Image resource ID
     */
    public void setImageResourceId(Drawable imageResourceId) {
        this.mImageResourceId = imageResourceId;
    }
}
