/*
 * A mutable holder for one share request's title, text, link and icon address. Setters store
 * values as given, with no check or decoding, and every field stays null until its setter runs.
 */
package com.syvetor.business.share;

/** What a web page asks to share: a link (URL-encoded) with title, text and icon. */
public class ShareBean {

    private String title;
    private String content;
    /**
     * Held still URL-encoded; any decoding is left to whoever reads the link.
     */
    private String webUrl;
    private String iconUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
