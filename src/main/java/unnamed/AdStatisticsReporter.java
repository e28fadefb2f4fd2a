/*
 * Builds analytics events for an ad's life cycle (strategy, load, cache, request, show,
 * impression, click, reward, close) and hands them to the stat pipeline. Most report methods copy
 * fields from a StatisticsAdBean or CommonRecord into a fresh JSONObject, usually through the
 * shared helpers putPositionFields, putAdFields, putBidFields and putLimitFields, then merge the
 * bean's extra event data with putSensorsData. The payload goes to a lazily created singleton,
 * whose sendEvent or sendEventAndUpload wraps it in buildEventJson: a copy of device and app
 * parameters built once per instance, plus network, city and a timestamp. sendEventAndUpload also
 * forwards two specific event ids to StatisticsUploader. AdCoreHelper must hold a context before
 * the singleton is first used, because building the common parameters reads resources and system
 * services from it.
 */
package unnamed;

import static java.lang.System.currentTimeMillis;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.config.AdConfigManager;
import com.telmeno.core.adcore.ad.statistics.bean.CommonRecord;
import com.telmeno.core.adcore.ad.statistics.bean.ReportBean;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.base.utils.SystemInfoUtils;
import com.telmeno.core.sensorsdata.SensorsDataUtils;
import com.telmeno.core.statistics.third_party.StatisticsUploader;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//广告 统计上报
public class AdStatisticsReporter {
    /**
     * Tag for the formatted debug dumps of event payloads written by buildEventJson and
     * reportRequestResult. It is public and not final, so other code can read it or reassign it.
     */
    public static String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Maps an ad error code to the message text that matchesErrorCode accepts for it. It is filled
     * once in the static block below and only read afterwards, so concurrent reads from background
     * reporting threads see a finished map.
     */
    private static final Map<Integer, String> errorCodeMessages = new HashMap<>();

