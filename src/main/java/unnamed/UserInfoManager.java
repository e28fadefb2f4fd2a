/*
 * Holds the current user profile and session for the account service. It fetches the profile
 * through AccountApiClient, caches it in memory and in the cache preferences, and stores session
 * strings, tracking an analytics event when the session changes. Fetch results and errors are
 * posted to the listener through ThreadUtils2, and storing a profile also schedules push binding.
 * Login calls delegate to LoginEntry through forwarding callbacks. After resetInstance, the next
 * getInstance builds a new object whose empty memory cache reloads from preferences.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayCallback;
import com.syvetor.business.router.push.IPushService;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.PreferenceStore;
import com.syvetor.business.utils.SensorsAnalyticsHelper;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public class UserInfoManager {
    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed instance to
     * other threads.
     */
    private static volatile UserInfoManager instance = null;

    /**
     * Taken from ServiceHub once, at construction; it is used to bind the account after each
     * stored profile.
     */
    private final IPushService pushService;

    /**
     * Memory copy of the profile; while it is null, getUserInfo reads from preferences.
     */
    private AccountInfo userInfo;

    private UserInfoManager() {
        pushService = ServiceHub.getInstance().getPushService();
    }

    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the same class lock as the inner block of getInstance; callers that already hold the
     * old reference keep using that object.
     */
    public static synchronized void resetInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * An exception thrown while building or queuing the request is caught here and reported
     * directly to the listener on the calling thread, not posted like the other callbacks.
     */
    public void fetchUserInfo(final UserInfoListener listener) {
        try {
            AccountApiClient.getInstance().postRequest(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject info) {
                    // fastjson yields null when the field is missing or empty, and the check below
                    // treats that as a failed fetch.
                    final AccountInfo userInfo = JSON.parseObject(info.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), AccountInfo.class);
                    if (userInfo == null) {
                        // an answer without the user: the fetch failed, and the stored user stays
                        if (listener != null) {
                            ThreadUtils2.post(() -> listener.onError(null));
                        }
                        return;
                    }
                    // The profile is stored in memory and preferences before
                    // SessionManager.refresh and before the listener is told.
                    setUserInfo(userInfo);
                    SessionManager.getInstance().refresh();
                    if (listener != null) {
                        ThreadUtils2.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onUserInfo(userInfo);
                            }
                        });
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    if (listener != null) {
                        ThreadUtils2.post(new Runnable() {
                            @Override
                            public void run() {
                                // The message can be null when the VolleyError carries none.
                                listener.onError(error.getMessage());
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

            if (listener != null) {
                listener.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * The forwarding callback dereferences callback on every event, so a null callback fails when
     * the first event arrives.
     */
    public void loginWithListener(Context context, final AppCallback callback) {
        //微信登陆
        LoginEntry.getInstance().startWeixinLogin(context, new AppCallback() {
            @Override
            public void onResult(LoginResult loginResult) {
                callback.onResult(loginResult);
            }

            @Override
            public void onMessage(String msg) {
                callback.onMessage(msg);
            }

            @Override
            public void onStart() {
                callback.onStart();
            }
        });
    }

    public void loginWithAlipay(Context context, final AlipayCallback callback) {
        //支付宝
        LoginEntry.getInstance().startAlipayLogin(context, new AlipayCallback() {
            @Override
            public void onAuthSuccess(AlipayAuthBean bean) {
                callback.onAuthSuccess(bean);
            }

            @Override
            public void onAuthFail(String s) {
                callback.onAuthFail(s);
            }

            @Override
            public void onAuthEnd() {
                callback.onAuthEnd();
            }
        });
    }

    public void onSessionUpdated(String session) {
    }

    private void resetSdkState() {
        SensorsAnalyticsHelper.prepare();
        com.telmeno.core.adcore.core.AdCore.setUserId("");
    }

    /**
     * When no session is stored, it reads once more after 2000 ms and passes whatever it finds
     * then, possibly null, to onSessionUpdated; there are no further retries.
     */
    public void loadStoredSession() {
        try {
            PreferenceStore session = PreferenceStore.getSessionPreferences(AppHelper.getApplication());
            String str = session.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), (String) null);
            if (TextUtils.isEmpty(str)) {
                // 未取到时延迟 2 秒再读一次
                ThreadUtils2.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                PreferenceStore session = PreferenceStore.getSessionPreferences(AppHelper.getApplication());
                                String session2 = session
                                        .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), (String) null);
                                UserInfoManager.this.onSessionUpdated(session2);
                            }
                        },
                        2000L);
            } else {
                onSessionUpdated(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null is ignored, and an empty string is stored without tracking. A non-empty session that
     * differs from the current token is tracked before it is stored; for example, with old token
     * "a", saving "b" tracks an event, while saving "a" again does not.
     */
    public void saveSession(String session) {
        if (session == null) {
            return;
        }
        String userTokenData = ServiceHub.getInstance().getAccountService().getToken();
        if (!TextUtils.isEmpty(session)) {
            if (!session.equals(userTokenData)) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(
                            StringDecoder.decode(new byte[]{}, new byte[]{}), session);
                    SensorsDataAPI.sharedInstance()
                            .track(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Written to the cache preferences, the same store that AccountServiceImpl.getToken reads
        // when its memory copy is empty.
        PreferenceStore pref = PreferenceStore.getCachePreferences(AppHelper.getApplication());
        pref.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), session);
        pref.commit2();
    }

    /**
     * Reads preferences only while the memory copy is null. If nothing is stored, parsing gives
     * null and the next call tries again.
     */
    public AccountInfo getUserInfo() {
        PreferenceStore pref = PreferenceStore.getCachePreferences(AppHelper.getApplication());
        if (userInfo == null) {
            String userInfoString = pref.getString(AccountInfo.class.getName(), (String) null);
            userInfo = JSON.parseObject(userInfoString, AccountInfo.class);
        }
        return userInfo;
    }

    /**
     * userInfo must not be null, since its userId is read; fetchUserInfo checks for null before
     * calling. The profile is stored under the class name, the same key getUserInfo reads.
     */
    private void setUserInfo(AccountInfo userInfo) {
        this.userInfo = userInfo;
        SensorsAnalyticsHelper.setProfileOnce(userInfo.userId);
        PreferenceStore preferences = PreferenceStore.getCachePreferences(AppHelper.getApplication());
        String data = JSON.toJSON(userInfo).toString();
        preferences.putString(AccountInfo.class.getName(), data);
        preferences.apply();
        // Account binding is handed to ThreadUtils2.execute only after the profile has been
        // stored.
        ThreadUtils2.execute(pushService::bindAccount);
    }
}
