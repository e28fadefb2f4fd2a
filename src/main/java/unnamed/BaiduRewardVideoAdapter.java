/*
 * Wraps the Baidu mobads RewardVideoAd as one loader in the ad core's chain of sources.
 * loadAfterInit builds the SDK ad with an inline listener, sets the app id, user id, extra data
 * and request parameters, and then starts the load. The listener passes SDK events (loaded, shown,
 * clicked, skipped, reward verified, closed) on to the shared adListener. On a load or
 * video-download failure it records the failure and hands control to the next source through
 * loadNext. The mRewardVideoAd field is shared by showing, bidding reports and createAdObject, so
 * loadAfterInit has to run before any of them.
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
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;

public class BaiduRewardVideoAdapter extends BaseAdLoader {

    /**
     * Assigned only in loadAfterInit and null until then. onAdShow and biddingECPMLoss check it
     * for null, but doShow and createAdObject use it directly, so they depend on a load having
     * been started.
     */
    private RewardVideoAd mRewardVideoAd;

    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        long i = System.currentTimeMillis() - currentTimeMillis;
        if (i > 1693896837907L) {
            System.out.println(i + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return supportCalculateECPM;
    }

    public BaiduRewardVideoAdapter(final Context context, final AdSource sourceConfig, final PositionConfigBean.PositionConfigItem positionConfigItem, final IAdListener adListener, final AdWorkerParams adWorkerParams, final String configVersion) {
        // Passes every argument to the base loader, which keeps context, positionId and adListener
        // for the callbacks below.
        super(context, sourceConfig, positionConfigItem, adListener, adWorkerParams, configVersion);
    }

    @Override
    protected void loadAfterInit() {
        long currentTimeMillis = System.currentTimeMillis();
        // The listener reads the mRewardVideoAd field rather than a local variable. Its callbacks
        // fire only after load() is called below, and by then the field has been assigned.
        mRewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // adListener may be null, so every forward to it is guarded and a missing listener
                // just drops the event.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // Showing the ad is what reports the win to the SDK. The ad's own ECPM level is
                // passed back as the winning price, so a shown ad is reported as won at its own
                // bid.
                if (mRewardVideoAd != null) {
                    AdLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + mRewardVideoAd.getECPMLevel());
                    mRewardVideoAd.biddingSuccess(mRewardVideoAd.getECPMLevel());
                }
                long i = System.currentTimeMillis() - currentTimeMillis;
                if (i > 1693896837906L) {
                    System.out.println(i + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdClick() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long i = System.currentTimeMillis() - currentTimeMillis;
                if (i > 1693896837906L) {
                    System.out.println(i + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdClose(float v) {
                long currentTimeMillis = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Every close fires onRewardFinish before onAdClosed, whether or not
                // onRewardVerify reported success. Listeners must not read onRewardFinish as proof
                // that the reward was granted.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long i = System.currentTimeMillis() - currentTimeMillis;
                if (i > 1693896837906L) {
                    System.out.println(i + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdFailed(String s) {
                long currentTimeMillis = System.currentTimeMillis();
                AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                // The failure statistic is recorded before loadNext, so the stat belongs to this
                // source before the chain moves on.
                loadFailStat(s);
                // Hands control to the next source in the chain; this loader does nothing further
                // for the request.
                loadNext();
                long i = System.currentTimeMillis() - currentTimeMillis;
                if (i > 1693896837906L) {
                    System.out.println(i + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long i = System.currentTimeMillis() - currentTimeMillis;
                if (i > 1693896837906L) {
                    System.out.println(i + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A failed video download is handled the same way as a failed load: a failure
                // stat, then the next source.
                loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadNext();
                long i = System.currentTimeMillis() - currentTimeMillis;
                if (i > 1693896837906L) {
                    System.out.println(i + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void playCompletion() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // Reports that playback reached the end; this is separate from reward
                    // verification and from closing.
                    adListener.onVideoFinish();
                }
                long i = System.currentTimeMillis() - currentTimeMillis;
                if (i > 1693896837906L) {
                    System.out.println(i + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdLoaded() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                // Only when isPropertyFive holds is the SDK's ECPM level string turned into a
                // number by parsePrice. It is stored as this source's price before onAdLoaded
                // fires, so code reacting to the load already sees the price.
                if (isPropertyFive()) {
                    double price = parsePrice(mRewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long i = System.currentTimeMillis() - currentTimeMillis;
                if (i > 1693896837906L) {
                    System.out.println(i + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdSkip(float v) {
                long currentTimeMillis = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // A skip is forwarded on its own; the close that follows still goes through
                    // onAdClose.
                    adListener.onSkippedVideo();
                }
                long i = System.currentTimeMillis() - currentTimeMillis;
                if (i > 1693896837906L) {
                    System.out.println(i + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardVerify(boolean b) {
                long currentTimeMillis = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + b);
                if (adListener != null) {
                    // A true flag reports the reward as granted. A false flag needs adListener to
                    // also implement IAdListener2, because the cast throws ClassCastException
                    // otherwise. The failure is sent with error code -500.
                    if (b) {
                        AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        adListener.onStimulateSuccess();
                    } else {
                        ((IAdListener2) adListener).onStimulateFail(new ErrorInfo(-500, StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }

                }
                long i = System.currentTimeMillis() - currentTimeMillis;
                if (i > 1693896837906L) {
                    System.out.println(i + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }, false);

        // The app id comes from the global AdCoreHelper singleton rather than from this source's
        // config, so every Baidu placement shares it.
        mRewardVideoAd.setAppSid(AdCoreHelper.getInstance().getBaiduAppSid());
        //下载前是否需要弹窗确认
        mRewardVideoAd.setDownloadAppConfirmPolicy(3);
        // The user id and extra data are values the SDK can pass on to a reward callback. The true
        // argument is passed to makeRewardCallbackExtraData as it stands.
        mRewardVideoAd.setUserId(makeRewardCallbackUserid());
        mRewardVideoAd.setExtraInfo(makeRewardCallbackExtraData(true));

        // Request parameters come from the base class builder, so any targeting it adds applies
        // here too.
        mRewardVideoAd.setRequestParameters(createRequestBuilder().build());
        // Starts an asynchronous load. The outcome arrives only through the listener callbacks,
        // never as a return value.
        mRewardVideoAd.load();
        long i = System.currentTimeMillis() - currentTimeMillis;
        if (i > 1693896837907L) {
            System.out.println(i + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader lowerLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        // The base class handles its own loss bookkeeping first; then, if an ad exists, the SDK is
        // told it lost.
        super.biddingECPMLoss(lowerLoader);

        if (mRewardVideoAd != null) {
            String priceLabel = getPriceLabel();
            // The stats describe lowerLoader, the competing loader. They go to the SDK together
            // with this ad's price label so the SDK can record the loss.
            HashMap lowerParams = buildStatParams(lowerLoader);
            AdLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + priceLabel + StringDecoder.decode(new byte[]{}, new byte[]{}) + lowerParams.toString());
            mRewardVideoAd.biddingFail(priceLabel, lowerParams);
        }
        long i = System.currentTimeMillis() - currentTimeMillis;
        if (i > 1693896837907L) {
            System.out.println(i + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Reads the SDK's inner ad object through two levels of reflected fields
    @Override
    protected Object createAdObject() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Each reflected field name comes from StringDecoder at run time. If a field is missing or
        // the read fails, the error propagates through the throws clause instead of returning
        // null.
        Object object = ReflectUtils.reflect(mRewardVideoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        // The result is the inner field of the first object. That object is returned, not the
        // RewardVideoAd wrapper.
        Object object2 = ReflectUtils.reflect(object).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long i = System.currentTimeMillis() - currentTimeMillis;
        if (i > 1693896837907L) {
            System.out.println(i + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return object2;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        // Tells the ad core that this loader serves the reward-video slot type.
        AdSourceType adSourceType = AdSourceType.REWARD_VIDEO;
        long i = System.currentTimeMillis() - currentTimeMillis;
        if (i > 1693896837907L) {
            System.out.println(i + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    @Override
    protected boolean isVideo() {
        long currentTimeMillis = System.currentTimeMillis();
        long i = System.currentTimeMillis() - currentTimeMillis;
        if (i > 1693896837907L) {
            System.out.println(i + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Marks the ad as video content for the base loader's logic, regardless of what was
        // loaded.
        return true;
    }

    @Override
    protected void doShow(Activity ct) {
        long currentTimeMillis = System.currentTimeMillis();
        // The ct argument is not used; the SDK shows the ad with the context it received when it
        // was created in loadAfterInit.
        mRewardVideoAd.show();
        long i = System.currentTimeMillis() - currentTimeMillis;
        if (i > 1693896837907L) {
            System.out.println(i + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
