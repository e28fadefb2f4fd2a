/*
 * Loads and shows a splash ad through the KsAdSDK for the shared loader framework. loadAd waits
 * until the SDK is ready, then requests one splash ad. A failure hands control to the next source
 * and records it, while a success keeps the ad and tells the listener it loaded. doShow works only
 * after that success and builds the ad's view with a listener that forwards clicks, show start,
 * show errors, skips and ends to the IAdListener. The kept ad is also read by reflection to give
 * the first entry of its internal ad info list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;

public class KsSplashAdWorker extends KsBiddingAdLoader{
    /**
     * Set only by a successful load callback and null until then, which makes doShow do nothing.
     */
    private KsSplashScreenAd splashAd;

    public KsSplashAdWorker(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sdkParseData) {
        super(context, sourceConfig, positionConfigItem, adListener, params, sdkParseData);
    }

    private void loadKsAd() {
        KsAdSDK.getLoadManager().loadSplashScreenAd(newSceneBuilder().build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(final int code, final String msg) {
                AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // Moves on to the next source first, then records the failure statistic with the
                // code and message.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + ad);
                // A load callback with a null ad is treated like an error: control falls through
                // to the next source and a load failure is recorded.
                if (ad == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                splashAd = ad;
                // Hands the ad's media extra info to onLossNoticeResponse from the bidding base
                // class before the load is announced.
                onLossNoticeResponse(splashAd.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }
        });
    }


    @Override
    protected void loadAd() {
        // The request is deferred through runWhenSdkReady so that loadKsAd does not call the load
        // manager before the SDK is ready.
        runWhenSdkReady(() -> loadKsAd());
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing needs a loaded ad, params and a container; if any is missing, the call returns
        // silently without notifying the listener.
        if (splashAd != null && params != null && params.getBannerContainer() != null) {
            showSplashAd(activity, params.getBannerContainer());
        }
    }
    private void showSplashAd(Activity baseActivity, ViewGroup adContainer) {
        final View splashView = splashAd.getView(baseActivity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdShowError(final int code, final String msg) {
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                showFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }

            // A normal end and a skip are both reported to the listener as onAdClosed.
            @Override
            public void onAdShowEnd() {
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdShowStart() {
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onSkippedAd() {
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }
        });

        // The view is attached only if the SDK returned one; a null view leaves the container
        // unchanged and sends no callback.
        if (splashView != null) {
            adContainer.addView(splashView);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // The ad template is not exposed by the SDK, so it is read through reflection.
        Class<?> splashAdClass = splashAd.getClass();
        // Reads a non-public field by reflection; if splashAd is still null or the field is
        // absent, the exception propagates through the throws clause.
        Field templateField = splashAdClass.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        templateField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) templateField.get(splashAd);
        // Only the first ad info is returned; a null template or an empty list gives null.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            return adTemplate.adInfoList.get(0);
        }
        return null;
    }
}
