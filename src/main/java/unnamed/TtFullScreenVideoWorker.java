/*
 * Loads and shows a full-screen video ad through the TTAdSdk API as a subclass of a bidding ad
 * loader. getBidToken and loadAd both build their request with buildAdSlot7, so the bid token and
 * the later load describe the same slot, with bid markup added when it is present. A successful
 * load stores the ad and one interaction listener in fields, and doShow later attaches that
 * listener and a new download listener again before showing in the given activity. SDK events
 * reach adListener only when it is non-null, and getAdResponseJson needs a completed load because
 * it reads the stored ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class TtFullScreenVideoWorker extends CsjBiddingAdLoader{

    /**
     * Set only in the load callback and null until then, which makes doShow do nothing and
     * getAdResponseJson throw a NullPointerException.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * Built once per successful load and reused by doShow, so every show of this ad forwards
     * events the same way.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public TtFullScreenVideoWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adRequestId){
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, adRequestId);
    }

    /**
     * Asks the SDK manager for a bidding token over the slot that buildAdSlot7 produces, the same
     * settings loadAd later requests.
     */
    @Override
       protected String getBidToken() {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        AdSlot mAdSlot = buildAdSlot7(); //广告请求信息
        return ttAdManager.getBiddingToken(mAdSlot, true, 8);
    }

    @Override
    protected void loadAd() {
        AdSlot mAdSlot = buildAdSlot7();
        TTAdNative mTTAdNative = createAdNative2();
        mTTAdNative.loadFullScreenVideoAd(mAdSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int errCode, String msg) {
                AdLog.logError(AD_LOG_TAG, this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + errCode
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);

                // On failure, loadNext runs first, and only then is the error code joined with the
                // message and recorded through loadFailStat.
                loadNext();
                loadFailStat(errCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AdLog.logInfo(AD_LOG_TAG, this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);

                // Stored before the listener is built so that doShow and getAdResponseJson can
                // reach the ad; statistics ids come from the ad's media extra info.
                fullScreenVideoAd = ad;
                setStatisticsIds(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(TtFullScreenVideoWorker.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                        AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        // Each forwarding call below is skipped when no listener was supplied, so
                        // a null adListener is allowed.
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // Shows the video tips text from params, or an empty string when params is
                        // null; onVideoComplete dismisses it.
                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(application).show(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // Every close reports onRewardFinish before onAdClosed, whether the
                            // video played to the end or was skipped.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(application).dismiss();
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                // Attached here after loading and again in doShow, so the ad has the forwarding
                // listener in both cases.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // Signalled only after the ad and its listeners are set, so a caller reacting to
                // onAdLoaded can show the ad straight away.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                AdLog.logInfo(AD_LOG_TAG, this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // This overload has an empty body; only the no-argument cached callback writes a log
            // line.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd fullScreenVideoAd) {
            }
        });
    }

    /**
     * Requests a 500 by 500 express view with deep links supported, in vertical orientation, for
     * the current positionId.
     */
    private AdSlot buildAdSlot7() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId) //广告位id
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL);

        // TextUtils.isEmpty is true for both null and an empty string, so in either case the slot
        // is built without bid markup and no bid is attached.
        if (!TextUtils.isEmpty(bidAdMarkup)) {
            builder = builder.withBid(bidAdMarkup);
        }
        // Applied last, after the defaults and any bid markup have been set on the builder.
        applyCsjParams(builder);
        return builder.build();
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // Without a loaded ad or an activity, the call returns silently and nothing is shown.
        if (fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shown under the GAME_GIFT_BONUS scene, with null as the third argument.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS,null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Any reflection failure from getAdResponseJson propagates to the caller, since both
        // methods declare Throwable.
        return getAdResponseJson();
    }

    // Reads the SDK's internal response object by reflection and returns its JSON form
    protected JSONObject getAdResponseJson() throws Throwable {
        // The field is looked up only on the ad's own runtime class, so a missing field throws
        // NoSuchFieldException; setAccessible allows reading it even when it is private.
        Field mediaResponse = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mediaResponse.setAccessible(true);
        Object innerObject = mediaResponse.get(fullScreenVideoAd);
        Method m = innerObject.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The cast throws a ClassCastException if the method returns something other than a
        // JSONObject, and a null return is passed on unchanged.
        return (JSONObject) m.invoke(innerObject);
    }
}
