/*
 * Connects a script layer to feed ad workers, each keyed by a scene id read from a JSON request.
 * loadAd creates and caches one AdWorker per scene on first use, stores the latest script callback
 * and starts a load. The worker's listener reports ad events back to that callback as a JSON
 * string holding the scene id and a numeric event code. showAd and showLoadedAd look up the cached
 * worker and post the actual show through ThreadUtils2, where the released flag can stop a queued
 * show. trackGet and trackPrepare forward tracking calls to a worker that is already cached.
 */
package com.syvetor.business.cocos.feed_display_support;

import android.app.Activity;
import android.text.TextUtils;

import com.syvetor.business.statistics.AdStatisticsReporter;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ThreadUtils2;

// 信息流广告功能桥
public class FeedAdBridge {
    /**
     * The Activity is handed to every AdWorker constructor and show call for as long as the bridge
     * lives.
     */
    private Activity activity;
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * This flag is set by release() and read only inside the posted show tasks, so a show already
     * queued at release time does nothing, while loading, events and tracking carry on.
     */
    private boolean released;
    // 存放已经获取过的对象，对所属场景有一个备注名称
    private HashMap<String, AdWorker> workers = new HashMap<>();
    // 标志某ad是否加载完成
    private HashMap<String, Boolean> adLoaded = new HashMap<>();
    // 展示广告时记录的回调，展示失败（错误码701）时执行
    private HashMap<String, Runnable> pendingTasks = new HashMap<>();
    // 每个场景最近一次加载时传入的回调，广告事件回给它
    private HashMap<String, JsCallback> callbacks = new HashMap<>();

    public FeedAdBridge(Activity activity) {
        this.activity = activity;
    }

