package com.syvetor.business.view.refreshlayout;

/** Told when a VipgiftRefreshLayout starts refreshing. */
public interface OnVipgiftRefreshListener {

    /**
     * The argument is the VipgiftRefreshLayout that started refreshing.
     */
    void onRefresh(VipgiftRefreshLayout refreshLayout);
}
