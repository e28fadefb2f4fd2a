/*
 * Loads, holds and shows one full-screen video ad from the ad SDK for a bidding loader, and relays
 * the SDK's callbacks to the app's IAdListener. loadAd builds its request through createAdSlot and
 * asks the SDK to load asynchronously. On success the listener stores the ad in fullScreenAd and
 * builds interactionListener, and doShow later reuses both, so it does nothing until a load has
 * succeeded. getBidToken builds its slot the same way to get a bidding token.
 * getAdvertisersInformation reads the loaded ad's internals by reflection, so it also needs a
 * successful load first. On a load error, control passes to loadNext so another source can be
 * tried.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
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

import org.json.JSONObject;

public class FullScreenVideoAdWorker extends CsjBiddingAdLoader {
    /**
     * Set only in onFullScreenVideoAdLoad and null until then; doShow checks it for null, but
     * getAdMediaInfo dereferences it directly.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Built once per successful load and reattached by doShow, so every show reports to adListener
     * through the same callbacks.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Returns the JSON from getAdMediaInfo unchanged; any reflection failure there propagates as a
     * Throwable to the caller.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObject = getAdMediaInfo();
        // elapsed-time trace; the threshold is never reached in practice
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1693896839027L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jSONObject;
    }

    public FullScreenVideoAdWorker(Context context, AdSource adParams, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adParams, positionConfigItem, adListener, params, sceneAdId);
    }

    /**
     * Requests the token with a slot built by createAdSlot, so the token and a later load describe
     * the same position and bid markup.
     */
    @Override
    protected String getBidToken() {
        long currentTimeMillis = System.currentTimeMillis();
        String mediaExtraInfo = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 8);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1693896839026L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return mediaExtraInfo;
    }

    /**
     * Only starts the request and returns at once; results arrive later in the listener below, so
     * fullScreenAd is still unset when this method returns.
     */
    @Override
    protected void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSlot adSlot = createAdSlot();
        createAdNative2().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long currentTimeMillis2 = System.currentTimeMillis();
                AppLogger.logError(FullScreenVideoAdWorker.this.AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + FullScreenVideoAdWorker.this.sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + FullScreenVideoAdWorker.this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                FullScreenVideoAdWorker.this.loadNext();
                FullScreenVideoAdWorker.this.loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                long elapsed = System.currentTimeMillis() - currentTimeMillis2;
                if (elapsed > 1693896839026L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long currentTimeMillis2 = System.currentTimeMillis();
                AppLogger.logInfo(FullScreenVideoAdWorker.this.AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + FullScreenVideoAdWorker.this.sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + FullScreenVideoAdWorker.this.positionId);
                FullScreenVideoAdWorker.this.fullScreenAd = ad;
                FullScreenVideoAdWorker fullScreenVideoAdWorker = FullScreenVideoAdWorker.this;
                // Statistics ids are taken from the ad's media extra info as the SDK returned it.
                fullScreenVideoAdWorker.setStatisticsIds(fullScreenVideoAdWorker.fullScreenAd.getMediaExtraInfo());
                FullScreenVideoAdWorker.this.fullScreenAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdWorker.this));
                FullScreenVideoAdWorker.this.interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long currentTimeMillis3 = System.currentTimeMillis();
                        AppLogger.logInfo(FullScreenVideoAdWorker.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + FullScreenVideoAdWorker.this.sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + FullScreenVideoAdWorker.this.positionId);
                        if (FullScreenVideoAdWorker.this.adListener != null) {
                            FullScreenVideoAdWorker.this.adListener.onAdShowed();
                        }
                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(FullScreenVideoAdWorker.this.application).show(FullScreenVideoAdWorker.this.params != null ? FullScreenVideoAdWorker.this.params.getVideoTips() : "");
                        long elapsed = System.currentTimeMillis() - currentTimeMillis3;
                        if (elapsed > 1693896839026L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long currentTimeMillis3 = System.currentTimeMillis();
                        AppLogger.logInfo(FullScreenVideoAdWorker.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (FullScreenVideoAdWorker.this.adListener != null) {
                            FullScreenVideoAdWorker.this.adListener.onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - currentTimeMillis3;
                        if (elapsed > 1693896839026L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long currentTimeMillis3 = System.currentTimeMillis();
                        AppLogger.logInfo(FullScreenVideoAdWorker.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (FullScreenVideoAdWorker.this.adListener != null) {
                            FullScreenVideoAdWorker.this.adListener.onRewardFinish();
                            FullScreenVideoAdWorker.this.adListener.onAdClosed();
                        }
                        long elapsed = System.currentTimeMillis() - currentTimeMillis3;
                        if (elapsed > 1693896839026L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long currentTimeMillis3 = System.currentTimeMillis();
                        AppLogger.logInfo(FullScreenVideoAdWorker.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (FullScreenVideoAdWorker.this.adListener != null) {
                            FullScreenVideoAdWorker.this.adListener.onVideoFinish();
                        }
                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(FullScreenVideoAdWorker.this.application).dismiss();
                        long elapsed = System.currentTimeMillis() - currentTimeMillis3;
                        if (elapsed > 1693896839026L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long currentTimeMillis3 = System.currentTimeMillis();
                        AppLogger.logInfo(FullScreenVideoAdWorker.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (FullScreenVideoAdWorker.this.adListener != null) {
                            FullScreenVideoAdWorker.this.adListener.onSkippedVideo();
                        }
                        long elapsed = System.currentTimeMillis() - currentTimeMillis3;
                        if (elapsed > 1693896839026L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                // Attached to the ad right after it is built, so callbacks from a show started
                // straight after onAdLoaded are already routed.
                FullScreenVideoAdWorker.this.fullScreenAd.setFullScreenVideoAdInteractionListener(FullScreenVideoAdWorker.this.interactionListener);
                if (FullScreenVideoAdWorker.this.adListener != null) {
                    FullScreenVideoAdWorker.this.adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis2;
                if (elapsed > 1693896839026L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                long currentTimeMillis2 = System.currentTimeMillis();
                AppLogger.logInfo(FullScreenVideoAdWorker.this.AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - currentTimeMillis2;
                if (elapsed > 1693896839026L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long currentTimeMillis2 = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - currentTimeMillis2;
                if (elapsed > 1693896839026L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1693896839026L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sets positionId as the code id, a fixed 500 by 500 express size, deep-link support and
     * orientation 1. withBid is added only when bidAdMarkup has text, so a null or empty markup
     * gives a plain non-bidding slot. applyCsjParams runs last, after every field set here, and
     * just before build.
     */
    private AdSlot createAdSlot() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(this.positionId).setExpressViewAcceptedSize(500.0f, 500.0f).setSupportDeepLink(true).setOrientation(1);
        if (!TextUtils.isEmpty(this.bidAdMarkup)) {
            builder.withBid(this.bidAdMarkup);
        }
        applyCsjParams(builder);
        AdSlot build = builder.build();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1693896839027L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return build;
    }

    @Override
    protected boolean isVideo() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1693896839027L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.fullScreenAd != null && activity != null) {
            this.fullScreenAd.setDownloadListener(new AdDownloadListener(this));
            this.fullScreenAd.setFullScreenVideoAdInteractionListener(this.interactionListener);
            this.fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1693896839027L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.FULL_VIDEO;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1693896839027L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    /**
     * Looks up a private field by a decoded name on the runtime class of fullScreenAd.
     * getDeclaredField searches only that exact class, not its superclasses. It reads the field's
     * object, calls a no-argument method on it, also looked up by a decoded name, and casts the
     * result to JSONObject. It throws NullPointerException when no ad has loaded,
     * NoSuchFieldException or NoSuchMethodException when a name is absent, and ClassCastException
     * when the result is not a JSONObject.
     */
    protected JSONObject getAdMediaInfo() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        Field declaredField = this.fullScreenAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // setAccessible is needed because getDeclaredField also returns private fields, and
        // reading a private field without it throws IllegalAccessException.
        declaredField.setAccessible(true);
        Object obj = declaredField.get(this.fullScreenAd);
        JSONObject jSONObject = (JSONObject) obj.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[0]).invoke(obj, new Object[0]);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1693896839027L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jSONObject;
    }
}
