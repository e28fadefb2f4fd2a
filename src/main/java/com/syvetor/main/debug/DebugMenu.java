/*
 * Builds a debug-tools model with four buttons. The first navigates to a route with one string
 * extra. The second starts an account login and toasts the outcome. The third runs an Alipay
 * authorization and then binds the result through the main service. The fourth opens
 * DebugAdShowActivity. The activity passed to createDebugModel is captured by the click handlers
 * and used only when a button is tapped, to show toasts and start screens. Nothing is shown here;
 * the caller receives the model.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemButtonFac;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DefaultLoginListener;
import unnamed.LoginResult;
import unnamed.ServiceHub;

public class DebugMenu {
    /**
     * The items are created in the order url, login, ad, alipay, but appended with alipay before
     * ad.
     */
    public DebugModel createDebugModel(Activity activity) {
        DebugModelItem urlSetting = new DebugModelItemButtonFac()
                .createItem(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
                    @Override
                    public void onClick(Context context) {
                        // The route path, the extra's key and its value are all decoded inside
                        // onClick, so they are computed on each tap.
                        ARouter.getInstance()
                                .build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                                .navigation();
                    }
                });

        DebugModelItem loginSetting = new DebugModelItemButtonFac()
                .createItem(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
                    @Override
                    public void onClick(Context context) {
                        // Each override calls super first, so the default listener's handling runs
                        // before the toast appears.
                        ServiceHub.getInstance().getAccountService().login(activity, new DefaultLoginListener() {
                            @Override
                            public void onSuccess(LoginResult user) {
                                super.onSuccess(user);
                                Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(String msg) {
                                super.onFailure(msg);
                                Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancel() {
                                super.onCancel();
                                Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                });


        DebugModelItem adSetting = new DebugModelItemButtonFac()
                .createItem(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
                    @Override
                    public void onClick(Context context) {
                        // Starts the ad debug screen from the captured activity with an explicit
                        // intent.
                        activity.startActivity(new Intent(activity, DebugAdShowActivity.class));
                    }
                });

        DebugModelItem alipayAuth = new DebugModelItemButtonFac()
                .createItem(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
                    @Override
                    public void onClick(Context context) {
                        // Authorization uses the context passed to onClick, while every toast
                        // below uses the captured activity.
                        ServiceHub.getInstance().getAccountService().alipayAuth(context, new AlipayAuthCallback() {
                            @Override
                            public void onAuthSuccess(AlipayAuthBean alipayAuthBean) {
                                try {
                                    // Success and failure are routed through lambdas to the two
                                    // private helpers below. An exception thrown directly by this
                                    // call is caught instead and reported as a toast.
                                    ServiceHub.getInstance().getMainService().bindAlipay(alipayAuthBean,
                                            json -> onBindSuccess(json),
                                            error -> onBindError(activity, error));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // The toast shows the raw JSON text of a two-field object
                                    // whose second field is 0, the same shape the error and cancel
                                    // paths use.
                                    JSONObject obj = new JSONObject();
                                    try {
                                        obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                                0);

                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                    ToastUtils2.show(activity, obj.toString());
                                }
                            }

                            private void onBindSuccess(JSONObject json) {
                                JSONObject obj = new JSONObject();
                                try {
                                    obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                            1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            // Receives the same activity that the lambda captured.
                            private void onBindError(Activity activity, VolleyError error) {
                                JSONObject obj = new JSONObject();
                                try {
                                    obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                            error.getMessage());
                                    obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                            0);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                ToastUtils2.show(activity, obj.toString());
                            }

                            @Override
                            public void onAuthError(String error) {
                                JSONObject obj = new JSONObject();
                                try {
                                    obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                            error);
                                    obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                            0);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                ToastUtils2.show(activity, obj.toString());
                            }

                            @Override
                            public void onAuthCancel() {
                                JSONObject obj = new JSONObject();
                                try {
                                    obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                            0);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                ToastUtils2.show(activity, obj.toString());
                            }
                        });
                    }

                });


        // The model uses the application context from AppHelper, so it does not hold on to the
        // activity itself.
        return DebugModel.newDebugModel(AppHelper.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(urlSetting)
                .appendItem(loginSetting)
                .appendItem(alipayAuth)
                .appendItem(adSetting)
                ;
    }

}
