/*
 * Builds the general debug page. It has buttons that call remote APIs or clear stored preferences,
 * and several switches, each tied to a SettingsStore key. Each switch reads its state in
 * defaultValue() and writes it back in onChangeValue(), so SettingsStore is the only state the
 * items share with the rest of the app. Two switches store Boolean.toString values and read them
 * with parseBoolean. The other four store one of two fixed strings and count as on when the stored
 * value equals a given string. The returned model lists the items in the order they are declared.
 */
package com.syvetor.main.debug;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.ProcessPhoenix;
import com.syvetor.business.utils.PreferenceStore;
import com.syvetor.business.utils.SettingsStore;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemButtonFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemSwitchFac;

import unnamed.AccountApiClient;
import unnamed.ApiClient;

public class DebugMenu2 {
    /**
     * Decoded once, when the class is initialised, and exposed as a public constant.
     */
    public static final String debugKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Static, and it builds new item objects on each call, so every returned model holds its own
     * callbacks.
     */
    public static DebugModel buildDebugModel(){
        DebugModelItem debugResetItem = new DebugModelItemButtonFac()
                .createItem(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
                    @Override
                    public void onClick(Context context) {
                        // The try block only catches exceptions thrown while the request is being
                        // sent. Failures reported later arrive through the error lambda instead.
                        try{
                            ToastUtils2.showToast(context,StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // On success a toast is shown and the process restarts through
                            // ProcessPhoenix. On error only a toast is shown and the app keeps
                            // running.
                            ApiClient.getInstance().requestWithAppId(jsonObject -> {
                                ToastUtils2.showToast(context,StringDecoder.decode(new byte[]{}, new byte[]{}));

                                // restart the app process
                                ProcessPhoenix.restart(context);
                            }, error -> {
                                ToastUtils2.showToast(context,StringDecoder.decode(new byte[]{}, new byte[]{}));
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

        DebugModelItem debugClearPreferenceItem = new DebugModelItemButtonFac()
                .createItem(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
                    @Override
                    public void onClick(Context context) {
                        try{
                            ToastUtils2.showToast(context,StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // Clears the preference store for the application context, not for the
                            // context passed to onClick. No restart follows.
                            PreferenceStore.getPreferences(AppHelper.getApplication()).clear2();
                            // This second toast is reached only if clear2() does not throw.
                            // Otherwise the exception is printed and only the first toast was
                            // seen.
                            ToastUtils2.showToast(context,StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

        // The factory is kept in a local variable here but builds only this one switch.
        DebugModelItemSwitchFac debugSwitchFac = new DebugModelItemSwitchFac();
        DebugModelItem debugKeySwitchItem = debugSwitchFac
                .create(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public boolean defaultValue() {
                        // parseBoolean gives true only for "true" in any letter case. Any other
                        // stored value or default, such as "1" or null, makes the switch start
                        // off.
                        return Boolean.parseBoolean(
                                SettingsStore.getInstance().getSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }

                    @Override
                    public boolean canClick() {
                        return true;
                    }

                    @Override
                    public void onChangeValue(Context context, boolean newValue) {
                        // Stores "true" or "false", exactly the form parseBoolean in
                        // defaultValue() reads back.
                        SettingsStore.getInstance().putSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), Boolean.toString(newValue));
                    }
                });

        DebugModelItem accountQueryItem = new DebugModelItemButtonFac()
                .createItem(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
                    @Override
                    public void onClick(Context context) {
                        try{
                            // Sends a request with no parameters and toasts one named field of the
                            // JSON reply. optString returns a default instead of throwing when the
                            // field is missing. On failure, the error's message is toasted from
                            // the application context.
                            AccountApiClient.getInstance().postRequestWithoutParams(jsonObject ->{
                                // build the debug message
                                String message = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

                                ToastUtils2.showToast(AppHelper.getApplication(), message);
                            }, error -> ToastUtils2.showToast(AppHelper.getApplication(), error.getMessage()));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });


        // 调试项
        DebugModelItem debugSwitchItem = new DebugModelItemSwitchFac()
                .create(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public boolean defaultValue() {
                        // TextUtils.equals is null-safe. The switch starts on only when the stored
                        // value, or the default if none is stored, equals the third string
                        // exactly.
                        return TextUtils.equals(
                                SettingsStore.getInstance().getSetting(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{})),
                                StringDecoder.decode(new byte[]{}, new byte[]{})
                        );
                    }

                    @Override
                    public boolean canClick() {
                        return true;
                    }

                    @Override
                    public void onChangeValue(Context context, boolean newValue) {
                        // Turning the switch on or off writes one of two strings under the key
                        // read in defaultValue(). The switch shows its last state again only if
                        // the "on" string written here matches the one compared there.
                        if(newValue){
                            SettingsStore.getInstance().putSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }else{
                            SettingsStore.getInstance().putSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });

        DebugModelItem secondDebugSwitchItem = new DebugModelItemSwitchFac()
                .create(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public boolean defaultValue() {
                        // Same exact-match rule as the switch above, using its own key, default
                        // and match string.
                        return TextUtils.equals(
                                SettingsStore.getInstance().getSetting(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{})),
                                StringDecoder.decode(new byte[]{}, new byte[]{})
                        );
                    }

                    @Override
                    public boolean canClick() {
                        return true;
                    }

                    @Override
                    public void onChangeValue(Context context, boolean newValue) {
                        // The on and off branches must write values that defaultValue() tells
                        // apart, or the switch will not show its saved state.
                        if(newValue){
                            SettingsStore.getInstance().putSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }else{
                            SettingsStore.getInstance().putSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });

        DebugModelItem thirdDebugSwitchItem = new DebugModelItemSwitchFac()
                .create(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public boolean defaultValue() {
                        // Starts on only when the stored or default value equals the compared
                        // string. Any other value, including null, reads as off.
                        return TextUtils.equals(
                                SettingsStore.getInstance().getSetting(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{})),
                                StringDecoder.decode(new byte[]{}, new byte[]{})
                        );
                    }

                    @Override
                    public boolean canClick() {
                        return true;
                    }

                    @Override
                    public void onChangeValue(Context context, boolean newValue) {
                        // The value written when switched on has to equal the string compared in
                        // defaultValue() for the switch to come back on.
                        if(newValue){
                            SettingsStore.getInstance().putSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }else{
                            SettingsStore.getInstance().putSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });

        DebugModelItem fourthDebugSwitchItem = new DebugModelItemSwitchFac()
                .create(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public boolean defaultValue() {
                        // The last of the four string-matched switches, which follow the same read
                        // rule.
                        return TextUtils.equals(
                                SettingsStore.getInstance().getSetting(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{})),
                                StringDecoder.decode(new byte[]{}, new byte[]{})
                        );
                    }

                    @Override
                    public boolean canClick() {
                        return true;
                    }

                    @Override
                    public void onChangeValue(Context context, boolean newValue) {
                        // Writes one of two strings. Only the one equal to the compared string
                        // shows the switch as on.
                        if(newValue){
                            SettingsStore.getInstance().putSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }else{
                            SettingsStore.getInstance().putSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });

        DebugModelItem booleanDebugSwitchItem = new DebugModelItemSwitchFac()
                .create(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public boolean defaultValue() {
                        // Read like the first boolean switch: only a case-insensitive "true"
                        // starts it on.
                        return Boolean.parseBoolean(SettingsStore.getInstance().getSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }

                    @Override
                    public boolean canClick() {
                        return true;
                    }

                    @Override
                    public void onChangeValue(Context context, boolean newValue) {
                        // Writes Boolean.toString, so what parseBoolean reads back always matches
                        // the last toggle.
                        SettingsStore.getInstance().putSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), Boolean.toString(newValue));
                    }
                });


        // The page is titled with a decoded string and lists its items in exactly the order they
        // are appended here.
        return DebugModel
                .newDebugModel(AppHelper.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(debugResetItem)
                .appendItem(debugClearPreferenceItem)
                .appendItem(debugKeySwitchItem)
                .appendItem(accountQueryItem)
                .appendItem(debugSwitchItem)
                .appendItem(secondDebugSwitchItem)
                .appendItem(thirdDebugSwitchItem)
                .appendItem(fourthDebugSwitchItem)
                .appendItem(booleanDebugSwitchItem)
                ;
    }
}
