/*
 * Loads one native feed ad through BaiduNativeManager and shows it as a video native ad. The
 * constructor builds the manager for the position. loadAfterInit requests a full-width 16:9 feed,
 * keeps the first response, may record its price, wraps it in BaiduVideoNativeAd and reports
 * onAdLoaded. Each load failure records a failure stat and moves on with loadNext. Bidding results
 * go back to the kept response: biddingECPMLoss reports a loss and doShow reports a win on
 * display, so both only act after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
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

public class BaiduFeedAdWorker extends BaseAdLoader {
    private final BaiduNativeManager nativeManager;
    /**
     * Set only by a successful load and null until then, which is why the bidding and show paths
     * check it before use.
     */
    private NativeResponse nativeResponse;

    /**
     * Defers entirely to the base class result.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    public BaiduFeedAdWorker(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String adn) {
        super(ctx, source, positionConfigItem, adListener, params, adn);
        nativeManager = new BaiduNativeManager(ctx, positionId, true);
    }

    @Override
    protected void loadAfterInit() {
        // For a 1080-pixel-wide screen the height is 1080 / 1.7777778, truncated to 607.
        int width = ScreenUtils.getAppScreenWidth();
        // 16:9 feed area across the full screen width
        RequestParameters reqParam = createRequestBuilder().setWidth(width).setHeight((int) (width / 1.7777778F)).build();
        nativeManager.setAppSid(AdCoreHelper.getInstance().getAppSid());
        nativeManager.loadFeedAd(reqParam, new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list is handled like onNativeFail, so the waterfall continues
                // with loadNext.
                if (list == null || list.size() == 0) {
                    String errorInfo = StringDecoder.decode(new byte[]{}, new byte[]{});
                    loadFailStat(errorInfo);
                    loadNext();
                } else {
                    // Only the first response is used, and any others in the list are ignored.
                    nativeResponse = list.get(0);

                    // The price comes from the response's ECPM level only when isPropertyFive
                    // holds; otherwise no price is set here.
                    if (isPropertyFive()) {
                        double ecpmDouble = parsePrice(nativeResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(ecpmDouble);
                    }

                    // The wrapper is created before onAdLoaded so a listener can show it at once.
                    // The cast below assumes an XAdNativeResponse and throws ClassCastException
                    // for any other type.
                    nativeAdData = new BaiduVideoNativeAd(context, nativeResponse, adListener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                // Error code and message are joined into one string that serves both the log and
                // the failure stat.
                String errorInfo = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLogger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorInfo);
                loadFailStat(errorInfo);
                loadNext();
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                // A no-fill result is handled the same way as a load failure.
                String errorInfo = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLogger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorInfo);
                loadFailStat(errorInfo);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Video download and landing-page close events are only logged and do not change
                // the load state.
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoDownloadFailed() {
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onLpClosed() {
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }

    @Override
    protected void biddingECPMLoss(AdLoader winLoader) {
        super.biddingECPMLoss(winLoader);

        // Without a loaded response there is nothing to report the loss to, so only the base class
        // handling runs.
        if (nativeResponse != null) {
            String label = getPriceLabel();
            HashMap extras = buildStatParams(winLoader);
            AppLogger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + label + StringDecoder.decode(new byte[]{}, new byte[]{}) + extras.toString());
            // Reports the loss with the price label and the stat parameters built from the winning
            // loader.
            nativeResponse.biddingFail(label, extras);
        }
    }

    @Override
    protected Object createAdObject() throws Throwable {
        // Reads a field of the response by reflection. If the field is missing, the exception
        // passes to the caller through the throws clause.
        return ReflectUtils.reflect(nativeResponse)
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    protected boolean isVideo() {
        // Always treated as video, which matches the video material preloaded after load.
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing needs a banner container from params. Without one, the show counts as a failure
        // and the next loader is tried.
        if (params == null || params.getBannerContainer() == null) {
            String errorInfo = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLogger.logError(AD_LOG_TAG, errorInfo);
            loadFailStat(errorInfo);
            loadNext();
            return;
        }

        if (nativeAdData != null) {
            nativeAdData.setListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // The win is reported with the response's own ECPM level. It fires under the
                    // same isPropertyFive condition that set the price at load, each time
                    // onAdShowed fires.
                    if (isPropertyFive() && nativeResponse != null) {
                        AppLogger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // Rendering runs even when nativeAdData is null; only the listener setup is skipped.
        renderNativeView();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Classified as a feed source even though isVideo returns true.
        return AdSourceType.FEED;
    }
}
