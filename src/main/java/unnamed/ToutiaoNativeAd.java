/*
 * Loads one native feed ad through TTAdNative.loadNativeAd, wraps it in a FeedAdAdapter and shows
 * it through renderNativeInteraction. Unlike the draw variant, it builds its own slot in
 * buildAdSlot8, with a fixed accepted image size, a native type and a count of one. getBidToken
 * uses that same builder, so the token and the load describe one slot. The nativeAd field is set
 * only by a successful load callback; getExtraInfoJson depends on it, and destroy releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ToutiaoNativeAd extends CsjBiddingAdLoader {

    /**
     * Holds the first ad of a non-empty load result and stays null until then, so getExtraInfoJson
     * called before a successful load throws NullPointerException.
     */
    private TTNativeAd nativeAd;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long ms = System.currentTimeMillis();
        JSONObject $ = getExtraInfoJson();
        ms = System.currentTimeMillis() - ms;
        if (ms > 1693896839031L){
            System.out.println(ms + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return $;
    }

    public ToutiaoNativeAd(Context context, AdSource adPlatformConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                           AdWorkerParams adWorkerParams, String carrier) {
        super(context, adPlatformConfig, positionConfigItem, adListener, adWorkerParams, carrier);
    }

    @Override
    protected String getBidToken() {
        long ms = System.currentTimeMillis();
        // Requests a bidding token for the slot from buildAdSlot8, the same one loadAd sends. The
        // arguments false and 2 are passed through as they stand.
        String token = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot8(), false, 2);
        ms = System.currentTimeMillis() - ms;
        if (ms > 1693896839031L){
            System.out.println(ms + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return token;
    }

    @Override
    protected void loadAd() {
        long ms = System.currentTimeMillis();
        TTAdNative adNativeLoader = createAdNative2();

        TTAdNative.NativeAdListener listener = new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                long ms2 = System.currentTimeMillis();
                // loadNext is called before the failure is recorded. The recorded text joins the
                // code, a decoded separator and the message.
                loadNext();
                loadFailStat("" + code+ StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                ms2 = System.currentTimeMillis() - ms2;
                if (ms2 > 1693896839031L){
                    System.out.println(ms2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ttNativeAds) {
                long ms2 = System.currentTimeMillis();
                // A null or empty list is handled as a failed load, in the same order as onError.
                if (ttNativeAds == null || ttNativeAds.isEmpty()) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ms2 = System.currentTimeMillis() - ms2;
                    if (ms2 > 1693896839031L){
                        System.out.println(ms2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first ad is kept. nativeAdData is built before onAdLoaded fires, so
                // listeners find the wrapped ad ready.
                nativeAd = ttNativeAds.get(0);
                setStatisticsIds(nativeAd.getMediaExtraInfo());
                nativeAdData = new FeedAdAdapter(nativeAd, adListener, ToutiaoNativeAd.this);
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
                ms2 = System.currentTimeMillis() - ms2;
                if (ms2 > 1693896839031L){
                    System.out.println(ms2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        // The call returns at once, and the outcome arrives only through the listener callbacks.
        adNativeLoader.loadNativeAd(buildAdSlot8(), listener);
        ms = System.currentTimeMillis() - ms;
        if (ms > 1693896839031L){
            System.out.println(ms + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    protected void doShow(Activity activity) {
        long ms = System.currentTimeMillis();
        // Rendering and interaction setup are left to the inherited renderNativeInteraction, which
        // receives the activity as given, even if null.
        renderNativeInteraction(activity);
        ms = System.currentTimeMillis() - ms;
        if (ms > 1693896839031L){
            System.out.println(ms + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private AdSlot buildAdSlot8() {
        long ms = System.currentTimeMillis();
        // The slot asks for one ad with deep links allowed and an accepted image size of 600 by
        // 257.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId) //广告位ID
                .setSupportDeepLink(true)
                //期望的图片宽高
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(2)
                .setAdCount(1);//请求广告数量
        // The bid markup is attached only when non-empty, so an unbid request builds the slot
        // without it.
        if (!TextUtils.isEmpty(bidAdMarkup)) {
            builder.withBid(bidAdMarkup);
        }
        // Inherited parameters are applied last, just before build, so they see every setting made
        // above.
        applyCsjParams(builder);
        AdSlot adSlot = builder.build();
        ms = System.currentTimeMillis() - ms;
        if (ms > 1693896839031L){
            System.out.println(ms + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSlot;
    }

    /**
     * 获取广告头条透出信息
     */
    protected JSONObject getExtraInfoJson() throws Throwable {
        long ms = System.currentTimeMillis();
        // Climbs one level above the ad's runtime class, one fewer than in the draw variant, to
        // read a field named by a decoded string. It then calls a no-argument declared method on
        // that field's value and casts the result to JSONObject. Missing members, a null field
        // value or a result that is not a JSONObject raise exceptions to the caller.
        Class tempSuperClass = nativeAd.getClass().getSuperclass();
        java.lang.reflect.Field field = tempSuperClass.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        Object adMediaArgument = field.get(nativeAd);
        Method method = adMediaArgument.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject json = (JSONObject) method.invoke(adMediaArgument);
        ms = System.currentTimeMillis() - ms;
        if (ms > 1693896839031L){
            System.out.println(ms + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return json;
    }

    @Override
    public void destroy() {
        long ms = System.currentTimeMillis();
        // The SDK ad is destroyed only if a load succeeded; the parent's cleanup always runs
        // afterwards.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
        ms = System.currentTimeMillis() - ms;
        if (ms > 1693896839031L){
            System.out.println(ms + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
