/*
 * Builds a full-screen reward dialog overlay. The layout is inflated once and starts hidden.
 * bindData fills each text, image and button from an AdDialogBean, hides any element whose value
 * is empty or not positive, loads a banner ad, sets up the close control and then shows the view.
 * A Handler-driven countdown decides when the close view appears and when dismissIfCloseable may
 * hide the dialog. Banner ads come from AdWorker instances cached per scene id, and the adLoading,
 * adLoaded and loadedAdScene flags block overlapping or repeated loads until hide resets them.
 */
package com.syvetor.business.view;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.syvetor.business.R;
import com.syvetor.business.bean.AdDialogBean;
import com.syvetor.business.utils.ConfigManager;
import com.syvetor.business.utils.DebugLog;
import com.syvetor.business.utils.ImageLoader;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class AdDialogView extends FrameLayout {
    /**
     * Kept for image loading and ad creation; loadBannerAd casts it to Activity, so the view must
     * be constructed with an Activity context.
     */
    private final Context context;
    private final int layoutType = 1;

    private FrameLayout bannerContainer;
    private FrameLayout shadowView;
    private RelativeLayout dialogLayout;
    private ImageView bgImageView;
    private RelativeLayout contentLayout;
    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout beanAndCashLayout;
    private TextView beanAndCashView;
    private TextView btnView;
    private TextView btnTagView;
    private TextView subBtnView;
    private View closeView;
    private ImageView titleLogoView;
    private TextView countdownView;
    private LinearLayout addBeanLayout;
    private TextView addBeanView;

    private AdDialogBean adDialogBean;
    /**
     * True when the dialog may be closed. setCloseOptions sets it, and so does the countdown when
     * it reaches zero; dismissIfCloseable reads it.
     */
    private boolean countdownFinished;
    /**
     * adLoaded and loadedAdScene together record which scene's banner is currently shown; hide
     * clears both so the next request reloads even the same scene.
     */
    private boolean adLoaded;
    private String loadedAdScene;
    /**
     * Set right after a load starts and cleared by the load, show and failure callbacks; while it
     * is set, loadBannerAd ignores every request.
     */
    private boolean adLoading;
    private RotateAnimation rotateAnimation;
    private ObjectAnimator pulseAnimator;
    private ButtonClickListener buttonClickListener;
    /**
     * One AdWorker per scene id, so asking for the same scene again reuses its worker instead of
     * creating another.
     */
    private HashMap<String, AdWorker> adWorkers;

    public AdDialogView(Context context) {
        this(context, null);
    }

    public AdDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * bindViews must run before bindListeners, which attaches listeners to the found views and
     * also creates countdownHandler, which hide and startCountdown rely on. The view ends GONE, so
     * nothing appears until bindData calls show.
     */
    public AdDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        countdownFinished = false;
        adLoaded = false;
        loadedAdScene = "";
        adLoading = false;
        adWorkers = new HashMap<>();
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_ad_dialog, this);
        bindViews();
        bindListeners();
        setVisibility(GONE);
    }

    private void bindViews() {
        bannerContainer = this.findViewById(R.id.fl_banner_container);
        shadowView = this.findViewById(R.id.bg_shadow);
        dialogLayout = this.findViewById(R.id.layout_dialog);
        bgImageView = this.findViewById(R.id.iv_img_bg);
        contentLayout = this.findViewById(R.id.rl_content);
        titleView = this.findViewById(R.id.tv_title);
        subtitleView = this.findViewById(R.id.tv_subtitle);
        beanAndCashLayout = this.findViewById(R.id.ll_bean_and_cash);
        beanAndCashView = this.findViewById(R.id.tv_bean_and_cash);
        btnView = this.findViewById(R.id.tv_btn);
        btnTagView = this.findViewById(R.id.tv_tag);
        subBtnView = this.findViewById(R.id.tv_subbtn);
        titleLogoView = this.findViewById(R.id.iv_title_logo);
        countdownView = this.findViewById(R.id.tv_countdown);
        closeView = this.findViewById(R.id.view_close);
        addBeanLayout = this.findViewById(R.id.ll_add_bean);
        addBeanView = this.findViewById(R.id.tv_add_bean);
    }

    private void bindListeners() {
        // Giving the root a click listener makes it clickable, so taps on the overlay are consumed
        // here and never reach the views underneath.
        this.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Hides first so the dialog is already gone when the listener runs, then reports the close
        // with a fixed label.
        closeView.setOnClickListener(v -> {
            hide();
            if (buttonClickListener != null) {
                buttonClickListener.onButtonClick(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        // The listener receives the button's current text, and that text is what lets callers tell
        // the buttons apart.
        btnView.setOnClickListener(v -> {
            if (buttonClickListener != null) {
                buttonClickListener.onButtonClick(btnView.getText().toString());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        subBtnView.setOnClickListener(v -> {
            if (buttonClickListener != null) {
                buttonClickListener.onButtonClick(subBtnView.getText().toString());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        // A Handler built without a Looper binds to the constructing thread's looper, so the view
        // must be created on a thread that has one, normally the main thread. Message code 1 is
        // the one-second countdown tick.
        countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // Example: startCountdown(3) shows 3, then 2 and 1 on the next two ticks. The
                    // third tick reaches 0, hides the countdown, shows the close view, marks the
                    // dialog closeable and schedules nothing more.
                    countdownSeconds--;
                    if (countdownSeconds <= 0) {
                        countdownHandler.removeMessages(1);
                        countdownView.setVisibility(GONE);
                        closeView.setVisibility(VISIBLE);
                        countdownFinished = true;
                    }
                    countdownView.setText(countdownSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The tick reschedules itself only while seconds remain, so the chain ends on
                    // its own at zero.
                    if (countdownSeconds > 0) {
                        countdownHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
                super.handleMessage(msg);
            }
        };
    }

    private int countdownSeconds = 0;
    private Handler countdownHandler;

    /**
     * Shows the starting number at once and schedules the first decrement one second later. The
     * close view stays hidden until the countdown finishes.
     */
    private void startCountdown(int i) {
        countdownSeconds = i;
        closeView.setVisibility(GONE);
        countdownView.setVisibility(VISIBLE);
        countdownHandler.sendEmptyMessageDelayed(1, 1000);
        countdownView.setText(countdownSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Clearing the ad flags forces a fresh banner load on the next bind, and removing pending
     * ticks stops a countdown that is still running. countdownFinished is left unchanged.
     */
    public void hide() {
        adLoaded = false;
        loadedAdScene = "";
        setVisibility(GONE);
        stopAnimations();
        countdownHandler.removeMessages(1);
    }

    private void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Stops the animations and pending ticks so nothing keeps updating the view after it leaves
     * the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimations();
        countdownHandler.removeMessages(1);
    }

    /**
     * Returns true whenever the dialog is visible, even while the countdown still blocks closing,
     * so a caller can treat the event as handled. It returns false only when the dialog is not
     * showing.
     */
    public boolean dismissIfCloseable() {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        if (countdownFinished) {
            hide();
        }
        return true;
    }

    private void stopAnimations() {
        if (rotateAnimation != null && rotateAnimation.hasStarted()) {
            rotateAnimation.cancel();
        }
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
        }
    }

    /**
     * The class name serves as the tag for finding a previously attached dialog. Posting to the
     * content view defers the add until its current layout work is done.
     */
    public void attachTo(Activity activity) {
        View container = activity.findViewById(android.R.id.content);
        String tag = getClass().getName();

        if (container instanceof ViewGroup) {
            container.post(() -> attachToView((ViewGroup) container, tag));
        }
    }

    /**
     * If the same instance is already attached, nothing changes. A different instance with the
     * same tag is removed first, so at most one such dialog sits in the container. The -1 values
     * are MATCH_PARENT, so the overlay covers the whole content area.
     */
    private void attachToView(ViewGroup container, String key) {
        AdDialogView attachedDialog = container.findViewWithTag(key);
        if (attachedDialog != null) {
            // 给了同一个view则没必要移除后再叠加
            if (attachedDialog == this) {
                return;
            } else {
                container.removeView(attachedDialog);
            }
        }
        setTag(key);
        container.addView(this, new FrameLayout.LayoutParams(-1, -1));
        bringToFront();
    }

    /**
     * Loads a banner for the given position without rebinding any other content; loadBannerAd's
     * guards still apply.
     */
    public void showBanner(String adPosition) {
        loadBannerAd(adPosition);
    }

    /**
     * The bean must be non-null. The close options are applied after the banner load starts, and
     * show comes last, after every element has been filled.
     */
    public void bindData(AdDialogBean adDialogBean, ButtonClickListener onClickListener) {
        this.adDialogBean = adDialogBean;
        this.buttonClickListener = onClickListener;
        setTitleLogo(adDialogBean.getTitleLogo());
        setBgAnimated(adDialogBean.getTitleLogoAnim());
        // 标题
        setTitle(adDialogBean.getTitle());
        // 副标题
        setSubTitle(adDialogBean.getSubTitle());
        // 当前新增的金币
        setAddBean(adDialogBean.getAddGold());
        // 当前拥有的金币和换算后的金额
        setBeanAndCash(adDialogBean.getCurrentGold(), adDialogBean.getCurrentGoldToMoney());
        // 上方按钮
        setBtnText(adDialogBean.getBtnTopText());
        setBtnColor(adDialogBean.getBtnTopColor());
        setTagText(adDialogBean.getBtnTopTagText());
        // 下方按钮
        setSubBtnText(adDialogBean.getBtnBottomText());
        // 放置广告位
        loadBannerAd(adDialogBean.getAdPosition());
        // 关闭按钮控制
        setCloseOptions(adDialogBean.getCanClose(), adDialogBean.getDelayCloseSecond());
        show();
    }

    private void setTitleLogo(String titleLogo) {
        if (!TextUtils.isEmpty(titleLogo)) {
            ImageLoader.load2(context, titleLogoView, titleLogo);
            titleLogoView.setVisibility(VISIBLE);
        } else {
            titleLogoView.setVisibility(GONE);
        }
    }

    /**
     * A value of 1 starts the spinning background. Any other value stops both the rotation and the
     * tag pulse, detaches the rotation and drops it, so a later startRotation builds a new one
     * bound to the view.
     */
    private void setBgAnimated(int titleLogoAnim) {
        // 设置动画
        if (titleLogoAnim == 1) {
            bgImageView.setVisibility(VISIBLE);
            startRotation(bgImageView);
        } else {
            stopAnimations();
            if (rotateAnimation != null) {
                bgImageView.clearAnimation();
                rotateAnimation = null;
            }
            bgImageView.setVisibility(GONE);
        }
    }

    private void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
    }

    private void setSubTitle(String subTitle) {
        if (!TextUtils.isEmpty(subTitle)) {
            subtitleView.setText(subTitle);
            subtitleView.setVisibility(VISIBLE);
        } else {
            subtitleView.setVisibility(GONE);
        }
    }

    /**
     * Zero or a negative amount hides the whole row; otherwise a fixed prefix is joined to the
     * number.
     */
    private void setAddBean(int addedBean) {
        if (addedBean > 0) {
            addBeanView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + addedBean);
            addBeanLayout.setVisibility(VISIBLE);
        } else {
            addBeanLayout.setVisibility(GONE);
        }
    }

    /**
     * The text is the bean count, a separator and the cash string with a suffix, and only the
     * trailing cash part is colored opaque yellow. Example: if the whole string has 20 characters
     * and the cash part 8, the span covers 12 to 20. A count of zero or less hides the row.
     */
    private void setBeanAndCash(int currentBean, String currentBeanToCash) {
        if (currentBean > 0) {
            String cash = currentBeanToCash + StringDecoder.decode(new byte[]{}, new byte[]{});
            String beanAndCash = currentBean + StringDecoder.decode(new byte[]{}, new byte[]{}) + cash;
            SpannableString spannableString = new SpannableString(beanAndCash);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFFFEF00);
            spannableString.setSpan(colorSpan, beanAndCash.length() - cash.length(), beanAndCash.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            beanAndCashView.setText(spannableString);
            beanAndCashLayout.setVisibility(VISIBLE);
        } else {
            beanAndCashLayout.setVisibility(GONE);
        }
    }

    private void setBtnText(String topBtnText) {
        if (!TextUtils.isEmpty(topBtnText)) {
            btnView.setText(topBtnText);
            btnView.setVisibility(VISIBLE);
        } else {
            btnView.setVisibility(GONE);
        }
    }

    /**
     * A non-empty tag also starts the pulse animation on the tag view.
     */
    private void setTagText(String tagText) {
        if (!TextUtils.isEmpty(tagText)) {
            btnTagView.setText(tagText);
            btnTagView.setVisibility(VISIBLE);
            startPulse(btnTagView);
        } else {
            btnTagView.setVisibility(GONE);
        }
    }

    /**
     * An empty value keeps the current background. A value containing the separator is split into
     * color strings for a left-to-right gradient with 21dp rounded corners; otherwise it becomes a
     * plain solid color. Color.parseColor throws IllegalArgumentException on any entry it cannot
     * parse.
     */
    private void setBtnColor(String topBtnColor) {
        if (TextUtils.isEmpty(topBtnColor)) return;
        if (topBtnColor.contains(StringDecoder.decode(new byte[]{18}, new byte[]{}))) {
            String[] stringArr = topBtnColor.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int[] colors = new int[stringArr.length];
            for (int i = 0; i < stringArr.length; i++) {
                colors[i] = android.graphics.Color.parseColor(stringArr[i]);
            }
            GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            bg.setCornerRadius(SizeUtils.dp2px(21));
            btnView.setBackground(bg);
        } else {
            int parseColor = android.graphics.Color.parseColor(topBtnColor);
            btnView.setBackgroundColor(parseColor);
        }
    }

    private void setSubBtnText(String bottomText) {
        if (!TextUtils.isEmpty(bottomText)) {
            subBtnView.setText(bottomText);
            subBtnView.setVisibility(VISIBLE);
        } else {
            subBtnView.setVisibility(GONE);
        }
    }

    /**
     * canClose 1 with delay 0 shows the close view at once. canClose 1 with, for example, delay 5
     * hides it and runs a five-tick countdown. Any other canClose keeps it hidden with
     * countdownFinished false, so dismissIfCloseable never hides the dialog.
     */
    private void setCloseOptions(int canClose, int delayCloseSecond) {
        countdownFinished = canClose == 1;
        if (countdownFinished && delayCloseSecond > 0) {
            countdownFinished = false;
            startCountdown(delayCloseSecond);
        }
        if (countdownFinished) {
            closeView.setVisibility(VISIBLE);
        } else {
            closeView.setVisibility(GONE);
        }
    }

    /**
     * The guards run in order: test mode loads nothing; a banner already loaded for this scene is
     * kept; a load in progress blocks new ones; an empty scene hides the container.
     */
    private void loadBannerAd(String sceneId) {
        if (ConfigManager.getInstance().isTestMode()) return;
        if (adLoaded && loadedAdScene.equals(sceneId)) return;
        if (adLoading) return;
        if (TextUtils.isEmpty(sceneId)) {
            bannerContainer.setVisibility(GONE);
            return;
        }

        // Old banner views are removed, and a height of 0 collapses the container so it takes no
        // space until onAdLoaded sets it to WRAP_CONTENT.
        bannerContainer.removeAllViewsInLayout();
        android.view.ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
        layoutParams.height = 0;
        AdWorker adWorker = adWorkers.get(sceneId);
        if (adWorker == null) {
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(bannerContainer);
            // The listener looks up the worker by scene id through adWorkers, so it can only show
            // a worker that was stored there.
            adWorker = new AdWorker((Activity) context, new SceneAdRequest(sceneId), params, new IAdListener() {
                @Override
                public void onAdLoaded() {
                    // Shows the loaded banner in the container and records which scene it belongs
                    // to.
                    if (adWorkers != null && adWorkers.get(sceneId) != null) {
                        adWorkers.get(sceneId).show((Activity) context);
                        adLoaded = true;
                        loadedAdScene = sceneId;
                        layoutParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
                        adLoading = false;
                    }
                    DebugLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    // Clearing adLoading on failure lets a later call retry the load.
                    adLoading = false;
                    DebugLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                }

                @Override
                public void onAdClicked() {
                    DebugLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAdShowed() {
                    // Showing or failing to show also ends the in-progress state.
                    adLoading = false;
                    DebugLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAdShowFailed() {
                    adLoading = false;
                    DebugLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAdClosed() {
                    DebugLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onSkippedVideo() {
                    DebugLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onVideoFinish() {
                    DebugLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onStimulateSuccess() {
                    DebugLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onRewardFinish() {
                    DebugLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
            if (adWorkers != null) {
                adWorkers.put(sceneId, adWorker);
            }
        }
        // adLoading is set only after load() returns, so it marks the request as in flight for the
        // guard at the top.
        adWorker.load();
        adLoading = true;
    }


    /**
     * Built once: a full turn about the view's center every 2000 ms, linear and repeating forever.
     * It is restarted only if it has not started or has ended, so binding again does not jump the
     * spin back to zero.
     */
    private void startRotation(View view) {
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(
                    0f, 360f,
                    Animation.RELATIVE_TO_SELF, .5f,
                    Animation.RELATIVE_TO_SELF, .5f
            );
            LinearInterpolator lir = new LinearInterpolator();
            rotateAnimation.setInterpolator(lir);
            rotateAnimation.setDuration(2000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setStartOffset(10);       //执行前的等待时间
            view.setAnimation(rotateAnimation);
        }
        if (!rotateAnimation.hasStarted() || rotateAnimation.hasEnded()) {
            rotateAnimation.start();
        }
    }


    /**
     * Built once, bound to the first view passed in, and repeating forever after a 100 ms delay.
     * It starts only when it is not already running.
     */
    private void startPulse(View tagView) {
        if (pulseAnimator == null) {
            pulseAnimator = createPulseAnimator(tagView);
            pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            pulseAnimator.setStartDelay(100);
        }
        if (!pulseAnimator.isStarted() || !pulseAnimator.isRunning()) {
            pulseAnimator.start();
        }
    }

    /**
     * Over one second the scale holds at 1 until 0.3, grows linearly to 1.15 at 0.7 and returns to
     * 1 at the end. Rotation stays at 0. The pivot is at the left edge, 20dp down, so the tag
     * grows rightward from that point.
     */
    private ObjectAnimator createPulseAnimator(View view) {
        LinearInterpolator linearInterpolator;

        Keyframe first = Keyframe.ofFloat(0f, 1f);

        Keyframe scale360 = Keyframe.ofFloat(0.3f, 1f);
        linearInterpolator = new LinearInterpolator();
        scale360.setInterpolator(linearInterpolator);

        Keyframe scale360end = Keyframe.ofFloat(0.7f, 1.15f);
        linearInterpolator = new LinearInterpolator();
        scale360end.setInterpolator(linearInterpolator);

        Keyframe end = Keyframe.ofFloat(1f, 1f);

        PropertyValuesHolder pssx = PropertyValuesHolder.ofKeyframe(View.SCALE_X, first, scale360, scale360end, end);
        PropertyValuesHolder pssy = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, first, scale360, scale360end, end);

        PropertyValuesHolder pRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0, 0), Keyframe.ofFloat(1f, 0));
        view.setPivotX(0);
        view.setPivotY(SizeUtils.dp2px(20));
        return ObjectAnimator.ofPropertyValuesHolder(view, pssx, pssy, pRotation).setDuration(1000);
    }

    /**
     * Receives the label of the control that was tapped: a button's displayed text, or a fixed
     * label for the close view.
     */
    public interface ButtonClickListener {
        void onButtonClick(String buttonText);
    }
}
