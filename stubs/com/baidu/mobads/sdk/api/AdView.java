/*
 * Stand-in for the Baidu ad SDK's banner AdView (com.baidu.mobads.sdk.api); the app only holds it as a view.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

    public AdView(Context context, String adPlaceId) {
        super(context);
    }
}
