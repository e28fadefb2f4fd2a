/*
 * Reports a staged series of analytics events through SensorsAnalyticsHelper.trackEvent, all under
 * one shared event tag, and keeps in currentStage the stage of the latest report. Each report
 * method builds a payload with buildEvent (position, numeric step, cached config flag), may add
 * key/value or elapsed-time fields, sends it, and then updates currentStage. reportLaunch and
 * reportMainReady also record the launch and resume times that addTimings later subtracts from the
 * current time, so they should run before stages four to seven for the durations to be meaningful.
 * Stages four, five, six and seven are each guarded by an AtomicBoolean that every method of that
 * stage shares.
 */
package com.syvetor.business.statistics;

import android.text.TextUtils;

import com.syvetor.business.utils.ConfigManager;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.SensorsAnalyticsHelper;
import com.syvetor.vipgift.StringDecoder;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分阶段打点：每个阶段上报一次事件，并记录当前所处阶段。
 */
public class StatisticsReporter2 {
    /**
     * Starts at 0 and holds the stage constant of the most recent report; only reportSearch reads
     * it, to skip stage seven once stage six or later has been reached.
     */
    private static float currentStage;
    /**
     * The fractional part encodes sub-steps, e.g. 2.1 for the agreement prompt and 2.11 or 2.12
     * for its accept or decline outcome; these values are only written to currentStage.
     */
    private static final float STAGE_1 = 1f;
    private static final float STAGE_2 = 2f;
    private static final float STAGE_2_1 = 2.1f;
    private static final float STAGE_2_11 = 2.11f;
    private static final float STAGE_2_12 = 2.12f;
    private static final float STAGE_2_2 = 2.2f;
    private static final float STAGE_2_21 = 2.21f;
    private static final float STAGE_2_22 = 2.22f;
    private static final float STAGE_2_3 = 2.3f;
    private static final float STAGE_2_31 = 2.31f;
    private static final float STAGE_2_32 = 2.32f;
    private static final float STAGE_3 = 3f;
    private static final float STAGE_4_1 = 4.1f;
    private static final float STAGE_4_2 = 4.2f;
    private static final float STAGE_4_3 = 4.3f;
    private static final float STAGE_5_1 = 5.1f;
    private static final float STAGE_5_2 = 5.2f;
    private static final float STAGE_6 = 6f;
    private static final float STAGE_7 = 7f;
    /**
     * Null means the config flag has not been read yet; see isVipUser.
     */
    private static Boolean cachedVipFlag;
    /**
     * Stays 0 until logLaunchTime runs; addTimings subtracts it unconditionally, so before that
     * the launch duration equals the raw current time.
     */
    private static long launchTimeMillis;
    /**
     * Stays 0 until logResumeTime runs, and addTimings leaves out the resume duration while it is
     * 0.
     */
    private static long resumeTimeMillis;
    /**
     * Single event name for every event this class sends, decoded once when the class loads.
     */
    private static final String eventTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * These flags are set only by compareAndSet and never cleared in this class, so each guarded
     * stage is reported at most once for the life of the process.
     */
    private static final AtomicBoolean stage6Sent = new AtomicBoolean(false);
    private static final AtomicBoolean stage7Sent = new AtomicBoolean(false);
    private static final AtomicBoolean stage4Sent = new AtomicBoolean(false);
    private static final AtomicBoolean stage5Sent = new AtomicBoolean(false);

    /**
     * 阶段一，同时记录启动时间
     */
    public static void reportLaunch() {
        JSONObject props = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        SensorsAnalyticsHelper.trackEvent(eventTag, props);
        currentStage = STAGE_1;

        // The launch time is stamped after the event is sent, so stage one carries no durations;
        // every later addTimings call measures from here.
        logLaunchTime();
    }

    /**
     * 阶段二
     */
    public static void reportInit() {
        JSONObject props = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
        SensorsAnalyticsHelper.trackEvent(eventTag, props);
        currentStage = STAGE_2;
    }

    //同意弹窗
    public static void reportAgreement() {
        // The agreement, guide and home prompts all use step 50 and their choices step 51; the
        // position string and the currentStage sub-value tell them apart.
        JSONObject props = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);
        // The value is empty, so addFields writes only the key field.
        addFields(props, StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        SensorsAnalyticsHelper.trackEvent(eventTag, props);
        currentStage = STAGE_2_1;
    }

