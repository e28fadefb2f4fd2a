package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

import com.telmeno.core.R;

/** A native ad shown as a one-line banner (icon, title, description, button) in the caller's container. */
public class BannerContainerRender extends ViewWrapperStyleBase {

    public BannerContainerRender(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adcore_banner_render;
    }

    /** Takes the banner out of its container. */
    public void release() {
        // This only removes the banner while it still sits in the container it was made for. After
        // a close has taken it out, a call does nothing.
        if (container.getParent() == rootView) {
            rootView.removeView(container);
        }
    }
}
