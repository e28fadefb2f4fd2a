/*
 * Requests one template interstitial ad from the TTAdSdk, renders it and reports its lifecycle to
 * the inherited adListener. loadAd and getBidToken both describe the request with buildAdSlot3,
 * whose view height comes from calculateExpressHeight and the ad style read in the constructor. A
 * loaded ad is kept in expressAd with its interactionListener, so doShow can attach the same
 * callbacks again right before display. Load and render failures hand control to loadNext, and
 * destroy releases the held ad. getRawAdJson reads the ad's JSON by reflection on members declared
 * in the SDK object's class.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 插屏模板广告 Worker（穿山甲 SDK）
 */
@Deprecated
public class ExpressInteractionAdWorker extends CsjBiddingAdLoader {

    /**
     * Holds the first ad from the latest successful load; doShow and getRawAdJson depend on it,
     * and destroy resets it to null.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Kept as a field so doShow can attach the same callbacks that were created during load.
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener;
    /**
     * Style code from the position config; only 52, 53 and 54 lead to a non-zero express view
     * height.
     */
    private int adStyle;

    /**
     * Delegates to getRawAdJson, so a missing ad or a failed reflective lookup reaches the caller
     * as a Throwable. Like every method here, it times itself and prints the elapsed milliseconds
     * only when they exceed a fixed threshold.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        final long start = System.currentTimeMillis();
        final JSONObject jsonObject = getRawAdJson();
        final long end = System.currentTimeMillis();
        if (end - start > 1693896839020L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }

    public ExpressInteractionAdWorker(Context context, AdSource adResource, PositionConfigBean.PositionConfigItem position,
                                      IAdListener listener, AdWorkerParams params, String extraParam) {
        super(context, adResource, position, listener, params, extraParam);
        // The position must not be null; the style is fixed here, so every slot this worker builds
        // later uses the same height rule.
        adStyle = position.getAdStyle();
    }

    @Override
    protected String getBidToken() {
        final long start = System.currentTimeMillis();
        final String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot3(), true, 2);
        final long end = System.currentTimeMillis();
        if (end - start > 1693896839020L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }

    @Override
    protected void loadAd() {
        final long start = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot3();
        TTAdNative adNative = createAdNative2();
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                final long start = System.currentTimeMillis();
                AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // The failure is recorded as code plus message before loadNext passes the request
                // on.
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                loadNext();
                final long end = System.currentTimeMillis();
                if (end - start > 1693896839020L) {
                    System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                final long start = System.currentTimeMillis();
                // A null or empty list counts as a failure: loadNext is called and no loaded
                // callback fires.
                if (ads == null || ads.size() == 0) {
                    loadNext();
                    final long end = System.currentTimeMillis();
                    if (end - start > 1693896839020L) {
                        System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first ad is used, which matches setAdCount(1) in buildAdSlot3.
                expressAd = ads.get(0);
                handleMediaExtraInfo(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AdDownloadListener(ExpressInteractionAdWorker.this));
                // These callbacks forward dismiss, click and show to adListener when one is set,
                // each after logging.
                interactionListener = new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        final long start = System.currentTimeMillis();
                        AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                        final long end = System.currentTimeMillis();
                        if (end - start > 1693896839019L) {
                            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        final long start = System.currentTimeMillis();
                        AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        final long end = System.currentTimeMillis();
                        if (end - start > 1693896839019L) {
                            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        final long start = System.currentTimeMillis();
                        AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        final long end = System.currentTimeMillis();
                        if (end - start > 1693896839019L) {
                            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        final long start = System.currentTimeMillis();
                        AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        // A render failure moves on to the next source, while the ad object stays
                        // in expressAd.
                        loadNext();
                        final long end = System.currentTimeMillis();
                        if (end - start > 1693896839019L) {
                            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    //渲染出来后的广告View的宽高
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        final long start = System.currentTimeMillis();
                        // onAdLoaded fires only here, so callers learn of a usable ad only after
                        // its view has rendered.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        final long end = System.currentTimeMillis();
                        if (end - start > 1693896839019L) {
                            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };

                //设置渲染监听
                expressAd.setExpressInteractionListener(interactionListener);
                // The render result comes back through onRenderSuccess or onRenderFail of the
                // listener set on the line above, so the listener must be attached before render
                // is called.
                expressAd.render();
                final long end = System.currentTimeMillis();
                if (end - start > 1693896839020L) {
                    System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        final long end = System.currentTimeMillis();
        if (end - start > 1693896839020L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private AdSlot buildAdSlot3() {
        final long start = System.currentTimeMillis();
        // Requests one ad with deep links enabled. The express view is 350 wide with the height
        // from calculateExpressHeight, and the accepted image size is 640 by 320.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350, calculateExpressHeight(350))
                .setImageAcceptedSize(640, 320);

        // For a bid-driven load, the markup from the bidding round is attached so the SDK loads
        // that specific ad.
        if (!TextUtils.isEmpty(bidAdMarkup)) {
            builder.withBid(bidAdMarkup);
        }
        applyCsjParams(builder);

        AdSlot build = builder.build();
        final long end = System.currentTimeMillis();
        if (end - start > 1693896839020L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return build;
    }

    /**
     * Uses integer arithmetic that divides before multiplying. For width 350: style 52 gives 350;
     * style 53 gives 350/2*3 = 525; style 54 gives 350/3*2 = 116*2 = 232, not 233. Any other style
     * gives 0.
     */
    private int calculateExpressHeight(int width) {
        final long start = System.currentTimeMillis();
        if (adStyle == 52) {//1:1
            final long end = System.currentTimeMillis();
            if (end - start > 1693896839020L) {
                System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return width;
        }

        if (adStyle == 53) {//3:2
            final int i = width / 2 * 3;
            final long end = System.currentTimeMillis();
            if (end - start > 1693896839020L) {
                System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return i;
        }

        if (adStyle == 54) {//2:3
            final int i = width / 3 * 2;
            final long end = System.currentTimeMillis();
            if (end - start > 1693896839020L) {
                System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return i;
        }

        final long end = System.currentTimeMillis();
        if (end - start > 1693896839020L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 0;
    }

    /**
     * 展示插屏广告
     */
    @Override
    protected void doShow(Activity activity) {
        final long start = System.currentTimeMillis();
        // Nothing happens without a loaded ad or an activity, and no callback reports that case.
        // Both listeners are set again before showing, so the show reports through this worker's
        // handlers.
        if (expressAd != null && activity != null) {
            expressAd.setDownloadListener(new AdDownloadListener(ExpressInteractionAdWorker.this));
            expressAd.setExpressInteractionListener(interactionListener);
            //展示广告
            expressAd.showInteractionExpressAd(activity);
        }
        final long end = System.currentTimeMillis();
        if (end - start > 1693896839020L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reads a field declared on the ad's runtime class under a name from StringDecoder, then calls
     * a declared no-argument method on that field's value and casts the result to JSONObject.
     * getDeclaredField and getDeclaredMethod do not search superclasses, so a member that is only
     * inherited raises NoSuchFieldException or NoSuchMethodException. If expressAd is null, before
     * a load or after destroy, the call fails with a NullPointerException.
     */
    protected JSONObject getRawAdJson() throws Throwable {
        final long start = System.currentTimeMillis();
        Field mMNativeAdField = expressAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Lets the field be read even when it is not public.
        mMNativeAdField.setAccessible(true);
        Object mMNativeAd = mMNativeAdField.get(expressAd);
        Class<?> mMNativeAdClass = mMNativeAd.getClass();
        Method getOriginAdMethod = mMNativeAdClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Throws ClassCastException if the method returns something other than a JSONObject.
        JSONObject jsonObject = (JSONObject) getOriginAdMethod.invoke(mMNativeAd);
        final long end = System.currentTimeMillis();
        if (end - start > 1693896839020L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }

    @Override
    public void destroy() {
        final long start = System.currentTimeMillis();
        // The superclass is cleaned up first; then the ad is destroyed and cleared, so a later
        // doShow does nothing.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        final long end = System.currentTimeMillis();
        if (end - start > 1693896839020L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
