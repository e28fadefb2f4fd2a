/*
 * Shows a game loading bar in which a content strip slides endlessly, a mask slides once over a
 * duration learned from earlier loads, and a text line cycles through four tips every 500 ms.
 * Everything starts in onFinishInflate, so the bar must be inflated from XML. Hiding, detaching or
 * stopLoading stops the tips, and hiding or stopLoading also clears both animations. stopLoading
 * stores the measured load time in MMKV so the next mask animation can use it.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvetor.business.R;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ThreadUtils2;

public class GameLoadingProgressBar extends FrameLayout {

    private View progressContent;
    private View progressMask;

    private TextView loadingText;

    private TranslateAnimation contentAnimation;
    private TranslateAnimation maskAnimation;

    private long startTime;
    /**
     * Mask duration in milliseconds used when MMKV is unavailable.
     */
    private final long defaultDuration = 10 * 1000;

    private String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public GameLoadingProgressBar(Context context) {
        this(context, null);
    }

    public GameLoadingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameLoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Nothing else in the view starts these, so becoming visible again after a hide does not
        // restart the animations or the tips.
        startContentAnimation();
        startMaskAnimation();
        startTicker();
    }

    /**
     * Filled once in initViews; showNextTip walks the list by tipIndex.
     */
    private List<String> tips = new ArrayList<>();
    private int tipIndex = 0;

    private Runnable tickRunnable;

    /**
     * Read by each tick before it reschedules itself; clearing it lets an already queued tick run
     * once more and then stop.
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    private void initViews() {

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.game_loading_progress_bar, this);

        progressContent = rootView.findViewById(R.id.progress_content_v);

        progressMask = rootView.findViewById(R.id.progress_content_mask_v);

        loadingText = rootView.findViewById(R.id.loading_tv);

        tips.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tips.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tips.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tips.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void startTicker() {

        // The runnable is created once, so repeated starts reuse the same instance.
        if(tickRunnable == null) {
            tickRunnable = () -> {
                //切换文字
                showNextTip();
            };
        }


        running.set(true);
        // The first tip appears at once; later ones come from the rescheduling in showNextTip.
        ThreadUtils2.runOnUiThread(tickRunnable);


    }

    private void showNextTip() {
        // Wraps around after the last tip: with four tips the index goes 0, 1, 2, 3, 0.
        if(tipIndex > tips.size() - 1) {
            tipIndex = 0;
        }

        LogUtils.log(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        loadingText.setText(tips.get(tipIndex));
        tipIndex++;

        // keep cycling the tips every 500 ms while running
        if(running.get()) {
            ThreadUtils2.runOnUiThreadDelayed(tickRunnable, 500);
        }

    }

    private void startContentAnimation() {
        if (contentAnimation == null) {
            // Slides the strip right by half its own width over 2 s, restarting forever at a
            // constant speed.
            contentAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_PARENT, 0F, Animation.RELATIVE_TO_PARENT, 0F);
            contentAnimation.setRepeatCount(Animation.INFINITE);
            contentAnimation.setInterpolator(new LinearInterpolator());
            contentAnimation.setRepeatMode(Animation.RESTART);
            contentAnimation.setDuration(2 * 1000);
        }

        progressContent.startAnimation(contentAnimation);
    }

    private void startMaskAnimation() {

        if (maskAnimation == null) {
            // Moves the mask right by its full width once and leaves it at the end position,
            // easing in and out over the stored duration.
            maskAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 1F, Animation.RELATIVE_TO_PARENT, 0F, Animation.RELATIVE_TO_PARENT, 0F);
            maskAnimation.setRepeatCount(0);
            maskAnimation.setFillAfter(true);

            maskAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            maskAnimation.setDuration(loadDuration());
        }

        progressMask.startAnimation(maskAnimation);

        // Marks the start so saveDuration can measure how long loading took.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if(visibility == View.GONE || visibility == View.INVISIBLE) {
            progressContent.clearAnimation();
            progressMask.clearAnimation();

            stopTicker();
        }
    }

    // taken off its window (its screen gone): the tips stop turning, as when the bar is hidden
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTicker();
    }

    public void stopLoading() {

        //结束进度条
        LogUtils.log(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Measured before the animations are cleared; the stored value only affects later bars,
        // since the mask animation is built once per view.
        saveDuration();


        progressContent.clearAnimation();
        progressMask.clearAnimation();


        stopTicker();
    }

    private void stopTicker() {
        running.set(false);
    }

    // Remembers how long loading took so the next mask animation can match it
    private void saveDuration() {
       long duration = System.currentTimeMillis() - startTime;
       // Only loads of at least 2 s, measured after a start time was set, are stored, so a 1.5 s
       // load leaves the saved value unchanged.
       if(duration >= 2 * 1000 && startTime > 0) {
           MMKV mmkv = MMKV.defaultMMKV();
           if(mmkv != null) {

               LogUtils.log(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + duration);

               mmkv.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), duration);
           }
       }
    }

    private long loadDuration() {
        MMKV mmkv = MMKV.defaultMMKV();
        if(mmkv != null) {
           // With no saved value the mask takes 10 s, the same as the default.
           long duration = mmkv.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 10 * 1000);
            LogUtils.log(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + duration);
            return duration;
        }

        return defaultDuration;
    }
}
