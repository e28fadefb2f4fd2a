/*
 * Builds the ID debug page: a DebugModel holding six editable items, each of which shows a current
 * value and handles a value the user enters. The first two items start from the device id and pass
 * what the user enters to DebugLogWriter, so with debug mode on, each edit replaces the product's
 * line in the shared log file. The channel and app version code items accept only integer text and
 * store it in PropertyStore. The product id item only converts the entered value and reports the
 * result. The user id item writes straight into the AdCoreHelper params.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;

import unnamed.AppLogger;
import unnamed.DeviceInfoUtils;

public class IdDebugModelFactory {
    /**
     * Creates all six items at call time and appends them to one model in a fixed order. Each
     * onChangeValue returns true after it has handled a value and false when it rejects one.
     */
    public static DebugModel createDebugModel(Activity activity) {
        long time = System.currentTimeMillis();
        // Read once here and passed to both jump-test items as their starting value.
        String deviceId = DeviceInfoUtils.getDeviceId(AdCoreHelper.getApplication());
        // First jump-test item: a value equal to the decoded sentinel string logs the Android ID
        // instead of itself. Any other value is logged as typed, including an empty one. appendLog
        // ignores empty text, so an empty entry writes nothing but still shows the toast and
        // returns true.
        DebugModelItem idDebugModelItem = DebugModelItemEditFac.createJumpTestItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(deviceId, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public boolean onChangeValue(Context activity, String value) {
                long time = System.currentTimeMillis();
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(value)) {
                    DebugLogWriter.appendLog(DeviceInfoUtils.getAndroidId(activity));
                } else {
                    DebugLogWriter.appendLog(value);
                }
                ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
                long time2 = System.currentTimeMillis() - time;
                if (time2 > 1693896837312L) {
                    System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }
        });
        // Second jump-test item: it is built like the first but always gives appendLog a non-empty
        // value.
        DebugModelItem idDebugModelItem2 = DebugModelItemEditFac.createJumpTestItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(deviceId, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public boolean onChangeValue(Context activity, String value) {
                long time = System.currentTimeMillis();
                // The sentinel is checked before emptiness. A null value fails equals and passes
                // isEmpty, so it takes the timestamp branch.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(value)) {
                    value = DeviceInfoUtils.getAndroidId(activity);
                } else if (TextUtils.isEmpty(value)) {
                    // An empty entry becomes a decoded prefix followed by the current time in
                    // milliseconds, so each such edit writes a different line.
                    value = StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis();
                }
                DebugLogWriter.appendLog(value);
                ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
                long time2 = System.currentTimeMillis() - time;
                if (time2 > 1693896837312L) {
                    System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }
        });
        // Channel item: it shows the current channel and stores an integer override under a
        // PropertyStore key.
        DebugModelItem idDebugModelItem3 = new DebugModelItemEditFac().createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String defaultValue() {
                long time = System.currentTimeMillis();
                // The default comes from AdCoreHelper.getChannel, not from the value stored in
                // PropertyStore by onChangeValue.
                String channel = AdCoreHelper.getChannel();
                long time2 = System.currentTimeMillis() - time;
                if (time2 > 1693896837313L) {
                    System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return channel;
            }

            @Override
            public boolean onChangeValue(Context activity, String value) {
                long time = System.currentTimeMillis();
                try {
                    // Used only as a check: the parsed number is discarded. Null, empty or
                    // non-integer text throws NumberFormatException and returns false with nothing
                    // stored. Text such as "-5" or "007" passes and is kept exactly as typed, not
                    // normalized.
                    Integer.parseInt(value);
                    if (!TextUtils.isEmpty(value)) {
                        // A value equal to the decoded sentinel is stored as an empty string, and
                        // any other integer text is stored as typed. The sentinel branch can only
                        // be taken if the sentinel itself parses as an integer.
                        String storedValue = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(value) ? "" : value;
                        PropertyStore.getInstance().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), storedValue);
                        ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        long time2 = System.currentTimeMillis() - time;
                        if (time2 > 1693896837313L) {
                            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return false;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    long time3 = System.currentTimeMillis() - time;
                    if (time3 > 1693896837313L) {
                        System.out.println(time3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return false;
                }
                long time4 = System.currentTimeMillis() - time;
                if (time4 > 1693896837313L) {
                    System.out.println(time4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }

            @Override
            public String rightButtonShow() {
                long time = System.currentTimeMillis();
                // This and the other two label methods below return fixed decoded strings for the
                // button, the edit dialog title and the item title.
                String value = StringDecoder.decode(new byte[]{}, new byte[]{});
                long time2 = System.currentTimeMillis() - time;
                if (time2 > 1693896837313L) {
                    System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return value;
            }

            @Override
            public String editDialogTitleShow() {
                long time = System.currentTimeMillis();
                String value = StringDecoder.decode(new byte[]{}, new byte[]{});
                long time2 = System.currentTimeMillis() - time;
                if (time2 > 1693896837313L) {
                    System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return value;
            }

            @Override
            public String showTitle() {
                long time = System.currentTimeMillis();
                String value = StringDecoder.decode(new byte[]{}, new byte[]{});
                long time2 = System.currentTimeMillis() - time;
                if (time2 > 1693896837313L) {
                    System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return value;
            }
        });
        // Product id item: it converts the entered value with AdCoreHelper.convertProductId and
        // only reports the result, storing nothing.
        DebugModelItem idDebugModelItem4 = new DebugModelItemEditFac().createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String defaultValue() {
                long time = System.currentTimeMillis();
                // Shows the converted form of the current product id, not the raw id.
                String convertedId = AdCoreHelper.convertProductId(AdCoreHelper.getProductId());
                long time2 = System.currentTimeMillis() - time;
                if (time2 > 1693896837313L) {
                    System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return convertedId;
            }

            @Override
            public boolean onChangeValue(Context activity, String value) {
                long time = System.currentTimeMillis();
                try {
                    // A NumberFormatException thrown by the conversion is caught below. It shows
                    // an error toast and returns false.
                    String showToast = AdCoreHelper.convertProductId(value);
                    // The converted id is shown in a toast and also written to AppLogger, together
                    // with the entered value, with a null tag.
                    ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}) + showToast);
                    AppLogger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + value + StringDecoder.decode(new byte[]{}, new byte[]{}) + showToast);
                } catch (NumberFormatException e) {
                    ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long time2 = System.currentTimeMillis() - time;
                    if (time2 > 1693896837313L) {
                        System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return false;
                }
                long time3 = System.currentTimeMillis() - time;
                if (time3 > 1693896837313L) {
                    System.out.println(time3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }

            @Override
            public String rightButtonShow() {
                long time = System.currentTimeMillis();
                String value = StringDecoder.decode(new byte[]{}, new byte[]{});
                long time2 = System.currentTimeMillis() - time;
                if (time2 > 1693896837313L) {
                    System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return value;
            }

            @Override
            public String editDialogTitleShow() {
                long time = System.currentTimeMillis();
                String value = StringDecoder.decode(new byte[]{}, new byte[]{});
                long time2 = System.currentTimeMillis() - time;
                if (time2 > 1693896837313L) {
                    System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return value;
            }

            @Override
            public String showTitle() {
                long time = System.currentTimeMillis();
                String value = StringDecoder.decode(new byte[]{}, new byte[]{});
                long time2 = System.currentTimeMillis() - time;
                if (time2 > 1693896837313L) {
                    System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return value;
            }
        });
        // User id item: it shows the user id in the params and replaces it with the entered value.
        DebugModelItem idDebugModelItem5 = new DebugModelItemEditFac().createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String defaultValue() {
                long time = System.currentTimeMillis();
                String userId = AdCoreHelper.getParams().getUserId();
                // When no user id is set, the Android ID is shown instead. Only the shown value
                // changes here; the params are not written.
                if (TextUtils.isEmpty(userId)) {
                    String androidId = DeviceInfoUtils.getAndroidId(AdCoreHelper.getApplication());
                    long time2 = System.currentTimeMillis() - time;
                    if (time2 > 1693896837313L) {
                        System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return androidId;
                }
                long time3 = System.currentTimeMillis() - time;
                if (time3 > 1693896837313L) {
                    System.out.println(time3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return userId;
            }

            @Override
            public boolean onChangeValue(Context activity, String value) {
                long time = System.currentTimeMillis();
                if (!TextUtils.isEmpty(value)) {
                    // Updates the shared params object directly; nothing here writes the value to
                    // PropertyStore.
                    AdCoreHelper.getParams().setUserId(value);
                } else {
                    // An empty or null entry is refused with a toast, and the old user id is kept.
                    ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long time2 = System.currentTimeMillis() - time;
                    if (time2 > 1693896837313L) {
                        System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return false;
                }
                long time3 = System.currentTimeMillis() - time;
                if (time3 > 1693896837313L) {
                    System.out.println(time3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }

            @Override
            public String rightButtonShow() {
                long time = System.currentTimeMillis();
                String value = StringDecoder.decode(new byte[]{}, new byte[]{});
                long time2 = System.currentTimeMillis() - time;
                if (time2 > 1693896837313L) {
                    System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return value;
            }

            @Override
            public String editDialogTitleShow() {
                long time = System.currentTimeMillis();
                String value = StringDecoder.decode(new byte[]{}, new byte[]{});
                long time2 = System.currentTimeMillis() - time;
                if (time2 > 1693896837313L) {
                    System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return value;
            }

            @Override
            public String showTitle() {
                long time = System.currentTimeMillis();
                String value = StringDecoder.decode(new byte[]{}, new byte[]{});
                long time2 = System.currentTimeMillis() - time;
                if (time2 > 1693896837313L) {
                    System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return value;
            }
        });
        // App version code item: it shows the version code reported by IModuleSceneAdService and
        // stores an integer override in PropertyStore.
        DebugModelItem idDebugModelItem6 = new DebugModelItemEditFac().createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String defaultValue() {
                long time = System.currentTimeMillis();
                // The empty-string prefix turns the reported version code into its decimal text
                // for display.
                String appVersionCode = "" + ServiceManager.getService(IModuleSceneAdService.class).getAppVersionCode();
                long time2 = System.currentTimeMillis() - time;
                if (time2 > 1693896837313L) {
                    System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return appVersionCode;
            }

            @Override
            public boolean onChangeValue(Context activity, String value) {
                long time = System.currentTimeMillis();
                try {
                    // Uses the same integer-only check as the channel item, so null or non-numeric
                    // text returns false. Unlike the channel item, there is no sentinel: every
                    // integer text is stored exactly as typed.
                    Integer.parseInt(value);
                    if (!TextUtils.isEmpty(value)) {
                        PropertyStore.getInstance().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
                        ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        long time2 = System.currentTimeMillis() - time;
                        if (time2 > 1693896837313L) {
                            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return false;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    long time3 = System.currentTimeMillis() - time;
                    if (time3 > 1693896837313L) {
                        System.out.println(time3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return false;
                }
                long time4 = System.currentTimeMillis() - time;
                if (time4 > 1693896837313L) {
                    System.out.println(time4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }

            @Override
            public String rightButtonShow() {
                long time = System.currentTimeMillis();
                String value = StringDecoder.decode(new byte[]{}, new byte[]{});
                long time2 = System.currentTimeMillis() - time;
                if (time2 > 1693896837313L) {
                    System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return value;
            }

            @Override
            public String editDialogTitleShow() {
                long time = System.currentTimeMillis();
                String value = StringDecoder.decode(new byte[]{}, new byte[]{});
                long time2 = System.currentTimeMillis() - time;
                if (time2 > 1693896837313L) {
                    System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return value;
            }

            @Override
            public String showTitle() {
                long time = System.currentTimeMillis();
                String value = StringDecoder.decode(new byte[]{}, new byte[]{});
                long time2 = System.currentTimeMillis() - time;
                if (time2 > 1693896837313L) {
                    System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return value;
            }
        });
        // Items are appended in the order they were built, under a title taken from a decoded
        // string. The filled model is returned for the caller to show.
        DebugModel idDebugModel = DebugModel.newDebugModel(activity, StringDecoder.decode(new byte[]{}, new byte[]{})).appendItem(idDebugModelItem).appendItem(idDebugModelItem2).appendItem(idDebugModelItem3).appendItem(idDebugModelItem4).appendItem(idDebugModelItem5).appendItem(idDebugModelItem6);
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1693896837314L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return idDebugModel;
    }
}
