/*
 * Loads and shows a full-screen interstitial ad through the SDK's UnifiedInterstitialAD class,
 * using the load, bidding and show workflow inherited from GdtRewardVideoLoader. loadAd builds one
 * listener that turns SDK callbacks into calls on the shared adListener. When an ad arrives, that
 * listener records its price and request id. When loading fails, it hands off to the next source
 * through loadNext and loadFailStat. The SDK object is kept in the interstitialAd field, which
 * loadAd creates and which doShow, onBiddingWin, notifyBidResult, destroy and getAdInfoJson later
 * read. So loadAd has to run before any of those can act on a real ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtInterstitialAd extends GdtRewardVideoLoader {
    /**
     * SDK ad object for the current load. It is null until loadAd gets past its activity check,
     * and each later loadAd call replaces it with a new instance. All users except getAdInfoJson
     * check it for null first.
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * Hands back the JSON from getAdInfoJson as a plain Object, so callers see only the parent's
     * return type. Any failure in the reflective walk, including a NullPointerException when no ad
     * has been loaded, propagates to the caller as a Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject adInfoJson = getAdInfoJson();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1693896839080L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
        return adInfoJson;
    }

    /**
     * Passes every argument unchanged to the parent and sets nothing of its own, so interstitialAd
     * stays null until loadAd runs.
     */
    public GdtInterstitialAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
    }

    /**
     * Starts one asynchronous load and returns at once; success and failure arrive later through
     * the listener built here. The SDK constructor needs an Activity, so a missing host activity
     * is handled first as an immediate failure rather than a crash.
     */
    @Override
    protected void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // Without an activity no SDK object is created and interstitialAd keeps its previous
        // value. Only the failure path runs: log, move on to the next source, then record the
        // failure reason.
        if (resolveActivity() == null) {
            String message = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
            AppLogger.logInfo(this.AD_LOG_TAG, message);
            loadNext();
            loadFailStat(message);
            // The toast appears only in debug mode. It combines a prefix, the sceneAdId and the
            // failure message so a developer can see which scene failed to load.
            if (AdCoreHelper.getInstance().isDebugMode()) {
                Toast.makeText(this.context, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + this.sceneAdId + " " + message, 0).show();
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1693896839080L) {
                System.out.println(currentTimeMillis2 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Every callback that forwards to adListener checks it for null first, so a loader created
        // without a listener still loads and shows, just silently. Callbacks such as
        // onADLeftApplication and the two render callbacks forward nothing.
        UnifiedInterstitialADListener unifiedInterstitialADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADClicked() {
                long currentTimeMillis3 = System.currentTimeMillis();
                AppLogger.logInfo(null, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                // A click is passed straight through to the listener as onAdClicked; nothing else
                // is recorded here.
                if (GdtInterstitialAd.this.adListener != null) {
                    GdtInterstitialAd.this.adListener.onAdClicked();
                }
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1693896839080L) {
                    System.out.println(currentTimeMillis4 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADLeftApplication() {
                long currentTimeMillis3 = System.currentTimeMillis();
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1693896839080L) {
                    System.out.println(currentTimeMillis4 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRenderFail() {
                long currentTimeMillis3 = System.currentTimeMillis();
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1693896839080L) {
                    System.out.println(currentTimeMillis4 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRenderSuccess() {
                long currentTimeMillis3 = System.currentTimeMillis();
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1693896839080L) {
                    System.out.println(currentTimeMillis4 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long currentTimeMillis3 = System.currentTimeMillis();
                // The arguments are fixed: an empty string, 0 and 3. Nothing from adError goes
                // into this tracking request.
                GdtInterstitialAd.this.sendTrackingRequest("", 0, 3);
                AppLogger.logInfo(null, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                GdtInterstitialAd.this.loadNext();
                // The stored failure reason starts with the numeric code. For example, code 5004
                // with message "no fill" gives "5004" + separator + "no fill".
                GdtInterstitialAd.this.loadFailStat(adError.getErrorCode() + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1693896839080L) {
                    System.out.println(currentTimeMillis4 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADOpened() {
                long currentTimeMillis3 = System.currentTimeMillis();
                AppLogger.logInfo(null, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1693896839080L) {
                    System.out.println(currentTimeMillis4 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClosed() {
                long currentTimeMillis3 = System.currentTimeMillis();
                AppLogger.logInfo(null, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                // Closing the interstitial reports onRewardFinish and then onAdClosed, whether or
                // not the video completed. Listeners that follow the reward-video flow of the
                // parent therefore always get a finish event before the close.
                if (GdtInterstitialAd.this.adListener != null) {
                    GdtInterstitialAd.this.adListener.onRewardFinish();
                    GdtInterstitialAd.this.adListener.onAdClosed();
                }
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1693896839080L) {
                    System.out.println(currentTimeMillis4 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADExposure() {
                long currentTimeMillis3 = System.currentTimeMillis();
                AppLogger.logInfo(null, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                // The SDK's exposure event is what counts as the ad being shown; onADOpened above
                // only logs.
                if (GdtInterstitialAd.this.adListener != null) {
                    GdtInterstitialAd.this.adListener.onAdShowed();
                }
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1693896839080L) {
                    System.out.println(currentTimeMillis4 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADReceive() {
                long currentTimeMillis3 = System.currentTimeMillis();
                AppLogger.logInfo(null, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                GdtInterstitialAd gdtInterstitialAd = GdtInterstitialAd.this;
                // The ECPM and its level are read from the same SDK object that just loaded. This
                // is the price that later bidding steps, such as onBiddingWin sending winPrice,
                // work with.
                gdtInterstitialAd.applyEcpmPrice(gdtInterstitialAd.interstitialAd.getECPM(), GdtInterstitialAd.this.interstitialAd.getECPMLevel());
                GdtInterstitialAd gdtInterstitialAd2 = GdtInterstitialAd.this;
                gdtInterstitialAd2.applyPlacementRequestId(gdtInterstitialAd2.interstitialAd.getExtraInfo());
                // loadSucceed is set only here. The failure paths in loadAd and onNoAD never set
                // it, so it marks a completed load of this loader.
                GdtInterstitialAd.this.loadSucceed = true;
                if (GdtInterstitialAd.this.adListener != null) {
                    GdtInterstitialAd.this.adListener.onAdLoaded();
                }
                // The media listener is attached only once the ad has been received, so video
                // events are tracked for a loaded ad only. All its callbacks only log, except
                // onVideoComplete.
                GdtInterstitialAd.this.interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        long currentTimeMillis4 = System.currentTimeMillis();
                        AppLogger.logInfo(null, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                        long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis4;
                        if (currentTimeMillis5 > 1693896839080L) {
                            System.out.println(currentTimeMillis5 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoLoading() {
                        long currentTimeMillis4 = System.currentTimeMillis();
                        AppLogger.logInfo(null, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                        long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis4;
                        if (currentTimeMillis5 > 1693896839080L) {
                            System.out.println(currentTimeMillis5 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoReady(long j) {
                        long currentTimeMillis4 = System.currentTimeMillis();
                        AppLogger.logInfo(null, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + j);
                        long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis4;
                        if (currentTimeMillis5 > 1693896839080L) {
                            System.out.println(currentTimeMillis5 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        long currentTimeMillis4 = System.currentTimeMillis();
                        AppLogger.logInfo(null, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                        long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis4;
                        if (currentTimeMillis5 > 1693896839080L) {
                            System.out.println(currentTimeMillis5 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        long currentTimeMillis4 = System.currentTimeMillis();
                        AppLogger.logInfo(null, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                        long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis4;
                        if (currentTimeMillis5 > 1693896839080L) {
                            System.out.println(currentTimeMillis5 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long currentTimeMillis4 = System.currentTimeMillis();
                        AppLogger.logInfo(null, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                        // Video completion is the only media event forwarded to the listener, as
                        // onVideoFinish. It is separate from the onRewardFinish sent when the ad
                        // closes.
                        if (GdtInterstitialAd.this.adListener != null) {
                            GdtInterstitialAd.this.adListener.onVideoFinish();
                        }
                        long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis4;
                        if (currentTimeMillis5 > 1693896839080L) {
                            System.out.println(currentTimeMillis5 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        long currentTimeMillis4 = System.currentTimeMillis();
                        StringBuilder sb = new StringBuilder();
                        sb.append(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                        // When adError is null, only the fixed prefix is logged. Otherwise the
                        // message and code are appended, each after its own separator string.
                        sb.append(adError != null ? com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + adError.getErrorMsg() + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + adError.getErrorCode() : "");
                        AppLogger.logInfo(null, sb.toString());
                        long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis4;
                        if (currentTimeMillis5 > 1693896839080L) {
                            System.out.println(currentTimeMillis5 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {
                        long currentTimeMillis4 = System.currentTimeMillis();
                        AppLogger.logInfo(null, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                        long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis4;
                        if (currentTimeMillis5 > 1693896839080L) {
                            System.out.println(currentTimeMillis5 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoPageClose() {
                        long currentTimeMillis4 = System.currentTimeMillis();
                        AppLogger.logInfo(null, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                        long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis4;
                        if (currentTimeMillis5 > 1693896839080L) {
                            System.out.println(currentTimeMillis5 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                        }
                    }
                });
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1693896839080L) {
                    System.out.println(currentTimeMillis4 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoCached() {
                long currentTimeMillis3 = System.currentTimeMillis();
                AppLogger.logInfo(null, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1693896839080L) {
                    System.out.println(currentTimeMillis4 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                }
            }
        };
        // The activity is resolved again here instead of reusing the result of the earlier check;
        // the check above guarantees it was non-null a moment ago.
        Activity resolveActivity = resolveActivity();
        // TextUtils.isEmpty treats null and "" alike, so any missing token uses the three-argument
        // constructor. Otherwise the five-argument form passes null as its fourth argument and the
        // token as its fifth.
        if (TextUtils.isEmpty(this.bidToken)) {
            this.interstitialAd = new UnifiedInterstitialAD(resolveActivity, this.positionId, unifiedInterstitialADListener);
        } else {
            this.interstitialAd = new UnifiedInterstitialAD(resolveActivity, this.positionId, unifiedInterstitialADListener, null, this.bidToken);
        }
        // Only starts the request; the outcome comes back through the listener above, possibly
        // after loadAd has returned.
        this.interstitialAd.loadFullScreenAD();
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1693896839080L) {
            System.out.println(currentTimeMillis3 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1693896839080L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void onBiddingWin() {
        long currentTimeMillis = System.currentTimeMillis();
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.sendWinNotification(this.winPrice);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1693896839080L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.showFullScreenAD(activity);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1693896839080L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void notifyBidResult(String str, int i) {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.interstitialAd != null) {
            AppLogger.logDebug(this.AD_LOG_TAG, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + getSource().getSourceType() + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + this.positionId + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + str + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + i);
            this.interstitialAd.sendLossNotification(i, 1, str);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1693896839080L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected boolean isVideo() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1693896839080L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        super.destroy();
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.destroy();
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1693896839080L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    // Reads the ad's raw JSON data through a chain of private fields of the SDK objects.
    protected JSONObject getAdInfoJson() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
        Object fieldValue = FieldReader.getFieldValue(unifiedInterstitialAD, unifiedInterstitialAD.getClass().getSuperclass().getSuperclass(), com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        // A null result from any hop fails on the next getClass call with a NullPointerException.
        // A last value that is not a JSONObject fails the cast with a ClassCastException.
        Object fieldValue2 = FieldReader.getFieldValue(fieldValue, fieldValue.getClass(), com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        Object fieldValue3 = FieldReader.getFieldValue(fieldValue2, fieldValue2.getClass(), com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        Object fieldValue4 = FieldReader.getFieldValue(fieldValue3, fieldValue3.getClass(), com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        JSONObject jSONObject = (JSONObject) FieldReader.getFieldValue(fieldValue4, fieldValue4.getClass().getSuperclass(), com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1693896839080L) {
            System.out.println(currentTimeMillis2 + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
        return jSONObject;
    }
}