    // 加载广告
    public AdWorker loadAd(JSONObject data, JsCallback jsCallback) throws JSONException {
        // A null request returns null without touching any map, so callers must cope with a null
        // worker.
        if (data == null || workers == null) {
            return null;
        }
        // optString does not throw on a missing key, so such requests still go ahead and all share
        // one map entry.
        final String sceneId = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This object carries the scene id plus an event code. Each event overwrites the same code
        // key and then sends the whole object serialized.
        final JSONObject result = new JSONObject();
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sceneId);
        AdWorker adWorker = workers.get(sceneId);
        // Resetting the flag on every call makes showLoadedAd refuse until this load's onAdLoaded
        // sets it true again.
        adLoaded.put(sceneId, false);
        callbacks.put(sceneId, jsCallback);
        // Only the first load for a scene builds a listener, which keeps the sceneId and result
        // from that call. Later loads reuse the cached worker and change only the callback stored
        // in the map.
        if (adWorker == null) {
            adWorker = new AdWorker(activity, new SceneAdRequest(sceneId), null, new IAdListener2() {
                @Override
                public void onAdLoaded() {
                    // The flag is set before code 1 goes out, so it is already true when the
                    // callback runs.
                    adLoaded.put(sceneId, true);
                    LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                        // The callback is looked up on each event rather than captured, so events
                        // reach whoever called loadAd last for this scene.
                        callbacks.get(sceneId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdFailed(String msg) {
                    LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                        callbacks.get(sceneId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked() {
                    LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                        callbacks.get(sceneId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdShowed() {
                    LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Once the ad appears, the parked fallback from showAd is dropped and cannot
                    // run for this show.
                    if (pendingTasks.get(sceneId) != null) {
                        pendingTasks.remove(sceneId);
                    }
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
                        callbacks.get(sceneId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The worker fetched from the map is the one this listener belongs to, and it
                    // is passed to all three reporting calls.
                    AdStatisticsReporter.Companion.getInstance().recordAdShow(workers.get(sceneId));
                    AdStatisticsReporter.Companion.getInstance().reportAdShow(workers.get(sceneId));
                    AdStatisticsReporter.Companion.getInstance().reportSceneAdShow(workers.get(sceneId), sceneId);
                }

                @Override
                public void onAdShowFailed(ErrorInfo errorInfo) {
                    LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Code 701 is not sent to the script; it runs and clears the parked Runnable
                    // instead. Shows started by showLoadedAd park nothing, so for them this
                    // failure goes unreported. Every other code sends event 5.
                    if (errorInfo.getCode() == 701) {
                        Runnable runnable = pendingTasks.get(sceneId);
                        if (runnable != null) {
                            runnable.run();
                            pendingTasks.remove(sceneId);
                        }
                    } else {
                        try {
                            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
                            callbacks.get(sceneId).call(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onAdClosed() {
                    LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
                        callbacks.get(sceneId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AdStatisticsReporter.Companion.getInstance().reportSceneAdClose(workers.get(sceneId), sceneId);
                }

                // Extra rewards, the no-argument show failure and onStimulateFail send nothing to
                // the script.
                @Override
                public void onAdExtraReward(com.telmeno.core.adcore.core.bean.ExtraReward extraRewardSnapshot) {

                }

                @Override
                public void onStimulateSuccess() {
                    LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 8);
                        callbacks.get(sceneId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRewardFinish() {
                    LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                        callbacks.get(sceneId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdShowFailed() {

                }

                @Override
                public void onStimulateFail(ErrorInfo errorInfo) {

                }

                @Override
                public void onVideoFinish() {
                    LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        // Video finish uses code 7, placed between closed (6) and stimulate
                        // success (8), even though it appears later in this listener.
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 7);
                        callbacks.get(sceneId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 10);
                        callbacks.get(sceneId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });

            LogUtils.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneId);
            workers.put(sceneId, adWorker);
        }
       // load runs on every call, including for a cached worker, so a repeat call for a scene
       // reloads that same worker and returns it.
       adWorker.load();
        return adWorker;
    }

    // 显示广告
    public void showAd(JSONObject data, final Runnable runnable) {
        // A null request or an unknown scene returns silently, and then the Runnable is never
        // stored or run.
        if (data == null) {
            return;
        }
        if (workers == null) {
            return;
        }
        String sceneId = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdWorker adWorker = workers.get(sceneId);
        if (adWorker != null) {
            // The show is posted rather than run inline, so released is checked only when the task
            // actually executes.
            ThreadUtils2.post(() -> doShow(sceneId, runnable, adWorker), false);
        }

    }

    private void doShow(String sceneId, final Runnable runnable, AdWorker adWorker) {
        if (released) return;
        // The Runnable is parked before show so that a 701 failure reported by the listener can
        // find it. A second showAd for the same scene replaces any fallback still waiting.
        pendingTasks.put(sceneId, runnable);
        adWorker.show(activity, -1);
    }

    // 显示已经加载成功的广告
    public void showLoadedAd(JSONObject data) throws JSONException {
        if (workers == null) {
            return;
        }
        String sceneId = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdWorker adWorker = workers.get(sceneId);
        // Both a cached worker and the loaded flag, set by onAdLoaded since the last loadAd, are
        // needed here. This path uses the one-argument show and parks no fallback Runnable.
        if (adWorker != null && adLoaded.get(sceneId).booleanValue()) {
            ThreadUtils2.post(new Runnable() {
                @Override
                public void run() {
                    if (released) return;
                    adWorker.show(activity);
                }
            }, false);
        }
    }

    /**
     * Returns true only when the scene id is non-empty and a worker is cached, after forwarding
     * trackMGet; any other case, including null data, returns false.
     */
    public boolean trackGet(JSONObject data) {
        if (data == null) {
            return false;
        }
        String sceneId = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(sceneId)) {
            AdWorker adWorker = workers.get(sceneId);
            if (adWorker != null) {
                adWorker.trackMGet();
                LogUtils.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same lookup and return rules as trackGet but forwards trackMPrepare.
     */
    public boolean trackPrepare(JSONObject data) {
        if (data == null) {
            return false;
        }
        String sceneId = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(sceneId)) {
            AdWorker adWorker = workers.get(sceneId);
            if (adWorker != null) {
                adWorker.trackMPrepare();
                LogUtils.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        }
        return false;
    }

    /**
     * Only blocks posted shows that have not run yet. The maps are not cleared and workers can
     * still load and deliver events to the stored callbacks.
     */
    public void release() {
        released = true;
    }
}
