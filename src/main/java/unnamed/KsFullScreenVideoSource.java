/*
 * Loads and shows one full-screen video ad through KsAdSDK for the ad worker, reporting it as a
 * reward-video source. doLoad waits for the SDK to be ready, then requests the ad. The load
 * callback keeps the first returned ad in the shared ad field, reports its media extra info and
 * sets the source price from its ECPM. doShow needs that field to be filled first. It attaches a
 * listener that forwards playback events to adListener, then plays the ad.
 * getAdvertisersInformation also reads the stored ad, so it too only works after a successful
 * load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手全屏激励视频广告
 */
public class KsFullScreenVideoSource extends KsBiddingAdLoader {

    /**
     * Null until onFullScreenVideoAdLoad gets a usable list; doShow and getAdvertisersInformation
     * both read it.
     */
    private KsFullScreenVideoAd ad;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsFullScreenVideoSource(Context ctx, AdSource adSource,
                                   PositionConfigBean.PositionConfigItem positionConfigItem,
                                   IAdListener listener, AdWorkerParams adWorkerParams, String requestId) {
        super(ctx, adSource, positionConfigItem, listener, adWorkerParams, requestId);
    }

    private void loadKsAd() {

        // The scene comes from createSceneBuilder, and results arrive asynchronously through the
        // callbacks below.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                AppLogger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                // On error the next source is tried with loadNext, and the failure stat records
                // the code and message joined by a separator.
                loadNext();
                loadFailStat(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
            }

            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {

            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {

                AppLogger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                // A null or empty list, or a null first element, is handled like a load error:
                // move to the next source and record a failure.
                if (list == null || list.size() <= 0 || list.get(0) == null ) {

                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }

                // Only the first ad is kept; any others in the list are ignored.
                ad = list.get(0);
                onLossNoticeResponse(ad.getMediaExtraInfo());

                // ECPM is divided by 100.0 before it is stored, so 1250 becomes 12.5; zero or
                // negative values leave the current price unchanged.
                int price = ad.getECPM();
                if (price > 0) {
                    setCurADSourceEcpmPrice(price / 100.0);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void doLoad() {
        // loadKsAd is passed to runWhenSdkReady rather than called directly, so the request runs
        // through that readiness check.
        runWhenSdkReady(() -> {
            loadKsAd();
        });
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void doShow(Activity activity) {

        // The ad is checked before the activity, so if both are missing the stat records "ad not
        // enabled".
        if (ad == null || !ad.isAdEnable()) {

            showFailStat("ad not enabled");
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            return;
        }
        if (activity == null) {
            showFailStat("no activity");
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            return;
        }

        // The listener is attached before showFullScreenVideoAd, so events fired as soon as
        // playback starts are still forwarded.
        ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            // 广告素材展示
            @Override
            public void onVideoPlayStart() {
                AppLogger.logInfo(AD_LOG_TAG,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) adListener.onAdShowed();
            }

            // 播放结束
            @Override
            public void onVideoPlayEnd() {

                AppLogger.logInfo(AD_LOG_TAG,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null)  adListener.onVideoFinish();
            }

            // 错误事件
            @Override
            public void onVideoPlayError(int i, int i1) {
                AppLogger.logInfo(AD_LOG_TAG,
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + i
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + i1);
                // A playback error counts as a show failure and is reported to adListener that
                // way.
                showFailStat(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + i1);
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }

            @Override
            public void onPageDismiss() {
                AppLogger.logInfo(AD_LOG_TAG,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // Every dismissal sends onRewardFinish and then onAdClosed; neither call
                    // checks whether the video ended or was skipped.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            // 跳过
            @Override
            public void onSkippedVideo() {

                AppLogger.logInfo(AD_LOG_TAG,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) adListener.onSkippedVideo();
            }

            // 广告点击
            @Override
            public void onAdClicked() {
                AppLogger.logInfo(AD_LOG_TAG,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (adListener != null) adListener.onAdClicked();
            }
        });

        // Playback is forced to portrait.
        KsVideoPlayConfig ksVideoPlayConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();

        // mutedConfig 0 keeps the SDK's sound default, 1 turns sound off, and any other value
        // turns it on.
        if(this.mutedConfig != 0){

            ksVideoPlayConfig.setVideoSoundEnable(this.mutedConfig != 1);
        }

        ad.showFullScreenVideoAd(activity, ksVideoPlayConfig);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable{

        // getDeclaredField searches only the ad's concrete class, not its superclasses. The call
        // throws if ad is null, if the field is absent, or if the value is not an AdInfo.
        Class cls= ad.getClass();
        Field field = cls.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        AdInfo object = (AdInfo) field.get(ad);
        return object;
    }
}