    //操作同意弹窗
    public static void reportAgreementChoice(boolean isAgree) {
        JSONObject props = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        String k = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The chosen answer goes into the value field, and currentStage becomes 2.11 on accept or
        // 2.12 on decline.
        String v = isAgree
                ? StringDecoder.decode(new byte[]{20, 62, 125, 72, 117, 33}, new byte[]{})
                : StringDecoder.decode(new byte[]{-116, 6, -8, 106, -47, 16}, new byte[]{});
        addFields(props, k, v);
        SensorsAnalyticsHelper.trackEvent(eventTag, props);
        if (isAgree) {
            currentStage = STAGE_2_11;
        } else {
            currentStage = STAGE_2_12;
        }
    }

    //操作引导
    public static void reportGuide() {
        JSONObject props = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);
        addFields(props, StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        SensorsAnalyticsHelper.trackEvent(eventTag, props);
        currentStage = STAGE_2_2;
    }

    //操作引导
    public static void reportGuideChoice(boolean isAgree) {
        JSONObject props = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        String k = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Same pattern as reportAgreementChoice, with outcomes 2.21 and 2.22.
        String v = isAgree
                ? StringDecoder.decode(new byte[]{-31, -95, -120, -41, -128, -66}, new byte[]{})
                : StringDecoder.decode(new byte[]{-76, -101, -64, -9, -23, -115}, new byte[]{});
        addFields(props, k, v);
        SensorsAnalyticsHelper.trackEvent(eventTag, props);
        if (isAgree) {
            currentStage = STAGE_2_21;
        } else {
            currentStage = STAGE_2_22;
        }
    }

    //主页引导
    public static void reportHome() {
        JSONObject props = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);
        addFields(props, StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        SensorsAnalyticsHelper.trackEvent(eventTag, props);
        currentStage = STAGE_2_3;
    }

    //主页引导
    public static void reportHomeChoice(boolean isAgree) {
        JSONObject props = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        String k = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Same pattern again, with outcomes 2.31 and 2.32.
        String v = isAgree
                ? StringDecoder.decode(new byte[]{-74, -15, -33, -121, -41, -18}, new byte[]{})
                : StringDecoder.decode(new byte[]{-120, -56, -4, -92, -43, -34}, new byte[]{});
        addFields(props, k, v);
        SensorsAnalyticsHelper.trackEvent(eventTag, props);
        if (isAgree) {
            currentStage = STAGE_2_31;
        } else {
            currentStage = STAGE_2_32;
        }
    }

    /**
     * 阶段三，同时记录恢复时间
     */
    public static void reportMainReady() {
        JSONObject props = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
        SensorsAnalyticsHelper.trackEvent(eventTag, props);
        currentStage = STAGE_3;

        // Once this runs, resumeTimeMillis is non-zero and every later addTimings call also adds
        // the resume duration.
        logResumeTime();
    }

    /**
     * 阶段四.1
     */
    public static void reportPlaybackStart() {
        // 只允许 4.x 系列事件之间抢占，不关联其它阶段
        if (stage4Sent.compareAndSet(false, true)) {
            // Whichever of start, pause or stop runs first wins the flag; later calls to any of
            // the three do nothing, so currentStage keeps the sub-stage of that first call.
            JSONObject props = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
            addTimings(props);
            SensorsAnalyticsHelper.trackEvent(eventTag, props);
            currentStage = STAGE_4_1;
        }
    }

    /**
     * 阶段四.2
     */
    public static void reportPlaybackPause() {
        // Shares stage4Sent with reportPlaybackStart and reportPlaybackStop.
        if (stage4Sent.compareAndSet(false, true)) {
            JSONObject props = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
            addTimings(props);
            SensorsAnalyticsHelper.trackEvent(eventTag, props);
            currentStage = STAGE_4_2;
        }
    }

    /**
     * 阶段四.3
     */
    public static void reportPlaybackStop() {
        if (stage4Sent.compareAndSet(false, true)) {
            JSONObject props = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
            addTimings(props);
            SensorsAnalyticsHelper.trackEvent(eventTag, props);
            currentStage = STAGE_4_3;
        }
    }

