/*
 * Adapts a splash-ad SDK to the shared loader so that a splash ad is fetched first and shown later
 * in a host container. loadAd builds one SplashAD with an inline listener and calls fetchAdOnly,
 * and the listener's callbacks drive the loader's success, failure and bidding paths. doShow and
 * showAd draw the stored ad into the params' banner container. The bidding hooks send win and loss
 * notices through the same stored SplashAD, and getAdExtraJson reads the ad's JSON data out of it
 * by reflection. All of these depend on splashAd having been set by loadAd.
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
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class SplashAdWorker3 extends GdtRewardVideoLoader {
    /**
     * Created in loadAd and used by every later step; it stays null until loadAd runs.
     */
    private SplashAD splashAd;
    /**
     * Set to true in onADLoaded, and onNoAD reads it to tell a failure to show apart from a
     * failure to load.
     */
    private boolean adLoaded;
    /**
     * Makes the near-end tick report onVideoFinish at most once; nothing in this class resets it.
     */
    private boolean videoFinished;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // The timing wrapper used in each method prints only when the elapsed milliseconds exceed
        // the fixed threshold, and it does not change the return value.
        long __startTs = System.currentTimeMillis();
        // Any Throwable from the reflective walk propagates to the caller instead of returning
        // null.
        JSONObject extraJson = getAdExtraJson();
        long __endTs = System.currentTimeMillis();
        long __cost = __endTs - __startTs;
        if (__cost > 1693896839085L) {
            System.out.println(__cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return extraJson;
    }

    public SplashAdWorker3(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String extraParam) {
        // Passes every argument to the superclass unchanged; this class adds no setup of its own.
        super(context, sourceConfig, positionConfigItem, adListener, adWorkerParams, extraParam);
    }

    @Override
    protected void notifyBidResult(String mAdapterAdUnitId, int price) {
        long __startTs = System.currentTimeMillis();
        // A bid result can arrive before loadAd has created the ad, and in that case no loss
        // notice is sent.
        if (this.splashAd != null) {
            AppLogger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + mAdapterAdUnitId + StringDecoder.decode(new byte[]{}, new byte[]{}) + price);
            this.splashAd.sendLossNotification(price, 1, mAdapterAdUnitId);
        }
        long __endTs = System.currentTimeMillis();
        long __cost = __endTs - __startTs;
        if (__cost > 1693896839085L) {
            System.out.println(__cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void loadAd() {
        long __startTs = System.currentTimeMillis();
        SplashADListener listener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                long __startTs = System.currentTimeMillis();
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long __endTs = System.currentTimeMillis();
                long __cost = __endTs - __startTs;
                if (__cost > 1693896839085L) {
                    System.out.println(__cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long __startTs = System.currentTimeMillis();
                // When the SDK passes a null error, these defaults are kept, so the code is 500
                // and the message is empty.
                int errorCode = 500;
                String errerMsg = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errerMsg = adError.getErrorMsg();
                }
                AppLogger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errerMsg);
                // Clears the superclass flag for both the load-failure case and the show-failure
                // case.
                loadSucceed = false;
                // Once onADLoaded has run, the ad was already fetched, so the failure is reported
                // as a show failure and no further source is tried. Before that, it counts as a
                // load failure and loadNext moves on to the next source.
                if (adLoaded) {
                    notifyShowFailed(errorCode, errerMsg);
                    showFailStat(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errerMsg);
                } else {
                    sendTrackingRequest("", 0, 3);
                    loadFailStat(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errerMsg);
                    loadNext();
                }
                long __endTs = System.currentTimeMillis();
                long __cost = __endTs - __startTs;
                if (__cost > 1693896839085L) {
                    System.out.println(__cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADPresent() {
                long __startTs = System.currentTimeMillis();
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long __endTs = System.currentTimeMillis();
                long __cost = __endTs - __startTs;
                if (__cost > 1693896839085L) {
                    System.out.println(__cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClicked() {
                long __startTs = System.currentTimeMillis();
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long __endTs = System.currentTimeMillis();
                long __cost = __endTs - __startTs;
                if (__cost > 1693896839085L) {
                    System.out.println(__cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADTick(long leftTime) {
                long __startTs = System.currentTimeMillis();
                // Fires when 900 ms or less remain. For example, with ticks at 1800, 900 and 0,
                // the 1800 tick is skipped, the 900 tick fires and sets videoFinished, and the 0
                // tick is blocked by that flag. If adListener is null, the flag stays false.
                if (leftTime <= 900 && adListener != null && !SplashAdWorker3.this.videoFinished) {
                    AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + leftTime);
                    adListener.onVideoFinish();
                    SplashAdWorker3.this.videoFinished = true;
                }
                long __endTs = System.currentTimeMillis();
                long __cost = __endTs - __startTs;
                if (__cost > 1693896839085L) {
                    System.out.println(__cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADExposure() {
                long __startTs = System.currentTimeMillis();
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long __endTs = System.currentTimeMillis();
                long __cost = __endTs - __startTs;
                if (__cost > 1693896839085L) {
                    System.out.println(__cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADLoaded(long expireTime) {
                long __startTs = System.currentTimeMillis();
                // The outer splashAd field is read here, and this works because loadAd assigns it
                // before calling fetchAdOnly. The ECPM values are recorded before onFetchSuccess
                // and adLoaded so that the success path already sees the price.
                applyEcpmPrice(SplashAdWorker3.this.splashAd.getECPM(), SplashAdWorker3.this.splashAd.getECPMLevel());
                // Setting this before onFetchSuccess means that any later onNoAD is treated as a
                // show failure.
                SplashAdWorker3.this.adLoaded = true;
                SplashAdWorker3.this.onFetchSuccess(SplashAdWorker3.this.splashAd.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long __endTs = System.currentTimeMillis();
                long __cost = __endTs - __startTs;
                if (__cost > 1693896839085L) {
                    System.out.println(__cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        // A bidding token selects the token-based constructor
        if (TextUtils.isEmpty(bidToken)) {
            this.splashAd = new SplashAD(context, getPositionId(), listener, 5000);
        } else {
            this.splashAd = new SplashAD(context, getPositionId(), listener, 5000, bidToken);
        }
        // Fetches without showing. The ad is drawn later, when doShow calls showAd with the banner
        // container.
        this.splashAd.fetchAdOnly();

        long __endTs = System.currentTimeMillis();
        long __cost = __endTs - __startTs;
        if (__cost > 1693896839085L) {
            System.out.println(__cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCache() {
        long __startTs = System.currentTimeMillis();
        long __endTs = System.currentTimeMillis();
        long __cost = __endTs - __startTs;
        if (__cost > 1693896839085L) {
            System.out.println(__cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Shows only if params and its banner container are non-null, the container is attached to a
     * window, and the activity is non-null and not finishing. Otherwise it reports a show failure
     * with code -500 and returns without calling the SDK.
     */
    private void showAd(Activity activity) {
        long __startTs = System.currentTimeMillis();
        boolean hasContainer;
        boolean activityUsable;
        boolean canShow;

        if (this.params == null || this.params.getBannerContainer() == null) {
            hasContainer = false;
        } else {
            hasContainer = true;
        }

        if (activity == null || activity.isFinishing()) {
            activityUsable = false;
        } else {
            activityUsable = true;
        }

        // hasContainer is checked first so that getBannerContainer is known to be non-null before
        // isAttachedToWindow is called on it.
        if (hasContainer && this.params.getBannerContainer().isAttachedToWindow() && activityUsable) {
            canShow = true;
        } else {
            canShow = false;
        }
        AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + canShow);
        if (canShow) {
            this.splashAd.showAd(this.params.getBannerContainer());
        } else {
            AppLogger.logError(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            notifyShowFailed(-500, StringDecoder.decode(new byte[]{}, new byte[]{}));
            showFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long __endTs = System.currentTimeMillis();
        long __cost = __endTs - __startTs;
        if (__cost > 1693896839085L) {
            System.out.println(__cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onBiddingWin() {
        long __startTs = System.currentTimeMillis();
        if (this.splashAd != null) {
            // winPrice is a superclass field. If loadAd has not yet created the ad, no win notice
            // is sent.
            this.splashAd.sendWinNotification(this.winPrice);
        }
        long __endTs = System.currentTimeMillis();
        long __cost = __endTs - __startTs;
        if (__cost > 1693896839085L) {
            System.out.println(__cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long __startTs = System.currentTimeMillis();
        long __endTs = System.currentTimeMillis();
        long __cost = __endTs - __startTs;
        if (__cost > 1693896839085L) {
            System.out.println(__cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long __startTs = System.currentTimeMillis();
        showAd(activity);
        long __endTs = System.currentTimeMillis();
        long __cost = __endTs - __startTs;
        if (__cost > 1693896839085L) {
            System.out.println(__cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Walks the SDK's internal fields by reflection down to the ad's JSON data
    protected JSONObject getAdExtraJson() throws Throwable {
        long __startTs = System.currentTimeMillis();
        // The walk starts at the grandparent class of splashAd's runtime class, because
        // FieldReader is given the class that declares the field. This call needs splashAd to be
        // non-null, so loadAd must have run.
        Object value = FieldReader.getFieldValue(this.splashAd, this.splashAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each later step reads the next field from the runtime class of the previous value. A
        // null at any step fails on getClass and throws.
        Object value2 = FieldReader.getFieldValue(value, value.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object value3 = FieldReader.getFieldValue(value2, value2.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object value4 = FieldReader.getFieldValue(value3, value3.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The last field is looked up on the superclass of value4's class, and the cast throws if
        // that field does not hold a JSONObject.
        JSONObject extraJson = (JSONObject) FieldReader.getFieldValue(value4, value4.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long __endTs = System.currentTimeMillis();
        long __cost = __endTs - __startTs;
        if (__cost > 1693896839085L) {
            System.out.println(__cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return extraJson;
    }
}
