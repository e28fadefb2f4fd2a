/*
 * Wraps the CSJ SDK's full-screen video ad as a bidding loader: getBidToken asks the SDK for a
 * bidding token, loadAd requests the ad, and doShow plays it in a given activity. A successful
 * load callback fills the shared videoAd and interactionListener fields, which doShow and
 * readAdvertiserJson depend on, so they only work after a load has succeeded. The interaction
 * listener turns SDK playback events into IAdListener callbacks and drives the
 * VideoTipsController. getAdvertisersInformation pulls a JSONObject out of the loaded ad through
 * reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.VideoTipsController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class FullScreenVideoWorker extends CsjBiddingAdLoader {
    /**
     * Null until onFullScreenVideoAdLoad runs, and replaced on each later successful load; doShow
     * skips playback while it is null, and readAdvertiserJson throws a NullPointerException.
     */
    private TTFullScreenVideoAd videoAd;
    /**
     * Built in the same load callback as videoAd and set on the ad both right after loading and
     * again before each show, so the events of the current ad reach adListener.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        final long startTime = System.currentTimeMillis();

        JSONObject result = readAdvertiserJson();

        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896839030L){
            System.out.println((endTime - startTime)+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Only forwards its arguments to the parent loader; the ad fields stay null until loadAd gets
     * a successful callback.
     */
    public FullScreenVideoWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem adPosItem, IAdListener adListener, AdWorkerParams param,String requestId) {
        super(context, source, adPosItem, adListener, param,requestId);

    }

    @Override
    protected String getBidToken() {
        final long startTime = System.currentTimeMillis();

        String result = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(),true, 8);

        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896839030L){
            System.out.println((endTime - startTime)+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    protected void loadAd() {
        final long startTime = System.currentTimeMillis();

        TTAdNative adNative = createAdNative2();

        //请求广告
        adNative.loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                final long callbackStart = System.currentTimeMillis();

                AdLog.logError(AD_LOG_TAG,toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{})  + positionId + StringDecoder.decode(new byte[]{}, new byte[]{})   + code+StringDecoder.decode(new byte[]{}, new byte[]{}) + message);

                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);

                final long callbackEnd = System.currentTimeMillis();
                if (callbackEnd - callbackStart > 1693896839030L){
                    System.out.println((callbackEnd - callbackStart)+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }


            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                final long callbackStart = System.currentTimeMillis();

                AdLog.logInfo(AD_LOG_TAG,toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                videoAd = ad;
                // The media extra info is read from the ad just stored, so it belongs to this load
                // and not an earlier one.
                onReportSuccess(videoAd.getMediaExtraInfo());
                // The download listener is given this worker so download events can be linked to
                // it.
                videoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoWorker.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        final long eventStart = System.currentTimeMillis();

                        AdLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        // Each event checks adListener for null first, so a worker built without a
                        // listener still plays the ad without crashing.
                        if (adListener !=null){
                            adListener.onAdShowed();
                        }
                        // When params is null an empty string is passed, so showVideoTips is never
                        // given a null value.
                        VideoTipsController.getInstance(application).showVideoTips(params != null ? params.getVideoTips() : "");

                        final long eventEnd = System.currentTimeMillis();
                        if (eventEnd - eventStart > 1693896839030L){
                            System.out.println((eventEnd - eventStart)+StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        final long eventStart = System.currentTimeMillis();

                        AdLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener !=null){
                            adListener.onAdClicked();
                        }

                        final long eventEnd = System.currentTimeMillis();
                        if (eventEnd - eventStart > 1693896839030L){
                            System.out.println((eventEnd - eventStart)+StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdClose() {
                        final long eventStart = System.currentTimeMillis();

                        AdLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener !=null){
                            // Closing the ad sends onRewardFinish before onAdClosed, so a listener
                            // gets the finish signal even though a full-screen ad has no reward
                            // step.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }

                        final long eventEnd = System.currentTimeMillis();
                        if (eventEnd - eventStart > 1693896839030L){
                            System.out.println((eventEnd - eventStart)+StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        final long eventStart = System.currentTimeMillis();

                        AdLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener !=null){
                            adListener.onVideoFinish();
                        }
                        // Tells the tips controller the video has ended, after adListener has been
                        // told, pairing with the showVideoTips call in onAdShow.
                        VideoTipsController.getInstance(application).onVideoComplete();

                        final long eventEnd = System.currentTimeMillis();
                        if (eventEnd - eventStart > 1693896839030L){
                            System.out.println((eventEnd - eventStart)+StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        final long eventStart = System.currentTimeMillis();

                        AdLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener !=null){
                            adListener.onSkippedVideo();
                        }

                        final long eventEnd = System.currentTimeMillis();
                        if (eventEnd - eventStart > 1693896839030L){
                            System.out.println((eventEnd - eventStart)+StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                // Attaches the listener now so events are delivered even if the ad is shown by
                // some path other than doShow.
                videoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                // Only called after videoAd and interactionListener are both set.
                if (adListener !=null) {
                    adListener.onAdLoaded();
                }

                final long callbackEnd = System.currentTimeMillis();
                if (callbackEnd - callbackStart > 1693896839030L){
                    System.out.println((callbackEnd - callbackStart)+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                final long callbackStart = System.currentTimeMillis();

                AdLog.logInfo(AD_LOG_TAG,toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));

                final long callbackEnd = System.currentTimeMillis();
                if (callbackEnd - callbackStart > 1693896839030L){
                    System.out.println((callbackEnd - callbackStart)+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                final long callbackStart = System.currentTimeMillis();

                final long callbackEnd = System.currentTimeMillis();
                if (callbackEnd - callbackStart > 1693896839030L){
                    System.out.println((callbackEnd - callbackStart)+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });

        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896839030L){
            System.out.println((endTime - startTime)+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected boolean isVideo() {
        final long startTime = System.currentTimeMillis();

        boolean result = true;

        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896839030L){
            System.out.println((endTime - startTime)+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    protected void doShow(Activity activity) {
        final long startTime = System.currentTimeMillis();

        if (null!=videoAd && null!= activity) {
            // Sets the stored listener again before showing, so the ad shown sends its events to
            // this worker's handlers.
            videoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            videoAd.showFullScreenVideoAd(activity);
        }

        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896839030L){
            System.out.println((endTime - startTime)+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reads a field declared on the ad's runtime class and then calls a no-argument method
     * declared on that field's value; getDeclaredField and getDeclaredMethod look only at members
     * declared on that exact class, not inherited ones, so either lookup throws if the class
     * changes.
     */
    protected JSONObject readAdvertiserJson() throws Throwable{
        final long startTime = System.currentTimeMillis();

        //通过反射读取广告内部的 JSON 数据
        Field field = videoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Needed because the field may be private; without it field.get throws
        // IllegalAccessException.
        field.setAccessible(true);

        // If the field holds null, the getClass call on the next line throws a
        // NullPointerException.
        Object obj = field.get(videoAd);
        // getDeclaredMethod is not made accessible here, so invoke throws IllegalAccessException
        // if the method is private.
        Method method = obj.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The cast throws ClassCastException if the method returns anything but a JSONObject; a
        // null return passes through and is returned as null.
        JSONObject jsonObject = (JSONObject) method.invoke(obj);

        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896839030L){
            System.out.println((endTime - startTime)+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }


}
