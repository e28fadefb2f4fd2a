/*
 * Loads and shows a Baidu splash ad for one ad position, passing each SDK event on to the shared
 * listener and moving on to the next source when loading fails. loadAfterInit builds the request
 * from the screen size, creates the SplashAd with an interaction listener, sets the Baidu app id
 * and starts the load. The splashAd field it stores is then used by createAdObject,
 * biddingECPMLoss, doShow and destroy. A successful cache may record the ad's eCPM as this
 * source's price before signalling loaded, and showing the ad reports a bidding win at that same
 * level.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.baidu.mobads.sdk.internal.dn;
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
 * 开屏广告的加载类
 */
public class AdLoaderType2 extends BaseAdLoader {

    /**
     * Assigned only in loadAfterInit. biddingECPMLoss and destroy check it for null and skip the
     * SDK call, but doShow and createAdObject use it directly, so both need a prior load.
     */
    private SplashAd splashAd;

    /**
     * Returns the base class's answer unchanged; the timing around the call does not affect the
     * result.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        final boolean isSupportCalculateECPM = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837898L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isSupportCalculateECPM;
    }

    /**
     * Hands every argument to BaseAdLoader and adds no state of its own, so splashAd stays null
     * until loadAfterInit runs.
     */
    public AdLoaderType2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                         AdWorkerParams params, String appId) {
        super(context, adSource, item, listener, params, appId);
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        final RequestParameters.Builder builder = createRequestBuilder();
        // The size comes from Configuration in dp, not pixels: a 1080 px wide screen at density
        // 2.625 gives a width of about 411.
        builder.setHeight(context.getResources().getConfiguration().screenHeightDp).setWidth(context.getResources().getConfiguration().screenWidthDp).addExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).addExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).addExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Passes the application context rather than the given one, so the SDK gets a context that
        // is not tied to an Activity.
        splashAd = new SplashAd(context.getApplicationContext(), positionId, builder.build(), new SplashInteractionListener() {
            @Override
            public void onADLoaded() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896837897L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdFailed(String reason) {
                long startTime = System.currentTimeMillis();
                AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);
                loadFailStat(reason);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896837897L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdCacheSuccess() {
                long startTime = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only when isPropertyFive is true is the SDK's eCPM level string parsed to a
                // double and stored as this source's price. This happens before adListener is
                // told, so the price is already set when the listener reacts.
                if (isPropertyFive()) {
                    double priceKey = parsePrice(splashAd.getECPMLevel());
                    setCurADSourceEcpmPrice(priceKey);
                }
                // adListener may be null, and every callback checks it before use.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896837897L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdCacheFailed() {
                long startTime = System.currentTimeMillis();
                loadFailStat("ad cache failed");
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896837897L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896837897L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdPresent() {
                long startTime = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (splashAd != null) {
                    AdLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + splashAd.getECPMLevel());
                    // Reports the win at the level the SDK itself gave, so the reported price
                    // equals the ad's own eCPM.
                    splashAd.biddingSuccess(splashAd.getECPMLevel());
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896837897L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdDismissed() {
                long startTime = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896837897L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdClick() {
                long startTime = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896837897L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        // The app sid is set after construction but before load, so the request carries it.
        splashAd.setAppSid(AdCoreHelper.getInstance().getBaiduAppId());
        splashAd.load();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837898L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object createAdObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        // reads the SDK's internal ad object through two reflected fields
        final dn innerAd = ReflectUtils.reflect(splashAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        // A missing field makes ReflectUtils throw, and this method passes that on to its caller
        // as its throws clause allows.
        final Object adObject = ReflectUtils.reflect(innerAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837898L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adObject;
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        super.biddingECPMLoss(adLoader);
        if (splashAd != null) {
            final String priceLabel = getPriceLabel();
            HashMap<String, Object> statParams = buildStatParams(adLoader);
            AdLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + priceLabel + StringDecoder.decode(new byte[]{}, new byte[]{}) + statParams.toString());
            // The same label and params that were just logged are sent to the SDK, so the log
            // shows exactly what was reported.
            splashAd.biddingFail(priceLabel, statParams);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837898L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (params.getBannerContainer() == null) {
            String message = StringDecoder.decode(new byte[]{}, new byte[]{});
            AdLog.logError(AD_LOG_TAG, message);
            debugToast(message);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837898L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // The SDK draws the splash into the supplied container.
        splashAd.show(params.getBannerContainer());
        long elapsed2 = System.currentTimeMillis() - startTime;
        if (elapsed2 > 1693896837898L) {
            System.out.println(elapsed2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        final AdSourceType splash = AdSourceType.SPLASH;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837898L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return splash;
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837898L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
