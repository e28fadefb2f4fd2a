/*
 * Adapts a Sigmob reward video ad to the loader framework that SigmobBiddingAdLoader belongs to.
 * loadAd builds an SDK request from the position id, a callback user id and extra data parsed from
 * JSON, attaches one anonymous listener that relays SDK events to adListener, and starts loading,
 * with the bid token when bidding supplies one. doShow later plays the ad held in rewardVideoAd,
 * and destroy releases it. The two fields are filled by loadAd and read by doShow, so loadAd must
 * run first, and after destroy the null field makes doShow do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * sigmob sdk RewardVideoAd ad worker
 *
 */
public class RewardVideoAdWorker2 extends SigmobBiddingAdLoader {
    /**
     * Created anew on each loadAd call and kept here so that doShow can attach the same instance
     * again just before showing.
     */
    private WindRewardVideoAdListener rewardVideoAdListener;
    /**
     * Null until loadAd runs and again after destroy; doShow tests for null before touching it.
     */
    private WindRewardVideoAd rewardVideoAd;
    /**
     * Hands everything to the superclass; no SDK object is created until loadAd.
     */
    public RewardVideoAdWorker2(Context ctx, AdSource loader, PositionConfigBean.PositionConfigItem mPositonId, IAdListener adListener,
                               AdWorkerParams params, String adspace) {
        super(ctx, loader, mPositonId, adListener, params, adspace);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        long elapsed=System.currentTimeMillis()-startTime;if (elapsed>1693896838156L)System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        this.rewardVideoAdListener = new WindRewardVideoAdListener() {
            @Override
            public void onRewardAdLoadSuccess(String placementId) {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdLoaded();

                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896838156L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onRewardAdPreLoadSuccess(String placementId) {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896838156L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onRewardAdPreLoadFail(String placementId) {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896838156L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onRewardAdPlayStart(String placementId) {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896838156L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onRewardAdPlayEnd(String placementId) {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896838156L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onRewardAdClicked(String placementId) {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896838156L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onRewardAdClosed(String placementId) {
                long startTime = System.currentTimeMillis();
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896838156L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }



            @Override
            public void onRewardAdRewarded(WindRewardInfo rewardInfo, String placementId) {
                long startTime = System.currentTimeMillis();
                // A reward counts only when rewardInfo exists and says so; for example, a null
                // rewardInfo or isReward() returning false gives false, and then
                // onStimulateSuccess is not called.
                boolean isComplete = rewardInfo != null && rewardInfo.isReward();
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                        +isComplete);
                if (adListener != null) {
                    if (isComplete) {
                        adListener.onStimulateSuccess();
                    }
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896838156L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onRewardAdLoadError(WindAdError adError, String placementId) {
                long startTime = System.currentTimeMillis();
                // Starts from a fixed message; when the SDK supplies an error it is replaced by
                // the error code, a separator and the error's text.
                String error  = StringDecoder.decode(new byte[]{}, new byte[]{});
                if  (adError != null){
                    error = adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{})+adError.toString();
                }
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})+ error);
                // Load failure moves on to the next source through loadNext and records the
                // failure statistic; adListener is not called directly here.
                loadNext();
                loadFailStat(error);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896838156L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onRewardAdPlayError(WindAdError adError, String placementId) {
                long startTime = System.currentTimeMillis();
                String error  = StringDecoder.decode(new byte[]{}, new byte[]{});
                if  (adError != null){
                    error = adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{})+adError.toString();
                }
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})+ error);
                showFailStat(error);
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896838156L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        };
        String extradata = makeRewardCallbackExtraData();
        // The callback extra data is JSON text turned into a key-value map that is sent to the SDK
        // with the request.
        Map<String, Object> map = JSON.parseObject(extradata, new TypeReference<HashMap<String, Object>>() {});

        // Ties the request to this worker's positionId and the per-user callback id from the base
        // loader.
        WindRewardAdRequest rewardAdRequest = new WindRewardAdRequest(positionId, makeRewardCallbackUserid(), map);
        rewardVideoAd = new WindRewardVideoAd(rewardAdRequest);
        // regist Listener
        rewardVideoAd.setWindRewardVideoAdListener(rewardVideoAdListener);

        // Only bidding mode with a non-empty bidToken loads against the token; bidding mode with
        // an empty token falls back to a plain load, the same as non-bidding mode.
        if (isBiddingMode() && ! TextUtils.isEmpty(bidToken)){
            rewardVideoAd.loadAd(bidToken);
        }  else {
            rewardVideoAd.loadAd();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896838156L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    @Override
    protected void biddingECPMWin(AdLoader winLoader){
        long startTime = System.currentTimeMillis();
        super.biddingECPMWin(winLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896838156L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    @Override
    protected void biddingECPMLoss(AdLoader winLoader){
        long startTime = System.currentTimeMillis();
        super.biddingECPMLoss(winLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896838156L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
        long elapsed=System.currentTimeMillis()-startTime;if (elapsed>1693896838156L)System.out.println(elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return true;
    }



    @Override
    protected void doShow(Activity ctx) {
        long startTime = System.currentTimeMillis();
        try {
            // When the ad is missing or not ready, the method returns without showing, without a
            // statistic and without telling adListener.
            if (rewardVideoAd != null) {
                if (rewardVideoAd.isReady()){
                    // Attaches the stored listener again so that play, click and close events
                    // reach this worker's callbacks.
                    rewardVideoAd.setWindRewardVideoAdListener(rewardVideoAdListener);
                    // An empty options map asks the SDK for its default show behaviour.
                    HashMap<String, String> options = new HashMap<>();
                    rewardVideoAd.show(options);
                }
            }
        } catch (Exception e) {
            // Any exception thrown during show is recorded as a show failure using the exception
            // message, which may be null.
            showFailStat(e.getMessage());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896838156L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // The superclass cleanup runs first, then the SDK ad is destroyed, and the field is
        // cleared so that a later doShow finds null.
        super.destroy();
        if(rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
        rewardVideoAd = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896838156L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
