/*
 * The list's load-more item. getRootView inflates the shared footer layout, and convert maps each
 * adapter status to one of the footer's states. The hint and the fail message are stored here and
 * applied whenever the item is bound. They must therefore be set before the adapter rebinds the
 * footer for End or Fail.
 */
package com.syvetor.business.view.refreshlayout;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvetor.business.R;
import com.syvetor.business.view.CommonFooterView;

/** The refresh list's load-more item: a CommonFooterView showing loading, the failure (with its message) or the no-more-data hint. */
public class LoadMoreView extends BaseLoadMoreView {

    private String hint;
    private String failMessage;

    public void setHint(String hint) {
        this.hint = hint;
    }

    /** The message the next failure shows. */
    public void showFail(String message) {
        this.failMessage = message;
    }

    @Override
    public View getRootView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.business_common_footer_view, parent, false);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, LoadMoreStatus loadMoreStatus) {
        // Relies on the root of business_common_footer_view being a CommonFooterView; any other
        // root throws ClassCastException.
        CommonFooterView footer = (CommonFooterView) holder.itemView;
        if (loadMoreStatus == LoadMoreStatus.End) {
            footer.setState(CommonFooterView.STATE_END);
            holder.setText(R.id.load_more_load_end_view, hint);
        } else if (loadMoreStatus == LoadMoreStatus.Fail) {
            // With no message this uses the plain fail state. With a message it uses the prompt
            // state and shows the text: after showFail("Network error"), a Fail status puts that
            // text in tv_fail_prompt. The message is kept for later failures until it is replaced.
            footer.setState(TextUtils.isEmpty(failMessage) ? CommonFooterView.STATE_LOAD_FAIL : CommonFooterView.STATE_FAIL_WITH_PROMPT);
            if (!TextUtils.isEmpty(failMessage)) {
                holder.setText(R.id.tv_fail_prompt, failMessage);
            }
        } else {
            // Every status other than End and Fail, Loading and Complete included, shows the
            // loading state.
            footer.setState(CommonFooterView.STATE_LOADING);
        }
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_loading_view);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        // Complete has no view of its own and reuses the loading view.
        return holder.getView(R.id.load_more_loading_view);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_end_view);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_fail_view);
    }
}
