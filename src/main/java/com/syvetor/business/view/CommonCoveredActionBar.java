/*
 * Draws an overlay action bar that starts fully transparent and fades in as the host scrolls.
 * applyConfig reads a JSON config to pick visibility, title, colours, background and a style, and
 * derives the fade distance from a cover height. onScroll turns scroll distance into alpha and,
 * through the ActionBarListener passed to bindTitle, switches the status bar between light and
 * dark once the bar is more than 0.6 opaque. bindTitle must run before applyConfig or any scroll
 * that adjusts the status bar, because those calls use the listener without a null check.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvetor.base.utils.ScreenUtils2;
import com.syvetor.business.R;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

public class CommonCoveredActionBar extends FrameLayout {

    /**
     * Callbacks the host implements so the bar can drive the window's status bar; applyStyle and
     * updateStatusBar choose the flag passed to setLightStatusBar.
     */
    public interface ActionBarListener {
        void setStatusBarVisibility(int visibility);

        void setLightStatusBar(boolean z);

        void setStatusBarColor(int color);
    }

    private RelativeLayout contentLayout;
    private ImageView backgroundImage;
    private View statusBarView;

    private TextView titleView;
    private ImageView backButton;

    private LinearLayout menuContainer;

    private ActionBarListener listener;

    /**
     * Set by applyStyle, true for styles 3 and 4; it decides which way updateStatusBar flips the
     * status bar as the bar grows opaque.
     */
    private boolean isDarkStyle;
    /**
     * True for style 1, style 3 and unknown style ids; while false, scrolling never touches the
     * status bar.
     */
    private boolean shouldAdjustStatusBar;
    /**
     * Status bar height plus the bar's own height, in pixels; it sizes the background image and is
     * subtracted from the cover height.
     */
    private int titleBarHeight;
    /**
     * Scroll distance in pixels at which alpha reaches 1; it stays 200 unless applyConfig finds a
     * cover taller than the bar.
     */
    private int maxScrollDistance;
    /**
     * Last alpha computed by onScroll, kept so refreshAlpha can reapply the matching status bar
     * state.
     */
    private float alphaFraction;

    public CommonCoveredActionBar(Context context) {
        this(context, null);
    }

    public CommonCoveredActionBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CommonCoveredActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view before initViews runs, so findViewById can resolve
        // its children.
        LayoutInflater.from(context).inflate(R.layout.business_common_covered_actionbar_layout, this);
        initViews();
    }

    private void initViews() {
        contentLayout = findViewById(R.id.rl_content);
        backgroundImage = findViewById(R.id.iv_bg);
        statusBarView = findViewById(R.id.view_status_bar);

        titleView = findViewById(R.id.tv_title);

        backButton = findViewById(R.id.iv_back);

        menuContainer = findViewById(R.id.ll_menu_container);

        DeviceUtils.setHeightToStatusBar(AppHelper.getApplication(), statusBarView);

        // Fully transparent until onScroll raises the alpha.
        setAlpha(0f);

        maxScrollDistance = 200;
        titleBarHeight = DeviceUtils.getStatusBarHeight(getContext()) + getResources().getDimensionPixelSize(R.dimen.business_common_actionbar_height);
    }

    public LinearLayout getMenuContainer() {
        return menuContainer;
    }

    private void setTitle(String title) {

        // A null or empty title keeps whatever text is already shown.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    private void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setBackClickListener(View.OnClickListener onClickListener) {
        if(backButton != null) {
            backButton.setOnClickListener(onClickListener);
        }
    }

    public void hideBackButton() {
        BackButtonAnimator.hide(backButton);
    }

    private void showBackButton() {
        BackButtonAnimator.show(backButton);
    }

    private void setContentBackground(int color) {
        contentLayout.setBackgroundColor(color);
    }

    private void loadBackground(String url) {
        // The image is stretched over the status bar plus the bar so it also covers the status bar
        // area.
        backgroundImage.getLayoutParams().height = titleBarHeight;
        Glide.with(getContext()).load(url).into(backgroundImage);
        backgroundImage.setVisibility(VISIBLE);
    }

    public void bindTitle(String title, ActionBarListener l) {
        setTitle(title);
        listener = l;
    }

    public void applyConfig(JSONObject config) {
        // Missing keys fall back to the opt defaults: 0 for type and title colour, -1 (opaque
        // white) for background colour, 1 for style and 0 for cover height.
        int type = config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String title = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int titleColor = config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        int backgroundColor = config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        String backgroundImageUrl = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int style = config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        int coverHeight = ScreenUtils2.dpToPx((float)config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0));
        int barHeight = this.titleBarHeight;
        // Only a cover taller than the bar changes the distance: a 300 px cover with a 180 px bar
        // gives 120 px, while a cover of 0 keeps the old value.
        if (coverHeight - barHeight > 0) {
            maxScrollDistance = coverHeight - barHeight;
        }

        // Type 1 hides the system status bar and shows this bar with its style; type 2 hides this
        // bar and sets the status bar colour to 0 (transparent); any other type only hides this
        // bar.
        switch (type) {
            case 1:
                listener.setStatusBarVisibility(View.GONE);
                setVisibility(VISIBLE);
                applyStyle(style);
                break;
            case 2:
                listener.setStatusBarColor(0);
                setVisibility(GONE);
                break;
            default:
                setVisibility(GONE);
                break;
        }

        // The title is set after the style, so a non-zero configured title colour overrides the
        // colour the style chose.
        setTitle(title);
        if (titleColor != 0) {
            setTitleColor(titleColor);
        }

        // A background image URL takes precedence; the colour is used only when the URL is empty.
        if (TextUtils.isEmpty(backgroundImageUrl)) {
            setContentBackground(backgroundColor);
        } else {
            loadBackground(backgroundImageUrl);
        }
    }

    // Picks status bar and title colouring for the given style id
    private void applyStyle(int style) {
        boolean lightStatusBar = false;
        boolean lightTitle = false;
        // Style 1 or unknown gives a dark title with status bar tracking; 2 a white title, fixed;
        // 3 a white title, dark style, tracking; 4 a dark title, dark style, fixed.
        switch (style) {
            case 1:
                // fall through
            default:
                isDarkStyle = false;
                shouldAdjustStatusBar = true;
                break;
            case 2:
                lightTitle = true;
                shouldAdjustStatusBar = false;
                isDarkStyle = false;
                break;
            case 3:
                isDarkStyle = true;
                shouldAdjustStatusBar = true;
                lightTitle = true;
                break;
            case 4:
                lightTitle = false;
                shouldAdjustStatusBar = false;
                isDarkStyle = true;
                break;
        }

        ActionBarListener currentListener = listener;
        // The initial status bar is light exactly when the style is not dark.
        if (!isDarkStyle) {
            lightStatusBar = true;
        }

        currentListener.setLightStatusBar(lightStatusBar);
        int color;
        if (lightTitle) {
            color = Color.WHITE;
        } else {
            color = getResources().getColor(R.color.color_222222);
        }

        setTitleColor(color);
        // The back icon is swapped only while the button is visible, so a hidden button keeps its
        // current image.
        if (backButton.getVisibility() == VISIBLE) {
            if (lightTitle) {
                backButton.setImageResource(R.drawable.business_common_action_bar_back);
            } else {
                backButton.setImageResource(R.drawable.business_common_back_icon);
            }
        }

    }

    public void onScroll(int scrollDistance) {
        // With a distance of 200, a scroll of 120 gives alpha 0.6.
        alphaFraction = (float) scrollDistance / maxScrollDistance;
        setAlpha(alphaFraction);
        updateStatusBar(alphaFraction);
    }

    private void updateStatusBar(float alphaFraction) {
        // Light styles keep the status bar light up to alpha 0.6 and turn it dark above; dark
        // styles do the reverse, so alpha 0.6 itself still counts as below the threshold.
        if (shouldAdjustStatusBar) {
            if (isDarkStyle) {
                if (alphaFraction > 0.6F) {
                    listener.setLightStatusBar(true);
                    return;
                }

                listener.setLightStatusBar(false);
            } else if (alphaFraction > 0.6F) {
                listener.setLightStatusBar(false);
                return;
            } else {
                listener.setLightStatusBar(true);
            }
        }
    }

    /**
     * Reapplies only the status bar state for the stored alpha, leaving the view's own alpha
     * unchanged.
     */
    public void refreshAlpha() {
        updateStatusBar(alphaFraction);
    }
}
