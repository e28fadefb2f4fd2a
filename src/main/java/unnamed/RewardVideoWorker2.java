/*
 * Drives one rewarded-video ad from the com.qq.e SDK through load, bidding, show and close for the
 * ad loader it extends. loadAd builds an SDK listener and a RewardVideoAD, and the listener turns
 * SDK events into calls on the shared adListener and the statistics bean. Those callbacks set the
 * loaded flag, which later decides whether an error counts as a load failure or a show failure.
 * doShow marks isShowing and starts an action monitor under monitorTag, which onADShow, or an
 * error after loading, stops. Bidding outcomes go back to the SDK as win or loss notices, and
 * getAdInfoJson reads the ad's info JSON out of the SDK objects for getAdvertisersInformation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdActionControl;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class RewardVideoWorker2 extends GdtRewardVideoLoader {
    /**
     * Created in loadAd and null until then; most methods check for null, but getAdInfoJson and
     * the listener callbacks assume it is already set.
     */
    private RewardVideoAD rewardVideoAD;
    /**
     * Set on the first onADLoad and not cleared in this class; onADLoad uses it to ignore repeat
     * loads, and onError uses it to split load failures from show failures.
     */
    private boolean loaded = false;
    /**
     * Set by doShow just before showAD; once true, doShow refuses another show and isShow reports
     * true without asking the SDK.
     */
    private boolean isShowing = false;
    /**
     * Tag for this worker's action monitor, shared by startMonitor in doShow and stopMonitor in
     * onADShow and onError.
     */
    private String monitorTag;
    /**
     * Fixed list handed to startMonitor on each doShow.
     */
    private ArrayList<String> monitorList;

    public RewardVideoWorker2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        // Appending the position type and this instance's hashCode keeps tags apart across
        // workers; a type of 3 and a hash of 12345 add "3" and then "12345" after the decoded
        // prefix.
        monitorTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + positionConfigItem.getAdPositionType() + hashCode();
        monitorList = new ArrayList();
        // Four decoded entries are added once here and reused on every show.
        monitorList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        monitorList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        monitorList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        monitorList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void notifyBidResult(String otherPlatformName, int otherPlatformPrice) {
        long startTime = System.currentTimeMillis();
        if (rewardVideoAD != null) {
            AppLogger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + otherPlatformName + StringDecoder.decode(new byte[]{}, new byte[]{}) + otherPlatformPrice);
            rewardVideoAD.sendLossNotification(otherPlatformPrice, 1, otherPlatformName);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839083L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                long startTime = System.currentTimeMillis();
                AppLogger.logDebug(AD_LOG_TAG, RewardVideoWorker2.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                // A repeated onADLoad returns here, so the price, fetch success and onAdLoaded are
                // each applied only once per worker.
                if (loaded) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1693896839083L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }
                    return;
                }
                loaded = true;
                // The SDK's ECPM and level are applied before loadSucceed is set and adListener
                // hears onAdLoaded, so the price is already recorded when the listener reacts.
                applyEcpmPrice(rewardVideoAD.getECPM(), rewardVideoAD.getECPMLevel());
                onFetchSuccess(rewardVideoAD.getExtraInfo());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896839083L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoCached() {
                long startTime = System.currentTimeMillis();
                AppLogger.logDebug(AD_LOG_TAG, RewardVideoWorker2.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896839083L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADShow() {
                long startTime = System.currentTimeMillis();
                AppLogger.logDebug(AD_LOG_TAG, RewardVideoWorker2.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                // stopMonitor's result is recorded as whether the show happened with a view, and
                // the saveResuourceId result, keyed by the placement request id, as whether the
                // resource was the same.
                boolean isSuccess = AdActionControl.getInstance().stopMonitor(monitorTag);
                mStatisticsAdBean.setIsShowWithView(isSuccess);
                boolean isSuccess2 = AdActionControl.getInstance().saveResuourceId(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getPlacementRequestId());
                mStatisticsAdBean.setIsSameResource(isSuccess2);
                // Each listener call in these callbacks is skipped when adListener is null, so a
                // worker without a listener still loads and shows.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896839083L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADExpose() {
                long startTime = System.currentTimeMillis();
                AppLogger.logDebug(AD_LOG_TAG, RewardVideoWorker2.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896839083L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                long startTime = System.currentTimeMillis();
                AppLogger.logDebug(AD_LOG_TAG, RewardVideoWorker2.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Reads a single entry from the SDK's reward map; its value is only logged, and
                // the listener hears onStimulateSuccess regardless of it.
                Object obj = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLogger.logDebug(AD_LOG_TAG, RewardVideoWorker2.this.toString() + obj);
                if (adListener != null) {
                    adListener.onStimulateSuccess();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896839083L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClick() {
                long startTime = System.currentTimeMillis();
                AppLogger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // The click-same flag is stored on the statistics bean before onAdClicked, and
                    // only when a listener exists.
                    mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896839083L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoComplete() {
                long startTime = System.currentTimeMillis();
                AppLogger.logDebug(AD_LOG_TAG, RewardVideoWorker2.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896839083L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClose() {
                long startTime = System.currentTimeMillis();
                AppLogger.logDebug(AD_LOG_TAG, RewardVideoWorker2.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // The listener hears onRewardFinish first, then the click-same flag is stored,
                    // then onAdClosed arrives.
                    adListener.onRewardFinish();
                    mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896839083L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onError(AdError adError) {
                long startTime = System.currentTimeMillis();
                // These defaults apply only when adError is null, and in that case the callback
                // only logs, so they are never passed on.
                int errorCode = 500;
                String errorMsg = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                }
                AppLogger.logDebug(AD_LOG_TAG, new StringBuilder().append(RewardVideoWorker2.this.toString()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(sceneAdId).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(positionId).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adError != null ? adError.getErrorMsg() : "").toString());
                if (adError != null) {
                    // Once loaded, an error means showing failed, so the monitor started by doShow
                    // is stopped and a show failure is reported; before loading, it is a load
                    // failure that sends a tracking request, records the failure and calls
                    // loadNext to move on.
                    if (loaded) {
                        AdActionControl.getInstance().stopMonitor(monitorTag);
                        // The statistic text is the error code, a decoded separator and the SDK's
                        // error message, built the same way as in the load-failure branch.
                        showFailStat(new StringBuilder().append(adError.getErrorCode()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adError.getErrorMsg()).toString());
                        notifyShowFailed(errorCode, errorMsg);
                    } else {
                        sendTrackingRequest("", 0, 3);
                        loadFailStat(new StringBuilder().append(adError.getErrorCode()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adError.getErrorMsg()).toString());
                        loadNext();
                    }
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896839083L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        // The field is assigned before loadAD so that onADLoad, which reads the price and extra
        // info through rewardVideoAD, finds it set.
        rewardVideoAD = createRewardVideoAd(application, positionId, rewardVideoADListener, volumeOn);
        rewardVideoAD.loadAD();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839083L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onBiddingWin() {
        long startTime = System.currentTimeMillis();
        RewardVideoAD rewardVideoAD = this.rewardVideoAD;
        if (rewardVideoAD != null) {
            rewardVideoAD.sendWinNotification(bidPrice);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839083L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCache() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839083L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    public boolean isShow() {
        long startTime = System.currentTimeMillis();
        boolean shown = false;
        if (isShowing) {
            shown = true;
        } else {
            RewardVideoAD rewardVideoAD = this.rewardVideoAD;
            if (rewardVideoAD != null) {
                shown = rewardVideoAD.hasShown();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839083L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return shown;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839083L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839083L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject adInfoJson = getAdInfoJson();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839083L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adInfoJson;
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (isShowing) {
            AppLogger.logWarning(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896839083L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            return;
        }
        RewardVideoAD rewardVideoAD = this.rewardVideoAD;
        if (rewardVideoAD != null) {
            if (!rewardVideoAD.hasShown()) {
                // isShowing is set and the monitor started before showAD, so the monitor is
                // running when onADShow stops it and a later doShow call is refused.
                isShowing = true;
                AdActionControl.getInstance().startMonitor(monitorTag, monitorList);
                this.rewardVideoAD.showAD();
            } else {
                AppLogger.logWarning(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839083L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Reads the ad's info JSON out of the SDK's internal objects via reflection
    protected JSONObject getAdInfoJson() throws Throwable {
        // Walks four levels of SDK objects by reflection: a field declared on the grandparent
        // class of RewardVideoAD, then a field on each of the next two objects' own classes, and
        // finally a field on the superclass of the third, cast to JSONObject. The field names come
        // from decoded strings, and a missing field or a null step makes the call throw to the
        // caller.
        long startTime = System.currentTimeMillis();
        RewardVideoAD rewardVideoAD = this.rewardVideoAD;
        Object fieldValue = FieldReader.getFieldValue(rewardVideoAD, rewardVideoAD.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fieldValue2 = FieldReader.getFieldValue(fieldValue, fieldValue.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fieldValue3 = FieldReader.getFieldValue(fieldValue2, fieldValue2.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject adInfoJson = (JSONObject) FieldReader.getFieldValue(fieldValue3, fieldValue3.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839083L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adInfoJson;
    }
}
