/*
 * Adapts the Baidu full-screen video ad to the BaseAdLoader flow. loadAfterInit creates the SDK ad
 * with a listener, applies request parameters and the app SID, then starts loading. The listener
 * translates SDK events into IAdListener calls, and turns request or download failures into a
 * failure stat plus loadNext. The fullScreenVideoAd field is shared by every method: loadAfterInit
 * must run before doShow or createAdObject, which use it without a null check. Bidding results go
 * back to the SDK: a win is reported when the ad shows, and a loss through biddingECPMLoss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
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

/**
 * 百度全屏视频广告
 */
public class FullScreenVideoAdapter extends BaseAdLoader {

    /**
     * Null until loadAfterInit assigns it. onAdShow and biddingECPMLoss guard against null, but
     * doShow and createAdObject do not, so those two depend on a load having started.
     */
    private FullScreenVideoAd fullScreenVideoAd;

    /**
     * Returns the superclass answer unchanged, so ECPM support is decided entirely by
     * BaseAdLoader.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long start = System.currentTimeMillis();
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896837902L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return supportCalculateECPM;
    }

    /**
     * Only hands every argument to BaseAdLoader; nothing is requested here, loading begins in
     * loadAfterInit.
     */
    public FullScreenVideoAdapter(Context ctx, AdSource adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String tag) {
        super(ctx, adConfig, positionConfigItem, adListener, adWorkerParams, tag);
    }

    /**
     * Builds the SDK ad with its listener and configures it before calling load(), so the request
     * goes out with these settings.
     */
    @Override
    protected void loadAfterInit() {
        long start = System.currentTimeMillis();
        // The field is assigned before load() is called, so callbacks that read fullScreenVideoAd
        // after loading find it set.
        fullScreenVideoAd = new FullScreenVideoAd(context, positionId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            //全屏视频广告请求成功，但是素材还没有下载成功
            @Override
            public void onAdLoaded() {
                long start = System.currentTimeMillis();
                AdLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1693896837901L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            //全屏视频广告下载成功触发
            @Override
            public void onVideoDownloadSuccess() {
                long start = System.currentTimeMillis();
                AdLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Success is reported to the framework here, not in onAdLoaded, so a request
                // counts as loaded only once the video material has downloaded. When
                // isPropertyFive is true, the SDK's ECPM level is converted by parsePrice and
                // stored as this source's current price before listeners hear of the load.
                if (isPropertyFive()) {
                    FullScreenVideoAdapter.this.setCurADSourceEcpmPrice(parsePrice(fullScreenVideoAd.getECPMLevel()));
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1693896837901L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            //全屏视频广告下载失败触发
            @Override
            public void onVideoDownloadFailed() {
                long start = System.currentTimeMillis();
                AdLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A download failure is treated like a request failure: the stat is recorded
                // first, then loadNext passes the position on.
                loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadNext();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1693896837901L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            //全屏视频广告当前素材播放结束触发
            @Override
            public void playCompletion() {
                long start = System.currentTimeMillis();
                AdLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1693896837901L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            //全屏视频广告展现时触发
            @Override
            public void onAdShow() {
                long start = System.currentTimeMillis();
                AdLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // Showing the ad is treated as winning the bid. The SDK's own ECPM level is sent
                // back as the winning price, after being logged with the source type and position
                // id.
                if (fullScreenVideoAd != null) {
                    AdLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + fullScreenVideoAd.getECPMLevel());
                    fullScreenVideoAd.biddingSuccess(fullScreenVideoAd.getECPMLevel());
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1693896837901L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            //全屏视频广告页面点击触发
            @Override
            public void onAdClick() {
                long start = System.currentTimeMillis();
                AdLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1693896837901L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            //全屏视频页面关闭事件触发
            @Override
            public void onAdClose(float v) {
                long start = System.currentTimeMillis();
                AdLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1693896837901L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            //广告请求失败
            @Override
            public void onAdFailed(String s) {
                long start = System.currentTimeMillis();
                AdLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                // The SDK's error text s goes into the failure stat, so the recorded reason is the
                // one the SDK gave; loadNext then moves on as in onVideoDownloadFailed.
                loadFailStat(s);
                loadNext();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1693896837901L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            //全屏视频广告跳过播放时触发
            @Override
            public void onAdSkip(float v) {
                long start = System.currentTimeMillis();
                AdLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // Skips are reported separately from playCompletion, which signals
                    // onVideoFinish only when the material plays to its end.
                    adListener.onSkippedVideo();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1693896837902L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }, false);
        // Request parameters and the app SID from the AdCoreHelper singleton must be set before
        // load() so the request carries them.
        fullScreenVideoAd.setRequestParameters(createRequestBuilder().build());
        fullScreenVideoAd.setAppSid(AdCoreHelper.getInstance().getBaiduAppSid());
        fullScreenVideoAd.load();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896837902L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reaches the ad data by reflection in two hops: first a field of the SDK ad object, then a
     * field of the object held there. Its value is returned as the raw ad object. Any failure in
     * the lookup, such as a missing field, propagates to the caller through the declared
     * Throwable.
     */
    @Override
    protected Object createAdObject() throws Throwable {
        long start = System.currentTimeMillis();
        ReflectUtils admReflect = ReflectUtils.reflect(fullScreenVideoAd);
        // The cast to Object makes ReflectUtils.reflect take the instance overload rather than
        // treating the value as a class name.
        ReflectUtils dlReflect = ReflectUtils.reflect((Object) admReflect.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get());
        Object adObject = dlReflect.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896837902L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adObject;
    }

    /**
     * Runs the base loss handling first. If an ad exists, it then tells the SDK it lost, passing
     * this source's price label and the stat map built from the winning adLoader.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        super.biddingECPMLoss(adLoader);
        if(fullScreenVideoAd != null){
            String price = getPriceLabel();
            HashMap statParams = buildStatParams(adLoader);
            AdLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + price + StringDecoder.decode(new byte[]{}, new byte[]{}) + statParams.toString());
            fullScreenVideoAd.biddingFail(price, statParams);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896837902L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports this adapter as a full-video source, which lets the framework tell it apart from
     * other ad formats.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        AdSourceType type = AdSourceType.FULL_VIDEO;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896837902L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return type;
    }

    /**
     * Shows the already loaded SDK ad; the activity argument is not passed to the SDK. Progress
     * after this point arrives through the listener callbacks registered in loadAfterInit.
     */
    @Override
    protected void doShow(Activity activity) {
        long start = System.currentTimeMillis();
        fullScreenVideoAd.show();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896837902L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
