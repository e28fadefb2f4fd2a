/*
 * Implements the main-module service by handing network requests to the ApiClient singleton and UI
 * actions to dialog helpers. The main chain is checkLogin, which first refreshes user info when
 * the openid is empty or a refresh is due, then calls fetchVipGift. fetchVipGift parses and caches
 * the gift data and reports back through a callback posted via ThreadUtils2. syncSettings runs
 * loadSceneAd, which writes pay status, SDK ad flag, end time and SDK priority into the same cache
 * preferences and sets NatureChannelChecker's cached flag. The class has no fields, so shared
 * state lives in PreferenceStore, ConfigManager and NatureChannelChecker.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.base.utils.date.DateUtils;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.main.IMainService;
import com.syvetor.business.scenead.NatureChannelChecker;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.ConfigManager;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.PreferenceStore;
import com.syvetor.main.MainActivity;
import com.syvetor.main.debug.DebugItem;
import com.syvetor.main.debug.DebugPageLauncher;
import com.syvetor.main.dialog.NoNetworkDialog;
import com.syvetor.main.dialog.PasswordDialog;
import com.syvetor.vipgift.StringDecoder;

import java.util.Date;

import org.json.JSONObject;

public class MainServiceImpl implements IMainService {

    /**
     * Empty, so no other method here depends on setup done in init.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public View createDebugItem(Context context) {
        // A new DebugItem is built on each call, so separate callers never share one view.
        return new DebugItem(context);
    }

    @Override
    public void fetchAccountInfo(LoginResult params) {
        // The success response is ignored and errors are only logged. Any exception thrown while
        // issuing the request is printed and swallowed, so the caller gets no sign of failure.
        try {
            ApiClient.getInstance()
                .requestWithUserId(params,
                    response -> {
                    },
                    error -> LogUtils.log(error.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchData(LoginResult params, Response.Listener<JSONObject> jsonObjectListener,
        Response.ErrorListener errorListener) throws Exception {
        // Unlike fetchAccountInfo, exceptions from building the request reach the caller through
        // throws Exception, and the results go straight to the caller's listeners.
        ApiClient.getInstance().requestWithPayload(params, jsonObjectListener, errorListener);
    }

    @Override
    public void fetchAlipayAuth(AlipayAuthBean params, Response.Listener<JSONObject> jsonObjectListener,
            Response.ErrorListener errorListener) throws Exception{
        // The Alipay auth bean and both listeners pass through unchanged, and exceptions propagate
        // to the caller.
        ApiClient.getInstance().bindAlipay(params, jsonObjectListener, errorListener);
    }

    @Override
    public void fetchUserInfo(Response.Listener<JSONObject> jsonObjectListener, Response.ErrorListener errorListener) throws Exception{
        ApiClient.getInstance().requestWithoutParams(jsonObjectListener, errorListener);
    }

    @Override
    public void checkLoginStatus() {
        // Same as checkLogin with no callback: the gift data is still fetched and cached, but no
        // result is reported.
        checkLogin(null);
    }

    @Override
    public void checkLogin(VipGiftCallback listener) {
        // The gift request waits for a usable openid. An empty openid or
        // ConfigManager.isRefreshDue() sends the flow through requestUserInfo first.
        String openid = ServiceHub.getInstance().getAccountService().getOpenId();

        // 如果没有openid，或者需要刷新，则重新获取用户信息
        if (TextUtils.isEmpty(openid) || ConfigManager.getInstance().isRefreshDue()) {
            // On success, the user-info callback chains into fetchVipGift with the same listener.
            // On failure, the listener gets the error message posted through ThreadUtils2, and no
            // gift fetch happens.
            ServiceHub.getInstance().getAccountService().requestUserInfo( new UserInfoListener() {
                @Override
                public void onSuccess(AccountInfo accountInfo) {
                    fetchVipGift(listener);
                }

                @Override
                public void onFailure(String errorMessage) {
                    if (listener != null) {
                        ThreadUtils2.post(()-> listener.onFailure(errorMessage));
                    }
                }
            });

            // Without this return, fetchVipGift would run twice, once from onSuccess and once
            // below.
            return;
        }

        // Reached when an openid is present and no refresh is due, so the user-info round trip is
        // skipped.
        fetchVipGift(listener);
    }

    @Override
    public void syncSettings() {
        // Loading the scene-ad config is the only settings sync done here.
        loadSceneAd();
    }

    /**
     * Requests gift data with device info, parses one response field into VipGiftInfo with
     * fastjson, and caches it. A null listener is allowed on every path, and each result that
     * reaches it is posted through ThreadUtils2.
     */
    private void fetchVipGift(final VipGiftCallback listener) {
        try {
            ApiClient.getInstance().requestWithDeviceInfo(
                response -> {
                    VipGiftInfo vipGiftInfo = JSON.parseObject(response.optString(StringDecoder.decode(new byte[] { }, new byte[] { })), VipGiftInfo.class);
                    // Field a is treated as required. If the parse gives no object or a is null,
                    // nothing is cached and the listener gets a failure.
                    if (vipGiftInfo == null||vipGiftInfo.a == null) {
                        if (listener != null) {
                            ThreadUtils2.post(
                                    ()-> listener.onFailure(StringDecoder.decode(new byte[]{},new byte[]{})));
                        }
                        return;
                    }

                    // The string fields a, b, d, c and g are written under decoded keys and
                    // persisted together by the single commit2 call.
                    PreferenceStore preferenceStore = PreferenceStore.getCachePreferences(AppHelper.getApplication());
                    preferenceStore.putString(StringDecoder.decode(
                        new byte[] {  }
                        ,
                        new byte[] { }
                    ), vipGiftInfo.a);
                    preferenceStore.putString(StringDecoder.decode(new byte[] {  }, new byte[] {  }), vipGiftInfo.b);
                    preferenceStore.putString(StringDecoder.decode(new byte[] {},
                        new byte[] {  }), vipGiftInfo.d);
                    preferenceStore.putString(StringDecoder.decode(new byte[] {  },
                        new byte[] {  }), vipGiftInfo.c);
                    preferenceStore.putString(StringDecoder.decode(
                        new byte[] {  }, new byte[] {  }),
                        vipGiftInfo.g);
                    preferenceStore.commit2();

                    // Fields e and f go to ConfigManager rather than the preference store, so they
                    // are not part of the commit above.
                    ConfigManager.getInstance().setStoredCount(vipGiftInfo.e);
                    ConfigManager.getInstance().setCacheLimit(vipGiftInfo.f);

                    LogUtils.logWithTag(StringDecoder.decode(new byte[] {  }, new byte[] {  }),
                        StringDecoder.decode(
                            new byte[] {  },new byte[] { }
                        )+ vipGiftInfo.e);

                    // onSuccess receives the same parsed object whose fields were just cached.
                    if (listener != null) {
                        ThreadUtils2.post(()->listener.onSuccess(vipGiftInfo));
                    }
                }
            , error -> {
                // error.getMessage() is passed unchanged, so the listener may receive null.
                if (listener != null) {
                    ThreadUtils2.post(()->listener.onFailure(error.getMessage()));
                }
            });
        } catch (Exception e) {
            // Unlike fetchAccountInfo, an exception while issuing this request still reaches the
            // listener as a failure.
            e.printStackTrace();
            if (listener != null) {
                ThreadUtils2.post(()->listener.onFailure(StringDecoder.decode(new byte[]{},new byte[]{})));
            }
        }
    }

    /**
     * Requests the app config and copies its values into the cache preferences. All writes from
     * one response are committed together at the end.
     */
    private void loadSceneAd() {
        try {
            ApiClient.getInstance().requestPlain(
                response -> {
                    // When the config object is missing, payStatus, showSdkAd and endTime stay
                    // null and sdkPriority stays empty.
                    JSONObject appConfigInfo = response.optJSONObject(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
                    Boolean payStatus = null;
                    Boolean showSdkAd = null;
                    String sdkPriority = "";
                    Long endTime = null;
                    if (appConfigInfo != null) {
                        // optBoolean defaults to false and optLong to 0. So once the config object
                        // exists, payStatus and showSdkAd are never null, and a missing end time
                        // reads as 0.
                        payStatus = appConfigInfo.optBoolean(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
                        showSdkAd = appConfigInfo.optBoolean(StringDecoder.decode(
                            new byte[] {  }, new byte[] { }
                        ));
                        endTime = appConfigInfo.optLong(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
                        sdkPriority = appConfigInfo.optString(StringDecoder.decode(new byte[] {  }, new byte[] {  }));
                    }
                    PreferenceStore preferenceStore = PreferenceStore.getCachePreferences(AppHelper.getApplication());
                    // payStatus is null only when the config object is absent. In that case the
                    // cached flag is forced false and the stored boolean is left as it was.
                    if (payStatus != null) {
                        LogUtils.logWithTag(StringDecoder.decode(
                            new byte[] {  },
                            new byte[] { }
                        ),
                            StringDecoder.decode(
                            new byte[] {  },
                                new byte[] {  }
                            )+ payStatus);

                        // The in-memory flag and the stored boolean are set from the same value,
                        // so they agree after the commit.
                        NatureChannelChecker.setCachedFlag(payStatus);
                        preferenceStore.putBoolean(StringDecoder.decode(
                            new byte[] { },
                            new byte[] { }
                        ), payStatus);
                    } else {
                        NatureChannelChecker.setCachedFlag(false);
                    }
                    // The SDK ad flag is stored only when present. With no config object, the
                    // previous stored value remains.
                    if (showSdkAd != null) {
                        LogUtils.logWithTag(StringDecoder.decode(
                            new byte[] {  },
                            new byte[] {  }
                        ),
                                StringDecoder.decode(
                                new byte[] {  },
                                        new byte[] { }
                                )+ showSdkAd);

                        preferenceStore.putBoolean(StringDecoder.decode(
                            new byte[] {  },
                            new byte[] {  }
                        ), showSdkAd);
                    }

                    LogUtils.logWithTag(StringDecoder.decode(new byte[] { }, new byte[] {  }),
                            StringDecoder.decode(
                                    new byte[] {  },
                                    new byte[] { }
                            )+ endTime);
                    // An end time of 0 is treated like null. For example, a config without the key
                    // gives optLong 0, and a decoded default string is stored instead of "0".
                    if (endTime != null && endTime != 0) {
                        preferenceStore.putString(StringDecoder.decode(
                            new byte[] {  },
                            new byte[] { }
                        ), Long.toString(endTime));
                    } else {
                        preferenceStore.putString(StringDecoder.decode(
                            new byte[] {  },
                            new byte[] {  }
                        ), StringDecoder.decode(new byte[] { }, new byte[] {  }));
                    }
                    // optString returns an empty string for a missing key, so this whole block is
                    // skipped when no priority is sent.
                    if (!TextUtils.isEmpty(sdkPriority)) {
                        // The begin date and origin value are written only when nothing is stored
                        // under that key yet. Later responses with a priority only overwrite the
                        // priority itself.
                        if (TextUtils.isEmpty(preferenceStore.getString(StringDecoder.decode(
                            new byte[] { },
                            new byte[] { }
                        ), ""))) {
                            int keyFrom;
                            String beginDate;
                            // If ConfigManager already holds a stored key, keyFrom is 2 and the
                            // begin date is yesterday (today plus -1 days, formatted). Otherwise
                            // keyFrom is 1 and the date is today.
                            if (ConfigManager.getInstance().hasStoredKey()) {
                                keyFrom = 2;
                                beginDate = DateUtils.formatDate(DateUtils.addDays(new Date(), -1));
                            } else {
                                keyFrom = 1;
                                beginDate = DateUtils.formatDate(new Date());
                            }
                            preferenceStore.putString(StringDecoder.decode(
                                new byte[] { },
                                new byte[] {  }
                            ), beginDate);
                            preferenceStore.putInt(StringDecoder.decode(
                                new byte[] {},
                                new byte[] { }
                            ), keyFrom);
                            // A third integer is reset to 0 at the same moment the begin date is
                            // first recorded.
                            preferenceStore.putInt(StringDecoder.decode(
                                new byte[] {  },
                                new byte[] {  }
                            ), 0);

                            LogUtils.logWithTag(StringDecoder.decode(new byte[] { }, new byte[] { }),
                                StringDecoder.decode(
                                    new byte[] { },
                                    new byte[] { }
                                )+ beginDate +StringDecoder.decode(new byte[] {  }, new byte[] { })+ keyFrom +StringDecoder.decode(
                                    new byte[] { },
                                    new byte[] {  }
                                    )
                                );
                        }

                        // The priority is written on every response that carries one, whether or
                        // not the begin date was just set.
                        preferenceStore.putString(StringDecoder.decode(
                            new byte[] {  },
                            new byte[] {  }
                        ), sdkPriority);

                        LogUtils.logWithTag(StringDecoder.decode(new byte[] { }, new byte[] { }),
                            StringDecoder.decode(
                                new byte[] {  },
                                new byte[] {  }
                            )+ sdkPriority);
                    }

                    // A single commit2 persists every write made from this response.
                    preferenceStore.commit2();
                },
                error -> {
                    // A failed response is only logged. The cached flag and the preferences keep
                    // their previous values.
                    LogUtils.logWithTag(StringDecoder.decode(new byte[] {  }, new byte[] {  }),
                        StringDecoder.decode(
                            new byte[] {  }, new byte[] {  }
                        )
                        );
                });
        } catch (Exception e) {
            // 捕获异常并打印异常堆栈信息
            e.printStackTrace();
            // Only an exception while issuing the request clears the cached flag. Errors delivered
            // to the error listener leave it as it was.
            NatureChannelChecker.setCachedFlag(false);
        }
    }

    @Override
    public void showNoNetworkDialog(final Context context, final NoNetworkDialogListener listener) {
        // The dialog logic and the listener handling belong to NoNetworkDialog.
        NoNetworkDialog.showNoNetworkDialog(context, listener);
    }

    @Override
    public void fetchByToken(String phoneLoginToken, Response.Listener<JSONObject> jsonObjectListener,
                             Response.ErrorListener errorListener) throws Exception{
        // The login token and both listeners go through unchanged, and exceptions propagate to the
        // caller.
        ApiClient.getInstance().requestWithValue(phoneLoginToken, jsonObjectListener, errorListener);
    }

    @Override
    public void fetchByCode(int uid){
        try {
            // As in fetchAccountInfo, the response is ignored, errors are logged, and exceptions
            // are swallowed.
            ApiClient.getInstance().requestWithIntValue(uid,
                    response -> {
                    },
                    error -> LogUtils.log(error.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestPasswordDialog(final Activity activity) {
        // The dialog is built and shown inside a runnable posted through ThreadUtils2. When the
        // password dialog's callback fires, it requests debug permission for the same activity.
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                new PasswordDialog(activity, () -> DebugPageLauncher.requestDebugPermission(activity)).show();
            }
        });
    }

    @Override
    public boolean isMainActivityInStack() {
        return ActivityUtils.isActivityExistsInStack(MainActivity.class);
    }

    @Override
    public boolean isMainActivityTop() {
        // getTopActivity can return null when no activity is tracked, and that case reports false.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return false;
        }
        // This is an exact class match, so a subclass of MainActivity on top returns false.
        return MainActivity.class.equals(activity.getClass());
    }
}
