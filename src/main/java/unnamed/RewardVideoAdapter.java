/*
 * Loads and shows a rewarded video from the KsAdSDK load manager for the bidding loader it
 * extends. loadAd waits for the SDK through runWhenSdkReady, and then loadKsAd requests an ad. On
 * success the first list entry is kept in rewardVideoAd and adListener.onAdLoaded fires; an error
 * or an empty result calls loadNext and records a load failure. doShow needs a successful load
 * first: it attaches an interaction listener that forwards play, click, close and reward events to
 * adListener, starts an AdActionControl monitor under monitorKey and opens the video. The monitor
 * is stopped when playback starts or fails, and its outcome is stored in mStatisticsAdBean.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdActionControl;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ExtraReward;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one loaded ad at a time; a later successful load overwrites rewardVideoAd.
 */
public class RewardVideoAdapter extends KsBiddingAdLoader {
    /**
     * Assigned only in onRewardVideoAdLoad and null until then. doShow checks for null here, but
     * getAdvertisersInformation does not.
     */
    private KsRewardVideoAd rewardVideoAd;
    /**
     * Monitor key built from a decoded prefix, the layer's position type and this object's hash
     * code, so adapters for the same position type usually get distinct keys.
     */
    private String monitorKey;
    /**
     * One-entry list handed to startMonitor together with monitorKey.
     */
    private ArrayList<String> monitorList;

