/*
 * Builds a debug-tools page for testing ads. buildAdDebugModel makes three items: an edit field
 * that loads an ad for whatever value is typed in, a button that loads an ad for a fixed scene
 * request, and a button that preloads ads. Each load path creates a new AdWorker, attaches an
 * AdEventLogger subclass as its listener, then calls load(). The ad is shown only from the
 * onAdLoaded callback, so showing always waits for a completed load.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemButtonFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;

import unnamed.AdEventLogger;

/**
 * 广告相关调试菜单
 */
public class AdDebugMenu {

    /**
     * The given activity is not used while the model is built. It is captured by the two button
     * items and used only when they are clicked.
     */
    public DebugModel buildAdDebugModel(Activity activity){
        DebugModelItem adFuncItem = new DebugModelItemButtonFac()
                .createItem(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
                    @Override
                    public void onClick(Context context) {
                        // A fresh worker is made on every click, so repeated clicks start separate
                        // loads, each with its own listener.
                        AdWorker adWorker = new AdWorker(activity, new SceneAdRequest(StringDecoder.decode(new byte[]{}, new byte[]{})));
                        adWorker.setListener(new AdEventLogger() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                // Showing happens inside the loaded callback, so show() only runs
                                // after a successful load. The super call keeps AdEventLogger's
                                // own handling of the event.
                                adWorker.show(activity);
                            }
                        });

                        // The listener is attached before load() so that it is already in place
                        // when the load reports back.
                        adWorker.load();
                    }
                });

        // 广告ID
        DebugModelItem adIdEditFac = DebugModelItemEditFac.createJumpItem(
                new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                ) {
                    @Override
                    public String defaultValue() {
                        // Value the edit field starts with before the user types anything.
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public boolean onChangeValue(Context context, String newValue) {
                        // Null or empty input gets a toast and returns false before any worker is
                        // created, so no ad request is made.
                        if(TextUtils.isEmpty(newValue)) {
                            ToastUtils2.makeText(AppHelper.getApplication(),StringDecoder.decode(new byte[]{}, new byte[]{}),Toast.LENGTH_SHORT).show();
                            return false;
                        }

                        // The activity is taken from the callback's context, not from
                        // buildAdDebugModel's argument, so the ad loads and shows on the screen
                        // that made the edit.
                        Activity topActivity = ActivityUtils.getActivityByContext(context);
                        AdWorker adWorker = new AdWorker(topActivity, new SceneAdRequest(newValue));

                        // This toast appears as soon as the request starts, before any result
                        // arrives.
                        ToastUtils2.makeText(topActivity,StringDecoder.decode(new byte[]{}, new byte[]{}),Toast.LENGTH_SHORT).show();

                        adWorker.setListener(new AdEventLogger() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                ToastUtils2.makeText(topActivity,StringDecoder.decode(new byte[]{}, new byte[]{}),Toast.LENGTH_SHORT).show();
                                adWorker.show(topActivity);
                            }

                            @Override
                            public void onAdFailed(String errorMsg) {
                                super.onAdFailed(errorMsg);
                                // The failure text from the ad layer is shown as is, using the
                                // application context rather than the activity.
                                ToastUtils2.makeText(AppHelper.getApplication(),errorMsg,Toast.LENGTH_SHORT).show();
                            }
                        });

                        adWorker.load();

                        // Returns true once loading has started, not once the ad has loaded.
                        // Success or failure is reported only through the toasts above.
                        return true;
                    }
                }
        );

        DebugModelItem preloadAdItem = new DebugModelItemButtonFac()
                .createItem(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
                    @Override
                    public void onClick(Context context) {
                        // Preloading uses the activity captured when the model was built.
                        AdCore.preloadAds(activity);
                    }
                });


        // The page order differs from the build order: edit field first, then the show button,
        // then the preload button.
        return DebugModel
                .newDebugModel(AppHelper.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(adIdEditFac)
                .appendItem(adFuncItem)
                .appendItem(preloadAdItem);
    }

}
