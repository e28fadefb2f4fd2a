/*
 * Counts shows and clicks of reward-video ads and reports analytics events that carry those
 * counts. Show and click counters live in the companion object, so every instance shares them;
 * each is read lazily from an MMKV store and written back on every increment. Clicks are
 * day-scoped: the stored click count is only restored if the date saved with it is today's.
 * reportAdEvent sends its event at once, while reportAdDelayed posts a task that builds and sends
 * a different event 45 seconds later. Every public entry point first checks that the worker's
 * loaded ad is a reward video and silently ignores anything else.
 */
package com.syvetor.business.statistics

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.TimeUtils
import com.syvetor.base.utils.DateUtils
import com.syvetor.business.utils.LogUtils
import com.syvetor.business.utils.SensorsAnalyticsHelper
import com.syvetor.vipgift.StringDecoder
import com.telmeno.core.adcore.ad.data.AdInfo
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.global.AdSourceType
import com.tencent.mmkv.MMKV
import kotlin.LazyThreadSafetyMode
import org.json.JSONException
import org.json.JSONObject
import unnamed.ThreadUtils2

class AdStatisticsReporter {
    /**
     * 展示统加一
     */
    fun onShow(worker: AdWorker?) {
        // Only reward videos are counted; a null worker or one with no loaded ad info also fails
        // this check.
        if (!isRewardVideo(worker)){
           return
        }
        // A zero counter means nothing has been loaded yet, so the persisted total is read first
        // and the increment continues from it: a stored 4 becomes 5.
        if (showCount == 0){
            getShowCount()
        }
        showCount++
        val mmkvWithID = MMKV.mmkvWithID(StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ))
        // If the store cannot be opened, only the in-memory count changes.
        mmkvWithID?.encode(countKey, showCount)
        LogUtils.debug(logTag, StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ) + showCount)
    }

    /**
     * 点击次数统加一
     */
    fun onClick(worker: AdWorker?) {
        if (!isRewardVideo(worker)){
            return
        }
        // getClickCount may leave clickCount at 0 when the saved date is not today, so the first
        // click of a new day writes 1 over yesterday's total, e.g. a stored 7 becomes 1.
        if (clickCount == 0){
            getClickCount()
        }
        clickCount++
        val mmkvWithID = MMKV.mmkvWithID(StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ))
        mmkvWithID?.encode(clickCountKey, clickCount)
        LogUtils.debug(logTag, StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ) + clickCount)
    }

    /**
     * 流程完成上报事件
     * @param destoryTag  激励广告销毁标签
     */
    fun reportAdDelayed(worker: AdWorker?, destoryTag: String) {
        if (!isRewardVideo(worker)){
            return
        }
        val nowString = TimeUtils.getNowString()
        if (nowString != null) {
            LogUtils.debug(logTag, StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + nowString)
        }
        // The task reads the worker's ad info when it runs, not when it is posted.
        val r = Runnable {
            val nowString = TimeUtils.getNowString()
            if (nowString != null) {
                LogUtils.debug(StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ), StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + nowString)
            }
            var ecpm = 0.0
            var adId = ""
            var destroyTag = 0
            worker?.let {
                // A tag that is not a number is swallowed and leaves the destroy tag at 0.
                try {
                    //destoryTag就是销毁标识
                    destroyTag = destoryTag.toInt()
                } catch (e: Exception) {
                }
                // Without loaded ad info the event still goes out, with ecpm 0.0 and an empty ad
                // id.
                val adInfo: AdInfo? = it.getLoadedAdInfo()
                adInfo?.let {
                    ecpm = it.getEcpm()
                    adId = it.getAdId()
                }
            }
            sendEvent(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), 2, ecpm, destroyTag, adId)
        }
        // 1000 * 15 * 3 = 45,000 ms, so the event is sent 45 seconds after the call.
        ThreadUtils2.postDelayed(r, ((1000 * 15 * 3).toLong()))
    }


    /**
     * 流程完成上报事件
     * @param destoryTag  广告销毁标签
     */
    fun reportAdEvent(worker: AdWorker?, destoryTag: String) {
        if (!isRewardVideo(worker)){
            return
        }
        var ecpm = 0.0
        var adId = ""
        var destroyType = 0
        worker?.let {
            // An empty tag, as passed by reportAdShow, throws here, and the value stays 0.
            try {
                destroyType = destoryTag.toInt()
            } catch (e: Exception) {
            }
            val adInfo: AdInfo? = it.getLoadedAdInfo()
            adInfo?.let {
                ecpm = it.getEcpm()
                adId = it.getAdId()
            }
        }
        // Sent at once, unlike the delayed event, and without the page name.
        sendAdEvent(ecpm, destroyType, adId)
    }

    fun recordAdShow(worker: AdWorker?) = onShow(worker)

    fun reportAdShow(worker: AdWorker?) = reportAdEvent(worker, "")

    /**
     * The scene id is used as the destroy tag, so it only reaches the event if it parses as an
     * integer.
     */
    fun reportSceneAdShow(worker: AdWorker?, sceneId: String) = reportAdDelayed(worker, sceneId)

    fun reportSceneAdClose(worker: AdWorker?, sceneId: String) = reportAdEvent(worker, sceneId)

    /**
     * Reads the store only while the in-memory count is 0; a missing store or key gives 0, so a
     * real stored 0 is reread on every call.
     */
    private fun getShowCount(): Int {
        if (showCount == 0) {
            val mmkvWithID = MMKV.mmkvWithID(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ))
            showCount = mmkvWithID?.decodeInt(countKey, 0) ?: 0
        }
        return showCount
    }

    /**
     * Unlike getShowCount, this also keeps the date of the stored count, so the count resets each
     * day.
     */
    private fun getClickCount(): Int {
        if (clickCount == 0) {
            val mmkvWithID = MMKV.mmkvWithID(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ))
            if (mmkvWithID != null) {
                // The value under deviceIdKey is compared with DateUtils.getNowString() as plain
                // strings; the empty default never matches, so a first run just records the date.
                val lastClickTime = mmkvWithID.decodeString(deviceIdKey, "")
                // 只在同一天内恢复已存的点击次数，否则记下新的日期
                if (lastClickTime == DateUtils.getNowString()) {
                    clickCount = mmkvWithID.decodeInt(clickCountKey, 0)
                } else {
                    mmkvWithID.encode(deviceIdKey, DateUtils.getNowString())
                }
                LogUtils.debug(
                    logTag, StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + clickCount + StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + lastClickTime
                )
            }
        }
        return clickCount
    }

    /**
     * Compares the raw type values; any null in the chain yields null, which never equals the
     * reward-video type.
     */
    private fun isRewardVideo(worker: AdWorker?) = worker?.getLoadedAdInfo()?.getAdSourceType()?.type == AdSourceType.REWARD_VIDEO.type

    /**
     * Chooses one of three fixed labels: one of two when the app is in the foreground with a top
     * activity, depending on whether its class name contains a fixed substring, and the third
     * otherwise.
     */
    private fun resolvePageName(): String {
        if (AppUtils.isAppForeground()) {
            ActivityUtils.getTopActivity()?.let {
                return it.localClassName.let {
                    if (it.contains(StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ))) {
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    } else {
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    }
                }
            }
        }
        return StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
    }

    /**
     * Starts from buildEvent with type 1 and adds both counts, ecpm, destroy type and ad id; it is
     * tracked under adEventName.
     */
    private fun sendAdEvent(ecpm: Double, destroyType: Int, adId: String) {
        val jSONObject = buildEvent(StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ), 1)
        // Any exception is swallowed, so an object missing its later fields is still tracked.
        try {
            // Calling the getters here can load persisted counts that no show or click has loaded
            // yet in this process.
            jSONObject.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), getClickCount())
            jSONObject.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), getShowCount())
            jSONObject.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), ecpm)
            jSONObject.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), destroyType)
            jSONObject.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), adId)
        } catch (e: Exception) {
        }
        SensorsAnalyticsHelper.trackEvent(adEventName, jSONObject)
    }

    /**
     * Builds a flat event with the result and code, both counts, ecpm, destroy type, ad id and the
     * page from resolvePageName, and tracks it under a fixed name.
     */
    private fun sendEvent(result: String, requestResultCode: Int, ecpm: Double, destroyType: Int, adId: String) {
        val jSONObject = JSONObject()
        try {
            jSONObject.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), result)
            jSONObject.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), requestResultCode)
            jSONObject.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), getClickCount())
            jSONObject.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), getShowCount())
            jSONObject.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), ecpm)
            jSONObject.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), destroyType)
            jSONObject.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), adId)
            jSONObject.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), resolvePageName())
        } catch (e: Exception) {
        }
        SensorsAnalyticsHelper.trackEvent(StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ), jSONObject)
    }

    /**
     * Holds the two fields shared by the immediate event; a JSONException is printed, and the
     * object is returned even if incomplete.
     */
    private fun buildEvent(value: String, type: Int):  JSONObject {
        val jSONObject = JSONObject()
        try {
            jSONObject.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), value)
            jSONObject.put(StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ), type)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jSONObject
    }
    companion object {
        /**
         * 0 here means "not yet loaded" to getShowCount and getClickCount; both counters are
         * shared by all instances.
         */
        private var showCount: Int = 0
        private var clickCount: Int = 0
        @JvmField
        val logTag = StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
        private val adEventName = StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )

        private val deviceIdKey = StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
        private val clickCountKey = StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
        private val countKey = StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
        /**
         * Created once, on first access, under synchronized lazy initialization.
         */
        val instance: AdStatisticsReporter by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            AdStatisticsReporter()
        }
    }
}
