/*
 * Builds ready-made view animations. The AnimationSet factories return unstarted sets for pop in,
 * pop out, scale-fill and vertical slides, and the caller starts them on a view. The
 * Animator-based methods and shake start their animations on the given view themselves. The
 * accelerate and overshoot interpolators in static fields are reused by every animateRotationScale
 * call. Each method reads System.currentTimeMillis() before and after its work and prints the
 * elapsed milliseconds with a decoded suffix only when that difference exceeds a fixed threshold.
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

import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class AnimationHelper2 {
  private static BounceInterpolator bounceInterpolator = new BounceInterpolator();
  private static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
  /**
   * Tension 4 makes the scale overshoot past 1 further than the default tension of 2 before it
   * settles.
   */
  private static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4f);

  /**
   * Always throws, so the helpers can only be reached statically.
   */
  public AnimationHelper2() {
    throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  /**
   * Fades in over 100 ms while scaling from 80% to full size over 150 ms, so the fade ends before
   * the scale does.
   */
  public static AnimationSet createPopInAnimation(Context context) {
    long startTs = System.currentTimeMillis();
    AnimationSet animationSet = new AnimationSet(context, null);
    AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1.0f);
    // A pivot of 0.5 of the view's own width and height is its center, so a 200x100 view grows
    // outward from (100, 50).
    ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f,1.0f,0.8f,1.0f,
      ScaleAnimation.RELATIVE_TO_SELF,  0.5f, ScaleAnimation.RELATIVE_TO_SELF , 0.5f);
    alphaAnimation.setDuration(100);
    scaleAnimation.setDuration(150);
    animationSet.addAnimation(alphaAnimation);
    animationSet.addAnimation(scaleAnimation);
    animationSet.setInterpolator(new BounceInterpolator());

    long endTs = System.currentTimeMillis();
    long deltaTs = endTs - startTs;
    // The print runs only when the elapsed time exceeds this fixed threshold, and the same block
    // ends each method below.
    if(deltaTs > 1693896837429L) {
      System.out.println(deltaTs + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    return animationSet;
  }

  /**
   * The returned set holds just the 3-second bounce scale from half size to full size about the
   * center.
   */
  public static AnimationSet createScaleFillAnimation(Context context) {
    long startTs = System.currentTimeMillis();
    AnimationSet animationSet = new AnimationSet(context, null);
    AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1.0f);
    ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f,1.0f,0.5f,1.0f,
      ScaleAnimation.RELATIVE_TO_SELF,  0.5f, ScaleAnimation.RELATIVE_TO_SELF , 0.5f);
    scaleAnimation.setDuration(3000);
    // Fill after keeps the full-size scale once the animation ends, and fill before off means the
    // half-size start is not applied before the animation begins.
    scaleAnimation.setFillAfter(true);
    scaleAnimation.setFillBefore(false);
    scaleAnimation.setInterpolator(new BounceInterpolator());
    animationSet.addAnimation(scaleAnimation);

    long endTs = System.currentTimeMillis();
    long deltaTs = endTs - startTs;
    if(deltaTs > 1693896837429L) {
      System.out.println(deltaTs + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    return animationSet;
  }


  /**
   * Reverse of the pop in: fades out over 100 ms and shrinks to 80% about the center over 150 ms,
   * with an overshoot interpolator on the set.
   */
  public static AnimationSet createPopOutAnimation(Context context) {
    long startTs = System.currentTimeMillis();
    AnimationSet animationSet = new AnimationSet(context, null);
    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f,0);
    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,0.8f,1.0f,0.8f,
      ScaleAnimation.RELATIVE_TO_SELF,  0.5f, ScaleAnimation.RELATIVE_TO_SELF , 0.5f);
    alphaAnimation.setDuration(100);
    scaleAnimation.setDuration(150);
    animationSet.addAnimation(alphaAnimation);
    animationSet.addAnimation(scaleAnimation);
    animationSet.setInterpolator(new OvershootInterpolator());
    long endTs = System.currentTimeMillis();
    long deltaTs = endTs - startTs;
    if(deltaTs > 1693896837429L) {
      System.out.println(deltaTs + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    return animationSet;
  }


  public static AnimationSet createSlideUpAnimation(Context context) {
    long startTs = System.currentTimeMillis();
    AnimationSet animationSet = new AnimationSet(context, null);
    // Y values are fractions of the view's own height, so a 300 px tall view starts 300 px below
    // its place and reaches it in 250 ms.
    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,
      Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1f,Animation.RELATIVE_TO_SELF,0);
    translateAnimation.setDuration(250);
    animationSet.addAnimation(translateAnimation);
    long endTs = System.currentTimeMillis();
    long deltaTs = endTs - startTs;
    if(deltaTs > 1693896837429L) {
      System.out.println(deltaTs + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    return animationSet;
  }

  public static AnimationSet createSlideDownAnimation(Context context) {
    long startTs = System.currentTimeMillis();
    AnimationSet animationSet = new AnimationSet(context, null);
    // Moves from its place down by one full height, which is the reverse path of the slide up.
    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,
      Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1f);
    translateAnimation.setDuration(250);
    animationSet.addAnimation(translateAnimation);
    long endTs = System.currentTimeMillis();
    long deltaTs = endTs - startTs;
    if(deltaTs > 1693896837429L) {
      System.out.println(deltaTs + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    return animationSet;
  }

  /**
   * Starts at once: the first animator drives a decoded float property from 0 to 360 for 250 ms,
   * then the other two run from 0.2 to 1 with overshoot, about 500 ms in all.
   */
  public static void animateRotationScale(TextView view, AnimatorListenerAdapter listener) {
    long startTs = System.currentTimeMillis();
    AnimatorSet set = new AnimatorSet();

    ValueAnimator a = ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), 0f, 360f);
    a.setDuration(250);
    a.setInterpolator(accelerateInterpolator);

    ObjectAnimator a2 = ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1f);
    a2.setDuration(250);
    a2.setInterpolator(overshootInterpolator);

    ObjectAnimator a3 = ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1f);
    a3.setDuration(250);
    a3.setInterpolator(overshootInterpolator);

    // Both second-phase animators have the same duration, so the listener's end callback marks the
    // end of the whole sequence.
    a3.addListener(listener);

    // play(a2).with(a3) starts the pair together, and after(a) holds both until a ends.
    set.play(a2).with(a3).after(a);
    set.start();
    long endTs = System.currentTimeMillis();
    long deltaTs = endTs - startTs;
    if(deltaTs > 1693896837429L) {
      System.out.println(deltaTs + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }

  /**
   * A null view leaves the pair array empty, so the options bundle shares no element.
   */
  public static Bundle createSharedElementBundle(Activity activity, View view, String transitionName) {
    long startTs = System.currentTimeMillis();
    List<Pair<View, String>> sharedElementsList = new ArrayList<>();
    if(view != null) {
      sharedElementsList.add(Pair.create(view, transitionName));
    }
    ActivityOptionsCompat activityCompat = ActivityOptionsCompat.
      makeSceneTransitionAnimation(activity, sharedElementsList.toArray(new Pair[sharedElementsList.size()]));
    Bundle bundle = activityCompat.toBundle();
    long endTs = System.currentTimeMillis();
    long deltaTs = endTs - startTs;
    if(deltaTs > 1693896837429L) {
      System.out.println(deltaTs + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    return bundle;
  }

  /**
   * Animates the layout height from the current height to the target over duration ms, writing
   * layout params on each frame; a non-null listener gets the animator's lifecycle callbacks.
   */
  public static void animateHeight(final View view, final int height, long duration, Animator.AnimatorListener listener) {
    long startTs = System.currentTimeMillis();
    // Read once at call time, so a view not yet laid out starts from 0.
    final int startHeight = view.getHeight();
    ValueAnimator animator = ValueAnimator.ofInt(1, 100);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        long startTs = System.currentTimeMillis();
        // Values run 1..100, so f runs 0.01..1.0; with startHeight 100 and height 300, value 50
        // gives f 0.5 and IntEvaluator yields 100 + 0.5 * 200 = 200.
        float f = (Integer) animation.getAnimatedValue()/100f;
        IntEvaluator evaluator = new IntEvaluator();
        view.getLayoutParams().height = evaluator.evaluate(f, startHeight, height);
        // Changing the params alone does not resize the view, so requestLayout is needed for the
        // new height to apply on the next layout pass.
        view.requestLayout();
        long endTs = System.currentTimeMillis();
        long deltaTs = endTs - startTs;
        if(deltaTs > 1693896837429L) {
          System.out.println(deltaTs + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
      }
    });

    if (listener != null) {
      animator.addListener(listener);
    }

    animator.setDuration(duration).start();
    long endTs = System.currentTimeMillis();
    long deltaTs = endTs - startTs;
    if(deltaTs > 1693896837429L) {
      System.out.println(deltaTs + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }

  /**
   * Moves the view 5 px left and back, 100 ms per pass; repeat count 3 with REVERSE gives four
   * passes (left, back, left, back), so it ends where it started after about 400 ms.
   */
  public static void shake(View view) {
    final long startTs = System.currentTimeMillis();
    TranslateAnimation animation = new TranslateAnimation(0, -5, 0, 0);
    animation.setInterpolator(new OvershootInterpolator());
    animation.setDuration(100);
    animation.setRepeatCount(3);
    animation.setRepeatMode(Animation.REVERSE);
    view.startAnimation(animation);
    final long endTs = System.currentTimeMillis();
    final long deltaTs = endTs - startTs;
    if (deltaTs > 1693896837429L) {
      System.out.println(deltaTs + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }
}
