/*
 * Builds view animations: the AnimationSet factories return unstarted tween sets for appearing,
 * disappearing and sliding, while playRotateAndScale, expandHeight and shake start their
 * animations on the given view at once. The accelerate and overshoot interpolators used by
 * playRotateAndScale are created once as static fields and shared by every call. All methods are
 * static and independent, so no call order is required.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class AnimationHelper {

    private static BounceInterpolator bounceInterpolator = new BounceInterpolator();
    private static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * A tension of 4 makes the value run past its end further than the default tension before
     * settling back.
     */
    private static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4);

    public AnimationHelper() {
        // Always throws, so the class can't be instantiated and is used only through its static
        // methods.
        throw new UnsupportedOperationException(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
    }

    public static AnimationSet createEnterAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        // Scales from 80% to full size about the view's centre, since both pivots are 0.5 of the
        // view's own size.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(100);
        // Alpha ends after 100 ms while the scale runs to 150 ms, so the view is fully opaque for
        // the last 50 ms of growth.
        scaleAnimation.setDuration(150);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new BounceInterpolator());
        return animationSet;
    }

    public static AnimationSet createBounceScaleAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        // Grows from half size to full size about the centre over 3000 ms, and fillAfter keeps the
        // full size once it ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(3000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillBefore(false);
        scaleAnimation.setInterpolator(new BounceInterpolator());

        animationSet.addAnimation(scaleAnimation);
        return animationSet;
    }

    public static AnimationSet createExitAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        // Mirrors the enter animation: the view shrinks from full size to 80% about its centre
        // while fading out over 100 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(100);
        scaleAnimation.setDuration(150);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new OvershootInterpolator());
        return animationSet;
    }

    public static AnimationSet createSlideUpAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        // Y runs from 1.0 to 0.0 of the view's own height, so the view rises from one full height
        // below into place in 250 ms while X stays put.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        translateAnimation.setDuration(250);
        animationSet.addAnimation(translateAnimation);
        return animationSet;
    }

    public static AnimationSet createSlideDownAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        // Y runs from 0 to one full own height, carrying the view downward out of its place.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F);
        translateAnimation.setDuration(250);
        animationSet.addAnimation(translateAnimation);
        return animationSet;
    }

    public static void playRotateAndScale(TextView view, AnimatorListenerAdapter listener) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Runs first, taking its property from 0 to 360 over 250 ms with acceleration.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), new float[]{0f, 360f});
        animator1.setDuration(250);
        animator1.setInterpolator(accelerateInterpolator);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), new float[]{0.2f, 1.0f});
        animator2.setDuration(250);
        animator2.setInterpolator(overshootInterpolator);//回弹的
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), new float[]{0.2f, 1.0f});
        animator3.setDuration(250);
        animator3.setInterpolator(overshootInterpolator);//回弹的
        animator3.addListener(listener);
        // animator1 plays for 250 ms, then animator2 and animator3 start together for another 250
        // ms, 500 ms in all; the listener sits only on animator3, so its end callback marks the
        // end of the whole sequence.
        animatorSet.play(animator2).with(animator3).after(animator1);
        animatorSet.start();
    }

    public static Bundle makeTransitionBundle(Activity context, View view, String sharedName) {
        List<Pair<View, String>> map = new ArrayList<>();
        // With a null view the list stays empty and a zero-length pair array is passed, which
        // gives a scene-transition bundle with no shared element.
        if (view != null) {
            Pair<View, String> pair = Pair.create(view, sharedName);
            map.add(pair);
        }
        return ActivityOptionsCompat.makeSceneTransitionAnimation(context, map.toArray(new Pair[map.size()])).toBundle();
    }

    public static void expandHeight(final View view, final int targetHeight, final long duration, Animator.AnimatorListener listener) {
        // The start height is read once, at call time, and the view must already have layout
        // params or the update listener fails.
        final int viewHeight = view.getHeight();
        // Counts 1 to 100 and divides by 100, so fractions run 0.01 to 1.0; for 200 to 400 px,
        // value 50 gives fraction 0.5 and height 300.
        ValueAnimator animator = ValueAnimator.ofInt(1, 100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                float fraction = (float) val / 100;
                IntEvaluator intEvaluator = new IntEvaluator();
                // IntEvaluator interpolates linearly and truncates to an int, so a targetHeight
                // below the start height shrinks the view the same way.
                int h = intEvaluator.evaluate(fraction, viewHeight, targetHeight);
                ViewGroup.LayoutParams viewGroupParams = view.getLayoutParams();
                viewGroupParams.height = h;
                // Writing the height field alone changes nothing on screen; requestLayout makes
                // the parent measure the view again.
                view.requestLayout();
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.setDuration(duration).start();
    }


    public static void shake(View view) {
        // Moves only along X, from 0 to -5 px in absolute units.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -5, 0, 0);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(100);
        // Three reversed repeats give four 100 ms plays (out, back, out, back), so the shake lasts
        // 400 ms and ends at the start position.
        translateAnimation.setRepeatCount(3);
        translateAnimation.setRepeatMode(ValueAnimator.REVERSE);
        view.startAnimation(translateAnimation);
    }
}
