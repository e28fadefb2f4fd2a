/*
 * Wraps the SDK's UnifiedInterstitialAD as one loader in the shared loader framework. loadAd first
 * needs an activity; it then creates and loads the SDK object and registers an anonymous listener.
 * That listener turns SDK events into framework steps: price and request-id recording, the load
 * flag, moving on to the next loader, and the IAdListener callbacks. Bidding results, showing and
 * teardown all act on the same interstitialAd field, so they only take effect after loadAd has
 * created it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtInterstitialWorker extends GdtRewardVideoLoader {

    /**
     * Null until loadAd passes its activity check; notifyBidResult, onBiddingWin, doShow,
     * applyVideoOption and destroy check it for null first, but extractAdvertiserInfo does not.
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * Delegates to the reflective reader below, so any failure there, such as a missing field or
     * an unloaded ad, reaches the caller as a Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject advertiserInfo = extractAdvertiserInfo();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839086L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return advertiserInfo;
    }

    public GdtInterstitialWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
    }

    /**
     * Reports a lost auction to the SDK with the winning network and price and a fixed reason code
     * of 1; if no ad was created, nothing is sent.
     */
    @Override
    protected void notifyBidResult(String winnerAdn, int winnerPrice) {
        long startTime = System.currentTimeMillis();
        if (this.interstitialAd != null) {
            AppLogger.logDebug(this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerAdn + StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerPrice);
            this.interstitialAd.sendLossNotification(winnerPrice, 1, winnerAdn);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839086L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Two outcomes: with no activity it fails at once and moves on; otherwise it starts an SDK
     * load that ends later in onNoAD or onADReceive.
     */
    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        if (resolveActivity() == null) {
            String errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLogger.logInfo(this.AD_LOG_TAG, errorMessage);
            // On this early failure the next loader is started before the failure is recorded, the
            // same order onNoAD uses.
            loadNext();
            loadFailStat(errorMessage);
            if (AdCoreHelper.getInstance().isDebug()) {
                // A debug-only short toast (duration 0) that shows the scene id and the error
                // text.
                Toast.makeText(this.context, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.sceneAdId + " " + errorMessage, 0).show();
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896839086L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // The callbacks run when the SDK calls them; each one reaches the worker's state through
        // GdtInterstitialWorker.this.
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onNoAD(AdError adError) {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(GdtInterstitialWorker.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                // Before failing over, sends a tracking request with an empty string, zero and
                // code 3.
                GdtInterstitialWorker.this.sendTrackingRequest("", 0, 3);
                GdtInterstitialWorker.this.loadNext();
                // The failure text is the SDK error code, a decoded separator and the SDK message
                // joined together.
                GdtInterstitialWorker.this.loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896839086L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADOpened() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896839086L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADReceive() {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(GdtInterstitialWorker.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                GdtInterstitialWorker gdtInterstitialWorker = GdtInterstitialWorker.this;
                // Price and request id are read from the SDK object and stored before loadSucceed
                // is set and onAdLoaded fires, so the listener is told of the load only after they
                // are recorded.
                gdtInterstitialWorker.applyEcpmPrice(gdtInterstitialWorker.interstitialAd.getECPM(), GdtInterstitialWorker.this.interstitialAd.getECPMLevel());
                GdtInterstitialWorker gdtInterstitialWorker2 = GdtInterstitialWorker.this;
                gdtInterstitialWorker2.applyPlacementRequestId(gdtInterstitialWorker2.interstitialAd.getExtraInfo());
                GdtInterstitialWorker.this.loadSucceed = true;
                if (GdtInterstitialWorker.this.adListener != null) {
                    GdtInterstitialWorker.this.adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896839086L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoCached() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896839086L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADExposure() {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(GdtInterstitialWorker.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (GdtInterstitialWorker.this.adListener != null) {
                    // Exposure is the event the framework treats as the ad being shown.
                    GdtInterstitialWorker.this.adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896839086L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClicked() {
                long startTime = System.currentTimeMillis();
                AppLogger.logInfo(GdtInterstitialWorker.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (GdtInterstitialWorker.this.adListener != null) {
                    GdtInterstitialWorker.this.adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896839086L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADLeftApplication() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896839086L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClosed() {
                long startTime = System.currentTimeMillis();
                // Unlike the other callbacks, this log call passes a null tag instead of
                // AD_LOG_TAG.
                AppLogger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (GdtInterstitialWorker.this.adListener != null) {
                    GdtInterstitialWorker.this.adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896839086L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRenderSuccess() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896839086L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRenderFail() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896839086L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        // resolveActivity is called again here and not cached from the check above, so it is
        // expected to return the same non-null activity.
        Activity resolveActivity = resolveActivity();
        // Without a bid token the plain constructor is used; with one, the five-argument
        // constructor takes a null fourth argument and the token.
        if (TextUtils.isEmpty(this.bidToken)) {
            this.interstitialAd = new UnifiedInterstitialAD(resolveActivity, this.positionId, listener);
        } else {
            this.interstitialAd = new UnifiedInterstitialAD(resolveActivity, this.positionId, listener, null, this.bidToken);
        }
        // Mute settings are applied before loadAD and again in doShow, so the configured mute
        // state is set both for loading and for showing.
        applyVideoOption();
        this.interstitialAd.loadAD();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839086L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839086L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void onBiddingWin() {
        long startTime = System.currentTimeMillis();
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.sendWinNotification(this.winPrice);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839086L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (this.interstitialAd != null) {
            applyVideoOption();
            this.interstitialAd.show(activity);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839086L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reads mutedConfig as three cases: 0 leaves the SDK's default options untouched, 1 mutes both
     * autoplay and the detail page, and any other value, such as 2, sets both to unmuted.
     */
    private void applyVideoOption() {
        boolean muted = false;
        long startTime = System.currentTimeMillis();
        if (this.interstitialAd != null && this.mutedConfig != 0) {
            if (this.mutedConfig == 1) {
                muted = true;
            }
            this.interstitialAd.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(muted).setDetailPageMuted(muted).build());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839086L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // The framework's own teardown runs first; then the SDK ad is destroyed if it exists. The
        // field is not cleared afterwards.
        super.destroy();
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.destroy();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839086L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Walks the SDK's internal object chain by reflection to reach the advertiser JSON.
    protected JSONObject extractAdvertiserInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
        // The chain starts on the class two levels above the ad's runtime class; a null
        // interstitialAd throws NullPointerException here at getClass.
        Object fieldValue = FieldReader.getFieldValue(unifiedInterstitialAD, unifiedInterstitialAD.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each later step reads a named field declared on the previous value's own runtime class,
        // so a null link throws NullPointerException at the next getClass call.
        Object fieldValue2 = FieldReader.getFieldValue(fieldValue, fieldValue.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fieldValue3 = FieldReader.getFieldValue(fieldValue2, fieldValue2.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fieldValue4 = FieldReader.getFieldValue(fieldValue3, fieldValue3.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fieldValue5 = FieldReader.getFieldValue(fieldValue4, fieldValue4.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fieldValue6 = FieldReader.getFieldValue(fieldValue5, fieldValue5.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The last read looks in the superclass of the sixth object, and the cast throws
        // ClassCastException if that field does not hold a JSONObject.
        JSONObject advertiserInfo = (JSONObject) FieldReader.getFieldValue(fieldValue6, fieldValue6.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839086L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return advertiserInfo;
    }
}
