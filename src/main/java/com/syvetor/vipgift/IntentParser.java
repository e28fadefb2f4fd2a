/*
 * Turns the Intent that launched the app into a string for the caller. It takes the Intent's data
 * string, or else a string extra, and parses it as JSON whose payload field is itself a JSON text.
 * The inner object's type and content fill a NotificationExtraBean. parseIntentScheme drives the
 * flow: it calls parseNotificationExtra, reports the content through the push service when the
 * bean is valid, and returns it only when the bean is expired. One shared instance is created
 * lazily through getInstance, and the class keeps no other mutable state.
 */
package com.syvetor.vipgift;

import android.content.Intent;
import android.text.TextUtils;

import com.syvetor.business.push.NotificationExtraBean;
import com.syvetor.business.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ServiceHub;

/**
 * Intent解析器。
 * 负责解析、处理和转发来自外部的Intent数据。
 */
public class IntentParser {

    // 单例实例
    private static IntentParser instance;

    // --- Constants ---
    private static final String logTag = StringDecoder.a(new byte[]{}, new byte[]{});

    // JSON 键
    private static final String keyAction = StringDecoder.a(new byte[]{}, new byte[]{});
    private static final String keyType = StringDecoder.a(new byte[]{}, new byte[]{});
    private static final String keyData = StringDecoder.a(new byte[]{}, new byte[]{});
    private static final String keyExtra = StringDecoder.a(new byte[]{}, new byte[]{});
    /**
     * Key of the nested payload; its value is parsed again as a JSON text, and only that inner
     * object fills the bean.
     */
    private static final String keyPayload = StringDecoder.a(new byte[]{}, new byte[]{});

    /**
     * 私有构造函数，确保单例。
     */
    private IntentParser() {
    }

    /**
     * 获取 IntentParser 的单例实例。
     * @return IntentParser 实例
     */
    public static IntentParser getInstance() {
        // Checked once outside and once inside the class lock, so the lock is taken only while the
        // instance is still missing and two racing callers do not both construct it.
        if (instance == null) {
            synchronized (IntentParser.class) {
                if (instance == null) {
                    instance = new IntentParser();
                }
            }
        }
        return instance;
    }

    /**
     * 解析Intent并根据其内容采取相应操作。
     * 这是处理深度链接和Push通知的主要入口点。
     *
     * @param intent 需要解析的Intent。
     * @return 符合条件时返回通知内容，否则返回空字符串。
     */
    public String parseIntentScheme(Intent intent) {
        String uriString;

        // 从Intent中尝试获取URI
        if (intent.getData() != null) {
            uriString = intent.getData().toString();
        } else {
            uriString = null;
        }

        // 如果直接获取失败，则尝试从Extras中获取
        if (TextUtils.isEmpty(uriString) && intent.getExtras() != null) {
            // Fallback when the Intent has no data: a string extra under a fixed key is used
            // instead, and a missing key leaves uriString null.
            uriString = intent.getExtras().getString(StringDecoder.a(new byte[]{}, new byte[]{}));
        }

        LogUtils.d(logTag, StringDecoder.a(new byte[]{}, new byte[]{}) + uriString);

        // Null and empty input both end here with an empty string, so parsing and reporting run
        // only on real input.
        if (TextUtils.isEmpty(uriString)) {
            return "";
        }

        // 将URI转换为NotificationExtraBean进行解析
        NotificationExtraBean notification = parseNotificationExtra(uriString);

        // 如果解析出的对象有效，则上报
        if (notification.isValid()) {
            // Reporting depends only on isValid and happens before the expiry check, so a valid
            // notification is reported whether or not its content is returned.
            ServiceHub.getInstance().getPushService().reportNotification(notification.getContent());
        }

        // 如果是过期的推送，返回其内容
        if (notification.isExpired()) {
            // Only in this case does the caller get the content back; LaunchActivity stores it as
            // scheme and forwards it to the main screen.
            return notification.getContent();
        }

        return "";
    }

    /**
     * 将URI字符串转换为NotificationExtraBean对象。
     * @param uriString 要解析的URI字符串。
     * @return 如果解析成功，返回一个有效的NotificationExtraBean；否则返回一个空的对象。
     */
    private NotificationExtraBean parseNotificationExtra(String uriString) {
        NotificationExtraBean bean = new NotificationExtraBean();
        try {
            // Throws JSONException when the text is not a JSON object, for example a plain
            // deep-link URI, which lands in the catch and returns a bean with nothing set.
            JSONObject jsonObject = new JSONObject(uriString);
            String action = jsonObject.optString(keyAction);
            int type = jsonObject.optInt(keyType);
            String data = jsonObject.optString(keyData);
            String extra = jsonObject.optString(keyExtra);
            String payload = jsonObject.optString(keyPayload);

            // optString gives an empty string when the payload key is missing, and parsing that
            // empty text throws as well, so a missing payload also leaves the bean unset.
            JSONObject payloadObj = new JSONObject(payload);
            // Type and content are both read from the already parsed inner object with no throwing
            // call between them, so the returned bean has either both or neither.
            bean.setType(payloadObj.optString(StringDecoder.a(new byte[]{}, new byte[]{})));
            bean.setContent(payloadObj.optString(StringDecoder.a(new byte[]{}, new byte[]{})));

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e(logTag, StringDecoder.a(new byte[]{}, new byte[]{}));

        }
        return bean;
    }

    /**
     * 根据类型码获取类型名称。
     */
    private String getTypeName(byte type) {
        // Codes 0 to 6 and 8 have names of their own; 7 and any other value, including negatives,
        // fall through to the default name.
        switch (type) {
            case 0:
                return StringDecoder.a(new byte[]{}, new byte[]{});
            case 1:
                return StringDecoder.a(new byte[]{}, new byte[]{});
            case 2:
                return StringDecoder.a(new byte[]{}, new byte[]{});
            case 3:
                return StringDecoder.a(new byte[]{}, new byte[]{});
            case 4:
                return StringDecoder.a(new byte[]{}, new byte[]{});
            case 5:
                return StringDecoder.a(new byte[]{}, new byte[]{});
            case 6:
                return StringDecoder.a(new byte[]{}, new byte[]{});
            case 8:
                return StringDecoder.a(new byte[]{}, new byte[]{});
            default:
                return StringDecoder.a(new byte[]{}, new byte[]{});
        }
    }
}
