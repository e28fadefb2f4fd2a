/*
 * Loads a feed native ad from the WindAd SDK and hands it to the base loader's show flow. loadAd
 * builds a request for positionId and uses the bid token in bidding mode when one is present. On
 * success it wraps the first returned ad in a WindNativeAdItem stored in nativeAdData, then
 * notifies the listener. Errors and empty results record a load failure and move on via loadNext.
 * doShow prepares the item's media view and renders it, while resume, stop and destroy forward to
 * the kept ad data and unified ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.NativeAdRender;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;

import java.util.List;

public class WindNativeAdLoader extends SigmobBiddingAdLoader {


    /**
     * Kept after loadAd so destroy can release it.
     */
    private WindNativeUnifiedAd unifiedAd;
    /**
     * First ad of the last successful load; null until then, so resume, stop and destroy skip it
     * before loading.
     */
    private WindNativeAdData adData;
    public WindNativeAdLoader(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String ecpmInfo) {
        super(context, sourceConfig, positionConfigItem, adListener, adWorkerParams, ecpmInfo);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void loadAd() {

        WindNativeAdRequest request = new WindNativeAdRequest(positionId, makeRewardCallbackUserid(), null);
        unifiedAd = new WindNativeUnifiedAd(request);
        unifiedAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
            @Override
            public void onAdError(WindAdError windAdError, String s) {
                // A null error is recorded as a null message; otherwise the message has the form
                // "code: message".
                loadFailStat(windAdError != null ? windAdError.getErrorCode() + ": " + windAdError.getMessage() : null);
                loadNext();
            }

            @Override
            public void onAdLoad(List<WindNativeAdData> ads, String resource) {
                if (ads != null && ads.size() > 0) {
                    // Only the first ad is used; any further ads in the list are ignored.
                    adData = ads.get(0);
                    nativeAdData = new WindNativeAdItem(adData, adListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    // A null or empty list counts as a failure; here loadNext runs before the
                    // failure stat, the reverse of the order in onAdError.
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        // A bidding request with a null or empty token falls back to a plain load without a token.
        if (isBiddingMode() && !TextUtils.isEmpty(bidToken)) {
            unifiedAd.loadAd(bidToken);
        } else {
            unifiedAd.loadAd();
        }
    }


    @Override
    protected void doShow(Activity activity) {
        ((WindNativeAdItem)nativeAdData).setupMediaView(activity);

        // The cast in the previous line assumes nativeAdData came from onAdLoad. setupMediaView
        // must run before rendering, because it creates the view returned by getAdView and sets
        // the mode used when the views are bound.
        renderNativeView();
    }

    @Override
    protected NativeAdRender wrapperRender(NativeAdRender nativeViewRender) {
        return nativeViewRender;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adData != null) {
            adData.resumeVideo();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adData != null) {
            adData.pauseVideo();
        }
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the ad data and the unified ad are released, each only if
        // it was created.
        super.destroy();
        if (adData != null) {
            adData.destroy();
        }
        if (unifiedAd != null) {
            unifiedAd.destroy();
        }
    }


}
