/*
 * Loads a rewarded video ad for a scene and reports its details to the server. The result is
 * delivered as an AdStatusEvent on the default EventBus. The flow is loadAd, then onAdLoaded, then
 * uploadAdData, then onUploadSuccess or onUploadFailed, then finishAd. Every failure along the way
 * ends in finishAd(true, false). A debug path can skip loading and upload a saved eCPM value
 * directly. The single shared instance holds at most one AdWorker at a time.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.business.statistics.StatisticsReporter2;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.PreferenceStore;
import com.syvetor.main.debug.DebugMenu3;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 激励视频管理者
 */
public class RewardAdManager {

    public static RewardAdManager instance;
    public static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    public AdWorker adWorker;

    private RewardAdManager() {
    }

    /**
     * Lazy singleton using a check, a lock on the class, and a second check, so two threads
     * starting at once create only one instance.
     */
    public static RewardAdManager getInstance() {
        if (instance == null) {
            synchronized (RewardAdManager.class) {
                if (instance == null) {
                    instance = new RewardAdManager();
                }

            }
        }
        return instance;
    }


    /**
     * 调试模式，可以将保存的数值写入广告数据并直接上报。
     */
    private boolean tryDebugAd() {
        // Outside debug mode, and whenever the saved value is empty, equals the fixed decoded
        // string, or is not a number, this returns false and loadAd goes on to a real load.
        if (!RequestConfig.isDebug()) {
            return false;
        }
        String savedValue = DebugMenu3.getSavedValue();
        if (TextUtils.isEmpty(savedValue) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(savedValue)) {
            return false;
        }
        com.telmeno.core.adcore.ad.data.AdInfo adInfo = new com.telmeno.core.adcore.ad.data.AdInfo();
        adInfo.setAdId(StringDecoder.decode(new byte[]{}, new byte[]{}));
        adInfo.setAdSourceType(AdSourceType.REWARD_VIDEO);
        adInfo.setSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            // A saved value such as "12.5" becomes eCPM 12.5 on a synthetic rewarded-video AdInfo.
            double v = Double.parseDouble(savedValue);
            adInfo.setEcpm(v);
        } catch (NumberFormatException e) {
            LogUtils.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        // Returning true makes loadAd stop here, so no AdWorker is created in this path.
        uploadAdData(adInfo);
        return true;
    }

    /**
     * 加载激励广告
     */
    public void loadAd(String sceneId) {
        LogUtils.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (tryDebugAd()) {
            return;
        }
        // Destroys the previous worker first, so only the newest request is held.
        releaseAdWorker();
        adWorker = new AdWorker(AppHelper.getApplication(), new SceneAdRequest(sceneId), null, new IAdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The field may already be null or replaced by a later loadAd, so the worker is
                // read again here instead of being captured.
                if (adWorker == null) {
                    finishAd(true, false);
                    return;
                }

                com.telmeno.core.adcore.ad.data.AdInfo adInfo = adWorker.getLoadedAdInfo();
                if (adInfo == null) {
                    finishAd(true, false);
                    return;
                }

                uploadAdData(adInfo);
            }

            @Override
            public void onAdFailed(String s) {
                LogUtils.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                finishAd(true, false);
            }

            @Override
            public void onAdShowed() {

            }

            @Override
            public void onVideoFinish() {

            }

            @Override
            public void onStimulateSuccess() {

            }


            @Override
            public void onRewardFinish() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onAdShowFailed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {
            }


        });
        // Loading starts only after the field is assigned, so the callbacks above can read it.
        adWorker.load();
    }

    /**
     * 上报广告数据
     */
    private void uploadAdData(com.telmeno.core.adcore.ad.data.AdInfo adInfo) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.getAdId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.getEcpm());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.getAdSourceType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.getSource());
            LogUtils.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject.toString());

            // An empty reward mark means the ad has not been reported yet, so the upload goes
            // ahead. Otherwise the upload is skipped.
            String mark = SessionManager.getInstance().getUserState().getRewardMark();

            if (TextUtils.isEmpty(mark)) {
                GiftApiClient.getInstance().postWithTimeout(jsonObject, response -> onUploadSuccess(response), error -> onUploadFailed(error));
            } else {
                // This branch calls postAdEvent directly instead of finishAd, so
                // reportFeatureToggle is not sent.
                LogUtils.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // 已有标记时不再上报，只发送结果
                postAdEvent(false);
            }
        } catch (Exception e) {
            // JSONObject.put rejects a NaN or infinite eCPM. Errors like that, or any failure
            // fetching the mark, end the flow as a failed ad.
            e.printStackTrace();
            finishAd(true, false);
        }
    }

    /**
     * 激励回调成功，有广告，广告上报成功
     */
    private void onUploadSuccess(JSONObject response) {
        LogUtils.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));

        PreferenceStore cachePreferences = PreferenceStore.getCachePreferences(AppHelper.getApplication());
        // Writes the flag to the cache preferences and commits it before the success event is
        // posted.
        cachePreferences.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        cachePreferences.commit2();

        finishAd(true, true);
    }

    private void onUploadFailed(VolleyError error) {
        LogUtils.debugThrowable(tag, error);

        finishAd(true, false);
    }


    /**
     * 广告结束或者使用
     */
    public void finishAd(boolean reportStats, boolean postResult) {
        // Posts the event before reporting, so subscribers get the result even if reporting fails.
        // Every caller here passes true for reportStats.
        postAdEvent(postResult);
        StatisticsReporter2.reportFeatureToggle(reportStats);
    }

    public void cancelAd() {
        // Unlike finishAd, this reports through reportSettingToggle, with a fixed false.
        postAdEvent(false);
        StatisticsReporter2.reportSettingToggle(false);
    }


    public void postAdEvent(boolean showGift) {
        LogUtils.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + showGift);
        // MainActivity handles AdStatusEvent on the main thread, according to the subscriber
        // index.
        EventBus.getDefault().post(new AdStatusEvent(showGift));
    }

    private void releaseAdWorker() {
        if (adWorker != null) {
            LogUtils.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            adWorker.destroy();
            adWorker = null;
        }
    }
}
