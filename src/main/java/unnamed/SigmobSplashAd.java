/*
 * Connects the Sigmob splash SDK to the ad-loader base class. loadAd builds a request from the
 * inherited position id, user id and waiting budget, and creates the SDK ad with a listener that
 * passes load, show, click and close events on to adListener. It then starts loading, using the
 * bid token when one applies. doShow later puts the ad into the container held by params, but only
 * once the SDK reports it ready, and destroy releases it. The splashAd field links these steps:
 * loadAd must run before doShow, and after destroy a doShow call does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

/**
 * Splash adapter whose loading, showing and teardown all go through the single splashAd instance
 * created in loadAd.
 */
public class SigmobSplashAd extends SigmobBiddingAdLoader {
    /**
     * Null before loadAd and again after destroy; doShow and destroy check it for null before use.
     */
    private WindSplashAD splashAd;

    public SigmobSplashAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem mAdPositionConfigItem, IAdListener listener, AdWorkerParams params, String screenAutoTracking) {
        super(context, adSource, mAdPositionConfigItem, listener, params, screenAutoTracking);
    }

    /**
     * Tells the base class that this loader serves the splash format.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long baiduInterval = System.currentTimeMillis();
        AdSourceType type = AdSourceType.SPLASH;
        long longInterval = System.currentTimeMillis() - baiduInterval;
        if (longInterval > 1693896838155L) {
            System.out.println(longInterval + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return type;
    }

    @Override
    protected void loadAd() {
        long baiduInterval = System.currentTimeMillis();
        // The placement comes from the inherited positionId, and the user id comes from
        // makeRewardCallbackUserid().
        WindSplashAdRequest windSplashAdRequest = new WindSplashAdRequest(positionId, makeRewardCallbackUserid(), null);
        windSplashAdRequest.setDisableAutoHideAd(false);
        // bestWaiting is in milliseconds and is cut to whole seconds, so 3500 gives a fetch delay
        // of 3 and any value under 1000 gives 0.
        windSplashAdRequest.setFetchDelay((int) (bestWaiting / 1000));
        // Each callback below logs the event and forwards it to adListener when one is set, so SDK
        // events reach the framework only through this listener.
        splashAd = new WindSplashAD(windSplashAdRequest, new WindSplashADListener() {


            @Override
            public void onSplashAdShow(String placementId) {


                long baiduInterval = System.currentTimeMillis();

                AppLogger.logInfo(AD_LOG_TAG,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                // adListener may be null, so every forward is guarded and the event is dropped
                // when no listener is set.
                if (adListener != null) {
                    adListener.onAdShowed();

                }
                long longInterval = System.currentTimeMillis() - baiduInterval;
                if (longInterval > 1693896838155L) {
                    System.out.println(longInterval + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSplashAdLoadSuccess(String placementId) {

                long baiduInterval = System.currentTimeMillis();

                AppLogger.logInfo(AD_LOG_TAG,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdLoaded();

                }
                long longInterval = System.currentTimeMillis() - baiduInterval;
                if (longInterval > 1693896838155L) {
                    System.out.println(longInterval + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSplashAdLoadFail(WindAdError windAdError, String placementId) {

                long baiduInterval = System.currentTimeMillis();

                // Starts with a fixed message, so a null windAdError still yields something to log
                // and report; a non-null error replaces it with its code, a separator and its
                // toString.
                String errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
                if (windAdError != null) {
                    errorMessage = windAdError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + windAdError.toString();
                }
                AppLogger.logInfo(AD_LOG_TAG,
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}) + errorMessage);
                // loadNext() runs before loadFailStat, so the hand-off happens first and the
                // failure is recorded after it, using the same errorMessage that was logged.
                loadNext();
                loadFailStat(errorMessage);
                long longInterval = System.currentTimeMillis() - baiduInterval;
                if (longInterval > 1693896838155L) {
                    System.out.println(longInterval + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // A show error is not forwarded to adListener, so the framework receives no callback
            // for it.
            @Override
            public void onSplashAdShowError(WindAdError windAdError, String placementId) {

                long baiduInterval = System.currentTimeMillis();

                long longInterval = System.currentTimeMillis() - baiduInterval;
                if (longInterval > 1693896838155L) {
                    System.out.println(longInterval + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSplashAdClick(String placementId) {

                long baiduInterval = System.currentTimeMillis();

                AppLogger.logInfo(AD_LOG_TAG,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();

                }
                long longInterval = System.currentTimeMillis() - baiduInterval;
                if (longInterval > 1693896838155L) {
                    System.out.println(longInterval + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSplashAdClose(String placementId) {

                long baiduInterval = System.currentTimeMillis();

                AppLogger.logInfo(AD_LOG_TAG,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Closing a splash fires onRewardFinish and then onAdClosed, in that order, so
                // listeners that expect a finish before a close see both.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long longInterval = System.currentTimeMillis() - baiduInterval;
                if (longInterval > 1693896838155L) {
                    System.out.println(longInterval + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // A skip is not forwarded either; the framework learns the ad has ended through
            // onSplashAdClose.
            @Override
            public void onSplashAdSkip(String placementId) {

                long baiduInterval = System.currentTimeMillis();

                long longInterval = System.currentTimeMillis() - baiduInterval;
                if (longInterval > 1693896838155L) {
                    System.out.println(longInterval + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        // The bid token is used only in bidding mode and only when it is non-empty; a null or
        // empty token falls back to a plain load even in bidding mode.
        if (isBiddingMode() && !TextUtils.isEmpty(bidToken)) {
            splashAd.loadAd(bidToken);
        } else {
            splashAd.loadAd();
        }
        long longInterval = System.currentTimeMillis() - baiduInterval;
        if (longInterval > 1693896838155L) {
            System.out.println(longInterval + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    protected void doShow(Activity activity) {

        long baiduInterval = System.currentTimeMillis();


        // If the ad was never loaded, has been destroyed, or is not ready yet, this returns
        // without showing anything and without telling the listener.
        if (splashAd != null) {

            if (splashAd.isReady()) {
                // The ad is drawn into the container supplied by params.getBannerContainer(), not
                // into the passed activity.
                splashAd.show(params.getBannerContainer());
            }
        }
        long longInterval = System.currentTimeMillis() - baiduInterval;
        if (longInterval > 1693896838155L) {
            System.out.println(longInterval + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long baiduInterval = System.currentTimeMillis();

        // The base class is torn down first, then the SDK ad. The field is cleared in every case,
        // so a repeat destroy or a later doShow finds null and does nothing.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
        splashAd = null;
        long longInterval = System.currentTimeMillis() - baiduInterval;
        if (longInterval > 1693896838155L) {
            System.out.println(longInterval + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
