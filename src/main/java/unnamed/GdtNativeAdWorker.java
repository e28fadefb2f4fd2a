/*
 * Loads one unified native ad through the GDT SDK, wraps it for display, and reports bidding
 * results back to that SDK. loadAd builds a result listener and a NativeUnifiedAD loader, then
 * asks for a single ad. On success the listener stores the first ad in nativeUnifiedAd, records
 * its price and extra info, builds a GdtNativeAd into nativeAdData, sets loadSucceed and notifies
 * adListener. An empty result or an error hands over to loadNext instead. The later calls
 * (showing, win and loss notices, resume, destroy, reflective JSON reads) act on the stored ad,
 * and all but fetchAdJson skip their work while it is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

public class GdtNativeAdWorker extends GdtRewardVideoLoader {

    /**
     * The loaded ad, set only in onADLoaded and null until a load succeeds; the lifecycle and
     * bidding methods below check it before use.
     */
    private NativeUnifiedADData nativeUnifiedAd;

    public GdtNativeAdWorker(Context ctx, AdSource adsource, PositionConfigBean.PositionConfigItem platPositonCfgItem, IAdListener adListener, AdWorkerParams params, String reqId) {
        super(ctx, adsource, platPositonCfgItem, adListener, params, reqId);
    }

    @Override
    protected void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        NativeADUnifiedListener nativeADUnifiedAdListener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                long currentTimeMillis = System.currentTimeMillis();
                // A null or empty list is treated as no fill: the next source is tried, but unlike
                // onNoAD no tracking request or failure stat is sent.
                if (adList == null || adList.isEmpty()) {
                    loadNext();
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1693896839079L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }

                // Only the first ad is kept, which matches loadData(1) asking for a single ad.
                // This assignment targets the field, not the local loader declared further down in
                // loadAd.
                nativeUnifiedAd = adList.get(0);
                // Price and extra info are applied before the wrapper is built and before
                // adListener hears of the load.
                applyEcpmPrice(nativeUnifiedAd.getECPM(), nativeUnifiedAd.getECPMLevel());
                applyPlacementRequestId(nativeUnifiedAd.getExtraInfo());

                // mutedConfig 0 leaves the option null, so the SDK's own video settings apply. A
                // value of 1 mutes both autoplay and the detail page, and any other nonzero value
                // unmutes both; for example, 2 gives mute = false.
                VideoOption option = null;
                if (mutedConfig != 0) {
                    boolean mute = mutedConfig == 1;
                    option = new VideoOption.Builder().setAutoPlayMuted(mute).setDetailPageMuted(mute).build();
                }

                // The wrapper receives the same adListener, so events it raises go to the caller's
                // listener.
                nativeAdData = new GdtNativeAd(nativeUnifiedAd, option, sceneAdId, getSource().getSourceType(), positionId, adListener);

                // The success flag is set before the callback, so a listener that checks loaded
                // state inside onAdLoaded sees true.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1693896839079L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long currentTimeMillis = System.currentTimeMillis();
                // On a failed load it sends a tracking request, logs the SDK error code and
                // message, moves on to the next source, and then records the failure with the code
                // and message joined.
                sendTrackingRequest("", 0, 3);
                AppLogger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1693896839079L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };

        // This local is the loader and shadows the field of the same name; the field holds the
        // loaded ad data that the listener assigns.
        NativeUnifiedAD nativeUnifiedAd;
        // Without an app id the three-argument constructor is used; otherwise the id is passed to
        // the SDK explicitly.
        if (TextUtils.isEmpty(this.appId)) {
            nativeUnifiedAd = new NativeUnifiedAD(application, this.positionId, nativeADUnifiedAdListener);
        } else {
            nativeUnifiedAd = new NativeUnifiedAD(application, this.positionId, nativeADUnifiedAdListener, this.appId);
        }

        // Requests exactly one ad; the listener reads only index 0.
        nativeUnifiedAd.loadData(1);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1693896839079L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCache(){
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1693896839079L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1693896839079L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // The show listener is replaced only when a wrapper exists; onAdShowed just forwards to
        // the wrapper's default handling. renderNativeInteraction runs whether or not nativeAdData
        // is set.
        if (nativeAdData != null) {
            nativeAdData.setListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    long currentTimeMillis = System.currentTimeMillis();
                    super.onAdShowed();
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1693896839079L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        renderNativeInteraction(activity);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1693896839079L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onBiddingWin() {
        long currentTimeMillis = System.currentTimeMillis();
        if (nativeUnifiedAd != null) {
            // The win notice carries priceEcpm, the price held by this worker.
            nativeUnifiedAd.sendWinNotification(priceEcpm);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1693896839079L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onResume() {
        long currentTimeMillis = System.currentTimeMillis();
        // Parent resume runs first, then the SDK ad is resumed if one was loaded. onDestroy
        // follows the same order.
        super.onResume();
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.resume();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1693896839079L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onDestroy() {
        long currentTimeMillis = System.currentTimeMillis();
        super.onDestroy();
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.destroy();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1693896839079L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void notifyBidResult(String winSource, int winRawEcpm) {
        long currentTimeMillis = System.currentTimeMillis();
        if (nativeUnifiedAd != null) {
            // The loss notice logs the source type, position, winning source and winning raw ECPM,
            // then passes the winner's price and source to the SDK.
            AppLogger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winSource + StringDecoder.decode(new byte[]{}, new byte[]{}) + winRawEcpm);
            nativeUnifiedAd.sendLossNotification(winRawEcpm, 1, winSource);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1693896839079L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns the reflectively read JSON as a plain Object; any failure inside fetchAdJson
        // propagates to the caller.
        JSONObject object = fetchAdJson();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1693896839079L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return object;
    }

    // Reads the ad's raw JSON by walking its internal fields via reflection.
    protected JSONObject fetchAdJson() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Must run only after a successful load, because target.getClass() on a null ad throws.
        Object target = nativeUnifiedAd;

        // The first two hops read fields declared on each object's runtime class. The third reads
        // a field declared on the superclass and casts it to JSONObject, which throws
        // ClassCastException if that field holds another type.
        target = FieldReader.getFieldValue(target, target.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        target = FieldReader.getFieldValue(target, target.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject object = (JSONObject) FieldReader.getFieldValue(target, target.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1693896839079L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return object;
    }
}
