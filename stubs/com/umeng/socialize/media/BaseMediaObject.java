// Stand-in for com.umeng.socialize.media.BaseMediaObject (Umeng share SDK, not served): what a share carries.
package com.umeng.socialize.media;

/** Shared content with a title, a description and a thumbnail. */
public abstract class BaseMediaObject {

    protected String mTitle;
    protected String mDescription;
    protected UMImage mThumb;

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        this.mThumb = thumb;
    }
}
