/*
 * Loads and shows a full-screen video ad through the TTAdSdk for the bidding loader it extends,
 * and turns the SDK's callbacks into calls on the shared IAdListener. getBidToken supplies a
 * bidding token and loadAd starts the request. A successful load stores the ad and an interaction
 * listener in fields, and doShow later reads both to display the ad in an Activity.
 * getAdvertisersInformation reads extra data from the loaded ad by reflection, so it needs a
 * completed load. destroy drops the ad reference, after which doShow does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.VideoTipsController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class FullScreenVideoAdWorker2 extends CsjBiddingAdLoader {
    /**
     * Set only by a successful load callback and cleared by destroy; doShow and getMediaExtraInfo2
     * both read it, so it holds the single ad this worker can show.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Kept in a field so that doShow can attach the same listener again right before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;


    public FullScreenVideoAdWorker2(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener,AdWorkerParams params,String sceneADid) {
        super(context,sourceConfig,positionConfigItem,listener,params,sceneADid);
    }

    @Override
    protected String getBidToken( ) {
        // Every method here uses the same timing pattern: it reads the clock at entry, and after
        // the work it prints the elapsed milliseconds only if they exceed a fixed threshold.
        long currentTimeMillis = System.currentTimeMillis();
        // The token comes from the SDK's ad manager for the slot that getAdSlot builds, so that
        // slot must already be valid when bidding runs.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(getAdSlot(), true, 8);
        long l1 = System.currentTimeMillis() - currentTimeMillis;
        if (l1 > 1693896839028L) {
            System.out.println(l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }

    @Override
    protected void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // The request is asynchronous: this method returns at once, and the result arrives later
        // in one of the listener methods below.
        getAdNative().loadFullScreenVideoAd(getAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLogger.logError(AD_LOG_TAG,  toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                // The next source is asked to load before the failure is recorded; the recorded
                // reason combines the SDK error code and message.
                loadNext();
                loadFailStat(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                long l1 = System.currentTimeMillis() - currentTimeMillis;
                if (l1 > 1693896839027L) {
                    System.out.println(l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLogger.logInfo(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                // The ad is stored before anything else runs, because the success report and the
                // later onAdLoaded notification both expect fullScreenVideoAd to be set.
                fullScreenVideoAd = ttFullScreenVideoAd;
                // The success report carries the SDK's own media extra info. That is separate from
                // the reflective lookup in getMediaExtraInfo2.
                onReportSuccess(fullScreenVideoAd.getMediaExtraInfo());
                ttFullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdWorker2.this));
                // The listener is built once per load. Its callbacks read adListener, params and
                // application from the worker when they fire, not when the listener is built.
                interactionListener =  new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        long currentTimeMillis = System.currentTimeMillis();
                        //广告展示
                        AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        if (null != adListener) {
                            adListener.onAdShowed();
                        }
                        // When params is null, an empty string is passed as the tips text, so the
                        // tips controller is always called on show.
                        VideoTipsController.getInstance(application).show(params != null ? params.getVideoTips() : "");

                        long l1 = System.currentTimeMillis() - currentTimeMillis;
                        if (l1 > 1693896839027L) {
                            System.out.println(l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long currentTimeMillis = System.currentTimeMillis();
                        //广告的下载bar点击回调
                        AppLogger.logInfo(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if(null != adListener){
                            // A tap on the download bar is reported to adListener as an ordinary
                            // click.
                            adListener.onAdClicked();
                        }

                        long l1 = System.currentTimeMillis() - currentTimeMillis;
                        if (l1 > 1693896839027L) {
                            System.out.println(l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long currentTimeMillis = System.currentTimeMillis();
                        //广告关闭
                        AppLogger.logInfo(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if(null != adListener){
                            // On close the reward-finish callback always comes before the close
                            // callback, so listeners that settle a reward see it before the ad is
                            // reported closed.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }


                        long l1 = System.currentTimeMillis() - currentTimeMillis;
                        if (l1 > 1693896839027L) {
                            System.out.println(l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if(null != adListener){
                            adListener.onVideoFinish();
                        }
                        // This hides the tips that onAdShow displayed, and it runs only when the
                        // video plays to the end.
                        VideoTipsController.getInstance(application).dismiss();

                        long l1 = System.currentTimeMillis() - currentTimeMillis;
                        if (l1 > 1693896839027L) {
                            System.out.println(l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long currentTimeMillis = System.currentTimeMillis();
                        AppLogger.logInfo(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if(null != adListener){
                            // A skip is forwarded to adListener but leaves the tips as they are.
                            adListener.onSkippedVideo();
                        }
                        long l1 = System.currentTimeMillis() - currentTimeMillis;
                        if (l1 > 1693896839027L) {
                            System.out.println(l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adListener != null) {
                    // onAdLoaded is the last step, so when a listener reacts by calling show, both
                    // fullScreenVideoAd and interactionListener are already set.
                    adListener.onAdLoaded();
                }
                long l2 = System.currentTimeMillis() - currentTimeMillis;
                if (l2 > 1693896839027L) {
                    System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                long currentTimeMillis = System.currentTimeMillis();
                AppLogger.logInfo(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));

                long l1 = System.currentTimeMillis() - currentTimeMillis;
                if (l1 > 1693896839027L) {
                    System.out.println(l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long currentTimeMillis = System.currentTimeMillis();

                long l1 = System.currentTimeMillis() - currentTimeMillis;
                if (l1 > 1693896839027L) {
                    System.out.println(l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });

        long l1 = System.currentTimeMillis() - currentTimeMillis;
        if (l1 > 1693896839028L) {
            System.out.println(l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject object = getMediaExtraInfo2();
        long l1 = System.currentTimeMillis() - currentTimeMillis;
        if (l1 > 1693896839028L) {
            System.out.println(l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return object;
    }

    @Override
    protected boolean isVideo() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean b = false;
        long l1 = System.currentTimeMillis() - currentTimeMillis;
        if (l1 > 1693896839028L) {
            System.out.println(l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return b;
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        if(fullScreenVideoAd != null && activity != null){
            //设置广告的交互回调
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdWorker2.this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // The ad is shown with the GAME_GIFT_BONUS scene constant and a null custom scene
            // name.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long l1 = System.currentTimeMillis() - currentTimeMillis;
        if (l1 > 1693896839028L) {
            System.out.println(l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        // The parent's cleanup runs first; after that only the ad reference is dropped, and
        // interactionListener stays set.
        super.destroy();
        if(fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
        long l1 = System.currentTimeMillis() - currentTimeMillis;
        if (l1 > 1693896839028L) {
            System.out.println(l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        // The worker reports itself as an INTERACTION source even though it loads full-screen
        // video ads.
        AdSourceType adSourceType = AdSourceType.INTERACTION;
        long l1 = System.currentTimeMillis() - currentTimeMillis;
        if (l1 > 1693896839028L) {
            System.out.println(l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    protected JSONObject getMediaExtraInfo2() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // getDeclaredField searches only the runtime class of the ad object, not its superclasses,
        // so a field declared on a parent class makes this throw NoSuchFieldException.
        Field ttFullScreenVideoAdImpl = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The field may not be public, so access checks are switched off before it is read.
        ttFullScreenVideoAdImpl.setAccessible(true); // 设置可访问
        Object obj = ttFullScreenVideoAdImpl.get(fullScreenVideoAd); // 获取实例对象
        // A no-argument method declared on the held object's own class is called. Any failure
        // inside it comes back wrapped in an InvocationTargetException.
        Object ad = obj.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(obj);
        // The cast throws ClassCastException if the method returns anything other than a
        // JSONObject. A null result passes through as null.
        JSONObject mediaExtraInfo = (JSONObject)ad;
        long l1 = System.currentTimeMillis() - currentTimeMillis;
        if (l1 > 1693896839028L) {
            System.out.println(l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return mediaExtraInfo;
    }

}
