package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The layer over a page (web or game) that holds its feed/banner ads: each ad sits in its own container, placed
 * at the position the page gives and shown or hidden as the page asks.
 */
public class FeedAdContainerView extends FrameLayout {

    public FeedAdContainerView(Context context) {
        super(context);
    }

    public FeedAdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds an ad's container (hidden until the page shows it), the given width wide (match parent when not > 0). */
    public void addBannerContainer(int width, ViewGroup bannerContainer) {
        if (bannerContainer == null) {
            return;
        }
        // A container still inside another parent is taken out first. addView throws for a child
        // that already has a parent.
        if (bannerContainer.getParent() instanceof ViewGroup && bannerContainer.getParent() != this) {
            ((ViewGroup) bannerContainer.getParent()).removeView(bannerContainer);
        }
        // A container already in this layer keeps its width and visibility.
        if (bannerContainer.getParent() == null) {
            LayoutParams params = new LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // INVISIBLE rather than GONE keeps the container measured and laid out, so the ad has
            // a size before it is shown.
            bannerContainer.setVisibility(View.INVISIBLE);
            addView(bannerContainer, params);
        }
    }

    /** Places the ad's container at (x, y) in this layer and, unless notNeedToShow, shows or hides it. */
    public void layoutBannerContainer(ViewGroup bannerContainer, int x, int y, boolean show, boolean notNeedToShow) {
        if (bannerContainer == null || bannerContainer.getParent() != this) {
            return;
        }
        // The cast holds because addView gave the container this layer's FrameLayout params.
        // Containers of other parents are never touched.
        LayoutParams params = (LayoutParams) bannerContainer.getLayoutParams();
        // x and y are pixel margins from this layer's top-left corner.
        params.leftMargin = x;
        params.topMargin = y;
        bannerContainer.setLayoutParams(params);
        // With notNeedToShow set, the container only moves and keeps its visibility.
        if (!notNeedToShow) {
            showBannerContainer(bannerContainer, show);
        }
    }

    public void showBannerContainer(ViewGroup bannerContainer, boolean show) {
        if (bannerContainer == null || bannerContainer.getParent() != this) {
            return;
        }
        // Hiding uses INVISIBLE, so the container keeps its size and position.
        bannerContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
