/*
 * Loads one Kuaishou native ad for a mediation slot and hands it to the shared bidding loader.
 * startLoad waits for the SDK through runWhenSdkReady, then loadKsAd sends the request built by
 * createSceneBuilder. On success the callback keeps the first ad, applies its request id, wraps it
 * in KuaishouNativeAdView as nativeAdData and notifies the listener; on failure it moves on with
 * loadNext and records a fail stat. doShow and getAdvertisersInformation depend on a completed
 * load, since both use the stored ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

public class KsNativeAdLoader extends KsBiddingAdLoader {
    /**
     * Assigned only on the success path of onNativeAdLoad, so it stays null before a load finishes
     * or after a failed one.
     */
    private KsNativeAd nativeAd;

    public KsNativeAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
    }

    /**
     * Requests a native ad from the Kuaishou SDK and keeps the first one returned.
     */
    private void loadKsAd() {
        long currentTimeMillis = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadNativeAd(createSceneBuilder().build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(final int i, final String msg) {
                long currentTimeMillis = System.currentTimeMillis();
                AdLog.d(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // An SDK error passes the slot on to the next source first, then records the error
                // code joined with the message.
                loadNext();
                loadFailStat(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                long currentTimeMillis2 = System.currentTimeMillis();
                long j = currentTimeMillis2 - currentTimeMillis;
                if (j > 1693896836788L) {
                    System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> list) {
                long currentTimeMillis = System.currentTimeMillis();
                // A null list, an empty list or a null first element all count as a failed load,
                // and only element 0 is used, so any extra ads are dropped.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    KsNativeAdLoader.this.nativeAd = list.get(0);
                    // The request id comes from the ad's media extra info before the ad is
                    // wrapped.
                    applyPlacementRequestId(nativeAd.getMediaExtraInfo());
                    // The inherited nativeAdData is set before onAdLoaded fires, so a listener
                    // reacting to that call finds the data in place.
                    nativeAdData = new KuaishouNativeAdView(KsNativeAdLoader.this.nativeAd, adListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
                long currentTimeMillis2 = System.currentTimeMillis();
                long j = currentTimeMillis2 - currentTimeMillis;
                if (j > 1693896836788L) {
                    System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        // This timing covers only issuing the request, because the callbacks run later.
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1693896836789L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void startLoad() {
        long currentTimeMillis = System.currentTimeMillis();
        // The request is deferred until the SDK is ready, so startLoad can return before any load
        // starts.
        runWhenSdkReady(() -> {
            loadKsAd();
        });
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1693896836789L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1693896836789L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Always true, which marks this loader as able to report an ECPM value.
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // The activity argument is not used, and rendering works from the state stored by the
        // load.
        renderNativeView();
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1693896836789L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // getDeclaredField sees only fields declared on the ad's own runtime class, not inherited
        // ones. A missing field throws NoSuchFieldException, and calling this before a load gives
        // a NullPointerException, both passed out through throws Throwable.
        Field declaredField = this.nativeAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        declaredField.setAccessible(true);
        // The cast throws ClassCastException if the field holds anything other than an AdInfo.
        AdInfo adInfo = (AdInfo) declaredField.get(this.nativeAd);
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1693896836789L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adInfo;
    }
}
