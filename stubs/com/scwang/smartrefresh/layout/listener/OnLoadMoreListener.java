// Stands for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.listener.OnLoadMoreListener), which is not served.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Told when the layout starts loading more. */
public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
