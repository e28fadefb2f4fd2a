// Stands for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.constant.RefreshState), which is not served.
package com.scwang.smartrefresh.layout.constant;

/** The refresh layout's states (ReleaseToTwoLevel is named by the two-level header; this layout has no second floor). */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    ReleaseToTwoLevel,
    RefreshReleased,
    Refreshing,
    Loading
}
