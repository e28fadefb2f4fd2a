/*
 * Loads and shows one Pangle feed ad for a single ad position, with support for bidding.
 * getBidToken and loadAd both build their request from buildAdSlot2, which adds the bid markup
 * once one has been received. On a successful load, the first returned ad is stored in ttFeedAd
 * and wrapped in a FeedAdAdapter as nativeAdData before the listener hears that it loaded. doShow
 * then renders that native view. getAdvertisersInformation reads a JSON object out of the stored
 * ad, so it needs a successful load first. destroy releases the ad and clears the field.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class FeedAdWorker extends CsjBiddingAdLoader {

    /**
     * Set from the first ad of a successful load and cleared in destroy. getAdJsonObject
     * dereferences it, so that method throws NullPointerException before any load succeeds or
     * after destroy.
     */
    private TTFeedAd ttFeedAd;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        Object result1;

        // The JSON from getAdJsonObject is returned as is, and any reflection failure propagates
        // to the caller as a Throwable.
        result1 = getAdJsonObject();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839029L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result1;
    }

    public FeedAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem position, IAdListener adListener, AdWorkerParams adParams, String sceneAdId) {
        super(ctx, adSource, position, adListener, adParams, sceneAdId);
        // With this flag true, buildAdSlot2 calls supportRenderControl on every slot it builds,
        // unless other code clears the flag later.
        this.renderControlEnabled= true;
    }

    private AdSlot buildAdSlot2() {
        long startTime = System.currentTimeMillis();
        AdSlot mAdSlot = null;
        // Requests exactly one ad with a 640x320 image size, orientation 1 and deep links allowed.
        // The user id and media extra come from the reward-callback helpers.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(this.positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(1);
        // applySlotConfig runs after the fixed settings, so it can add to or override them before
        // the slot is built.
        applySlotConfig(builder);
        if (renderControlEnabled) {
            builder.supportRenderControl();
        }

        // 有竞价返回的素材时带上
        if (!TextUtils.isEmpty(bidAdMarkup)) {
            builder.withBid(bidAdMarkup);
        }
        mAdSlot = builder.build();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839029L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return mAdSlot;
    }

    @Override
    protected String getBidToken()  {
        long startTime = System.currentTimeMillis();
        String result1;

        // The token is requested with the same slot that loading uses. The false and 5 are passed
        // unchanged to the SDK's getBiddingToken.
        result1 = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot2(), false, 5);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839029L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result1;
    }

    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        // 请求穿山甲信息流广告
        getAdNative().loadFeedAd(buildAdSlot2(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                        + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + code
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // On error, the next source is tried through loadNext before the failure is
                // recorded. The recorded reason is the code and the message joined by a decoded
                // separator.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896839029L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                        + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                // A null or empty list is treated as a failed load: loadNext is called, but no
                // failure stat is recorded and adListener is not told.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1693896839029L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first ad is used. It is stored before the adapter is built and before
                // onAdLoaded fires, so later calls such as doShow, destroy and getAdJsonObject can
                // see it.
                ttFeedAd = ads.get(0);
                nativeAdData = new FeedAdAdapter(ttFeedAd, adListener,FeedAdWorker.this);
                parseMediaExtraInfo(ads.get(0).getMediaExtraInfo());
                // If adListener is null, the load completes without any callback.
                if (adListener != null){
                    adListener.onAdLoaded();
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896839029L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839029L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(final Activity activity) {
        long startTime = System.currentTimeMillis();

        // The activity argument is not used here; rendering depends on nativeAdData having been
        // set in onFeedAdLoad.
        renderNativeView();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839029L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    // 通过反射读取广告对象内部的 JSON 数据
    protected JSONObject getAdJsonObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Looks up a field declared on the direct superclass of the ad's class, reads the object
        // it holds, then invokes a no-argument method on that object and casts the result to
        // JSONObject. A missing field or method, or a non-JSONObject result, surfaces to the
        // caller as an exception.
        Field field = ttFeedAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        Object jsonGenerator = field.get(ttFeedAd);
        Method method  = jsonGenerator.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object result1 = (JSONObject) method.invoke(jsonGenerator);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839029L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return (JSONObject) result1;
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // The superclass cleanup runs first; then the ad is destroyed and set to null, so a second
        // destroy call skips it.
        super.destroy();
        if (ttFeedAd != null) {
            ttFeedAd.destroy();
            ttFeedAd = null;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839029L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
