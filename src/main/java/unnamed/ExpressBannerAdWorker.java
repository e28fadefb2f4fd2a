/*
 * Loads one express draw-feed ad through the TTAdSdk and shows it in a banner container, as one
 * step in a chain of bidding ad loaders. loadAd builds a slot with buildAdSlot5, requests ads,
 * keeps the first one in expressAd, attaches listeners, then calls render. A successful render
 * reports onAdLoaded to adListener. An error, an empty result or a render failure passes control
 * to loadNext instead. doShow later adds the rendered view to the container from params, and
 * destroy releases the ad. getBidToken builds its slot the same way, and getAdvertisersInformation
 * reads JSON out of the loaded ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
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
import java.util.List;

import org.json.JSONObject;

public class ExpressBannerAdWorker extends CsjBiddingAdLoader{
    /**
     * Holds the first ad from the latest successful load. It is null before a load and after
     * destroy; doShow checks for null, but getAdJson does not and throws NullPointerException
     * without a loaded ad.
     */
    TTNativeExpressAd expressAd;

    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        long temp$startTime = System.currentTimeMillis();
        JSONObject temp$result = getAdJson();
        long temp$duration = System.currentTimeMillis() - temp$startTime;
        if(temp$duration > 1693896839022L){
            System.out.println(temp$duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return temp$result;
    }

    public ExpressBannerAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, adSource, positionConfigItem, adListener, params, positionId);
    }

    @Override
    protected String getBidToken(){
        long temp$startTime = System.currentTimeMillis();
        String temp$result = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot5(), true, 9);
        long temp$duration = System.currentTimeMillis() - temp$startTime;
        if(temp$duration > 1693896839022L){
            System.out.println(temp$duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return temp$result;
    }

    @Override
    protected void loadAd() {
        long temp$startTime = System.currentTimeMillis();
        // The slot is built at request time so that the container size it reads reflects the
        // current layout.
        AdSlot adSlot = buildAdSlot5();
        createAdNative2().loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                long temp$startTime = System.currentTimeMillis();
                // On a request error the code and message are logged and recorded as a load
                // failure, then loadNext moves the chain on; adListener gets no callback here.
                AppLogger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                loadFailStat(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                loadNext();
                long temp$duration = System.currentTimeMillis() - temp$startTime;
                if(temp$duration > 1693896839022L){
                    System.out.println(temp$duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                long temp$startTime = System.currentTimeMillis();
                // A null or empty list counts as no fill: the chain moves on, but no failure
                // statistics are recorded.
                if(list ==null || list.size() ==0){
                    loadNext();
                    long temp$duration = System.currentTimeMillis() - temp$startTime;
                    if(temp$duration > 1693896839022L){
                        System.out.println(temp$duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first ad is used, which matches the slot's ad count of 1.
                expressAd = list.get(0);
                // Statistics ids come from the ad's media extra info, so they are set before any
                // click or show callback can fire.
                setStatisticsIds(expressAd.getMediaExtraInfo());
                expressAd.setCanInterruptVideoPlay(true);
                // The download listener is bound to this worker, not to the ad.
                expressAd.setDownloadListener(new AdDownloadListener(ExpressBannerAdWorker.this));
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        long temp$startTime = System.currentTimeMillis();
                        if(adListener!= null){
                            adListener.onAdClicked();
                        }
                        long temp$duration = System.currentTimeMillis() - temp$startTime;
                        if(temp$duration > 1693896839022L){
                            System.out.println(temp$duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        long temp$startTime = System.currentTimeMillis();
                        if(adListener!= null){
                            adListener.onAdShowed();
                        }
                        long temp$duration = System.currentTimeMillis() - temp$startTime;
                        if(temp$duration > 1693896839022L){
                            System.out.println(temp$duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        long temp$startTime = System.currentTimeMillis();
                        AppLogger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                        loadNext();
                        loadFailStat(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                        long temp$duration = System.currentTimeMillis() - temp$startTime;
                        if(temp$duration > 1693896839022L){
                            System.out.println(temp$duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        long temp$startTime = System.currentTimeMillis();
                        if(adListener != null){
                            adListener.onAdLoaded();
                        }
                        long temp$duration = System.currentTimeMillis() - temp$startTime;
                        if(temp$duration > 1693896839022L){
                            System.out.println(temp$duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
                // render is called only after the interaction listener is set, so its render
                // callbacks reach this worker.
                expressAd.render();
                long temp$duration = System.currentTimeMillis() - temp$startTime;
                if(temp$duration > 1693896839022L){
                    System.out.println(temp$duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long temp$duration = System.currentTimeMillis() - temp$startTime;
        if(temp$duration > 1693896839022L){
            System.out.println(temp$duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Starts from the app screen size and switches to the container size only when both sides are
     * positive. For example, a container not yet laid out reports 0x0 and the screen size is kept,
     * while a container of 1080x300 on a 1080x2340 screen gives 1080x300.
     */
    private AdSlot buildAdSlot5() {
        long temp$startTime = System.currentTimeMillis();
        int expressWidth = ScreenUtils.getAppScreenWidth();
        int expressHeight = ScreenUtils.getAppScreenHeight();
        // Prefer the banner container's size once it has been laid out
        if (params != null) {
            ViewGroup container = params.getBannerContainer();
            if (container != null) {
                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();
                if(containerWidth > 0 && containerHeight > 0){
                    expressWidth = containerWidth;
                    expressHeight = containerHeight;
                }
            }
        }
        // The express view size is passed through DensityUtils2.spToPx, while the image size uses
        // the raw values.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DensityUtils2.spToPx(expressWidth), DensityUtils2.spToPx(expressHeight))
                .setImageAcceptedSize(expressWidth, expressHeight)
                .setOrientation(1);

        // TextUtils.isEmpty is true for both null and "", so a bid is attached only when markup
        // text is present.
        if(!TextUtils.isEmpty(bidAdMarkup)){
            builder.withBid(bidAdMarkup);
        }
        // applyCsjParams runs after the base fields are set, so whatever it sets on the builder
        // comes after them.
        applyCsjParams(builder);
        AdSlot temp$result = builder.build();
        long temp$duration = System.currentTimeMillis() - temp$startTime;
        if(temp$duration > 1693896839022L){
            System.out.println(temp$duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return temp$result;
    }

    @Override
    protected void doShow(Activity activity) {
        long temp$startTime = System.currentTimeMillis();
        if (expressAd != null) {
            // Adding a view that already has a parent makes ViewGroup.addView throw, so the view
            // is added only when it is unattached, which also makes repeated calls harmless.
            if (expressAd.getExpressAdView().getParent() == null && params != null && params.getBannerContainer() != null) {
                params.getBannerContainer().addView(expressAd.getExpressAdView());
            }
        }
        long temp$duration = System.currentTimeMillis() - temp$startTime;
        if(temp$duration > 1693896839022L){
            System.out.println(temp$duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Reads the ad's metadata JSON from an internal SDK object via reflection
    protected JSONObject getAdJson() throws Throwable {
        long temp$startTime = System.currentTimeMillis();
        // The field is looked up two superclasses above the ad's runtime class, so this depends on
        // the SDK's internal class layout; a missing field throws NoSuchFieldException to the
        // caller.
        Field ttNativeExpressObjField = expressAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // setAccessible lets the private field be read.
        ttNativeExpressObjField.setAccessible(true);
        Object ttNativeExpressObj = ttNativeExpressObjField.get(expressAd);
        // Invokes a no-argument method declared on the object held in that field and casts its
        // result to JSONObject.
        JSONObject temp$result = (JSONObject) ttNativeExpressObj.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(ttNativeExpressObj);
        long temp$duration = System.currentTimeMillis() - temp$startTime;
        if(temp$duration > 1693896839022L){
            System.out.println(temp$duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return temp$result;
    }

    @Override
    public void destroy(){
        long temp$startTime = System.currentTimeMillis();
        // The parent is cleaned up first; afterwards the ad is released and cleared, so a later
        // doShow does nothing.
        super.destroy();
        if(expressAd != null){
            expressAd.destroy();
            expressAd = null;
        }
        long temp$duration = System.currentTimeMillis() - temp$startTime;
        if(temp$duration > 1693896839022L){
            System.out.println(temp$duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
