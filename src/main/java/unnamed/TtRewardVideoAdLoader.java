/*
 * Loads and shows a rewarded video through the TTAdSdk library and turns its callbacks into
 * IAdListener events and statistics. The sequence is: loadAd requests the ad, the load callback
 * stores it and builds an interaction listener, then doShow attaches that listener, starts show
 * monitoring and plays the video. The show, click, close, completion, error, reward and skip
 * callbacks update mStatisticsAdBean, the shared AdActionControl monitor and the video tips
 * overlay. Reflection into the loaded ad object supplies the response JSON for bidding
 * information.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdActionControl;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 穿山甲激励视频广告
 */

public class TtRewardVideoAdLoader extends CsjBiddingAdLoader {

    /**
     * Null until onRewardVideoAdLoad runs, so doShow and onVideoError check it before use.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Built once per successful load and attached again on each doShow call.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;
    /**
     * Key under which AdActionControl tracks this loader's show monitor; startMonitor in doShow
     * and stopMonitor in onAdShow or onVideoError must use the same value.
     */
    private String monitorKey;
    private ArrayList<String> monitorTags;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Propagates any reflection failure from getAdResponseJson, including a null pointer if no
        // ad has loaded yet.
        return getAdResponseJson();
    }

    public TtRewardVideoAdLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem position,
                                 IAdListener adListener, AdWorkerParams adWorkerParams,String sceneAdId ) {
        super(ctx, adSource, position, adListener,adWorkerParams, sceneAdId);
        // Combines a decoded prefix, the position type and this instance's hash code, so loaders
        // for the same position type normally get separate monitor keys.
        monitorKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + position.getAdPositionType() + hashCode();
        monitorTags = new ArrayList<>();
        monitorTags.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected String getBidToken() {

        // Asks the SDK for a bidding token for the same slot that loadAd will request.
        String tkToHitPoint = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);

        return tkToHitPoint;
    }


    @Override
    protected void loadAd() {

        TTAdNative tau = createAdNative2();

        // The result arrives asynchronously in the listener below; no state is set here.
        tau.loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {

                AdLog.logError(AD_LOG_TAG, TtRewardVideoAdLoader.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // Hands the request to the next source before recording the failure statistic.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
            }

            @Override
            public void onRewardVideoCached() {



            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {


            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                AdLog.logInfo(AD_LOG_TAG, TtRewardVideoAdLoader.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                rewardVideoAd = ad;
                // Request IDs come from the ad's media extra info, so later statistics such as the
                // request ID used in onAdShow depend on this call.
                setStatisticsIds(rewardVideoAd.getMediaExtraInfo());

                rewardVideoAd.setDownloadListener(new AdDownloadListener(TtRewardVideoAdLoader.this));

                // Held in a field so doShow can attach the listener again on each show.
                rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        // The result of stopMonitor becomes the show-with-view flag, and stopping
                        // here closes the monitor opened in doShow.
                        boolean isShowWithView = AdActionControl.getInstance().stopMonitor(monitorKey);
                        mStatisticsAdBean.setIsShowWithView(isShowWithView);
                        // Records this ad's request ID in AdActionControl, and the returned flag
                        // marks whether the resource counts as the same one.
                        boolean isSameResource = AdActionControl.getInstance().saveResuourceId(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getCsjRequestId());
                        mStatisticsAdBean.setIsSameResource(isSameResource);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Shows the video tips from params, or an empty string when params is
                        // null; onVideoComplete and onVideoError dismiss them.
                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(application).show(params != null ? params.getVideoTips():"");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                            adListener.onAdClicked();
                        }

                    }

                    @Override
                    public void onAdClose() {
                        AdLog.logInfo(AD_LOG_TAG, TtRewardVideoAdLoader.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // The reward-finish event goes out before the close event, and the
                            // click-same flag is updated between the two.
                            adListener.onRewardFinish();
                            mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLog.logInfo(AD_LOG_TAG, TtRewardVideoAdLoader.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(application).dismiss();

                    }

                    @Override
                    public void onVideoError() {
                        // Stops the monitor here as well, because after a playback error onAdShow
                        // may never run.
                        AdActionControl.getInstance().stopMonitor(monitorKey);
                        AdLog.logInfo(AD_LOG_TAG, TtRewardVideoAdLoader.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(application).dismiss();
                        // The ad counts as expired only when it exists and the current time in
                        // milliseconds is past its expiration timestamp, which adds a suffix to
                        // the failure statistic.
                        boolean isExpire = rewardVideoAd != null && System.currentTimeMillis() > rewardVideoAd.getExpirationTimestamp();
                        showFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}) + (isExpire ? StringDecoder.decode(new byte[]{}, new byte[]{}) : ""));
                        // Reports code -500 for playback errors, which is separate from
                        // SHOW_ERROR_CODE used when doShow has no ad or activity.
                        notifyAdShowFailed(-500, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int error, String errorMsg) {
                        AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // A verified reward calls onStimulateSuccess, and a rejected one
                            // passes the SDK's error code and message to onStimulateFail.
                            if(rewardVerify) {
                                adListener.onStimulateSuccess();
                            }else{
                                ((IAdListener2)adListener).onStimulateFail(new ErrorInfo(error,errorMsg));
                            }
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {

                    }

                    @Override
                    public void onSkippedVideo() {
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                };
                // The listener is attached before onAdLoaded, so a show started from that callback
                // already reports events.
                rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    private void notifyAdShowFailed(int error, String msg) {
        if (adListener != null) {
            // IAdListener2 listeners get the code and message as an ErrorInfo, while plain
            // IAdListener listeners only get the no-argument call.
            if(adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(error, msg));
            }else {
                adListener.onAdShowFailed();
            }
        }

    }

    @Override
    protected boolean isVideo() {
        return true;
    }


    @Override
    protected void doShow(Activity act) {
        if (rewardVideoAd != null && act != null) {
            // Attaching the listener again and starting the monitor before showRewardVideoAd means
            // the monitor is running by the time onAdShow stops it.
            rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
            AdActionControl.getInstance().startMonitor(monitorKey, monitorTags);
            rewardVideoAd.showRewardVideoAd(act);
        } else {
            // Both a missing ad and a missing activity lead here, so the statistic and the
            // listener get the same message.
            showFailStat("no ad or no activity");
            notifyAdShowFailed(SHOW_ERROR_CODE, "no ad or no activity");
        }
    }

    protected JSONObject getAdResponseJson() throws Throwable{
        Field field = null;
        // Reads a private field of the SDK's ad object by name; getDeclaredField only searches the
        // runtime class itself, so it throws if that class does not declare the field.
        field = rewardVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);

        Object obj = field.get(rewardVideoAd);

        // Invokes a no-argument declared method on the field's value and casts the result to
        // JSONObject, so a different return type throws ClassCastException.
        Method throughMeth = obj.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));

        JSONObject jsonObj = (JSONObject) throughMeth.invoke(obj);
        return jsonObj;
    }
}
