/*
 * Adapts a com.qq.e UnifiedInterstitialAD full-screen ad to the ad core's reward-video worker, so
 * the core can load, price, show, bid on and destroy it like any other source. loadAd builds an
 * SDK listener, creates the ad (with a bid token when one is set), applies the mute option and
 * starts the load. SDK callbacks then drive the worker: a failed load hands off to the next source
 * and records the failure. A received ad records its price and request id, then reports
 * onAdLoaded. Exposure, click, video completion and close go to the IAdListener. The
 * interstitialAd field is the shared state. It is set only in loadAd, and doShow, the bidding
 * notifications, destroy and the reflective raw-info reader all read it afterwards.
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
import com.telmeno.core.adcore.global.AdSourceType;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtRewardVideoAd extends GdtRewardVideoLoader {
    /**
     * Null until loadAd reaches the SDK constructor, so most methods below check it before use.
     * getRawAdInfo does not check it.
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * Returns the raw JSON from getRawAdInfo unchanged and lets its exceptions escape. Called
     * before loadAd has created the ad, the reflective walk starts from a null field and throws
     * NullPointerException.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long _pre = System.currentTimeMillis();
        JSONObject info; {
        info = this.getRawAdInfo();
        }
        long _time = System.currentTimeMillis() - _pre;
        if (_time > 1693896839082l)
            System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
        return info;
    }

    /**
     * Stores nothing of its own. All arguments go to the loader superclass, which owns context,
     * listener, position id and the other fields used below.
     */
    public GdtRewardVideoAd(Context context, AdSource sourceConfig,
                            PositionConfigBean.PositionConfigItem positionConfig, IAdListener
                                    adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, sourceConfig, positionConfig, adListener, adWorkerParams, requestId);
    }

    @Override
    protected void loadAd() {
        long _pre = System.currentTimeMillis();
        // With no activity the SDK ad cannot be built. The worker instead moves on with loadNext,
        // records the failure with loadFailStat and, in debug mode only, shows a toast with the
        // scene id and the same message.
        if (this.resolveActivity() == null) {
            String msg = StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{});
            AppLogger.logInfo(this.AD_LOG_TAG, msg);
            this.loadNext();
            this.loadFailStat(msg);
            if (AdCoreHelper.getInstance().isDebugMode()) {
                Toast.makeText(this.context, StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}) + this.sceneAdId + " "+msg, Toast.LENGTH_SHORT).show();
            }

            long _time = System.currentTimeMillis() - _pre;
            if (_time > 1693896839082l)
                System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
            // Returning here leaves interstitialAd unset, so later doShow, bidding and destroy
            // calls fall through their null checks.
            return;
        }
        // The callbacks read interstitialAd even though it is assigned only after this listener is
        // built. That works because the SDK calls back only after loadFullScreenAD has been issued
        // on the assigned object.
        UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
            @Override
            public void onNoAD(AdError error) {
                long _pre = System.currentTimeMillis();
                { sendTrackingRequest("", 0, 3);
                { AppLogger.logInfo(null, StringDecoder.obfuscationDecoder(new byte[]{},
                         new byte[]{}) + error.getErrorMsg());
                // A no-fill ends this source's attempt. The worker passes control to the next
                // source and records a failure string built from the SDK error code and message.
                GdtRewardVideoAd.this.loadNext();
                GdtRewardVideoAd.this.loadFailStat(error.getErrorCode() + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                }
                }

                long _time = System.currentTimeMillis() - _pre;
                if (_time > 1693896839081l)
                    System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADOpened() {
                long _pre = System.currentTimeMillis();
                { AppLogger.logInfo(null, StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
                }

                long _time = System.currentTimeMillis() - _pre;
                if (_time > 1693896839081l)
                    System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADReceive() {
                long _pre = System.currentTimeMillis();

                { AppLogger.logInfo(null, StringDecoder.obfuscationDecoder(new byte[]{},
                         new byte[]{}));
                // Price and placement request id are copied from the loaded ad before loadSucceed
                // is set and onAdLoaded fires. A listener reacting to the load therefore already
                // sees this ad's eCPM, level and extra info.
                GdtRewardVideoAd.this.applyEcpmPrice( interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                GdtRewardVideoAd.this.applyPlacementRequestId( interstitialAd.getExtraInfo());

                // Marks the worker as loaded. It is set only on this path, never on no-fill or
                // missing activity.
                GdtRewardVideoAd.this.loadSucceed = true;
                // The listener may be null, so each forward to it is guarded. A null listener
                // still leaves loadSucceed true.
                if (GdtRewardVideoAd.this.adListener != null) {
                    GdtRewardVideoAd.this.adListener.onAdLoaded();
                }

                // Media callbacks are attached only once the ad has been received. Most of them
                // only log; onVideoComplete is the one that reaches the worker's listener.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        long _pre = System.currentTimeMillis();
                        { AppLogger.logInfo(null, StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
                        }

                        long _time = System.currentTimeMillis() - _pre;
                        if (_time > 1693896839081l)
                            System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoLoading() {
                        long _pre = System.currentTimeMillis();
                        { AppLogger.logInfo(null, StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
                        }

                        long _time = System.currentTimeMillis() - _pre;
                        if (_time > 1693896839081l)
                            System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                        long _pre = System.currentTimeMillis();
                        { AppLogger.logInfo(null, StringDecoder.obfuscationDecoder(new byte[]{},
                                 new byte[]{}) +videoDuration);
                        }

                        long _time = System.currentTimeMillis() - _pre;
                        if (_time > 1693896839081l)
                            System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoStart() {
                        long _pre = System.currentTimeMillis();

                        { AppLogger.logInfo(null, StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
                        }

                        long _time = System.currentTimeMillis() - _pre;
                        if (_time > 1693896839081l)
                            System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPause() {
                        long _pre = System.currentTimeMillis();
                        { AppLogger.logInfo(null, StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
                        }

                        long _time = System.currentTimeMillis() - _pre;
                        if (_time > 1693896839081l)
                            System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoComplete() {
                        long _pre = System.currentTimeMillis();
                        { AppLogger.logInfo(null, StringDecoder.obfuscationDecoder(new byte[]{},
                                 new byte[]{}));
                        // Video completion is reported as onVideoFinish. Reward and close are
                        // reported separately in onADClosed.
                        if (GdtRewardVideoAd.this.adListener != null) {
                            GdtRewardVideoAd.this.adListener.onVideoFinish();
                        }
                        }

                        long _time = System.currentTimeMillis() - _pre;
                        if (_time > 1693896839081l)
                            System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
                    }

                    // When the SDK passes a null error, only the fixed prefix is logged. Otherwise
                    // the message and code are appended, so this callback never dereferences a
                    // null error.
                    @Override
                    public void onVideoError(AdError error) {
                        long _pre = System.currentTimeMillis();
                        { AppLogger.logInfo(null, StringDecoder.obfuscationDecoder(new byte[]{},
                                 new byte[]{}) + (error != null ?  (StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{})+error.getErrorMsg() +StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}) + error.getErrorCode()) : ""));
                        }

                        long _time = System.currentTimeMillis() - _pre;
                        if (_time > 1693896839081l)
                            System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        long _pre = System.currentTimeMillis();
                        { AppLogger.logInfo(null, StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
                        }

                        long _time = System.currentTimeMillis() - _pre;
                        if (_time > 1693896839081l)
                            System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPageClose() {
                        long _pre = System.currentTimeMillis();
                        { AppLogger.logInfo(null, StringDecoder.obfuscationDecoder(new byte[]{},
                                 new byte[]{}));
                        }

                        long _time = System.currentTimeMillis() - _pre;
                        if (_time > 1693896839081l)
                            System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
                    }

                });
                }

                long _time = System.currentTimeMillis() - _pre;
                if (_time > 1693896839081l)
                    System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoCached() {
                long _pre = System.currentTimeMillis();
                { AppLogger.logInfo(null, StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
                }

                long _time = System.currentTimeMillis() - _pre;
                if (_time > 1693896839081l)
                    System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADExposure() {
                long _pre = System.currentTimeMillis();

                { AppLogger.logInfo(null, StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
                // SDK exposure is the point at which the core is told the ad was shown, not when
                // doShow is called.
                if (GdtRewardVideoAd.this.adListener != null) {
                    GdtRewardVideoAd.this.adListener.onAdShowed();
                }
                }

                long _time = System.currentTimeMillis() - _pre;
                if (_time > 1693896839081l)
                    System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADClicked() {
                long _pre = System.currentTimeMillis();

                { AppLogger.logInfo(null, StringDecoder.obfuscationDecoder(new byte[]{},
                         new byte[]{}));
                // Clicks are forwarded as-is; leaving the app, rendering and caching produce no
                // listener call.
                if (GdtRewardVideoAd.this.adListener != null) {
                    GdtRewardVideoAd.this.adListener.onAdClicked();
                }
                }

                long _time = System.currentTimeMillis() - _pre;
                if (_time > 1693896839081l)
                    System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
            }

            // Deliberately empty apart from timing: leaving the application is not reported to the
            // core.
            @Override
            public void onADLeftApplication() {
                long _pre = System.currentTimeMillis();
                { }

                long _time = System.currentTimeMillis() - _pre;
                if (_time > 1693896839081l)
                    System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADClosed() {
                long _pre = System.currentTimeMillis();

                { AppLogger.logInfo(null, StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
                // Every close reports onRewardFinish and then onAdClosed, in that order. Nothing
                // here checks whether the video completed first, so the reward signal depends only
                // on the close.
                if (GdtRewardVideoAd.this.adListener != null) {
                    GdtRewardVideoAd.this.adListener.onRewardFinish();
                    GdtRewardVideoAd.this.adListener.onAdClosed();
                }
                }

                long _time = System.currentTimeMillis() - _pre;
                if (_time > 1693896839081l)
                    System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
            }


            // Render success and failure are ignored. A render failure neither triggers loadNext
            // nor records a failure.
            @Override
            public void onRenderSuccess() {
                long _pre = System.currentTimeMillis();
                { }

                long _time = System.currentTimeMillis() - _pre;
                if (_time > 1693896839081l)
                    System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onRenderFail() {
                long _pre = System.currentTimeMillis();
                { }

                long _time = System.currentTimeMillis() - _pre;
                if (_time > 1693896839081l)
                    System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
            }

        };
        // The activity is resolved again rather than reused from the earlier check. The SDK ad is
        // bound to whatever resolveActivity returns now.
        Activity activity = this.resolveActivity();
        // TextUtils.isEmpty treats both null and "" as no token, giving the plain constructor. Any
        // non-empty token uses the bidding constructor, with null passed as its fourth argument.
        if (TextUtils.isEmpty(this.bidToken)) {
            this.interstitialAd = new UnifiedInterstitialAD(activity, this.positionId, adListener);

        } else {
            this.interstitialAd = new UnifiedInterstitialAD(activity, this.positionId,
                    adListener, null, this.bidToken);
        }

        // Must run after the ad object exists, because applyVideoOption skips a null ad. It must
        // also run before loadFullScreenAD, so the option is set before the load request starts.
        this.applyVideoOption();
        this.interstitialAd.loadFullScreenAD();

        long _time = System.currentTimeMillis() - _pre;
        if (_time > 1693896839082l)
            System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
    }

    /**
     * mutedConfig 0 leaves SDK defaults untouched. A value of 1 mutes both autoplay and the detail
     * page. Any other value unmutes both; for example mutedConfig 2 gives muted false for both
     * settings.
     */
    private void applyVideoOption() {
        long _pre = System.currentTimeMillis();
        if (this.interstitialAd != null && this.mutedConfig != 0) {
            boolean muted = this.mutedConfig == 1;
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(muted)
                    .setDetailPageMuted(muted)
                    .build();

            this.interstitialAd.setVideoOption(option);
        }

        long _time = System.currentTimeMillis() - _pre;
        if (_time > 1693896839082l)
            System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
    }

    /**
     * Always true, so the core treats this source as able to report its own eCPM, which
     * onADReceive supplies through applyEcpmPrice.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long _pre = System.currentTimeMillis();
        long _time = System.currentTimeMillis() - _pre;
        if (_time > 1693896839082l)
            System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
        return true;
    }

    /**
     * Sends the winning price in winEcpm to the SDK. It does nothing if the ad was never created,
     * for example when no activity was available.
     */
    @Override
    protected void onBiddingWin() {
        long _pre = System.currentTimeMillis();
        if (this.interstitialAd != null) {
            this.interstitialAd.sendWinNotification(this.winEcpm);
        }

        long _time = System.currentTimeMillis() - _pre;
        if (_time > 1693896839082l)
            System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
    }

    /**
     * Shows on the activity passed in, not the one used at load time. It is silently a no-op if
     * loadAd never created the ad.
     */
    @Override
    protected void doShow(Activity activity) {
        long _pre = System.currentTimeMillis();
        if (this.interstitialAd != null) {
            this.interstitialAd.showFullScreenAD(activity);
        }

        long _time = System.currentTimeMillis() - _pre;
        if (_time > 1693896839082l)
            System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
    }

    /**
     * Logs the source type, position id, price and reason, then forwards the loss to the SDK. The
     * reason and price are passed through exactly as given, with the constant 1 between them.
     */
    @Override
    protected void notifyBidResult(String lossWinPriceEcpm, int lossReason) {
        long _pre = System.currentTimeMillis();
        if (this.interstitialAd != null) {
            AppLogger.logDebug(AD_LOG_TAG, StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}) + this.getSource().getSourceType() + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}) + this.positionId + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}) + lossWinPriceEcpm + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}) + lossReason);

            // lossWinPriceEcpm is passed as a string without parsing, so any format the caller
            // supplies reaches the SDK unchanged.
            this.interstitialAd.sendLossNotification(lossReason, 1, lossWinPriceEcpm);
        }

        long _time = System.currentTimeMillis() - _pre;
        if (_time > 1693896839082l)
            System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
    }

    /**
     * Always true: the core treats this source as video content.
     */
    @Override
    protected boolean isVideo() {
        long _pre = System.currentTimeMillis();
        long _time = System.currentTimeMillis() - _pre;
        if (_time > 1693896839082l)
            System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
        return true;
    }


    /**
     * The superclass is destroyed first, then the SDK ad. The field is not reset afterwards, so
     * later calls still find a non-null, destroyed ad object.
     */
    @Override
    public void destroy() {
        long _pre = System.currentTimeMillis();
        { super.destroy();
        if (this.interstitialAd != null) {
            interstitialAd.destroy();
        }
        }

        long _time = System.currentTimeMillis() - _pre;
        if (_time > 1693896839082l)
            System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
    }

    /**
     * Reports the reward-video type to the core, which is how this full-screen unified
     * interstitial is classified for placement and statistics.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long _pre = System.currentTimeMillis();
          AdSourceType type = AdSourceType.REWARD_VIDEO;
        long _time = System.currentTimeMillis() - _pre;
        if (_time > 1693896839082l)
            System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
        return type;
    }

    // Walks the SDK's internal fields by reflection down to the ad's raw JSON data.
    protected JSONObject getRawAdInfo() throws Throwable {
        long _pre = System.currentTimeMillis();
        UnifiedInterstitialAD ad = this.interstitialAd;
        // The first field is read on the class two levels above the ad's runtime class, because
        // that is where the field is looked up. A change in the SDK's class hierarchy makes this
        // lookup target the wrong class.
        Object delegate = FieldReader.getFieldValue(ad, ad.getClass().getSuperclass().getSuperclass(),
                StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
        // Each later hop looks the field up on the runtime class of the previous result. A null at
        // any hop throws NullPointerException from getClass on the next line, and that propagates
        // to the caller.
        Object impl = FieldReader.getFieldValue(delegate, delegate.getClass(), StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
        Object holder = FieldReader.getFieldValue(impl, impl.getClass(), StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
        Object dataHolder = FieldReader.getFieldValue(holder, holder.getClass(), StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
        // The final field is read on the superclass of the data holder and cast to JSONObject. A
        // null field value returns null, while a value of another type throws ClassCastException.
        JSONObject rawInfo = (JSONObject) FieldReader.getFieldValue(dataHolder, dataHolder.getClass().getSuperclass(),
                StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));

        long _time = System.currentTimeMillis() - _pre;
        if (_time > 1693896839082l)
            System.out.println(_time + StringDecoder.obfuscationDecoder(new byte[]{}, new byte[]{}));
        return rawInfo;
    }
}