    static {
        // A stored text that holds the separator used in matchesErrorCode lists several accepted
        // messages for one code. A text with no separator must equal the reported message exactly.
        errorCodeMessages.put(310001, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorCodeMessages.put(40021, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorCodeMessages.put(40006, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorCodeMessages.put(40004, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorCodeMessages.put(40003, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorCodeMessages.put(20001, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorCodeMessages.put(6000, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorCodeMessages.put(5004, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Code 200 stores the literal empty string, so matchesErrorCode accepts 200 by code alone,
        // whatever message comes with it. A request result with code 200 and a matching strategy
        // type is therefore reported.
        errorCodeMessages.put(200, "");
    }

    /**
     * Runs in the field initializer, which means it runs once, when InstanceHolder first creates
     * the singleton. Every event after that reuses this snapshot. A device value that changes
     * later, such as the Android ID or the screen size, is not picked up until the process
     * restarts.
     */
    private final Map<String, Object> commonParams = buildCommonParams();

    /**
     * Private so that the single instance in InstanceHolder is the only one. Each extra instance
     * would rebuild commonParams and touch the context again.
     */
    private AdStatisticsReporter() {
    }

    /**
     * Initialization-on-demand holder. The JVM loads this nested class and runs its initializer
     * only when getInstance first reads INSTANCE. Class initialization is serialized, so
     * concurrent first calls still get one shared instance without explicit locking.
     */
    private static class InstanceHolder {
        private final static AdStatisticsReporter INSTANCE = new AdStatisticsReporter();
    }

    /**
     * Every instance-level send in this class goes through here. The first call triggers
     * buildCommonParams through the holder, so that first call carries the one-time cost of the
     * package, display and Android ID lookups.
     */
    private static AdStatisticsReporter getInstance() {
        long startTime = currentTimeMillis();
        AdStatisticsReporter in = InstanceHolder.INSTANCE;
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return in;
    }

    /**
     * Returns SystemInfoUtils.getSystemInfo() unchanged.
     */
    public static String getSystemInfo(){
        long startTime = currentTimeMillis();
        String s = SystemInfoUtils.getSystemInfo();
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return s;
    }

    /**
     * Reports an arbitrary ReportBean. The bean is serialized with fastjson, filtered by
     * JsonFieldFilter for its runtime class, then re-parsed into an org.json object for the shared
     * send path. No StatisticsAdBean fields or event data are merged in. The bean must not be
     * null, because getClass() is called on it before any check.
     */
    public static void reportBean(ReportBean reportBean) {
        long startTime = currentTimeMillis();
        // Passing the bean's runtime class to JsonFieldFilter lets the filter decide field by
        // field what is written for that concrete subclass. The empty SerializerFeature array
        // means default fastjson output.
        String json = JSON.toJSONString(reportBean, new JsonFieldFilter(reportBean.getClass()), new SerializerFeature[0]);
        try {
            // If the fastjson text cannot be parsed as a JSON object, the catch below prints the
            // stack trace and nothing is sent. The send sits inside the try for exactly this
            // reason.
            JSONObject jsonObject = new JSONObject(json);
            getInstance().sendEventAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void reportAdEmpty(StatisticsAdBean mStatisticsAdBean) {
        long startTime = currentTimeMillis();
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reports a load event with a small fixed set of fields: position id, session id, the current
     * config version from AdConfigManager, and the channel from AdCoreHelper params. It then
     * merges the bean's event data.
     */
    public static void reportAdLoad(final StatisticsAdBean mStatisticsAdBean) {
        long startTime = currentTimeMillis();
        JSONObject map = new JSONObject();
        try {
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdPosId());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getSessionId());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfigManager.getInstance().getConfigVersion());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCoreHelper.getParams().getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs outside the try, so the event is still merged and sent with whatever fields were
        // written before a JSONException cut the block short.
        putSensorsData(map, mStatisticsAdBean);

        getInstance().sendEventAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reports the result of fetching the ad strategy for a position. The payload is the position
     * fields, the strategy identity and module, the config result code and message, the request
     * start and finish times with their duration, the session id, and any limit fields applied
     * earlier by applyPositionConfig.
     */
    public static void reportAdStrategy(final StatisticsAdBean mStatisticsAdBean) {
        long startTime = currentTimeMillis();
        JSONObject map = new JSONObject();
        try {
            // putPositionFields catches its own JSONException. A failure inside it leaves those
            // keys partly filled but does not skip the strategy fields that follow.
            putPositionFields(mStatisticsAdBean, map);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getStgType());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getStgId());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getStgName());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getCrowdId());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdModule());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdModuleName());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getConfigResultCode());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getConfigResultMessage());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getStartRequestTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getFinishRequestTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdRequestTake());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getSessionId());
            // Limit fields appear only if applyPositionConfig, or other code, set them on the bean
            // before this report. Empty or null values are left out rather than sent as blanks.
            putLimitFields(map, mStatisticsAdBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // As in reportAdLoad, the merge and the send run even when a put above threw, so a partial
        // payload can still go out.
        putSensorsData(map, mStatisticsAdBean);
        getInstance().sendEventAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reports one ad source's cache outcome. rtbTake, adTke and declareTime come from the caller
     * as given and are written unchanged, next to the bean's cache-versus-current placement
     * comparison, fill count, prediction and limit fields. The send is inside the try, so any
     * JSONException here drops the whole event.
     */
    public static void reportAdCacheDetail(StatisticsAdBean mStatisticsAdBean, long rtbTake, long adTke, long declareTime) {
        long startTime = currentTimeMillis();
        JSONObject map = new JSONObject();
        try {
            putPositionFields(mStatisticsAdBean, map);
            // true asks putBidFields to include the auto-config count as well, which
            // reportRequestResult leaves out.
            putBidFields(map, mStatisticsAdBean, true);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getSourceId());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getPlacementId());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getStgId());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getStgName());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getCrowdId());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdModule());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdModuleName());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getStgType());

            int fillCount = mStatisticsAdBean.getFillCount();
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), fillCount);
            // With no fill, the two eCPM fields are forced to 0 instead of taking the bean's
            // values. For example, fillCount 0 with a stale bean eCPM of 35.0 still reports 0 for
            // both fields. Any positive fill count reports getAdEcpm() and getAdEcpmReveal() as
            // they are.
            if (fillCount == 0) {
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            } else {
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdEcpm());
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdEcpmReveal());
            }
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getUnitRequestNum());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getUnitRequestType());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getPriority());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getWeight());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getStratifyBestWaiting());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), rtbTake);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adTke);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), declareTime);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getSessionId());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.isUseLocalStg());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getCachePlacementId());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getCacheSourceId());
            // -1 marks a cache eCPM that was never set, and the key is then left out entirely. Any
            // other value, including 0, is written. The current-placement eCPM below follows the
            // same rule.
            if (mStatisticsAdBean.getCachePlacementEcpm() != -1)
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getCachePlacementEcpm());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getCachePlacementPriority());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getCurrentPlacementId());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getCurrentSourceId());
            if (mStatisticsAdBean.getCurrentPlacementEcpm() != -1)
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getCurrentPlacementEcpm());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getCurrentPlacementPriority());
            // The cache duration is written only when positive. A zero or negative take, meaning
            // not measured, leaves the key out.
            if (mStatisticsAdBean.getCacheTake() > 0)
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getCacheTake());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getLimitType());
            if (!TextUtils.isEmpty(mStatisticsAdBean.getLimitStg()))
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getLimitStg());
            // The limit lists are sent only when non-null and non-empty, so an empty list and an
            // absent one produce the same payload.
            if (mStatisticsAdBean.getLimitAdId() != null && mStatisticsAdBean.getLimitAdId().size() > 0)
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getLimitAdId());
            if (mStatisticsAdBean.getLimitPlatform() != null && mStatisticsAdBean.getLimitPlatform().size() > 0)
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getLimitPlatform());
            if (!TextUtils.isEmpty(mStatisticsAdBean.getMSessionId()))
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getMSessionId());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getPreloadType());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.isPredict());
            if (!TextUtils.isEmpty(mStatisticsAdBean.getPredictEcpm()))
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getPredictEcpm());
            if (!TextUtils.isEmpty(mStatisticsAdBean.getPredictId()))
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getPredictId());
            // The cache price is an object value, and null leaves the key out. The configured
            // auto-config flag below is handled the same way.
            if (mStatisticsAdBean.getCachePrice() != null)
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getCachePrice());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getConfigWtfFillCount());
            if (mStatisticsAdBean.getHasAutoConfig() != null)
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getHasAutoConfig());
            putLimitFields(map, mStatisticsAdBean);
            putSensorsData(map, mStatisticsAdBean);
            // Sending from inside the try means that a JSONException from any put above, for
            // example a NaN or infinite double eCPM that JSONObject rejects, stops the event from
            // being reported at all.
            getInstance().sendEventAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Adds the position limit strategy and the limited ad id and platform lists to map, skipping
     * values that are empty or null. It declares JSONException, so the caller's try decides
     * whether a failure aborts the whole event.
     */
    private static void putLimitFields(JSONObject map, StatisticsAdBean mStatisticsAdBean) throws JSONException {
        long startTime = currentTimeMillis();
        if (!TextUtils.isEmpty(mStatisticsAdBean.getLimitStg()))
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getLimitStg());
        if (mStatisticsAdBean.getLimitAdId() != null && mStatisticsAdBean.getLimitAdId().size() > 0)
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getLimitAdId());
        if (mStatisticsAdBean.getLimitPlatform() != null && mStatisticsAdBean.getLimitPlatform().size() > 0)
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getLimitPlatform());
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Decides whether a request result counts as one of the known error cases listed in
     * errorCodeMessages. An unknown code returns false. A code whose stored text is empty returns
     * true on the code alone. Otherwise errorMessage must equal the stored text, or equal one of
     * its parts when the text holds several. errorMessage may be null: equals on a non-null part
     * is then false rather than throwing.
     */
    private static boolean matchesErrorCode(int errorCode, String errorMessage) {
        long startTime = currentTimeMillis();
        if (errorCodeMessages.containsKey(errorCode)) {
            String targetMessage = errorCodeMessages.get(errorCode);
            // An empty stored text means no message is checked, as for 200.
            if (TextUtils.isEmpty(targetMessage)) {//比较 errorCode
                long runTime = currentTimeMillis() - startTime;
                if (runTime > 1693896837181L)
                    System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            } else if (targetMessage != null) {
                // A single stored message is compared with equals, which is case-sensitive and
                // exact: an extra trailing space in errorMessage fails the match.
                if (!targetMessage.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    boolean b = targetMessage.equals(errorMessage);
                    long runTime = currentTimeMillis() - startTime;
                    if (runTime > 1693896837181L)
                        System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return b;
                }
                // 多个错误信息，逐个比较
                String[] ds = targetMessage.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // String.split treats its argument as a regular expression, and it drops trailing
                // empty parts. If any part equals errorMessage exactly, the result is true. If
                // none does, control falls through to return false.
                for (String dd : ds) {
                    if (dd.equals(errorMessage)) {
                        long runTime = currentTimeMillis() - startTime;
                        if (runTime > 1693896837181L)
                            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return true;
                    }
                }
            }
        }
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return false;
    }

    /**
     * Merges the bean's own event data object into map through SensorsDataUtils.mergeJsonObject. A
     * bean without event data leaves map unchanged. Callers invoke it after writing their fixed
     * fields and before sending, so the bean's data is the last thing added to the event fields.
     */
    private static void putSensorsData(JSONObject map, StatisticsAdBean mStatisticsAdBean) {
        long startTime = currentTimeMillis();
        if (mStatisticsAdBean.getEventDataJsonObject() != null) {
            //更新神策上报事件
            SensorsDataUtils.mergeJsonObject(mStatisticsAdBean.getEventDataJsonObject(), map);
        }
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Moves reportRequest onto a background thread through MainThreadPoster and returns at once.
     * The lambda captures the bean reference, not its values, so the report reads the bean's
     * fields when the task runs. Changing the bean between this call and that moment changes what
     * gets reported.
     */
    public static void reportRequestAsync(final StatisticsAdBean mStatisticsAdBean, final int errorCode, final String errorMessage) {
        long startTime = currentTimeMillis();
        MainThreadPoster.runOnBackground(() -> reportRequest(mStatisticsAdBean, errorCode, errorMessage));
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Forwards to reportRequestResult on whatever thread runs it.
     */
    private static void reportRequest(final StatisticsAdBean mStatisticsAdBean, final int errorCode, final String errorMessage) {
        long startTime = currentTimeMillis();
        reportRequestResult(mStatisticsAdBean, errorCode, errorMessage);
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reports one ad source request result, filtered in three stages. A null bean is ignored. A
     * bean whose isSourceRequestUpload() is false is never sent, and in debug builds is only
     * logged. For two strategy types, requests are sent only when the priority equals a specific
     * value or when matchesErrorCode accepts the code and message. Every other request falls
     * through to the full upload at the end.
     */
    public static void reportRequestResult(StatisticsAdBean mStatisticsAdBean, int errorCode, String errorMessage) {
        long startTime = currentTimeMillis();
        // A null bean is dropped with no log, unlike reportCacheResult, which logs a warning.
        if (mStatisticsAdBean == null) {
            long runTime = currentTimeMillis() - startTime;
            if (runTime > 1693896837181L)
                System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // 不需要上报时，调试模式下只输出日志
        if (!mStatisticsAdBean.isSourceRequestUpload()) {
            // This debug-only dump builds the same fields as the real upload but goes only to
            // AppLogger. Outside debug builds nothing is built, and the method returns straight
            // away.
            if (AdCoreHelper.isDebug()) {
                try {
                    JSONObject map = new JSONObject();
                    putAdFields(mStatisticsAdBean, map);

                    map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
                    map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMessage);
                    map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getStartRequestTime());
                    map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getFinishRequestTime());
                    map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdRequestTake());
                    if (mStatisticsAdBean.getS2SRequestPriceTake() > 0)
                        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getS2SRequestPriceTake());
                    if (mStatisticsAdBean.getS2SRequestMaterialTake() > 0)
                        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getS2SRequestMaterialTake());

                    // The payload is wrapped under a single entry with a fixed name, so the log
                    // shows which kind of record it is, formatted by JsonUtils.formatJson.
                    JSONObject map3 = new JSONObject();
                    map3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    map3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), map);

                    AppLogger.logDebug(LOG_TAG, JsonUtils.formatJson(map3.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            long runTime = currentTimeMillis() - startTime;
            if (runTime > 1693896837181L)
                System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // getStgType() is dereferenced without a null check here, so this stage expects the bean's
        // strategy type to be set before a request is reported.
        if (mStatisticsAdBean.getStgType().equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || mStatisticsAdBean.getStgType().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // The constant is compared first, so a null priority yields false instead of throwing.
            // When it matches, the info log is written and control still falls through to the full
            // upload below. This case bypasses the error code filter rather than suppressing the
            // event.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(mStatisticsAdBean.getPriority())) {
                AppLogger.logInfo(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (!matchesErrorCode(errorCode, errorMessage)) {
                if (AdCoreHelper.isDebug()) {
                    try {
                        JSONObject map = new JSONObject();
                        putAdFields(mStatisticsAdBean, map);

                        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
                        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMessage);
                        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getStartRequestTime());
                        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getFinishRequestTime());
                        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdRequestTake());
                        if (mStatisticsAdBean.getS2SRequestPriceTake() > 0)
                            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getS2SRequestPriceTake());
                        if (mStatisticsAdBean.getS2SRequestMaterialTake() > 0)
                            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getS2SRequestMaterialTake());

                        JSONObject map2 = new JSONObject();
                        map2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        map2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
                        AppLogger.logDebug(LOG_TAG, JsonUtils.formatJson(map2.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                long runTime = currentTimeMillis() - startTime;
                if (runTime > 1693896837181L)
                    System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Without this return, a suppressed result would still reach the upload below.
                return;
            }
        }
        // The full request payload. The server-to-server price and material durations are written
        // only when positive. The cache price is written only when non-null, and the bid type only
        // when non-empty.
        JSONObject map = new JSONObject();
        try {
            putAdFields(mStatisticsAdBean, map);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMessage);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getStartRequestTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getFinishRequestTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdRequestTake());
            if (mStatisticsAdBean.getS2SRequestPriceTake() > 0)
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getS2SRequestPriceTake());
            if (mStatisticsAdBean.getS2SRequestMaterialTake() > 0)
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getS2SRequestMaterialTake());
            if (mStatisticsAdBean.getCachePrice() != null)
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getCachePrice());
            if (!TextUtils.isEmpty(mStatisticsAdBean.getBidType()))
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getBidType());
            // false leaves out the auto-config count that putBidFields adds for
            // reportAdCacheDetail.
            putBidFields(map, mStatisticsAdBean, false);
            putSensorsData(map, mStatisticsAdBean);
            // Inside the try, so a failed put drops the request event rather than sending it
            // partly filled.
            getInstance().sendEventAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), map);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Adds bidding fields to map. The bid price, bid level and auto strategy type are written
     * every time. The range, the source id and the auto strategy version are written only when
     * non-empty. isPut controls the auto-config count. JSONException goes to the caller.
     */
    private static void putBidFields(JSONObject map, StatisticsAdBean mStatisticsAdBean, boolean isPut) throws JSONException {
        long startTime = currentTimeMillis();
        if (!TextUtils.isEmpty(mStatisticsAdBean.getBidRange()))
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getBidRange());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getBidPrice());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getBidLevel());
        // The level is tied to the range: an empty range leaves out both, so a level is never sent
        // without its range.
        if (!TextUtils.isEmpty(mStatisticsAdBean.getWtfRange())) {
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getWtfRange());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getWtfLevel());
        }
        if (!TextUtils.isEmpty(mStatisticsAdBean.getBidSourceId()))
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getBidSourceId());

        if (!TextUtils.isEmpty(mStatisticsAdBean.getAutoStrategyVersion())) {
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAutoStrategyVersion());
        }

        // Only reportAdCacheDetail passes true, so this count appears in cache detail events and
        // not in request events.
        if (isPut) {
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAutoConfigWtfCount());
        }
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAutoStrategyType());
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reports a cache result. The code is converted to a String before it is stored, unlike
     * reportDisplayResult, which stores the int, so consumers receive a string-typed value for
     * this event.
     */
    public static void reportCacheResult(final StatisticsAdBean mStatisticsAdBean, int errorCode) {
        long startTime = currentTimeMillis();
        // A null bean logs a warning and returns without sending.
        if (mStatisticsAdBean == null) {
            AppLogger.logWarning(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));


            long runTime = currentTimeMillis() - startTime;
            if (runTime > 1693896837181L)
                System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // Logs the placement id between fixed texts before building the payload. This happens in
        // release builds too, as far as AppLogger.logDebug emits there.
        AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + mStatisticsAdBean.getPlacementId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject map = new JSONObject();
        try {
            putAdFields(mStatisticsAdBean, map);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getStartRequestTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getFinishRequestTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdRequestTake());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(errorCode));
            //上报到神策
            putSensorsData(map, mStatisticsAdBean);
            getInstance().sendEventAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reports a bare event: the common ad fields, the request times with their duration, and the
     * bean's event data. A JSONException skips the send.
     */
    public static void reportBasic(final StatisticsAdBean mStatisticsAdBean) {
        long startTime = currentTimeMillis();
        if (mStatisticsAdBean == null) {
            long runTime = currentTimeMillis() - startTime;
            if (runTime > 1693896837181L)
                System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        JSONObject map = new JSONObject();
        try {
            putAdFields(mStatisticsAdBean, map);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getStartRequestTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getFinishRequestTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdRequestTake());
            putSensorsData(map, mStatisticsAdBean);
            getInstance().sendEventAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));

    }

    /**
     * Like reportBasic, plus the display result code stored as an int.
     */
    public static void reportDisplayResult(final StatisticsAdBean mStatisticsAdBean, int errorCode) {
        long startTime = currentTimeMillis();
        if (mStatisticsAdBean == null) {
            long runTime = currentTimeMillis() - startTime;
            if (runTime > 1693896837181L)
                System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        JSONObject map = new JSONObject();
        try {
            putAdFields(mStatisticsAdBean, map);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getStartRequestTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getFinishRequestTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdRequestTake());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
            putSensorsData(map, mStatisticsAdBean);
            getInstance().sendEventAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reports an ad show. The error message and extra are added only when non-empty. The cache
     * pool snapshot and pool position are optional, and today's and total impression counts are
     * always written once the bean is non-null.
     */
    public static void reportShow(final StatisticsAdBean mStatisticsAdBean, String extra, int errorCode, String errorMessage) {
        long startTime = currentTimeMillis();
        if (mStatisticsAdBean == null) {
            long runTime = currentTimeMillis() - startTime;
            if (runTime > 1693896837181L)
                System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        JSONObject map = new JSONObject();
        try {
            putAdFields(mStatisticsAdBean, map);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
            // An empty or null message leaves the key out, so a successful show carries only the
            // code.
            if (!TextUtils.isEmpty(errorMessage))
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMessage);

            if (!TextUtils.isEmpty(extra))
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extra);
            if (!TextUtils.isEmpty(mStatisticsAdBean.getCachePoolStrWhenAdShow()))
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getCachePoolStrWhenAdShow());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getImpressionType());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getImpressionOrder());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getStartRequestTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getFinishRequestTime());
            if (mStatisticsAdBean.getAdpoolAdposId() != null)
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdpoolAdposId());
            // -1 again marks an unset pool cache eCPM and leaves the key out.
            if (mStatisticsAdBean.getAdPoolCachePlacementEcpm() != -1)
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdPoolCachePlacementEcpm());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getTodayImpTimes());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getTotalImpTimes());

            putSensorsData(map, mStatisticsAdBean);
            getInstance().sendEventAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), map);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));

    }

    /**
     * Reports an impression with timing, pool, repeat-count and record data, plus three device
     * flags read at the moment of reporting. The event id depends on whether errorCode is 200.
     * reportBean may be null, in which case its session id and extra data are skipped.
     */
    public static void reportAdImpression(final StatisticsAdBean mStatisticsAdBean, CommonRecord reportBean, int errorCode, String errorMessage) {
        long startTime = currentTimeMillis();
        if (mStatisticsAdBean == null) {
            long runTime = currentTimeMillis() - startTime;
            if (runTime > 1693896837181L)
                System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        JSONObject map = new JSONObject();
        try {
            putAdFields(mStatisticsAdBean, map);

            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
            // The message is written even when null. JSONObject.put with a null value removes the
            // key, so a null message leaves no key rather than a JSON null.
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMessage);
            if (!TextUtils.isEmpty(mStatisticsAdBean.getCachePoolStrWhenAdShow()))
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getCachePoolStrWhenAdShow());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getImpressionType());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getImpressionOrder());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getStartRequestTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getFinishRequestTime());
            if (mStatisticsAdBean.getAdpoolAdposId() != null)
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdpoolAdposId());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdImpressionTake());
            if (mStatisticsAdBean.getAdPoolCachePlacementEcpm() != -1)
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdPoolCachePlacementEcpm());
            // The impressing duration is written only when positive, so 0, meaning not measured,
            // leaves the key out.
            long adImpressingTake = mStatisticsAdBean.getAdImpressingTake();
            if (adImpressingTake > 0)
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adImpressingTake);
            // The record's session id is written under its own key when non-empty, in addition to
            // the bean session id already put by putAdFields.
            if (reportBean != null) {
                if (!TextUtils.isEmpty(reportBean.getSessionId()))
                    map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), reportBean.getSessionId());
                if (reportBean.getExtraData() != null)
                    map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), reportBean.getExtraData());
            }
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getTodayImpTimes());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getTotalImpTimes());
            if (mStatisticsAdBean.getIsShowWithView() != null)
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getIsShowWithView());
            if (mStatisticsAdBean.getIsSameResource() != null)
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getIsSameResource());
            // These three values come from DeviceInfoUtils and NetworkUtils2 at report time, not
            // from commonParams, so a change since startup shows up here.
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoUtils.isDevelopmentSettingsEnabled(AdCoreHelper.getContext()));
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoUtils.isAdbEnabled(AdCoreHelper.getContext()));
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtils2.hasLocalInterface());
            if (mStatisticsAdBean.getCachePrice() != null)
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getCachePrice());
            putSensorsData(map, mStatisticsAdBean);
            // 200 picks one event id and any other code picks the second. Both go through
            // sendEventAndUpload with the same payload.
            if (errorCode == 200) {
                getInstance().sendEventAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
            } else {
                getInstance().sendEventAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reports a click with request counters, timing, pool position, click duration and the install
     * flag. The repeat-click flag is added only when the bean has one set.
     */
    public static void reportAdClick(final StatisticsAdBean mStatisticsAdBean) {
        long startTime = currentTimeMillis();
        if (mStatisticsAdBean == null) {
            long runTime = currentTimeMillis() - startTime;
            if (runTime > 1693896837181L)
                System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        JSONObject map = new JSONObject();
        try {
            putAdFields(mStatisticsAdBean, map);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getUnitRequestNum());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getUnitRequestType());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getStartRequestTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getFinishRequestTime());
            if (mStatisticsAdBean.getAdpoolAdposId() != null)
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdpoolAdposId());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdClickTake());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.isInstall());
            if (mStatisticsAdBean.getIsCilckSame() != null)
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getIsCilckSame());

            putSensorsData(map, mStatisticsAdBean);
            getInstance().sendEventAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same payload as reportAdClick except the repeat-click flag, sent under its own event id.
     */
    public static void reportAdInstallClick(StatisticsAdBean statisticsAdBean) {
        long startTime = currentTimeMillis();
        if (statisticsAdBean == null) {
            long runTime = currentTimeMillis() - startTime;
            if (runTime > 1693896837181L)
                System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        JSONObject map = new JSONObject();
        try {
            putAdFields(statisticsAdBean, map);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getUnitRequestNum());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getUnitRequestType());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getStartRequestTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getFinishRequestTime());
            if (statisticsAdBean.getAdpoolAdposId() != null)
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdpoolAdposId());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdClickTake());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.isInstall());

            putSensorsData(map, statisticsAdBean);
            getInstance().sendEventAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), map);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Has no try because putAdFields and putSensorsData catch or do not throw JSONException, so a
     * failure inside them still sends whatever was written.
     */
    public static void reportAdAction(final StatisticsAdBean mStatisticsAdBean) {
        long startTime = currentTimeMillis();
        if (mStatisticsAdBean == null) {
            long runTime = currentTimeMillis() - startTime;
            if (runTime > 1693896837181L)
                System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        JSONObject map = new JSONObject();
        putAdFields(mStatisticsAdBean, map);
        putSensorsData(map, mStatisticsAdBean);
        getInstance().sendEventAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));

    }

    /**
     * Same structure as reportAdAction under a different event id: the common ad fields plus event
     * data.
     */
    public static void reportAdExposure(final StatisticsAdBean mStatisticsAdBean) {
        long startTime = currentTimeMillis();
        if (mStatisticsAdBean == null) {
            long runTime = currentTimeMillis() - startTime;
            if (runTime > 1693896837181L)
                System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        JSONObject map = new JSONObject();
        putAdFields(mStatisticsAdBean, map);
        putSensorsData(map, mStatisticsAdBean);

        getInstance().sendEventAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same payload as reportAdExposure, under another event id.
     */
    public static void reportAdAppear(final StatisticsAdBean mStatisticsAdBean) {
        long startTime = currentTimeMillis();
        if (mStatisticsAdBean == null) {
            long runTime = currentTimeMillis() - startTime;
            if (runTime > 1693896837181L)
                System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        JSONObject map = new JSONObject();
        putAdFields(mStatisticsAdBean, map);
        putSensorsData(map, mStatisticsAdBean);

        getInstance().sendEventAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same payload as reportAdAppear, under another event id. A null bean returns without sending.
     */
    public static void reportAdTap(StatisticsAdBean statisticsAdBean) {
        long startTime = currentTimeMillis();
        if (statisticsAdBean == null) {
            long runTime = currentTimeMillis() - startTime;
            if (runTime > 1693896837181L)
                System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        JSONObject map = new JSONObject();
        putAdFields(statisticsAdBean, map);
        putSensorsData(map, statisticsAdBean);
        getInstance().sendEventAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reports a reward video event with request counters, timing and the reward duration. The
     * show-with-view flag is added only when set.
     */
    public static void reportRewardVideo(final StatisticsAdBean mStatisticsAdBean) {
        long startTime = currentTimeMillis();
        if (mStatisticsAdBean == null) {
            long runTime = currentTimeMillis() - startTime;
            if (runTime > 1693896837181L)
                System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        JSONObject map = new JSONObject();
        try {
            putAdFields(mStatisticsAdBean, map);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getUnitRequestNum());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getUnitRequestType());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getStartRequestTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getFinishRequestTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdRewardTake());
            if (mStatisticsAdBean.getIsShowWithView() != null) {
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getIsShowWithView());
            }
            putSensorsData(map, mStatisticsAdBean);
            getInstance().sendEventAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reports reward status from errorInfo's code and message along with the reward timing.
     * errorInfo is dereferenced inside the try without a check, so callers pass a non-null
     * ErrorInfo.
     */
    public static void reportAdRewardFields(final StatisticsAdBean mStatisticsAdBean, ErrorInfo errorInfo) {
        long startTime = currentTimeMillis();
        if (mStatisticsAdBean == null) {
            long runTime = currentTimeMillis() - startTime;
            if (runTime > 1693896837181L)
                System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        JSONObject map = new JSONObject();
        try {
            putAdFields(mStatisticsAdBean, map);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorInfo.getCode());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorInfo.getMessage());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getStartRequestTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getFinishRequestTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdRewardTake());
            putSensorsData(map, mStatisticsAdBean);
            getInstance().sendEventAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Like reportRewardComplete but writes the reward close duration instead of the reward
     * duration.
     */
    public static void reportRewardClose(final StatisticsAdBean mStatisticsAdBean) {
        long startTime = currentTimeMillis();
        if (mStatisticsAdBean == null) {
            long runTime = currentTimeMillis() - startTime;
            if (runTime > 1693896837181L)
                System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        JSONObject map = new JSONObject();
        try {
            putAdFields(mStatisticsAdBean, map);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getUnitRequestNum());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getUnitRequestType());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getStartRequestTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getFinishRequestTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdRewardCloseTake());
            putSensorsData(map, mStatisticsAdBean);
            getInstance().sendEventAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));

    }

    /**
     * Reports reward completion with the same request counters and timing as reportRewardVideo,
     * without the show-with-view flag.
     */
    public static void reportRewardComplete(final StatisticsAdBean mStatisticsAdBean) {
        long startTime = currentTimeMillis();
        if (mStatisticsAdBean == null) {
            long runTime = currentTimeMillis() - startTime;
            if (runTime > 1693896837181L)
                System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        JSONObject map = new JSONObject();
        try {
            putAdFields(mStatisticsAdBean, map);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getUnitRequestNum());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getUnitRequestType());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getStartRequestTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getFinishRequestTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdRewardTake());
            putSensorsData(map, mStatisticsAdBean);
            getInstance().sendEventAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reports an ad close with the close duration. The repeat-click flag is optional, as in
     * reportAdClick.
     */
    public static void reportAdClose(StatisticsAdBean statisticsAdBean) {
        long startTime = currentTimeMillis();
        if (statisticsAdBean == null) {
            long runTime = currentTimeMillis() - startTime;
            if (runTime > 1693896837181L)
                System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        JSONObject map = new JSONObject();
        try {
            putAdFields(statisticsAdBean, map);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getUnitRequestNum());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getUnitRequestType());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getStartRequestTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getFinishRequestTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdCloseTake());
            if (statisticsAdBean.getIsCilckSame() != null)
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getIsCilckSame());
            putSensorsData(map, statisticsAdBean);
            getInstance().sendEventAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Writes the position-level fields shared by the strategy, cache and ad events: ids, names and
     * types, show and eCPM limits, config version, channel, load mode, request ids and, when a
     * user service is registered, the user's IP and city. It catches its own JSONException, so a
     * failure stops the remaining position fields without failing the caller.
     */
    private static void putPositionFields(StatisticsAdBean mStatisticsAdBean, JSONObject map) {
        long startTime = currentTimeMillis();
        try {
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getPositionId());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdPosId());
            //广告位ID数据库ID
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdPosDbId());
            String vAdPosId = mStatisticsAdBean.getvAdPosId();
            // With no virtual position id, the same key pair receives the real position id and
            // name. Both branches fill the same keys, so consumers always find a value there,
            // whichever form applies.
            if (TextUtils.isEmpty(vAdPosId)) {
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdPosId());
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdPosName());
            } else {
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), vAdPosId);
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getvAdPosName());
            }
            //广告位名称
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdPosName());
            //广告位类型
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdPositionType());
            //广告位类型名称
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdPositionTypeName());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getShowLimit());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getEcpmLimit());
            // Read from AdConfigManager and AdCoreHelper at call time rather than from the bean,
            // so a config refresh between load and report changes the version reported.
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfigManager.getInstance().getConfigVersion());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCoreHelper.getParams().getChannel());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getLoadMode());

            if (!TextUtils.isEmpty(mStatisticsAdBean.getCsjRequestId()))
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getCsjRequestId());
            if (!TextUtils.isEmpty(mStatisticsAdBean.getPlacementRequestId()))
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getPlacementRequestId());
            // The user service may not be registered, and the user may not be logged in. Either
            // case leaves the IP and city keys out instead of failing.
            IUserService iUserService = ServiceManager.getService(IUserService.class);
            if (iUserService != null) {
                WxUserLoginResult wxUserInfo = iUserService.getWxUserInfo();
                if (wxUserInfo != null) {
                    String currentIp = wxUserInfo.getCurrentIp();
                    String currentCity = wxUserInfo.getCurrentCity();
                    // A null IP or city removes its key, because JSONObject.put with a null value
                    // removes the mapping.
                    map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentIp);
                    map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentCity);
                }
            }

            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getTargetAdWorkerHashCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    //统一广告上传的参数
    private static void putAdFields(StatisticsAdBean mStatisticsAdBean, JSONObject json) {
        // Writes the full ad-level field set on top of putPositionFields, which runs first so
        // later puts can override any same key. Most report methods build on it. Optional strings
        // are written only when non-empty and optional objects only when non-null. A JSONException
        // stops the remaining fields, and the caller still sends what was written.
        long startTime = currentTimeMillis();
        // putPositionFields handles its own exceptions, so the ad fields below are still attempted
        // after a failure there.
        putPositionFields(mStatisticsAdBean, json);

        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getSourceId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getPlacementId());
            //渠道名称
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getMediation());
            //渠道 id
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getMediationId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getStgId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getStgName());
            //人群定向id
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getCrowdId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdModule());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdModuleName());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getStgType());
            // -1 means no waiting time was recorded, and the key is then omitted. A value of 0 is
            // still sent.
            long stratifyBestWaiting = mStatisticsAdBean.getStratifyBestWaiting();
            if (stratifyBestWaiting != -1)
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stratifyBestWaiting);
            if (!TextUtils.isEmpty(mStatisticsAdBean.getAderIds()))
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAderIds());
            if (!TextUtils.isEmpty(mStatisticsAdBean.getAdFromId()))
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdFromId());
            if (!TextUtils.isEmpty(mStatisticsAdBean.getAdAppName()))
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdAppName());
            if (!TextUtils.isEmpty(mStatisticsAdBean.getAdAppPackageName()))
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdAppPackageName());
            if (!TextUtils.isEmpty(mStatisticsAdBean.getAdAppDeveloperName()))
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdAppDeveloperName());
            //异常的反射类名
            if (!TextUtils.isEmpty(mStatisticsAdBean.getAdReflectionAbnormalClassName()))
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdReflectionAbnormalClassName());
            if (!TextUtils.isEmpty(mStatisticsAdBean.getAdvertiser()))
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdvertiser());
            if (!TextUtils.isEmpty(mStatisticsAdBean.getAdTitle()))
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdTitle());
            if (!TextUtils.isEmpty(mStatisticsAdBean.getAdDesc()))
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdDesc());
            if (mStatisticsAdBean.getPromotionPrdEcpm() != null)
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getPromotionPrdEcpm());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdEcpm());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdEcpmReveal());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdType());
            String string = mStatisticsAdBean.getAdStyleName();
            if (!TextUtils.isEmpty(string))
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), string);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdStyle());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdMode());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getPriority());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getWeight());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getSessionId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getReqSessionId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.isSingleAdOpenShare());
            if (!TextUtils.isEmpty(mStatisticsAdBean.getSourceSessionId()))
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getSourceSessionId());
            // The SDK version code is written only when a version name exists, so the code is
            // never sent alone.
            if (!TextUtils.isEmpty(mStatisticsAdBean.getAdSdkVersionName())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdSdkVersionCode());
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getAdSdkVersionName());
            }
            // The fill type is likewise tied to the fill position: no fill position means neither
            // key is written.
            if (!TextUtils.isEmpty(mStatisticsAdBean.getFillAdpos())) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getFillType());
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getFillAdpos());
            }
            // Two different sources: the written flag is the bean's own open-share value, while
            // the global AdConfigManager setting decides whether the shared ad price is added. A
            // bean can therefore report false and still carry a price when the global setting is
            // on.
            boolean openShare = AdConfigManager.isOpenShare();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.isOpenShare());
            if (openShare) {
                Double adPrice = AdConfigManager.getAdPrice();
                if (adPrice != null)
                    json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPrice.doubleValue());
            }
            // The prediction flag is always written, and the predicted eCPM and prediction id only
            // when non-empty. reportAdCacheDetail repeats these keys with the same values.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.isPredict());
            if (!TextUtils.isEmpty(mStatisticsAdBean.getPredictEcpm()))
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getPredictEcpm());
            if (!TextUtils.isEmpty(mStatisticsAdBean.getPredictId()))
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getPredictId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    /**
     * Copies the position config's limits onto the bean for later reports. A limit strategy sets
     * limit type 7, and its absence resets the type to 0. The limited ad id and platform lists are
     * copied only when non-empty, so an empty list in a new config leaves the bean's earlier lists
     * in place. Call it before reportAdStrategy or reportAdCacheDetail for the limits to appear
     * there.
     */
    public static void applyPositionConfig(StatisticsAdBean statisticsAdBean, PositionConfigBean bean) {
        long startTime = currentTimeMillis();
        if (!TextUtils.isEmpty(bean.getLimitStg())) {
            AppLogger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + bean.getLimitStg());
            statisticsAdBean.setLimitStg(bean.getLimitStg());
            // 7 is the limit type written when a limit strategy string exists, and 0 otherwise.
            // reportAdCacheDetail sends this value unchanged.
            statisticsAdBean.setLimitType(7);
        } else {
            statisticsAdBean.setLimitType(0);
        }
        // The debug logs serialize the list with fastjson, and only debug builds pay for that.
        if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {
            //广告源限定
            if (AdCoreHelper.isDebug())
                AppLogger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(bean.getLimitAdId()));
            statisticsAdBean.setLimitAdId(bean.getLimitAdId());
        }
        if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {
            if (AdCoreHelper.isDebug())
                AppLogger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(bean.getLimitPlatform()));
            statisticsAdBean.setLimitPlatform(bean.getLimitPlatform());
        }
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Public entry for a caller-built payload. It goes through sendEvent, so it is never forwarded
     * to the third-party uploader, whatever eventId is passed.
     */
    public static void reportEvent(String eventId, JSONObject map) {
        long startTime = currentTimeMillis();
        getInstance().sendEvent(eventId, map);
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));

    }

    /**
     * Assembles the final event. It starts from a copy of commonParams, adds network name, city
     * and a timestamp, merges the caller's fields, then sets three values last. Because those
     * three puts come after the merge, they win over any same key the caller's map supplied. In
     * debug builds it also logs the payload.
     */
    private JSONObject buildEventJson(String eventId, JSONObject map) throws JSONException {
        long startTime = currentTimeMillis();
        // JSONObject(Map) copies the entries into a new object, so the puts below never touch the
        // shared unmodifiable commonParams.
        final JSONObject json = new JSONObject(commonParams);

        String networkName = NetworkTypeHelper.getNetworkName(AdCoreHelper.getContext());

        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkName);
        // Unlike putPositionFields, this line does not check the service for null, so IUserService
        // must be registered before any event is sent.
        WxUserLoginResult wxUserInfo = ServiceManager.getService(IUserService.class).getWxUserInfo();
        String currentCity = wxUserInfo != null ? wxUserInfo.getCurrentCity() : null;
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentCity);

        // java.sql.Timestamp.toString gives local time as yyyy-mm-dd hh:mm:ss.fffffffff, so the
        // timestamp is a formatted string in the device's default time zone rather than epoch
        // millis.
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new Timestamp(System.currentTimeMillis()).toString()); //设置时间参数
        // The argument order matches putSensorsData, where the source comes first and the target
        // second, so the event's fields are added into json.
        SensorsDataUtils.mergeJsonObject(map, json);

        // A boolean telling whether the network name equals one specific value, followed by the
        // name again and a constant true. All three are fixed after the merge.
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkName.equals(StringDecoder.decode(new byte[]{}, new byte[]{})));
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkName);
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);

        // #调试模式下拼接json字符串 输出日志
        if (AdCoreHelper.isDebug()) {
            JSONObject debugInfo = new JSONObject();
            // For event ids with this prefix the log shows only the caller's map, leaving out the
            // common parameters. For other ids it shows the full payload that is sent.
            if (eventId.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                debugInfo.put(eventId, map);
            } else {
                debugInfo.put(eventId, json);
            }
            AppLogger.logDebug(LOG_TAG, JsonUtils.formatJson(debugInfo.toString()));
        }
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return json;
    }

    /**
     * Reports the start of a common record with position id, session id and record type. It goes
     * through sendEvent, so it is never uploaded to the third party. A failed put still sends the
     * partial map.
     */
    public static void reportRecord(CommonRecord commonRecord) {
        long startTime = currentTimeMillis();
        JSONObject map = new JSONObject();
        try {
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getAdPosId());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getSessionId());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getRecordType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reports a record's end with the shared record fields plus the result code and message.
     */
    public static void reportRecordEnd(CommonRecord commonRecord) {
        long startTime = currentTimeMillis();
        JSONObject map = new JSONObject();
        try {
            putRecordFields(commonRecord, map);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getResultCode());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getResultMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reports record detail: timing, fill, request, load and cache counts, and cache position. It
     * also writes a bordered debug log of the load and cache numbers.
     */
    public static void reportRecordDetail(CommonRecord commonRecord) {
        long startTime = currentTimeMillis();
        JSONObject map = new JSONObject();
        try {
            putRecordFields(commonRecord, map);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getStartTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getFinishTime());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getFillCount());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getRequestCount());
            long loadTake = commonRecord.getLoadTake();
            // The load duration key appears only when positive. The debug log below prints the raw
            // value, including 0.
            if (loadTake > 0)
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loadTake);

            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getLoadCount());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getCacheCount());
            int cacheIndex = commonRecord.getCacheIndex();
            // A negative cache index is replaced by a fixed string, so the field's JSON type
            // varies. For example, index 3 sends the number 3, and -1 sends that string.
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cacheIndex >= 0 ? Integer.valueOf(cacheIndex) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            int cacheSize = commonRecord.getCacheSize();
            // A non-positive cache size is reported as -1. For example, size 0 becomes -1 and size
            // 5 stays 5, so 0 never reaches the server.
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cacheSize > 0 ? cacheSize : -1);

            // The detail log is framed by two fixed lines, and the numbers come from the same
            // locals that were put into map.
            AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + loadTake + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) + commonRecord.getLoadCount() + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) + commonRecord.getCacheCount() + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheIndex + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) + cacheSize + StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The four arguments are sent as fields under one fixed event id. eventId here is only a field
     * value, not the id passed to sendEvent.
     */
    public static void reportFourFields(String eventId, String mediation, String stgId, String ecpm) {
        long startTime = currentTimeMillis();
        JSONObject map = new JSONObject();
        try {
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventId);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mediation);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stgId);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ecpm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Writes the identity fields shared by reportRecordEnd and reportRecordDetail. As in
     * putPositionFields, an empty virtual position id falls back to the real id and name for the
     * same key pair. JSONException goes to the caller.
     */
    private static void putRecordFields(CommonRecord commonRecord, JSONObject map) throws JSONException {
        long startTime = currentTimeMillis();
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getAdPosId());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getSessionId());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getRecordType());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getAdPosName());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getAdPositionType());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getAdPositionTypeName());

        if (TextUtils.isEmpty(commonRecord.getVAdPosId())) {
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getAdPosId());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getAdPosName());
        } else {
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getVAdPosId());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getVAdPosName());
        }
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getSourceId());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getPlacementId());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getStgId());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getStgName());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getAdModule());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), commonRecord.getAdModuleName());
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    //发送事件
    public void sendEvent(String eventId, JSONObject map) {
        // Builds the full event and hands it to StatManager only. A JSONException from
        // buildEventJson is swallowed, and the event is then not reported at all, with no log.
        long startTime = currentTimeMillis();
        try {
            final JSONObject json = buildEventJson(eventId, map);
            // StatManager is looked up on each send from the AdCoreHelper context.
            StatManager.getInstance(AdCoreHelper.getContext()).report(eventId, json);
        } catch (JSONException ignored) {
        }
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));

    }

    //发送事件，部分事件同时上传第三方统计
    public void sendEventAndUpload(String eventId, JSONObject map) {
        // Same as sendEvent, but events whose id equals one of two fixed values are also passed to
        // StatisticsUploader with the same assembled json. The upload runs after the StatManager
        // report, so a failure in the report call skips the upload.
        long startTime = currentTimeMillis();
        try {
            final JSONObject json = buildEventJson(eventId, map);
            StatManager.getInstance(AdCoreHelper.getContext()).report(eventId, json);
            // Only these two ids go to the third-party uploader. Every other event id reaches
            // StatManager alone.
            if (eventId.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || eventId.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StatisticsUploader.getInstance().execUpload(AdCoreHelper.getContext(), eventId, json);
            }
        } catch (JSONException e) {
        }
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends a code and message pair under a fixed event id through reportEvent, so it is never
     * uploaded to the third party. A failed put skips the event.
     */
    public static void reportCodeMessage(int code, String message) {
        long startTime = currentTimeMillis();
        JSONObject map = new JSONObject();
        try {
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
        } catch (JSONException ignored) {
        }
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    //#打点公共参数
    private Map<String, Object> buildCommonParams() {
        // Collects fixed device and app fields: OS version, manufacturer, brand, model, app
        // version, screen size, Android ID, SDK version and constants. Several values are written
        // under two keys each. It returns an unmodifiable map that buildEventJson copies for every
        // event. Failures in package info or display lookups are caught so the instance can still
        // be built.
        long startTime = currentTimeMillis();
        Map<String, Object> map = new HashMap<>();

        //		#固定不变 公共参数

        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Build.VERSION.RELEASE can be null, and a null value put into the map would pass through
        // to the event, so a fixed fallback string is used.
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : Build.VERSION.RELEASE);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : Build.VERSION.RELEASE);

        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SensorsDataUtils.getManufacturer());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SensorsDataUtils.getManufacturer());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.BRAND);

        // An empty or null model gets a fixed fallback. Otherwise the model is trimmed so
        // surrounding spaces do not produce distinct values.
        if (TextUtils.isEmpty(Build.MODEL)) {
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL.trim());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL.trim());
        }

        // If the package lookup throws, the app version keys are left out and the rest of the map
        // is still built.
        try {
            Context context = AdCoreHelper.getContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            //app 版本名称
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionName);
            //app 版本号
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(packageInfo.versionCode));
            //app 版本名称
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionName);
        } catch (Exception ignored) {
        }

        //利用 Resources 获取 DisplayMetrics
        DisplayMetrics metrics = AdCoreHelper.getContext().getResources().getDisplayMetrics();
        // These are the starting values and also the fallback. DisplayMetrics from resources may
        // leave out system decoration such as the navigation bar, which the real size used below
        // includes.
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        try {
            // The cast and the display calls are inside the try, so a missing service or any other
            // error sends control to the catch with the metrics values.
            WindowManager windowManager = (WindowManager) AdCoreHelper.getContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Display display = windowManager.getDefaultDisplay();
            final int rotation = display.getRotation();

            // 获取 realSize
            if (Build.VERSION.SDK_INT >= 17) {
                // getRealSize overwrites the locals before the helper calls. If a later call
                // throws, the catch writes these real values, not the metrics ones. For example,
                // metrics 1080x2200 and real size 1080x2340 followed by a failure give 1080x2340
                // in the catch.
                Point point = new Point();
                display.getRealSize(point);
                widthPixels = point.x;
                heightPixels = point.y;
            }


            // The rotation goes to SensorsDataUtils together with the raw width and height, and
            // the results are written under two key pairs.
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SensorsDataUtils.getScreenWidth(rotation, widthPixels, heightPixels));
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SensorsDataUtils.getScreenHeight(rotation, widthPixels, heightPixels));

            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SensorsDataUtils.getScreenWidth(rotation, widthPixels, heightPixels));
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SensorsDataUtils.getScreenHeight(rotation, widthPixels, heightPixels));

        } catch (Exception e) {
            // Fallback without rotation handling: the current raw width and height are written
            // under the same two key pairs.
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), widthPixels);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), heightPixels);

            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), widthPixels);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), heightPixels);

        }

        // The Android ID is added only when non-empty. Otherwise both of its keys are absent
        // instead of blank.
        String androidId = DeviceInfoUtils.getAndroidId(AdCoreHelper.getContext());
        if (!TextUtils.isEmpty(androidId)) {
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), androidId);
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), androidId);
        }
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCoreHelper.getSdkVersionName());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 23502);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Wrapping the map as unmodifiable stops code holding the shared commonParams from adding
        // fields by mistake. Each event gets its own mutable copy in buildEventJson instead.
        map = Collections.unmodifiableMap(map);

        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return map;
    }

    //#上传广告源申请广告时的状态
    public static void reportAdSource(StatisticsAdBean statisticsAdBean, boolean isSuccess, int code) {
        // Reports an ad source's request status: a success or failure marker chosen by isSuccess,
        // the code as a String, the source, placement and eCPM, and a session id. A null bean is
        // ignored. A failed put still lets the merge and the send run with a partial map.
        long startTime = currentTimeMillis();
        if (statisticsAdBean == null) {
            long runTime = currentTimeMillis() - startTime;
            if (runTime > 1693896837181L)
                System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        JSONObject map = new JSONObject();

        try {
            // isSuccess selects one of two fixed values, so the server receives a marker string,
            // not a JSON boolean.
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isSuccess ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(code));
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getSourceId());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getPlacementId());
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdEcpm());
            // Prefers the request session id, falls back to the general session id, and as a last
            // resort writes an empty string. A literal empty string, unlike null, keeps the key
            // present in the payload.
            if (!TextUtils.isEmpty(statisticsAdBean.getReqSessionId()))
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getReqSessionId());
            else if (!TextUtils.isEmpty(statisticsAdBean.getSessionId()))
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getSessionId());
            else
                map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so the bean's event data is merged and the event sent even after a
        // JSONException above.
        putSensorsData(map, statisticsAdBean);
        getInstance().sendEventAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), map);
        long runTime = currentTimeMillis() - startTime;
        if (runTime > 1693896837181L)
            System.out.println(runTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
