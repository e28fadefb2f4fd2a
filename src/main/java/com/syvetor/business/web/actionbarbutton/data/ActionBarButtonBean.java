package com.syvetor.business.web.actionbarbutton.data;

/** One button a page puts in its title bar: an icon and/or text, a red point, and the script run on a tap. */
public class ActionBarButtonBean {

    /** 0: icon only, 1: text only, otherwise icon with text. */
    private int type;
    /** The icon's URL, or the text of a text-only button. */
    private String src;
    /**
     * Label for buttons of any type other than 1. Type 1 shows src as its text instead.
     */
    private String text;
    private boolean redPoint;
    private String javascript;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isRedPoint() {
        return redPoint;
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }

    /**
     * Returns the same value as isRedPoint.
     */
    public boolean hasRedPoint() {
        return redPoint;
    }

    /**
     * Only this object changes. A window row hides its own dot separately.
     */
    public void clearRedPoint() {
        redPoint = false;
    }

    public String getJavascript() {
        return javascript;
    }

    public void setJavascript(String javascript) {
        this.javascript = javascript;
    }
}
