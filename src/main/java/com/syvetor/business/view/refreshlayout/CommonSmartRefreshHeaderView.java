/*
 * Pull-down refresh header for SmartRefreshLayout that links a Lottie animation to the drag. While
 * the pull is below full header height the animation is scrubbed to the drag fraction. From full
 * height onward it is reloaded and played. The playing flag is shared by onMoving and onFinish, so
 * reloading and playback happen only when the pull crosses that boundary, not on every move event.
 * onStateChanged sets the status label for the pull, release and refreshing states, and onFinish
 * clears the label and resets the animation for the next pull.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CommonSmartRefreshHeaderView extends InternalAbstract implements RefreshHeader {

    private LottieAnimationView animationView;
    private TextView statusText;
    /**
     * True once onMoving has started playback for a pull at or beyond full height; cleared when
     * the pull drops back below it or the refresh finishes.
     */
    private boolean playing = false;

    public CommonSmartRefreshHeaderView(Context context) {
        this(context, null);
    }

    public CommonSmartRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonSmartRefreshHeaderView(Context context, AttributeSet attrs,
                                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.bussiness_swipe_to_refresh_heard_layout, this);
        animationView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator);
        statusText = findViewById(R.id.tv_status);
        // Any failure the Lottie view reports while loading a composition is cast to Throwable and
        // its stack trace printed.
        animationView.setFailureListener(new LottieListener() {
            @Override
            public void onResult(Object o) {
                onError((Throwable) o);
            }
            public void onError(Throwable t){
                t.printStackTrace();;
            }
        });
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);

        // A percent of 0.5 (half the header height) scrubs the animation to its midpoint; 1 or
        // more counts as a full pull and switches to playback.
        if(percent < 1){
            // When coming back from playback, the running animation is cancelled and the asset
            // reloaded so setProgress scrubs a freshly loaded composition.
            if(playing){
                animationView.cancelAnimation();
                animationView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));

            }
            playing = false;
            animationView.setProgress(percent);
        }
        else {
            // Only on the transition from scrubbing to playing, so repeated move events at full
            // pull do not restart the animation.
            if(!playing){
                animationView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
                animationView.playAnimation();
            }
            playing = true;
        }
    }


    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
        super.onReleased(layout, height, maxDragHeight);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The label, animation and flag are all reset so the next pull starts in the scrubbing
        // state.
        statusText.setText("");
        animationView.cancelAnimation();
        animationView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
        playing = false;
        return super.onFinish(layout, success);
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(layout, oldState, newState);
        // States other than these three leave the previous label text in place.
        switch (newState){
            case PullDownToRefresh:
                statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            case Refreshing:
                statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            case ReleaseToRefresh:
                statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            default:
                break;
        }
    }
}