    public RewardVideoAdapter(Context ctx, AdSource sdkSupplier, PositionConfigBean.PositionConfigItem layer, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(ctx, sdkSupplier, layer, adListener, adWorkerParams, requestId);
        monitorKey = StringDecoder.decode(new byte[]{}, new byte[]{}) +layer.getAdPositionType() + hashCode();

        monitorList = new ArrayList<>();
        monitorList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends the request with the scene from createSceneBuilder. Results arrive later through the
     * listener, so this method returns before any callback runs.
     */
    private void loadKsAd(){
        long finalTime = System.currentTimeMillis();

        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        loadManager.loadRewardVideoAd(createSceneBuilder().build(), new KsLoadManager.RewardVideoAdListener() {

            @Override
            public void onError(int i, String s) {
                long finalTime = System.currentTimeMillis();
                AppLogger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i +StringDecoder.decode(new byte[]{}, new byte[]{}) +s);
                // Passes the request on to the next source, then records a failure whose text is
                // the error code, a decoded separator and the SDK message.
                RewardVideoAdapter.this.loadNext();
                RewardVideoAdapter.this.loadFailStat(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);

                long onError = System.currentTimeMillis() - finalTime;
                // Compares the time elapsed since the callback began with a fixed constant and
                // prints a line only when it is larger; every method here ends with the same
                // check.
                if (onError > 1693896836784L){ System.out.println( onError + StringDecoder.decode(new byte[]{}, new byte[]{}));}
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                long finalTime = System.currentTimeMillis();
                long onError1 = System.currentTimeMillis() - finalTime;
                if (onError1 > 1693896836784L){ System.out.println( onError1 + StringDecoder.decode(new byte[]{}, new byte[]{}));}

            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                long finalTime = System.currentTimeMillis();
                AppLogger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null list, an empty list and a null first entry all count as a failed load and
                // move on to the next source.
                if (list == null || list.size() <= 0 || null == list.get(0)) {
                    RewardVideoAdapter.this.loadNext();
                    RewardVideoAdapter.this.loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    // Only the first ad is kept; any further entries are ignored.
                    rewardVideoAd = list.get(0);
                    // Hands the ad's media extra info to onLossNoticeResponse before the listener
                    // hears that the ad loaded.
                    onLossNoticeResponse(rewardVideoAd.getMediaExtraInfo());
                    if (RewardVideoAdapter.this.adListener != null)
                        RewardVideoAdapter.this.adListener.onAdLoaded();
                }

                long onError = System.currentTimeMillis() - finalTime;
                if (onError > 1693896836784L){ System.out.println( onError + StringDecoder.decode(new byte[]{}, new byte[]{}));}

            }
        });

        long onComplete = System.currentTimeMillis();
        long onError = onComplete - finalTime;
        if (onError > 1693896836785L){ System.out.println( onError + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    @Override
    protected void loadAd() {
        long finalTime = System.currentTimeMillis();
        // loadKsAd runs inside the callback passed to runWhenSdkReady instead of being called
        // directly, so the request waits for the SDK.
        runWhenSdkReady(() -> {
            loadKsAd();
        });
        long onError = System.currentTimeMillis() - finalTime;
        if (onError > 1693896836784L){ System.out.println( onError + StringDecoder.decode(new byte[]{}, new byte[]{}));}

    }

    @Override
    public boolean isSupportCalculateECPM() {
        long finalTime = System.currentTimeMillis();
        long onError = System.currentTimeMillis() - finalTime;if (onError > 1693896836784L){ System.out.println( onError + StringDecoder.decode(new byte[]{}, new byte[]{}));}

        return true;
    }


    @Override
    protected boolean isVideo() {
        long finalTime = System.currentTimeMillis();
        long onError = System.currentTimeMillis() - finalTime;if (onError > 1693896836784L){ System.out.println( onError + StringDecoder.decode(new byte[]{}, new byte[]{}));}

        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long finalTime = System.currentTimeMillis();
        // Shows the ad only when one is loaded, the SDK still reports it enabled and an activity
        // is given. Otherwise the failure is recorded and reported with SHOW_ERROR_CODE.
        if(null != rewardVideoAd && rewardVideoAd.isAdEnable() && null != activity)
        {
            // The listener is attached before showRewardVideoAd so it is in place when playback
            // events begin.
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdClicked() {
                    long finalTime = System.currentTimeMillis();
                    AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if(RewardVideoAdapter.this.adListener != null) {
                        // Click sameness from AdActionControl is written to the stats bean just
                        // before the click is forwarded, and only when a listener exists.
                        mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        RewardVideoAdapter.this.adListener.onAdClicked();
                    }

                    long onError1 = System.currentTimeMillis() - finalTime;
                    if (onError1 > 1693896836784L){ System.out.println( onError1 + StringDecoder.decode(new byte[]{}, new byte[]{}));}

                }

                @Override
                public void onPageDismiss() {
                    long finalTime = System.currentTimeMillis();
                    AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if(RewardVideoAdapter.this.adListener != null) {
                        mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        // Dismissing the page reports reward finish and then close, in that order,
                        // whether or not the video reached its end.
                        RewardVideoAdapter.this.adListener.onRewardFinish();
                        RewardVideoAdapter.this.adListener.onAdClosed();
                    }

                    long onError2 = System.currentTimeMillis() - finalTime;
                    if (onError2 > 1693896836784L){ System.out.println( onError2 + StringDecoder.decode(new byte[]{}, new byte[]{}));}

                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    long finalTime = System.currentTimeMillis();
                    // A play error stops the monitor started in doShow, then records the failure
                    // and reports it with the first code and a message built from the second.
                    AdActionControl.getInstance().stopMonitor(monitorKey);
                    AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + i1);
                    showFailStat(i+StringDecoder.decode(new byte[]{}, new byte[]{}) +i1);
                    notifyShowFailed(i,StringDecoder.decode(new byte[]{}, new byte[]{}) +i1);

                    long onError3 = System.currentTimeMillis() - finalTime;
                    if (onError3 > 1693896836784L){ System.out.println( onError3 + StringDecoder.decode(new byte[]{}, new byte[]{}));}

                }

                @Override
                public void onVideoPlayEnd() {
                    long finalTime = System.currentTimeMillis();
                    AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if(RewardVideoAdapter.this.adListener != null) {
                        RewardVideoAdapter.this.adListener.onVideoFinish();
                    }

                    long onError4 = System.currentTimeMillis() - finalTime;
                    if (onError4 > 1693896836784L){ System.out.println( onError4 + StringDecoder.decode(new byte[]{}, new byte[]{}));}

                }

                @Override
                public void onVideoSkipToEnd(long l) {
                    long finalTime = System.currentTimeMillis();
                    AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if(RewardVideoAdapter.this.adListener != null) {
                        RewardVideoAdapter.this.adListener.onSkippedVideo();
                    }

                    long onError5 = System.currentTimeMillis() - finalTime;
                    if (onError5 > 1693896836784L){ System.out.println( onError5 + StringDecoder.decode(new byte[]{}, new byte[]{}));}

                }

                @Override
                public void onVideoPlayStart() {
                    long finalTime = System.currentTimeMillis();
                    AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The boolean from stopMonitor is stored as isShowWithView. The result of
                    // saveResuourceId for this placement request is stored as isSameResource, and
                    // both are set before onAdShowed fires.
                    boolean isShowWithView = AdActionControl.getInstance().stopMonitor(monitorKey);
                    mStatisticsAdBean.setIsShowWithView(isShowWithView);
                    boolean isSame = AdActionControl.getInstance().saveResuourceId(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getPlacementRequestId());
                    mStatisticsAdBean.setIsSameResource(isSame);
                    if(RewardVideoAdapter.this.adListener != null) {
                        RewardVideoAdapter.this.adListener.onAdShowed();
                    }

                    long onError6 = System.currentTimeMillis() - finalTime;
                    if (onError6 > 1693896836784L){ System.out.println( onError6 + StringDecoder.decode(new byte[]{}, new byte[]{}));}

                }

                @Override
                public void onRewardVerify() {
                    long finalTime = System.currentTimeMillis();
                    AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Server-side reward verification is reported to the listener as
                    // onStimulateSuccess.
                    if(adListener != null) {
                        adListener.onStimulateSuccess();
                    }

                    long onError7 = System.currentTimeMillis() - finalTime;
                    if (onError7 > 1693896836784L){ System.out.println( onError7 + StringDecoder.decode(new byte[]{}, new byte[]{}));}

                }

                @Override
                public void onRewardStepVerify(int i, int i1) {
                    long finalTime = System.currentTimeMillis();
                    long onError8 = System.currentTimeMillis() - finalTime;
                    if (onError8 > 1693896836784L){ System.out.println( onError8 + StringDecoder.decode(new byte[]{}, new byte[]{}));}

                }

                @Override
                public void onExtraRewardVerify(int state) {
                    long finalTime = System.currentTimeMillis();
                    AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + state);
                    // Only state 1 gives an extra reward, and only to listeners that implement
                    // IAdListener2, which get a new ExtraReward with no fields set here. Any other
                    // state is logged as a warning.
                    if(state == 1) {
                        if(adListener != null && adListener instanceof IAdListener2) {
                            ExtraReward adExtraRewardInfo = new ExtraReward();
                            ((IAdListener2) adListener).onAdExtraReward(adExtraRewardInfo);
                        }
                    } else {
                        AppLogger.logWarning(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + state + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    long onError9 = System.currentTimeMillis() - finalTime;
                    if (onError9 > 1693896836784L){ System.out.println( onError9 + StringDecoder.decode(new byte[]{}, new byte[]{}));}

                }
            });

            // Requests portrait playback. A mutedConfig of 0 keeps the SDK's sound setting, 1
            // turns sound off and any other value turns it on.
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            if(mutedConfig != 0){
                videoPlayConfig.setVideoSoundEnable(!(mutedConfig == 1));

            }
            // The monitor starts right before the show, so onVideoPlayStart or onVideoPlayError
            // can stop it.
            AdActionControl.getInstance().startMonitor(monitorKey,monitorList);

            rewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
        } else {
            showFailStat("ad not enabled or no activity");
            notifyShowFailed(SHOW_ERROR_CODE, "ad not enabled or no activity");
        }

        long onError = System.currentTimeMillis() - finalTime;
        if (onError > 1693896836785L){ System.out.println( onError + StringDecoder.decode(new byte[]{}, new byte[]{}));}

    }

    /**
     * IAdListener2 listeners get the code and message wrapped in an ErrorInfo, while plain
     * IAdListener ones get the no-argument callback and lose those details. Nothing is sent when
     * adListener is null.
     */
    protected void notifyShowFailed(int code,String msg) {
        long finalTime = System.currentTimeMillis();
        if(adListener != null) {
            if(adListener instanceof IAdListener2){
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code,msg));
            }else {
                this.adListener.onAdShowFailed();
            }
        }

        long onError = System.currentTimeMillis() - finalTime;
        if (onError > 1693896836785L){ System.out.println( onError + StringDecoder.decode(new byte[]{}, new byte[]{}));}

    }

    // Reads the ad's private AdInfo field via reflection.
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long finalTime = System.currentTimeMillis();
        // Requires a loaded ad: a null rewardVideoAd throws NullPointerException. getDeclaredField
        // searches only the runtime class, not its superclasses. A missing field throws
        // NoSuchFieldException and a field of another type throws ClassCastException, and both
        // pass to the caller through the throws clause.
        Class cls = rewardVideoAd.getClass();
        Field adInfo = cls.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        adInfo.setAccessible(true);
        AdInfo aInfo = (AdInfo) adInfo.get(rewardVideoAd);

        long onError = System.currentTimeMillis() - finalTime;
        if (onError > 1693896836785L){ System.out.println( onError + StringDecoder.decode(new byte[]{}, new byte[]{}));}

        return aInfo;
    }
}
