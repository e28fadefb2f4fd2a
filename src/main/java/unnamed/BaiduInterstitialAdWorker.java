/*
 * Loads and shows a Baidu express interstitial ad as one source in the ad core's loader chain.
 * loadAfterInit creates the ExpressInterstitialAd, attaches a listener, sets request parameters
 * and starts the load. The SDK callbacks then either forward events to the shared adListener or
 * record a load failure and hand off through loadNext. The expressAd field is shared by loading,
 * bidding-loss reporting, the reflection in createAdObject and doShow, so those later steps depend
 * on loadAfterInit having run first. Every method wraps its body in the same elapsed-time
 * measurement, which prints a line only above a fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;

public class BaiduInterstitialAdWorker extends BaseAdLoader {
    /**
     * Created in loadAfterInit and null before it. That is why biddingECPMLoss and doShow check it
     * for null. createAdObject and onVideoDownloadSuccess use it without a check.
     */
    private ExpressInterstitialAd expressAd;

    @Override
    public boolean isSupportCalculateECPM() {
        // Timing pattern repeated in every method here: take the start time, run the body,
        // subtract to get elapsed milliseconds, and print only if that exceeds the constant. The
        // returned result is the same either way.
        long time = System.currentTimeMillis();

        // Whether ECPM can be calculated is decided entirely by the base loader; this override
        // adds only the timing.
        boolean result = super.isSupportCalculateECPM();

        time = System.currentTimeMillis() - time;
        if (time > 1693896837898L) {
            System.out.println(time + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

    public BaiduInterstitialAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener,
                                     AdWorkerParams params, String sourceId) {
        // Everything is handed to BaseAdLoader. No Baidu object exists until loadAfterInit runs.
        super(ctx, adSource, positionConfigItem, listener, params, sourceId);
    }

    @Override
    protected void loadAfterInit() {
        long time = System.currentTimeMillis();

        // application and positionId come from the base loader. A new ad object is built on each
        // load, replacing any earlier one held in the field.
        expressAd = new ExpressInterstitialAd(application, positionId);
        // The Baidu app sid is read from the shared AdCoreHelper singleton rather than from this
        // worker's parameters.
        expressAd.setAppSid(AdCoreHelper.getInstance().getBaiduAppSid());
        // The listener is registered before load() is called below, so the SDK has a receiver for
        // every callback the load produces.
        expressAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onAdCacheSuccess() {
                long time = System.currentTimeMillis();

                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                time = System.currentTimeMillis() - time;
                if (time > 1693896837898L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            public void onAdCacheFailed() {
                long time = System.currentTimeMillis();

                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // A cache failure counts as a failed load. It is recorded with a fixed reason,
                // then loadNext passes the request on to the next source.
                loadFailStat("ad cache failed");
                loadNext();
                time = System.currentTimeMillis() - time;
                if (time > 1693896837898L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            public void onADLoaded() {
                long time = System.currentTimeMillis();

                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // the load is reported to the listener in onVideoDownloadSuccess
                time = System.currentTimeMillis() - time;
                if (time > 1693896837898L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            public void onAdClick() {
                long time = System.currentTimeMillis();

                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}));

                // adListener may be null, so each forward to it is guarded. A missing listener
                // simply means the event is dropped.
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                time = System.currentTimeMillis() - time;
                if (time > 1693896837898L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            public void onAdClose() {
                long time = System.currentTimeMillis();

                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // Closing is forwarded only when a listener is present; no local state is reset
                // here.
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                time = System.currentTimeMillis() - time;
                if (time > 1693896837898L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            public void onAdFailed(int code, String reason) {
                long time = System.currentTimeMillis();

                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // The SDK's own code and reason are recorded before falling through to the next
                // source.
                loadFailStat(code, reason);
                loadNext();
                time = System.currentTimeMillis() - time;
                if (time > 1693896837898L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int code, String reason) {
                long time = System.currentTimeMillis();

                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}));

                // No fill is handled exactly like onAdFailed: the failure is recorded with the SDK
                // code, then loadNext is called.
                loadFailStat(code, reason);
                loadNext();
                time = System.currentTimeMillis() - time;
                if (time > 1693896837898L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            public void onADExposed() {
                long time = System.currentTimeMillis();

                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                time = System.currentTimeMillis() - time;
                if (time > 1693896837898L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            public void onADExposureFailed() {
                long time = System.currentTimeMillis();

                // A failed exposure is reported as a show failure with code -100, the same code
                // doShow uses when the ad is not ready.
                notifyShowFailed(-100, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                time = System.currentTimeMillis() - time;
                if (time > 1693896837898L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                long time = System.currentTimeMillis();
                // This callback, not onADLoaded, is where success is reported. When isPropertyFive
                // holds, the SDK's ECPM level is parsed and stored as this source's price before
                // onAdLoaded fires, so the price is already set when the listener reacts.
                if (isPropertyFive()) {
                    double ecpm = parsePrice(expressAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                // Without a listener the load is never announced, although the price above is
                // still stored.
                if (adListener != null) {
                    AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    adListener.onAdLoaded();
                }
                time = System.currentTimeMillis() - time;
                if (time > 1693896837898L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                long time = System.currentTimeMillis();

                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // A failed video download is also treated as a failed load and moves the chain to
                // the next source.
                loadFailStat("video download failed");
                loadNext();
                time = System.currentTimeMillis() - time;
                if (time > 1693896837898L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            public void onLpClosed() {
                long time = System.currentTimeMillis();

                // Closing the landing page is only logged; nothing is forwarded to adListener.
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                time = System.currentTimeMillis() - time;
                if (time > 1693896837898L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }
        });
        // Request parameters come from the base loader's builder and must be set before load() so
        // they apply to this request.
        expressAd.setRequestParameters(createRequestBuilder().build());
        // The result of the load arrives only through the listener callbacks registered above.
        expressAd.load();

        time = System.currentTimeMillis() - time;
        if (time > 1693896837898L) {
            System.out.println(time + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    protected Object createAdObject() throws Throwable {
        // Requires loadAfterInit to have created expressAd. The field names are produced by
        // StringDecoder at runtime, and any reflection failure propagates to the caller through
        // the throws clause.
        long time = System.currentTimeMillis();

        // reads a private field two levels deep inside the Baidu ad object
        final Object result =  ReflectUtils.reflect((Object) ReflectUtils.reflect(expressAd)
                .field(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .get()).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();

        time = System.currentTimeMillis() - time;
        if (time > 1693896837898L) {
            System.out.println(time + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

    @Override
    protected void biddingECPMLoss(AdLoader winnerLoader) {
        long time = System.currentTimeMillis();

        // The base class handles the loss first. Baidu is told about the lost bid only if an ad
        // object was actually created.
        super.biddingECPMLoss(winnerLoader);
        if (expressAd != null) {
            // The price label and the stat map built from the winning loader are the two values
            // passed to biddingFail below. The debug log records the same values alongside the
            // source type and position id.
            String priceLabel = getPriceLabel();
            HashMap result = buildStatParams(winnerLoader);
            AdLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}) + getSource().getSourceType()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                    + StringDecoder.decode(new byte[]{},
                    new byte[]{}) + priceLabel + StringDecoder.decode(new byte[]{}, new byte[]{}) + result.toString());
            // Reports the lost auction to the SDK, using the label and params that were also
            // logged.
            expressAd.biddingFail(priceLabel, result);
        }
        time = System.currentTimeMillis() - time;
        if (time > 1693896837898L) {
            System.out.println(time + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long time = System.currentTimeMillis();

        // Shows only when the ad exists and the SDK reports it ready. Otherwise a show failure
        // with code -100 is sent, so the caller still gets an outcome instead of silence.
        if (expressAd != null && expressAd.isReady()) {
            expressAd.show(activity);
        } else {
            notifyShowFailed(-100, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }

        time = System.currentTimeMillis() - time;
        if (time > 1693896837898L) {
            System.out.println(time + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long time = System.currentTimeMillis();

        // The type is fixed as INTERACTION, whatever this worker's load state.
        AdSourceType result = AdSourceType.INTERACTION;

        time = System.currentTimeMillis() - time;
        if (time > 1693896837898L) {
            System.out.println(time + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return result;
    }

}
