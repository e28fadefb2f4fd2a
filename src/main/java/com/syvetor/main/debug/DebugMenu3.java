/*
 * Builds the in-app debug settings page. Each entry pairs a label and a current value with a
 * handler that runs when a developer picks an option or types a new value. Choice entries give
 * DebugModelItemChangeFac a list of ExpandItem options, and edit and jump entries give
 * DebugModelItemEditFac text handlers. buildDebugModel creates them all and appends them to one
 * DebugModel in a fixed order. Several handlers end the same way: store the value, clear
 * PreferenceStore for the captured activity, show a toast, then after 2000 ms notify MobclickAgent
 * and restart the process through ProcessPhoenix.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.net.ConfigStore;
import com.syvetor.business.net.RequestParamBuilder;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.ConfigManager;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.business.utils.PreferenceStore;
import com.syvetor.business.utils.ProcessPhoenix;
import com.syvetor.business.utils.SettingsStore;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemChangeFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;
import com.telmeno.core.debugtools.model.subitem.ExpandItem;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AccountApiClient;
import unnamed.ThreadUtils2;
import unnamed.DeviceInfoUtils;
import unnamed.AppConstants;
import unnamed.AdTokenCodec;

/**
 * Holds only static helpers and no fields; each item reads its values from SettingsStore,
 * ConfigManager, RequestParamBuilder or DeviceInfoUtils inside its own callbacks rather than
 * keeping a copy here.
 */
public class DebugMenu3 {

