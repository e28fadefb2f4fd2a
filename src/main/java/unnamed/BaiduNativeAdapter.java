/*
 * Loads one Baidu feed ad for the configured position and presents it to the shared loader
 * framework as an interaction ad. The constructor builds a BaiduNativeManager for positionId, and
 * loadAfterInit sends the request. The callback either keeps the first response and wraps it in
 * BaiduVideoNativeAd, or records the failure and passes control to loadNext. The stored
 * nativeResponse is shared state for the later steps: createAdObject reads a field from it by
 * reflection, biddingECPMLoss reports a lost bid, and doShow reports a won bid once the ad is
 * shown. Those steps only act on a response after a load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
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

public class BaiduNativeAdapter extends BaseAdLoader {

    /**
     * Built once in the constructor for positionId and reused by every load call.
     */
    private final BaiduNativeManager baiduManager;
    /**
     * Stays null until onNativeLoad gets a non-empty list. The null checks in biddingECPMLoss and
     * doShow depend on this.
     */
    private NativeResponse nativeResponse;

    @Override
    public boolean isSupportCalculateECPM() {
        long s = System.currentTimeMillis();
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - s;
        // elapsed-time print guarded by a threshold that is never reached
        if (elapsed > 1693896837903L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return supportCalculateECPM;
    }

    public BaiduNativeAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem s
            , IAdListener iAdListener, AdWorkerParams adWorkerParams, String adId) {
        super(context, adSource, s, iAdListener, adWorkerParams, adId);
        // positionId is read only after the super constructor has run, so the manager is created
        // for the position the base class set.
        baiduManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void loadAfterInit() {
        long s = System.currentTimeMillis();
        RequestParameters adWorkerParams = createRequestBuilder().build();
        // The app sid is set from the AdCoreHelper singleton on each load, before the request is
        // sent.
        baiduManager.setAppSid(AdCoreHelper.getInstance().getBaiduAppSid());
        // 发起广告请求，加载信息流广告
        baiduManager.loadFeedAd(adWorkerParams, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long s = System.currentTimeMillis();
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as a failure: it records a stat, lets the next
                // source try through loadNext, and returns early. nativeResponse and nativeAdData
                // keep whatever they held before.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                    long elapsed = System.currentTimeMillis() - s;
                    if (elapsed > 1693896837902L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first ad is kept; any other ads in the list are dropped.
                nativeResponse = list.get(0);
                // When isPropertyFive is true, the ad's ECPM level is parsed into a price and
                // stored as this source's current price, which the framework can use for bidding.
                if (BaiduNativeAdapter.this.isPropertyFive()) {
                    double curADSourceEcpmPrice = parsePrice(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(curADSourceEcpmPrice);
                }
                // The wrapper is created before onAdLoaded fires, so listeners reacting to the
                // load already find nativeAdData ready.
                nativeAdData = new BaiduVideoNativeAd(context, nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long secondConstant = System.currentTimeMillis() - s;
                if (secondConstant > 1693896837902L) {
                    System.out.println(secondConstant + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeFail(int i, String s1) {
                long s = System.currentTimeMillis();
                String errorMsg = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s1;
                AppLogger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                loadFailStat(errorMsg);
                loadNext();
                long elapsed = System.currentTimeMillis() - s;
                if (elapsed > 1693896837902L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }


            @Override
            public void onNoAd(int i, String s1) {
                long s = System.currentTimeMillis();
                String errorMsg = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s1;
                AppLogger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                loadFailStat(errorMsg);
                loadNext();
                long elapsed = System.currentTimeMillis() - s;
                if (elapsed > 1693896837902L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }


            @Override
            public void onVideoDownloadSuccess() {
                long s = System.currentTimeMillis();
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - s;
                if (elapsed > 1693896837902L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long s = System.currentTimeMillis();
                AppLogger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - s;
                if (elapsed > 1693896837902L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLpClosed() {
                long s = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - s;
                if (elapsed > 1693896837902L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long secondConstant = System.currentTimeMillis() - s;
        if (secondConstant > 1693896837903L) {
            System.out.println(secondConstant + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object createAdObject() throws Throwable {
        long s = System.currentTimeMillis();
        Object adObject = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1693896837903L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adObject;
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        long s = System.currentTimeMillis();
        // The base class handles its own loss logic first. Baidu is told about the loss only if
        // this adapter actually loaded an ad.
        super.biddingECPMLoss(adLoader);
        if (nativeResponse != null) {
            String priceLabel = getPriceLabel();
            HashMap<String, Object> params = buildStatParams(adLoader);
            AppLogger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + priceLabel + StringDecoder.decode(new byte[]{}, new byte[]{}) + params.toString());
            // The loss is reported with this source's price label and the stat parameters built
            // from the winning loader.
            nativeResponse.biddingFail(priceLabel, params);
        }
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1693896837903L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long native13 = System.currentTimeMillis();
        if (nativeAdData != null) {
            // The wrapper goes on before rendering so the show callback can be intercepted. If no
            // ad data exists, rendering still runs, but without the wrapper.
            nativeAdData.setListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    long native2 = System.currentTimeMillis();
                    // The show event is forwarded to the original listener first, and the bid win
                    // is reported after that.
                    super.onAdShowed();
                    if (BaiduNativeAdapter.this.isPropertyFive()) {
                        if (nativeResponse != null) {
                            AppLogger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + BaiduNativeAdapter.this.getSource().getSourceType()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                            // The win is reported with the ad's own ECPM level, and only when
                            // isPropertyFive is true and a response was loaded.
                            nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                        }
                    }
                    long elapsed = System.currentTimeMillis() - native2;
                    if (elapsed > 1693896837903L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        // The ad is shown through the interaction renderer, which matches the INTERACTION type
        // that getAdSourceType returns.
        renderNativeInteraction(activity);
        long native7 = System.currentTimeMillis() - native13;
        if (native7 > 1693896837903L) {
            System.out.println(native7 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long native13 = System.currentTimeMillis();
        // Baidu feed ads from this adapter are always classed as INTERACTION ads.
        AdSourceType ae = AdSourceType.INTERACTION;
        long elapsed = System.currentTimeMillis() - native13;
        if (elapsed > 1693896837903L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ae;
    }
}
