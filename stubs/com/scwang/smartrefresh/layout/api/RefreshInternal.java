// Stands for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshInternal), which is not served.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** What the layout tells a header or footer: the drag, the release, the finish and each state change. */
public interface RefreshInternal {

    View getView();

    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(RefreshLayout layout, int height, int maxDragHeight);

    /** Returns how long (ms) the finish shows before the header or footer goes back. */
    int onFinish(RefreshLayout layout, boolean success);

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
