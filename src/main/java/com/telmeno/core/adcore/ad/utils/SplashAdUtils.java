package com.telmeno.core.adcore.ad.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.ref.WeakReference;

/**
 * The icon splash's "click eye": when the splash ends, its view shrinks into a small window at the bottom right of
 * the page, where the network then shows its small floating ad. Keeps the splash being shown and whether the
 * network is ready for the click eye.
 */
public final class SplashAdUtils {

    /** The small window's width, as a part of the page's width. */
    private static final float EYE_WIDTH_RATIO = 0.3f;
    private static final int EYE_MARGIN_DP = 16;
    private static final long ANIMATION_MS = 300;

    private static final SplashAdUtils INSTANCE = new SplashAdUtils();

    /** Told while the splash view shrinks (its left edge on the page) and at the end. */
    public interface AnimationCallback {
        void onProgress(int leftMargin);

        void onAnimationEnd();
    }

    private boolean clickEyeReady;
    private CSJSplashAd splashAd;
    private WeakReference<View> splashViewRef;
    private WeakReference<View> decorViewRef;
    private ValueAnimator animator;

    private SplashAdUtils() {
    }

    public static SplashAdUtils getInstance() {
        return INSTANCE;
    }

    public boolean isClickEyeReady() {
        return clickEyeReady;
    }

    public void setClickEyeReady(boolean clickEyeReady) {
        this.clickEyeReady = clickEyeReady;
    }

    /** Keeps the splash being shown, its view and the page's decor view, for the click eye. */
    public void attach(CSJSplashAd ad, View splashView, View decorView) {
        // The ad is held strongly until clear(), but the views only weakly, so a finished page can
        // still be collected.
        this.splashAd = ad;
        this.splashViewRef = new WeakReference<>(splashView);
        this.decorViewRef = new WeakReference<>(decorView);
    }

    public CSJSplashAd getSplashAd() {
        return splashAd;
    }

    /** Shrinks the splash view into the small window at the page's bottom right, then takes it away. */
    public void startClickEyeAnimation(View splashView, ViewGroup container, AnimationCallback callback) {
        View decorView = decorViewRef != null ? decorViewRef.get() : null;
        // A zero width means the view is not laid out yet and would make the scale infinite. The
        // callback still hears onAnimationEnd, so the caller's flow goes on.
        if (splashView == null || decorView == null || splashView.getWidth() <= 0 || decorView.getWidth() <= 0) {
            if (callback != null) {
                callback.onAnimationEnd();
            }
            return;
        }
        int[] start = new int[2];
        splashView.getLocationInWindow(start);
        final int startWidth = splashView.getWidth();
        final int startHeight = splashView.getHeight();
        // For example, a page and splash both 1080 px wide give a scale of 0.3 and a 324 px
        // window. At density 3 the 16 dp margin is 48 px, so endLeft = 1080 - 324 - 48 = 708.
        final float scale = decorView.getWidth() * EYE_WIDTH_RATIO / startWidth;
        final int margin = Math.round(EYE_MARGIN_DP * decorView.getResources().getDisplayMetrics().density);
        final float endLeft = decorView.getWidth() - startWidth * scale - margin;
        final float endTop = decorView.getHeight() - startHeight * scale - margin;
        final float startLeft = start[0];
        final float startTop = start[1];
        // Scaling about the top-left corner keeps that corner where the translation puts it; with
        // the default centre pivot, the shrunk view would land off its target.
        splashView.setPivotX(0);
        splashView.setPivotY(0);
        // Any run still going is cancelled first, so two animators never move the same view.
        stopAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(ANIMATION_MS);
        animator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            float s = 1 + (scale - 1) * f;
            float left = startLeft + (endLeft - startLeft) * f;
            splashView.setScaleX(s);
            splashView.setScaleY(s);
            splashView.setTranslationX(left - startLeft);
            splashView.setTranslationY((endTop - startTop) * f);
            if (callback != null) {
                // This reports the left edge in window coordinates, not the translation.
                callback.onProgress(Math.round(left));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (splashView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) splashView.getParent()).removeView(splashView);
                }
                if (callback != null) {
                    callback.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        ValueAnimator running = animator;
        animator = null;
        if (running != null) {
            // The listeners are removed before cancel(), because cancel() still calls
            // onAnimationEnd, which would remove the view and tell the old callback the animation
            // ended.
            running.removeAllUpdateListeners();
            running.removeAllListeners();
            running.cancel();
        }
    }

    /** Forgets the splash and stops the animation. */
    public void clear() {
        stopAnimation();
        clickEyeReady = false;
        splashAd = null;
        splashViewRef = null;
        decorViewRef = null;
    }
}
