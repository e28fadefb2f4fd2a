/*
 * Installs the common header and its own library listeners in the constructor. Those listeners
 * pass refresh and load-more events to the Vipgift listener fields, which can be set or replaced
 * at any time afterwards.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** The app's pull-to-refresh layout, with the common header; its refresh and load-more go to the Vipgift listeners. */
public class VipgiftRefreshLayout extends SmartRefreshLayout {

    protected OnVipgiftRefreshListener onVipgiftRefreshListener;
    protected OnVipgiftLoadMoreListener onVipgiftLoadMoreListener;

    public VipgiftRefreshLayout(Context context) {
        this(context, null);
    }

    public VipgiftRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so the header and both bridges are installed whichever
     * constructor is used.
     */
    public VipgiftRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRefreshHeader(new CommonSmartRefreshHeaderView(context));
        // Calling the library's setOnRefreshListener again later replaces this bridge, and the
        // Vipgift listener is then no longer told.
        setOnRefreshListener(refreshLayout -> {
            // An event that arrives while no Vipgift listener is set is dropped. The listener
            // receives this layout itself, not the library's interface.
            if (onVipgiftRefreshListener != null) {
                onVipgiftRefreshListener.onRefresh(this);
            }
        });
        setOnLoadMoreListener(refreshLayout -> {
            if (onVipgiftLoadMoreListener != null) {
                onVipgiftLoadMoreListener.onLoadMore(this);
            }
        });
    }

    public void setOnVipgiftRefreshListener(OnVipgiftRefreshListener listener) {
        this.onVipgiftRefreshListener = listener;
    }

    public void setOnVipgiftLoadMoreListener(OnVipgiftLoadMoreListener listener) {
        this.onVipgiftLoadMoreListener = listener;
    }
}
