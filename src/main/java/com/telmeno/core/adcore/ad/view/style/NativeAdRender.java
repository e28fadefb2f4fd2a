package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.BaseAdDisplay;

/**
 * A style a self-rendered (native) ad is shown in: the views it fills from the ad's material, and
 * {@link #setAd} which fills them and registers them with the ad's network.
 */
public interface NativeAdRender {

    /** The network's ad logo (the "ad" mark). */
    ImageView getLogoView();

    /**
     * The context the style's views were inflated with.
     */
    Context getContext();

    /** The container the style was put in. */
    ViewGroup getRootView();

    TextView getTitleView();

    ImageView getIconView();

    TextView getDescriptionView();

    /** The call-to-action button. */
    TextView getActionView();

    /**
     * Shows or hides the network's ad logo.
     */
    void setAdTagVisible(boolean visible);

    void setCloseVisible(boolean visible);

    /** Where the ad's video view goes. */
    View getMediaView();

    /**
     * The video view and the main image are shown one at a time: true shows the video view, false
     * the image.
     */
    void setMediaVisible(boolean visible);

    /** The ad's main image. */
    ImageView getImageView();

    /** The area of the ad's main image or video. */
    View getBannerView();

    /**
     * The layout resource the style inflates into its container.
     */
    int getLayoutId();

    /** The style's own view, holding all the others. */
    <T extends ViewGroup> T getContainer();

    /** Shows the ad's material in the style and registers its views with the ad's network. */
    void setAd(BaseAdDisplay<?> baseAdDisplay);
}
