/*
 * Loads one Baidu feed ad for a configured placement through BaiduNativeManager, wraps the first
 * response as native ad data and reports success or failure to the loader chain. The manager is
 * built in the constructor. loadAfterInit fills nativeResponse and nativeAdData, which
 * createAdObject, biddingECPMLoss and doShow later read, so they rely on a load having succeeded.
 * When isPropertyFive holds, the response's eCPM level sets the source price, a lost bid is
 * reported back with the winner's stats, and a win is reported when the ad is shown.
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

public class BaiduNativeAdSource extends BaseAdLoader {

    /**
     * Built once from positionId, so each loader instance requests ads for a single placement.
     */
    private final BaiduNativeManager baiduNativeManager;
    /**
     * First ad from the last successful load; stays null after any failure, which the null checks
     * in biddingECPMLoss and doShow depend on.
     */
    private NativeResponse nativeResponse;

    public BaiduNativeAdSource(Context context, final AdSource source, PositionConfigBean.PositionConfigItem sourceConfig, IAdListener listener, AdWorkerParams adWorkerParams, String spaceid) {
        super(context, source, sourceConfig, listener, adWorkerParams, spaceid);
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters request = createRequestBuilder().build();
        // The app sid from the shared core helper is set on the manager before every load request.
        baiduNativeManager.setAppSid(AdCoreHelper.getInstance().getBaiduAppSid());

        baiduNativeManager.loadFeedAd(request, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as a failure: it is recorded and loadNext passes
                // control on, so the chain keeps going instead of waiting.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                } else {
                    // Only the first response is used; any further ads in the list are dropped.
                    nativeResponse = list.get(0);
                    // Price is set only under isPropertyFive; parsePrice turns the SDK's eCPM
                    // level string into the number stored as this source's price.
                    if (isPropertyFive()) {
                        double price = parsePrice(nativeResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(price);
                    }

                    // Wrapped with the current adListener; doShow later swaps in a wrapper that
                    // adds the win report.
                    nativeAdData = new BaiduVideoNativeAd(context, nativeResponse, adListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            }

            @Override
            public void onNativeFail(int i, String s) {
                // Code and message are joined into one error string that is logged, recorded as a
                // load failure, then loadNext is called.
                String errorInfo = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AppLogger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorInfo);
                loadFailStat(errorInfo);
                loadNext();
            }

            @Override
            public void onNoAd(int i, String s) {
                // Handled the same way as onNativeFail.
                String errorInfo = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AppLogger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorInfo);
                loadFailStat(errorInfo);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoDownloadFailed() {
                AppLogger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onLpClosed() {

            }//落地页关闭回调
        });
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected Object createAdObject() throws Throwable {
        // Reads a named field of the loaded response by reflection; this throws if no ad was
        // loaded or the field is absent, which the throws clause passes to the caller.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        // Base loss handling runs first; the SDK is told of the loss only when a response exists,
        // with the price label and stats built from the winner.
        super.biddingECPMLoss(winner);
        if (nativeResponse != null) {
            String lossECPM = getPriceLabel();
            HashMap statParams = buildStatParams(winner);
            AppLogger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + lossECPM + StringDecoder.decode(new byte[]{}, new byte[]{}) + statParams.toString());
            nativeResponse.biddingFail(lossECPM, statParams);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if(nativeAdData != null){
            // The wrapper still forwards each show to adListener through super.onAdShowed.
            nativeAdData.setListener(new AdListenerWrapper(adListener,null){
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (isPropertyFive()) {
                        if(nativeResponse != null) {
                            AppLogger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                            // The win is reported with the response's own eCPM level as the price.
                            nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                        }
                    }
                }
            });
        }
        // Rendering runs whether or not a listener wrapper was installed.
        renderNativeView();
    }


}
