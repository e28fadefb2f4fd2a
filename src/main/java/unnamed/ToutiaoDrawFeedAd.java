/*
 * Loads one draw-style video feed ad through the SDK's TTAdNative loader, wraps it in a
 * FeedAdAdapter for the shared native-ad handling, and renders it in a VideoDrawFeedStyle view.
 * getBidToken and loadAd both take their slot from the inherited buildAdSlot, so a bidding token
 * and the later load describe the same slot. doShow and getExtraInfoJson read the drawFeedAd
 * field, which only a successful load callback sets, so loadAd must have succeeded before either
 * is called. destroy releases the SDK ad and then runs the parent's cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.VideoDrawFeedStyle;
import com.telmeno.core.adcore.ad.view.style.ViewWrapperStyleBase;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

@Deprecated
public class ToutiaoDrawFeedAd extends CsjBiddingAdLoader {

    /**
     * Holds the first ad of a non-empty load result and is set only in onDrawFeedAdLoad. It stays
     * null before a successful load, so doShow or getExtraInfoJson called earlier throws
     * NullPointerException.
     */
    private TTDrawFeedAd drawFeedAd;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long ms = System.currentTimeMillis();
        JSONObject $ = getExtraInfoJson();
        ms = System.currentTimeMillis() - ms;
        if (ms > 1693896839033L){
            System.out.println(ms + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return $;
    }

    public ToutiaoDrawFeedAd(Context context, AdSource adPlatformConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                             AdWorkerParams adWorkerParams, String carrier) {
        super(context, adPlatformConfig, positionConfigItem, adListener, adWorkerParams, carrier);
    }

    @Override
    protected String getBidToken() {
        long ms = System.currentTimeMillis();
        // Requests a bidding token for the same slot that loadAd will send. The arguments false
        // and 9 are passed through as they stand.
        String token = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 9);
        ms = System.currentTimeMillis() - ms;
        if (ms > 1693896839033L){
            System.out.println(ms + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return token;
    }

    @Override
    protected void loadAd() {
        long ms = System.currentTimeMillis();
        TTAdNative adNativeLoader = createAdNative2();
        TTAdNative.DrawFeedAdListener listener = new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                long ms2 = System.currentTimeMillis();
                // On an SDK error, loadNext is called before the failure is recorded. The recorded
                // text joins the numeric code, a decoded separator and the SDK message.
                loadNext();
                loadFailStat("" + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ms2 = System.currentTimeMillis() - ms2;
                if (ms2 > 1693896839033L){
                    System.out.println(ms2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                long ms2 = System.currentTimeMillis();
                // A null or empty list is treated as a failed load and takes the same path as
                // onError: loadNext first, then loadFailStat.
                if (list == null || list.isEmpty() ) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ms2 = System.currentTimeMillis() - ms2;
                    if (ms2 > 1693896839033L){
                        System.out.println(ms2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first ad is kept; any further ads in the list are ignored.
                drawFeedAd = list.get(0);
                setStatisticsIds(drawFeedAd.getMediaExtraInfo());
                // Interruptible video playback is enabled on the ad before it is wrapped and
                // announced.
                drawFeedAd.setCanInterruptVideoPlay(true);
                // The adapter gets the listener and this loader. nativeAdData is assigned before
                // onAdLoaded fires, so a listener reacting to that event already finds the wrapped
                // ad.
                nativeAdData = new FeedAdAdapter(drawFeedAd, adListener, ToutiaoDrawFeedAd.this);
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
                ms2 = System.currentTimeMillis() - ms2;
                if (ms2 > 1693896839033L){
                    System.out.println(ms2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        // The load is asynchronous: this method returns before either callback runs, and results
        // arrive only through the listener above.
        adNativeLoader.loadDrawFeedAd(buildAdSlot(), listener);
        ms = System.currentTimeMillis() - ms;
        if (ms > 1693896839033L){
            System.out.println(ms + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    protected ViewWrapperStyleBase wrapperRender(ViewWrapperStyleBase renderView) {
        long ms = System.currentTimeMillis();
        // The parent adjusts the view first. If that already produced a VideoDrawFeedStyle, it is
        // returned without building another.
        renderView = super.wrapperRender(renderView);
        if (renderView instanceof VideoDrawFeedStyle) {
            ms = System.currentTimeMillis() - ms;
            if (ms > 1693896839033L){
                System.out.println(ms + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return renderView;
        }
        // Without params or a banner container there is nothing to host the draw video view, so
        // the parent's result is returned unchanged.
        ViewGroup viewGroup = params != null ? params.getBannerContainer() : null;
        if (viewGroup == null) {
            ms = System.currentTimeMillis() - ms;
            if (ms > 1693896839033L){
                System.out.println(ms + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return renderView;
        }
        // Button colours are overridden only when supplied. A null colour value or a text colour
        // of 0 leaves the view's own defaults in place.
        VideoDrawFeedStyle videoDrawFeedView = new VideoDrawFeedStyle(application, viewGroup);
        if (params.getDrawVideoBtnColors() != null) {
            videoDrawFeedView.setButtonColors(params.getDrawVideoBtnColors());
        }
        if (params.getDrawVideoBtnTextColor() != 0) {
            videoDrawFeedView.setButtonTextColor(params.getDrawVideoBtnTextColor());
        }
        ms = System.currentTimeMillis() - ms;
        if (ms > 1693896839033L){
            System.out.println(ms + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return videoDrawFeedView;

    }

    @Override
    protected void doShow(Activity activity) {
        long ms = System.currentTimeMillis();
        // The activity is handed to the ad only when it is non-null. Rendering through
        // renderNativeView happens in either case.
        if (activity != null) {
            drawFeedAd.setActivityForDownloadApp(activity);
        }
        renderNativeView();
        ms = System.currentTimeMillis() - ms;
        if (ms > 1693896839033L){
            System.out.println(ms + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 获取广告头条透出信息
     */
    protected JSONObject getExtraInfoJson() throws Throwable {
        long ms = System.currentTimeMillis();
        // Climbs two levels above the ad's runtime class to reach the class declaring the field
        // whose name is decoded at runtime, then reads that field from drawFeedAd. Next it calls a
        // no-argument declared method, also named by a decoded string, on the field's value. A
        // missing field or method throws NoSuchFieldException or NoSuchMethodException, a null
        // field value throws NullPointerException, and a result that is not a JSONObject throws
        // ClassCastException.
        Class tempSuperClass = drawFeedAd.getClass().getSuperclass();
        Class tempTempSuperClass = tempSuperClass.getSuperclass();
        java.lang.reflect.Field field = tempTempSuperClass.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        Object adMediaArgument = field.get(drawFeedAd);
        Method method = adMediaArgument.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject json = (JSONObject) method.invoke(adMediaArgument);
        ms = System.currentTimeMillis() - ms;
        if (ms > 1693896839033L){
            System.out.println(ms + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return json;
    }

    @Override
    public void destroy() {
        long ms = System.currentTimeMillis();
        // The SDK ad is destroyed only if a load succeeded; the parent's cleanup runs in every
        // case.
        if (drawFeedAd != null)
            drawFeedAd.destroy();
        super.destroy();
        ms = System.currentTimeMillis() - ms;
        if (ms > 1693896839033L){
            System.out.println(ms + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
