package com.syvetor.business.view.refreshlayout;

/** Told when a VipgiftRefreshLayout (or its list) wants the next page. */
public interface OnVipgiftLoadMoreListener {

    /**
     * The argument is the VipgiftRefreshLayout whose load-more fired.
     */
    void onLoadMore(VipgiftRefreshLayout refreshLayout);
}