    /**
     * Creates the choice item for the server address. The chosen option's data is saved into
     * ConfigStore, and the captured activity is the one whose preferences are cleared and which is
     * restarted.
     */
    public static DebugModelItem createServerItem(Activity activity)
    {
        DebugModelItem debugServerItem = new DebugModelItemChangeFac().createItem(
                new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String>() {
                    @Override
                    public String changePageTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String defaultChange() {
                        StringBuilder displayBuilder = new StringBuilder();
                        // The current address from getToken(true) is compared with the same four
                        // addresses offered in defaultValue, so the label shown matches whichever
                        // option is active.
                        String gameUrl = RequestParamBuilder.getToken(true);
                        if (AppConstants.DEFAULT_SERVER_URL.equals(gameUrl)) {
                            displayBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(gameUrl)) {
                            displayBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(gameUrl)) {
                            displayBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(gameUrl)) {
                            displayBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        // An address that matches none of the four options gets no label, so the
                        // result is just a newline followed by the raw address.
                        displayBuilder.append("\n")
                                .append(gameUrl);
                        return displayBuilder.toString();
                    }

                    @Override
                    public List<ExpandItem<String>> defaultValue() {
                        // Four options: the first carries AppConstants.DEFAULT_SERVER_URL and the
                        // other three carry decoded addresses, the same ones tested in
                        // defaultChange.
                        List<ExpandItem<String>> list = new ArrayList<>();
                        list.add(new ExpandItem<String>() {
                            @Override
                            public String showTitle() {
                                return StringDecoder.decode(new byte[]{}, new byte[]{});
                            }

                            @Override
                            public String data() {
                                return AppConstants.DEFAULT_SERVER_URL;
                            }
                        });
                        list.add(new ExpandItem<String>() {
                            @Override
                            public String showTitle() {
                                return StringDecoder.decode(new byte[]{}, new byte[]{});
                            }

                            @Override
                            public String data() {
                                return StringDecoder.decode(new byte[]{}, new byte[]{});
                            }
                        });
                        list.add(new ExpandItem<String>() {
                            @Override
                            public String showTitle() {
                                return StringDecoder.decode(new byte[]{}, new byte[]{});
                            }

                            @Override
                            public String data() {
                                return StringDecoder.decode(new byte[]{}, new byte[]{});
                            }
                        });
                        list.add(new ExpandItem<String>() {
                            @Override
                            public String showTitle() {
                                return StringDecoder.decode(new byte[]{}, new byte[]{});
                            }

                            @Override
                            public String data() {
                                return StringDecoder.decode(new byte[]{}, new byte[]{});
                            }
                        });
                        return list;
                    }

                    @Override
                    public void onChangeValue(Context context, ExpandItem<String> selectedItem) {
                        // Picking the address already in use returns here, before anything is
                        // saved or cleared, so no restart happens.
                        String gameUrl = selectedItem.data();
                        String oldUrl = RequestParamBuilder.getToken(true);
                        if (oldUrl.equals(gameUrl)) {
                            return;
                        }
                        // Stored before the old data is cleared and the restart is scheduled, so
                        // the value is in place before the process goes away.
                        ConfigStore.getInstance().save(gameUrl);
                        //清除旧数据
                        PreferenceStore.clearAll(activity);
                        ToastUtils2.makeToast(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                        // The 2000 ms delay gives the short toast time on screen. onKillProcess is
                        // called before ProcessPhoenix.restart so the analytics SDK is told about
                        // the exit first.
                        ThreadUtils2.postDelayed(() -> {
                            MobclickAgent.onKillProcess(activity.getApplicationContext());
                            ProcessPhoenix.restart(activity);
                        }, 2000);
                    }

                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                }
        );
        return debugServerItem;
    }

    /**
     * Creates every item and appends them in the order of the chain at the end. Handlers that
     * clear preferences and restart capture this activity, while the model itself gets the
     * application context.
     */
    public static DebugModel buildDebugModel(Activity activity) {
        //选择服务域名
        DebugModelItem debugServerItem = createServerItem(activity);
        // Edit item for a numeric id kept in SettingsStore under a decoded key; it saves without
        // clearing data or restarting.
        DebugModelItem debugYYGAndroidId = new DebugModelItemEditFac().createItem(
                new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {


                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String defaultValue() {
                        // Passes null as the fallback when the key has never been set.
                        return SettingsStore.getInstance().getSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
                    }

                    @Override
                    public boolean onChangeValue(Context context, String newAreaId) {

                        // An empty entry skips the number check and is stored as is, so the field
                        // can be cleared. Non-numeric text shows a toast and returns false without
                        // saving.
                        if (!TextUtils.isEmpty(newAreaId)) {
                            try {
                                // The parse only validates the text. The original text is stored,
                                // so "007" stays "007" while "4a" is rejected.
                                Integer.parseInt(newAreaId);
                            } catch (NumberFormatException e) {
                                ToastUtils2.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                return false;
                            }
                        }

                        SettingsStore.getInstance().putSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), newAreaId);
                        ToastUtils2.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return true;
                    }

                    @Override
                    public String rightButtonShow() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }


                    @Override
                    public String editDialogTitleShow() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                });

