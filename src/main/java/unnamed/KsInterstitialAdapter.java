/*
 * Loads and shows one interstitial ad through the Ks ad SDK and relays its events to the shared
 * IAdListener. startLoad hands loadKsAd to runWhenSdkReady. loadKsAd builds a KsScene and requests
 * ads; the load callback either reports failure through loadNext and loadFailStat, or keeps the
 * first returned ad with an interaction listener and signals onAdLoaded. doShow later needs that
 * stored ad and an Activity, attaches the listener again and applies the mute setting before
 * showing. getAdvertisersInformation reads the loaded ad's template by reflection, so it only
 * works after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Interstitial variant of KsBiddingAdLoader, whose superclass supplies the request builder,
 * adListener, mutedConfig and the stat helpers used here.
 */
public class KsInterstitialAdapter extends KsBiddingAdLoader {

    /**
     * Null until onInterstitialAdLoad receives a non-empty list, and replaced by the first ad of
     * each later successful load; doShow and getAdvertisersInformation both read it.
     */
    private KsInterstitialAd interstitialAd;
    /**
     * Built in the same load callback that sets interstitialAd, and kept so doShow can attach it
     * again just before showing.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;

    public KsInterstitialAdapter(Context ctx, AdSource adsourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sdkName) {
        super(ctx, adsourceConfig, positionConfigItem, adListener, params,sdkName);
    }

    /**
     * Issues one interstitial request and returns nothing; every result arrives through the
     * anonymous listener passed to loadInterstitialAd.
     */
    private void loadKsAd() {
        long _StartTime = System.currentTimeMillis();
        // The scene comes from the superclass builder, so request parameters are decided there,
        // not here.
        KsScene scene = createRequestBuilder().build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            // A request error takes the same path as an empty result: loadNext is called first,
            // then loadFailStat gets the code and message joined into one string, and
            // adListener.onAdLoaded is not called.
            @Override
            public void onError(int i, String s) {
                long _StartTime = System.currentTimeMillis();
                AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                loadNext();
                loadFailStat(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                long _EndTime = System.currentTimeMillis();
                long _CustomTime = _EndTime - _StartTime;
                if (_CustomTime > 1693896836793L) {
                    System.out.println(_CustomTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
            }
            // Only logs the reported number; it changes no state and sends nothing to adListener.
            @Override
            public void onRequestResult(int i) {
                long _StartTime = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i);
                long _EndTime = System.currentTimeMillis();
                long _CustomTime = _EndTime - _StartTime;
                if (_CustomTime > 1693896836793L) {
                    System.out.println(_CustomTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
            }
            // A null list and a zero-size list both count as a failed load and return before any
            // field is set.
            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                long _StartTime = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + list);
                if(list == null || list.size() == 0) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long _EndTime = System.currentTimeMillis();
                    long _CustomTime = _EndTime - _StartTime;
                    if (_CustomTime > 1693896836793L) {
                        System.out.println(_CustomTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }
                    return;
                }
                // Only the first ad is used; from a list of three ads, the second and third are
                // dropped.
                interstitialAd = list.get(0);
                // The chosen ad's extra media info goes to the superclass before the listener is
                // built and before onAdLoaded fires.
                applyMediaExtraInfo(interstitialAd.getMediaExtraInfo());
                // Maps SDK events to IAdListener calls. Each forward is guarded by a null check on
                // adListener, so a loader without a listener still logs but forwards nothing.
                interactionListener = new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        long _StartTime = System.currentTimeMillis();
                        AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long _EndTime = System.currentTimeMillis();
                        long _CustomTime = _EndTime - _StartTime;
                        if (_CustomTime > 1693896836793L) {
                            System.out.println(_CustomTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            return;
                        }
                    }
                    @Override
                    public void onAdShow() {
                        long _StartTime = System.currentTimeMillis();
                        AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        long _EndTime = System.currentTimeMillis();
                        long _CustomTime = _EndTime - _StartTime;
                        if (_CustomTime > 1693896836793L) {
                            System.out.println(_CustomTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            return;
                        }
                    }
                    // The SDK's onAdClosed only logs. The listener's onAdClosed is sent from
                    // onPageDismiss instead, so a close is reported once, when the page is
                    // dismissed.
                    @Override
                    public void onAdClosed() {
                        long _StartTime = System.currentTimeMillis();
                        AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long _EndTime = System.currentTimeMillis();
                        long _CustomTime = _EndTime - _StartTime;
                        if (_CustomTime > 1693896836793L) {
                            System.out.println(_CustomTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            return;
                        }
                    }
                    @Override
                    public void onPageDismiss() {
                        long _StartTime = System.currentTimeMillis();
                        AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                        long _EndTime = System.currentTimeMillis();
                        long _CustomTime = _EndTime - _StartTime;
                        if (_CustomTime > 1693896836793L) {
                            System.out.println(_CustomTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            return;
                        }
                    }
                    // A playback error counts as a show failure: the two codes are joined for
                    // showFailStat, then adListener.onAdShowFailed is called.
                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        long _StartTime = System.currentTimeMillis();
                        AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + i1);
                        showFailStat(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + i1);
                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }
                        long _EndTime = System.currentTimeMillis();
                        long _CustomTime = _EndTime - _StartTime;
                        if (_CustomTime > 1693896836793L) {
                            System.out.println(_CustomTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            return;
                        }
                    }
                    // Start and end of video playback are only logged and have no IAdListener
                    // counterpart.
                    @Override
                    public void onVideoPlayEnd() {
                        long _StartTime = System.currentTimeMillis();
                        AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long _EndTime = System.currentTimeMillis();
                        long _CustomTime = _EndTime - _StartTime;
                        if (_CustomTime > 1693896836793L) {
                            System.out.println(_CustomTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            return;
                        }
                    }
                    @Override
                    public void onVideoPlayStart() {
                        long _StartTime = System.currentTimeMillis();
                        AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long _EndTime = System.currentTimeMillis();
                        long _CustomTime = _EndTime - _StartTime;
                        if (_CustomTime > 1693896836793L) {
                            System.out.println(_CustomTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            return;
                        }
                    }
                    // A skip is reported as onSkippedVideo, separate from the close that
                    // onPageDismiss reports.
                    @Override
                    public void onSkippedAd() {
                        long _StartTime = System.currentTimeMillis();
                        AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        long _EndTime = System.currentTimeMillis();
                        long _CustomTime = _EndTime - _StartTime;
                        if (_CustomTime > 1693896836793L) {
                            System.out.println(_CustomTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            return;
                        }
                    }

                };
                // The listener is attached before adListener hears of the load, so a show started
                // from onAdLoaded already has its events wired.
                interstitialAd.setAdInteractionListener(interactionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long _EndTime = System.currentTimeMillis();
                long _CustomTime = _EndTime - _StartTime;
                if (_CustomTime > 1693896836793L) {
                    System.out.println(_CustomTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
            }

        });
        // This elapsed time covers scene building and the request call only; each callback
        // measures its own time separately.
        long _EndTime = System.currentTimeMillis();
        long _CustomTime = _EndTime - _StartTime;
        if (_CustomTime > 1693896836794L) {
            System.out.println(_CustomTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
    }

    @Override
    protected void startLoad() {
        long _StartTime = System.currentTimeMillis();
        runWhenSdkReady(() -> loadKsAd());

        long _EndTime = System.currentTimeMillis();
        long _CustomTime = _EndTime - _StartTime;
        if (_CustomTime > 1693896836794L) {
            System.out.println(_CustomTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long _StartTime = System.currentTimeMillis();
        AdSourceType __AdSourceTypetemp = AdSourceType.INTERACTION;
        long _EndTime = System.currentTimeMillis();
        long _CustomTime = _EndTime - _StartTime;
        if (_CustomTime > 1693896836794L) {
            System.out.println(_CustomTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return __AdSourceTypetemp;
        }
        return __AdSourceTypetemp;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long _StartTime = System.currentTimeMillis();
        long _EndTime = System.currentTimeMillis();
        long _CustomTime = _EndTime - _StartTime;
        if (_CustomTime > 1693896836794L) {
            System.out.println(_CustomTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long _StartTime = System.currentTimeMillis();
        Class adRewardVideoClass = interstitialAd.getClass();
        // 通过反射读取私有的广告模板字段
        Field field = adRewardVideoClass.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Needed because the field is private; without it field.get throws IllegalAccessException.
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(interstitialAd);
        // 取第一个广告信息
        AdInfo adInfo = null;
        // Returns null when the template is null or holds no ad info; otherwise returns the first
        // AdInfo, even if more are present.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        long _EndTime = System.currentTimeMillis();
        long _CustomTime = _EndTime - _StartTime;
        if (_CustomTime > 1693896836794L) {
            System.out.println(_CustomTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return adInfo;
        }
        return adInfo;
    }

    @Override
    protected void doShow(Activity activity) {
        long _StartTime = System.currentTimeMillis();
        if(interstitialAd != null && activity != null) {
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
            // Attaches the listener built at load time again, so this show's events are forwarded
            // the same way as in onInterstitialAdLoad.
            interstitialAd.setAdInteractionListener(interactionListener);
            // mutedConfig 0 keeps the SDK's default sound setting. 1 turns video sound off, since
            // !(1 == 1) is false, and any other non-zero value, such as 2, turns it on.
            if(mutedConfig != 0) {
                config.setVideoSoundEnable(!(mutedConfig == 1));
            }
            // A new config is built on each call, so the sound choice applies to this show only.
            interstitialAd.showInterstitialAd(activity, config);
            long _EndTime = System.currentTimeMillis();
            long _CustomTime = _EndTime - _StartTime;
            if (_CustomTime > 1693896836794L) {
                System.out.println(_CustomTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            return;
        }
        // One literal reason covers both a missing ad and a missing activity, so the stat does not
        // say which was absent.
        showFailStat("no ad or no activity");
        if (adListener != null) {
            adListener.onAdShowFailed();
        }
        long _EndTime = System.currentTimeMillis();
        long _CustomTime = _EndTime - _StartTime;
        if (_CustomTime > 1693896836794L) {
            System.out.println(_CustomTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
    }
}
