/*
 * Runs banner ads for a JavaScript-driven page. Each ad id maps to one AdWorker, created on its
 * first load and reused after that, along with flags for whether it has loaded and whether the
 * page last asked for it to be visible. loadAd sets a listener on the worker. When the ad loads,
 * the listener puts the worker's banner FrameLayout into the FeedAdContainerView, shows it and
 * reports events and measured size through a JsCallback as a JSON string. updateLayout, showAd,
 * trackGet and trackPrepare each look up, by the id in the request JSON, a worker that loadAd has
 * already registered. destroy sets the released flag, which onAdLoaded, onAdFailed, updateLayout
 * and showAd check, then empties the container and clears the worker map.
 */
package com.syvetor.business.cocos.feed_display_support;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvetor.base.utils.ScreenUtils2;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdEventLogger;
import unnamed.DensityUtils2;

public class FeedAdBannerManager {
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private FeedAdContainerView container;
    private Activity activity;
    /**
     * Holds one worker per ad id; only loadAd adds entries and only destroy clears them.
     */
    private HashMap<String, AdWorker> adWorkers = new HashMap<>();
    /**
     * Set to false on every loadAd call before loading starts and to true in onAdLoaded;
     * updateLayout does nothing for an id while its value is false.
     */
    private HashMap<String, Boolean> loadedStates = new HashMap<>();

    /**
     * The container's window position, read once in the constructor; updateLayout adds it to every
     * incoming coordinate, so later moves of the container are not reflected.
     */
    private final int[] windowLocation;
    /**
     * Set only by destroy and never reset, so a destroyed manager stays released.
     */
    private boolean released;

    /**
     * 可视状态
     */
    private HashMap<String, Boolean> visibilityStates = new HashMap<>();

    public FeedAdBannerManager(FeedAdContainerView containerView, Activity activity) {
        container = containerView;
        this.activity = activity;
        windowLocation = new int[]{0, 0};
        // Reads the position at construction time, so it is whatever the view's layout gives at
        // that moment.
        containerView.getLocationInWindow(windowLocation);
    }

