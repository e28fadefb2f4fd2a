/*
 * Turns ad lifecycle events (show, click, load, fail, request and a custom event) into one
 * JSONObject each and hands it to StatisticsUploader under an event name picked by the event type.
 * Every public report method ends in buildEventJson, directly or through buildEvent with no
 * extras. buildEventJson merges fixed fields, ad request tags, caller fields, an extras object
 * holding the user's current city, and show/click counts from ISdkConfigService. uploadEvent then
 * lifts that extras object back to the top level before upload. A single lazily created instance
 * holds the application context and a ReportRequestClient that only requestConfig uses.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.services.ISdkConfigService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.statistics.third_party.StatisticsUploader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventReporter {

    /**
     * Type codes are written into every event and are also the switch keys uploadEvent uses to
     * choose the event name.
     */
    private static final int AD_EVENT_TYPE_SHOW = 0x0;
    private static final int AD_EVENT_TYPE_CLICK = 0x1;
    private static final int AD_EVENT_TYPE_LOAD = 0x2;
    private static final int AD_EVENT_TYPE_FAIL = 0x3;
    private static final int AD_EVENT_TYPE_REQUEST = 0x4;
    private static final int AD_EVENT_TYPE_CUSTOM_EVENT = 0x5;

    /**
     * Holds the application context rather than the caller's context, so the long-lived singleton
     * does not keep an Activity alive.
     */
    private Context appContext;
    private ReportRequestClient requestClient;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AdEventReporter instance = null;

    private AdEventReporter(Context context) {
        appContext = context.getApplicationContext();
        requestClient = new ReportRequestClient(context.getApplicationContext());
    }

    /**
     * Only the first call's context is used; once the instance exists, later calls ignore their
     * argument.
     */
    public static AdEventReporter getInstance(Context context) {
        // Each method here records its start time and prints the elapsed milliseconds with a
        // decoded suffix only when the elapsed time is larger than l0.
        long l0 = 1693896837009L;
        long l = System.currentTimeMillis();
        if (instance == null) {
            synchronized (AdEventReporter.class) {
                if (instance == null) {
                    instance = new AdEventReporter(context);
                }
            }
        }
        long l1 = System.currentTimeMillis();
        if (l1 - l > l0) {
            System.out.println(-l + l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * The arguments shift one slot: the request's ad position id becomes positionId, the caller's
     * positionId fills the name slot and name fills the id slot.
     */
    public void reportShow(SceneAdRequest adRequest,String positionId,String name,int ecpm,Map<String,Object> json){
        long l0 = 1693896837009L;
        long l = System.currentTimeMillis();
        buildEvent(adRequest.getAdPositionId(), positionId, name, ecpm, AD_EVENT_TYPE_SHOW, adRequest, json);
        long l1 = System.currentTimeMillis();
        if (l1 - l > l0) {
            System.out.println(-l + l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same shift as reportShow, but the caller's extras map is passed through and gets the city
     * key added to it.
     */
    public void reportShowWithExtras(SceneAdRequest adRequest,String positionId,String name,int ecpm,Map<String,Object> json,Map<String, Object> extras){
        long l0 = 1693896837009L;
        long l = System.currentTimeMillis();
        buildEventJson(adRequest.getAdPositionId(), positionId, name, ecpm, AD_EVENT_TYPE_SHOW, adRequest, json, extras);
        long l1 = System.currentTimeMillis();
        if (l1 - l > l0) {
            System.out.println(-l + l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void reportClick(SceneAdRequest adRequest,String positionId,String name,int ecpm,Map<String,Object> json){
        long l0 = 1693896837009L;
        long l = System.currentTimeMillis();
        buildEvent(adRequest.getAdPositionId(), positionId, name, ecpm, AD_EVENT_TYPE_CLICK, adRequest, json);
        long l1 = System.currentTimeMillis();
        if (l1 - l > l0) {
            System.out.println(-l + l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void reportClickWithExtras(SceneAdRequest adRequest,String positionId,String name,int ecpm,Map<String,Object> json, Map<String, Object> extras){
        long l0 = 1693896837009L;
        long l = System.currentTimeMillis();
        buildEventJson(adRequest.getAdPositionId(), positionId, name, ecpm, AD_EVENT_TYPE_CLICK, adRequest, json, extras);
        long l1 = System.currentTimeMillis();
        if (l1 - l > l0) {
            System.out.println(-l + l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * No SceneAdRequest is passed, so load, fail, request and custom events carry no primary or
     * secondary tag.
     */
    public void reportLoad(String positionId,String name,String id,int ecpm,Map<String,Object> json){
        long l0 = 1693896837009L;
        long l = System.currentTimeMillis();
        buildEvent(positionId, name, id, ecpm, AD_EVENT_TYPE_LOAD, null, json);
        long l1 = System.currentTimeMillis();
        if (l1 - l > l0) {
            System.out.println(-l + l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void reportFail(String positionId,String name,String id,int ecpm,Map<String,Object> json){
        long l0 = 1693896837009L;
        long l = System.currentTimeMillis();
        buildEvent(positionId, name, id, ecpm, AD_EVENT_TYPE_FAIL, null, json);
        long l1 = System.currentTimeMillis();
        if (l1 - l > l0) {
            System.out.println(-l + l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void reportRequest(String positionId,String name,String id,int ecpm,Map<String,Object> json){
        long l0 = 1693896837009L;
        long l = System.currentTimeMillis();
        buildEvent(positionId, name, id, ecpm, AD_EVENT_TYPE_REQUEST, null, json);
        long l1 = System.currentTimeMillis();
        if (l1 - l > l0) {
            System.out.println(-l + l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The name slot is filled with a fixed decoded string instead of a caller value.
     */
    public void reportEvent(String positionId,String id,int ecpm,Map<String,Object> json){
        long l0 = 1693896837009L;
        long l = System.currentTimeMillis();
        buildEvent(positionId, StringDecoder.decode(new byte[]{}, new byte[]{}), id, ecpm, AD_EVENT_TYPE_CUSTOM_EVENT, null, json);
        long l1 = System.currentTimeMillis();
        if (l1 - l > l0) {
            System.out.println(-l + l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void buildEvent(String positionId, String name, String id, int ecpm,int type , SceneAdRequest adRequest, Map<String,Object> json){
        long l0 = 1693896837009L;
        long l = System.currentTimeMillis();
        buildEventJson(positionId, name, id, ecpm, type, adRequest, json, null);
        long l1 = System.currentTimeMillis();
        if (l1 - l > l0) {
            System.out.println(-l + l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Fields are added in a fixed order, so later puts win on key clashes: caller json entries can
     * replace the fixed fields, and ext is written as one nested object under its own key.
     */
    private void buildEventJson(String positionId, String name, String id, int ecpm,int type , SceneAdRequest adRequest, Map<String,Object> json, Map<String, Object> ext){
        long l0 = 1693896837009L;
        long l = System.currentTimeMillis();
        JSONObject eventJson = new JSONObject();

        // A null or non-numeric id makes parseInt throw, leaving -1; for example "123" gives 123
        // and "abc" gives -1.
        int position = -1;
        try {
            position = Integer.parseInt(positionId);
        }catch (Exception e){
            // not a number: keep -1
        }

        try {
            eventJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), position);
            eventJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
            eventJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
            eventJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
            // Only a positive ecpm is sent, as text: 250 becomes "250", while 0 or a negative
            // value becomes "".
            eventJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ecpm > 0 ? String.valueOf(ecpm) : "");
            // Chooses between two decoded values depending on whether name equals a decoded
            // constant.
            eventJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), TextUtils.equals(name, StringDecoder.decode(new byte[]{}, new byte[]{}))? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (adRequest != null){
                eventJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequest.getPrimaryTag());
                eventJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequest.getSecondaryTag());
            }
            // Caller entries are copied after the fixed fields, so a caller key equal to a fixed
            // key replaces that field.
            if (json != null){
                for (Map.Entry<String, Object> keyValuePair : json.entrySet()) {
                    eventJson.put(keyValuePair.getKey(), keyValuePair.getValue());
                }
            }
            // When the caller passes an extras map, that same map is changed by the put below.
            if (ext == null){
                ext = new HashMap<>();
            }
            WxUserLoginResult userInfo = ServiceManager.getService(IUserService.class).getWxUserInfo();
            String currentCity = null;
            // Without logged-in user info the city stays null.
            if(userInfo != null){
                currentCity = userInfo.getCurrentCity();
            }
            ext.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentCity);

            JSONObject extJson = new JSONObject(ext);
            eventJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extJson);

            ISdkConfigService configService = ServiceManager.getService(ISdkConfigService.class);
            int adShowTimes = configService.getAdShowTimes(appContext);
            // Counts are added only when positive, so a zero count leaves the key out entirely.
            if (adShowTimes > 0){
                eventJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adShowTimes);
            }
            int adClickTimes = configService.getAdClickTimes(appContext);
            if (adClickTimes > 0){
                eventJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adClickTimes);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        uploadEvent(eventJson,type);
        long l1 = System.currentTimeMillis();
        if (l1 - l > l0) {
            System.out.println(-l + l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void uploadEvent(JSONObject jsonObject,int type){
        long l0 = 1693896837009L;
        long l = System.currentTimeMillis();
        // A type with no case below, AD_EVENT_TYPE_LOAD among them, keeps this empty name and
        // returns without uploading.
        String eventName = "";
        switch (type){
        case AD_EVENT_TYPE_SHOW:
            eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
            break;
        case AD_EVENT_TYPE_CLICK:
            eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
            break;
        case AD_EVENT_TYPE_FAIL:
            eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
            break;
        case AD_EVENT_TYPE_REQUEST:
            eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
            break;
        case AD_EVENT_TYPE_CUSTOM_EVENT:
            eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
            break;
        }
        if (TextUtils.isEmpty(eventName)){
            long l1 = System.currentTimeMillis();
            if (l1 - l > l0) {
                System.out.println(-l + l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // flatten the nested object into the top level
        JSONObject extraJson = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The nested key is removed first and then each inner key is copied up, replacing any
        // top-level key with the same name.
        if (extraJson != null) {
            jsonObject.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                Iterator<String> keys = extraJson.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    jsonObject.put(next, extraJson.opt(next));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Receives the application context held by this singleton, not the context the caller
        // passed.
        StatisticsUploader.getInstance().execUpload(appContext,eventName,jsonObject);
        long l1 = System.currentTimeMillis();
        if (l1 - l > l0) {
            System.out.println(-l + l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Volley failures from requestConfig end here; only the error message is logged.
     */
    private static void logVolleyError(VolleyError error) {
        long l0 = 1693896837009L;
        long l = System.currentTimeMillis();
        AppLogger.logError(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage());
        long l1 = System.currentTimeMillis();
        if (l1 - l > l0) {
            System.out.println(-l + l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Logs a fixed message; the response content is not read.
     */
    private static void logResponse(JSONObject response) {
        long l0 = 1693896837009L;
        long l = System.currentTimeMillis();
        AppLogger.logDebug(null,StringDecoder.decode(new byte[]{}, new byte[]{}));
        long l1 = System.currentTimeMillis();
        if (l1 - l > l0) {
            System.out.println(-l + l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Both callbacks only log, so the config response is not stored or returned.
     */
    public void requestConfig(int appCode,String oaid,String pkgName,String userId,String channel){
        long l0 = 1693896837009L;
        long l = System.currentTimeMillis();
        requestClient.requestConfig( appCode, oaid, pkgName, userId, channel,response -> {
            logResponse(response);
        },error -> {
            logVolleyError(error);
        });
        long l1 = System.currentTimeMillis();
        if (l1 - l > l0) {
            System.out.println(-l + l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
