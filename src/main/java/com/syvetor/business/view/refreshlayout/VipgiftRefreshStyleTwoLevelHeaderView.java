/*
 * Two-level refresh header that reacts to state changes only by swapping view visibility and the
 * status label. It switches between the header content group (label plus arrow or progress) and a
 * second-floor preview. When twoLevelEnabled is set, the pull, release, release-to-two-level and
 * idle states show only the preview; arrowEnabled chooses arrow or progress for the release
 * states. Each state change first hides the preview, so it is visible only when the new state's
 * branch shows it again. Both flags are read only at the next state change, except that enabling
 * two-level mode shows the preview at once.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class VipgiftRefreshStyleTwoLevelHeaderView extends InternalAbstract implements RefreshHeader {

    private View headerContent;
    private View secondFloorView;
    private TextView statusText;
    private View arrowView;
    private View progressView;

    /**
     * Chooses the arrow instead of the progress view for ReleaseToRefresh, and whether
     * ReleaseToTwoLevel updates the label and hides both indicators.
     */
    private boolean arrowEnabled;
    private boolean twoLevelEnabled;

    public VipgiftRefreshStyleTwoLevelHeaderView(Context context) {
        this(context, null);
    }

    public VipgiftRefreshStyleTwoLevelHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipgiftRefreshStyleTwoLevelHeaderView(Context context, AttributeSet attrs,
                                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.bussiness_swipe_to_two_level_refresh_heard_layout, this);
        headerContent = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator);
        secondFloorView = findViewById(R.id.preview_second_floor);
        arrowView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator_arrow);
        progressView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator_progress);
        statusText = findViewById(R.id.tv_status);
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // Reset on every change so the preview never carries over from an earlier state.
        secondFloorView.setVisibility(GONE);
        switch (newState) {
            // Idle hides the header content in both modes; only two-level mode shows the preview.
            case None:
                if(twoLevelEnabled){
                    headerContent.setVisibility(GONE);
                    secondFloorView.setVisibility(VISIBLE);
                }
                else {
                    headerContent.setVisibility(GONE);
                }
                break;
            case PullDownToRefresh:
                if(twoLevelEnabled){
                    headerContent.setVisibility(GONE);
                    secondFloorView.setVisibility(VISIBLE);
                }
                else {
                    statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    arrowView.setVisibility(GONE);
                    progressView.setVisibility(VISIBLE);
                    headerContent.setVisibility(VISIBLE);
                }

                break;
            case ReleaseToRefresh:
                if(twoLevelEnabled){
                    headerContent.setVisibility(GONE);
                    secondFloorView.setVisibility(VISIBLE);
                }
                else {
                    if(arrowEnabled){
                        statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        arrowView.setVisibility(VISIBLE);
                        progressView.setVisibility(GONE);
                    }
                    else {
                        statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        arrowView.setVisibility(GONE);
                        progressView.setVisibility(VISIBLE);
                    }
                    headerContent.setVisibility(VISIBLE);
                }

                break;
            // These two states ignore twoLevelEnabled and always show the label with progress; the
            // preview stays hidden from the reset above.
            case Refreshing:
            case RefreshReleased:
                statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                arrowView.setVisibility(GONE);
                progressView.setVisibility(VISIBLE);
                headerContent.setVisibility(VISIBLE);
                break;
            case ReleaseToTwoLevel:
                if(twoLevelEnabled){
                    headerContent.setVisibility(GONE);
                    secondFloorView.setVisibility(VISIBLE);
                }
                else {
                    // With the arrow disabled, only the content group is made visible; the label
                    // and indicators keep whatever the previous state left.
                    if(arrowEnabled){
                        statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        arrowView.setVisibility(GONE);
                        progressView.setVisibility(GONE);
                    }
                    headerContent.setVisibility(VISIBLE);
                }
                break;
            // Loading leaves the status label unchanged.
            case Loading:
                arrowView.setVisibility(GONE);
                progressView.setVisibility(VISIBLE);
                headerContent.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public void setArrowEnabled(boolean enabled) {
        this.arrowEnabled = enabled;
    }

    /**
     * Enabling shows the preview immediately; disabling changes nothing on screen until the next
     * state change.
     */
    public void setTwoLevelEnabled(boolean enabled) {
        if(enabled){
            headerContent.setVisibility(GONE);
            secondFloorView.setVisibility(VISIBLE);
        }
        this.twoLevelEnabled = enabled;
    }
}
