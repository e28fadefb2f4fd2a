/*
 * Loads one native feed ad through the TTAdSdk, optionally as a bid, and wraps it for display and
 * reporting. getBidToken and loadAd both build their request with buildAdSlot6, so any stored
 * bidAdMarkup is attached to both. On success the first ad is kept in nativeAd, wrapped in a
 * FeedAdAdapter and the listener is told. On an error or an empty result, loadNext hands over
 * before the failure is recorded. getAdInfoJson and destroy work on the kept ad.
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

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class PangleNativeAdWorker extends CsjBiddingAdLoader {
    private TTNativeAd nativeAd;
    public PangleNativeAdWorker(Context context, AdSource adConfigBean, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String mLogTag) {
        super(context, adConfigBean, positionConfigItem, adListener, adWorkerParams, mLogTag);
    }

    @Override
    protected String getBidToken() {
        String token = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot6(),false,1);
        return token;
    }
    @Override
    protected void loadAd() {
        AdSlot adSlot = buildAdSlot6();
        createAdNative2().loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                // loadNext runs before loadFailStat, so the next source starts before this failure
                // is recorded; the message joins the error code and text.
                loadNext();
                loadFailStat(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // A null or empty list is treated like an SDK error and takes the same fallback
                // path.
                if(list == null || list.isEmpty()){
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                // Only the first ad is used, matching the single ad asked for by setAdCount(1).
                nativeAd = list.get(0);
                setStatisticsIds(nativeAd.getMediaExtraInfo());
                nativeAdData = new FeedAdAdapter(nativeAd, adListener, PangleNativeAdWorker.this);
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    private  AdSlot buildAdSlot6(){
        // Asks for one native ad of type 1 with a 600 by 257 image and deep links allowed.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(1)
                .setAdCount(1);
        if (!TextUtils.isEmpty(bidAdMarkup)) {
            builder.withBid(bidAdMarkup);//竞价的广告识别id，请求时需要
        }
        // Base-class settings are applied after the optional bid markup, just before the slot is
        // built.
        applyCsjParams(builder);
        AdSlot adSlot = builder.build();
        return adSlot;
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }

    // Reads the extra JSON of the wrapped SDK ad through reflection
    protected JSONObject getAdInfoJson() throws Throwable {
        // Reads a private field declared on the superclass of the ad's runtime class, then calls a
        // no-argument method on that field's value and casts its result to JSONObject. A missing
        // field or method, a null value, or a call before a successful load surfaces as a
        // Throwable to the caller.
        Field bidFiled = nativeAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        bidFiled.setAccessible(true);
        Object object = bidFiled.get(nativeAd);
        Method getExtraObjectMethod = object.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject jsonObject = (JSONObject)getExtraObjectMethod.invoke(object);
        return jsonObject;
    }
    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        JSONObject adInfoJson = getAdInfoJson();

        return adInfoJson;
    }

    @Override
    public void destroy() {
        // nativeAd stays null when no load has succeeded, so only a loaded ad is destroyed before
        // the parent cleans up.
        if(nativeAd != null){
            nativeAd.destroy();
        }
        super.destroy();
    }
}
