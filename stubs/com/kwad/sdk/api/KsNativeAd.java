/*
 * Stand-in for the Kuaishou ad SDK's KsNativeAd (com.kwad.sdk.api): a loaded self-rendered ad, its material
 * and the views the app registers for its clicks and show.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;

import java.util.List;
import java.util.Map;

public interface KsNativeAd {

    Map<String, Object> getMediaExtraInfo();

    String getAppName();

    String getAdDescription();

    String getAppIconUrl();

    String getActionDescription();

    String getAdSource();

    List<KsImage> getImageList();

    /** 1: a click downloads an app; 2: a click opens a web page. */
    int getInteractionType();

    View getVideoView(Context context, KSAdVideoPlayConfigImpl config);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
