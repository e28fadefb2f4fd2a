/*
 * Adapts KsAdSDK full-screen video ads to the load and show lifecycle of its base loader. doLoad
 * waits for the SDK through runWhenSdkReady, then loadKsAd requests an ad and keeps the first
 * result in fullScreenVideoAd. Load results reach adListener through onAdLoaded, or through
 * loadNext plus loadFailStat when the load fails or returns nothing. doShow must follow a
 * successful load: it attaches a listener that forwards play, click, skip, finish and dismiss
 * events, then shows the ad in portrait. getAdvertisersInformation reads a private field of the
 * loaded ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenAdapter extends KsBiddingAdLoader {
    /**
     * Set only when a load returns a non-null first ad and null until then; doShow checks for that
     * null, while getAdvertisersInformation dereferences it directly.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsFullScreenAdapter(Context ctx, AdSource adStrategy, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(ctx, adStrategy, positionConfigItem, adListener, adWorkerParams, requestId);

    }
    /*
        Requests a full-screen video ad from the Kuaishou SDK; the first ad of the result is kept for showing.
     */
    private void loadKsAd() {
        // The request comes from the base class's createSceneBuilder, and the callbacks can fire
        // after doLoad has returned, so load results are handled only inside this listener.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                // The chain first moves on to the next source with loadNext, then records the
                // failure stat with the error code and message joined.
                loadNext();
                loadFailStat(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
            }

            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only the first ad is used; a null list, an empty list or a null first element
                // are all handled as a load failure.
                if (null != list && list.size() > 0 && null != list.get(0)) {
                    fullScreenVideoAd = list.get(0);
                    // The ad's media extra info goes to applyPlacementRequestId before onAdLoaded
                    // fires, so it is applied by the time listeners react to the load.
                    applyPlacementRequestId(fullScreenVideoAd.getMediaExtraInfo());
                    if (null != adListener) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));

                }
            }
        });
    }



    @Override
    protected void doLoad() {
        // Defers the request until the SDK reports ready.
        runWhenSdkReady(this::loadKsAd);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Declares that this source supports ECPM calculation; isVideo below likewise marks it as
        // a video source.
        return true;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing needs a loaded ad that isAdEnable still reports as usable and a non-null
        // activity; otherwise the else branch reports a show failure.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity != null) {
            // showLandscape(false) asks for portrait playback.
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            // A new listener is set on every show and replaces any earlier one on the same ad
            // object.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AdLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (null != adListener) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (null != adListener) {
                        // Dismissal sends onRewardFinish before onAdClosed, so callers see the
                        // reward flow end before the close.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }

                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + i1);
                    // Both integer play-error codes go into showFailStat, then onAdShowFailed is
                    // raised.
                    showFailStat(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + i1);
                    if (adListener != null) {
                        adListener.onAdShowFailed();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (null != adListener) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (null != adListener) {
                        // onAdShowed is tied to the video starting, not to showFullScreenVideoAd
                        // returning.
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (null != adListener) {
                        adListener.onSkippedVideo();
                    }

                }
            });
            // Called only after the listener is attached, so events raised during the show have a
            // receiver.
            fullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);
        } else {
            showFailStat("ad not enabled or no activity");
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        Field privateField;
        // Fails before loading with a NullPointerException, with NoSuchFieldException if the field
        // is absent, and with ClassCastException below if the value is not an AdInfo; the throws
        // Throwable clause lets all of these reach the caller.
        privateField = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        privateField.setAccessible(true);
        AdInfo adInfo = (AdInfo) privateField.get(fullScreenVideoAd);
        return adInfo;
    }
}
