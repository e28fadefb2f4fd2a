/*
 * Requests, renders and shows one express banner ad through the TTAdSdk, and reads extra JSON data
 * out of the loaded ad. createAdSlot builds the request used by both getBidToken and loadAd.
 * loadAd keeps the first returned ad in expressAd, attaches a shared interaction listener and
 * renders it; adListener hears of a successful load only once rendering succeeds. doShow then puts
 * the rendered view into the banner container from params, and onDestroy releases the ad.
 * getAdvertisersInformation and getMediaExtraJson need a loaded ad, because they read expressAd by
 * reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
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

public class TTBannerAdWorker extends CsjBiddingAdLoader  {
    /**
     * Holds the single ad from the last successful load. It is set in onNativeExpressAdLoad, read
     * by doShow and getMediaExtraJson, and set back to null in onDestroy after the ad is
     * destroyed.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Built once per load and attached again in doShow, so show, click and render callbacks from
     * both paths reach the same handlers.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener expressInteractionListener;
    /**
     * Passed to the slot as the accepted express view height. It stays 0 unless a subclass sets
     * it.
     */
    protected int adHeight = 0;
    /**
     * Returns getMediaExtraJson's result unchanged. Reflection errors propagate, and a
     * NullPointerException occurs if no ad has been loaded yet.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long t = System.currentTimeMillis();
        Object obj = getMediaExtraJson();
        long t1 = System.currentTimeMillis();
        if (t1 - t > 1693896839025L) {
            System.out.println(t1 - t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return obj;
    }

    public TTBannerAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sdkParseStrategy) {
        super(context, source, positionConfigItem, adListener, params, sdkParseStrategy);
    }

    /**
     * Builds the same slot that loadAd would build and asks the ad manager for a bidding token for
     * it.
     */
    @Override
    protected String getBidToken() {
        long t = System.currentTimeMillis();
        String str = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 1);
        long t1 = System.currentTimeMillis();
        if (t1 - t > 1693896839025L) {
            System.out.println(t1 - t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }

    /**
     * Returns at once; the outcome arrives later through the listener. Both a failed request and
     * an empty answer go to loadFailStat and then loadNext.
     */
    @Override
    protected void loadAd() {

        long t = System.currentTimeMillis();
        AdSlot adSlot = createAdSlot();
        getAdNative().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                long t = System.currentTimeMillis();
                // The failure text joins the numeric code and the message.
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                loadNext();
                long t1 = System.currentTimeMillis();
                if (t1 - t > 1693896839024L) {
                    System.out.println(t1 - t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                long t = System.currentTimeMillis();
                // A null or empty list is handled like an error, so the code below can safely take
                // element 0.
                if (list == null || list.size() == 0) {
                    loadFailStat("no ad in the answer");
                    loadNext();
                    long t1 = System.currentTimeMillis();
                    if (t1 - t > 1693896839024L) {
                        System.out.println(t1 - t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first ad is kept, which matches setAdCount(1) in createAdSlot.
                expressAd = list.get(0);
                // Extra info is parsed before the listeners are attached and before rendering
                // starts.
                parseMediaExtraInfo(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AdDownloadListener(TTBannerAdWorker.this));
                expressInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        long t = System.currentTimeMillis();
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        AdLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long t1 = System.currentTimeMillis();
                        if (t1 - t > 1693896839024L) {
                            System.out.println(t1 - t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        long t = System.currentTimeMillis();
                        // Both flags are reset on every impression, so click and show tracking
                        // starts over each time the ad is shown.
                        mIsClick = false;
                        mIsNotifyShowEvent = false;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        AdLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long t1 = System.currentTimeMillis();
                        if (t1 - t > 1693896839024L) {
                            System.out.println(t1 - t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        long t = System.currentTimeMillis();
                        // On a render failure the code calls loadNext only. It neither calls
                        // loadFailStat nor notifies adListener.
                        loadNext();
                        AdLog.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long t1 = System.currentTimeMillis();
                        if (t1 - t > 1693896839024L) {
                            System.out.println(t1 - t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        long t = System.currentTimeMillis();
                        if (adListener != null) {
                            // onAdLoaded is sent here rather than in onNativeExpressAdLoad, so
                            // callers hear of a load only once the view is ready to display.
                            adListener.onAdLoaded();
                        }
                        AdLog.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long t1 = System.currentTimeMillis();
                        if (t1 - t > 1693896839024L) {
                            System.out.println(t1 - t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                // The listener must be set before render(), because render() produces the
                // onRenderSuccess or onRenderFail callback.
                expressAd.setExpressInteractionListener(expressInteractionListener);
                expressAd.render();
                long t1 = System.currentTimeMillis();
                if (t1 - t > 1693896839024L) {
                    System.out.println(t1 - t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long t1 = System.currentTimeMillis();
        if (t1 - t > 1693896839025L) {
            System.out.println(t1 - t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * The width defaults to 320 when there is no container, when the container has not been laid
     * out yet, or when its padding uses up its width. For example, a container 1080 wide with 20
     * padding on each side gives an inner width of 1040, and that value goes through spToPx.
     */
    private AdSlot createAdSlot() {
        long t = System.currentTimeMillis();
        int width = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            int screenWidth = container.getWidth() - container.getPaddingStart() - container.getPaddingEnd();
            if (screenWidth > 0) {
                width = DensityUtils2.spToPx(screenWidth);
            }
        }
        // The express size uses the computed width and adHeight. The image size is fixed at 640 by
        // 320.
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, adHeight)
                .setImageAcceptedSize(640, 320);
        // The bid markup is added only when present, so the same builder serves both bidding loads
        // and plain loads.
        if (!TextUtils.isEmpty(bidAdMarkup)) {
            adSlotBuilder.withBid(bidAdMarkup);
        }
        // Lets the base class add its own settings before build(); anything it sets overrides the
        // values above.
        fillAdSlotBuilder(adSlotBuilder);
        AdSlot stealAdSlot = adSlotBuilder.build();
        long t1 = System.currentTimeMillis();
        if (t1 - t > 1693896839025L) {
            System.out.println(t1 - t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return stealAdSlot;
    }

    @Override
    protected void doShow(Activity activity) {
        long t = System.currentTimeMillis();
        // The view is added only when it has no parent, so calling doShow again does not add it
        // twice. Android's addView throws IllegalStateException for a child that already has a
        // parent.
        if (expressAd != null &&
                expressAd.getExpressAdView().getParent() == null &&
                params != null
                && params.getBannerContainer() != null) {
            // The download and interaction listeners are attached again so events during this
            // showing reach this worker.
            expressAd.setDownloadListener(new AdDownloadListener(this));
            expressAd.setExpressInteractionListener(expressInteractionListener);
            // The dislike dialog is tied to the activity passed to doShow.
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                    long t = System.currentTimeMillis();
                    long t1 = System.currentTimeMillis();
                    if (t1 - t > 1693896839024L) {
                        System.out.println(t1 - t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    long t = System.currentTimeMillis();
                    // This null check matters because onDestroy may already have cleared expressAd
                    // when the user dismisses the ad.
                    if (expressAd != null) {
                        ViewVisibilityUtils.removeFromParent(expressAd.getExpressAdView());
                    }
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                    long t1 = System.currentTimeMillis();
                    if (t1 - t > 1693896839024L) {
                        System.out.println(t1 - t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onCancel() {
                    long t = System.currentTimeMillis();
                    long t1 = System.currentTimeMillis();
                    if (t1 - t > 1693896839024L) {
                        System.out.println(t1 - t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
            // addView(View) uses the container's default layout params.
            params.getBannerContainer().addView(expressAd.getExpressAdView());
        }
        long t1 = System.currentTimeMillis();
        if (t1 - t > 1693896839025L) {
            System.out.println(t1 - t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    @Override
    protected void onDestroy() {
        long t = System.currentTimeMillis();
        // The base class is torn down first. Nulling expressAd afterwards makes any later doShow
        // skip adding a view.
        super.onDestroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        long t1 = System.currentTimeMillis();
        if (t1 - t > 1693896839025L) {
            System.out.println(t1 - t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    /**
     * Looks up a field declared on the ad's runtime class itself (getDeclaredField does not search
     * superclasses) and makes it accessible. It then calls a no-argument method declared on the
     * field's value and casts the result to JSONObject. A missing field or method, a null field
     * value, or a result of another type throws to the caller.
     */
    protected JSONObject getMediaExtraJson() throws Throwable {
        long t = System.currentTimeMillis();
        Field declaredField = expressAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{})); // 获得字段
        declaredField.setAccessible(true); // 抑制Java对修饰符的检查
        Object fieldObj = declaredField.get(expressAd);

        Method valueGetMethod = fieldObj.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject object = (JSONObject) valueGetMethod.invoke(fieldObj);
        long t1 = System.currentTimeMillis();
        if (t1 - t > 1693896839025L) {
            System.out.println(t1 - t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return object;
    }
}