    /**
     * Returns null when the request or activity is null; otherwise it sets a new listener, starts
     * loading and returns the worker right away, before any event has arrived.
     */
    public AdWorker loadAd(JSONObject jsonObject, JsCallback callback) throws JSONException {
        if (jsonObject == null || activity == null) {
            return null;
        }
        final String adId = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The width arrives in dp and is converted to pixels; zero or less means no fixed width,
        // and the banner layout below then falls back to MATCH_PARENT.
        final int width = DensityUtils2.dp2px((float) jsonObject.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // One object is shared by every event of this load; each event puts its status value and
        // sends the whole object, so fields added earlier, such as size, stay in later messages.
        final JSONObject callbackData = new JSONObject();
        callbackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adId);

        AdWorker adWorker = adWorkers.get(adId);
        // Reset before every load, including a reload of an existing worker, so updateLayout waits
        // for the new result.
        loadedStates.put(adId, false);
        if (adWorker == null) {
            FrameLayout bannerContainer = new FrameLayout(activity);
            // Gives the frame a pixel span before it has layout params; for a width of 300 px,
            // left is 0 and right is 300.
            if (width > 0) {
                bannerContainer.setLeft(0);
                bannerContainer.setRight(width);
            }
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(bannerContainer);
            adWorker = new AdWorker(activity, new SceneAdRequest(adId), params);
            adWorkers.put(adId, adWorker);
            LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
        }
        adWorker.setListener(new AdEventLogger() {
            @Override
            public void onAdLoaded() {
                // A load result that arrives after destroy is ignored, so nothing is added to the
                // released container.
                if (released) {
                    return;
                }
                loadedStates.put(adId, true);
                try {
                    // Status 1 is reported as soon as the ad loads, before the banner is attached
                    // or measured.
                    callbackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                } catch (JSONException e) {
                }
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (callback != null) {
                    callback.call(callbackData.toString());
                }
                // Re-reads the worker from the map instead of using the local variable, so a map
                // cleared by destroy stops the attach step here.
                AdWorker finalAdWorker = adWorkers.get(adId);
                if (finalAdWorker == null) {
                    return;
                }

                AdWorkerParams params = finalAdWorker.getParams();
                if (container == null) return;
                if (params == null) return;
                ViewGroup bannerContainer = params.getBannerContainer();
                if (bannerContainer == null) return;
                // The frame is attached to the container before its layout params are read and
                // changed in the lines below.
                container.addBannerContainer(width, bannerContainer);
                bannerContainer.removeAllViews();//去除所有sdk那边添加过的view
                ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
                // For example, a width of 0 gives MATCH_PARENT, and a width of 300 keeps 300 px.
                layoutParams.width = width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
                bannerContainer.setLayoutParams(layoutParams);
                finalAdWorker.show(activity);
                //post后，bannerContainer的宽高才是真实的值
                bannerContainer.post(() -> reportBannerSize(callbackData, width, bannerContainer, adId, callback));
            }

            /**
             * 通过回调上传广告容器的宽高
             */
            private static void reportBannerSize(JSONObject callbackData, int width, ViewGroup bannerContainer, String adId, JsCallback callback) {
                // Reports status 9 with the width in dp; the height is sent now if the frame
                // already has one, otherwise it is sent after the next global layout.
                final int height;
                try {
                    callbackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                    callbackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtils2.px2dp(width));
                    height = bannerContainer.getHeight();
                    // A height of 0 means the frame has not been measured yet, so the report is
                    // deferred to the layout listener instead of sending a zero.
                    if (height > 0) {
                        callbackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                ScreenUtils2.px2dp(height));
                        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + StringDecoder.decode(new byte[]{}, new byte[]{}) + width + StringDecoder.decode(new byte[]{}, new byte[]{}) + height);
                        if (callback != null) {
                            callback.call(callbackData.toString());
                        }
                    } else {
                        //高度还未确定，等布局完成后再上传
                        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        ViewTreeObserver.OnGlobalLayoutListener listener = () -> reportLaidOutSize(bannerContainer, callbackData, adId, width, callback);
                        // The view tag holds the pending layout listener; removing any previous
                        // one first keeps at most one listener waiting on this frame.
                        Object tag = bannerContainer.getTag();
                        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                            bannerContainer.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
                        }
                        bannerContainer.setTag(listener);
                        bannerContainer.getViewTreeObserver().addOnGlobalLayoutListener(listener);
                    }
                } catch (JSONException e) {
                }
            }

            /**
             * 布局完成后，上传高度
             */
            private static void reportLaidOutSize(ViewGroup bannerContainer, JSONObject jsonObject, String adId, int width,  JsCallback callback) {
                // Runs on the first global layout after registration and reports whatever height
                // the frame has by then, even zero.
                int height = bannerContainer.getHeight();
                try {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            ScreenUtils2.px2dp(height));
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + StringDecoder.decode(new byte[]{}, new byte[]{}) + width + StringDecoder.decode(new byte[]{}, new byte[]{}) + height);
                    if (callback != null) {
                        callback.call(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Unregisters the listener stored in the tag and clears the tag, so each deferred
                // report fires only once.
                Object tag = bannerContainer.getTag();
                if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                    bannerContainer.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
                    bannerContainer.setTag(null);
                }
            }

            @Override
            public void onAdFailed(String s) {
                // A failure that arrives after destroy is dropped; otherwise status 2 is sent and
                // the reason is logged.
                if (released) {
                    return;
                }
                try {
                    callbackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.call(callbackData.toString());
                }
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
            }

            @Override
            public void onAdClicked() {
                // Status 3 is sent on click; unlike load and failure, this path does not check
                // released.
                try {
                    callbackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.call(callbackData.toString());
                }
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdShowed() {
                // Status 4 is sent when the SDK reports the ad as shown.
                try {
                    callbackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.call(callbackData.toString());
                }
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdClosed() {
                try {
                    // Status 6 is sent on close, before the frame's visibility is restored below.
                    callbackData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
                } catch (JSONException e) {
                }
                if (callback != null) {
                    callback.call(callbackData.toString());
                }

                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));

                //按记录的可见状态处理广告容器
                AdWorker adWorker = adWorkers.get(adId);
                if (adWorker != null) {
                    ViewGroup bannerContainer = adWorker.getParams().getBannerContainer();
                    Boolean show = visibilityStates.get(adId);
                    // An id that updateLayout never set counts as hidden, so the frame is not
                    // shown by default.
                    boolean currentVisibility = show != null ? show : false;
                    container.showBannerContainer(bannerContainer, currentVisibility);
                }
            }
        });
        adWorker.load();
        return adWorker;
    }

    /**
     * Converts the dp values to pixels, offsets them by the container's window position and moves
     * the loaded banner frame; visibility is recorded before the loaded check, so showAd and
     * onAdClosed see it even when layout is skipped.
     */
    public void updateLayout(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        int width = ScreenUtils2.dp2px((float) jsonObject.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));
        int height = ScreenUtils2.dp2px((float) jsonObject.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));
        String adId = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean show = jsonObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean notNeedToShow = jsonObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));

        visibilityStates.put(adId, show);
        AdWorker adWorker = adWorkers.get(adId);
        // Before the ad has loaded, only the visibility is recorded; the container is left alone
        // until a later call.
        if (adWorker == null || loadedStates.get(adId) == false) {
            return;
        }
        if (released) {
            return;
        }
        AdWorkerParams params = adWorker.getParams();
        if (params == null) {
            return;
        }

        ViewGroup bannerContainer = params.getBannerContainer();
        if (bannerContainer == null) {
            return;
        }
        // For example, values converting to 100 and 200 px, with the container at window position
        // (0, 150), are passed as 100 and 350.
        container.layoutBannerContainer(bannerContainer, width + windowLocation[0], height +windowLocation[1], show, notNeedToShow);
    }

    /**
     * Applies the visibility last recorded by updateLayout to the frame and has the worker record
     * a show; it does nothing after destroy or for an unknown id.
     */
    public void showAd(JSONObject jsonObject) {
        if (released) {
            return;
        }
        if (adWorkers == null) {
            return;
        }
        String adId = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdWorker adWorker = adWorkers.get(adId);
        if (adWorker != null) {
            ViewGroup bannerContainer = adWorker.getParams().getBannerContainer();
            Boolean show = visibilityStates.get(adId);
            boolean currentVisibility = show != null ? show: false;
            container.showBannerContainer(bannerContainer, currentVisibility);
            adWorker.trackMShow();
        }
    }

    /**
     * Returns true only when the id is non-empty and a worker exists for it, after having the
     * worker record a get.
     */
    public boolean trackGet(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        final String id = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(id)) {
            AdWorker adWorker = adWorkers.get(id);
            if (adWorker != null) {
                adWorker.trackMGet();
                LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same lookup as trackGet but has the worker record a prepare; it returns false for a
     * missing request, an empty id or an unknown id.
     */
    public boolean trackPrepare(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        final String id = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(id)) {
            AdWorker adWorker = adWorkers.get(id);
            if (adWorker != null) {
                adWorker.trackMPrepare();
                LogUtils.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        }
        return false;
    }

    /**
     * Sets released first, so listener callbacks and layout calls that come later return early;
     * then empties and drops the container and clears the worker map, so later track calls return
     * false.
     */
    public void destroy() {
        released = true;

        if (container != null) {
            container.removeAllViews();
        }

        container = null;

        if (adWorkers != null) {
            adWorkers.clear();
        }
    }
}
