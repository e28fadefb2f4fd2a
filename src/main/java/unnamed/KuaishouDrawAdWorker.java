/*
 * Loads a Kuaishou draw ad through the KsAdSDK load manager, keeps the first ad returned and shows
 * its view inside the banner container held by the worker params. startLoad hands loadKsAd to
 * runLoadTask. On success the ad and its interaction listener are stored and the host listener
 * gets onAdLoaded. An error or an empty result calls loadNext and records a failure stat. doShow
 * depends on that stored ad, and getAdvertisersInformation reads the ad's first AdInfo out of the
 * SDK object by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

public class KuaishouDrawAdWorker extends KsBiddingAdLoader {

    /**
     * Assigned only in onDrawAdLoad, so it stays null after a failed load and doShow then adds
     * nothing.
     */
    private KsDrawAd drawAd;
    /**
     * Kept in a field so doShow can set the same listener on the ad again just before its view is
     * added.
     */
    private KsDrawAd.AdInteractionListener interactionListener;

    public KuaishouDrawAdWorker(Context ctx, AdSource adInfo, PositionConfigBean.PositionConfigItem sdkPositionConfig, IAdListener viewListener, AdWorkerParams params, String debugKey) {
        super(ctx, adInfo, sdkPositionConfig, viewListener, params, debugKey);
    }

    private void loadKsAd() {
        // The request comes from the inherited createSceneBuilder, and the listener below is the
        // only place where load results arrive.
        KsAdSDK.getLoadManager().loadDrawAd(createSceneBuilder().build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int i, String msg) {
                AppLogger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // loadNext runs before the stat is recorded, so the next source is tried whether
                // or not the stat call succeeds; the stat text joins the error code and the
                // message.
                loadNext();
                loadFailStat(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> list) {
                AppLogger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only the first ad is used, and a null list, an empty list or a null first entry
                // counts as a failed load.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    drawAd = list.get(0);
                    handleMediaExtraInfo(drawAd.getMediaExtraInfo());
                    // The playback callbacks only log; only clicks and impressions reach the host
                    // listener, as onAdClicked and onAdShowed.
                    interactionListener = new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onVideoPlayStart() {
                            AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onVideoPlayPause() {
                            AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onVideoPlayResume() {
                            AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onVideoPlayError() {
                            AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onAdClicked() {
                            AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }
                    };
                    // The listener is set before onAdLoaded fires, so a show started from inside
                    // that callback already reports clicks and impressions.
                    drawAd.setAdInteractionListener(interactionListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
    }

    @Override
    protected void startLoad() {
        runLoadTask(()-> loadKsAd());
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void doShow(Activity act) {
        // A view that already has a parent is skipped, since Android's addView throws
        // IllegalStateException for a child already attached elsewhere; a repeated call therefore
        // adds nothing.
        if (drawAd!=null&&act!=null&&drawAd.getDrawView(act).getParent()==null&&params!=null&&params.getBannerContainer()!=null) {
            drawAd.setAdInteractionListener(interactionListener);
            params.getBannerContainer().addView(drawAd.getDrawView(act));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // the SDK keeps its ad template in a private field, read it by reflection
        Field field = this.drawAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate)field.get(this.drawAd);
        AdInfo info = null;
        // A null template or an empty adInfoList makes the method return null instead of an
        // AdInfo.
        if (adTemplate!=null&&adTemplate.adInfoList.size()>0) {
            info = adTemplate.adInfoList.get(0);
        }
        return info;
    }
}
