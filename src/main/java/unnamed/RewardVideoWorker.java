/*
 * Adapts a Baidu reward video ad to the BaseAdLoader flow used by the rest of the ad core.
 * loadAfterInit builds the SDK ad with a listener, configures it and starts loading. The listener
 * then turns SDK events into calls on adListener, or into a failure record plus loadNext. In
 * bidding, onAdShow reports a win at the ad's own ECPM level and biddingECPMLoss reports a loss
 * with the winner's price label. doShow and createAdObject work on the same rewardVideoAd field,
 * so both depend on loading having run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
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
 * One instance wraps one SDK ad object for a single position; the position and listeners come from
 * the base class.
 */
public class RewardVideoWorker extends BaseAdLoader {

    /**
     * Stays null until loadAfterInit runs. onAdShow and biddingECPMLoss check for null before
     * using it, but doShow and createAdObject dereference it directly.
     */
    private RewardVideoAd rewardVideoAd;

    @Override
    public boolean isSupportCalculateECPM() {
        long t1 = System.currentTimeMillis();
        boolean v = super.isSupportCalculateECPM();
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1693896837899l) {
            System.out.println(t2 - t1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return v;
    }

    /**
     * Only forwards its arguments; all setup that touches the SDK waits until loadAfterInit.
     */
    public RewardVideoWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener requestListener, AdWorkerParams params, String adUnitId) {
        super(context, source, positionConfigItem, requestListener, params, adUnitId);
    }

    @Override
    protected void loadAfterInit() {
        long t1 = System.currentTimeMillis();
        // The anonymous listener reads rewardVideoAd through the enclosing field. That field is
        // assigned once this constructor returns, before load() at the end of the method, so
        // callbacks triggered by the load can reach it.
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                long t1 = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // The guard keeps a show callback that arrives without a live ad object from
                // reaching getECPMLevel on null.
                if (rewardVideoAd != null) {
                    AdLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                            + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + positionId + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + rewardVideoAd.getECPMLevel());
                    // The win is reported at display time, using the ad's own ECPM level as the
                    // winning price rather than a price from another source.
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
                long t2 = System.currentTimeMillis();
                if (t2 - t1 > 1693896837899l) {
                    System.out.println(t2 - t1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdClick() {
                long t1 = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long t2 = System.currentTimeMillis();
                if (t2 - t1 > 1693896837899l) {
                    System.out.println(t2 - t1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdClose(float v) {
                long t1 = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long t2 = System.currentTimeMillis();
                if (t2 - t1 > 1693896837899l) {
                    System.out.println(t2 - t1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdFailed(String s) {
                long t1 = System.currentTimeMillis();
                AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                // The failure is recorded before loadNext runs, so the statistic is tied to this
                // source and not to whichever loader handles the next attempt.
                loadFailStat(s);
                loadNext();
                long t2 = System.currentTimeMillis();
                if (t2 - t1 > 1693896837899l) {
                    System.out.println(t2 - t1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long t1 = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The price is read only when isPropertyFive holds. parsePrice turns the SDK's
                // ECPM string into a double, and the price is stored before adListener hears
                // onAdLoaded.
                if (isPropertyFive()) {
                    double price = parsePrice(rewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                // Success is signalled here, after the video has downloaded, rather than in the
                // SDK's own onAdLoaded callback.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long t2 = System.currentTimeMillis();
                if (t2 - t1 > 1693896837899l) {
                    System.out.println(t2 - t1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long t1 = System.currentTimeMillis();
                AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // This SDK callback has no error text, so a fixed reason string is passed to the
                // statistic. After that it follows the same path as onAdFailed.
                loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadNext();
                long t2 = System.currentTimeMillis();
                if (t2 - t1 > 1693896837899l) {
                    System.out.println(t2 - t1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void playCompletion() {
                long t1 = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The end of playback is mapped to onVideoFinish. There is no null-check brace
                // here, but only this one call is guarded.
                if (adListener != null)
                    adListener.onVideoFinish();
                long t2 = System.currentTimeMillis();
                if (t2 - t1 > 1693896837899l) {
                    System.out.println(t2 - t1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdLoaded() {
                long t1 = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long t2 = System.currentTimeMillis();
                if (t2 - t1 > 1693896837899l) {
                    System.out.println(t2 - t1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdSkip(float v) {
                long t1 = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
                long t2 = System.currentTimeMillis();
                if (t2 - t1 > 1693896837899l) {
                    System.out.println(t2 - t1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardVerify(boolean b) {
                long t1 = System.currentTimeMillis();
                long t2 = System.currentTimeMillis();
                if (t2 - t1 > 1693896837899l) {
                    System.out.println(t2 - t1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }, false);

        // All setters run before load() so that they apply to this request. The app sid comes from
        // the global AdCoreHelper singleton.
        rewardVideoAd.setAppSid(AdCoreHelper.getInstance().getBaiduAppSid());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // The user id and extra data come from the base class's reward-callback helpers and go to
        // the SDK together with the request.
        rewardVideoAd.setUserId(makeRewardCallbackUserid());
        rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData(true));
        rewardVideoAd.setRequestParameters(createRequestBuilder().build());
        // Loading is asynchronous, so the result arrives later through one of the listener
        // callbacks above.
        rewardVideoAd.load();
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1693896837899l) {
            System.out.println(t2 - t1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object createAdObject() throws Throwable {
        long t1 = System.currentTimeMillis();
        // reads a field of a field inside the SDK ad object by reflection
        Object object = ReflectUtils.reflect(rewardVideoAd)
                .field(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .get();
        Object ret = ReflectUtils.reflect(object)
                .field(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .get();
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1693896837899l) {
            System.out.println(t2 - t1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        long t1 = System.currentTimeMillis();
        // The base loss handling runs first. The SDK is told about the loss only if an ad object
        // exists.
        super.biddingECPMLoss(winner);
        if (rewardVideoAd != null) {
            // The winner's price comes from getPriceLabel and the statistic map from
            // buildStatParams(winner). Both are passed unchanged to biddingFail.
            String winnerEcpm = getPriceLabel();
            HashMap params = buildStatParams(winner);
            AdLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                    + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + positionId + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + winnerEcpm + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + params.toString());
            rewardVideoAd.biddingFail(winnerEcpm, params);
        }
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1693896837899l) {
            System.out.println(t2 - t1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long t1 = System.currentTimeMillis();
        AdSourceType ret = AdSourceType.FULL_VIDEO;
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1693896837899l) {
            System.out.println(t2 - t1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    @Override
    protected void doShow(Activity activity) {
        long t1 = System.currentTimeMillis();
        rewardVideoAd.show();
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1693896837899l) {
            System.out.println(t2 - t1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
