package com.syvetor.business.web.actionbarbutton.view;

/** Told which of the page's title-bar buttons was tapped. */
public interface ActionBarButtonCallback {

    /**
     * index is the button's position in the list the window was bound with.
     */
    void onButtonClick(int index);
}
