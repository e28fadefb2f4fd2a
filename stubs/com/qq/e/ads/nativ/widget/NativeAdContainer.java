/* Stand-in for the GDT ad SDK's NativeAdContainer (com.qq.e.ads.nativ.widget): the view a native ad's views must sit in. */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context) {
        super(context);
    }
}
