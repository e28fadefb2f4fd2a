/*
 * Refresh layout that creates its own RecyclerView and wires it to a BaseQuickAdapter.
 * Pull-to-refresh comes from the parent layout, while paging uses the adapter's load-more module;
 * the parent's own load-more is switched off at construction and only changed through
 * setOutsideEnableLoadMore. XML attributes choose the layout manager, a no-more-data footer, an
 * empty view and the header/footer-with-empty flags. These are kept in fields and applied in
 * setAdapter, and each setter also applies its value right away when an adapter already exists.
 * The RecyclerView exists only after onFinishInflate, so setAdapter and the recycler accessors
 * depend on inflation having finished. A scroll listener reports the reading position to an
 * optional UpdateFlowNumCallback.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.syvetor.base.utils.ScreenUtils2;
import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class VipgiftRefreshRecyclerView extends VipgiftRefreshLayout {

    private static final int LINEAR_LAYOUT_MANAGER = 0;
    private static final int GRID_LAYOUT_MANAGER = 1;

    private boolean isEnableRefresh = true;
    /**
     * Stored so setAdapter applies it to the adapter's load-more module whether it was set before
     * or after the adapter.
     */
    private boolean isEnableLoadMore = true;
    private boolean isHeadAndEmptyEnable;
    private boolean isFootAndEmptyEnable;
    private LoadMoreView loadMoreDataView;
    private BaseQuickAdapter adapter;
    private EmptyView emptyView;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Optional; while null the scroll listener reports nothing.
     */
    private VipgiftRefreshRecyclerView.UpdateFlowNumCallback updateFlowNumCallback;

    public VipgiftRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public VipgiftRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipgiftRefreshRecyclerView(Context context, AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        // The parent layout's load-more is disabled here because paging is driven by the adapter's
        // load-more module instead.
        super.setEnableLoadMore(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Without attributes no load-more view, empty view or layout manager is created, and both
        // empty flags stay false.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VipgiftRefreshRecyclerView);
        int layoutManagerType = typedArray.getInt(R.styleable.VipgiftRefreshRecyclerView_layout_manager, LINEAR_LAYOUT_MANAGER);
        boolean hasNoMoreDataView = typedArray.getBoolean(R.styleable.VipgiftRefreshRecyclerView_no_more_data_view, true);
        boolean hasEmptyView = typedArray.getBoolean(R.styleable.VipgiftRefreshRecyclerView_empty_view, true);
        isHeadAndEmptyEnable = typedArray.getBoolean(R.styleable.VipgiftRefreshRecyclerView_is_head_and_empty, false);
        isFootAndEmptyEnable = typedArray.getBoolean(R.styleable.VipgiftRefreshRecyclerView_is_foot_and_empty, false);
        String commonNoMoreHintTv = typedArray.getString(R.styleable.VipgiftRefreshRecyclerView_common_no_more_hint);
        typedArray.recycle();

        if (hasNoMoreDataView) {
            // A missing or empty attribute falls back to the decoded default hint.
            if (TextUtils.isEmpty(commonNoMoreHintTv)) {
                commonNoMoreHintTv = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            loadMoreDataView = new LoadMoreView();
            loadMoreDataView.setHint(commonNoMoreHintTv);
        }

        if (hasEmptyView) {
            emptyView = new SimpleEmptyAutoColorView(getContext());
            ((SimpleEmptyAutoColorView) emptyView).setOnRetryClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingRefresh();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Only the linear type creates a manager here; any other value leaves mLayoutManager null
        // until setLayoutManager is called.
        if (layoutManagerType == LINEAR_LAYOUT_MANAGER) {
            mLayoutManager = new LinearLayoutManager(getContext());
        }
    }

    @Override
    public void onFinishInflate() {
        // The RecyclerView is built here rather than in the constructor; until this runs
        // recyclerView is null.
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (updateFlowNumCallback != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        // The list counts as at start when item 0 is the first visible item and
                        // its top lies within a third of the screen height, e.g. on an 1800 px
                        // screen when |top| is below 600. Otherwise the scroll is passed to
                        // dispatchFlowNum.
                        if (firstVisibleItem == 0) {
                            View firstVisibleItemView = layoutManager.findViewByPosition(0);
                            if (firstVisibleItemView != null) {
                                if (Math.abs(firstVisibleItemView.getTop()) < ScreenUtils2.getScreenHeight() / 3) {
                                    updateFlowNumCallback.onListAtStart();
                                } else {
                                    dispatchFlowNum(dy, updateFlowNumCallback);
                                }
                            } else {
                                dispatchFlowNum(dy, updateFlowNumCallback);
                            }
                        } else {
                            dispatchFlowNum(dy, updateFlowNumCallback);
                        }
                    }
                }
            }

            private void dispatchFlowNum(int dy, VipgiftRefreshRecyclerView.UpdateFlowNumCallback updateFlowNumCallback) {
                // A negative dy means content moving back toward the start, which is reported as
                // onScrolledUp with no count.
                if (dy < 0) {
                    updateFlowNumCallback.onScrolledUp();
                } else {
                    int flowNum;
                    int size = adapter.getData().size();
                    if (size > 0) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                            // The count is the first visible position plus one, capped at the data
                            // size. For example, first visible 9 with 20 items reports 10 of 20. A
                            // position of -1 (nothing visible) gives 0, which the next check
                            // suppresses.
                            flowNum = Math.min(firstVisibleItem + 1, size);
                            if (flowNum > 0) {
                                updateFlowNumCallback.onFlowNumChanged(flowNum, size);
                            }
                        }
                    } else {
                        // Empty data is reported as being at the start.
                        updateFlowNumCallback.onListAtStart();
                    }
                }
            }
        });
        // The RecyclerView is added before the superclass's onFinishInflate runs, so it is already
        // a child when that method executes.
        addView(recyclerView);
        super.onFinishInflate();
        super.setRefreshFooter(new VipgiftEmptyClassicsFoot(getContext()));
    }

    public void setUpdateFlowNumCallback(VipgiftRefreshRecyclerView.UpdateFlowNumCallback updateFlowNumCallback) {
        this.updateFlowNumCallback = updateFlowNumCallback;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    /**
     * 设置LayoutManager
     */
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        // Kept in the field so a call before inflation is used by onFinishInflate; after inflation
        // the manager is applied at once and the adapter set again so it binds with the new
        // manager.
        mLayoutManager = layout;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layout);
            if (adapter != null) {
                getRecyclerView().setAdapter(adapter);
            }
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setOnVipgiftLoadMoreListener(OnVipgiftLoadMoreListener listener) {
        // The inherited field holds the listener so setAdapter can attach it later if no adapter
        // exists yet.
        this.onVipgiftLoadMoreListener = listener;
        if (adapter != null) {
            setOnLoadMoreListener(listener);
        }
    }

    @Override
    public void setOnVipgiftRefreshListener(OnVipgiftRefreshListener listener) {
        // Wraps the caller's listener so every refresh first puts the empty view into its loading
        // state.
        super.setOnVipgiftRefreshListener(new OnVipgiftRefreshListener() {
            @Override
            public void onRefresh(VipgiftRefreshLayout refreshLayout) {
                VipgiftRefreshRecyclerView.this.showLoading();
                listener.onRefresh(refreshLayout);
            }
        });
    }

    private void setOnLoadMoreListener(OnVipgiftLoadMoreListener listener) {
        if (listener == null) {
            return;
        }

        if (adapter != null) {
            // Bridges the adapter's no-argument load-more callback to the listener, passing this
            // view.
            adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    listener.onLoadMore(VipgiftRefreshRecyclerView.this);
                }
            });
        }
    }

    @Override
    public boolean autoRefresh() {
        // Loading is shown before the parent starts the automatic refresh.
        showLoading();
        return super.autoRefresh();
    }

    @Override
    public VipgiftRefreshLayout finishRefresh() {
        super.finishRefresh();
        if (emptyView != null) {
            emptyView.hideLoading();
        }
        return this;
    }


    /**
     * 结束加载更多
     */
    @Override
    public VipgiftRefreshRecyclerView finishLoadMore() {
        // Completes the adapter's load-more, not the parent layout's, and needs an adapter to have
        // been set; finishOutsideLoadMore handles the parent's.
        adapter.getLoadMoreModule().loadMoreComplete();
        if (emptyView != null) {
            emptyView.hideLoading();
        }
        return this;
    }


    /**
     * Applies every stored setting to the new adapter before attaching it; recyclerView must
     * already exist, so this must run after inflation.
     */
    public void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;

        this.adapter.getLoadMoreModule().setEnableLoadMore(isEnableLoadMore);

        this.adapter.setHeaderWithEmptyEnable(isHeadAndEmptyEnable);
        this.adapter.setFooterWithEmptyEnable(isFootAndEmptyEnable);

        if (onVipgiftLoadMoreListener != null) {
            setOnVipgiftLoadMoreListener(onVipgiftLoadMoreListener);
        }
        if (emptyView != null) {
            setEmptyView(emptyView);
        }
        if (loadMoreDataView != null) {
            this.adapter.getLoadMoreModule().setLoadMoreView(loadMoreDataView);
        }

        // The adapter's load-more module is given a preload number of 3.
        this.adapter.getLoadMoreModule().setPreLoadNumber(3);
        recyclerView.setAdapter(adapter);
    }

    public void setHeaderAndEmptyEnable(boolean headerAndEmptyEnable) {
        isHeadAndEmptyEnable = headerAndEmptyEnable;
        if (adapter != null) {
            adapter.setHeaderWithEmptyEnable(headerAndEmptyEnable);
        }
    }

    public void setFootAndEmptyEnable(boolean footAndEmptyEnable) {
        isFootAndEmptyEnable = footAndEmptyEnable;
        if (adapter != null) {
            adapter.setFooterWithEmptyEnable(footAndEmptyEnable);
        }
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        loadMoreDataView = loadMoreView;
        if (adapter != null) {
            this.adapter.getLoadMoreModule().setLoadMoreView(loadMoreDataView);
        }
    }

    public void setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
        if (adapter != null) {
            this.adapter.setEmptyView(emptyView);
        }
    }

    public void showNoMoreData() {
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * The message goes to the custom load-more view, and then the adapter's module is put into its
     * failed state.
     */
    public void showLoadMoreFail(String message) {
        if (loadMoreDataView != null) {
            loadMoreDataView.showFail(message);
        }
        showLoadMoreFail();
    }

    public void showLoadMoreFail() {
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public VipgiftRefreshRecyclerView setEnableRefresh(boolean enableRefresh) {
        this.isEnableRefresh = enableRefresh;
        super.setEnableRefresh(enableRefresh);
        return this;
    }

    @Override
    public VipgiftRefreshRecyclerView setEnableLoadMore(boolean enableLoadMore) {
        this.isEnableLoadMore = enableLoadMore;
        if (adapter != null) {
            adapter.getLoadMoreModule().setEnableLoadMore(enableLoadMore);
        }
        return this;
    }

    /**
     * Controls the parent layout's load-more, which is separate from the adapter's module toggled
     * by setEnableLoadMore.
     */
    public VipgiftRefreshRecyclerView setOutsideEnableLoadMore(boolean enableLoadMore) {
        super.setEnableLoadMore(enableLoadMore);
        return this;
    }
    public VipgiftRefreshRecyclerView finishOutsideLoadMore() {
        super.finishLoadMore();
        return this;
    }

    public void showLoading() {
        if (emptyView != null) {
            emptyView.showLoading();
        }
    }

    /**
     * Shows loading and then calls the stored refresh listener directly, without a pull gesture.
     */
    public void showLoadingRefresh() {
        showLoading();
        if (onVipgiftRefreshListener != null) {
            onVipgiftRefreshListener.onRefresh(this);
        }
    }

    public void showErrorPage(String msg) {
        if (emptyView != null) {
            emptyView.showError();
        }
    }

    public void openDefaultAnimator() {
        getRecyclerView().setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Sets all animation durations to zero and turns off change animations on SimpleItemAnimator.
     * An item animator must be present, which it is unless it was set to null.
     */
    public void closeDefaultAnimator() {
        RecyclerView.ItemAnimator animator = getRecyclerView().getItemAnimator();
        animator.setAddDuration(0);
        animator.setChangeDuration(0);
        animator.setMoveDuration(0);
        animator.setRemoveDuration(0);
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    /**
     * Receives the reading position from the scroll listener: a count out of the total, a return
     * to the start, or a scroll back toward the start.
     */
    public interface UpdateFlowNumCallback {
        void onFlowNumChanged(int flowNum, int totalNum);

        void onListAtStart();

        void onScrolledUp();
    }
}