        // Choice item with three integer options, 0, 1 and 2. Each option writes a different
        // device value through writeToExternalFile, then clears data and restarts.
        DebugModelItem debugComputeMethod = new DebugModelItemChangeFac().createItem(
                new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<Integer>() {
                    @Override
                    public String changePageTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String defaultChange() {
                        // The label depends on the stored value. A value without the first decoded
                        // marker gets one label. A value with that marker gets one of two labels,
                        // depending on whether it also contains a second marker. The "" fallback
                        // sends an unset key to the outer else branch.
                        String deivce_id = SettingsStore.getInstance().getSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                        if (deivce_id != null && deivce_id.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            if(deivce_id.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                return StringDecoder.decode(new byte[]{}, new byte[]{});
                            } else{
                              return StringDecoder.decode(new byte[]{}, new byte[]{});
                            }
                        } else {
                            return StringDecoder.decode(new byte[]{}, new byte[]{});
                        }
                    }

                    @Override
                    public List<ExpandItem<Integer>> defaultValue() {
                        List<ExpandItem<Integer>> list = new ArrayList<>();
                        list.add(new ExpandItem<Integer>() {
                            @Override
                            public String showTitle() {
                                return StringDecoder.decode(new byte[]{}, new byte[]{});
                            }

                            @Override
                            public Integer data() {
                                return 0;
                            }
                        });
                        list.add(new ExpandItem<Integer>() {
                            @Override
                            public String showTitle() {
                                return StringDecoder.decode(new byte[]{}, new byte[]{});
                            }

                            @Override
                            public Integer data() {
                                return 1;
                            }
                        });
                        list.add(new ExpandItem<Integer>() {
                            @Override
                            public String showTitle() {
                                return StringDecoder.decode(new byte[]{}, new byte[]{});
                            }

                            @Override
                            public Integer data() {
                                return 2;
                            }
                        });
                        return list;
                    }

                    @Override
                    public void onChangeValue(Context context, ExpandItem<Integer> selectedItem) {
                        // data() is unboxed to int. The options only return 0, 1 or 2, and after
                        // the switch every option goes through the same clear-and-restart steps.
                        int method = selectedItem.data();
                        switch (method) {
                            case 0:
                                // Option 0 writes an empty value, so the file's key line ends up
                                // with nothing after the decoded string.
                                writeToExternalFile("");
                                break;
                            case 1:
                                // Options 1 and 2 both start from the Android ID and differ only
                                // in the decoded suffix they append.
                                writeToExternalFile(DeviceUtils.getAndroidId(context) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                break;
                            case 2:
                                writeToExternalFile(DeviceUtils.getAndroidId(context) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                break;
                        }
                        //清除旧数据
                        PreferenceStore.clearAll(activity);
                        ToastUtils2.makeToast(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                        ThreadUtils2.postDelayed(() -> {
                            MobclickAgent.onKillProcess(activity.getApplicationContext());
                            ProcessPhoenix.restart(activity);
                        }, 2000);
                    }

                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                }
        );

        // Jump item that starts from getSavedValue(). Accepted text is stored through saveValue,
        // with no file write, no clearing and no restart.
        DebugModelItem debugDeviceId = DebugModelItemEditFac.createJumpItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(
            getSavedValue(), StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{})
        ) {

            @Override
            public boolean onChangeValue(Context context, String newDeviceId) {

                // Same rule as the id editor above: an empty entry is allowed, and non-numeric
                // text shows a toast and returns false.
                if (!TextUtils.isEmpty(newDeviceId)) {
                    try {
                        Integer.parseInt(newDeviceId);
                    } catch (NumberFormatException e) {
                        ToastUtils2.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return false;
                    }
                }

                // The text is stored as typed, so "007" is kept with its leading zeros.
                saveValue(newDeviceId);
                return true;
            }
        });


        // Read once while the model is built, so the jump items below start from the id as it was
        // at build time, not after later edits.
        String deivce_id = RequestParamBuilder.getUniqueDeviceId(AppHelper.getApplication());
        // Starts from AdTokenCodec.buildKey of the device id. The text entered is passed to
        // buildToken, and the result is what gets written.
        DebugModelItem debugDeviceId2 = DebugModelItemEditFac.createJumpItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(
                AdTokenCodec.buildKey(deivce_id),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})
        ) {

            @Override
            public boolean onChangeValue(Context context, String token) {
                // An empty result from buildToken counts as invalid input: a toast is shown,
                // nothing is written and no restart happens.
                String newValue = AdTokenCodec.buildToken(token);
                if(TextUtils.isEmpty(newValue)){
                    ToastUtils2.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return false;
                }
                writeToExternalFile(newValue);
                PreferenceStore.clearAll(activity);
                ToastUtils2.makeToast(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                ThreadUtils2.postDelayed(() -> {
                    MobclickAgent.onKillProcess(activity.getApplicationContext());
                    ProcessPhoenix.restart(activity);
                }, 2000);
                return false;
            }

        });

        DebugModelItem debugDeviceIdDirect = DebugModelItemEditFac.createJumpItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(
                deivce_id,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})
        ) {
            @Override
            public boolean onChangeValue(Context context, String newDeviceId) {
                // Input equal to one decoded string is written as empty. Any other text, including
                // an empty entry, is passed on as typed.
                writeToExternalFile(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(newDeviceId) ? "" : newDeviceId);
                PreferenceStore.clearAll(activity);
                ToastUtils2.makeToast(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                ThreadUtils2.postDelayed(() -> {
                    MobclickAgent.onKillProcess(activity.getApplicationContext());
                    ProcessPhoenix.restart(activity);
                }, 2000);
                return false;
            }

        });

        DebugModelItem debugDeviceId3 = DebugModelItemEditFac.createJumpItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(
                deivce_id,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})
        ) {
            @Override
            public boolean onChangeValue(Context context, String newDeviceId) {
                // The order of checks matters. A match with the decoded string becomes "" and is
                // written empty. Only an entry that is already empty gets replaced with
                // System.currentTimeMillis(), so each blank submit writes a new number.
                if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(newDeviceId)){
                    newDeviceId = "";
                } else if (TextUtils.isEmpty(newDeviceId)) { //使用当前时间
                    newDeviceId = String.valueOf(System.currentTimeMillis());
                }
                writeToExternalFile(newDeviceId);
                PreferenceStore.clearAll(activity);
                ToastUtils2.makeToast(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                ThreadUtils2.postDelayed(() -> {
                    MobclickAgent.onKillProcess(activity.getApplicationContext());
                    ProcessPhoenix.restart(activity);
                }, 2000);
                return false;
            }

        });




        // Edit item that starts from DeviceInfoUtils.getDeviceId. It only stores a setting and
        // shows a toast; it neither writes the file nor restarts.
        DebugModelItem debugDeviceId4 = new DebugModelItemEditFac().createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                return DeviceInfoUtils.getDeviceId(AppHelper.getApplication());
            }

            @Override
            public boolean onChangeValue(Context context, String newDeviceId) {
                // Empty input returns false and stores nothing. Entering the decoded string stores
                // an empty value instead, which is the only way to clear this setting here.
                if (!TextUtils.isEmpty(newDeviceId)) {
                    if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(newDeviceId)){
                        newDeviceId = "";
                    }
                    SettingsStore.getInstance().putSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), newDeviceId);
                    ToastUtils2.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return true;
                }
                return false;
            }

            @Override
            public String rightButtonShow() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }


            @Override
            public String editDialogTitleShow() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });


        // Edits the int held by ConfigManager. defaultValue turns it into text by appending an
        // empty string.
        DebugModelItem debugPrintApiLog = new DebugModelItemEditFac().createItem(
                new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String defaultValue() {
                        return ConfigManager.getInstance().getStoredInt() + "";
                    }

                    @Override
                    public boolean onChangeValue(Context context, String newValue) {

                        // Only numbers are stored. "15" stores 15. "abc" shows a toast and returns
                        // false. An empty entry returns false with no change and no toast.
                        if (!TextUtils.isEmpty(newValue)) {
                            int newIntValue = 0;
                            try {
                                newIntValue = Integer.parseInt(newValue);
                            } catch (NumberFormatException e) {
                                // Toasts here use the application context rather than the context
                                // passed to the handler.
                                ToastUtils2.showToast(AppHelper.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                                return false;
                            }
                            ConfigManager.getInstance().setStoredInt(newIntValue);
                            ToastUtils2.showToast(AppHelper.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            return true;
                        }

                        return false;
                    }

                    @Override
                    public String rightButtonShow() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }


                    @Override
                    public String editDialogTitleShow() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                });

        // Edit item for an index kept as text in SettingsStore, shown as "0" when the key is
        // unset.
        DebugModelItem customIndex = new DebugModelItemEditFac().createItem(
                new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {


                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String defaultValue() {
                        return SettingsStore.getInstance().getSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(0));
                    }

                    @Override
                    public boolean onChangeValue(Context context, String index) {
                        if (!TextUtils.isEmpty(index)) {
                            int cacheIndex = 0;
                            try {
                                cacheIndex = Integer.parseInt(index);
                            } catch (NumberFormatException e) {
                                ToastUtils2.showToast(AppHelper.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                                return false;
                            }
                            // Parsing and then converting back normalises the text, so "007" is
                            // stored as "7" and "-3" stays "-3".
                            SettingsStore.getInstance().putSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(cacheIndex));
                            ToastUtils2.showToast(AppHelper.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public String rightButtonShow() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }


                    @Override
                    public String editDialogTitleShow() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                });


        // The appendItem calls set the order in which entries are handed to the model. The page
        // title is a decoded string.
        return DebugModel.newDebugModel(AppHelper.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(debugServerItem)
                .appendItem(debugYYGAndroidId)
                .appendItem(debugComputeMethod)
                .appendItem(debugDeviceId)
                .appendItem(debugDeviceId2)
                .appendItem(debugDeviceIdDirect)
                .appendItem(debugDeviceId3)
                .appendItem(debugDeviceId4)
                .appendItem(debugPrintApiLog)
                .appendItem(customIndex);
    }


    /**
     * 获取保存的调试设备值
     */
    public static String getSavedValue() {
        // Returns "" rather than null when unset; this is the starting value of the jump item that
        // uses saveValue.
        return SettingsStore.getInstance().getSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    /**
     * 保存调试设备值
     */
    private static void saveValue(String newDeviceId){
        // Stores the text exactly as given, with no parsing or trimming.
        SettingsStore.getInstance().putSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), newDeviceId);
    }

    /**
     * 写入deviceId内容
     */
    private static void writeToExternalFile(String newDeviceId) {

        //先添加到Preference
        SettingsStore.getInstance().putSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), newDeviceId);

        // SettingsStore already holds the raw argument from the line above. Only the file copy is
        // normalised: null, "" and the decoded string all become "" in the file.
        if(TextUtils.isEmpty(newDeviceId) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(newDeviceId)){
            newDeviceId = "";
        }

        // The target is the external storage root plus a decoded relative path. A missing file is
        // created below, and errors are swallowed in the steps that follow.
        String path = Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, new byte[]{});
        File file = new File(path);
        // The parent directories are created first, then the empty file. An IOException here is
        // ignored, and the read below then fails quietly as well.
        if (!file.exists()) {
            //文件不存在， 创建文件夹和文件
            File parentFile = file.getParentFile();
            parentFile.mkdirs();
            try {
                file.createNewFile();
            } catch (IOException ignored) {
            }
        }

        // 保留其他行，替换以当前key开头的行
        StringBuilder sb = new StringBuilder();
        // Rebuilds the file content without any line that starts with AdCoreHelper.getConfigKey(),
        // so repeated writes leave only one such line. For example, with key K and lines "A",
        // "Kold", "B", the buffer becomes "A\nB\n".
        try (final BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if(!line.startsWith(AdCoreHelper.getConfigKey())){
                    sb.append(line).append("\n");
                }
            }
        } catch (Exception ignored) {
        }
        // The new key line is appended last with no trailing newline: the config key, a decoded
        // string, then the normalised value.
        sb.append(AdCoreHelper.getConfigKey()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(newDeviceId);

        // Passing false to FileWriter overwrites rather than appends, so the whole file is
        // replaced by the rebuilt buffer.
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(file, false))) {
            bw.write(sb.toString());
            bw.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // After the file write, a stored app id, if present, is parsed and sent with
        // postRequestWithCode. A non-numeric id throws NumberFormatException, which is caught and
        // printed.
        String appId = SettingsStore.getInstance().getSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        if(!TextUtils.isEmpty(appId)){
            try {
                AccountApiClient.getInstance().postRequestWithCode(Integer.parseInt(appId), null, null);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
