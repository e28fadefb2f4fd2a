/*
 * Adapts a Baidu native feed ad request to the shared ad-loader flow. The constructor binds a
 * BaiduNativeManager to the position id, and loadAfterInit requests a feed, keeps the first
 * response, wraps it as a video or plain native ad and notifies the listener. An error, a no-fill
 * or an empty result records a failure statistic and hands control to the next loader through
 * loadNext. In bidding mode the response's ECPM level sets this source's price; later
 * biddingECPMLoss reports a loss to Baidu, or the show callback installed by doShow reports a win.
 * doShow and createAdObject depend on state that a successful load sets.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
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
import java.util.List;

public class BaiduFeedAdapter extends BaseAdLoader {

    /**
     * Created once in the constructor and reused by every load of this adapter.
     */
    private BaiduNativeManager baiduNativeManager;
    /**
     * First response from the latest successful load; null until then, which the loss and show
     * paths check before reporting back to Baidu.
     */
    private NativeResponse nativeResponse;

    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();

        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1693896837900L) {
            System.out.println(totalTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return supportCalculateECPM;
    }

    public BaiduFeedAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adapterName) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adapterName);
        // positionId is inherited state filled in by the super constructor, so the manager can
        // only be built after that call.
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void loadAfterInit() {
        long currentTimeMillis = System.currentTimeMillis();

        RequestParameters feedParameters = createRequestBuilder().build();
        // The app sid is taken from the AdCoreHelper singleton on every load, before loadFeedAd,
        // so the request carries the currently configured value.
        baiduNativeManager.setAppSid(AdCoreHelper.getInstance().getBaiduAppSid());
        baiduNativeManager.loadFeedAd(feedParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponses) {
                long currentTimeMillis = System.currentTimeMillis();

                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list is treated like a failed request: it records a failure,
                // passes to the next loader and never fires onAdLoaded.
                if (nativeResponses == null || nativeResponses.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                    long totalTime = System.currentTimeMillis() - currentTimeMillis;
                    if (totalTime > 1693896837900L) {
                        System.out.println(totalTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    return;
                }

                // Only the first response is kept; any further responses in the list are ignored.
                nativeResponse = nativeResponses.get(0);
                // parseEcpmLevel turns Baidu's ECPM level string into a number, and this source's
                // price is recorded only when the loader is in bidding mode.
                if (isBiddingMode()) {
                    double ecpmPrice = parseEcpmLevel(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmPrice);
                }
                // Style type 37 is a video feed ad; its video material is preloaded
                if (nativeResponse.getStyleType() == 37) {
                    AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The video wrapper also receives the context; preloading the material needs
                    // the XAdNativeResponse subtype, so the response is cast to it.
                    nativeAdData = new BaiduVideoNativeAd(context, nativeResponse, adListener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else {
                    AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    nativeAdData = new BaiduNativeAd(nativeResponse, adListener);
                }
                // The listener is optional; it is told about the load only after nativeAdData has
                // been assigned, so a show triggered from this callback finds the ad ready.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                long totalTime = System.currentTimeMillis() - currentTimeMillis;
                if (totalTime > 1693896837900L) {
                    System.out.println(totalTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }


            @Override
            public void onNativeFail(int code, String message) {
                long currentTimeMillis = System.currentTimeMillis();
                // The same combined string of code, decoded separator and message feeds both the
                // error log and the failure statistic.
                String error = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + error);
                loadFailStat(error);
                loadNext();

                long totalTime = System.currentTimeMillis() - currentTimeMillis;
                if (totalTime > 1693896837900L) {
                    System.out.println(totalTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int code, String message) {
                // No-fill goes through exactly the same failure path as onNativeFail: log, failure
                // statistic, then loadNext.
                long currentTimeMillis = System.currentTimeMillis();
                String error = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + error);
                loadFailStat(error);
                loadNext();

                long totalTime = System.currentTimeMillis() - currentTimeMillis;
                if (totalTime > 1693896837900L) {
                    System.out.println(totalTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onVideoDownloadSuccess() {
                // Video download results are only logged; onAdLoaded has already fired by then, so
                // a failed download does not undo the load.
                long currentTimeMillis = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                long totalTime = System.currentTimeMillis() - currentTimeMillis;
                if (totalTime > 1693896837900L) {
                    System.out.println(totalTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                long totalTime = System.currentTimeMillis() - currentTimeMillis;
                if (totalTime > 1693896837900L) {
                    System.out.println(totalTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLpClosed() {
                // Closing the landing page is only logged and does not change loader state.
                long currentTimeMillis = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                long totalTime = System.currentTimeMillis() - currentTimeMillis;
                if (totalTime > 1693896837900L) {
                    System.out.println(totalTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });

        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1693896837900L) {
            System.out.println(totalTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    protected Object createAdObject() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();

        // Reads an inner field of nativeResponse by reflection, using a decoded field name; since
        // the method declares Throwable, a reflection failure or a missing response reaches the
        // caller instead of being handled here.
        Object adObject = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1693896837900L) {
            System.out.println(totalTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return adObject;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();

        // Marks this loader as a feed source for the shared framework.
        AdSourceType type = AdSourceType.FEED;
        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1693896837900L) {
            System.out.println(totalTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return type;
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        long currentTimeMillis = System.currentTimeMillis();

        // Base loss handling runs first, then Baidu is told about the loss only if a response was
        // actually loaded.
        super.biddingECPMLoss(winner);
        if (nativeResponse != null) {
            String priceLabel = getPriceLabel();
            // The statistics map is built from the winning loader and sent to Baidu together with
            // this source's price label.
            HashMap lossStat = buildStatParams(winner);

            AdLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + priceLabel + StringDecoder.decode(new byte[]{}, new byte[]{}) + lossStat.toString());
            nativeResponse.biddingFail(priceLabel, lossStat);
        }

        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1693896837900L) {
            System.out.println(totalTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();

        // Replaces the ad's listener with a wrapper that still forwards every event to adListener
        // through the super calls and adds bidding reporting on display.
        if (nativeAdData != null) {
            nativeAdData.setListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Forwarding the show event comes before the bidding report, so the outer
                    // listener hears about the impression even if reporting to Baidu fails.
                    super.onAdShowed();
                    // A win is reported when the ad is displayed, not when it is loaded, and uses
                    // the response's own ECPM level as the winning price.
                    if (BaiduFeedAdapter.this.isBiddingMode() && nativeResponse != null) {
                        AdLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + BaiduFeedAdapter.this.getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }

                    long totalTime = System.currentTimeMillis() - currentTimeMillis;
                    if (totalTime > 1693896837900L) {
                        System.out.println(totalTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                }
            });
        }
        // adStyle is assigned before renderNativeView so the render step reads this value;
        // rendering is invoked whether or not nativeAdData was set.
        adStyle = 2;
        renderNativeView();

        long totalTime = System.currentTimeMillis() - currentTimeMillis;
        if (totalTime > 1693896837900L) {
            System.out.println(totalTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

}