    /**
     * 阶段五.1
     */
    public static void reportFeatureToggle(boolean enabled) {
        // The feature and setting toggles share stage5Sent, so only the first of them is reported;
        // the enabled value is added after the duration fields.
        if (stage5Sent.compareAndSet(false, true)) {
            JSONObject props = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
            addTimings(props);
            try {
                props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
            } catch (JSONException e) {
                // If the put fails, the event is still sent, just without the enabled field.
                e.printStackTrace();
            }
            SensorsAnalyticsHelper.trackEvent(eventTag, props);
            currentStage = STAGE_5_1;
        }
    }

    /**
     * 阶段五.2
     */
    public static void reportSettingToggle(boolean enabled) {
        if (stage5Sent.compareAndSet(false, true)) {
            JSONObject props = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
            addTimings(props);
            try {
                props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsAnalyticsHelper.trackEvent(eventTag, props);
            currentStage = STAGE_5_2;
        }
    }

    /**
     * 阶段六
     */
    public static void reportStage6() {
        if (stage6Sent.compareAndSet(false, true)) {
            JSONObject props = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
            addTimings(props);
            SensorsAnalyticsHelper.trackEvent(eventTag, props);
            currentStage = STAGE_6;
        }
    }

    // 同阶段六，但不附带时长字段
    public static void reportStage6Fallback() {
        // Shares stage6Sent with reportStage6, so only the first of the two is sent; this
        // variant's payload has no duration fields.
        if (stage6Sent.compareAndSet(false, true)) {
            JSONObject props = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
            SensorsAnalyticsHelper.trackEvent(eventTag, props);
            currentStage = STAGE_6;
        }
    }

    /**
     * 阶段七 (仅当尚未到达阶段六)
     */
    public static void reportSearch(String keyword) {
        // Because the stage constants rise in order, this returns for stage 6 and also for 7;
        // reaching stage six first suppresses stage seven for good, and after stage seven is sent,
        // later calls return here before the flag is checked.
        if (currentStage >= STAGE_6) return; // 已到达阶段六
        if (stage7Sent.compareAndSet(false, true)) {
            JSONObject props = buildEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 7);
            addTimings(props);
            try {
                // A null keyword makes JSONObject.put remove the key instead of storing it.
                props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), keyword);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsAnalyticsHelper.trackEvent(eventTag, props);
            currentStage = STAGE_7;
        }
    }

    /**
     * If a put fails, the partly filled object is returned rather than null, so callers never need
     * a null check.
     */
    private static JSONObject buildEvent(String position, int step) {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), position);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), step);
            // Only the first event triggers the config read; all later events reuse the cached
            // value.
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isVipUser());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private static void addFields(JSONObject props, String key, String value) {
        // A null payload is ignored silently.
        if (props == null) return;
        try {
            // TextUtils.isEmpty is true for both null and "", so the key field and the value field
            // are each skipped independently.
            if (!TextUtils.isEmpty(key)) {
                props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
            }
            if (!TextUtils.isEmpty(value)) {
                props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 给事件对象添加距启动时间与距恢复时间的时长字段
     */
    private static void addTimings(JSONObject props) {
        if (props == null) return;
        try {
            long now = System.currentTimeMillis();
            // For example, launch at 10000 and now at 13500 gives 3500 ms; the same now is used
            // for both durations so they are consistent.
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), now - launchTimeMillis); //距app启动时长
            // A zero resume time means reportMainReady or logResumeTime has not run yet.
            if (resumeTimeMillis > 0) {
                props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), now - resumeTimeMillis); //距页面恢复时长
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 标识只从配置读取一次，之后使用缓存
    private static boolean isVipUser() {
        // The first call caches the ConfigManager value; changes to it after that do not reach
        // later events.
        if (cachedVipFlag == null) {
            cachedVipFlag = ConfigManager.getInstance().isUpdateNeeded();
        }
        return cachedVipFlag;
    }


    //记录当前时间（启动阶段）
    public static void logLaunchTime() {
        // The logged time and the stored time come from two separate clock reads, so they can
        // differ slightly.
        LogUtils.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis());
        launchTimeMillis = System.currentTimeMillis();
    }

    //记录当前时间（页面恢复阶段）
    public static void logResumeTime() {
        LogUtils.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis());
        // Sets the base for the second duration in addTimings and, by becoming non-zero, turns
        // that field on.
        resumeTimeMillis = System.currentTimeMillis();
    }
}
