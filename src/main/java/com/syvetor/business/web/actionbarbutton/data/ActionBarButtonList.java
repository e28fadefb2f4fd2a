package com.syvetor.business.web.actionbarbutton.data;

import java.util.ArrayList;
import java.util.List;

/** The title-bar buttons a page sets: shown one by one, or behind a single "more" button when moreType. */
public class ActionBarButtonList {

    private boolean moreType;
    /**
     * getButtons returns this list itself, so changes to it change this object.
     */
    private List<ActionBarButtonBean> buttons = new ArrayList<>();

    public boolean isMoreType() {
        return moreType;
    }

    public void setMoreType(boolean moreType) {
        this.moreType = moreType;
    }

    public List<ActionBarButtonBean> getButtons() {
        return buttons;
    }

    public void setButtons(List<ActionBarButtonBean> buttons) {
        // Null becomes an empty list, so loops never meet a null list. Null entries in the list
        // are skipped by hasRedpoint.
        this.buttons = buttons != null ? buttons : new ArrayList<>();
    }

    /** Whether any button still shows its red point. */
    public boolean hasRedpoint() {
        for (ActionBarButtonBean button : buttons) {
            if (button != null && button.hasRedPoint()) {
                return true;
            }
        }
        return false;
    }
}
